/*
 * Polls the modification times of the main action configuration, its included files and any extra
 * files, and rebuilds the configuration when one has changed or disappeared. The constructor and
 * each reload record the current timestamps in a static map. run sleeps, compares the files
 * against that map, and on a change builds a new configuration, destroys the old one and hands the
 * instances of ignored plug-ins to the new one.
 */
package net.brinetra.keel.plugin.helper;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionHelper;
import net.brinetra.keel.action.ActionServlet;
import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.config.action.IncludeConfig;
import net.brinetra.keel.config.action.PlugInConfig;
import net.brinetra.keel.util.ArrayUtils;
import net.brinetra.keel.util.DateUtils;

import org.apache.log4j.Logger;

/**
 * 
 * 负责监控配置文件是否被更新过,如果更新过,将重新加载配置文件.
 * 可以通过ignorePlugInNames来忽略某些插件，让其不参与重新加载。
 *
 */
public class ConfigMonitorThread implements Runnable {
	private ActionServlet actionServlet;
	private int scanPeriod;
	//忽略的插件的名称
	private String[] ignorePlugInNames;
	//额外监控的文件名称
	private String[] scanFileNames;

	/**
	 * Maps a webapp-relative path to its last-modified time. Because the map is static, all
	 * instances share it, and constructing another instance resets it.
	 */
	private static HashMap lastModifiedMap = new HashMap();

	private static Logger logger = Logger.getLogger(ConfigMonitorThread.class);

	public ConfigMonitorThread(ActionServlet actionServlet, int scanPeriod, String[] ignorePlugInNames, String[] scanFileNames) {
		this.actionServlet = actionServlet;
		this.scanPeriod = scanPeriod;
		this.ignorePlugInNames = ignorePlugInNames;
		this.scanFileNames = scanFileNames;
		resetLastModifiedMap();
	}

	/**
	 * Only files that exist at this moment are recorded, so a file that is missing now is not
	 * watched until the next reset.
	 */
	private void resetLastModifiedMap() {
		lastModifiedMap.clear();
		ActionConfig actionConfig = ActionContext.getActionConfig();
		File file = new File(actionServlet.getServletContext().getRealPath(actionConfig.getSrc()));
		if (file.exists()) {
			lastModifiedMap.put(actionConfig.getSrc(), new Long(file.lastModified()));
		}

		IncludeConfig[] includeConfigs = actionConfig.getIncludes();
		for (int i = 0; i < includeConfigs.length; i++) {
			file = new File(actionServlet.getServletContext().getRealPath(includeConfigs[i].getSrc()));
			if (file.exists()) {
				lastModifiedMap.put(includeConfigs[i].getSrc(), new Long(file.lastModified()));
			}
		}

		for (int i = 0; i < scanFileNames.length; i++) {
			file = new File(actionServlet.getServletContext().getRealPath(scanFileNames[i]));
			if (file.exists()) {
				lastModifiedMap.put(scanFileNames[i], new Long(file.lastModified()));
			}
		}
	}


	public void run() {
		while (true) {
			try {
				Thread.sleep(scanPeriod);
			} catch (InterruptedException e) {
				// An interrupt that arrives during the sleep ends the thread.
				return;
			}
			boolean needReInit = false;
			// The first deleted or changed file stops the scan, and one reload covers all changes.
			// Any difference counts: a stored 1000 that becomes 2000 or 500 triggers a reload
			// either way.
			for (Iterator iterator = lastModifiedMap.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String filename = (String) entry.getKey();
				String filePath = actionServlet.getServletContext().getRealPath(filename);
				if (logger.isDebugEnabled()) {
					logger.debug("Scanning " + filePath);
				}
				File file = new File(filePath);

				if (!file.exists()) {
					needReInit = true;
					System.out.println(filename + " deleted");
					break;
				}

				Long oldLastModified = (Long) entry.getValue();
				if (oldLastModified == null) {
					System.out.println(filename + " created at " + DateUtils.date2StringBySecond(new Date(file.lastModified())));
					needReInit = true;
					break;
				}

				if (file.lastModified() != oldLastModified.longValue()) {
					System.out.println(filename + " modified at " + DateUtils.date2StringBySecond(new Date(file.lastModified())));
					needReInit = true;
					break;
				}
			}

			if (needReInit) {
				try {
					// Timestamps are recorded before reloading, so a reload that fails is retried
					// only after a file changes again.
					resetLastModifiedMap();
					ActionConfig oldActionConfig = ActionContext.getActionConfig();
					ActionConfig newActionConfig = ActionHelper.initActionConfig(actionServlet, oldActionConfig.getSrc(), ignorePlugInNames);
					if (newActionConfig != null) {
						// The old configuration is destroyed only after a new one was built, so a
						// null result leaves the old one in service.
						ActionHelper.destroyActionConfig(oldActionConfig, ignorePlugInNames);
						// The ignored plug-ins keep running: the new config takes over their
						// instances, so that they are destroyed with it.
						PlugInConfig[] oldPlugIns = oldActionConfig.getGlobal().getPlugIns();
						PlugInConfig[] newPlugIns = newActionConfig.getGlobal().getPlugIns();
						// The name match copies the instance of each old plug-in with the same
						// name. If several old entries share that name, the last one wins.
						for (int i = 0; i < newPlugIns.length; i++) {
							for (int j = 0; j < oldPlugIns.length; j++) {
								if (ArrayUtils.contains(ignorePlugInNames, newPlugIns[i].getName())
										&& newPlugIns[i].getName().equals(oldPlugIns[j].getName())) {
									newPlugIns[i].setInstance(oldPlugIns[j].getInstance());
								}
							}
						}
					}
				} catch (Throwable cause) {
					// Any error is logged and swallowed, so the thread keeps scanning.
					logger.error("Could not init actionConfig", cause);
				}
			}
		}
	}

}
