/*
 * Keeps the application's menus in insertion order and two lookup tables, one for modules and one
 * for operations, both keyed by package name plus action name. The put methods take the package
 * name from the module, or from the operation's module, while the get methods take it as an
 * argument, so a lookup matches only the same package and action pair.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config implements Serializable {
	
	private List<Menu> menuList = new ArrayList<Menu>();
	
	/**
	 * Keys are the package name, a slash, then the action name, so package "sys" with action
	 * "list" gives "sys/list".
	 */
	private Map<String, Module> actionNameModuleMap = new HashMap<String, Module>();
	
	private Map<String, Operation> actionNameOperationMap = new HashMap<String, Operation>();
	public Config() {
		
	}
	
	public void addMenu(Menu menu){
		menuList.add(menu);
	}
	
	/**
	 * Ids come back in the order the menus were added; with no menus the array is empty.
	 */
	public String[] getMenuIds(){
		ArrayList<String> menuIds = new ArrayList<String>();
		for(Menu menu : menuList){
			menuIds.add(menu.getId());
		}
		return menuIds.toArray(new String[0]);
	}
	
	public void putModule(String actionName, Module module){
		// A second module under the same package and action replaces the first.
		actionNameModuleMap.put(module.getPackageName() + '/' +actionName, module);
	}
	
	public Module getModule(String packageName, String actionName){
		return actionNameModuleMap.get(packageName + '/' +actionName);
	}
	
	public List<Menu> getMenuList() {
		return menuList;
	}
	
	/**
	 * Returns the first menu whose id equals menuId, or null when none does.
	 */
	public Menu getMenuById(String menuId){
		for(Menu menu : menuList){
			if(menu.getId().equals(menuId)){
				return menu;
			}
		}
		return null;
	}
	
	public void putOperation(String actionName, Operation operation){
		// The package comes from the operation's module, so that module must be set before this
		// call.
		actionNameOperationMap.put(operation.getModule().getPackageName() + '/' +actionName, operation);
	}
	
	public Operation getOperation(String packageName, String actionName){
		return actionNameOperationMap.get(packageName + '/' +actionName);
	}
}
