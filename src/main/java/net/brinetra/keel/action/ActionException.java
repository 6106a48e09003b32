/*
 * Unchecked exception that can carry a nested throwable in its own field rather than as the
 * standard cause. Both printStackTrace overloads and toString add that nested throwable after the
 * exception's own output.
 */
package net.brinetra.keel.action;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Action异常类
 */

public class ActionException extends RuntimeException {
	private static final long serialVersionUID = 3616453410107570231L;

	/**
	 * Kept apart from Throwable's cause: the constructors pass no cause to super, so getCause
	 * returns null and only getThrowable returns this value.
	 */
	Throwable throwable;

	public ActionException() {
		super();
	}

	public ActionException(String message) {
		super(message);
	}

	/**
	 * Leaves the message null; toString still shows the nested throwable.
	 */
	public ActionException(Throwable throwable) {
		super();
		this.throwable = throwable;
	}

	public ActionException(String message, Throwable throwable) {
		super(message);
		this.throwable = throwable;
	}

	public Throwable getThrowable() {
		return (this.throwable);
	}

	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		if (this.throwable != null) {
			ps.println("with nested exception " + this.throwable);
			this.throwable.printStackTrace(ps);
		}
	}

	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		if (this.throwable != null) {
			pw.println("with nested exception " + this.throwable);
			this.throwable.printStackTrace(pw);
		}
	}

	/**
	 * With message "m" and a nested IOException "x", this returns the class name and "m", then a
	 * line "    with nested exception ", then "java.io.IOException: x".
	 */
	public String toString() {
		if (this.throwable == null)
			return (super.toString());
		else
			return (super.toString() + "\n    with nested exception \n"
					+ this.throwable.toString());
	}
}
