/*
 * Hands out reusable text labels from one shared static pool. obtain removes a pooled instance, or
 * has the pool's factory create one when the pool is empty. It then fills the label with a
 * StaticLayout sized to the text's desired width, plus the given style. measureWidth and
 * measureHeight add the style's padding to the layout size. recycleAll clears each label, returns
 * it to the pool and then empties the caller's list. Pool access is guarded by the pool's lock,
 * while the layout is built outside it.
 */
package chart;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import factory.Factory;
import app.pooling.ObjectPool;
import app.resources.Clearable;

import java.util.LinkedList;
import java.util.List;

public final class PooledTextLabel implements Clearable {
    public static final ObjectPool pool = new ObjectPool(new Factory<PooledTextLabel>() {
        @Override
        public PooledTextLabel create() {
            return new PooledTextLabel();
        }
    });
    public StaticLayout layout;
    public LabelStyle params;

    public static PooledTextLabel obtain(CharSequence text, TextPaint textPaint, LabelStyle textParams) {
        ObjectPool pool = PooledTextLabel.pool;
        Factory factory = (Factory) pool.factory;
        Clearable item;
        // Checking for an item and removing it happen under one lock, so concurrent callers each
        // remove a different pooled instance.
        synchronized (pool.lock) {
            if (((LinkedList) pool.items).size() > 0) {
                item = (Clearable) ((LinkedList) pool.items).remove();
            } else {
                item = (Clearable) factory.create();
            }
        }
        PooledTextLabel label = (PooledTextLabel) item;
        // Rounded up to whole pixels: a desired width of 40.2 gives a 41-pixel layout.
        int textWidth = (int)Math.ceil((double)Layout.getDesiredWidth(text, textPaint));
        label.layout = new StaticLayout(text, textPaint, textWidth, textParams.alignment, 1.0F, 0.0F, false);
        label.params = textParams;
        return label;
    }

    public final float measureHeight() {
        // Height plus the style's top and bottom padding. Needs a label from obtain, since clear
        // nulls both fields.
        return layout.getHeight() + params.paddingTop + params.paddingBottom;
    }

    public final float measureWidth() {
        return layout.getWidth() + params.paddingLeft + params.paddingRight;
    }

    @Override
    public final void clear() {
        layout = null;
        params = null;
    }

    /**
     * Each label is cleared before it goes back, so pooled instances hold no layout or style, and
     * the list is emptied afterwards because its labels now belong to the pool.
     */
    public static void recycleAll(List<PooledTextLabel> labels) {
        int count = labels.size();

        for(int index = 0; index < count; ++index) {
            PooledTextLabel label = labels.get(index);
            ObjectPool pool = PooledTextLabel.pool;
            label.clear();
            synchronized (pool.lock) {
                ((LinkedList) pool.items).add(label);
            }
        }

        labels.clear();
    }
}
