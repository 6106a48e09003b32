/*
 * Produces new identifier strings in hex from a single UUIDGenerator instance shared by the whole
 * class.
 */
package net.brinetra.keel.util;

import net.brinetra.keel.dao.UUIDGenerator;

public class UUIDUtils {

    private static UUIDGenerator uuid = new UUIDGenerator();

    private UUIDUtils() {}

    public static String newId() {
        return uuid.generateHex();        
    }

    public static void main(String[] args) {
    	System.out.println(newId());
    }
        
}
