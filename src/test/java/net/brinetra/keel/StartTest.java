/*
 * Asserts that a known action renders its JSP and that the console reports the startup with its
 * time in milliseconds, then that an unknown action gives 404.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The example webapp starts in Jetty and answers through ActionServlet.
 */
public class StartTest
{
    @Test
    public void actionForwardsToItsJspAndUnknownActionIs404() throws Exception
    {
        ExampleServer.Response hello = ExampleServer.get("/hello.do?name=Keel");
        assertEquals(200, hello.status);
        assertTrue(hello.body, hello.body.contains("<p id=\"greeting\">Hello, Keel!</p>"));
        // (?s) lets .* cross line breaks, since the startup line sits somewhere inside multi-line
        // console text.
        assertTrue(ExampleServer.console(), ExampleServer.console().matches(
                "(?s).*KEEL of \\[KEEL Example\\] started by \\[/WEB-INF/actionConfig.xml\\] in \\d+ms.*"));

        assertEquals(404, ExampleServer.get("/nothing.do").status);
    }
}
