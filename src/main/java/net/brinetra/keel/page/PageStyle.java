/*
 * A serializable bean of HTML snippets, each held as a plain string with a default and exposed
 * through a getter and setter pair. The head and foot strings are meant to wrap output: the plural
 * names (actionErrors, actionMessages, fieldErrors) default to an opening and closing list tag,
 * and the singular names default to a list item tag around each entry. The success message gets a
 * div instead. Two extra strings hold a request parameter name and value, default "success" and
 * "true". Setters store whatever they are given, null included, with no check.
 */
package net.brinetra.keel.page;

import java.io.Serializable;

/**
 * The HTML written around action errors, action messages, field errors and success messages.
 */
public class PageStyle implements Serializable {
	
	/**
	 * Wraps the whole group of action errors; its default pairs with the closing tag in
	 * actionErrorsFoot, so changing one usually means changing the other.
	 */
	private String actionErrorsHead = "<ul class=\"actionErrors\">";
	
	private String actionErrorsFoot = "</ul>";
	
	/**
	 * Wraps a single action error; with the defaults each error becomes one list item inside the
	 * list opened by actionErrorsHead.
	 */
	private String actionErrorHead = "<li>";
	
	private String actionErrorFoot = "</li>";
	
	private String actionMessagesHead = "<ul class=\"actionMessages\">";
	
	private String actionMessagesFoot = "</ul>";
	
	private String actionMessageHead = "<li>";
	
	private String actionMessageFoot = "</li>";
	
	/**
	 * Field errors get their own list class, so a page can style them apart from action errors and
	 * messages.
	 */
	private String fieldErrorsHead = "<ul class=\"fieldErrors\">";
	
	private String fieldErrorsFoot = "</ul>";
	
	private String fieldErrorHead = "<li>";
	
	private String fieldErrorFoot = "</li>";
	
	/**
	 * The success message defaults to a div rather than a list, since it is a single block and not
	 * a list of entries.
	 */
	private String successMessageHead = "<div class=\"successMessage\">";
	
	private String successMessageFoot = "</div>";
	
	/**
	 * Name and value of a request parameter, "success" and "true" by default, kept alongside the
	 * success message markup.
	 */
	private String successParameterName = "success";
	
	private String successParameterValue = "true";
	
	public PageStyle() {
	}

	public String getActionErrorsHead() {
		return actionErrorsHead;
	}

	public void setActionErrorsHead(String actionErrorsHead) {
		this.actionErrorsHead = actionErrorsHead;
	}

	public String getActionErrorsFoot() {
		return actionErrorsFoot;
	}

	public void setActionErrorsFoot(String actionErrorsFoot) {
		this.actionErrorsFoot = actionErrorsFoot;
	}

	public String getActionErrorHead() {
		return actionErrorHead;
	}

	public void setActionErrorHead(String actionErrorHead) {
		this.actionErrorHead = actionErrorHead;
	}

	public String getActionErrorFoot() {
		return actionErrorFoot;
	}

	public void setActionErrorFoot(String actionErrorFoot) {
		this.actionErrorFoot = actionErrorFoot;
	}

	public String getActionMessagesHead() {
		return actionMessagesHead;
	}

	public void setActionMessagesHead(String actionMessagesHead) {
		this.actionMessagesHead = actionMessagesHead;
	}

	public String getActionMessagesFoot() {
		return actionMessagesFoot;
	}

	public void setActionMessagesFoot(String actionMessagesFoot) {
		this.actionMessagesFoot = actionMessagesFoot;
	}

	public String getActionMessageHead() {
		return actionMessageHead;
	}

	public void setActionMessageHead(String actionMessageHead) {
		this.actionMessageHead = actionMessageHead;
	}

	public String getActionMessageFoot() {
		return actionMessageFoot;
	}

	public void setActionMessageFoot(String actionMessageFoot) {
		this.actionMessageFoot = actionMessageFoot;
	}

	public String getFieldErrorsHead() {
		return fieldErrorsHead;
	}

	public void setFieldErrorsHead(String fieldErrorsHead) {
		this.fieldErrorsHead = fieldErrorsHead;
	}

	public String getFieldErrorsFoot() {
		return fieldErrorsFoot;
	}

	public void setFieldErrorsFoot(String fieldErrorsFoot) {
		this.fieldErrorsFoot = fieldErrorsFoot;
	}

	public String getFieldErrorHead() {
		return fieldErrorHead;
	}

	public void setFieldErrorHead(String fieldErrorHead) {
		this.fieldErrorHead = fieldErrorHead;
	}

	public String getFieldErrorFoot() {
		return fieldErrorFoot;
	}

	public void setFieldErrorFoot(String fieldErrorFoot) {
		this.fieldErrorFoot = fieldErrorFoot;
	}

	public String getSuccessMessageHead() {
		return successMessageHead;
	}

	public void setSuccessMessageHead(String successMessageHead) {
		this.successMessageHead = successMessageHead;
	}

	public String getSuccessMessageFoot() {
		return successMessageFoot;
	}

	public void setSuccessMessageFoot(String successMessageFoot) {
		this.successMessageFoot = successMessageFoot;
	}

	public String getSuccessParameterName() {
		return successParameterName;
	}

	public void setSuccessParameterName(String successParameterName) {
		this.successParameterName = successParameterName;
	}

	public String getSuccessParameterValue() {
		return successParameterValue;
	}

	public void setSuccessParameterValue(String successParameterValue) {
		this.successParameterValue = successParameterValue;
	}

}
