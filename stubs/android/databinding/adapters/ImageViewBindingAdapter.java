// Stand-in for android.databinding.adapters.ImageViewBindingAdapter of the Android data binding
// library (com.android.databinding:adapters, not served): the ImageView setter the bindings call.
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    private ImageViewBindingAdapter() {
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
