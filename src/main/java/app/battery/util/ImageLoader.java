/*
 * A one-shot builder: with() wraps a context, load() stores the resource id, and into() resolves
 * the drawable through that context's resources and sets it on the view.
 */
package app.battery.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image resource into an ImageView: with(context).load(resId).into(view).
 */
public class ImageLoader {
    private final Context context;
    /**
     * Set by load(), so into() must come after it.
     */
    private int resId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(resId));
    }
}
