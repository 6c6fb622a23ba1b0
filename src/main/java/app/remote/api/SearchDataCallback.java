/*
 * Forwards results to the wrapped ResultCallback and casts success data to SearchDataModel; null
 * data or a null throwable raises a NullPointerException first.
 */
package app.remote.api;

import com.ralletec.mobile.contentlive.data.model.SearchDataModel;

public final class SearchDataCallback implements Callbacks.ResultCallback {

  public final Callbacks.ResultCallback callback;

  public SearchDataCallback(Callbacks.ResultCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object data) {
    if (data == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
      throw null;
    }
    // Non-null data of any other type fails here with a ClassCastException and never reaches
    // callback.
    callback.onSuccess((SearchDataModel) data);
  }

  @Override
  public void onFailure(Throwable t) {
    if (t == null) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
      throw null;
    }
    callback.onFailure(t);
  }
}
