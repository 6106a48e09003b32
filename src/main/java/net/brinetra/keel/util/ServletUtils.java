package net.brinetra.keel.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.brinetra.keel.action.ActionException;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * ServletUtils.
 * 
 * Helper class to deal with requests and responses.
 */
public final class ServletUtils {
    private static String charSet = "UTF-8";

    /**
     * Static helpers only; never instantiated.
     */
    private ServletUtils() {
    }

    public static void setCharSet(String charSet) {
        ServletUtils.charSet = charSet;
    }

    /**
     * Sets the charset as the request's encoding when the request names none.
     */
    public static void setCharacterEncoding(HttpServletRequest request) throws UnsupportedEncodingException {
        if (request.getCharacterEncoding() == null) {
            request.setCharacterEncoding(charSet);
        }
    }

    /**
     * Returns a new, modifiable map of parameter name to String[]. For a multipart request the
     * form fields are added as String[] and the files as FileItem[].
     * 
     * @param request the request
     * @return the parameters
     */
    public static Map getParameters(HttpServletRequest request) throws UnsupportedEncodingException {
        HashMap parameters = new HashMap(request.getParameterMap());
        if (!ServletFileUpload.isMultipartContent(request)) {
            return parameters;
        }

        List items;
        try {
            items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
        } catch (FileUploadException e) {
            throw new ActionException("Could not parse multipart request", e);
        }

        HashMap fields = new HashMap();
        HashMap files = new HashMap();
        for (int i = 0; i < items.size(); i++) {
            FileItem item = (FileItem) items.get(i);
            HashMap map = item.isFormField() ? fields : files;
            ArrayList values = (ArrayList) map.get(item.getFieldName());
            if (values == null) {
                values = new ArrayList();
                map.put(item.getFieldName(), values);
            }
            values.add(item.isFormField() ? item.getString(charSet) : item);
        }

        for (Iterator i = fields.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            List values = (List) entry.getValue();
            parameters.put(entry.getKey(), values.toArray(new String[values.size()]));
        }
        for (Iterator i = files.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            List values = (List) entry.getValue();
            parameters.put(entry.getKey(), values.toArray(new FileItem[values.size()]));
        }
        return parameters;
    }

    /**
     * Sets the headers that keep browsers from caching the response.
     */
    public static void clearCache(HttpServletResponse response) {
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0);
    }

    /**
     * Writes the content as text/html in the charset.
     */
    public static void print(HttpServletResponse response, String content) throws IOException {
        response.setContentType("text/html;charset=" + charSet);
        response.getWriter().print(content);
    }
}
