package com.norrevo.exception;

/**
 * A failure reported by the server in its reply; the message is the server's own text.
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
