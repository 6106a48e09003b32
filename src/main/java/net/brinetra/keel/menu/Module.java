/*
 * A menu entry inside a Category that lists its operations. It carries an action name, display
 * strings, the alone, href and visible flags, two string arrays and attributes. Its package name
 * falls back to the category's when it is not set. The fallback is read on each call, so a later
 * change to the category shows through. addOperation does not set the operation's module link, so
 * callers set both sides.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Module implements Serializable {
	
	private String packageName;
	
	private String actionName;
	
	private String name;
	
	private String alias;
	
	private String auth;
	
	/**
	 * The three flags start as false until they are set.
	 */
	private boolean alone;
	
	private boolean href;
	
	private boolean visible;
	
	private String pre;
	
	private String group;
	
	private Map<String, String> attributes;
	
	private Category category;
	
	/**
	 * Arrays are stored and returned as given, so callers share them with the module.
	 */
	private String[] parameters;
	
	private String[] actionParters;
	
	/**
	 * Starts empty and is returned live by getOperationList; addOperation appends in order and
	 * accepts duplicates.
	 */
	private List<Operation> operationList = new ArrayList<Operation>();
	
	public Module() {
	}

	/**
	 * The package given in the element name, or else the package name of the category, read at
	 * call time.
	 */
	public String getPackageName() {
		// With packageName null and a category set, the category's value is returned, which may
		// itself be null; with no category, null is returned.
		if(packageName == null && category != null){
			return category.getPackageName();
		}
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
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

	public boolean isAlone() {
		return alone;
	}

	public void setAlone(boolean alone) {
		this.alone = alone;
	}

	public boolean isHref() {
		return href;
	}

	public void setHref(boolean href) {
		this.href = href;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getPre() {
		return pre;
	}

	public void setPre(String pre) {
		this.pre = pre;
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

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String[] getParameters() {
		return parameters;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	public String[] getActionParters() {
		return actionParters;
	}

	public void setActionParters(String[] actionParters) {
		this.actionParters = actionParters;
	}
	
	public void addOperation(Operation operation){
		operationList.add(operation);
	}

	public List<Operation> getOperationList() {
		return operationList;
	}
	
}
