package net.brinetra.keel.action;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Stack;

import net.brinetra.keel.config.action.ActionInterceptor;
import net.brinetra.keel.config.action.ActionPackage;
import net.brinetra.keel.config.action.InterceptorConfig;
import net.brinetra.keel.config.action.ServiceMapping;

import org.apache.log4j.Logger;

/**
 * Runs the interceptors of an action and finally the action method itself.
 */
public class ActionInvoker
{
    private Logger logger = Logger.getLogger(ActionInvoker.class);

    /**
     * Action instance
     */
    private Object actionInstance;

    /**
     * Package of this action.
     */
    private ActionPackage actionPackage;

    /**
     * Service mapping of this action.
     */
    private ServiceMapping serviceMapping;

    /**
     * Request parameters.
     */
    private Map parameters;

    /**
     * A stack of interceptors.
     */
    private Stack interceptors = new Stack();

    /**
     * Sets actionInstance.
     * 
     * @param actionInstance
     *            The actionInstance to set.
     */
    public void setActionInstance(Object actionInstance)
    {
        this.actionInstance = actionInstance;
    }

    /**
     * Getter for actionInstance.
     * 
     * @return Returns the actionInstance.
     */
    public Object getActionInstance()
    {
        return this.actionInstance;
    }

    /**
     * Getter for actionPackage.
     * 
     * @return Returns the actionPackage.
     */
    public ActionPackage getActionPackage()
    {
        return actionPackage;
    }

    /**
     * Sets actionPackage.
     * 
     * @param actionPackage
     *            The actionPackage to set.
     */
    public void setActionPackage(ActionPackage actionPackage)
    {
        this.actionPackage = actionPackage;
        this.addInterceptors(actionPackage.getInterceptors());
    }

    /**
     * Getter for serviceMapping.
     * 
     * @return Returns the serviceMapping.
     */
    public ServiceMapping getServiceMapping()
    {
        return serviceMapping;
    }

    /**
     * Getter for parameters.
     * 
     * @return Returns the parameters.
     */
    public Map getParameters()
    {
        return parameters;
    }

    /**
     * Sets parameters.
     * 
     * @param parameters
     *            The parameters to set.
     */
    public void setParameters(Map parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Sets serviceMapping.
     * 
     * @param serviceMapping
     *            The serviceMapping to set.
     */
    public void setServiceMapping(ServiceMapping serviceMapping)
    {
        this.serviceMapping = serviceMapping;
        this.addInterceptors(serviceMapping.getInterceptors());
    }

    /**
     * Push all interceptors in reverse order into a stack.
     * 
     * @param actionInterceptors
     *            the actionInterceptors to add from.
     */
    private void addInterceptors(ActionInterceptor[] actionInterceptors)
    {
        for (int i = actionInterceptors.length - 1; i >= 0; i--)
        {
            interceptors.push(actionInterceptors[i]);
            if (logger.isDebugEnabled())
            {
                logger.debug("Push interceptor [" + actionInterceptors[i].getName() + "]");
            }
        }
    }

    /**
     * Invokes action instance.
     * 
     * @return The result of action
     * @exception Exception
     *                throwed by action
     */
    private Object invokeAction() throws Exception
    {
        String methodName = this.serviceMapping.getMethod();
        if (ServiceMapping.DEFAULT_METHOD.equals(methodName) && (actionInstance instanceof Action))
        {
            return ((Action) actionInstance).execute();
        }

        Method method = null;
        Method[] methods = actionInstance.getClass().getMethods();
        // search the invoke method
        for (Method candidate : methods)
        {
            if (candidate.getName().equals(methodName))
            {
                method = candidate;
                break;
            }
        }
        if (method == null)
        {
            throw new NoSuchMethodException(actionInstance.getClass() + "." + methodName + "(...)");
        }

        // get method's parameter type
        Class[] methodParameterTypes = method.getParameterTypes();
        if (logger.isDebugEnabled())
        {
            logger.debug(actionInstance.getClass() + "." + methodName + "(" + methodParameterTypes.length + ")");
        }
        if (methodParameterTypes.length == 0)
        {
            return method.invoke(actionInstance, null);
        }

        // valiate method's parameter types
        Object[] validParameters = ActionHelper.getMethodParameters(actionInstance, method, this.serviceMapping,
                methodParameterTypes, this.parameters);

        return method.invoke(actionInstance, validParameters);
    }

    /**
     * Pops next interceptor from stack and invoke it's intercept method.
     * 
     * @return result of action
     * @exception Exception
     *                throwed by action
     */
    public Object invoke() throws Exception
    {
        if (this.interceptors.isEmpty())
        {
            return this.invokeAction();
        }

        ActionInterceptor actionInterceptor = (ActionInterceptor) this.interceptors.pop();
        String interceptorName = actionInterceptor.getName();
        if (logger.isDebugEnabled())
        {
            logger.debug("Pop interceptor [" + interceptorName + "]");
        }
        InterceptorConfig interceptorConfig = ActionContext.getActionConfig().getInterceptors().getInterceptor(
                interceptorName);
        if (interceptorConfig == null)
        {
            throw new ActionException("Could not find Interceptor[" + interceptorName + "]");
        }
        return interceptorConfig.getInstance().intercept(this);
    }
}
