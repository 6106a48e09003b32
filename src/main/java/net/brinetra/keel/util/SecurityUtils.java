package net.brinetra.keel.util;

/**
 * SecurityUtils.
 */
public final class SecurityUtils {
    /**
     * Static helpers only; never instantiated.
     */
    private SecurityUtils() {
    }

    /**
     * Hands the value back as it is. The project's own scheme for hiding credentials in the
     * configuration is not part of this build; values are taken as written.
     * 
     * @param string the configured value
     * @return the same value
     */
    public static String decodeBySelf(String string) {
        return string;
    }
}
