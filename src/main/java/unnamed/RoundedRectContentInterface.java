package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

/**
 * Adds a single Path accessor to the Content contract.
 */
interface RoundedRectContentInterface extends Content {
    Path getPath();
}
