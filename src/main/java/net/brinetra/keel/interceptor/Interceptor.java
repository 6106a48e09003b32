/*
 * Contract for interceptors: lifecycle init and destroy, plus intercept given an ActionInvoker.
 */
package net.brinetra.keel.interceptor;

import net.brinetra.keel.action.ActionInvoker;

public interface Interceptor {
    public void init();

    public void destroy();

    public Object intercept(ActionInvoker actionInvoker) throws Exception;
}
