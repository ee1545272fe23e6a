package unnamed;

/**
 * State of one file download: the file name taken from its URL and the bytes received so far.
 */
public class DownloadInfo {

    private final String fileName;
    /** Bytes received so far. */
    private long progress;

    public DownloadInfo(String url) {
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
    }

    public String getFileName() {
        return fileName;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
