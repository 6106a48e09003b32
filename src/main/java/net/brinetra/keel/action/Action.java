package net.brinetra.keel.action;

import java.io.Serializable;

/**
 * Action interface. The action servlet calls execute when the mapping
 * uses the default method.
 */
public interface Action extends Serializable
{
	/**
	 * Runs the action.
	 * 
	 * @return the name of the target to go to
	 * @throws Exception throwed by action
	 */
	String execute() throws Exception;
}
