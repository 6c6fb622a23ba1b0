package app.network.callbacks

import app.remote.api.ResultCallback
import com.ralletec.mobile.contentlive.data.model.ResponseGetInboxDetails
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import com.ralletec.mobile.contentlive.data.model.Response

/**
 * Only a 2xx reply with a body reaches onSuccess; every other outcome ends in
 * resultHandler.onFailure.
 */
class InboxDetailsCallback(val resultHandler: ResultCallback<ResponseGetInboxDetails>) : Callback<ResponseGetInboxDetails> {

    override fun onFailure(call: Call<ResponseGetInboxDetails>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ResponseGetInboxDetails>, response: Response<ResponseGetInboxDetails>) {
        if (response.isSuccessful) {
            // The elvis branch runs only when a 2xx reply has no body.
            response.body()?.apply {
                resultHandler.onSuccess(this)
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            // Shares the empty-body error; the status code is not passed on.
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
