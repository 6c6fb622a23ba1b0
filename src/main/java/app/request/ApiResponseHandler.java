/*
 * Adapts a networking library's string request callbacks into ParamCallback calls, tagging each
 * call with the request code given at construction so one callback can tell several requests
 * apart. A non-null successful body goes to onValue, while a null body or an error body goes to
 * onText. Every call is skipped when no listener is set, so a handler built with a null callback
 * drops the outcome.
 */
package app.request;

import android.content.Context;

import app.callback.ParamCallback;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

/**
 * A class that handles api responses, both failed and successful
 */
public class ApiResponseHandler implements StringRequestListener {


    public ParamCallback listener;
    /**
     * Passed back unchanged as the first argument of every listener call; it changes no other
     * behaviour in this class.
     */
    public int requestCode;
    public Context context;

    public ApiResponseHandler(int requestCode, ParamCallback contentListener, Context ctx) {
        this.requestCode = requestCode;
        this.listener = contentListener;
        this.context = ctx;
    }

    /**
     * On failure the listener gets onText with this request code and the error body; onValue
     * is never called on this path.
     */
    public void onError(ANError errorResponse) {
        new StringBuilder().append("Response Code: ").append(errorResponse.getErrorCode()).append(": Error body: ").append(errorResponse.getErrorBody()).toString();
        String msg = "API FAIL API=" + requestCode + " *** RC=" + errorResponse.getErrorCode() + " *** " + errorResponse.getErrorBody();
        // The error body is forwarded as is and may be null; the numeric error code does not reach
        // the listener.
        if (listener != null) {
            listener.onText(requestCode, errorResponse.getErrorBody());
        }
    }

    /**
     * Called with the response body as a string. A null body is reported through onText with a
     * fixed message and returns early, so onValue never receives null.
     */
    public void onResponse(String result) {
        new StringBuilder().append("API SUCCESS res: ").append(requestCode).append(" *** ").append(result).toString();
        if (result == null) {
            if (listener != null) {
                listener.onText(this.requestCode, "response is null");
            }
            return;
        }
        // Every request code hands the raw response to the listener
        switch (requestCode) {
            case 1:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 5:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 6:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 7:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 8:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 9:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 10:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 11:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 14:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 15:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            case 16:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
            // Codes without a case of their own, such as 0, 12 or 13, land here and still reach
            // onValue; for example code 12 with body "ok" yields onValue(12, "ok").
            default:
                if (listener != null) {
                    listener.onValue(requestCode, result);
                }
                break;
        }
    }
}
