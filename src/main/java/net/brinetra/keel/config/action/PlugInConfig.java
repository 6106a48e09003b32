/*
 * Holds the configuration of one plug-in: a name, a class name and defines kept in the order they
 * were added. getInstance creates the plug-in from the type on the first call and caches it.
 * setInstance replaces the cached object, and passing null makes the next getInstance create a new
 * one.
 */
package net.brinetra.keel.config.action;

import java.util.ArrayList;

import net.brinetra.keel.action.PlugIn;
import net.brinetra.keel.util.ObjectUtils;

/**
 * The plug-in is made from the type on the first getInstance call, and
 * the same instance is returned afterwards.
 */
public class PlugInConfig {
	private String name = null;
	private String type = null;
	private ArrayList defines = null;
	private PlugIn instance = null;

	public PlugInConfig() {
		this.defines = new ArrayList();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void addDefine(ActionDefine actionDefine) {
		this.defines.add(actionDefine);
	}

	/**
	 * Returns a new array in insertion order on each call, which is empty when no defines were
	 * added.
	 */
	public ActionDefine[] getDefines() {
		return (ActionDefine[])this.defines.toArray(new ActionDefine[0]);
	}

	public PlugIn getInstance() {
		if(this.instance == null) {
			this.instance = (PlugIn)ObjectUtils.createInstance(this.type);
		}
		return this.instance;
	}

	public void setInstance(PlugIn instance) {
		this.instance = instance;
	}
}
