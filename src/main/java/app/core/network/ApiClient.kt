package app.core.network

import app.prefs.Prefs
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

/**
 * Every server call of the app. The calls run on the io scheduler. The base URL is
 * ApiConfig.baseUrl(), read at each request. Each request carries the logged-in user's id in the
 * "userId" header.
 */
object ApiClient : ApiService by createService()

private fun createService(): ApiService {
    val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            // The key Account.getUserId reads.
            val userId = Prefs.getString("userLoginInfoId", "") ?: ""
            // The server setting is read at each request, so a change takes effect at once.
            val base = HttpUrl.get(ApiConfig.baseUrl())
            val url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
            chain.proceed(chain.request().newBuilder().url(url).header("userId", userId).build())
        }
        .build()
    // The data of an upload's answer (CommonResponse<Void>) is skipped. Gson would otherwise
    // reflect on Void, which a JVM with modules refuses.
    val gson = GsonBuilder()
        .registerTypeAdapter(Void::class.java, object : TypeAdapter<Void?>() {
            override fun write(out: JsonWriter, value: Void?) {
                out.nullValue()
            }

            override fun read(reader: JsonReader): Void? {
                reader.skipValue()
                return null
            }
        })
        .create()
    return Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl())
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ApiService::class.java)
}
