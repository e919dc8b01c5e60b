package app.lifecycle;

import app.component.Attachable;

/**
 * An attachable listener that is also told when settings change.
 */
public interface ComponentListener extends Attachable {
    void onSettingsChanged();
}
