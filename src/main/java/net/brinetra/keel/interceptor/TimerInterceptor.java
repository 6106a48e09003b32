/*
 * Measures the wall-clock time of the rest of the chain and prints "package.service N ms" to
 * standard output.
 */
package net.brinetra.keel.interceptor;

import net.brinetra.keel.action.ActionInvoker;

public class TimerInterceptor implements Interceptor {

    public void init() {
    }

    public void destroy() {
    }

    public Object intercept(ActionInvoker actionInvoker) throws Exception {
        long startTime = System.currentTimeMillis();

        // If invoke throws, nothing is printed. Example: a start at 1000 and an end at 1250 print
        // 250 ms.
        Object result = actionInvoker.invoke();

        long executionTime = System.currentTimeMillis() - startTime;

        System.out.println(actionInvoker.getActionPackage().getName() + "."
                + actionInvoker.getServiceMapping().getName() + " " + executionTime + " ms");

        return result;
    }
}
