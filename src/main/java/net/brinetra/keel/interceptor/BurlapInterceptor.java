/*
 * Serves a Burlap call: a new BurlapInvoker wraps the action instance and runs the method named by
 * the service mapping, reading the request stream and writing the response stream. The rest of the
 * chain is not invoked, and "none" is returned.
 */
package net.brinetra.keel.interceptor;

import java.net.SocketTimeoutException;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionInvoker;
import net.brinetra.keel.interceptor.helper.BurlapInvoker;

import org.apache.log4j.Logger;

/**
 * @name BurlapInterceptor
 * @description Server-side for Caucho Burlap framework.
 */
public class BurlapInterceptor implements Interceptor {
    private static Logger logger = Logger.getLogger(BurlapInterceptor.class);

    public void init() {

    }

    public void destroy() {
    }

    public String intercept(ActionInvoker actionInvoker) throws Exception {

        BurlapInvoker invoker = new BurlapInvoker(actionInvoker.getActionInstance());

        try {
            invoker.invoke(actionInvoker.getServiceMapping().getMethod(),
                    ActionContext.getRequest().getInputStream(), ActionContext.getResponse()
                            .getOutputStream());
        } catch (SocketTimeoutException e) {
            logger.error("Read timed out", e);
        } catch (Throwable t) {
            throw new Exception("Invoke burlap error", t);
	    }

        return "none";
    }
}
