/*
 * Base configuration for one mapped service, with the name supplied by subclasses. It holds the
 * method to invoke (which defaults to "execute"), an optional form name, targets keyed by name,
 * and ordered lists of models, interceptors and defines. copyInterceptorsAndModelsAndDefines lets
 * one mapping inherit another's lists. getMarkedName reads the servlet path of the current
 * request.
 */
package net.brinetra.keel.config.action;

import java.util.ArrayList;
import java.util.HashMap;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.util.URLUtils;

public abstract class ServiceMapping {
	public static final String DEFAULT_METHOD = "execute";
	
	private String method = ServiceMapping.DEFAULT_METHOD;
	private String form = null;
	private HashMap targets = null;
	private ArrayList models = null;
	private ArrayList interceptors = null;
	private ArrayList defines = null;
	/**
	 * Has no default value, so the getter returns null until the setter is called.
	 */
	private String[] methodParameterNames;
	
	public ServiceMapping() {
		this.targets = new HashMap();
		this.models = new ArrayList();
		this.interceptors = new ArrayList();
		this.defines = new ArrayList();
	}
	
	public abstract String getName();
	public abstract void setName(String name);
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}
	
	/**
	 * Each call wraps the name in a new ActionModel and appends it, so calling it twice adds two
	 * models instead of replacing the first.
	 */
	public void setModel(String modelName) {
		ActionModel model = new ActionModel();
		model.setName(modelName);
		this.addModel(model);
	}

	public void addModel(ActionModel model) {
		this.models.add(model);
	}
	
	public ActionModel[] getModels(){
		return (ActionModel[])this.models.toArray(new ActionModel[0]);
	}	
	
	/**
	 * Keyed by target name, so a duplicate name replaces the earlier target. hasTarget reports
	 * whether any target was added.
	 */
	public void addTarget(ActionTarget target) {
		this.targets.put(target.getName(), target);
	}

	public ActionTarget getTarget(String targetName) {
		return (ActionTarget)this.targets.get(targetName);
	}
	

	public boolean hasTarget(){
		return !this.targets.isEmpty();
	}

	public void addInterceptor(ActionInterceptor actionInterceptor) {
		this.interceptors.add(actionInterceptor);
	}
	
	public ActionInterceptor[] getInterceptors(){
		return (ActionInterceptor[])this.interceptors.toArray(new ActionInterceptor[0]);
	}
	
	/**
	 * Appends the other mapping's models, then its interceptors, then its defines after this
	 * mapping's own entries. Nothing is deduplicated, and the same element objects end up shared
	 * by both mappings. If this mapping already has one interceptor and the other has two, the
	 * result has three, with its own interceptor first.
	 */
	public void copyInterceptorsAndModelsAndDefines(ServiceMapping serviceMapping) {
		ActionModel[] otherActionModels = serviceMapping.getModels();
		for(int i=0; i<otherActionModels.length; i++) {
			this.addModel(otherActionModels[i]);
		}
		
		ActionInterceptor[] otherActionInterceptors = serviceMapping.getInterceptors();
		for(int i=0; i<otherActionInterceptors.length; i++) {
			this.addInterceptor(otherActionInterceptors[i]);
		}
		
		ActionDefine[] otherActionDefines = serviceMapping.getDefines();
		for(int i=0; i<otherActionDefines.length; i++) {
			this.addDefine(otherActionDefines[i]);
		}
	}

	public void addDefine(ActionDefine actionDefine) {
		this.defines.add(actionDefine);
	}
	
	public ActionDefine[] getDefines(){
		return (ActionDefine[])this.defines.toArray(new ActionDefine[0]);
	}
	
	/**
	 * Depends on ActionContext holding the current request. The name comes from that request's
	 * servlet path, not from getName().
	 */
	public String getMarkedName(){
		return URLUtils.getActionName(ActionContext.getRequest().getServletPath());
	}

	public String[] getMethodParameterNames() {
		return methodParameterNames;
	}

	public void setMethodParameterNames(String[] methodParameterNames) {
		this.methodParameterNames = methodParameterNames;
	}
}
