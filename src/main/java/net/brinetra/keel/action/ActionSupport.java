package net.brinetra.keel.action;

import java.util.Collection;
import java.util.Map;

import net.brinetra.keel.config.form.FormConfig;

/**
 * Base action that keeps the original request data, the form configuration
 * and the action messages.
 */
public class ActionSupport implements Action, Messageable
{
	private static final long serialVersionUID = 3978986570155831353L;
	private final MessageSupport messageSupport = new MessageSupport();

	/**
	 * The original request parameters data
	 */
	private Map originalData = null;

	/**
	 * The form configuratio
	 */
	private FormConfig formConfig = null;

	/**
	 * Sets originalData.
	 * 
	 * @param originalData
	 *            The originalData to set.
	 */
	public void setOriginalData(Map originalData)
	{
		this.originalData = originalData;
	}

	/**
	 * Gets originalData.
	 * 
	 * @return originalData
	 */
	public Map getOriginalData()
	{
		return originalData;
	}

	/**
	 * Gets formConfig.
	 * 
	 * @return formConfig
	 */
	public FormConfig getFormConfig()
	{
		return formConfig;
	}

	/**
	 * Sets formConfig.
	 * 
	 * @param formConfig
	 *            The formConfig to set.
	 */
	public void setFormConfig(FormConfig formConfig)
	{
		this.formConfig = formConfig;
	}

	/**
	 * Get the original request parameter value
	 * 
	 * @param parameterName
	 * @return the first value, or null if there is none
	 */
	public String getParameter(String parameterName)
	{
		String[] values = getParameterValues(parameterName);

		if (values == null || values.length == 0)
		{
			return null;
		}
		return values[0];
	}

	/**
	 * Get the original request parameter values
	 * 
	 * @param parameterName
	 * @return the values of the parameter
	 */
	public String[] getParameterValues(String parameterName)
	{
		return (String[]) originalData.get(parameterName);
	}

	/**
	 * default execute method
	 * 
	 * @return "success"
	 * @throws Exception
	 * @see net.brinetra.keel.action.Action#execute()
	 */
	public String execute() throws Exception
	{
		return "success";
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#setActionErrors(java.util.Collection)
	 */
	public void setActionErrors(Collection errorMessages)
	{
		messageSupport.setActionErrors(errorMessages);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#getActionErrors()
	 */
	public Collection getActionErrors()
	{
		return messageSupport.getActionErrors();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#setActionMessages(java.util.Collection)
	 */
	public void setActionMessages(Collection messages)
	{
		messageSupport.setActionMessages(messages);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#getActionMessages()
	 */
	public Collection getActionMessages()
	{
		return messageSupport.getActionMessages();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#setFieldErrors(java.util.Map)
	 */
	public void setFieldErrors(Map errorMap)
	{
		messageSupport.setFieldErrors(errorMap);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#getFieldErrors()
	 */
	public Map getFieldErrors()
	{
		return messageSupport.getFieldErrors();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#addActionError(java.lang.String)
	 */
	public void addActionError(String anErrorMessage)
	{
		messageSupport.addActionError(anErrorMessage);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#addActionMessage(java.lang.String)
	 */
	public void addActionMessage(String aMessage)
	{
		messageSupport.addActionMessage(aMessage);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#addFieldError(java.lang.String, java.lang.String)
	 */
	public void addFieldError(String fieldName, String errorMessage)
	{
		messageSupport.addFieldError(fieldName, errorMessage);
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#hasActionErrors()
	 */
	public boolean hasActionErrors()
	{
		return messageSupport.hasActionErrors();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#hasActionMessages()
	 */
	public boolean hasActionMessages()
	{
		return messageSupport.hasActionMessages();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#hasErrors()
	 */
	public boolean hasErrors()
	{
		return messageSupport.hasErrors();
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#hasFieldErrors()
	 */
	public boolean hasFieldErrors()
	{
		return messageSupport.hasFieldErrors();
	}

	/**
	 * Store actionMessage in session.
	 */
	public void saveMessagesInSession()
	{
		ActionContext.getSession().setAttribute(MessageSupport.KEY, this.messageSupport);
	}
}
