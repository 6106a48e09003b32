package net.brinetra.keel.config.action;

import java.util.HashMap;

/**
 * Validators are looked up by name; a later one with the same name replaces the earlier one.
 */
public class ValidatorConfigs {
	private HashMap validators = null;
	
	public ValidatorConfigs() {
		this.validators = new HashMap();
	}

	public void addValidator(ValidatorConfig formula) {
		this.validators.put(formula.getName(), formula);
	}
	
	public ValidatorConfig getValidator(String formulaName) {
		return (ValidatorConfig)this.validators.get(formulaName);
	}
}
