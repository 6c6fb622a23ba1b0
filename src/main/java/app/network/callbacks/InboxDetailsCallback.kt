/*
 * Passes the GetInboxDetailResponse for an inbox-detail request straight to a ResultCallback,
 * without mapping.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.ralletec.mobile.contentlive.data.source.remote.model.GetInboxDetailResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InboxDetailsCallback(val resultHandler: ResultCallback<GetInboxDetailResponse>) : Callback<GetInboxDetailResponse> {

    override fun onFailure(call: Call<GetInboxDetailResponse>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<GetInboxDetailResponse>, response: Response<GetInboxDetailResponse>) {
        // A 2xx reply with a null body, such as a 204, is not treated as success; it goes through
        // onFailure with a Throwable whose cause is an IOException, like a non-2xx reply.
        if (response.isSuccessful) {
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
