/*
 * Calls the example's remote-call actions three ways: a plain GET answered with JSON, a Burlap
 * client proxy plus a raw Burlap post, and a raw Buffalo post. The JSON test checks the object
 * shape on success and on a validation failure. The other tests check how arguments arrive and how
 * results or faults are written back.
 */
package net.brinetra.keel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;

import net.brinetra.keel.example.Meeting;
import net.brinetra.keel.example.MeetingService;

import org.json.JSONObject;
import org.junit.Test;

import com.caucho.burlap.client.BurlapProxyFactory;

/**
 * Actions behind the json, burlap and buffalo interceptors answer their clients.
 */
public class RpcTest
{
    @Test
    public void jsonHoldsPropertiesMessagesErrorsAndTarget() throws Exception
    {
        JSONObject json = new JSONObject(ExampleServer.get("/rpc/greet.do?name=Keel").body);
        assertEquals("Keel", json.getString("name"));
        assertEquals("Welcome, Keel!", json.getString("greeting"));
        assertEquals("greeted Keel", json.getJSONArray("actionMessage").getString(0));
        assertEquals(0, json.getJSONArray("actionError").length());
        assertEquals(0, json.getJSONObject("fieldError").length());
        assertEquals("success", json.getString("target"));

        json = new JSONObject(ExampleServer.get("/rpc/greet.do?name=").body);
        // An empty name fails validation, so the error is listed under its field and target
        // switches from success to input.
        assertEquals("name is required", json.getJSONObject("fieldError").getJSONArray("name").getString(0));
        assertEquals("input", json.getString("target"));
    }

    @Test
    public void burlapClientGetsBeanAndTimestampAndExceptionAsFault() throws Exception
    {
        MeetingService service = (MeetingService) new BurlapProxyFactory().create(MeetingService.class,
                ExampleServer.url("/rpc/postpone.do"));
        Meeting meeting = new Meeting();
        meeting.setTitle("Review");
        meeting.setStart(new Timestamp(1234567890123L));
        // Postponing by 30 moves the start by 30 × 60000 = 1,800,000 ms, which the next assertion
        // checks against the start sent.
        Meeting postponed = service.postpone(meeting, 30);
        assertEquals("Review", postponed.getTitle());
        assertEquals(1234567890123L + 30 * 60000L, postponed.getStart().getTime());

        // A Burlap 2.1 client cannot rebuild a Java 7+ exception (its suppressedExceptions list), so
        // the fault is read as sent.
        ExampleServer.Response fault = ExampleServer.post("/rpc/postpone.do", "text/xml", ("<burlap:call><method>postpone"
                + "</method><map><type>net.brinetra.keel.example.Meeting</type><string>title</string><string>Review"
                + "</string></map><int>30</int></burlap:call>").getBytes(StandardCharsets.UTF_8));
        // The raw call sends a meeting with a title but no start, so the service throws. The reply
        // is a Burlap fault with the code ServiceException and the exception's message.
        assertTrue(fault.body, fault.body.startsWith("<burlap:reply><fault><string>code</string><string>ServiceException"
                + "</string><string>message</string><string>meeting [Review] has no start</string>"));
    }

    @Test
    public void buffaloCallGetsReplyOfMethodResult() throws Exception
    {
        // The arguments of book follow the method element in order: a string, then an int.
        ExampleServer.Response response = ExampleServer.post("/rpc/meeting.do", "text/xml", ("<buffalo-call><method>book"
                + "</method><string>Review</string><int>12</int></buffalo-call>").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, response.status);
        // The method's string result comes back as the reply's single string element.
        assertEquals("<buffalo-reply><string>room for 12 booked for Review</string></buffalo-reply>", response.body);
    }
}
