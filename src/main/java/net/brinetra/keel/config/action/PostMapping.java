package net.brinetra.keel.config.action;

/**
 * The post service of an action, named after its action.
 */
public class PostMapping extends ServiceMapping {
	private String name = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
