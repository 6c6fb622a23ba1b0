/*
 * Prints a loaded WebView page. When the page finishes, it builds a print adapter named by the
 * request's fileName and, if loadOnReady is set, hands the adapter to PrintManager. Any exception
 * thrown while printing is reported through the optional errorListener.
 */
package app.review.dialog

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

/**
 * Internal webview listener.
 */
class PrintWebViewClient constructor(
    private val printer: PdfRequest,
    private val webViewHolder: Ref.ObjectRef<WebView?>
) :
    WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        val adapter: PrintDocumentAdapter? = webViewHolder.element?.createPrintDocumentAdapter(printer.fileName)
        if (null != adapter && printer.loadOnReady) {
            val printManager = printer.context.getSystemService(Context.PRINT_SERVICE) as PrintManager

            try {
                printManager.print(printer.fileName, adapter, PrintAttributes.Builder().build())
            } catch (ignore: Exception) {
                printer.errorListener?.onError("Printer is Busy")
            }
        }
        // The holder is cleared after every finish, so later page loads create no adapter and
        // print nothing.
        webViewHolder.element = null
    }
}
