// Stand-in for the chart library's attach helper (commercial AAR): attaches a part's child
// component to the part's services while the part is attached, and detaches it.
package app.watermark;

import com.scichart.core.IServiceProvider;
import com.scichart.core.framework.IAttachable;

public final class Attachments {

    private Attachments() {
    }

    public static void bind(IServiceProvider owner, Object child) {
        if (child instanceof IAttachable && owner instanceof IAttachable && ((IAttachable) owner).isAttached()) {
            ((IAttachable) child).attachTo(owner.getServices());
        }
    }

    public static void unbind(IServiceProvider owner, Object child) {
        if (child instanceof IAttachable && ((IAttachable) child).isAttached()) {
            ((IAttachable) child).detach();
        }
    }
}
