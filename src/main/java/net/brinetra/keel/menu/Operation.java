/*
 * One operation of a menu Module, with an action name, a name, alias and auth strings, free
 * attributes and a string array. It also keeps a back link to its module. It holds state only.
 * setModule must be called by whoever builds the menu, since Module.addOperation does not set it.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;
import java.util.Map;

public class Operation implements Serializable {
	
	private String actionName;
	
	private String name;
	
	private String alias;
	
	private String auth;
	
	/**
	 * Null until setAttributes is called.
	 */
	private Map<String, String> attributes;
	
	private Module module;
	
	/**
	 * The same array is stored and returned, so changes to it are seen by every holder.
	 */
	private String[] actionParters;
	
	public Operation() {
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

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public String[] getActionParters() {
		return actionParters;
	}

	public void setActionParters(String[] actionParters) {
		this.actionParters = actionParters;
	}
	
}
