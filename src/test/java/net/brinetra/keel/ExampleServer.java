/*
 * Test helper that serves a copy of the example webapp in an embedded Jetty bound to a free
 * loopback port and lets tests send HTTP requests to it. The first call to start copies
 * example/webapp into target/example-webapp, installs a tee on System.out that also records into
 * CONSOLE, and starts the server. request and url both call start first, so a test may use them
 * without starting anything. restart stops the running server and builds a new one with extra
 * web.xml override descriptors. All state is static and shared by every test in the run.
 */
package net.brinetra.keel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs a copy of the example webapp (target/example-webapp, so tests may edit its files) in a real
 * Jetty on a loopback port, once per test run, and records what it prints on the console.
 */
public final class ExampleServer
{
    /**
     * Collects every byte printed to System.out after the first start; guarded by its own lock
     * because server threads and the test thread write and read it concurrently.
     */
    private static final ByteArrayOutputStream CONSOLE = new ByteArrayOutputStream();

    private static Server server;

    private static WebAppContext webapp;

    private ExampleServer()
    {
    }

    public static final File WEBAPP = new File("target/example-webapp");

    public static synchronized WebAppContext start() throws Exception
    {
        if (server == null)
        {
            copy(new File("example/webapp"), WEBAPP);
            start(new String[0]);
        }
        return webapp;
    }

    /**
     * Stops the webapp, then serves it again with the given override descriptors (web.xml
     * fragments, e.g. another ActionServlet init-param).
     */
    public static synchronized void restart(String... overrideDescriptors) throws Exception
    {
        // Ensures a server exists before stopping it, so restart also works as the first call of a
        // run.
        start();
        server.stop();
        start(overrideDescriptors);
    }

    private static void start(String[] overrideDescriptors) throws Exception
    {
        if (server == null)
        {
            // The tee is installed only while server is still null, which holds on the first start
            // alone; a restart finds the old, stopped server and leaves System.out wrapped only
            // once.
            final PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream()
            {
                public void write(int b)
                {
                    out.write(b);
                    synchronized (CONSOLE)
                    {
                        CONSOLE.write(b);
                    }
                }
            }, true));
        }
        // Port 0 lets the system pick a free port; callers later read the real port from the first
        // connector.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        // Inserts annotation scanning before the jetty-web.xml step so annotated classes in the
        // webapp are picked up.
        Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");
        webapp = new WebAppContext(WEBAPP.getPath(), "/");
        // Loads classes from the test classpath first, so the webapp and the tests share the same
        // framework classes and their static state, such as ActionContext.
        webapp.setParentLoaderPriority(true);
        // Restricts the container jars scanned to the apache-jsp jars.
        webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$");
        for (String descriptor : overrideDescriptors)
        {
            webapp.addOverrideDescriptor(descriptor);
        }
        server.setHandler(webapp);
        server.start();
    }

    private static void copy(File from, File to) throws IOException
    {
        if (from.isDirectory())
        {
            to.mkdirs();
            for (String name : from.list())
            {
                copy(new File(from, name), new File(to, name));
            }
        }
        else
        {
            // REPLACE_EXISTING lets a new run overwrite files copied earlier; files already in the
            // target that the source lacks are not removed.
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Everything printed on the console since the server started. */
    public static String console()
    {
        synchronized (CONSOLE)
        {
            return new String(CONSOLE.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static Response get(String path) throws Exception
    {
        return request("GET", path, null, null);
    }

    public static Response post(String path, String contentType, byte[] body) throws Exception
    {
        return request("POST", path, contentType, body);
    }

    /** Headers, if any, are given as name, value, name, value... */
    public static Response request(String method, String path, String contentType, byte[] body, String... headers)
            throws Exception
    {
        start();
        int port = ((NetworkConnector) server.getConnectors()[0]).getLocalPort();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        // Redirects are not followed, so a test can read a 302 status and its Location header.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        // Headers are read as consecutive name and value pairs.
        for (int i = 0; i < headers.length; i += 2)
        {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (body != null)
        {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body);
        }
        Response response = new Response();
        response.status = connection.getResponseCode();
        response.connection = connection;
        // For status 400 or above the error stream is read instead of the input stream; when it is
        // null the body becomes "".
        InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        response.body = in == null ? "" : read(in);
        return response;
    }

    public static String url(String path) throws Exception
    {
        start();
        return "http://127.0.0.1:" + ((NetworkConnector) server.getConnectors()[0]).getLocalPort() + path;
    }

    private static String read(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops once read returns zero or less; the body is decoded as UTF-8.
        for (int n; (n = in.read(buffer)) > 0;)
        {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The connection stays attached so header can look up response headers after the body has been
     * read.
     */
    public static class Response
    {
        public int status;

        public String body;

        public HttpURLConnection connection;

        public String header(String name)
        {
            return connection.getHeaderField(name);
        }
    }
}
