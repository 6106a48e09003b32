/*
 * Generates jQuery script text on the server: displayStyle emits show or hide calls per element
 * id, and fillForm sets form field values from a Map or from a bean's readable properties.
 * fillForm hands each name and value pair to fillField, which builds a val call matching input,
 * select and textarea elements by name. getFillValue turns each value into text escaped for a
 * double-quoted JavaScript string.
 */
package net.brinetra.keel.util;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.log4j.Logger;

public class ScriptUtils {

    private static Logger logger = Logger.getLogger(ScriptUtils.class);

    private ScriptUtils() {}

    public static String displayStyle(Map<String, String> displayMap) {
		if (displayMap==null) {
			return "";
		}
		
		StringBuffer script=new StringBuffer();
		
		for (Map.Entry<String, String> entry:displayMap.entrySet()) {
			String id = entry.getKey();
			String display=entry.getValue();
			
			// Only the exact value "none" hides; any other value, including null, shows the
			// element.
			if ("none".equals(display)) {
				script.append("$(\"#"+id+"\").hide();\n");
			} else {
				script.append("$(\"#"+id+"\").show();\n");
			}
		}
		
		return script.toString();
	}
	
	public static String fillForm(Object valueObject) {
		if (valueObject==null) {
			return "";
		}		
		
		StringBuffer script=new StringBuffer();

		if (valueObject instanceof Map) {
			Map valueMap=(Map)valueObject;
			
			for (Object obj:valueMap.entrySet()) {
				Map.Entry entry=(Map.Entry)obj;
				script.append(fillField(entry.getKey().toString(), entry.getValue()));			
			}
		} else {
			try {
                // describe reads every readable bean property; the "class" entry it includes from
                // getClass is skipped.
                Map<String, Object> map = new PropertyUtilsBean().describe(valueObject);

                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (!"class".equals(entry.getKey())) {
                        script.append(fillField(entry.getKey(), entry.getValue()));
                    }
                }
            } catch (Exception e) {
                // Any failure is logged rather than rethrown, and the method returns whatever
                // script was built so far.
                logger.error("Could not fillForm", e);
            }
		}
		
		return script.toString();
	}

	public static String fillField(String fieldName, Object fieldValue) {
        StringBuffer script = new StringBuffer();

        // Passing an array to val lets one call check the checkboxes and radios and select the
        // options whose values are listed.
        script.append("$(\"input[name='" + fieldName + "'], select[name='" + fieldName
                + "'], textarea[name='" + fieldName + "']\").val([");

        if (fieldValue instanceof Object[]) {
            Object[] valueArray = (Object[]) fieldValue;

            // Each element is converted and escaped, then joined with "\",\"" so {"a","b"} yields
            // val(["a","b"]); an empty array yields val([]).
            if (!Validators.isEmpty(valueArray)) {
                String[] stringArray = new String[valueArray.length];

                for (int j = 0; j < valueArray.length; j++) {
                    stringArray[j] = getFillValue(valueArray[j]);
                }

                script.append("\"");
                script.append(ArrayUtils.toString(stringArray, "\",\""));
                script.append("\"]);\n");

            } else {
                script.append("]);\n");
            }
        } else {
            script.append("\"" + getFillValue(fieldValue) + "\"]);\n");
        }

        return script.toString();
    }

	public static String getFillValue(Object value) {
		if (value == null) {
			return "";
		}
		
		// Dates are formatted through DateUtils.date2StringByDay instead of toString.
		if (value instanceof Date) {
			return DateUtils.date2StringByDay((Date) value);
		}
		
		// escape for a double-quoted JavaScript string literal and split "script", in any case, so it can't close the tag
		return value.toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("\r", "\\\\r").replaceAll("\n", "\\\\n").replaceAll("(?i)(scr)(ipt)", "$1\" + \"$2");
	}

    public static void main(String[] args) throws Exception {
        
    }

}
