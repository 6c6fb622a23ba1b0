// Stand-in for Fast Android Networking's ANError: the error body and HTTP code of a failed request
// (code 0 when no answer came).
package com.androidnetworking.error;

public class ANError extends Exception {
    private final String errorBody;
    private final int errorCode;

    public ANError(String errorBody, int errorCode, Throwable cause) {
        super(errorBody, cause);
        this.errorBody = errorBody;
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
