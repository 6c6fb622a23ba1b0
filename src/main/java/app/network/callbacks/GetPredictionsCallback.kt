/*
 * Adapts a Retrofit predictions call to the app's result callback: a 2xx response with a body is
 * mapped by SearchMapper.mapPredictions and passed to onSuccess; anything else reaches the
 * listener's onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import app.search.mapper.SearchMapper
import com.ralletec.mobile.contentlive.data.source.remote.model.GetPredictionsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Get Predictions callback
 */
class GetPredictionsCallback(private val listener: Callbacks.ResultCallback<Any?>) :
    Callback<GetPredictionsResponse> {

    override fun onFailure(call: Call<GetPredictionsResponse>, t: Throwable) {
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<GetPredictionsResponse>,
        response: Response<GetPredictionsResponse>
    ) {
        if (response.isSuccessful) {
            response.body()?.let {
                val predictionContainer = SearchMapper.mapPredictions(it)
                listener.onSuccess(predictionContainer)

            } ?: run {
                // An empty 2xx body is reported with the same generic error as a non-2xx status,
                // so the listener cannot tell them apart.
                onFailure(call, Throwable("Error", IOException("Response Error")))
            }
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }

}
