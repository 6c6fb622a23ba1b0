/*
 * Converts the facets list returned by Retrofit into a SearchFilterModel with
 * SearchMapper.mapFilters and passes it to the ResultCallback; failures of any kind go to
 * onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import app.search.mapper.SearchMapper
import com.ralletec.mobile.contentlive.data.model.SearchFilterModel
import com.ralletec.mobile.contentlive.data.source.remote.model.GetFacetsResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FacetsCallback(val resultHandler: ResultCallback<SearchFilterModel>) : Callback<ArrayList<GetFacetsResponse>> {

    override fun onFailure(call: Call<ArrayList<GetFacetsResponse>>, t: Throwable) {
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<ArrayList<GetFacetsResponse>>, response: Response<ArrayList<GetFacetsResponse>>) {
        if (response.isSuccessful) {
            response.body()?.apply {
                // Reads response.body() again instead of using this, but both refer to the same
                // non-null list here, so the cast holds; an empty list is still mapped and
                // reported as success.
                resultHandler.onSuccess(SearchMapper.mapFilters(response.body() as ArrayList<GetFacetsResponse>))
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))

        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
