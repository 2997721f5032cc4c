package com.ralsarix.kvs.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClint {

    /** The backend's address: the stand-in in stubs/ serves here for runs, the tests' server too. */
    public static final String BASE_URL = "http://localhost:8085/";
    /**
     * Created lazily on first use. getInstance is synchronized so concurrent callers share one
     * instance.
     */
    private static RetrofitClint instance;
    private final Api api;

    private RetrofitClint() {
        // Under Robolectric the main looper must be idled for these callbacks to run, as the tests
        // do.
        Handler main = new Handler(Looper.getMainLooper());
        // Gson fills model fields by their JSON key names.
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as on a device
                .callbackExecutor(main::post)
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitClint getInstance() {
        if (instance == null) {
            instance = new RetrofitClint();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
