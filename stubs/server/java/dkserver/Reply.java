// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

import java.nio.charset.StandardCharsets;

/** A plain HTTP reply (file, page or error status) that is sent without the JSON envelope. */
public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply file(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }
}
