package net.brinetra.keel.config.form;

/**
 * The message is the body of the message element.
 */
public class ValidatorMessage {
	private String message = null;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
