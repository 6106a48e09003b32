package net.brinetra.keel.config.action;

import java.util.ArrayList;

/**
 * A target is a forward unless its type is "redirect". The value is the path.
 */
public class ActionTarget {
	private String name = null;
	private String type = null;
	private String value = null;
	private ArrayList params = null;

	public ActionTarget() {
		this.params = new ArrayList();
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void addParam(ActionParam param) {
		this.params.add(param);
	}

	/**
	 * Returns the params in the order they were added, never null.
	 */
	public ActionParam[] getParams() {
		return (ActionParam[])this.params.toArray(new ActionParam[0]);
	}
}
