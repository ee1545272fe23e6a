package com.belviren.reader.view;

/**
 * @Description: drives a page-load progress bar. preloading() starts a load and shows a first bit
 * of progress; setCurrentValue passes the page's progress on (never backwards) while a load runs
 * and at 100 ends it.
 */
public class ProgressController {

    /** Progress shown as soon as a load starts, before the page reports any. */
    private static final int PRELOAD_VALUE = 10;

    public interface ProgressListener {
        void setProgress(int progress);

        void start();

        void stop();
    }

    private final ProgressListener listener;
    private boolean loading;
    private int current;

    public ProgressController(ProgressListener listener) {
        this.listener = listener;
    }

    public void preloading() {
        loading = true;
        current = PRELOAD_VALUE;
        listener.start();
        listener.setProgress(current);
    }

    public void setCurrentValue(int value) {
        if (!loading) {
            return;
        }
        if (value > current) {
            current = Math.min(value, 100);
            listener.setProgress(current);
        }
        if (value >= 100) {
            loading = false;
            listener.stop();
        }
    }
}
