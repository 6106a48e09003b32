package net.brinetra.keel.util;

import java.util.Arrays;
import java.util.List;

/**
 * ArrayUtils.
 * 
 * Helper class to deal with arrays.
 */
public final class ArrayUtils {
    /**
     * Static helpers only; never instantiated.
     */
    private ArrayUtils() {
    }

    /**
     * @return true if the array holds an element equal to value; false for a null array
     */
    public static boolean contains(Object[] array, Object value) {
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the elements of the list, which must be Strings, as an array
     */
    public static String[] toArray(List list) {
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * @return a readable list, e.g. "[main, admin]"
     */
    public static String toString(Object[] array) {
        return Arrays.toString(array);
    }

    /**
     * @return the elements joined by the separator, e.g. "a","b" for separator ","
     */
    public static String toString(Object[] array, String separator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * @return the first element, or null for a null or empty array
     */
    public static <T> T getFirst(T[] array) {
        return array == null || array.length == 0 ? null : array[0];
    }
}
