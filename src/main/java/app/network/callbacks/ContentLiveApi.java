/*
 * Builds the single Retrofit proxy of ApiService once, when the class loads, and exposes it
 * through the static apiService field. The OkHttp client runs the connectivity interceptor and
 * then ServerSetting on every request. It pins certificates for two wildcard host patterns and
 * allows 60 seconds each for connect, read and write. Static initializers run in textual order, so
 * instance exists before the block runs, and apiService is set only when the block finishes.
 */
package app.network.callbacks;

import app.network.ServerSetting;

import okhttp3.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import java.util.Objects;

public final class ContentLiveApi implements CallbackApi {

  public static final ContentLiveApi instance = new ContentLiveApi();

  static {
    // Add Interceptor
    NetworkInterceptor interceptor = new NetworkInterceptor();
    // Build OkHttp Client with Certificate Pinning and interceptor
    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
    // Application interceptors run in the order they are added, so NetworkInterceptor sees each
    // request before ServerSetting does.
    okBuilder.addInterceptor(interceptor);
    okBuilder.addInterceptor(new ServerSetting());
    // Each pattern gets three pins. A TLS chain for a matching host must contain a certificate
    // that matches one of them, or the call fails; hosts that match neither pattern are not
    // pinned. A leading "*." matches exactly one subdomain label.
    okhttp3.CertificatePinner.Builder certificateBuilder = new okhttp3.CertificatePinner.Builder();
    certificateBuilder.add("*.oktapreview.com", "sha256/axSbM6RQ+19oXxudaOTdwXJbSr6f7AahxbDHFy3p8s8=");
    certificateBuilder.add("*.oktapreview.com", "sha256/k2v657xBsOVe1PQRwOsHsw3bsGT2VzIqz5K+59sNQws=");
    certificateBuilder.add("*.oktapreview.com", "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=");
    certificateBuilder.add("*.streamdesk.example", "sha256/L5QF3k1zWIMI9d56QPyh4RLkTxTg9eBh67NjBG+QA68=");
    certificateBuilder.add("*.streamdesk.example", "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4=");
    certificateBuilder.add("*.streamdesk.example", "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=");
    okhttp3.CertificatePinner certificatePinner = certificateBuilder.build();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(certificatePinner, "CertificatePinner.Builde\u2026\n                .build()");
    okBuilder.certificatePinner(certificatePinner);
    okBuilder.connectTimeout(60L, TimeUnit.SECONDS);
    okBuilder.readTimeout(60L, TimeUnit.SECONDS);
    okBuilder.writeTimeout(60L, TimeUnit.SECONDS);
    OkHttpClient okHttpClient = okBuilder.build();
    // Build Retrofit2 instance
    retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
    retrofitBuilder.baseUrl("https://api.streamdesk.example");
    retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory factory = retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create();
    List<retrofit2.CallAdapter.Factory> adapterFactories = retrofitBuilder.callAdapterFactories();
    // The RxJava2 factory is appended straight into the builder's modifiable adapter list, which
    // has the same effect as addCallAdapterFactory. The interface's Call return types are still
    // served by Retrofit's built-in adapter.
    Objects.requireNonNull(factory, "factory == null");
    adapterFactories.add(factory);
    retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    retrofitBuilder.client(okHttpClient);
    Object service = retrofitBuilder.build().create(ApiService.class);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder()\n     \u2026e(ApiService::class.java)");
    apiService = (ApiService) service;
  }

  /**
   * Assigned in the static block above; Java permits that simple assignment before this
   * declaration.
   */
  public static ApiService apiService;

}
