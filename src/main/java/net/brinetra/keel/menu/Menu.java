/*
 * Describes one menu: its id, name and alias, its categories in the order they were added, and its
 * own module and operation tables keyed "packageName/actionName" in the same way as Config.
 * getCategoryList returns the stored list itself, so changes to it change the menu.
 * getTopCategoryList builds a new list on each call holding only the categories that have no
 * parent.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Menu implements Serializable {
	
	private String id;
	
	private String name;
	
	private String alias;
	
	/**
	 * Holds categories of every level; a nested category sits here as well as under its parent.
	 */
	private List<Category> categoryList = new ArrayList<Category>();

	private Map<String, Module> actionNameModuleMap = new HashMap<String, Module>();
	
	private Map<String, Operation> actionNameOperationMap = new HashMap<String, Operation>();
	
	public Menu() {
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	

	public void addCategory(Category category){
		categoryList.add(category);
	}
	
	public List<Category> getCategoryList(){
		return categoryList;
	}
	
	/**
	 * Compares each category's package name with the argument and returns the first that matches,
	 * or null when none does.
	 */
	public Category getCategoryByPackageName(String packageName){
		for(Category category : categoryList){
			if(category.getPackageName().equals(packageName)){
				return category;
			}
		}
		return null;
	}
	
	public void putModule(String actionName, Module module){
		// Reusing a package and action pair replaces the earlier module.
		actionNameModuleMap.put(module.getPackageName() + '/' +actionName, module);
	}
	
	public Module getModule(String packageName, String actionName){
		return actionNameModuleMap.get(packageName + '/' +actionName);
	}
	
	public void putOperation(String actionName, Operation operation){
		// The key takes the package of the operation's own module, so looking it up needs that
		// package.
		actionNameOperationMap.put(operation.getModule().getPackageName() + '/' +actionName, operation);
	}
	
	public Operation getOperation(String packageName, String actionName){
		return actionNameOperationMap.get(packageName + '/' +actionName);
	}
	
	/**
	 * Order follows categoryList, so top categories come back in the order they were added.
	 */
	public List<Category> getTopCategoryList(){
		ArrayList<Category> topCategoryList = new ArrayList<Category>();
		for(Category category : categoryList){
			if(category.getParent() == null){
				topCategoryList.add(category);
			}
		}
		return topCategoryList;
	}
	
}
