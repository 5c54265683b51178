// Stand-in for the host SDK's request error: HTTP status (0 if none), message and cause.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {

    private final int responseCode;
    private final String message;
    private final Throwable exception;

    public HttpError(int responseCode, String message, Throwable exception) {
        this.responseCode = responseCode;
        this.message = message;
        this.exception = exception;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "HttpError{code=" + responseCode + ", message=" + message
                + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
