package net.brinetra.keel.page;

import net.brinetra.keel.util.ScriptUtils;

/**
 * One field of an HtmlForm: its name, type and the value to put into it.
 */
public class HtmlField {
	
	public static final int TEXT = 0;
	
	public static final int HIDDEN = 1;
	
	public static final int PASSWORD = 2;
	
	public static final int TEXTAREA = 3;
	
	public static final int SELECT = 4;
	
	public static final int CHECKBOX = 5;
	
	public static final int RADIO = 6;
	
	// Indexed by the constants above.
	private static final String[] TYPES = {"text", "hidden", "password", "textarea", "select", "checkbox", "radio"};
	
	private String name;
	
	private int type;
	
	private String value;
	
	public HtmlField(String name, int type, String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}
	
	/**
	 * Maps the type from the form file to a field type. Null or an unknown type gives TEXT.
	 */
	public static int getFieldType(String type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return i;
			}
		}
		return TEXT;
	}
	
	/**
	 * Script that fills this field of the form held in f, doing nothing when the field is missing.
	 * A checkbox or radio gets checked only where its value matches; a null value clears the field.
	 */
	public String toScript() {
		String test = "if(f&&(e=f.elements[\"" + ScriptUtils.getFillValue(name) + "\"]))";
		String fillValue = "\"" + ScriptUtils.getFillValue(value) + "\"";
		if (type == CHECKBOX || type == RADIO) {
			return test + "{if(e.length==null)e=[e];for(var i=0;i<e.length;i++)e[i].checked="
					+ (value == null ? "false" : "e[i].value==" + fillValue) + ";}\n";
		}
		return test + "e.value=" + fillValue + ";\n";
	}
}
