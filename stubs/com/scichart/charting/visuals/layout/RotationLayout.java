// Stand-in for the chart library's com.scichart.charting.visuals.layout.RotationLayout (commercial
// AAR): a ViewGroup that shows its children turned by a rotation angle.
package com.scichart.charting.visuals.layout;

import android.content.Context;
import android.widget.FrameLayout;

public class RotationLayout extends FrameLayout {

    public RotationLayout(Context context) {
        super(context);
    }

    public float getRotationAngle() {
        return getRotation();
    }

    public void setRotationAngle(float angle) {
        setRotation(angle);
    }
}
