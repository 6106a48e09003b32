/*
 * Appends a "label>" entry to a list kept as a request attribute before the action runs, and a
 * "<label" entry after it returns. When a result is configured, after returns that result instead
 * of the action's own. UserAction.trace prints this list.
 */
package net.brinetra.keel.example;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionInvoker;
import net.brinetra.keel.interceptor.AroundInterceptor;

/**
 * Leaves "label&gt;" before and "&lt;label" after the action in the request's trace, and
 * replaces the action's result when a result is defined.
 */
public class TraceInterceptor extends AroundInterceptor
{
    public static final String TRACE = "trace";

    private String label;

    /**
     * Null keeps the action's own result; any other value replaces it.
     */
    private String result;

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public void before(ActionInvoker actionInvoker) throws Exception
    {
        getTrace().add(label + ">");
    }

    public Object after(ActionInvoker actionInvoker, Object result) throws Exception
    {
        getTrace().add("<" + label);
        // this.result is the configured field, while result is the action's outcome passed in.
        return this.result == null ? result : this.result;
    }

    public void destroy()
    {
        System.out.println("Interceptor [" + label + "] destroyed");
    }

    /**
     * Creates the list on first use and stores it on the request, so every TraceInterceptor in the
     * same request appends to one shared list.
     */
    private List getTrace()
    {
        HttpServletRequest request = ActionContext.getRequest();
        List trace = (List) request.getAttribute(TRACE);
        if (trace == null)
        {
            trace = new ArrayList();
            request.setAttribute(TRACE, trace);
        }
        return trace;
    }
}
