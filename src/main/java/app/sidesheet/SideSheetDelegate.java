/*
 * Empty abstract base over SheetCallback that leaves its methods to subclasses.
 */
package app.sidesheet;

import com.google.android.material.sidesheet.SheetCallback;

public abstract class SideSheetDelegate implements SheetCallback {
}
