// Placeholder written by the chart issues only so that app/util/AppUtils (which chart code calls)
// compiles; the logging issue (3) owns this type: replace this file by its version.
package app.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableCache {
    private static final DrawableCache INSTANCE = new DrawableCache();

    public static DrawableCache getInstance() {
        return INSTANCE;
    }

    public Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
