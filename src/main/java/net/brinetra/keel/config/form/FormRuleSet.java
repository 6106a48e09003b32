/*
 * Digester rules that turn a form XML document into a FormConfig tree. The rules create
 * FormConfig, FormField, FieldValidator, ValidatorParam and ValidatorMessage objects for the
 * nested form, field, validator, param and message elements, and copy each element's attributes
 * onto the new object. Each child is then attached to its parent through addField, addValidator,
 * addParam or setMessage.
 */
package net.brinetra.keel.config.form;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.RuleSetBase;

public class FormRuleSet extends RuleSetBase {

	public FormRuleSet() {
		super();
	}

	public void addRuleInstances(Digester digester) {
		String pattern = "form";
		digester.addObjectCreate(pattern, FormConfig.class);
		digester.addSetProperties(pattern);
		
		pattern = "form/field";
		digester.addObjectCreate(pattern, FormField.class);
		digester.addSetProperties(pattern);
		digester.addSetNext(pattern, "addField", FormField.class.getName());
		
		pattern = "form/field/validator";
		digester.addObjectCreate(pattern, FieldValidator.class);
		digester.addSetProperties(pattern);
		digester.addSetNext(pattern, "addValidator", FieldValidator.class.getName());
		
		pattern = "form/field/validator/param";
		digester.addObjectCreate(pattern, ValidatorParam.class);
		digester.addSetProperties(pattern);
		// A call with zero parameters passes the element's body text, so the param's value comes
		// from its text content rather than from an attribute.
		digester.addCallMethod(pattern, "setValue", 0);
		digester.addSetNext(pattern, "addParam", ValidatorParam.class.getName());
		
		pattern = "form/field/validator/message";
		digester.addObjectCreate(pattern, ValidatorMessage.class);
		digester.addSetProperties(pattern);
		// Here the message object first gets its body text through its own setMessage. The
		// addSetNext that follows then calls the parent FieldValidator's setMessage with the whole
		// object.
		digester.addCallMethod(pattern, "setMessage", 0);
		digester.addSetNext(pattern, "setMessage", ValidatorMessage.class.getName());
	}
}
