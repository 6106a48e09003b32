package net.brinetra.keel.config.action;

/**
 * The get service of an action, named after its action.
 */
public class GetMapping extends ServiceMapping {
	private String name = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
