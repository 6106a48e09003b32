/*
 * Keeps interceptor configurations by name and drives their lifecycle. initInterceptors goes
 * through them in the order they were added. For each one it applies the configured defines as
 * properties, calls init(), and hands over the action config to instances that implement
 * ActionConfigurable. destroyInterceptors later calls destroy() on each instance, in the same
 * order.
 */
package net.brinetra.keel.config.action;

import java.util.Iterator;
import java.util.LinkedHashMap;

import net.brinetra.keel.interceptor.ActionConfigurable;
import net.brinetra.keel.interceptor.Interceptor;
import net.brinetra.keel.util.ObjectUtils;

import org.apache.log4j.Logger;

public class InterceptorConfigs {
	private static Logger logger = Logger.getLogger(InterceptorConfigs.class);
	
	/**
	 * The LinkedHashMap keeps the order in which interceptors were added, and that order is the
	 * order of init and destroy. A second interceptor with the same name replaces the first but
	 * keeps the first one's position.
	 */
	private LinkedHashMap interceptors = null;
	
	public InterceptorConfigs() {
		this.interceptors = new LinkedHashMap();
	}

	public void addInterceptor(InterceptorConfig interceptor) {
		this.interceptors.put(interceptor.getName(), interceptor);
	}

	public InterceptorConfig getInterceptor(String interceptorName) {
		return (InterceptorConfig)this.interceptors.get(interceptorName);
	}
	
	public void initInterceptors(ActionConfig actionConfig) {
		for(Iterator iterator=this.interceptors.values().iterator(); iterator.hasNext();) {
			InterceptorConfig interceptorConfig = (InterceptorConfig)iterator.next();
			long startTime = System.currentTimeMillis();
			Interceptor interceptor = interceptorConfig.getInstance();
			ActionDefine[] defines = interceptorConfig.getDefines();
			for(int i=0; i<defines.length; i++) {
				// Properties are set before init() so that init() can use the configured values.
				ObjectUtils.setProperty(interceptor, defines[i].getName(), defines[i].getValue());
			}
			interceptor.init();
			
			// The action config is handed over only after init() returns, so init() itself runs
			// without it.
			if(interceptor instanceof ActionConfigurable) {
				ActionConfigurable interceptorConfigurable = (ActionConfigurable)interceptor;
				interceptorConfigurable.setActionConfig(actionConfig);
			}
			
			long endTime = System.currentTimeMillis();
			logger.debug("Init Interceptor "+interceptorConfig.getName()+" in "+(endTime-startTime)+"ms");
		}
	}
	
	/**
	 * Unlike the plug-ins in GlobalConfig, there is no ignore list here: every stored interceptor
	 * is destroyed.
	 */
	public void destroyInterceptors() {
		for(Iterator iterator=this.interceptors.values().iterator(); iterator.hasNext();) {
			InterceptorConfig interceptorConfig = (InterceptorConfig)iterator.next();
			interceptorConfig.getInstance().destroy();
		}
	}
}
