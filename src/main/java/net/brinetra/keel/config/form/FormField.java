package net.brinetra.keel.config.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field; the type is the HTML field type. Validators keep the order
 * they were added in.
 */
public class FormField {
	private String name = null;
	private String type = null;
	private List validators = null;

	public FormField() {
		this.validators = new ArrayList();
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

	public void addValidator(FieldValidator validator) {
		this.validators.add(validator);
	}

	public List getValidators() {
		return validators;
	}
}
