package net.brinetra.keel.action;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

/**
 * Holder of action errors, action messages and field errors.
 */
public interface Messageable extends Serializable
{
	/**
	 * Sets the collection of error messages that occurred when processing this action.
	 * 
	 * @param errorMessages - the collection of error messages.
	 */
	void setActionErrors(Collection errorMessages);
	
	/**
	 * Gets the collection of error messages that occurred when processing this action.
	 */
	Collection getActionErrors();
	
	/**
	 * Sets the collection of informational messages that occurred when processing this action.
	 * 
	 * @param messages - the collection of info messages.
	 */
	void setActionMessages(Collection messages);
	
	/**
	 * Gets the collection of informational messages that occurred when processing this action.
	 */
	Collection getActionMessages();
	
	/**
	 * Sets the errors that are associated with a particular field. A field corresponds to a specific
	 * HTML form field, so an error can be displayed next to that field.
	 * 
	 * @param errorMap - a map where the keys are field names (strings) and the values are the error messages (strings).
	 */
	void setFieldErrors(Map errorMap);
	
	/**
	 * Gets the map of errors associated with fields. The key is a field name (string) and the values is the error message (string).
	 */
	Map getFieldErrors();
	
	/**
	 * Adds an error message.
	 * 
	 * @param anErrorMessage - an error message
	 */
	void addActionError(String anErrorMessage);
	
	/**
	 * Adds an informational message.
	 * 
	 * @param aMessage - an info message
	 */
	void addActionMessage(String aMessage);
	
	/**
	 * Adds a single field error condition.
	 * 
	 * @param fieldName - the name of the field the error is associated with.
	 * @param errorMessage - the error (may or may not be a key into a i18n file)
	 */
	void addFieldError(String fieldName, String errorMessage);
	
	/**
	 * Checks if any errors occurred when processing this action.
	 * 
	 * @return a boolean telling if any error messages occurred while processing this action.
	 */
	boolean hasActionErrors();
	
	/**
	 * Checks if this action contains informational messages.
	 * 
	 * @return a boolean telling if any informational messages exist.
	 */
	boolean hasActionMessages();
	
	/**
	 * Checks if any errors occurred when processing this action.
	 * 
	 * @return a boolean telling if any error messages or field errors occurred while processing this action.
	 */
	boolean hasErrors();
	
	/**
	 * A convenience method for checking if any field errors occurred when processing this action.
	 */
	boolean hasFieldErrors();
}
