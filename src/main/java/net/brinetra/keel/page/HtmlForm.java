package net.brinetra.keel.page;

import java.util.ArrayList;
import java.util.List;

import net.brinetra.keel.util.ScriptUtils;

/**
 * An HTML form whose fields are filled by a generated JavaScript.
 */
public class HtmlForm {
	
	private String name;
	
	private List<HtmlField> fieldList = new ArrayList<HtmlField>();
	
	public HtmlForm(String name) {
		this.name = name;
	}
	
	public void add(String fieldName, int type, String value) {
		fieldList.add(new HtmlField(fieldName, type, value));
	}
	
	/**
	 * Script that puts every value into the form document.forms[name]; a missing form does nothing.
	 */
	public String toScript() {
		StringBuffer script = new StringBuffer();
		script.append("(function(){var f=document.forms[\"").append(ScriptUtils.getFillValue(name)).append("\"],e;\n");
		for (HtmlField field : fieldList) {
			script.append(field.toScript());
		}
		script.append("})();\n");
		return script.toString();
	}
}
