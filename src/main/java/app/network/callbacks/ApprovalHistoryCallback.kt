/*
 * Delivers the approval-history response to a ResultCallback, forwarding the parsed
 * ApprovalHistoryResponse on a 2xx reply with a body and routing network errors, non-2xx codes and
 * empty bodies to the handler's onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.ApprovalHistoryResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApprovalHistoryCallback(val resultHandler: ResultCallback<ApprovalHistoryResponse>) : Callback<ApprovalHistoryResponse> {

    override fun onFailure(call: Call<ApprovalHistoryResponse>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        // The original Throwable from Retrofit, such as an IOException for a dropped connection,
        // reaches the handler unchanged.
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ApprovalHistoryResponse>, response: Response<ApprovalHistoryResponse>) {
        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url().toString())
        val urlMessage = "API Request url:: " + url
        val approvalHistory = Gson().toJson(response.body())
        val responseMessage = "API Request Response:: " + approvalHistory
        if (response.isSuccessful) {
            // apply returns the non-null body, so the elvis branch fires only when a 2xx reply has
            // no body, e.g. a 204, which is then reported as a failure.
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
