/*
 * Starts and stops the Spring web application context through a ContextLoader, and logs how long
 * startup took.
 */
package net.brinetra.keel.plugin;

import net.brinetra.keel.action.ActionServlet;
import net.brinetra.keel.action.PlugIn;
import net.brinetra.keel.config.action.ActionConfig;

import org.apache.log4j.Logger;
import org.springframework.web.context.ContextLoader;

/**
 * 上下文载入插件，内部实现将转发给spring的ContextLoader来完成工作
 */
public class ContextLoaderPlugIn implements PlugIn {
	private static Logger logger = Logger.getLogger(ContextLoaderPlugIn.class);
	private ActionServlet actionServlet;
	private ContextLoader contextLoader;

	
	public void init(ActionServlet actionServlet, ActionConfig actionConfig) {
		// Kept so that destroy can close the context against the same servlet context.
		this.actionServlet = actionServlet;
		long startTime=System.currentTimeMillis();
		contextLoader = createContextLoader();
		// Registers the created context with the servlet context. The elapsed time logged below
		// includes this call.
		contextLoader.initWebApplicationContext(actionServlet.getServletContext());
		if (logger.isInfoEnabled()) {
			logger.info("Spring of [" + actionConfig.getWebapp().getDisplayName() + "] loaded in "
					+ (System.currentTimeMillis() - startTime) + "ms");
		}
	}

	/**
	 * Factory hook: a subclass can override it to supply a different ContextLoader before init
	 * uses it.
	 */
	protected ContextLoader createContextLoader() {
		return new ContextLoader();
	}

	public void destroy() {
		contextLoader.closeWebApplicationContext(actionServlet.getServletContext());
	}
}
