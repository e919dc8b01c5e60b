// Stand-in for AndroidX Preference's PreferenceViewHolder (AAR-only library): the row view of one
// preference, with a cache of the views found in it.
package androidx.preference;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mCachedViews = new SparseArray<>();

    PreferenceViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View cached = mCachedViews.get(id);
        if (cached != null) return cached;
        View found = itemView.findViewById(id);
        if (found != null) mCachedViews.put(id, found);
        return found;
    }
}
