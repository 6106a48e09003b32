package net.brinetra.keel.dao;

import java.util.UUID;

/**
 * Generates random ids.
 */
public class UUIDGenerator {

    /**
     * @return a new id of 32 lowercase hexadecimal characters
     */
    public String generateHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
