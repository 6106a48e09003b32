/*
 * Runs requests against the example's view package and checks what reaches the browser. That
 * covers forwarded query strings, a global target that chains into the user list, and redirects
 * with their Location and session cookie. It also covers error lists, cache headers and the script
 * that fills a form. One test restarts the server with another config and restarts it plain in
 * finally, so later tests see the default setup again. The expected fragments mirror the example
 * pages exactly, markup and spacing included.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.Test;

/**
 * Targets, views and page helpers, through the view package of the example.
 */
public class ViewTest
{
    /**
     * Every fragment is checked against the same body, which is also the failure message, so a
     * miss prints the page.
     */
    private static void assertContains(String body, String... parts)
    {
        for (String part : parts)
        {
            assertTrue(body, body.contains(part));
        }
    }

    @Test
    public void forwardSkipsNamespaceAndCarriesParamsAsQueryString() throws Exception
    {
        ExampleServer.Response card = ExampleServer.get("/view/card.do?name=Ann&age=30");
        assertEquals(200, card.status);
        // "$card" as it is, name from the action's name, years from its age, then the preferences
        assertContains(card.body, "<p id=\"query\">from=card&name=Ann&years=30&theme=plain");
    }

    @Test
    public void globalTargetRunsUserListInTheChainAndMissingTargetFails() throws Exception
    {
        ExampleServer.Response users = ExampleServer.get("/view/cancel.do");
        assertEquals(200, users.status);
        // The chain keeps the ViewAction message and adds the user list's message after it. first
        // and last come from the two ends of the chain.
        assertContains(users.body, "<ul class=\"actionMessages\"><li>nothing saved</li><li>users listed</li></ul>",
                "<p id=\"chain\">ViewAction UserAction </p>", "<p id=\"first\">ViewAction</p>",
                "<p id=\"named\">ViewAction UserAction</p>", "<p id=\"last\">user.list</p>");

        ExampleServer.Response lost = ExampleServer.get("/view/lost.do");
        assertEquals(500, lost.status);
        // A target the action returns but never defines gives 500, naming the target and the
        // package.action pair.
        assertContains(lost.body, "ActionException: Could not get target[success]@[view.lost]");
    }

    @Test
    public void redirectCarriesParamsAndShowsSessionMessagesOnce() throws Exception
    {
        ExampleServer.Response save = ExampleServer.get("/view/save.do?name=Ann&age=30");
        assertEquals(302, save.status);
        String location = save.header("Location");
        // The port and the trailing _t value vary, so both are matched with \d+.
        assertTrue(location, location.matches(
                "http://127\\.0\\.0\\.1:\\d+/view/show\\.do\\?success=true&name=Ann&age=30&theme=plain&_t=\\d+"));
        // Only the name=value part before the first semicolon is kept, so it can be sent back as a
        // Cookie header.
        String cookie = save.header("Set-Cookie").split(";")[0];
        assertTrue(cookie, cookie.startsWith("JSESSIONID="));

        String path = new URL(location).getFile();
        // The session cookie lets the redirected page find the messages that save left in the
        // session.
        ExampleServer.Response shown = ExampleServer.request("GET", path, null, null, "Cookie", cookie);
        assertContains(shown.body, "<div class=\"successMessage\">Saved</div>",
                "<div id=\"messages\"><ul class=\"actionMessages\"><li>Ann saved</li></ul></div>");
        ExampleServer.Response again = ExampleServer.request("GET", path, null, null, "Cookie", cookie);
        // A second visit shows an empty message area, so the session messages are dropped once
        // shown.
        assertContains(again.body, "<div id=\"messages\"></div>");
    }

    @Test
    public void invalidSaveShowsAllErrorsAndTheFirstOne() throws Exception
    {
        ExampleServer.Response input = ExampleServer.get("/view/save.do");
        assertEquals(200, input.status);
        assertContains(input.body,
                "<div id=\"errors\"><ul class=\"actionErrors\"><li>Name is required</li><li>Age is required</li></ul></div>",
                "<div id=\"first\"><ul class=\"actionErrors\"><li>Name is required</li></ul></div>");
        // An invalid save shows no success message.
        assertFalse(input.body, input.body.contains("successMessage"));
    }

    @Test
    public void httpCacheOffSendsNoCacheHeadersAndPlainRedirects() throws Exception
    {
        assertNull(ExampleServer.get("/view/card.do").header("Pragma"));
        try
        {
            ExampleServer.restart("src/test/resources/view-nocache.xml");
            ExampleServer.Response card = ExampleServer.get("/view/card.do");
            assertEquals("no-cache", card.header("Pragma"));
            assertEquals("no-cache", card.header("Cache-Control"));
            String location = ExampleServer.get("/view/save.do?name=Ann&age=30").header("Location");
            // Under the no-cache config the redirect carries no _t parameter: the location ends
            // right after the preferences.
            assertTrue(location, location.endsWith("/view/show.do?success=true&name=Ann&age=30&theme=plain"));
            // the redirect's page fills the form, and the global target runs the user list
            assertContains(ExampleServer.get(new URL(location).getFile()).body, "e.value=\"Ann\";");
            assertContains(ExampleServer.get("/view/cancel.do").body, "<p id=\"chain\">ViewAction UserAction </p>");
        }
        finally
        {
            // Restarting plain in finally brings back the default config even when an assertion
            // fails.
            ExampleServer.restart();
        }
    }

    @Test
    public void formTamperFillsUserFormFromTheAction() throws Exception
    {
        ExampleServer.Response show = ExampleServer.get("/view/show.do?name=Ann&age=30&vip=true");
        // Text fields get their value assigned. A checkbox or radio group is checked where an
        // element's value equals true. In the later cases, %3C and %3E decode to the angle
        // brackets, and the split keeps the input's own letter case in both halves.
        assertContains(show.body, "document.forms[\"userForm\"]",
                "if(f&&(e=f.elements[\"name\"]))e.value=\"Ann\";", "if(f&&(e=f.elements[\"age\"]))e.value=\"30\";",
                "e[i].checked=e[i].value==\"true\";");
        // with errors the page fills the form from the request's Map of String[]: no age, no value
        assertContains(ExampleServer.get("/view/save.do?name=Bo").body, "if(f&&(e=f.elements[\"name\"]))e.value=\"Bo\";",
                "if(f&&(e=f.elements[\"age\"]))e.value=\"\";");
        // a closing script tag in any case is split so the value stays inside the script
        assertContains(ExampleServer.get("/view/show.do?name=Ann%3C/SCRIPT%3E&age=30").body,
                "e.value=\"Ann</SCR\" + \"IPT>\";");
    }
}
