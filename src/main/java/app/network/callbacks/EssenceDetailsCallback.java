package app.network.callbacks;

import app.remote.api.Callbacks;
import common.text.StringBuilders;

import com.ralletec.mobile.contentlive.data.source.remote.model.GetEssenceDetailsResponse;
import com.ralletec.mobile.contentlive.data.source.remote.model.Mapper;

import java.io.IOException;

/**
 * Passes a call result to callback, turning the essence-details string into the list built by
 * Mapper.Factory.
 */
public final class EssenceDetailsCallback implements m.d_2<GetEssenceDetailsResponse> {
  public final Callbacks.ResultCallback callback;

  public EssenceDetailsCallback(Callbacks.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onFailure(m.b_2<GetEssenceDetailsResponse> call, Throwable t) {
    if (call == null) {
      i.i.b.e_2.a("call");
      throw null;
    }
    if (t == null) {
      i.i.b.e_2.a("t");
      throw null;
    }
    StringBuilders.of("API fail").append(new b.g.d.k_2().a(t.getCause())).toString();
    callback.onFailure(t);
  }

  @Override
  public void onResponse(m.b_2<GetEssenceDetailsResponse> call, m.x<GetEssenceDetailsResponse> response) {
    if (call == null) {
      i.i.b.e_2.a("call");
      throw null;
    }
    if (response == null) {
      i.i.b.e_2.a("response");
      throw null;
    }
    StringBuilders.of("API Request url:: ").append(new b.g.d.k_2().a(response.a.a_4.a_4.i())).toString();
    new StringBuilder().append("API Request Response:: ").append(new b.g.d.k_2().a(response.b)).toString();
    // A failed status or a null body falls through to the synthetic failure at the end.
    if (response.a()) {
      Object response1 = response.b;
      if (response1 != null) {
        Callbacks.ResultCallback callback = this.callback;
        Mapper.Factory factory = Mapper.Factory;
        String val = null;
        if(response1 != null) {
            val = ((GetEssenceDetailsResponse) response1).getEssenceDetails();
        }
        // A null essence-details string throws here instead of reporting a failure, so callback
        // receives no result.
        if (val == null) {
          i.i.b.e_2.a();
          throw null;
        }
        callback.onSuccess(factory.getEssenceDetailsList(val));
        return;
      }
    }
    // Goes through this class's onFailure, so callback always gets a Throwable whose cause is an
    // IOException with the message "Response Error".
    onFailure(call, new Throwable("Error", new IOException("Response Error")));
  }
}
