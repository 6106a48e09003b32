/*
 * Runs requests against the example webapp through ExampleServer and checks interceptor behaviour
 * from response bodies, status codes, headers and captured console output.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.brinetra.keel.action.ActionContext;

import org.junit.Test;

/**
 * Interceptors and includes, against the example webapp.
 */
public class InterceptorTest
{
    @Test
    public void interceptorsRunInOrderAroundTheAction() throws Exception
    {
        // The trace shows nesting: interceptors enter from package to action and leave in reverse
        // order, with the get or post interceptor picked by the HTTP method.
        assertEquals("[package>, base>, get>, action>, <action, <get, <base, <package]",
                ExampleServer.get("/trace/run.do").body);
        assertEquals("[package>, base>, post>, action>, <action, <post, <base, <package]",
                ExampleServer.post("/trace/run.do", "text/plain", new byte[0]).body);
        ExampleServer.Response broken = ExampleServer.get("/trace/broken.do");
        assertEquals(500, broken.status);
        // An action naming an interceptor that is not defined fails with status 500 and the lookup
        // message.
        assertTrue(broken.body, broken.body.contains("Could not find Interceptor[undefined]"));
    }

    @Test
    public void includeAddsThePackagesOfAnotherFile() throws Exception
    {
        // Starts the server first, so the configuration is loaded before it is read from
        // ActionContext.
        ExampleServer.start();
        assertEquals("/WEB-INF/config/user.xml", ActionContext.getActionConfig().getIncludes()[0].getSrc());
        assertEquals(200, ExampleServer.get("/user/list.do").status);
    }

    @Test
    public void timerPrintsPackageActionAndTime() throws Exception
    {
        ExampleServer.get("/trace/run.do");
        // Expects a console line of the package and action name joined by a dot, then the elapsed
        // milliseconds, allowing a Windows line ending.
        assertTrue(ExampleServer.console().matches("(?s).*\ntrace\\.run \\d+ ms\r?\n.*"));
    }

    @Test
    public void aroundInterceptorCanChangeTheResult() throws Exception
    {
        ExampleServer.Response response = ExampleServer.get("/trace/change.do");
        assertEquals(302, response.status);
        // The _t parameter matches what URLUtils.dynamicURL appends.
        assertTrue(response.header("Location"), response.header("Location").matches("http://[^/]+/index\\.do\\?_t=\\d+"));
    }
}
