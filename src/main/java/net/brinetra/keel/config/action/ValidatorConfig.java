package net.brinetra.keel.config.action;

/**
 * The type is the class name of a ValidatorSupport subclass.
 */
public class ValidatorConfig {
	private String name = null;
	private String type = null;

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
}
