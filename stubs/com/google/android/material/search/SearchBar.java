package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/*
 * Stand-in for Material Components' SearchBar (an AAR this build can't use): a toolbar. The
 * project's handwriting helper calls only setHandwritingBoundsOffsets, which comes from View.
 */
public class SearchBar extends Toolbar {

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
