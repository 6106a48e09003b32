package net.brinetra.keel.config.action;

/**
 * A named value set on an action, a plug-in or an interceptor. A define of
 * type "rewrite" holds the parameter names of a rewritten URL.
 */
public class ActionDefine {
	private String name = null;
	private String type = null;
	private String value = null;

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
}
