// Stand-in for a supertype of the chart library's axis interface (commercial AAR): a chart part
// that knows its Android context.
package app.framework;

import android.content.Context;

public interface ContextAware {
    Context getContext();
}
