package net.brinetra.keel.action;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.config.action.ActionDefine;
import net.brinetra.keel.config.action.ActionMapping;
import net.brinetra.keel.config.action.ActionModel;
import net.brinetra.keel.config.action.ActionPackage;
import net.brinetra.keel.config.action.ActionTarget;
import net.brinetra.keel.config.action.ServiceMapping;
import net.brinetra.keel.util.ObjectUtils;
import net.brinetra.keel.util.ServletUtils;
import net.brinetra.keel.util.URLUtils;

import org.apache.log4j.Logger;

/**
 * An action controller servlet.
 */
public class ActionServlet extends HttpServlet
{
    private static final long serialVersionUID = 3256721797079447607L;

    private static final String CONFIG = "config";

    private static final String DEFAULT_CONFIG = "/WEB-INF/actionConfig.xml";

    private static final String REWRITE = "rewrite";

    private static final String REDIRECT = "redirect";

    private static final SimpleAction DEFAULT_ACTION = new SimpleAction();

    /**
     * The logging wrapper for this class.
     */
    private static Logger logger = Logger.getLogger(ActionServlet.class);

    /**
     * Initializes the action config from the configured source. Errors are
     * logged, not thrown.
     * 
     * @exception ServletException
     *                if an error occurr.
     */
    public void init() throws ServletException
    {
        try
        {
            String configSource = this.getInitParameter(CONFIG);
            if (configSource == null)
            {
                configSource = DEFAULT_CONFIG;
            }

            // initializes action config
            ActionHelper.initActionConfig(this, configSource);
        }
        catch (Throwable t)
        {
            logger.error("Could not init actionServlet", t);
        }
    }

    /**
     * Gets action chain from request.
     * 
     * @param request
     *            the client request
     * @return the current action chain
     */
    private ActionChain getActionChain(HttpServletRequest request)
    {
        Object obj = request.getAttribute(ActionChain.KEY);
        if (obj == null)
        {
            return new ActionChain();
        }
        return (ActionChain) obj;
    }

    /**
     * Invokes the action and wraps any failure in an ActionException.
     * 
     * @param actionInvoker
     *            the invoker of the action
     * @return the result of the action
     */
    private Object execute(ActionInvoker actionInvoker)
    {
        try
        {
            return actionInvoker.invoke();
        }
        catch (Exception ex)
        {
            String message = "Could not invoke action[" + actionInvoker.getActionPackage().getName() + "."
                    + actionInvoker.getServiceMapping().getName() + "]";
            logger.error(message, ex);
            throw new ActionException(message, ex);
        }
    }

    /**
     * Perform the action.
     * 
     * @param request
     *            client request
     * @param response
     *            server response
     * @param isPost
     *            whether request method is 'post'
     * @exception ServletException
     *                if an error occurs
     * @exception IOException
     *                if an error occurs
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void perform(HttpServletRequest request, HttpServletResponse response, boolean isPost)
            throws ServletException, IOException
    {
        // Set request encoding
        ServletUtils.setCharacterEncoding(request);

        // store the princidal request and response in the ActionContext
        ActionContext.setRequest(request);
        ActionContext.setResponse(response);

        // the servlet path for this request
        String servletPath = request.getServletPath();
        if (logger.isDebugEnabled())
        {
            logger.debug(servletPath);
        }

        // namespace of this request
        String namespace = URLUtils.getNamespace(servletPath);
        // action name of this request
        String actionName = URLUtils.getActionName(servletPath);

        // get action config from context
        ActionConfig actionConfig = ActionContext.getActionConfig();

        // find action package by namespace
        ActionPackage actionPackage = actionConfig.getPackage(namespace);
        if (actionPackage == null)
        {
            // response 404 if we could not find the package of this request
            response.sendError(HttpServletResponse.SC_NOT_FOUND, servletPath);
            return;
        }

        // get action mapping of this request
        ActionMapping actionMapping = actionPackage.getAction(actionName);
        HashMap rewriteParameters = null;
        if (actionMapping == null)
        {
            // try to get rewrite action mapping,
            // init a HashMap to receive parameters from rewrite url
            rewriteParameters = new HashMap();
            actionMapping = ActionHelper.getRewriteActionMapping(actionPackage, rewriteParameters, actionName, REWRITE);
            if (actionMapping == null)
            {
                // could not process this request
                response.sendError(HttpServletResponse.SC_NOT_FOUND, servletPath);
                return;
            }
        }

        Object actionInstance = actionMapping.getType() == null ? DEFAULT_ACTION : ObjectUtils.createInstance(actionMapping
                .getType());

        // get action chain executed before.
        ActionChain actionChain = getActionChain(request);

        if (actionChain.hasAction())
        {
            if (isPost == actionChain.isLastPostMethod() && actionMapping.getName().equals(actionChain.getLastActionName()))
            {
                isPost = false;
            }
        }

        // get service mapping from action by request method type.
        ServiceMapping serviceMapping = ActionHelper.getServiceMapping(actionMapping, isPost);
        if (serviceMapping == null)
        {
            throw new ActionException("Could not get service[" + actionMapping.getName() + "]@"
                    + actionPackage.getName() + " for " + (isPost ? "post" : "get"));
        }
        // form validation
        String formName = serviceMapping.getForm();
        Map parameters = ServletUtils.getParameters(request);

        // add parameters from rewrite url if exists
        if (rewriteParameters != null)
        {
            parameters.putAll(rewriteParameters);
        }

        if (formName != null && (actionInstance instanceof ActionSupport))
        {
            ActionHelper.validateForm(actionConfig.getValidators(), actionConfig.getForms().getForm(formName),
                    actionInstance, parameters);
        }
        // defined properties
        ActionDefine[] defines = serviceMapping.getDefines();
        for (int i = 0; i < defines.length; i++)
        {
            if (defines[i].getName() != null)
            {
                ObjectUtils.setProperty(actionInstance, defines[i].getName(), defines[i].getValue());
            }
        }

        // models
        ActionModel[] models = serviceMapping.getModels();

        Map formattedParameters = ActionHelper.transferParameters(parameters);
        if (models.length == 0)
        {
            // set action's properties
            ObjectUtils.setProperties(actionInstance, formattedParameters);
        }
        else
        {
            ActionHelper.setAliasProperties(models, actionInstance, formattedParameters);
        }

        // call action invoker to invoke action instance.
        ActionInvoker actionInvoker = new ActionInvoker();
        actionInvoker.setActionInstance(actionInstance);
        actionInvoker.setServiceMapping(serviceMapping);
        actionInvoker.setActionPackage(actionPackage);
        actionInvoker.setParameters(parameters);

        Object result = execute(actionInvoker);

        // if response is commited ,return to caller.
        // since we need not continue,and can't set property,forward or
        // redirect.
        if (response.isCommitted())
        {
        	logger.debug("Response is committed");
            return;
        }
        String targetName = result == null ? null : result.toString();

        // if action is marked as Printable,just print the content to
        // response.
        boolean needClearCache = (actionConfig.getGlobal() != null && !actionConfig.getGlobal().isHttpCache());
        if (actionInstance instanceof Printable)
        {
            // printable action
            Printable printable = (Printable) actionInstance;
            String printContent = printable.getPrintContent();
            if (printable.isPrintEnabled())
            {
                if (printContent != null)
                {
                    if (needClearCache)
                    {
                        // clear client's cache.
                        // this call should come before calling any methods that
                        // might commit the response, such as
                        // flush and sendError. Any headers set after the
                        // response is committed are ignored
                        ServletUtils.clearCache(response);
                    }
                    ServletUtils.print(response, printContent);
                }
                return;
            }
        }

        // indicate that the message should be not be cached by any browsers ,
        // should be call befor response output
        if (needClearCache)
        {
            ServletUtils.clearCache(response);
        }

        if (targetName == null)
        {
        	logger.debug("targetName is null");
            return;
        }

        // get target mapping by result
        ActionTarget actionTarget;

        // try to get from current action.
        actionTarget = serviceMapping.getTarget(targetName);

        // if can't get target,try get from global result.
        if (actionTarget == null)
        {
            if (actionConfig.getGlobal() != null)
            {
                actionTarget = actionConfig.getGlobal().getTarget(targetName);
            }
            if (actionTarget == null)
            {
                throw new ActionException("Could not get target[" + targetName + "]@[" + actionPackage.getName()
                        + "." + actionMapping.getName() + "]");
            }
        }

        // get the target URL to jump to
        String targetPath = ActionHelper.getTargetPath(actionConfig.getGlobal(), actionTarget, namespace, actionInstance);
        if (actionInstance instanceof Preferences)
        {
            Preferences preferences = (Preferences) actionInstance;

            targetPath = URLUtils.addQueryString(targetPath, preferences.getQueryString());
        }

        if (REDIRECT.equalsIgnoreCase(actionTarget.getType()))
        {
            if (actionConfig.getGlobal() != null && actionConfig.getGlobal().isHttpCache())
            {
                // to dynamic url to avoide http cache
                targetPath = URLUtils.dynamicURL(targetPath);
            }
            response.sendRedirect(request.getContextPath() + targetPath);
        }
        else
        {
            // add current action state in the chain
            actionChain.addAction(actionPackage.getName(), actionMapping.getName(), isPost, actionInstance);

            request.setAttribute(ActionChain.KEY, actionChain);

            RequestDispatcher dispatcher = request.getRequestDispatcher(targetPath);
            dispatcher.forward(request, response);
        }

        logger.debug(actionTarget.getType() + " " + targetPath);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        perform(request, response, false);
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        perform(request, response, true);
    }

    /**
     * @see javax.servlet.GenericServlet#destroy()
     */
    @Override
    public void destroy()
    {
        // destroy action config
        ActionHelper.destroyActionConfig(ActionContext.getActionConfig());
        super.destroy();
    }
}
