package net.brinetra.keel.config.action;

/**
 * An action. The type is the action's class name. Get and post mappings
 * take the name of the action they are attached to.
 */
public class ActionMapping extends ServiceMapping {
	private String name = null;
	private String type = null;
	private GetMapping getMapping = null;
	private PostMapping postMapping = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public GetMapping getGetMapping() {
		return getMapping;
	}

	public void setGetMapping(GetMapping getMapping) {
		getMapping.setName(this.name);
		this.getMapping = getMapping;
	}

	public PostMapping getPostMapping() {
		return postMapping;
	}

	public void setPostMapping(PostMapping postMapping) {
		postMapping.setName(this.name);
		this.postMapping = postMapping;
	}
}
