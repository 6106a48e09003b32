package net.brinetra.keel.util;

/**
 * Validators.
 * 
 * Simple checks on request values.
 */
public final class Validators {
    /**
     * Static helpers only; never instantiated.
     */
    private Validators() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * @return true for null or an array without elements
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * @return true if the whole string is a real date in the form "yyyy-MM-dd"
     */
    public static boolean isDate(String string) {
        return !isEmpty(string) && DateUtils.string2Date(string) != null;
    }

    /**
     * @return true if the whole string is a real date in the form "yyyy-MM-dd HH:mm:ss"
     */
    public static boolean isDateTime(String string) {
        return !isEmpty(string) && DateUtils.string2DateTime(string) != null;
    }
}
