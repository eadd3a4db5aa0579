// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

/**
 * A refused request: sent as {@code {"state":0,"message":...,"error_code":code}}. The app logs out on
 * codes 1 and 101 (BaseActivity.onNext).
 */
public class Fail extends Exception {
    private static final long serialVersionUID = 1L;

    /** Not logged in, or the session is unknown. */
    public static final int NOT_LOGGED_IN = 1;

    public final int code;

    public Fail(String message, int code) {
        super(message);
        this.code = code;
    }

    /** The failure a route throws when it needs a logged-in session. */
    public static Fail notLoggedIn() {
        return new Fail("请先登录", NOT_LOGGED_IN);
    }
}
