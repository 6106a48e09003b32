package net.brinetra.keel.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.brinetra.keel.action.ActionChain;
import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionHelper;
import net.brinetra.keel.action.MessageSupport;
import net.brinetra.keel.action.Messageable;
import net.brinetra.keel.page.PageStyle;

/**
 * ActionUtils.
 * 
 * Helper class to deal with actions.
 */
public final class ActionUtils {     
    /**
     * Static helpers only; never instantiated.
     */
    private ActionUtils()
    {
    }
            
    /**
     * Return the first Pojo in the action stack.
     * 
     * @return           first Pojo in the action chain
     */                
    public static Object getFirstAction()
    {
        return ActionChain.getActionChain().getFirstAction();
    }
    
    /**
     * Return the last Pojo in the action stack.
     * 
     * @return             last Pojo in the action chain
     *                
     */                
    public static Object getLastAction()
    {
        return ActionChain.getActionChain().getLastAction();
    }
    
    /**
     * Same as {@code getLastAction}.
     *
     * @return last Pojo in the action chain
     * @see #getLastAction()
     */                
    public static Object getAction()
    {
    	return getLastAction();
    }
        
    /**
     * Return the Pojo with the specified actionName
     * 
     * @param actionName the actionName
     * @return           the Pojo with that actionName
     */                
    public static Object getAction(String actionName)
    {
        return ActionChain.getActionChain().getAction(actionName);
    }
         
    /**
     * Return all the Pojo through the action chain.
     * 
     * @return   All the Pojos in the action chain
     */                
    public static List getActions()
    {
    	return ActionChain.getActionChain().getActions();
    }
       
    /**
     * Return the last package name of the pojo.
     * 
     * @return           the last package name of the pojo
     */                
    public static String getLastPackageName()
    {
        return ActionChain.getActionChain().getLastPackageName();
    }

    /**
     * Return the last action name of the pojo.
     * 
     * @return           the last action name of the pojo
     */                
    public static String getLastActionName()
    {
        return ActionChain.getActionChain().getLastActionName();
    }
                           
    /**
     * Renders one action's errors, each wrapped in the per-error head and foot. The outer head and
     * foot are added only when hasHeadFoot is set, so a caller combining several actions can wrap
     * them all in one block. Returns "" for a null action or one without errors.
     */
    private static String actionErrors(Messageable action, PageStyle pageStyle, boolean hasHeadFoot)
    {
        if (action == null) {
			return "";
		}
        if (!action.hasActionErrors()) {
			return "";
		}
        
        Iterator iterator = action.getActionErrors().iterator();
        StringBuffer html = new StringBuffer();
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getActionErrorsHead());
        }
        
        while(iterator.hasNext())
        {
        	html.append(pageStyle.getActionErrorHead());
        	// Each error entry must be a String, or the cast throws ClassCastException.
        	html.append((String)iterator.next());
        	html.append(pageStyle.getActionErrorFoot());
        }
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getActionErrorsFoot());
        }
        
        return html.toString();
    }
    
    /**
     *  Return a String formated with errorTemplate which represent the errors in a Action
     * 
     * @param action              the Action whose errors to be displayed in html format.
     * @param pageStyle           the pageStyle
     * 
     * @return                    the html string
     */                
    public static String actionErrors(Messageable action, PageStyle pageStyle)
    {
    	// Wraps this action's errors in their own head and foot; gives "" when there are none.
    	return actionErrors(action, pageStyle, true);
    }
    
    /**
     * Generate the actionError in HTML format.
     * 
     * @param pageStyle			 pageStyle
     * 
     * @return                the html string
     */                
    public static String actionErrors(PageStyle pageStyle)
    {
    	ArrayList actions = new ArrayList();
    	
    	// Messages kept in the session are listed first, so they render ahead of the chain's
    	// actions. They are removed from the session only when they hold action errors; session
    	// messages without errors stay there.
    	MessageSupport messageSupport = ActionHelper.getMessagesFromSession();
    	
    	if (messageSupport != null) {
    	    if (messageSupport.hasActionErrors()) {
    	        ActionHelper.removeMessagesFromSession();
    	    }
    	    actions.add(messageSupport);
    	}
    	
        actions.addAll(ActionChain.getActionChain().getActions());
       
        // The outer head is written on the first action that has errors, so the result is "" when
        // no action has any, and never an empty block.
        boolean hasHeadFoot = false;
        
        StringBuffer html = new StringBuffer();
        
    	for(int i=0; i<actions.size(); i++)
    	{
    		Object action = actions.get(i);
    		
    		// Chain entries that are not Messageable are skipped.
    		if(action instanceof Messageable)
    		{
    			Messageable pojo = (Messageable)action;
    			
    			if(pojo.hasActionErrors())
                {
    				if(!hasHeadFoot)
    				{
    					html.append(pageStyle.getActionErrorsHead());
    					hasHeadFoot = true;
    				}
    				
    				// Passes false so each action adds only its entries inside the shared head and
    				// foot.
    				html.append(actionErrors(pojo, pageStyle, false));
                }
    		}
    	}
        
    	if(hasHeadFoot)
    	{
            html.append(pageStyle.getActionErrorsFoot());
    	}
    	
        return html.toString();
    }

    /**
     * Mirrors the private actionErrors for action messages: the outer head and foot only when
     * hasHeadFoot is set, and "" for a null action or one without messages.
     */
    private static String actionMessages(Messageable action, PageStyle pageStyle, boolean hasHeadFoot)
    {
        if (action == null) {
			return "";
		}
        if (!action.hasActionMessages()) {
			return "";
		}
        
        Iterator iterator = action.getActionMessages().iterator();
        StringBuffer html = new StringBuffer();
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getActionMessagesHead());
        }
        
        while(iterator.hasNext())
        {
        	html.append(pageStyle.getActionMessageHead());
        	// Each message entry must be a String, or the cast throws ClassCastException.
        	html.append((String)iterator.next());
        	html.append(pageStyle.getActionMessageFoot());
        }
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getActionMessagesFoot());
        }
        
        return html.toString();
    }
    
    /**
     *  Return a String formated with messageTemplate which represent the messages in a Action
     * 
     * @param action          the Action whose messages to be displayed in html format.
     * @param pageStyle                the pageStyle
     * 
     * @return                the html string
     */                
    public static String actionMessages(Messageable action, PageStyle pageStyle)
    {
    	return actionMessages(action, pageStyle, true);
    }
    
    /**
     * Generate the actionMessages in HTML format.
     * 
     * @param pageStyle				 pageStyle
     * 
     * @return                the html string
     */                
    public static String actionMessages(PageStyle pageStyle)
    {
    	ArrayList actions = new ArrayList();
    	
    	// As in actionErrors(PageStyle): session messages render first and are removed from the
    	// session only when they hold action messages.
    	MessageSupport messageSupport = ActionHelper.getMessagesFromSession();
    	
    	if (messageSupport != null) {
    	    if (messageSupport.hasActionMessages()) {
    	        ActionHelper.removeMessagesFromSession();
    	    }
    	    actions.add(messageSupport);
    	}
    	
        actions.addAll(ActionChain.getActionChain().getActions());
       
        // The head is written on the first action with messages, so no block appears when none has
        // any.
        boolean hasHeadFoot = false;
        
        StringBuffer html = new StringBuffer();
        
    	for(int i=0; i<actions.size(); i++)
    	{
    		Object action = actions.get(i);
    		
    		if(action instanceof Messageable)
    		{
    			Messageable pojo = (Messageable)action;
    			
    			if(pojo.hasActionMessages())
                {
    				if(!hasHeadFoot)
    				{
    					html.append(pageStyle.getActionMessagesHead());
    					hasHeadFoot = true;
    				}
    				
    				html.append(actionMessages(pojo, pageStyle, false));
                }
    		}
    	}
        
    	if(hasHeadFoot)
    	{
            html.append(pageStyle.getActionMessagesFoot());
    	}
    	
        return html.toString();
    }
      
    /**
     *  Return a String formated with the first error pojo have.
     * 
     * @param action the action whose errors to be displayed in html format.
     * @param pageStyle the pageStyle
     * 
     * @return the html string
     */
    public static String firstActionError(Messageable action, PageStyle pageStyle)
    {
        if (action == null) {
            return "";
        }
        if (!action.hasActionErrors()) {
            return "";
        }
        
        Iterator iterator = action.getActionErrors().iterator();
        StringBuffer html = new StringBuffer();
        
        html.append(pageStyle.getActionErrorsHead());
        
        // Only the first error is rendered, but still inside the full head and foot.
        if(iterator.hasNext())
        {
            html.append(pageStyle.getActionErrorHead());
            html.append((String)iterator.next());
            html.append(pageStyle.getActionErrorFoot());
        }
        
        html.append(pageStyle.getActionErrorsFoot());
        
        return html.toString();
    }

    /**
     * A null or empty list gives "" even when hasHeadFoot is set, so no empty block is written.
     */
    private static String fieldErrors(List errors, PageStyle pageStyle, boolean hasHeadFoot)
    {
        if (errors == null || errors.isEmpty()) {
			return "";
		}
                
        StringBuffer html = new StringBuffer();
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getFieldErrorsHead());
        }
        
        for(int i=0; i<errors.size(); i++)
        {
        	html.append(pageStyle.getFieldErrorHead());
        	// Each field error must be a String, or the cast throws ClassCastException.
        	html.append((String)errors.get(i));
        	html.append(pageStyle.getFieldErrorFoot());
        }
        
        if(hasHeadFoot)
        {
	        html.append(pageStyle.getFieldErrorsFoot());
        }
        
        return html.toString();
    }
    
    /**
     * Generate the fieldErrors in HTML format.
     * 
     * @param action				the action or populator
     * @param fieldName				the fieldname
     * @param pageStyle				pageStyle
     * 
     * @return the html string
     */
    public static String fieldErrors(Messageable action, String fieldName, PageStyle pageStyle)
    {
        if (action == null) {
            return "";
        }
        if (!action.hasFieldErrors()) {
            return "";
        }
        // A field without an entry makes the map return null, which the helper turns into "".
        return fieldErrors((List)action.getFieldErrors().get(fieldName), pageStyle, true);
    }

    /**
     * Generate the allErrors in HTML format.
     * @param action				the action or populator
     * @param pageStyle				pageStyle
     * @return the html string
     */
    public static String allErrors(Messageable action, PageStyle pageStyle)
    {
        if (action == null) {
            return "";
        }
        if (!action.hasErrors()) {
            return "";
        }
        
        StringBuffer html = new StringBuffer();
        
        // Action errors and every field's errors share one block under the action-errors head and
        // foot. Field lists follow the map's iteration order and carry no field name.
        html.append(pageStyle.getActionErrorsHead());
        
        if(action.hasActionErrors())
        {
        	html.append(ActionUtils.actionErrors(action, pageStyle, false));
        }

        if(action.hasFieldErrors())
        {
	        Map errors = action.getFieldErrors();
	        
	        for(Iterator iter = errors.values().iterator(); iter.hasNext();)
	        {
	        	html.append(ActionUtils.fieldErrors((List)iter.next(), pageStyle, false));
	        }
        }
 
        html.append(pageStyle.getActionErrorsFoot());
        
        return html.toString();
    }

    private static boolean isSuccessState(PageStyle pageStyle)
    {
    	// The configured value is the receiver, so a request without the parameter gives false
    	// rather than a NullPointerException.
    	return pageStyle.getSuccessParameterValue().equals(ActionContext.getRequest().getParameter(pageStyle.getSuccessParameterName()));
    }
    
    /**
     * Return the given success message when the request is in success state.
     * 
     * @param messageName		the message
     * @param pageStyle			the pageStyle
     * 
     * @return                	the html string
     */                
    public static String successMessage(String messageName, PageStyle pageStyle)
    {
    	// Returns "" unless the request carries the success parameter with the configured value.
    	if (!isSuccessState(pageStyle)) {
			return "";
		}
    	
    	StringBuffer html = new StringBuffer();
        
        html.append(pageStyle.getSuccessMessageHead());
        html.append(messageName);
        html.append(pageStyle.getSuccessMessageFoot());
        
        return html.toString();
    }
    
}
