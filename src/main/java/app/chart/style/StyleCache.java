/*
 * Keeps one ThemedSeriesStyle per style resource id in a static map, building it on first request
 * and passing the shared instance to a callback.
 */
package app.chart.style;

import android.content.Context;

import java.util.HashMap;

public final class StyleCache {
   // Styles are built once per style resource and reused afterwards.
   public static final HashMap styleCache = new HashMap();

   /**
    * Returns null for an id that withStyle has not built yet.
    */
   public static RenderableSeriesStyle getStyle(int styleId) {
      return (RenderableSeriesStyle)styleCache.get(styleId);
   }

   /**
    * The Context is used only on a cache miss; later calls for the same id get the first-built
    * style.
    */
   public static void withStyle(StyleCallback callback, int style, Context context) {
      RenderableSeriesStyle seriesStyle;
      if (styleCache.containsKey(style)) {
         seriesStyle = (RenderableSeriesStyle)styleCache.get(style);
      } else {
         seriesStyle = new ThemedSeriesStyle(context, style);
         styleCache.put(style, seriesStyle);
      }

      callback.apply(seriesStyle);
   }
}
