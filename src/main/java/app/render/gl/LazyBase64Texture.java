/*
 * Holds a base64-encoded image and builds its GlTexture on first request. The text is decoded to
 * bytes and then to a bitmap, which is uploaded, cached in an AtomicReference and then recycled.
 * release empties the cache and releases the texture, so a later getTexture builds a new one.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import resources.ReleasableResource;

import java.util.concurrent.atomic.AtomicReference;

public final class LazyBase64Texture extends ReleasableResource {

  public final String base64Data;

  public LazyBase64Texture(String base64Data) {
    this.base64Data = base64Data;
  }

  public final AtomicReference<GlTexture> cachedTexture = new AtomicReference<>(null);

  public GlTexture getTexture() {
    var cachedTexture = this.cachedTexture.get();
    if (cachedTexture != null) return cachedTexture;
    // Flag 0 is Base64.DEFAULT.
    var data = Base64.decode(this.base64Data, 0);
    var bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    cachedTexture = new GlTexture(bitmap);
    cachedTexture.upload();
    this.cachedTexture.set(cachedTexture);
    bitmap.recycle();
    return cachedTexture;
  }

  @Override
  public void release() {
    // getAndSet gives the cached texture to exactly one releaser and leaves the cache empty.
    var texture = cachedTexture.getAndSet(null);
    if (texture != null) texture.release();
  }
}
