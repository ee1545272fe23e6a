/*
 * Sends form requests asynchronously through one shared OkHttpClient and posts every outcome to
 * the main thread. A transport error, or any status other than 200, reaches requestFailure.
 * Otherwise requestSuccess receives the body text, and anything it throws is logged instead of
 * reported as a failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form requests to the back end (the ApiUrls calls). The reply text, or the failure, is handed to
 * the callback on the main thread.
 */
public class HttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    public interface RequestCallback {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    /** GET with the parameters in the query. */
    public static void getFormRequest(String url, Map<String, String> params, RequestCallback callback) {
        // HttpUrl.get throws IllegalArgumentException at once, in the caller's thread, for a
        // malformed url.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), callback);
    }

    /** POST with the parameters as a form body. */
    public static void postFormRequest(String url, Map<String, String> params, RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Entries with null values are left out of the form, so {"a":"1","b":null} posts only
            // a=1.
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private static void send(final Request request, final RequestCallback callback) {
        // Built per call on the main looper, so callbacks land on the UI thread whatever thread
        // called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.requestFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // Reads the whole body here on OkHttp's background thread; string() consumes and
                // closes it, so only the text is handed on.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only exactly 200 counts as success; a 204, for example, reaches
                        // requestFailure as "HTTP 204".
                        if (code != 200) {
                            callback.requestFailure(request, new IOException("HTTP " + code));
                            return;
                        }
                        try {
                            callback.requestSuccess(body);
                        } catch (Exception e) {
                            LogUtils.printStackTrace(e);
                        }
                    }
                });
            }
        });
    }
}
