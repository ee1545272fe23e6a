/*
 * Builder collects a context, an image url, a placeholder resource and a target view, each setter
 * returning this for chaining. builder() starts a Glide load using whatever has been set, with the
 * same resource as both the loading and the error image.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URL into an ImageView with Glide, showing a placeholder while it loads and when
 * it fails.
 */
public class ImageLoader {

    public static class Builder {
        private Context context;
        private String imgSource;
        /**
         * A drawable resource id; it stays 0 when setLoadingBitmap is never called.
         */
        private int loadingBitmap;
        private ImageView imageView;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setImgSource(String imgSource) {
            this.imgSource = imgSource;
            return this;
        }

        public Builder setLoadingBitmap(int loadingBitmap) {
            this.loadingBitmap = loadingBitmap;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        /**
         * Starts the load.
         */
        public void builder() {
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context)
                    .load(imgSource)
                    .apply(new RequestOptions().placeholder(loadingBitmap).error(loadingBitmap))
                    .into(imageView);
        }
    }
}
