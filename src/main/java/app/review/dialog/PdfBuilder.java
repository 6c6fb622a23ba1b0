/*
 * Builds a review report as HTML and starts rendering it for PDF output. The constructor reads a
 * MessageItem into a label-to-value map for a six-row summary table. It throws if the title, clear
 * file name or duration is missing. generatePdf writes the summary rows in key order, then one
 * five-column row per DetailsItemMap comment. It stores the markup in a PdfRequest, checks the
 * name and content, and loads the markup into a new WebView. PrintWebViewClient receives that
 * WebView with the request, and errors are shown as toasts.
 */
package app.review.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.session.SessionPrefs;

import com.ralletec.mobile.contentlive.data.model.DetailsItemMap;
import com.ralletec.mobile.contentlive.data.model.MessageItem;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Ref;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PdfBuilder {
    public Context context;
    /**
     * May be null, in which case the comment table has only its header cells.
     */
    public ArrayList<DetailsItemMap> items;
    /**
     * Six summary labels in a fixed order; the constructor fills values by index, so reordering
     * this list changes which data each label shows.
     */
    public final List<String> keys;
    /**
     * Summary values keyed by the labels in keys.
     */
    public final HashMap<String, String> values = new HashMap<>();
    public final MessageItem messageItem;

    // Escapes text from the data before it is placed into the report markup.
    private static String htmlEncode(String text) {
        // Text goes through String.valueOf first, so a null field prints as the literal word
        // "null" rather than failing.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Assembles the whole report in memory, then hands it to a WebView. A failed name or content
     * check only reports through the toast listener and returns.
     */
    public final void generatePdf() {
        PdfRequest pdf;
        Context context = this.context;
        MessageItem messageItem = this.messageItem;
        if (context == null) {
            throw new NullPointerException();
        }
        pdf = new PdfRequest(context);
        // The clear file name becomes the PDF name, so a name "X" gives "X.pdf"; a null name
        // throws before anything is built.
        String pdfName = messageItem.getClearFileName();
        if (pdfName == null) {
            throw new NullPointerException();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(pdfName);
        sb.append(".pdf");
        pdf.fileName = sb.toString();
        pdf.loadOnReady = true;
        // The relative "styles.css" link in the markup resolves against this asset URL when the
        // WebView loads the content.
        pdf.baseUrl = "file:///android_asset/styles.css";
        StringBuilder sb2 = new StringBuilder();
        sb2.append("<!DOCTYPE html><html><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/>\n    <head>\n    </head>\n    <body>\n" + "<div class=\"main-container\"><div class=\"header-container\"><div class=\"hd-name-lab2\">  <!-- lab Label -->\n");
        sb2.append("Review Report");
        sb2.append("</div>  <div class=\"hd-fouth\">\n");
        sb2.append("<div class=\"boldText\">\n");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("Generated on ");
        // Gives a leading space, a short weekday name, an unpadded month number, a two-digit day,
        // the year and a 12-hour time with no AM/PM marker, in the device's default locale and
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" E, M dd yyyy hh:mm");
        Date date = new Date();
        sb3.append(simpleDateFormat.format(date));
        sb2.append(sb3.toString());
        sb2.append("</div>\n");
        sb2.append("</div>");
        sb2.append("<div class=\"tc-comments-container\">\n");
        sb2.append("            <div class=\"tc-comments-lab\">\n");
        sb2.append("        </div>\n");
        sb2.append("        <div class=\"tc-comments-body\">\n");
        sb2.append("        <div class=\"tc-comments-lab\">\n");
        sb2.append("        <table class = \"two-column\">\n");
        List<String> arrayList = new ArrayList<String>();
        // Each summary label becomes a header cell with its value beside it. Labels come from the
        // fixed list and are not encoded, while values are.
        Iterator it = this.keys.iterator();
        while (it.hasNext()) {
            String next = (String) it.next();
            String keyName = next;
            StringBuilder sb5 = new StringBuilder();
            sb5.append("<tr>\n            <tr>\n            <th>" + keyName + "\n            <td>");
            sb5.append(htmlEncode(this.values.get(next)));
            sb5.append("</td>\n            </tr>\n            </tr>");
            arrayList.add(sb5.toString());
        }
        List<String> subList = arrayList;
        StringBuilder sb6 = new StringBuilder();
        for (String append : subList) {
            sb6.append(append);
        }
        sb2.append(sb6.toString());
        sb2.append("        </div>\n");
        sb2.append("        </table>\n");
        sb2.append("        </div>");
        sb2.append("<div class=\"tc-comments-body\">\n");
        sb2.append("            <table class = \"multiple-column\">\n");
        sb2.append("            ");
        // The five header cells must match the order of the cells written for each comment below.
        List observed = kotlin.collections.CollectionsKt.listOf(new String[]{"S.No", "Review Type", "Timecode", "Added by", "Comments"});
        StringBuilder sb7 = new StringBuilder();
        for (Object next2 : observed) {
            sb7.append("<th>" + ((String) next2) + "</th>");
        }
        sb2.append(sb7.toString());
        sb2.append("</div> ");
        ArrayList<DetailsItemMap> arrayList2 = this.items;
        if (arrayList2 != null) {
            // The serial number starts at 1 and rises by one for each comment row.
            int index = 1;
            StringBuilder sb8 = new StringBuilder();
            for (DetailsItemMap item : arrayList2) {
                sb8.append(" <tr>\n");
                sb8.append("    <td class=\"tc-comments-s.no\">\n");
                sb8.append("            <div class=\"S.No\">\n");
                sb8.append("                <div>" + index + "</div>\n");
                sb8.append("            </div>\n");
                sb8.append("        </td>\n");
                sb8.append("    <td class=\"tc-comments-details-lt\">\n");
                sb8.append("            <div class=\"timecode-txt\">");
                sb8.append("        <div>");
                sb8.append(htmlEncode(item.getDisplayName()));
                sb8.append("</div>\n");
                sb8.append("            </div>\n");
                sb8.append("        </td> \n");
                sb8.append("    <td class=\"tc-comments-details-lt\">\n");
                sb8.append("            <div class=\"timecode-txt\">\n");
                sb8.append("            <div>\n");
                sb8.append("<span class=\"boldText\">IN:</span>" + htmlEncode(item.getTimeCode()));
                sb8.append("            </div>\n");
                // The IN timecode is always written, even when null. "NA" and blank OUT values
                // count as unset, and the IN/OUT comparison is case-sensitive.
                String timeCode = item.getTimeCode();
                String timeCodeOut = item.getTimeCodeOut();
                // The OUT timecode is shown only when it is set and differs from the IN timecode.
                if (!(timeCodeOut == null || StringsKt.isBlank((CharSequence) timeCodeOut)) && !timeCodeOut.equals("NA") && !StringsKt.equals(timeCode, timeCodeOut, false)) {
                    StringBuilder sb9 = new StringBuilder();
                    sb9.append("            <div>\n");
                    sb9.append("<span class=\"boldText\">OUT:</span>" + htmlEncode(timeCodeOut));
                    sb9.append("            </div>\n");
                    sb8.append(sb9.toString());
                }
                sb8.append("        </div>\n");
                sb8.append("        </td>");
                sb8.append("    <td class=\"tc-comments-added-rt\">\n");
                sb8.append("            <div class=\"added-name\">" + htmlEncode(item.getUserName()) + " <br />\n");
                sb8.append("                <span class=\"gl-cmt-added-name-date\">" + htmlEncode(item.getAddedOn()) + "</span>\n");
                sb8.append("            </div>\n");
                sb8.append("        </td>\n");
                sb8.append("    <td class=\"tc-comments-details-rt\">\n");
                sb8.append("            <div class=\"comment-txt\">" + htmlEncode(item.getComment()) + " </div>\n");
                sb8.append("        </td>\n");
                sb8.append("  </tr>");
                index++;
            }
            sb2.append(sb8.toString());
        }
        sb2.append('\n');
        sb2.append("            </table>");
        sb2.append("</div>");
        sb2.append("    </body>\n");
        sb2.append("</html>");
        String str = sb2.toString();
        // Everything after this stores the markup only in the request; nothing is written to disk
        // in this method.
        pdf.content = str;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        StringBuilder sb10 = new StringBuilder();
        sb10.append(externalStorageDirectory.getAbsolutePath());
        sb10.append("/MyPdf");
        // The output folder path is built here but not passed on.
        String pdfFilePath = sb10.toString();
        // Shows each error message as a short toast using the builder's context.
        final class ToastErrorListener implements PdfRequest.ErrorListener {
            public void onError(String errorMsg) {
                Toast.makeText(PdfBuilder.this.context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        pdf.errorListener = new ToastErrorListener();
        if (pdf.fileName.length() == 0) {
            PdfRequest.ErrorListener errorListener2 = pdf.errorListener;
            if (errorListener2 != null) {
                ((ToastErrorListener) errorListener2).onError("Pdf name must not be empty.");
                return;
            }
            return;
        } else if (pdf.content.length() > 0) {
            // The WebView is wrapped in a Ref.ObjectRef, and that holder is what
            // PrintWebViewClient receives along with the request.
            Ref.ObjectRef<WebView> webView = new Ref.ObjectRef<>();
            webView.element = new WebView(pdf.context);
            WebView webView2 = webView.element;
            if (webView2 != null) {
                // Loads the markup using the request's "text/html" MIME type and "utf-8" encoding
                // defaults, with the asset base URL for the stylesheet.
                webView2.loadDataWithBaseURL(pdf.baseUrl, pdf.content, pdf.mimeType, pdf.encoding, null);
            }
            WebView webView3 = webView.element;
            if (webView3 != null) {
                WebSettings settings = webView3.getSettings();
                if (settings != null) {
                    settings.setJavaScriptEnabled(true);
                }
            }
            WebView webView4 = webView.element;
            if (webView4 != null) {
                // Passing true clears the disk cache as well, so the WebView does not reuse cached
                // files from an earlier load.
                webView4.clearCache(true);
            }
            WebView webView5 = webView.element;
            if (webView5 != null) {
                webView5.setWebViewClient(new PrintWebViewClient(pdf, webView));
            }
        } else {
            PdfRequest.ErrorListener errorListener3 = pdf.errorListener;
            if (errorListener3 != null) {
                ((ToastErrorListener) errorListener3).onError("Empty or null content");
                return;
            }
            return;
        }
    }

    /**
     * Fills one value for each of the six labels from the message and the session. It throws
     * NullPointerException where a required field is missing, and NumberFormatException for a
     * non-numeric duration.
     */
    public PdfBuilder(Context context, ArrayList<DetailsItemMap> items, MessageItem messageItem) {
        super();
        this.context = context;
        this.items = items;
        this.keys = kotlin.collections.CollectionsKt.listOf(new String[]{"TITLE", "CHANNEL NAME", "EPISODE NAME", "SEASON ID", "CLEAR ID", "DURATION"});
        this.messageItem = messageItem;
        String title = messageItem.getDisplayName();
        // A blank or missing display name falls back to the episode name; if that is also null the
        // constructor throws.
        if (title == null || StringsKt.isBlank((CharSequence) title)) {
            HashMap values1 = this.values;
            Object obj = this.keys.get(0);
            String episodeName = messageItem.getEpisodeName();
            if (episodeName != null) {
                values1.put(obj, episodeName);
            } else {
                throw new NullPointerException();
            }
        } else {
            this.values.put(this.keys.get(0), messageItem.getDisplayName());
        }
        HashMap values2 = this.values;
        Object obj2 = this.keys.get(1);
        // The channel name comes from session preferences, so context must be usable here.
        SessionPrefs instance = SessionPrefs.getInstance(this.context);
        values2.put(obj2, instance.getChannelName());
        String episodeName2 = messageItem.getEpisodeName();
        // A blank or missing episode name becomes "NA" instead of failing.
        if (episodeName2 == null || StringsKt.isBlank((CharSequence) episodeName2)) {
            this.values.put(this.keys.get(2), "NA");
        } else {
            HashMap values3 = this.values;
            Object obj3 = this.keys.get(2);
            String episodeName3 = messageItem.getEpisodeName();
            if (episodeName3 != null) {
                values3.put(obj3, episodeName3);
            } else {
                throw new NullPointerException();
            }
        }
        String segNo = messageItem.getSegNo();
        // The segment number fills the "SEASON ID" row, with "NA" when blank or missing.
        if (segNo == null || StringsKt.isBlank((CharSequence) segNo)) {
            this.values.put(this.keys.get(3), "NA");
        } else {
            HashMap values4 = this.values;
            Object obj4 = this.keys.get(3);
            String segNo2 = messageItem.getSegNo();
            if (segNo2 != null) {
                values4.put(obj4, segNo2);
            } else {
                throw new NullPointerException();
            }
        }
        HashMap values5 = this.values;
        Object obj5 = this.keys.get(4);
        String clearFileName = messageItem.getClearFileName();
        if (clearFileName == null) {
            throw new NullPointerException();
        }
        values5.put(obj5, clearFileName);
        HashMap values6 = this.values;
        Object obj6 = this.keys.get(5);
        // The duration is whole milliseconds as text. For example, "3725042" gives 42 ms, 5 s, 2
        // min and 1 h, shown as "01:02:05:42". Milliseconds are not padded, so 5 ms prints as
        // ":5". Hours wrap at 24, and a null duration throws.
        String durationMillis = messageItem.getDuration();
        String duration = null;
        if (durationMillis != null) {
            int num = Integer.parseInt(durationMillis);
            int milliseconds = num % 1000;
            int seconds = (num / 1000) % 60;
            int minutes = (num / 60000) % 60;
            int hours = (num / 3600000) % 24;
            duration = String.format("%02d:%02d:%02d:%d", hours, minutes, seconds, milliseconds);
        }
        if (duration != null) {
            values6.put(obj6, duration);
        } else {
            throw new NullPointerException();
        }
    }
}
