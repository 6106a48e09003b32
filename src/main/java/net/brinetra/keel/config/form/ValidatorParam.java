/*
 * A plain name and value holder for one validator parameter; both fields stay null until they are
 * set.
 */
package net.brinetra.keel.config.form;

public class ValidatorParam {
	private String name = null;
	private String value = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
