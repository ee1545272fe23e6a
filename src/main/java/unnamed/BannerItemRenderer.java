package unnamed;

import android.view.View;

/**
 * Fills one banner page: view is the page inflated from the item layout, data its data object.
 */
public interface BannerItemRenderer {
    void getItemView(View view, Object data);
}
