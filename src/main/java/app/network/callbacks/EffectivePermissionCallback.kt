/*
 * Receives the raw EffectivePermissionResponse from Retrofit and converts it through
 * Mapper.Factory into an EffectivePermission model before notifying the ResultCallback, so callers
 * never see the wire type. Errors, non-2xx replies and empty bodies go to onFailure.
 */
package app.network.callbacks

import app.remote.api.Callbacks.ResultCallback
import com.google.gson.Gson
import com.ralletec.mobile.contentlive.data.model.EffectivePermission
import com.ralletec.mobile.contentlive.data.source.remote.model.EffectivePermissionResponse
import com.ralletec.mobile.contentlive.data.source.remote.model.Mapper
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Typed on EffectivePermissionResponse for Retrofit but on EffectivePermission for the handler;
 * because the two differ, onResponse maps the body rather than forwarding it.
 */
class EffectivePermissionCallback(val resultHandler: ResultCallback<EffectivePermission>) : Callback<EffectivePermissionResponse> {

    override fun onFailure(call: Call<EffectivePermissionResponse>, t: Throwable) {
        val errorMessage = Gson().toJson(t.cause)
        // Debug message, built but not written anywhere
        val failMessage = "API fail" + errorMessage
        resultHandler.onFailure(t)
    }

    override fun onResponse(call: Call<EffectivePermissionResponse>, response: Response<EffectivePermissionResponse>) {

        // Debug messages, built but not written anywhere
        val url = Gson().toJson(response.raw().request().url())
        val urlMessage = "API Request url permission v2:: " + url
        val header = Gson().toJson(response.raw().request().headers())
        val headerMessage = "API Request header permission v2:: " + header

        val permission = Gson().toJson(response.body())
        val permissionMessage = "API Request Response permission v2:: " + permission
        if (response.isSuccessful) {
            response.body()?.apply {
                // A new Mapper.Factory is created for each reply, and let hands the mapped model
                // to onSuccess; an exception thrown by the mapping is not caught here, so it does
                // not reach the handler's onFailure.
                Mapper.Factory().mapToEffectivePermissionModel(this).let {
                    resultHandler.onSuccess(it)
                }
            } ?: onFailure(call, Throwable("Error", IOException("Response Error")))
        } else {
            onFailure(call, Throwable("Error", IOException("Response Error")))
        }
    }
}
