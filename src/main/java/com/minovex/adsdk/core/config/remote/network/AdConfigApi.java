package com.minovex.adsdk.core.config.remote.network;

import io.reactivex.g_2;

import java.util.Map;

import retrofit2.v.f_2;
import retrofit2.v.j_2;
import retrofit2.v.s;
import retrofit2.v.u;

/**
 * The endpoints share the v5 adconfig prefix and a productionId path segment; bodies come back as
 * raw strings for callers to parse as JSON.
 */
public interface AdConfigApi {
    @f_2("adconfig/v5/adconfig/production/{productionId}")
    g_2<String> getAdConfig(@s("productionId") String productionId, @j_2 Map<String, String> headers, @u Map<String, String> param);

    @f_2("adconfig/v5/adprice/production/{productionId}")
    g_2<String> getAdPrice(@s("productionId") String productionId, @j_2 Map<String, String> headers, @u Map<String, String> param);

    @f_2("adconfig/v5/uac-info/production/{productionId}")
    g_2<String> getUacInfo(@s("productionId") String productionId, @j_2 Map<String, String> headers, @u Map<String, String> param);
}
