/*
 * Sets a search bar's handwriting bounds offsets on the left and right only, leaving the top and
 * bottom at zero.
 */
package searchbar;

import com.google.android.material.search.SearchBar;

public final class SearchBarHandwriting {

    public static void setOffsets(SearchBar searchBar, float leftDp, float rightDp) {
        searchBar.setHandwritingBoundsOffsets(
                leftDp,
                0,
                rightDp,
                0
        );
    }

}
