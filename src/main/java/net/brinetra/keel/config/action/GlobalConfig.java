/*
 * Holds the action layer's global settings: an HTTP caching flag, a character set, named doctypes
 * and targets, and an ordered list of plug-in configurations. Doctypes and targets are stored in
 * maps keyed by name, while plug-ins keep the order in which they were added. initPlugIns and
 * destroyPlugIns walk that list to set up and tear down each plug-in instance, skipping any whose
 * name is in the ignore list passed in.
 */
package net.brinetra.keel.config.action;

import java.util.ArrayList;
import java.util.HashMap;

import net.brinetra.keel.action.ActionServlet;
import net.brinetra.keel.util.ArrayUtils;
import net.brinetra.keel.util.ObjectUtils;

import org.apache.log4j.Logger;

public class GlobalConfig {
	private static Logger logger = Logger.getLogger(GlobalConfig.class);

	/**
	 * Caching is on and the character set is GBK unless the setters are called to change them.
	 */
	private boolean httpCache = true;
	private String charSet = "GBK";
	private HashMap doctypes = null;
	private HashMap targets = null;
	private ArrayList plugIns = null;
	
	public GlobalConfig() {
		this.doctypes = new HashMap();
		this.targets = new HashMap();
		this.plugIns = new ArrayList();
	}

	public boolean isHttpCache() {
		return httpCache;
	}

	public void setHttpCache(boolean httpCache) {
		this.httpCache = httpCache;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	/**
	 * Doctypes and targets are keyed by their getName() value, so adding a second one with the
	 * same name replaces the first. Looking up a name that was never added returns null.
	 */
	public void addDoctype(DoctypeConfig doctype) {
		this.doctypes.put(doctype.getName(), doctype);
	}
	
	public DoctypeConfig getDoctype(String doctypeName) {
		return (DoctypeConfig)this.doctypes.get(doctypeName);
	}
	
	public void addPlugIn(PlugInConfig plugIn) {
		this.plugIns.add(plugIn);
	}

	public PlugInConfig[] getPlugIns(){
		return (PlugInConfig[])this.plugIns.toArray(new PlugInConfig[0]);
	}	
	
	public void addTarget(ActionTarget target) {
		this.targets.put(target.getName(), target);
	}

	public ActionTarget getTarget(String targetName) {
		return (ActionTarget)this.targets.get(targetName);
	}

	/**
	 * For each plug-in not named in ignorePlugInNames, every define is set as a property on the
	 * instance before init() is called, so init sees the configured values. The time taken is then
	 * logged at debug level.
	 */
	public void initPlugIns(ActionServlet actionServlet, ActionConfig actionConfig, String[] ignorePlugInNames) {
		for(int i=0; i<this.plugIns.size(); i++) {
			PlugInConfig plugInConfig = (PlugInConfig)this.plugIns.get(i);
			if(!ArrayUtils.contains(ignorePlugInNames, plugInConfig.getName())) {
				long startTime = System.currentTimeMillis();

				ActionDefine[] defines = plugInConfig.getDefines();
				for(int j=0; j<defines.length; j++) {
					ObjectUtils.setProperty(plugInConfig.getInstance(), defines[j].getName(), defines[j].getValue());
				}
				
				plugInConfig.getInstance().init(actionServlet, actionConfig);

				long endTime = System.currentTimeMillis();
				logger.debug("Init PlugIn "+plugInConfig.getName()+" in "+(endTime-startTime)+"ms");
			}
			else {
				logger.debug("PlugIn["+plugInConfig.getName()+"] init ignored");
			}
		}
	}
	
	/**
	 * Runs in the same forward order as initialisation, not in reverse, and logs no timing.
	 */
	public void destroyPlugIns(String[] ignorePlugInNames) {
		for(int i=0; i<this.plugIns.size(); i++) {
			PlugInConfig plugInConfig = (PlugInConfig)this.plugIns.get(i);
			if(!ArrayUtils.contains(ignorePlugInNames, plugInConfig.getName())) {
				plugInConfig.getInstance().destroy();
			}
			else {
				logger.debug("PlugIn["+plugInConfig.getName()+"] destroy ignored");
			}
		}
	}
}
