package unnamed;

import com.belviren.reader.core.base.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files into Constant.PATH_Font, each under the file name its URL ends with. The
 * transfer runs on a background thread; the observer hears of it on the main thread. download,
 * cancel and the observer's calls all happen on the main thread.
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final OkHttpClient client = new OkHttpClient();
    /** The running downloads by URL. */
    private final Map<String, Disposable> running = new HashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts downloading url from the beginning; a download of the same URL still running is
     * cancelled first. The observer gets onNext as bytes arrive, then onComplete, or onError (the
     * partial file is deleted).
     */
    public void download(final String url, DownloadObserver observer) {
        cancel(url);
        Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                DownloadInfo info = new DownloadInfo(url);
                File dir = new File(Constant.PATH_Font);
                dir.mkdirs();
                File file = new File(dir, info.getFileName());
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        call.cancel();
                    }
                });
                try (Response response = call.execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            info.setProgress(info.getProgress() + read);
                            emitter.onNext(info);
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    // after cancel nobody waits for the cancelled call's failure, so tryOnError drops it
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        running.put(url, disposable);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        running.remove(url);
                    }
                })
                .subscribe(observer);
    }

    /**
     * Stops the download of url, if one runs; its observer hears nothing more.
     */
    public void cancel(String url) {
        Disposable disposable = running.remove(url);
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
