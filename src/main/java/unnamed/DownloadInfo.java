package unnamed;

/**
 * State of one file download: its URL, the file name taken from the URL, the total size and the
 * bytes received so far.
 */
public class DownloadInfo {

    private final String url;
    private final String fileName;
    /** Bytes in the whole file, -1 while unknown. */
    private long total = -1;
    /** Bytes received so far. */
    private long progress;

    public DownloadInfo(String url) {
        this.url = url;
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
