package network;

import android.os.Handler;
import android.os.Looper;

import com.ajju.education.R;
import com.tornevo.core.Appx;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one retrofit client. Its base URL is the string resource base_url, which points at this
 * machine; a run may point it elsewhere with the system property base_url.
 */
public class ApiClient {
    private static ApiClient instance;
    private final Retrofit retrofit;
    private final ApiService api;

    private ApiClient(String baseUrl) {
        retrofit = build(baseUrl);
        api = retrofit.create(ApiService.class);
    }

    /** A retrofit client for the base URL; replies are handled on the main thread, as retrofit does on a device. */
    public static Retrofit build(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
    }

    public static synchronized ApiClient getInstance() {
        String baseUrl = System.getProperty("base_url", Appx.instance.getString(R.string.base_url));
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public ApiService getApi() {
        return api;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
