package app.network.callbacks

import app.remote.api.Callbacks
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResponse
import com.ralletec.mobile.contentlive.data.source.remote.model.GetObjectDetailsInBulkResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class GetObjectDetailsInBulkCallback(private val listener: Callbacks.ResultCallback<GetObjectDetailsInBulkResult?>) :
    Callback<GetObjectDetailsInBulkResponse?> {

    override fun onFailure(call: Call<GetObjectDetailsInBulkResponse?>, t: Throwable) {
        // Debug message is built but never emitted
        "API fail ${Gson().toJson(t.cause)}"
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<GetObjectDetailsInBulkResponse?>,
        response: Response<GetObjectDetailsInBulkResponse?>
    ) {
        // Debug messages are built but never emitted
        "API getObjectDetailsInBulk Request url:: ${Gson().toJson(response.raw().request().url().toString())}"
        "API getObjectDetailsInBulk Response:: ${Gson().toJson(response.body())}"
        // Only a non-null result inside a 2xx body is passed to onSuccess. A non-2xx status, an
        // empty body and a body without a result all reach onFailure with one generic error, so the
        // listener never sees the HTTP status code or error body.
        val result = if (response.isSuccessful) response.body()?.getObjectDetailsInBulkResult else null
        if (result != null) listener.onSuccess(result)
        else onFailure(call, Throwable("Error", IOException("Response Error")))
    }
}
