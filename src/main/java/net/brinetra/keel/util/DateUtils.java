package net.brinetra.keel.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DateUtils.
 * 
 * Converts between dates and strings. A new SimpleDateFormat is made for each call, since it is
 * not thread-safe.
 */
public final class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * Static helpers only; never instantiated.
     */
    private DateUtils() {
    }

    /**
     * Parses "yyyy-MM-dd".
     * 
     * @param string the string
     * @return the date, or null if the string is not a real date in that form
     */
    public static Date string2Date(String string) {
        return parse(string, DAY);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss".
     * 
     * @param string the string
     * @return the date, or null if the string is not a real date in that form
     */
    public static Date string2DateTime(String string) {
        return parse(string, SECOND);
    }

    /**
     * Formats as "yyyy-MM-dd"; null gives "".
     */
    public static String date2StringByDay(Date date) {
        return format(date, DAY);
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss"; null gives "".
     */
    public static String date2StringBySecond(Date date) {
        return format(date, SECOND);
    }

    /**
     * Parses the whole string strictly, so "2000-02-30" or trailing text give null.
     */
    private static Date parse(String string, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(string, position);
        return position.getIndex() == string.length() ? date : null;
    }

    private static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
