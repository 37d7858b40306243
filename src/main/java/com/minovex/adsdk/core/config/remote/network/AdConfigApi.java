/*
 * Declares the Retrofit endpoints for ad config, ad price and UAC info. Each is a GET under the
 * base URL with the product id as a path segment, plus caller-supplied headers and query
 * parameters. Each emits the raw response body as a String, which relies on the scalars converter
 * that RetrofitManager installs.
 */
package com.minovex.adsdk.core.config.remote.network;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AdConfigApi {
    @GET("adconfig/v5/adconfig/production/{productionId}")
    Observable<String> getAdConfig(@Path("productionId") String productionId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

    @GET("adconfig/v5/adprice/production/{productionId}")
    Observable<String> getAdPrice(@Path("productionId") String productionId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);

    @GET("adconfig/v5/uac-info/production/{productionId}")
    Observable<String> getUacInfo(@Path("productionId") String productionId, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> param);
}
