/*
 * Delivers the search configuration: a 2xx response with a body is converted by
 * SearchMapper.mapSearchConfig and passed to the listener as Any?, so the receiver must cast it;
 * every other outcome calls the listener's onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import app.search.mapper.SearchMapper
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchConfigResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Search Config callback
 */
class SearchConfigCallback(private val listener: Callbacks.ResultCallback<Any?>) : Callback<SearchConfigResponse> {

    override fun onFailure(call: Call<SearchConfigResponse>, t: Throwable) {
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<SearchConfigResponse>,
        response: Response<SearchConfigResponse>
    ) {
        if (response.isSuccessful) {
            response.body()?.let {
                val searchConfig = SearchMapper.mapSearchConfig(it)
                listener.onSuccess(searchConfig)

            } ?: run {
                onFailure(call, Throwable("Error", IOException("Response Error")))
            }
        } else {
            // This is the same generic error as in the empty-body case; the status code is dropped
            // before it reaches the listener.
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }

}
