// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A success reply whose envelope carries keys beside {@code state} and {@code data}, e.g. sysinfo's
 * {@code PeopleCenterWarnCount2}.
 */
public class Envelope {
    final Object data;
    final Map<String, Object> extras = new LinkedHashMap<>();

    public Envelope(Object data) {
        this.data = data;
    }

    public Envelope with(String key, Object value) {
        extras.put(key, value);
        return this;
    }
}
