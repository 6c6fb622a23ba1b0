/*
 * Backs the player screen with LiveData streams and parsing helpers. The two fetch methods pass
 * requests to ContentApiClient and post either the result or null into secureInfo or responseBody,
 * so observers must treat null as failure. parseBitrates narrows an essence table to HTTPS
 * subtitle or caption tracks meant for browsing and rewrites their URLs. parseWatermarking
 * decrypts a Base64 payload into watermark styling on an AssetData. Button taps are mapped by view
 * tag onto playerOptions.
 */
package app.player.viewmodel

import android.net.Uri
import android.util.Base64
import android.view.View
import app.chat.util.decodeBase64
import app.remote.api.Callbacks
import app.remote.api.ContentApiClient
import app.search.model.WaterMarkRequest
import app.session.AesDecryptor
import app.session.AppState
import com.lorvolia.player.datamodels.ContentBitrates
import com.ralletec.mobile.contentlive.data.model.AssetData
import com.ralletec.mobile.contentlive.data.model.DataParser
import com.ralletec.mobile.contentlive.data.model.EssenceDetailsDataModel
import com.ralletec.mobile.contentlive.data.model.PlayerOptions
import com.ralletec.mobile.contentlive.data.model.SecureInfoBody
import com.ralletec.mobile.contentlive.data.model.WatermarkingInfoDataModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.ResponseBody
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.GeneralSecurityException

class PlayerViewModel : ViewModel() {

    val playerOptions = MutableLiveData<PlayerOptions>()
    val responseBody = MutableLiveData<ResponseBody>()
    val secureInfo = MutableLiveData<SecureInfoBody>()

    fun fetchSecureInfo(requestBody: WaterMarkRequest, header: HashMap<String, Any?>) {
        ContentApiClient.instance.getSecureInfo(requestBody, header, object : Callbacks.ResultCallback<SecureInfoBody> {
            override fun onSuccess(data: SecureInfoBody) {
                secureInfo.postValue(data)
            }

            override fun onFailure(error: Throwable) {
                // postValue can be called from any thread, and this null is the only failure
                // signal observers of secureInfo receive.
                secureInfo.postValue(null)
            }
        })
    }

    /**
     * Returns an empty list when the table is null, because the outer catch swallows every
     * exception outside the inner URL rewrite. Entries of the model's table are changed in place,
     * so the caller's model also sees the new language, version and URL.
     */
    fun parseBitrates(essenceDetailsDataModel: EssenceDetailsDataModel): ArrayList<ContentBitrates> {
        val contentBitrates = ArrayList<ContentBitrates>()
        try {
            contentBitrates.clear()
            val st_table = essenceDetailsDataModel.table ?: throw NullPointerException()

            for (i in st_table.indices) {
                // A row is kept only if protocol contains https, streamclass contains subtitle or
                // cc, and displayPREFUSAGE contains browse, each compared in lower case; a null in
                // any of these fields drops the row.
                if (st_table[i].protocol?.lowercase()?.contains("https") == true) {
                    if (st_table[i].streamclass?.lowercase()?.let { it.contains("subtitle") || it.contains("cc") } == true) {
                        val urlLength = st_table[i].streamingURL
                        // A missing URL is still processed; only an empty one is skipped
                        if (urlLength?.length == 0) {

                        } else {
                            if (st_table[i].displayPREFUSAGE?.lowercase()?.contains("browse") == true) {
                                val data_value1 = ContentBitrates()
                                var language = st_table[i].language?.toString() ?: ""
                                val version = st_table[i].asversion?.toString() ?: ""
                                val streamtype = st_table[i].streamtype
                                if (language.length == 0) {
                                    language = "Default"
                                    st_table[i].language = language
                                }
                                if (version.length == 0) {
                                } else {
                                    st_table[i].asversion = "V$version"
                                }
                                // Label example: language en, asversion 2 and streamtype VTT give
                                // enV2VTT. An empty language becomes Default, and a null
                                // streamtype is appended as the text null.
                                data_value1.text = "" + language + (st_table[i].asversion ?: "") + streamtype
                                try {
                                    // The last path segment is Base64-encoded; swap in its decoded form and force the .cttt extension
                                    val trackingAssetUri = Uri.parse(st_table[i].streamingURL)
                                    val uriLastParam = trackingAssetUri.lastPathSegment
                                            ?: // both should be same
                                            throw NullPointerException()
                                    val last_path = Base64.decode(uriLastParam.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
                                            .toString(Charset.forName("UTF-8"))

                                    var originalUrl = st_table[i].streamingURL
                                    val ass_id = trackingAssetUri.lastPathSegment
                                            ?: // both should be same
                                            throw NullPointerException()
                                    // replace removes every occurrence of the encoded segment text
                                    // in the URL, not only the final one, before the decoded
                                    // segment is appended.
                                    originalUrl = originalUrl?.replace(ass_id, "")
                                    originalUrl += last_path
                                    // The old extension runs from the last dot to the end, and
                                    // replace swaps every occurrence of that text, so a decoded
                                    // segment name.ext leaves the URL ending in name.cttt. With no
                                    // dot, lastIndexOf gives -1, substring throws, and the catch
                                    // leaves streamingURL unchanged.
                                    val file_format_temp = originalUrl.substring(originalUrl.lastIndexOf("."), originalUrl.length)
                                    val final_file_type = ".cttt"
                                    originalUrl = originalUrl.replace(file_format_temp, final_file_type)
                                    st_table[i].streamingURL = originalUrl
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                                // Uses whatever URL the row holds after the attempt, rewritten or
                                // original; a null URL becomes the text null.
                                data_value1.url = "" + st_table[i].streamingURL
                                contentBitrates.add(data_value1)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentBitrates
    }

    /**
     * Returns the same assetData it was given. Its watermark fields change only when decoding,
     * decryption and both JSON parses succeed and the parsed text is non-null; otherwise the
     * object comes back untouched.
     */
    fun parseWatermarking(wmInfo: ByteArray, assetData: AssetData): AssetData {
        var mainObject: WatermarkingInfoDataModel.WatermarkingInfoData? = null
        try {
            val encryptedDataArray = Base64.decode(wmInfo, Base64.DEFAULT)
            val aesDecryptor = AesDecryptor("AES/ECB/NoPadding")
            // The key is held in AppState as Base64 text and is decoded before use.
            val byteArray = aesDecryptor.decrypt(encryptedDataArray, AppState.key.decodeBase64())
            val string = byteArray.toString(Charset.forName("UTF-8"))
            // NoPadding strips nothing after decryption, so characters at or below space,
            // including NUL, are trimmed from both ends before parsing.
            val stJsonArrayData = DataParser.parseJson(string.trim { it <= ' ' }, WatermarkingInfoDataModel::class.java)

            val jsonArrayData = stJsonArrayData?.watermarkingInfo
                    ?: throw NullPointerException()
            // watermarkingInfo is itself JSON text, so it is parsed a second time into the data
            // object.
            mainObject = DataParser.parseJson(jsonArrayData, WatermarkingInfoDataModel.WatermarkingInfoData::class.java)
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Colours and opacity are copied even when they are null, as long as text is present.
        if (mainObject != null && mainObject.text != null) {
            assetData.waterMarkText = mainObject.text
            assetData.waterMarkBackgroundColour = mainObject.backgroundColour
            assetData.waterMarkTBackgroundOpacity = mainObject.backgroundOpacity
            assetData.waterMarkTForegroundColour = mainObject.foregroundColour
        }

        return assetData
    }

    fun fetchResponseBody(captionUrl: String, header: HashMap<String, Any>) {
        ContentApiClient.instance.getSubtitle(captionUrl, header, object : Callbacks.ResultCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                responseBody.postValue((data))
            }

            override fun onFailure(error: Throwable) {
                responseBody.postValue(null)
            }
        })
    }

    fun onPlayerButtonClick(view: View) {
        // Tags are matched as exact strings. Any other tag, including null or a non-string,
        // returns without posting, so observers see no change.
        playerOptions.postValue(when (view.tag) {
            "FULLSCREEN" -> PlayerOptions.FULLSCREEN
            "EXIST" -> PlayerOptions.EXIST
            "BACK" -> PlayerOptions.BACK
            "PLAY" -> PlayerOptions.PLAY
            "PLAYER" -> PlayerOptions.PLAYER
            "VIDEO_CONTAINER" -> PlayerOptions.VIDEO_CONTAINER
            else -> return
        })
    }

}
