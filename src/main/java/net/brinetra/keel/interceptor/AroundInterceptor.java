/*
 * Template interceptor whose intercept calls before, then actionInvoker.invoke(), then returns
 * whatever after makes of that result; init and destroy do nothing.
 */
package net.brinetra.keel.interceptor;

import net.brinetra.keel.action.ActionInvoker;

import org.apache.log4j.Logger;

public abstract class AroundInterceptor implements Interceptor {
    protected static Logger logger = Logger.getLogger(AroundInterceptor.class);

    public void destroy() {
    }

    public void init() {
    }

    public Object intercept(ActionInvoker actionInvoker) throws Exception {
        // If before throws, the action is not invoked and after is never called.
        before(actionInvoker);

        Object result = actionInvoker.invoke();

        return after(actionInvoker, result);
    }

    abstract public void before(ActionInvoker actionInvoker) throws Exception;

    abstract public Object after(ActionInvoker actionInvoker, Object result) throws Exception;
}
