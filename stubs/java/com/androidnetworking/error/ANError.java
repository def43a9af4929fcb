/*
 * Stand-in for the Fast Android Networking library's ANError, which the Maven registry does not serve.
 * The app only receives it in ServerExecuteApi.ApiResponseListener.onError: it carries the detail of a
 * failed request.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(int errorCode, String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorCode = errorCode;
    }

    /** The HTTP status of the failed request, or 0 when no reply came. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return getMessage();
    }
}
