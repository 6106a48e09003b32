/*
 * Runs the action, then writes a JSON reply to the response. The result is serialized if it is
 * Messageable; otherwise the action instance is. Message lists and any String result are added as
 * extra keys. The original result is returned unchanged.
 */
package net.brinetra.keel.interceptor;

import java.io.Writer;

import javax.servlet.http.HttpServletResponse;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionInvoker;
import net.brinetra.keel.action.Messageable;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * @name JSONReplyInterceptor
 * @description The Interceptor for convert the action's result to JSON format within response.
 */
public class JSONReplyInterceptor implements Interceptor {
    private static Logger logger = Logger.getLogger(JSONReplyInterceptor.class);

    /* (non-Javadoc)
     * @see net.brinetra.keel.interceptor.Interceptor#destroy()
     */
    public void destroy() {
    }

    /* (non-Javadoc)
     * @see net.brinetra.keel.interceptor.Interceptor#init()
     */
    public void init() {
    }

    public Object intercept(ActionInvoker actionInvoker) throws Exception {
        Object result = actionInvoker.invoke();

        Object instance = actionInvoker.getActionInstance();
        Object replyObject = null;
        
        // Example: an action returning "success" has its instance serialized; if that instance is
        // Messageable it also gets the three message keys, and target becomes "success".
        if(result instanceof Messageable) {
        	replyObject = result;
        } else {
        	replyObject = instance;
        }
        
        JSONObject jsonObj = new JSONObject(replyObject, false);
        
        if(replyObject instanceof Messageable) {
        	Messageable messageObject = (Messageable) replyObject;
        	
        	jsonObj.put("actionMessage", messageObject.getActionMessages());
        	jsonObj.put("actionError", messageObject.getActionErrors());
        	jsonObj.put("fieldError", messageObject.getFieldErrors());
        }

        if(result instanceof String) {
        	jsonObj.put("target", result.toString());
        }
        
        if(logger.isDebugEnabled()) {
        	logger.debug(jsonObj.toString());
        }

        HttpServletResponse response = ActionContext.getResponse();

        // Encoding is set before getWriter, since the writer's charset is fixed when it is
        // obtained.
        response.setCharacterEncoding("utf-8");
        response.setContentType("text/html; charset=utf-8");

        Writer out = response.getWriter();
        jsonObj.write(out);
        out.flush();
        // Closing the writer ends the response body here, so any later output to this response has
        // nowhere to go.
        out.close();

        return result;
    }
}
