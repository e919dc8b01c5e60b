package shadow.paint;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    public final Path path = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    /**
     * The same base color at falling alpha, so the shadow fades from the start color to the end
     * color.
     */
    public int shadowStartColor = ColorUtils.setAlphaComponent(-16777216, 68);
    public int shadowMidColor = ColorUtils.setAlphaComponent(-16777216, 20);
    public int shadowEndColor = ColorUtils.setAlphaComponent(-16777216, 0);

    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;
    /**
     * Static, so shared by every instance. Each color array has one entry per position.
     */
    public static final int[] cornerColors = new int[3];
    public static final float[] cornerPositions = new float[]{0.0F, 0.5F, 1.0F};

    public static final int[] edgeColors = new int[4];
    /**
     * The repeated 0.0 stop makes a hard step at the start of the edge gradient.
     */
    public static final float[] edgePositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

    public ShadowPaints() {
        this.shadowPaint.setColor(this.shadowStartColor);
        this.clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG.
        this.cornerShadowPaint = new Paint(4);
        this.cornerShadowPaint.setStyle(Paint.Style.FILL);
        // Copies the corner paint as it is now. Later changes to either paint do not carry over.
        this.edgeShadowPaint = new Paint(this.cornerShadowPaint);
    }
}
