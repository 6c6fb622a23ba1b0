/*
 * Turns a Retrofit search response into the app's result callback: a 2xx body is mapped by
 * SearchMapper.mapSearchData, typed only as Any?, and sent to onSuccess, while every other outcome
 * ends in onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks
import app.search.mapper.SearchMapper
import com.ralletec.mobile.contentlive.data.source.remote.model.SearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Search Result callback
 */
class SearchCallback(private val listener: Callbacks.ResultCallback<Any?>) : Callback<SearchResponse> {

    override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
        listener.onFailure(t)
    }

    override fun onResponse(
        call: Call<SearchResponse>,
        response: Response<SearchResponse>
    ) {
        if (response.isSuccessful) {
            response.body()?.let {
                // An exception thrown by the mapper is not caught here, so it does not reach the
                // listener's onFailure.
                val searchResult = SearchMapper.mapSearchData(it)
                listener.onSuccess(searchResult)

            } ?: run {
                onFailure(call, Throwable("Error", IOException("Response Error")))
            }
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }

}
