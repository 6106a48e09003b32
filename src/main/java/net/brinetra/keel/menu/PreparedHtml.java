/*
 * Serializable holder for the parts of a rendered page: a title, a navigator string, an array of
 * menu bar strings, a module bar string and the current Module.
 */
package net.brinetra.keel.menu;

import java.io.Serializable;

public class PreparedHtml implements Serializable{
	
	/**
	 * The class's full name is exposed as a constant for use as a shared key.
	 */
	public static final String KEY = PreparedHtml.class.getName();
	
	private String title;
	
	private String navigator;
	
	private String[] menuBars;
	
	private String moduleBar;
	
	private Module module;
	public PreparedHtml() {
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMenuBars(String[] menuBars) {
		this.menuBars = menuBars;
	}

	public String[] getMenuBars() {
		return menuBars;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public String getModuleBar() {
		return moduleBar;
	}

	public void setModuleBar(String moduleBar) {
		this.moduleBar = moduleBar;
	}

	public String getNavigator() {
		return navigator;
	}

	public void setNavigator(String navigator) {
		this.navigator = navigator;
	}

	public String getMenuBar() {
		return moduleBar;
	}

	public void setMenuBar(String menuBar) {
		this.moduleBar = menuBar;
	}


}
