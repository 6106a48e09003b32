/*
 * Reads the web application's display name and description from /WEB-INF/web.xml when it is
 * constructed. The file is parsed with dom4j without validation and with a custom entity resolver.
 * Any parse or read failure is reported as a ServletException.
 */
package net.brinetra.keel.config.webapp;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import net.brinetra.keel.config.NoOpEntityResolver;
import net.brinetra.keel.util.FileUtils;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class WebAppConfig {
    private static final String WEB_XML = "/WEB-INF/web.xml";
    private String displayName;
    private String description;

    /**
     * initialize turns parse errors into IOException, and this constructor wraps that again in a
     * ServletException that names the file.
     */
    public WebAppConfig(ServletContext servletContext) throws ServletException {
        try {
            initialize(servletContext);
        } catch (IOException e) {
            throw new ServletException("Could not parse[" + WEB_XML + "]", e);
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private void initialize(ServletContext servletContext) throws IOException {
        InputStream in = servletContext.getResourceAsStream(WEB_XML);
        // false turns off DTD validation, and the resolver replaces the normal external entity
        // lookup.
        SAXReader reader = new SAXReader(false);
        reader.setEntityResolver(new NoOpEntityResolver());
        Document doc = null;
        try {
            doc = reader.read(in);
        } catch (DocumentException e) {
            // Only the message is kept; the original DocumentException is not attached as the
            // cause.
            throw new IOException(e.getMessage());
        } finally {
            // Runs whether or not parsing succeeds, so the resource stream is always closed.
            FileUtils.close(in);
        }
        Element root = doc.getRootElement();
        // dom4j's elementText gives null when the child element is missing, so either field can
        // end up null.
        this.displayName = root.elementText("display-name");
        this.description = root.elementText("description");
    }
}
