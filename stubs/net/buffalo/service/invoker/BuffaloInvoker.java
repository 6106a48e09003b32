/*
 * Stands in for the Buffalo library's invoker (net.buffalo), written for KEEL's
 * BuffaloInterceptor; only the called members.
 */
package net.buffalo.service.invoker;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a Buffalo call (&lt;buffalo-call&gt;&lt;method&gt;NAME&lt;/method&gt; then one
 * element per argument), invokes the service's method and writes a &lt;buffalo-reply&gt;.
 */
public class BuffaloInvoker {
    private static final BuffaloInvoker instance = new BuffaloInvoker();

    public static BuffaloInvoker getInstance() {
        return instance;
    }

    public void invoke(Object service, InputStream in, Writer out) throws IOException {
        StringBuffer reply = new StringBuffer("<buffalo-reply>");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setExpandEntityReferences(false);
            Element call = factory.newDocumentBuilder().parse(in).getDocumentElement();

            String name = null;
            List args = new ArrayList();
            for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeType() != Node.ELEMENT_NODE)
                    continue;
                if ("method".equals(node.getNodeName()))
                    name = node.getTextContent().trim();
                else
                    args.add(node);
            }

            Method method = null;
            Method[] methods = service.getClass().getMethods();
            for (int i = 0; i < methods.length && method == null; i++) {
                if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == args.size())
                    method = methods[i];
            }
            if (method == null)
                throw new NoSuchMethodException(name);

            Class[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++)
                values[i] = convert((Element) args.get(i), types[i]);
            write(reply, method.invoke(service, values));
        } catch (Exception e) {
            Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
            reply.setLength(0);
            reply.append("<buffalo-reply><fault>");
            element(reply, "code", t.getClass().getName());
            element(reply, "message", t.getMessage());
            reply.append("</fault>");
        }
        reply.append("</buffalo-reply>");
        out.write(reply.toString());
        out.flush();
    }

    private Object convert(Element e, Class type) {
        String tag = e.getTagName();
        String text = e.getTextContent();
        if ("null".equals(tag))
            return null;
        if (type == Object.class)
            type = "int".equals(tag) ? Integer.class : "long".equals(tag) ? Long.class
                    : "double".equals(tag) ? Double.class : "boolean".equals(tag) ? Boolean.class : String.class;
        if (type == String.class)
            return text;
        text = text.trim();
        if (type == Boolean.class || type == boolean.class)
            return Boolean.valueOf("1".equals(text) || "true".equals(text));

        BigDecimal n = new BigDecimal(text);
        if (type == Integer.class || type == int.class)
            return Integer.valueOf(n.intValue());
        if (type == Long.class || type == long.class)
            return Long.valueOf(n.longValue());
        if (type == Short.class || type == short.class)
            return Short.valueOf(n.shortValue());
        if (type == Byte.class || type == byte.class)
            return Byte.valueOf(n.byteValue());
        if (type == Float.class || type == float.class)
            return Float.valueOf(n.floatValue());
        return Double.valueOf(n.doubleValue());
    }

    /**
     * Any value that is not null, a string, a number or a boolean is written here as a string of
     * its toString. The Buffalo library instead writes lists, maps and dates with elements of
     * their own.
     */
    private void write(StringBuffer sb, Object value) {
        if (value == null)
            sb.append("<null/>");
        else if (value instanceof String)
            element(sb, "string", value);
        else if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            element(sb, "int", value);
        else if (value instanceof Long)
            element(sb, "long", value);
        else if (value instanceof Double || value instanceof Float)
            element(sb, "double", value);
        else if (value instanceof Boolean)
            element(sb, "boolean", ((Boolean) value).booleanValue() ? "1" : "0");
        else
            element(sb, "string", value.toString());
    }

    private void element(StringBuffer sb, String tag, Object value) {
        String text = value == null ? "" : value.toString();
        sb.append('<').append(tag).append('>');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&')
                sb.append("&amp;");
            else if (c == '<')
                sb.append("&lt;");
            else if (c == '>')
                sb.append("&gt;");
            else if (c == '"')
                sb.append("&quot;");
            else
                sb.append(c);
        }
        sb.append("</").append(tag).append('>');
    }
}
