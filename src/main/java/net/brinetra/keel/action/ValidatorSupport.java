package net.brinetra.keel.action;

import java.util.Map;

import net.brinetra.keel.config.form.FieldValidator;
import net.brinetra.keel.util.ArrayUtils;

import org.apache.commons.fileupload.FileItem;

/**
 * Base class of field validators.
 */
public abstract class ValidatorSupport {
	/**
	 * field name
	 */
	private String fieldName;

	/**
	 * field validator
	 */
	private FieldValidator fieldValidator;

	/**
	 * message support
	 */
	private Messageable messageSupport;

	/**
	 * request parameters
	 */
	private Map parameters;

	/**
	 * Sets fieldValidator.
	 * 
	 * @param fieldValidator
	 *            The fieldValidator to set.
	 */
	public void setFieldValidator(FieldValidator fieldValidator) {
		this.fieldValidator = fieldValidator;
	}

	public Messageable getMessageSupport() {
		return messageSupport;
	}

	public void setMessageSupport(Messageable messageSupport) {
		this.messageSupport = messageSupport;
	}

	/**
	 * Sets parameters.
	 * 
	 * @param parameters
	 *            The parameters to set.
	 */
	public void setParameters(Map parameters) {
		this.parameters = parameters;
	}

	/**
	 * Validate generally
	 */
	public abstract void validate();

	/**
	 * add field error
	 * 
	 */
	protected void addFieldError() {
		messageSupport.addFieldError(this.getFieldName(), this.getMessage());
	}

	/**
	 * add action error
	 * 
	 */
	protected void addActionErros() {
		messageSupport.addActionError(this.getMessage());
	}

	/**
	 * Gets getFieldName.
	 * 
	 * @return getFieldName
	 */
	protected String getFieldName() {
		return fieldName;
	}

	/**
	 * Sets fieldName.
	 * 
	 * @param fieldName
	 *            The fieldName to set.
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Gets field validator message
	 * 
	 * @return the message of the validator
	 */
	protected String getMessage() {
		return fieldValidator.getMessage().getMessage();
	}

	/**
	 * Get parameter of validator
	 * 
	 * @param paramName
	 *            the name of param.
	 * @return the value of param.
	 */
	protected String getParam(String paramName) {
		return fieldValidator.getParam(paramName).getValue();
	}

	/**
	 * Get field value of current field.
	 * 
	 * @return the first value of the current field
	 */
	protected String getFieldValue() {
		return getFieldValue(null);
	}

	/**
	 * Gets value of given field name.
	 * 
	 * @param otherFieldName
	 *            the field name, or null for the current field
	 * @return the first value of the field
	 */
	protected String getFieldValue(String otherFieldName) {
		if (otherFieldName == null) {
			otherFieldName = fieldName;
		}

		return ArrayUtils.getFirst((String[]) parameters.get(otherFieldName));
	}

	protected FileItem getFileItem() {
		return (FileItem) ArrayUtils.getFirst((FileItem[]) parameters
				.get(fieldName));
	}

}
