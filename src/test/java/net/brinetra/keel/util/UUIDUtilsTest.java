package net.brinetra.keel.util;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * UUIDUtils.newId gives a new 32-character hex id each call.
 */
public class UUIDUtilsTest
{
    @Test
    public void newIdIsNewHexOfThirtyTwo()
    {
        String id = UUIDUtils.newId();
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertNotEquals(id, UUIDUtils.newId());
    }
}
