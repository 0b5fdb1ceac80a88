package brisavio.caller.name.dialer.announcer.flash.alerts.voicecalldialer.utils;

/**
 * Builds prefixed log tags that fit the maximum tag length.
 */
public class LogUtils {

    public static final String LOG_PREFIX = "gdg_";
    public static final int MAX_LOG_TAG_LENGTH = 23;
    public static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    public static String makeLogTag(String str) {

        // Names over 19 chars (23 minus the 4-char prefix) are cut to 18 chars. For example, a
        // 30-char name gives a 22-char tag. Shorter names are kept whole.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * DON'T USE THIS when obfuscating with Proguard.
     */
    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }
}
