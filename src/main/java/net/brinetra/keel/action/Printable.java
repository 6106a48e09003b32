package net.brinetra.keel.action;

/**
 * Printable interface is used by the action instance. If the action implement
 * the interface,the action servlet can be output the content directly.
 */
public interface Printable {
	/**
	 * Checks if prints enable to response client.
	 * 
	 * @return if true print enable, false print disable
	 */
	boolean isPrintEnabled();

	/**
	 * Gets print content to response client.
	 * 
	 * @return print content
	 */
	String getPrintContent();
}
