/*
 * Compares the exact jQuery text that ScriptUtils returns: show or hide calls from a map of
 * display styles, and val calls that set inputs, selects and textareas by name. Those values come
 * from a map, from a bean's getters, or from a single field's values. Each generated statement
 * ends with a newline.
 */
package net.brinetra.keel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * ScriptUtils writes the jQuery lines a page uses to show elements and fill its form.
 */
public class ScriptUtilsTest
{
    /**
     * getClass is a getter of every object, yet fillForm must write only the name and tags
     * properties.
     */
    public static class Bean
    {
        public String getName()
        {
            return "Ann";
        }

        public String[] getTags()
        {
            return new String[] {"a", "b"};
        }
    }

    private static String val(String name)
    {
        // The selector prefix that every fill statement shares. jQuery's val with an array sets
        // text fields and checks the boxes and options whose values are listed.
        return "$(\"input[name='" + name + "'], select[name='" + name + "'], textarea[name='" + name + "']\").val([";
    }

    @Test
    public void displayStyleHidesOnlyNone()
    {
        Map<String, String> display = new LinkedHashMap<String, String>();
        display.put("a", "none");
        display.put("b", "block");
        display.put("c", null);
        // Only the value none hides; block and even a null value show.
        assertEquals("$(\"#a\").hide();\n$(\"#b\").show();\n$(\"#c\").show();\n", ScriptUtils.displayStyle(display));
    }

    @Test
    public void fillFormFromMapAndBean()
    {
        // Map keys are turned to strings, so the Integer key 7 names the field 7.
        assertEquals(val("7") + "\"x\"]);\n", ScriptUtils.fillForm(Collections.singletonMap(7, "x")));

        String bean = ScriptUtils.fillForm(new Bean());
        assertTrue(bean, bean.contains(val("name") + "\"Ann\"]);\n"));
        assertTrue(bean, bean.contains(val("tags") + "\"a\",\"b\"]);\n"));
        assertFalse(bean, bean.contains("class"));
    }

    @Test
    public void fillFieldTakesValueArrayOrEmptyArray()
    {
        // null writes one empty string, which clears the field, while an empty array writes no
        // value at all. Numbers are quoted like strings, and an inner quote is escaped.
        assertEquals(val("f") + "\"\"]);\n", ScriptUtils.fillField("f", null));
        assertEquals(val("f") + "\"1\",\"x\\\"y\"]);\n", ScriptUtils.fillField("f", new Object[] {1, "x\"y"}));
        assertEquals(val("f") + "]);\n", ScriptUtils.fillField("f", new String[0]));
    }

    @Test
    public void getFillValueEscapesAndWritesDays()
    {
        // Quote, backslash, CR and LF get backslash escapes, and the closing script tag is split
        // into two joined literals.
        assertEquals("a\\\"b\\\\c\\r\\n</scr\" + \"ipt>", ScriptUtils.getFillValue("a\"b\\c\r\n</script>"));
        // A date keeps only its day, so the 13:30 time of day is dropped.
        assertEquals("2024-01-05", ScriptUtils.getFillValue(new GregorianCalendar(2024, 0, 5, 13, 30).getTime()));
    }
}
