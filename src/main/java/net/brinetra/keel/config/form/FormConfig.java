/*
 * Configuration for a named form whose fields are looked up by name. Fields are stored in a
 * LinkedHashMap, so getFields returns them in the order they were first added.
 */
package net.brinetra.keel.config.form;

import java.util.LinkedHashMap;
import java.util.Map;

public class FormConfig {
	private String name = null;
	private Map fields = null;

	public FormConfig() {
		this.fields = new LinkedHashMap();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A field with a name that already exists replaces the stored field but keeps its original
	 * position in the order.
	 */
	public void addField(FormField field) {
		this.fields.put(field.getName(), field);
	}
	
	public FormField getField(String fieldName) {
		return (FormField)this.fields.get(fieldName);
	}
	
	public FormField[] getFields() {
		return (FormField[])this.fields.values().toArray(new FormField[0]);
	}
}
