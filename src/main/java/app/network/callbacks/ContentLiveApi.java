package app.network.callbacks;

import j.y;

import java.util.List;
import java.util.concurrent.TimeUnit;

import m.a0;

/**
 * Eager singleton; the static block builds apiService once when the class loads.
 */
public final class ContentLiveApi implements CallbackApi {

  public static final ContentLiveApi instance = new ContentLiveApi();

  static {
    // Add Interceptor
    NetworkInterceptor interceptor = new NetworkInterceptor();
    // Build OkHttp Client with Certificate Pinning and interceptor
    y.b_2 okBuilder = new y.b_2();
    okBuilder.a(interceptor);
    j.g_2.a certificateBuilder = new j.g_2.a();
    // Each host pattern has three pins, so a connection passes when any one of them matches.
    certificateBuilder.a("*.oktapreview.com", "sha256/axSbM6RQ+19oXxudaOTdwXJbSr6f7AahxbDHFy3p8s8=");
    certificateBuilder.a("*.oktapreview.com", "sha256/k2v657xBsOVe1PQRwOsHsw3bsGT2VzIqz5K+59sNQws=");
    certificateBuilder.a("*.oktapreview.com", "sha256/WoiWRyIOVNa9ihaBciRSC7XHjliYS9VwUGOIud4PB18=");
    certificateBuilder.a("*.streamdesk.example", "sha256/L5QF3k1zWIMI9d56QPyh4RLkTxTg9eBh67NjBG+QA68=");
    certificateBuilder.a("*.streamdesk.example", "sha256/IQBnNBEiFuhj+8x6X8XLgh01V9Ic5/V3IRQLNFFc7v4=");
    certificateBuilder.a("*.streamdesk.example", "sha256/K87oWBWM9UZfyddvDfoxL+8lpNyoUB2ptGtn0fv6G2Q=");
    j.g_2 certificatePinner = certificateBuilder.a();
    i.i.b.e_2.a(certificatePinner, "CertificatePinner.Builde\u2026\n                .build()");
    okBuilder.a(certificatePinner);
    // Each of the three 60-second limits applies on its own, so a slow request can wait a minute
    // at each stage.
    okBuilder.a(60L, TimeUnit.SECONDS);
    okBuilder.b(60L, TimeUnit.SECONDS);
    okBuilder.c(60L, TimeUnit.SECONDS);
    y okHttpClient = new y(okBuilder);
    // Build Retrofit2 instance
    m.y.b_2 retrofitBuilder = new m.y.b_2();
    retrofitBuilder.a("https://api.streamdesk.example");
    m.b0.a.g_2 factory = new m.b0.a.g_2(false);
    List<m.c.a> adapterFactories = retrofitBuilder.e;
    a0.a(factory, "factory == null");
    adapterFactories.add(factory);
    retrofitBuilder.a(m.c0.a.a.b());
    retrofitBuilder.a(okHttpClient);
    Object service = retrofitBuilder.a().a(ApiService.class);
    i.i.b.e_2.a(service, "Retrofit.Builder()\n     \u2026e(ApiService::class.java)");
    apiService = (ApiService) service;
  }

  /**
   * This field is declared after the static block, but it has no initializer, so the value
   * assigned there is kept.
   */
  public static ApiService apiService;

}
