/*
 * Carries the settings for one PDF job: name, HTML content, base URL, MIME type and encoding
 * defaults, an error listener and the context.
 */
package app.review.dialog;

import android.content.Context;

public class PdfRequest {
    public String mimeType = "text/html";
    public String encoding = "utf-8";
    public String baseUrl = "";
    public String fileName = "";
    public String content = "";


    public final Context context;
    public boolean loadOnReady;

    public interface ErrorListener {
        void onError(String errorMsg);
    }

    public PdfRequest(Context context) {
        this.context = context;
    }
    public ErrorListener errorListener;

}
