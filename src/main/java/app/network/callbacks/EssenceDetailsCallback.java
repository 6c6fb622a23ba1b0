/*
 * Adapts a Retrofit callback for the essence-details call to a ResultCallback. When a successful
 * response carries an essence-details string, Mapper.Factory maps it into a list and delivers it
 * through onSuccess. Every other outcome (transport failure, non-2xx status, empty body or null
 * string) reaches the wrapped callback's onFailure. Response problems are reported as a Throwable
 * "Error" that wraps an IOException "Response Error".
 */
package app.network.callbacks;

import app.remote.api.Callbacks;
import app.util.LogMessageBuilder;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetEssenceDetailsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.Mapper;

import java.io.IOException;

public final class EssenceDetailsCallback implements retrofit2.Callback<GetEssenceDetailsResponse> {
  public final Callbacks.ResultCallback callback;

  public EssenceDetailsCallback(Callbacks.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onFailure(retrofit2.Call<GetEssenceDetailsResponse> call, Throwable t) {
    // A null argument always ends in a NullPointerException here, either from the Kotlin check or
    // from throw null.
    if (call == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      throw null;
    }
    if (t == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      throw null;
    }
    LogMessageBuilder.create("API fail").append(new com.google.gson.Gson().toJson(t.getCause())).toString();
    callback.onFailure(t);
  }

  @Override
  public void onResponse(retrofit2.Call<GetEssenceDetailsResponse> call, retrofit2.Response<GetEssenceDetailsResponse> response) {
    if (call == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
      throw null;
    }
    if (response == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
      throw null;
    }
    LogMessageBuilder.create("API Request url:: ").append(new com.google.gson.Gson().toJson(response.raw().request().url().toString())).toString();
    new StringBuilder().append("API Request Response:: ").append(new com.google.gson.Gson().toJson(response.body())).toString();
    // isSuccessful is true only for HTTP status 200 through 299.
    if (response.isSuccessful()) {
      Object response1 = response.body();
      if (response1 != null) {
        Callbacks.ResultCallback callback = this.callback;
        Mapper.Factory factory = Mapper.Factory;
        String val = null;
        if(response1 != null) {
            val = ((GetEssenceDetailsResponse) response1).getEssenceDetails();
        }
        // A null essence-details string is reported to callback as the synthetic failure.
        if (val == null) {
          onFailure(call, new Throwable("Error", new IOException("Response Error")));
          return;
        }
        callback.onSuccess(factory.getEssenceDetailsList(val));
        return;
      }
    }
    // Reached for non-2xx statuses and empty bodies. For example, a 404 reaches the caller only as
    // the synthetic error, without the status code or the error body.
    onFailure(call, new Throwable("Error", new IOException("Response Error")));
  }
}
