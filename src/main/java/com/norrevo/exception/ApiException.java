package com.norrevo.exception;

/**
 * A failed request: the cause, a code and a message fit to show the user.
 * Codes used by HttpManager: 1 no connection, 2 error reply (HTTP status or the server's own
 * failure state), 3 timeout, 4 anything else.
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(Throwable e, int code, String displayMessage) {
        super(displayMessage, e);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
