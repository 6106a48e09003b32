/*
 * Registry of validator configurations keyed by name. Adding a duplicate name replaces the earlier
 * entry, and looking up an unknown name returns null.
 */
package net.brinetra.keel.config.action;

import java.util.HashMap;

public class ValidatorConfigs {
	private HashMap validators = null;
	
	public ValidatorConfigs() {
		this.validators = new HashMap();
	}

	public void addValidator(ValidatorConfig validator) {
		this.validators.put(validator.getName(), validator);
	}
	
	public ValidatorConfig getValidator(String validatorName) {
		return (ValidatorConfig)this.validators.get(validatorName);
	}
}
