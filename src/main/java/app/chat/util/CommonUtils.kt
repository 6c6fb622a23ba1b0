@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

// Part of ChatUtilsKt: the helpers that need no chat classes (progress dialog, request time stamp
// and HMAC, image headers, chunking), moved out of ChatUtilsKt.kt so that they build on their own.
package app.chat.util

import android.app.Dialog
import android.content.Context
import android.util.Base64
import android.view.WindowManager
import android.widget.TextView
import app.session.SessionPrefs
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.model.LazyHeaders
import com.ralletec.mobile.contentlive.R
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

var progressDialog: Dialog? = null

/**
 * The last chunk may be shorter. A length of 0 or less throws.
 */
fun CharSequence.chunkString(length: Int): List<String> = chunked(length)

/**
 * serverTimeDiff is taken as seconds. Example: a diff of 5 and a clock of 1000 ms give "6000".
 */
fun currentTimestampKey(context: Context): String {
    val currentTimeMillis = System.currentTimeMillis()
    return (SessionPrefs.getInstance(context).serverTimeDiff * 1000L + currentTimeMillis).toString()
}

/**
 * Keyed with the session token's UTF-8 bytes. With no token, or when key setup fails, no MAC is
 * computed. NO_WRAP keeps the result free of line breaks.
 */
fun signWithHmac(context: Context, dataToSign: String): String {
    var signatureBytes = byteArrayOf()
    try {
        val key: String? = SessionPrefs.getInstance(context).token
        if (!key.isNullOrEmpty()) {
            val secret: Key = SecretKeySpec(key.toByteArray(), "HmacSHA256")
            val mac: Mac = Mac.getInstance(secret.algorithm)
            mac.init(secret)
            signatureBytes = mac.doFinal(dataToSign.toByteArray(charset("UTF-8")))
        }
    } catch (e2: NoSuchAlgorithmException) {
        e2.printStackTrace()
    } catch (e2: UnsupportedEncodingException) {
        e2.printStackTrace()
    } catch (e2: InvalidKeyException) {
        e2.printStackTrace()
    }
    return Base64.encodeToString(signatureBytes, Base64.NO_WRAP)
}

/**
 * The dialog is built once and keeps its first context until dismissProgressDialog clears it.
 * Later calls reuse it with new content.
 */
fun showProgressDialog(context: Context, message: String?, cancelable: Boolean) {
    if (progressDialog == null) {
        progressDialog = Dialog(context, R.style.TransparentDialog)
    }
    progressDialog!!.setContentView(R.layout.dialoglayout)
    progressDialog!!.setCancelable(cancelable)
    val attributes: WindowManager.LayoutParams = progressDialog!!.window!!.attributes
    attributes.y = 50
    progressDialog!!.window!!.attributes = attributes
    progressDialog!!.findViewById<TextView>(R.id.progressText)?.text = message
    progressDialog!!.show()
}

fun buildImageHeaders(): Headers {
    val builder = LazyHeaders.Builder()
    builder.addHeader("referer", "portal.example")
    builder.addHeader("User-Agent", "iPad")
    return builder.build()
}

/**
 * The reference is cleared only when the dialog was showing.
 */
fun dismissProgressDialog() {
    val dialog = progressDialog
    if (dialog != null && dialog.isShowing) {
        dialog.dismiss()
        progressDialog = null
    }
}

fun isProgressDialogShowing(): Boolean {
    val dialog = progressDialog ?: return false
    return dialog.isShowing
}
