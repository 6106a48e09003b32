/*
 * Describes one validator attached to a form field: its type, the message it reports, and named
 * parameters. Parameters are kept in a map, so a second one with the same name replaces the first.
 */
package net.brinetra.keel.config.form;

import java.util.HashMap;

public class FieldValidator {
	private String type = null;
	private ValidatorMessage message = null;
	private HashMap params = null;
	
	public FieldValidator() {
		this.params = new HashMap();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ValidatorMessage getMessage() {
		return message;
	}

	public void setMessage(ValidatorMessage message) {
		this.message = message;
	}
	
	public void addParam(ValidatorParam param) {
		this.params.put(param.getName(), param);
	}

	/**
	 * Returns null when no parameter with that name was added.
	 */
	public ValidatorParam getParam(String paramName) {
		return (ValidatorParam)this.params.get(paramName);
	}
}
