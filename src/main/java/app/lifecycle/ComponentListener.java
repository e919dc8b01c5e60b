/*
 * Attachable component that is also told when settings change.
 */
package app.lifecycle;

import com.scichart.core.framework.IAttachable;

public interface ComponentListener extends IAttachable {
    void onSettingsChanged();
}
