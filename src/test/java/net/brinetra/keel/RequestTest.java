/*
 * Sends HTTP requests to the example webapp and checks the statuses and bodies its actions
 * produce. The checks cover package lookup by URL namespace, choice of method, GET versus POST
 * mappings, URL rewriting, and binding of parameters to properties, models and method arguments.
 * They also cover validation errors and multipart uploads. The helpers pass the response body as
 * the failure message, so a failing check prints what the server sent. The expected strings mirror
 * the example's actions and pages exactly, so changing those means changing these literals.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Request handling through ActionServlet, against the example webapp.
 */
public class RequestTest
{
    private static final String FORM = "application/x-www-form-urlencoded";

    private static void assertContains(String expected, ExampleServer.Response response)
    {
        assertTrue(response.body, response.body.contains(expected));
    }

    /**
     * A failed action must answer 500 with the exception message somewhere in the page.
     */
    private static void assertFails(String message, ExampleServer.Response response)
    {
        assertEquals(500, response.status);
        assertContains(message, response);
    }

    @Test
    public void packagesAreFoundByNamespace() throws Exception
    {
        assertContains("Hello, Keel!", ExampleServer.get("/hello.do?name=Keel"));
        assertContains("<li>users listed</li>", ExampleServer.get("/user/list.do"));
        // Both an unknown namespace and an unknown action in a known package give 404, not 500.
        assertEquals(404, ExampleServer.get("/nowhere/list.do").status);
        assertEquals(404, ExampleServer.get("/user/nothing.do").status);
    }

    @Test
    public void methodAttributeChoosesTheMethodAndNoTypeRunsSimpleAction() throws Exception
    {
        assertContains("HELLO, KEEL!", ExampleServer.get("/shout.do?name=Keel"));
        assertContains("<h1>KEEL Example</h1>", ExampleServer.get("/index.do"));
    }

    @Test
    public void getAndPostMappingsHaveTheirOwnMethodsAndTheActionsDefines() throws Exception
    {
        assertContains("<form name=\"userForm\"", ExampleServer.get("/user/save.do"));
        // The posted form sets name, age and vip. role=admin comes from the action's defines, not
        // from the request.
        assertContains("saved name=Ann age=30 vip=true role=admin",
                ExampleServer.post("/user/save.do", FORM, "name=Ann&age=30&vip=true".getBytes()));
        // A GET to remove fails with 500. The message names the service, the package and the HTTP
        // method for which no mapping was found.
        assertFails("Could not get service[remove]@user for get", ExampleServer.get("/user/remove.do"));
    }

    @Test
    public void suffixAfterBangIsIgnored() throws Exception
    {
        // The part from the bang up to .do is dropped, so save!submit.do runs the same save action
        // as save.do.
        assertContains("saved name=Bo", ExampleServer.post("/user/save!submit.do", FORM, "name=Bo&age=3".getBytes()));
    }

    @Test
    public void rewrittenUrlCarriesParameters() throws Exception
    {
        // The path segment view_12_3 is rewritten into the parameters id and page, with the values
        // 12 and 3.
        assertContains("id=12 page=3 ", ExampleServer.get("/user/view_12_3.do"));
    }

    @Test
    public void parametersAndDefinesBecomePropertiesAndPrintableIsWrittenAsIs() throws Exception
    {
        ExampleServer.Response response = ExampleServer.get("/user/show.do?name=Ann&age=30&vip=true&birthday=1990-05-01");
        // Comparing the whole body shows the printable result is written without a page around it.
        // id and page stay 0 when absent, and user prints null/0 because no model values were
        // sent.
        assertEquals("id=0 page=0 name=Ann age=30 vip=true birthday=1990-05-01 role=admin user=null/0", response.body);
        assertTrue(response.header("Content-Type").startsWith("text/html"));
    }

    @Test
    public void modelsAreFilledFromParameters() throws Exception
    {
        // uid=7 fills id, so a request parameter can feed a property of another name, and vip
        // stays false when it is not sent.
        assertContains("id=7 page=0 name=Ann age=30 vip=false birthday= role=null user=Ann/30",
                ExampleServer.get("/user/model.do?name=Ann&age=30&uid=7"));
        // On profile only the model gets the values, and the action's own name and age stay null
        // and 0.
        assertContains("name=null age=0 vip=false birthday= role=null user=Bo/5",
                ExampleServer.get("/user/profile.do?name=Bo&age=5"));
    }

    @Test
    public void methodParametersAreBoundByName() throws Exception
    {
        // A value that does not parse, age=x, leaves the int at 0 instead of failing. vip=1 gives
        // true, and a repeated tags parameter becomes a two-element array.
        assertEquals("name=Ann age=0 vip=true birthday=1990-05-01 10:00:00 tags=[a, b] bean=Ann/0", ExampleServer
                .get("/user/bind.do?name=Ann&age=x&vip=1&birthday=1990-05-01+10:00:00&tags=a&tags=b").body);
        // vip=TRUE also gives true, and a day with no time binds at midnight.
        assertEquals("name=null age=41 vip=true birthday=1990-05-01 00:00:00 tags=null bean=null/41",
                ExampleServer.get("/user/bind.do?age=41&vip=TRUE&birthday=1990-05-01").body);
        // With no parameters at all, every argument takes its empty default and nothing fails.
        assertEquals("name=null age=0 vip=false birthday= tags=null bean=null/0", ExampleServer.get("/user/bind.do").body);
        // A char method parameter is not supported, and the request fails with 500 naming the
        // type.
        assertFails("Unsupported ParameterType[char]", ExampleServer.get("/user/initial.do?initial=a"));
    }

    @Test
    public void badInputLeavesErrorsAndOriginalDataForThePage() throws Exception
    {
        ExampleServer.Response response = ExampleServer.post("/user/save.do", FORM, "name=Annabelle9&age=".getBytes());
        // The name has 10 characters, over the limit of 8. Its error appears both in the page-wide
        // list and next to the field, and the rejected text is echoed back in the input.
        assertContains("<div id=\"errors\"><ul class=\"actionErrors\"><li>Name is longer than 8</li><li>Age is required</li></ul></div>", response);
        assertContains("<input name=\"name\" value=\"Annabelle9\"/><ul class=\"fieldErrors\"><li>Name is longer than 8</li></ul>", response);
    }

    @Test
    public void uploadedFileReachesTheMethodAndItsValidator() throws Exception
    {
        // The five-byte content gives size=5, and the plain note field arrives alongside the file.
        assertEquals("photo=a.txt size=5 note=hi", upload("hello").body);
        // An empty file counts as missing, so the validator reports the photo as required and the
        // method result is not printed.
        assertEquals("invalid {photo=[Photo is required]}", upload("").body);
    }

    private static ExampleServer.Response upload(String content) throws Exception
    {
        // Hand-built multipart with boundary XX: each part starts with --XX, its headers end at a
        // blank line, and --XX-- closes the body, matching the boundary named in the Content-Type.
        String body = "--XX\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhi\r\n"
                + "--XX\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XX--\r\n";
        return ExampleServer.post("/user/upload.do", "multipart/form-data; boundary=XX", body.getBytes());
    }
}
