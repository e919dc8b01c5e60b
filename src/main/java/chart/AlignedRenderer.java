/*
 * Lays out two child renderers for one axis side, a text-label renderer and a line renderer, and
 * draws each clipped to its own rectangle. updateState reads the surface's alignment and its
 * animated flag and calls one of four setup methods. Each setup method replaces both children and
 * picks a matching static alignment strategy. A strategy places the lines and the labels inside a
 * bounds rectangle with Gravity.apply, using each child's measured size. attachTo draws the lines
 * clipped to contentBounds and then the labels clipped to clipBounds, each inside a begin/end pair
 * on one shared clipping wrapper.
 */
package chart;

import android.graphics.Rect;
import android.view.Gravity;
import app.drawing.CanvasRenderer;
import com.scichart.drawing.common.RegionRenderContextWrapper;
import com.scichart.charting.visuals.axes.AxisAlignment;
import app.drawing.RenderContext;
import resources.ReleasableResource;

public final class AlignedRenderer extends SeriesRenderer implements RenderContributor {
    // Alignment strategies
    public static final AlignStrategy startEndAlign = new AlignStrategy() {
        @Override
        public void align(TextLabels labels, LineBase lines, Rect m_show, Rect m_text, Rect bounds) {
            Gravity.apply(117, lines.measuredWidth, lines.measuredHeight, bounds, m_text);
            Gravity.apply(115, labels.measuredWidth, labels.measuredHeight, bounds, m_show);
        }
    };

    public static final AlignStrategy endStartAlign = new AlignStrategy() {
        @Override
        public void align(TextLabels labels, LineBase lines, Rect m_show, Rect m_text, Rect bounds) {
            Gravity.apply(115, lines.measuredWidth, lines.measuredHeight, bounds, m_text);
            Gravity.apply(117, labels.measuredWidth, labels.measuredHeight, bounds, m_show);
        }
    };

    /**
     * Same shape as the two strategies above with a second pair of gravity values; bottomTopAlign
     * uses the same pair swapped.
     */
    public static final AlignStrategy topBottomAlign = new AlignStrategy() {
        @Override
        public void align(TextLabels labels, LineBase lines, Rect m_show, Rect m_text, Rect bounds) {
            Gravity.apply(87, lines.measuredWidth, lines.measuredHeight, bounds, m_text);
            Gravity.apply(55, labels.measuredWidth, labels.measuredHeight, bounds, m_show);
        }
    };

    public static final AlignStrategy bottomTopAlign = new AlignStrategy() {
        @Override
        public void align(TextLabels labels, LineBase lines, Rect m_show, Rect m_text, Rect bounds) {
            Gravity.apply(55, lines.measuredWidth, lines.measuredHeight, bounds, m_text);
            Gravity.apply(87, labels.measuredWidth, labels.measuredHeight, bounds, m_show);
        }
    };

    /**
     * Clip rectangle for the line renderer's pass in attachTo.
     */
    public final Rect contentBounds = new Rect();
    /**
     * Clip rectangle for the label renderer's pass in attachTo.
     */
    public final Rect clipBounds = new Rect();
    /**
     * One wrapper serves both clipped passes, so each begin must be closed by end before the next
     * begin.
     */
    public final RegionRenderContextWrapper clipping = new RegionRenderContextWrapper();
    public AlignStrategy alignStrategy;
    public TextLabels contentRenderer;
    public LineBase anchorRenderer;
    public int spacingX;
    public int spacingY;

    @Override
    public final void updateState(ChartSurface model) {
        AxisAlignment hitTest = model.getHitTester();
        // The animated flag switches to a different mapping from alignment to setup method; for
        // example, Right gives center alignment when animated and start alignment otherwise.
        if (model.isAnimated()) {
            switch (hitTest) {
                case Right:
                    setupCenterAlignment();
                    break;
                case Left:
                    setupStartAlignment();
                    break;
                case Top:
                    setupOuterAlignment();
                    break;
                case Bottom:
                    setupEndAlignment();
                    break;
                case Auto:
                    // Auto uses the alternate-side flag to choose between end and center
                    // alignment.
                    if (model.isAlternateSide()) {
                        setupEndAlignment();
                    } else {
                        setupCenterAlignment();
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (hitTest) {
                case Right:
                    setupStartAlignment();
                    break;
                case Left:
                    setupCenterAlignment();
                    break;
                case Top:
                    setupEndAlignment();
                    break;
                case Bottom:
                    setupOuterAlignment();
                    break;
                case Auto:
                    // Auto chooses outer alignment for the alternate side and start alignment
                    // otherwise, then runs on into default, which does nothing.
                    if (model.isAlternateSide()) {
                        setupOuterAlignment();
                    } else {
                        setupStartAlignment();
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public final void release() {
        // Disposes both children and clears them and the strategy, so recycle and attachTo have
        // nothing to work on until updateState runs again.
        ReleasableResource.tryDispose(contentRenderer);
        ReleasableResource.tryDispose(anchorRenderer);
        contentRenderer = null;
        anchorRenderer = null;
        alignStrategy = null;
    }

    /**
     * Horizontal labels over zero-based lines, placed with bottomTopAlign; the other three setup
     * methods pair vertical or horizontal labels with a different line style and strategy in the
     * same way.
     */
    public final void setupOuterAlignment() {
        contentRenderer = new TextLabels.HorizontalTextLabels();
        anchorRenderer = new LineBase.ZeroBaseLines();
        alignStrategy = bottomTopAlign;
    }

    public final void setupCenterAlignment() {
        contentRenderer = new TextLabels.VerticalTextLabels();
        anchorRenderer = new LineBase.LeftAlignedLines();
        alignStrategy = startEndAlign;
    }

    public final void setupStartAlignment() {
        contentRenderer = new TextLabels.VerticalTextLabels();
        anchorRenderer = new LineBase.BottomAlignedLines();
        alignStrategy = endStartAlign;
    }

    public final void setupEndAlignment() {
        contentRenderer = new TextLabels.HorizontalTextLabels();
        anchorRenderer = new LineBase.TopAlignedLines();
        alignStrategy = topBottomAlign;
    }

    @Override
    public final void recycle() {
        contentRenderer.dispose();
        anchorRenderer.dispose();
    }

    @Override
    public final void attachTo(CanvasRenderer renderer, RenderContext context) {
        // Lines are drawn first inside contentBounds, then labels inside clipBounds, so where the
        // two rectangles overlap the labels are painted after the lines.
        RegionRenderContextWrapper clip = clipping;
        clip.begin(renderer, contentBounds, false);
        anchorRenderer.attachTo(clip, context);
        clip.end();
        clip.begin(renderer, clipBounds, false);
        contentRenderer.attachTo(clip, context);
        clip.end();
    }

    /**
     * Places lines and labels within bounds and writes the results into the two given rectangles.
     */
    public interface AlignStrategy {
        void align(TextLabels labels, LineBase lines, Rect content, Rect clip, Rect bounds);
    }
}
