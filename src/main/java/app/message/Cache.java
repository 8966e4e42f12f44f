package app.message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the message poller has seen, for this run of the app.
 */
public class Cache {
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static String get(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String key, String value) {
        values.put(key, value);
    }
}
