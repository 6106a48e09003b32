package net.brinetra.keel.config.action;

import java.util.ArrayList;

/**
 * A model of type "action" is the action itself; otherwise the model is the
 * action's property with the model's name.
 */
public class ActionModel {
	private static final String ACTION_TYPE = "action";

	private String name = null;
	private String type = null;
	private ArrayList params = null;

	public ActionModel() {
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

	public boolean isActionType() {
		return ActionModel.ACTION_TYPE.equals(this.type);
	}

	public void addParam(ActionParam param) {
		this.params.add(param);
	}

	public ActionParam[] getParams() {
		return (ActionParam[])this.params.toArray(new ActionParam[0]);
	}
}
