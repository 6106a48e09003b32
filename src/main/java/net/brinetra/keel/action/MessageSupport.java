package net.brinetra.keel.action;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds action errors, action messages and field errors.
 */
public class MessageSupport implements Messageable
{
	private static final long serialVersionUID = 3257288036961498163L;

	protected static final String KEY="KEEL.MessageSupport";
	
	private Collection actionErrors = null; 
	
	private Collection actionMessages = null;
	
	private Map fieldErrors = null;

	/**
	 * @see net.brinetra.keel.action.Messageable#setActionErrors(java.util.Collection)
	 */
	public synchronized void setActionErrors(Collection errorMessages)
	{
		actionErrors=errorMessages;
	}

	/**
	 * Getter for actionErrors.
	 * @see net.brinetra.keel.action.Messageable#getActionErrors()
	 */
	public synchronized  Collection getActionErrors()
	{
		return new ArrayList(internalGetActionErrors());
	}

	/**
	 * @see net.brinetra.keel.action.Messageable#setActionMessages(java.util.Collection)
	 */
	public synchronized void setActionMessages(Collection messages)
	{
		this.actionMessages=messages;
	}

	/**
	 * Getter for actionMessages
	 * @see net.brinetra.keel.action.Messageable#getActionMessages()
	 */
	public synchronized Collection getActionMessages()
	{
		return new ArrayList(internalGetActionMessages());
	}

	/**
	 * Sets fieldErrors.
	 * @see net.brinetra.keel.action.Messageable#setFieldErrors(java.util.Map)
	 */
	public synchronized void setFieldErrors(Map errorMap)
	{
		this.fieldErrors=errorMap;
	}

	/**
	 * Getter for fieldErrors.
	 * @see net.brinetra.keel.action.Messageable#getFieldErrors()
	 */
	public synchronized Map getFieldErrors()
	{
		
		return internalGetFieldErrors();
	}
	
	/**
     * Adds a new error to the action <code>errors</code> collection.
     * 
     * @param anErrorMessage   a textual error message.
     */
	public synchronized void addActionError(String anErrorMessage)
	{
		internalGetActionErrors().add(anErrorMessage);
	}

	/**
     * Adds a new message to the action <code>messages</code> list.
     * 
     * @param aMessage   a textual message.
     */
	public synchronized void addActionMessage(String aMessage)
	{
		internalGetActionMessages().add(aMessage);
	}

	/**
	 * Adds a new field error to the <code>fieldErrors</code> name. 
	 * The errors of each field are kept in a <code>List</code>,
	 * which is created for the first error of that field.
	 * 
     *  @param fieldName    the name of the field to add the error for.
     *  @param errorMessage one field error for the field.
	 * 
	 */
	public synchronized void addFieldError(String fieldName, String errorMessage)
	{
		Map errors = internalGetFieldErrors();
		List thisFieldErrors = (List) errors.get(fieldName);
		
	    if (thisFieldErrors == null)
	    {
	      thisFieldErrors = new ArrayList();
	      errors.put(fieldName, thisFieldErrors);
	    }

	    thisFieldErrors.add(errorMessage);
	}

	/**
	 * Can be called from an action in the action method to 
	 * see if the collection <code>actionErrors</code> is empty or not.
	 * It doesn't mean that there is no errors, see <code>hasErrors()</code>.
	 * 
	 * @return true if the collection <code>actionErrors</code> is not empty.
	 */
	public synchronized boolean hasActionErrors()
	{
		if (actionErrors == null || actionErrors.isEmpty())
		{
			return false;
		}
		return true;
	}

	/**
	 * Can be called from an action in the action method to 
	 * see if the collection <code>actionMessages</code> is empty or not.
	 * 
	 * @return true if the collection <code>actionMessages</code> is not empty.
	 */
	public synchronized boolean hasActionMessages()
	{
		if (actionMessages == null || actionMessages.isEmpty())
		{
			return false;
		}
		return true;
	}

    /**
     * Can be called from an action in the action method to 
     * see if this action has reported any errors.
     * Checks both the action errors and the field errors.
     * 
     * @return true if the collections <code>actionErrors</code> or 
     * <code>fieldErrors</code> are not empty.
     */
	public synchronized boolean hasErrors()
	{
		if (!hasActionErrors() && !hasFieldErrors())
	    {
	      return false;
	    }

	    return true;
	}

	/**
	 * Can be called from an action in the action method to
	 * see if this action contains any field errors.
	 * @return true if the collection <code>fieldErrors</code> is not empty.
	 */
	public synchronized boolean hasFieldErrors()
	{
		if (fieldErrors == null || fieldErrors.isEmpty())
		    {
		      return false;
		    }

		    return true;
	}
	
	private Collection internalGetActionErrors()
	{
		if (actionErrors == null)
	    {
			actionErrors = new ArrayList();
	    }

		return actionErrors;
	}
	
	private Collection internalGetActionMessages()
	{
		 if (actionMessages == null)
		    {
			 actionMessages = new ArrayList();
		    }

		 return actionMessages;
	}
	
	private Map internalGetFieldErrors()
    {
      if (fieldErrors == null)
      {
        fieldErrors = new LinkedHashMap();
      }

      return fieldErrors;
    }

}
