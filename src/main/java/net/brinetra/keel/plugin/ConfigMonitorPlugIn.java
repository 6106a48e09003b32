/*
 * Starts a background thread that periodically checks configuration files and reloads the
 * configuration when one changes. The setters collect settings before init passes them to a
 * ConfigMonitorThread, and destroy interrupts that thread.
 */
package net.brinetra.keel.plugin;

import java.util.ArrayList;

import net.brinetra.keel.action.ActionServlet;
import net.brinetra.keel.action.PlugIn;
import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.plugin.helper.ConfigMonitorThread;
import net.brinetra.keel.util.ArrayUtils;

import org.apache.log4j.Logger;

/**
 * 配置监控插件,本插件会启动一个后台线程,定时检查配置文件,如果发现配置文件被更新,则自动重新载入配置文件
 * 用户可以通过setIgnorePlugIn()来忽略某些插件，让其不参与重新加载。
 * 本类会监控主配置文件及其包含的子配置文件，也可以通过setScanFile()手动增加要监控的文件
 *  
 * @see	net.brinetra.keel.plugin.helper.ConfigMonitorThread
 */
public class ConfigMonitorPlugIn implements PlugIn {
	private static Logger logger = Logger.getLogger(ConfigMonitorPlugIn.class);
	/**
	 * Milliseconds between scans. It is read only in init, so changing it later does not affect a
	 * thread that is already running.
	 */
	private int scanPeriod = 5000;
	private ArrayList ignorePlugIns = new ArrayList();
	private ArrayList scanFiles = new ArrayList();
	private Thread configMonitorThread;

	public ConfigMonitorPlugIn() {
	}

	/**
	 * Each call appends one name, so the setter can be called repeatedly, and duplicates are kept.
	 */
	public void setIgnorePlugIn(String ignorePlugIn) {
		ignorePlugIns.add(ignorePlugIn);
	}

	public void setScanPeriod(int scanPeriod) {
		this.scanPeriod = scanPeriod;
	}

	public void setScanFile(String scanFile) {
		scanFiles.add(scanFile);
	}
	
	public void init(ActionServlet actionServlet, ActionConfig actionConfig) {
		configMonitorThread = new Thread(new ConfigMonitorThread(actionServlet, scanPeriod, ArrayUtils
				.toArray(ignorePlugIns), ArrayUtils.toArray(scanFiles)));
		configMonitorThread.start();
		logger.info("ConfigMonitorThread started");
	}

	public void destroy() {
		// The monitor thread returns when it is interrupted during its sleep, which ends the scan
		// loop.
		configMonitorThread.interrupt();
	}
}
