/*
 * Records, in call order, each action invoked for a request as a node holding its package name,
 * action name, POST flag and instance, and returns the first, last, named or full list of
 * instances. Each addAction call appends a node and also makes it the last node, so the getters
 * that read the last node need at least one addAction first; hasAction tells whether that has
 * happened. getActionChain finds the chain stored as a request attribute under KEY, using the
 * request that ActionContext holds for the current thread.
 */
package net.brinetra.keel.action;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 
 * 封装调用顺序
 *
 */
public class ActionChain {
	/**
	 * Request attribute name under which a chain is stored; getActionChain reads it back from the
	 * current request.
	 */
	protected static final String KEY = "KEEL.ActionChain";
	
	private static Logger logger = Logger.getLogger( ActionChain.class);
	
	private ArrayList nodes = null;
	/**
	 * Null until the first addAction, so getLastAction, isLastPostMethod, getLastActionName and
	 * getLastPackageName throw NullPointerException before then.
	 */
	private Node lastNode = null;
	
	private class Node{
		private String packageName;
		private String actionName;
		private boolean isPostMethod;
		private Object actionInstance;
		
		public Node(){
			
		}

		public Object getActionInstance() {
			return actionInstance;
		}

		public void setActionInstance(Object actionInstance) {
			this.actionInstance = actionInstance;
		}

		public String getActionName() {
			return actionName;
		}

		public void setActionName(String actionName) {
			this.actionName = actionName;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public boolean isPostMethod() {
			return isPostMethod;
		}

		public void setPostMethod(boolean isPostMethod) {
			this.isPostMethod = isPostMethod;
		}
		
		
	}
	
	public ActionChain(){
		nodes = new ArrayList();
	}
	
	public void addAction( String packageName,
			String actionName, boolean isPostMethod, Object action){
		
		lastNode = new Node();
		lastNode.setPackageName(packageName);
		lastNode.setActionName(actionName);
		lastNode.setPostMethod(isPostMethod);
		lastNode.setActionInstance(action);
		
		// The list keeps insertion order, so index 0 is the first action added and the last
		// element is the same node as lastNode.
		nodes.add(lastNode);
		
		logger.debug("push " + action);	
	}
	
	public boolean hasAction(){
		if( lastNode != null)
			return true;
		else
			return false;
	}
	
	public Object getLastAction(){
		return lastNode.getActionInstance();
	}
	
	public Object getFirstAction(){
		// Throws IndexOutOfBoundsException when no action has been added.
		Node node = (Node) nodes.get(0);
		return node.getActionInstance();	
	}
	
	/**
	 * Scans from the front, so when two nodes share a name the earliest added wins; returns null
	 * when no node matches.
	 */
	public Object getAction( String actionName){
		for( int i=0; i<nodes.size(); i++){
			Node node = (Node) nodes.get(i);
			if( node.getActionName().equals(actionName))
				return node.getActionInstance();
		}
		
		return null;
	}
	
	public List getActions(){
		// Builds a new list on each call, so changes to the returned list do not alter the chain.
		ArrayList actions = new ArrayList();
		for( int i=0; i<nodes.size(); i++){
			Node node = (Node) nodes.get(i);
			actions.add( node.getActionInstance() );
		}
		
		return actions;
	}
	
	public boolean isLastPostMethod(){
		return lastNode.isPostMethod();
	}
	
	public String getLastActionName(){
		return lastNode.getActionName();
	}
	
	public String getLastPackageName(){
		return lastNode.getPackageName();
	}
	
	/**
	 * 从请求对象中获取维护的调用链条对象
	 * 
	 * @return
	 */
	public static ActionChain getActionChain(){
		// Works only after ActionContext.setRequest has run on this thread; yields null when no
		// chain was stored under KEY.
		HttpServletRequest request = ActionContext.getRequest();
		return (ActionChain) request.getAttribute(ActionChain.KEY);
	}

}
