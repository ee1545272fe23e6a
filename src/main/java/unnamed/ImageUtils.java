package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belviren.reader.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes small JPEG copies of picked images for upload and preview.
 */
public class ImageUtils {

    /** Longest side of the compressed copy, in pixels (at least). */
    private static final int MAX_SIDE = 800;
    private static final int QUALITY = 80;

    /**
     * Decodes the image at path scaled down by a power-of-two sample size and writes it as JPEG
     * into the cache folder. Returns the copy's path, or the original path when it can not be
     * decoded or written.
     */
    public static String compressImageUpload(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_SIDE || options.outHeight / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(AppContext.getContext().getCacheDir(), "compress_" + name + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getPath();
    }
}
