/*
 * Retrofit GET to a full URL given on each call, returning Object.
 */
package app.util;

import retrofit2.http.Url;

public interface UrlService {

    @retrofit2.http.GET
    retrofit2.Call<Object> fetchUrl(@Url String url);

}
