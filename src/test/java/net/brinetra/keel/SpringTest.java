package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * ContextLoaderPlugIn loads applicationContext.xml and the autowire interceptor sets its beans.
 */
public class SpringTest
{
    @Test
    public void actionGreetsThroughAutowiredBeanOfApplicationContext() throws Exception
    {
        // "Welcome" is the salutation set on the greetingService bean in applicationContext.xml.
        ExampleServer.Response response = ExampleServer.get("/spring/greet.do?name=Keel");
        assertEquals(200, response.status);
        assertTrue(response.body, response.body.contains("<p id=\"greeting\">Welcome, Keel!</p>"));
    }
}
