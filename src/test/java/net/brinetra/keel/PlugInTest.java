/*
 * Drives the running example server through a config edit and a restart. Each step is judged by
 * what shows from outside: console lines, HTTP status codes, the Spring context object and live
 * threads. count and waitUntil read the console text afresh on every call, so the assertions
 * compare counts taken before and after an action rather than absolute numbers. Both tests share
 * one server, and their order comes from NAME_ASCENDING: configMonitor… sorts before shutdown….
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Config reload and shutdown, against the example webapp. Reload runs first, so that shutdown
 * also destroys the plug-ins that the reload left running.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlugInTest
{
    /**
     * Calls ExampleServer.start on every use. Comparing two results with assertSame shows whether
     * a reload kept the same Spring context.
     */
    private static WebApplicationContext spring() throws Exception
    {
        return WebApplicationContextUtils.getWebApplicationContext(ExampleServer.start().getServletContext());
    }

    private static int count(String text)
    {
        // A limit of -1 keeps trailing empty pieces, so n occurrences always give n+1 pieces, even
        // when the text ends the console. For example, "xAyA" split on "A" gives x, y and an empty
        // string: 3 pieces, count 2. Pattern.quote stops the brackets in the searched text from
        // being read as a regex class.
        return ExampleServer.console().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        // Polls every 200 ms for up to 20 seconds, and a deadline that has passed fails the
        // assertTrue instead of looping forever. The condition is checked before the first sleep,
        // so one that already holds returns at once.
        for (long end = System.currentTimeMillis() + 20000; !condition.call();)
        {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @Test
    public void configMonitorReloadsAnEditedInclude() throws Exception
    {
        WebApplicationContext spring = spring();
        int menus = count("Menu [/WEB-INF/menuConfig.xml] [");
        final int destroyed = count("Interceptor [change] destroyed");
        File include = new File(ExampleServer.WEBAPP, "WEB-INF/config/user.xml");
        String original = new String(Files.readAllBytes(include.toPath()), "UTF-8");
        // The pause puts the write in a later second than the file's last known modification time,
        // so a time-based change check can see it.
        Thread.sleep(1000);
        // Adds an action named added, forwarding to /index.jsp, just inside the closing package
        // tag.
        Files.write(include.toPath(), original.replace("</package>",
                "<action name=\"added\"><target name=\"success\">/index.jsp</target></action></package>").getBytes("UTF-8"));
        try
        {
            waitUntil(() -> ExampleServer.get("/user/added.do").status == 200);
            assertTrue(ExampleServer.console().contains("/WEB-INF/config/user.xml modified at "));
            assertTrue(ExampleServer.console().contains("KEEL of [KEEL Example] restarted by [/WEB-INF/actionConfig.xml]"));
            // Exactly one more menu line shows the reload loaded the menu once more. assertSame
            // then shows the Spring context object outlived the restart.
            assertEquals(menus + 1, count("Menu [/WEB-INF/menuConfig.xml] ["));
            assertSame(spring, spring());
        }
        finally
        {
            // Restoring the file in finally keeps the include unchanged for later tests even when
            // an assertion fails. This write triggers the second reload.
            Files.write(include.toPath(), original.getBytes("UTF-8"));
        }
        // both reloads have destroyed the config they replaced
        waitUntil(() -> count("Interceptor [change] destroyed") == destroyed + 2);
        // After the second reload the added action is gone again.
        assertEquals(404, ExampleServer.get("/user/added.do").status);
    }

    @Test
    public void shutdownDestroysInterceptorsAndPlugIns() throws Exception
    {
        ConfigurableApplicationContext spring = (ConfigurableApplicationContext) spring();
        // Finds the monitor threads before the restart, while they still run, by looking for
        // ConfigMonitorThread in the text of each thread's stack trace.
        List monitors = new ArrayList();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
        {
            if (java.util.Arrays.toString(thread.getValue()).contains("ConfigMonitorThread"))
            {
                monitors.add(thread.getKey());
            }
        }
        assertFalse(monitors.isEmpty());
        int destroyed = count("Interceptor [base] destroyed");

        // The restart must destroy the base interceptor exactly once more and leave the old Spring
        // context inactive.
        ExampleServer.restart();

        assertEquals(destroyed + 1, count("Interceptor [base] destroyed"));
        assertFalse(spring.isActive());
        for (int i = 0; i < monitors.size(); i++)
        {
            ((Thread) monitors.get(i)).join(10000);
            // join waits at most ten seconds per monitor, so a monitor still alive after that
            // fails the test.
            assertFalse(((Thread) monitors.get(i)).isAlive());
        }
    }
}
