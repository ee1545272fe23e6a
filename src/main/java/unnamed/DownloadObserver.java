package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a download's progress on the main thread. downloadInfo holds the latest state; it
 * stays null until the first bytes arrive.
 */
public class DownloadObserver implements Observer<DownloadInfo> {

    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo value) {
        this.downloadInfo = value;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.printStackTrace(e);
    }

    @Override
    public void onComplete() {
    }
}
