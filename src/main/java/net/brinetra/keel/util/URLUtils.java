package net.brinetra.keel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicLong;

import net.brinetra.keel.action.ActionException;

/**
 * URLUtils.
 * 
 * Helper class to deal with URLs of actions, which are mapped by extension, e.g.
 * "/user/save!submit.do".
 */
public final class URLUtils {
    private static String charSet = "UTF-8";

    /**
     * Starts at the current time and grows on every call, so no two dynamic URLs are the same.
     */
    private static AtomicLong dynamicValue = new AtomicLong(System.currentTimeMillis());

    /**
     * Static helpers only; never instantiated.
     */
    private URLUtils() {
    }

    public static void setCharSet(String charSet) {
        URLUtils.charSet = charSet;
    }

    /**
     * "/user/save!submit.do" gives "/user", "/list.do" gives "".
     * 
     * @param servletPath the servlet path
     * @return the namespace
     */
    public static String getNamespace(String servletPath) {
        return servletPath.substring(0, servletPath.lastIndexOf('/'));
    }

    /**
     * "/user/save!submit.do" gives "save!submit".
     * 
     * @param servletPath the servlet path
     * @return the action name
     */
    public static String getActionName(String servletPath) {
        String name = servletPath.substring(servletPath.lastIndexOf('/') + 1);
        int index = name.lastIndexOf('.');
        return index < 0 ? name : name.substring(0, index);
    }

    /**
     * "list.jsp?id=1" gives "jsp".
     * 
     * @param path the path
     * @return the extension of the last path segment, or null without one
     */
    public static String getExtension(String path) {
        int index = path.indexOf('?');
        if (index >= 0) {
            path = path.substring(0, index);
        }
        path = path.substring(path.lastIndexOf('/') + 1);
        index = path.lastIndexOf('.');
        return index < 0 ? null : path.substring(index + 1);
    }

    /**
     * Appends the query string with "?", or "&" when the path has a query already.
     * 
     * @param path        the path
     * @param queryString the query string; null or "" leaves the path unchanged
     * @return the new path
     */
    public static String addQueryString(String path, String queryString) {
        if (queryString == null || queryString.length() == 0) {
            return path;
        }
        return path + (path.indexOf('?') < 0 ? "?" : "&") + queryString;
    }

    /**
     * Appends name=value pairs, the values URL-encoded in the charset and null as empty.
     * 
     * @param path   the path
     * @param names  the parameter names
     * @param values the parameter values
     * @return the new path
     */
    public static String addQueryString(String path, String[] names, Object[] values) {
        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0; i < names.length; i++) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(names[i]).append('=');
                if (values[i] != null) {
                    sb.append(URLEncoder.encode(values[i].toString(), charSet));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new ActionException("Unsupported charset[" + charSet + "]", e);
        }
        return addQueryString(path, sb.toString());
    }

    /**
     * Adds a parameter whose value changes on every call, so a browser cannot serve the URL from
     * its cache.
     * 
     * @param path the path
     * @return the new path
     */
    public static String dynamicURL(String path) {
        return addQueryString(path, "_t=" + dynamicValue.incrementAndGet());
    }

    /**
     * URL-decodes the string.
     * 
     * @param s   the string
     * @param enc the encoding
     * @return the decoded string
     */
    public static String decode(String s, String enc) {
        try {
            return URLDecoder.decode(s, enc);
        } catch (UnsupportedEncodingException e) {
            throw new ActionException("Unsupported charset[" + enc + "]", e);
        }
    }
}
