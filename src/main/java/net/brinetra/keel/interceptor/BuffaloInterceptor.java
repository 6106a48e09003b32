/*
 * Hands the request body and the response writer to the shared BuffaloInvoker, which calls into
 * the action instance; the rest of the chain is not invoked and null is returned.
 */
package net.brinetra.keel.interceptor;

import javax.servlet.http.HttpServletResponse;

import net.buffalo.service.invoker.BuffaloInvoker;
import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionInvoker;

import org.apache.log4j.Logger;

public class BuffaloInterceptor implements Interceptor {
    private static final Logger log = Logger.getLogger(BuffaloInterceptor.class);

    public void destroy() {
    }

    public void init() {
    }

    public String intercept(ActionInvoker actionInvoker) throws Exception {
        HttpServletResponse response = ActionContext.getResponse();
        // Set before getWriter, because the writer keeps the charset in effect when it is
        // obtained.
        response.setCharacterEncoding("UTF-8");

        BuffaloInvoker invoker = BuffaloInvoker.getInstance();
        try {
            invoker.invoke(actionInvoker.getActionInstance(), ActionContext
                    .getRequest().getInputStream(), response.getWriter());
        } catch (Throwable th) {
        	log.error("Invoke buffalo error", th);
        	throw new Exception("Could not invoke buffalo", th); 
        }
        return null;
    }
}
