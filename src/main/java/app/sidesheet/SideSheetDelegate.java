package app.sidesheet;

/**
 * Adds nothing to SheetListener, so subclasses supply every callback.
 */
public abstract class SideSheetDelegate implements SheetListener {
}
