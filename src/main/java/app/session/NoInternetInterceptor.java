/*
 * OkHttp interceptor that checks connectivity before each request. When offline, it shows a
 * no-connection toast on the main thread and dismisses the progress dialog, but it still passes
 * the request on.
 */
package app.session;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.chat.util.ChatUtilsKt;
import app.network.callbacks.ContentLiveRequestBase;

import com.ralletec.mobile.contentlive.R;
import com.ralletec.mobile.contentlive.application.CLApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * {@link Interceptor} that shows a toast when there is no internet connection
 * before proceeding with the request.
 */
public abstract class NoInternetInterceptor implements Interceptor, ContentLiveRequestBase {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The cast needs the chain to be OkHttp's RealInterceptorChain; any other Chain type
        // throws ClassCastException.
        RealInterceptorChain chain2 = (RealInterceptorChain) chain;

        Request request = chain2.request();

        ContentLiveRequestBase requestBase = (ContentLiveRequestBase) this;

        if (!ChatUtilsKt.isNetworkConnected()) {
            Application companion = CLApplication.instance;
            // Toasts must be shown from the main thread, but interceptors run on OkHttp's call
            // threads, so the toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(companion, companion.getResources().
                    getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show());
            ChatUtilsKt.dismissProgressDialog();
        }

        // The request goes ahead even when offline, so the caller still gets OkHttp's own failure
        // for it.
        Response response = chain2.proceed(request);
        return response;
    }

}
