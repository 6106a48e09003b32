/*
 * Default action the servlet uses when a mapping names no type; execute always returns "success",
 * which then picks the target.
 */
package net.brinetra.keel.action;

/**
 * Simple action.
 */
public class SimpleAction implements Action {

	private static final long serialVersionUID = 3257571698009192505L;

	/**
	 * @see net.brinetra.keel.action.Action#execute()
	 */
	public String execute() {
		return "success";
	}

}
