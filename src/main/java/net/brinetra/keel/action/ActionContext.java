/*
 * Keeps the ServletContext and ActionConfig in static fields shared by every thread, and the
 * current request and response in a per-thread Context reached through a ThreadLocal. The request
 * and response must be set on a thread before getRequest, getSession or getResponse can return
 * them. getContext creates an empty Context on first use, so these getters return null instead of
 * failing when nothing was set; getSession then throws because it calls through that null request.
 */
package net.brinetra.keel.action;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.brinetra.keel.config.action.ActionConfig;

/**
 * 
 * 保存代码本次执行上下文环境
 * 
 */
public final class ActionContext {
	private static ServletContext servletContext = null;
	private static ActionConfig actionConfig = null;

	/**
	 * One Context per thread; this class never removes it, so a value stays on the thread until
	 * the next setRequest or setResponse overwrites it.
	 */
	private static ThreadLocal currentContext = new ThreadLocal();

	private ActionContext() {
	}

	/**
	 * 获取servlet上下文
	 * 
	 * @return
	 */
	public static ServletContext getServletContext() {
		return servletContext;
	}

	/**
	 * 设置servlet 上下文
	 * 
	 * @param servletContext
	 */
	public static void setServletContext(ServletContext servletContext) {
		ActionContext.servletContext = servletContext;
	}

	/**
	 * 获取ActionConfig
	 * 
	 * @return
	 */
	public static ActionConfig getActionConfig() {
		return actionConfig;
	}

	/**
	 * 设置ActionConfig
	 * 
	 * @param actionConfig
	 */
	public static void setActionConfig(ActionConfig actionConfig) {
		ActionContext.actionConfig = actionConfig;
	}

	/**
	 * 获取当前线程的上下文
	 * 
	 * @return
	 */
	private static Context getContext() {
		// Creates and stores a Context the first time a thread asks, so later calls on the same
		// thread share one instance.
		Context context = (Context) ActionContext.currentContext.get();
		if (context == null) {
			context = new Context();
			ActionContext.currentContext.set(context);
		}
		return context;
	}

	/**
	 * 设置请求对象
	 * 
	 * @param request
	 */
	public static void setRequest(HttpServletRequest request) {
		getContext().setRequest(request);
	}

	/**
	 * 获取请求对象
	 * 
	 * @return
	 */
	public static HttpServletRequest getRequest() {
		return getContext().getRequest();
	}

	/**
	 * 获取会话
	 * 
	 * @return
	 */
	public static HttpSession getSession() {
		// The no-argument getSession of the Servlet API creates a session when the request has
		// none.
		return getRequest().getSession();
	}

	/**
	 * 设置响应
	 * 
	 * @param response
	 */
	public static void setResponse(HttpServletResponse response) {
		getContext().setResponse(response);
	}

	/**
	 * 获取响应
	 * 
	 * @return
	 */
	public static HttpServletResponse getResponse() {
		return getContext().getResponse();
	}

	/**
	 * Mutable holder for one thread's request and response; its fields start null.
	 */
	private static class Context {
		private HttpServletRequest request = null;
		private HttpServletResponse response = null;

		public Context() {
		}

		public HttpServletRequest getRequest() {
			return request;
		}

		public void setRequest(HttpServletRequest request) {
			this.request = request;
		}

		public HttpServletResponse getResponse() {
			return response;
		}

		public void setResponse(HttpServletResponse response) {
			this.response = response;
		}
	}
}
