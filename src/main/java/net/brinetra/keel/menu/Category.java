/*
 * A node of a menu tree: a category holds child categories and modules. It also carries a package
 * name, alias, auth and group strings, an abstract flag and free attributes. Parent and menu are
 * plain fields set by whoever builds the tree. addChild does not set the child's parent, so both
 * links must be set for navigation in both directions. A Module reads its package name from its
 * category when its own is unset.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Category implements Serializable {
	
	private String packageName;
	
	private boolean isAbstract;
	
	private String name;
	
	private String alias;
	
	private String auth;
	
	private String group;
	
	/**
	 * Null until setAttributes is called; no default map is created.
	 */
	private Map<String, String> attributes;
	
	private Menu menu;
	
	private Category parent;
	
	/**
	 * Both lists start empty and are returned live, so changes made through the getters change the
	 * category itself.
	 */
	private List<Category> children = new ArrayList<Category>();
	
	private List<Module> moduleList = new ArrayList<Module>();
	
	public Category() {
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public void setAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public Category getParent() {
		return parent;
	}

	public void setParent(Category parent) {
		this.parent = parent;
	}
	
	public void addChild(Category category){
		children.add(category);
	}

	public List<Category> getChildren() {
		return children;
	}
	
	public void addModule(Module module){
		moduleList.add(module);
	}

	public List<Module> getModuleList() {
		return moduleList;
	}
	
}
