/*
 * Builds a script that fills an HTML form's fields with values. Call setFormName first, so the
 * form's field list is fetched from the action config in ActionContext. Then setValueObject, with
 * either a Map of value arrays or a bean whose properties are read field by field. Last, getScript
 * passes each configured field's name, type and first value to an HtmlForm and returns its script.
 */
package net.brinetra.keel.page;

import java.util.HashMap;
import java.util.Map;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.config.action.ActionForm;
import net.brinetra.keel.config.action.ActionForms;
import net.brinetra.keel.config.form.FormConfig;
import net.brinetra.keel.config.form.FormField;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class FormTamper {

	private static Logger logger = Logger.getLogger(FormTamper.class);

	private Map valueMap = null;

	private FormConfig formConfig = null;

	public void setFormName(String formName) {
		ActionForms actionForms = ActionContext.getActionConfig().getForms();
		// With no forms configured, formConfig keeps its earlier value, which is null on a fresh
		// instance.
		if (actionForms != null) {
			ActionForm actionForm = actionForms.getForm(formName);
			if (actionForm == null) {
				throw new IllegalArgumentException("Could not get " + formName);
			}
			this.formConfig = actionForm.getConfig();
		}
	}

	/**
	 * 设置form表单中的域值
	 * 
	 * @param valueObject
	 */
	public void setValueObject(Object valueObject) {
		// A Map replaces any values gathered so far and is used as given, so its values should be
		// String arrays.
		if (valueObject instanceof Map) {
			valueMap = (Map) valueObject;
		} else {
			// The bean path adds to an existing map, so values from an earlier call stay unless a
			// field name overwrites them.
			if (valueMap == null) {
				valueMap = new HashMap();
			}
			FormField[] fields = formConfig.getFields();
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				try {
					// Each value is wrapped in a one-element String array so it has the same shape
					// that getFieldValue reads from a Map.
					valueMap.put(fieldName, new String[] { String.valueOf(BeanUtils.getProperty(valueObject, fieldName)) });
				} catch (Exception e) {
					// A property that cannot be read is logged and skipped, and the remaining
					// fields are still filled.
					logger.error(e);
				}
			}
		}
	}

	/**
	 * 获得表单域值修改脚本
	 * 
	 * @return 修改js脚本
	 */
	public String getScript() {
		// Returns an empty script until both a form and a value source have been set.
		if (formConfig == null || valueMap == null) {
			return "";
		}
		HtmlForm htmlForm = new HtmlForm(formConfig.getName());
		FormField[] fields = formConfig.getFields();
		for (int i = 0; i < fields.length; i++) {
			FormField field = fields[i];
			htmlForm.add(field.getName(), HtmlField.getFieldType(field.getType()), getFieldValue(field.getName()));
		}
		return htmlForm.toScript();
	}

	private String getFieldValue(String fieldName) {
		Object arrayObject = valueMap.get(fieldName);
		if (arrayObject == null) {
			return null;
		}
		// Only a String array yields a value; any other type, or an empty array, leaves the field
		// with null.
		if (arrayObject instanceof String[]) {
			String[] values = (String[]) arrayObject;
			if (values.length == 0) {
				return null;
			} else {
				return values[0];
			}
		} else {
			return null;
		}
	}
}
