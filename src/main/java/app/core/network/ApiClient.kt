package app.core.network

import app.prefs.Prefs
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

/**
 * Every server call of the app. The calls run on the io scheduler. The base URL is
 * ApiConfig.baseUrl(). Each request carries the logged-in user's id in the "userId" header.
 */
object ApiClient : ApiService by createService()

private fun createService(): ApiService {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // The key Account2.getUserId reads.
            val userId = Prefs.getString("userLoginInfoId", "") ?: ""
            chain.proceed(chain.request().newBuilder().header("userId", userId).build())
        }
        .build()
    return Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl())
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
