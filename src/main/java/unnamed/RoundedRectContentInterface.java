package unnamed;

import android.graphics.Path;

/**
 * Adds a single Path accessor to the ContentModel contract.
 */
interface RoundedRectContentInterface extends ContentModel {
    Path getPath();
}
