package net.brinetra.keel.action;

import net.brinetra.keel.config.action.ActionConfig;

/**
 * PlugIn provide the means for adding application resources required by modules
 * during the lifetime of the controller servlet.
 */
public interface PlugIn
{
	/**
	 * method we call to init our plug in.
	 * 
	 * @param servlet the action servlet invoking this plug in. 
	 * @param actionConfig the action config of this plug in.
	 */
	void init(ActionServlet servlet,ActionConfig actionConfig);
	
	/**
	 * method we call to destroy our plug in.
	 */
	void destroy();
}
