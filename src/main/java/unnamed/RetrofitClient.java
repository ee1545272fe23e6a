package unnamed;

import com.belviren.reader.AppContext;
import com.belviren.reader.R;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit client. The back end's address is one setting: the system property
 * "reader.server.url" when it is set, else the string resource server_url. baseUrl,
 * imageBaseUrl and BASE_URL all hold it, with no trailing slash; the paths the back end hands
 * out ("/resources/...") are appended to it as they are.
 */
public class RetrofitClient {

    public static String baseUrl = serverUrl();
    public static String imageBaseUrl = baseUrl;
    public static String BASE_URL = baseUrl;

    private static RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static String serverUrl() {
        String url = System.getProperty("reader.server.url");
        if (url == null) {
            url = AppContext.getContext().getString(R.string.server_url);
        }
        return url.replaceAll("/+$", "");
    }
}
