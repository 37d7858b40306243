package app.core.api;

import com.selravel.network.bean.Word;

import app.core.network.ApiConfig;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The word lookup: the phonetics and definitions of a word, from the server of ApiConfig.
 */
public class WordApi {

    public interface Api {
        /**
         * An empty list for a word the dictionary does not know.
         */
        @GET("word/{lang}/{word}")
        Observable<List<Word>> lookupWord(@Path("lang") String lang, @Path("word") String word);
    }

    private static WordApi instance;

    private final Api api;

    private WordApi() {
        api = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class);
    }

    public static synchronized WordApi getInstance() {
        if (instance == null) {
            instance = new WordApi();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
