/*
 * Static helpers used across the app: writing Parcel fields framed by a header word and a
 * back-patched length, logging through android.util.Log under a BF/ tag prefix, testing and
 * parsing runs of eight or four chars packed into 16-bit lanes of long values, and feeding bytes
 * through AndroidAsync emitters and sinks. The Parcel writers share one pattern: beginHeader
 * reserves a length slot, the payload is written, and finishHeader must then be called with the
 * returned position to fill that slot. The Startable start and stop methods do nothing.
 */
package app.util;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.DataSink;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import app.parse.LogParser;
import com.scichart.core.observable.ObservableCollection;
import app.device.MessengerFilter;
import app.drawing.Dimensioned;
import app.drawing.RenderContext;
import checks.Guard;
import app.layout.LayoutNode;
import app.model.ItemPredicate;
import app.runtime.Startable;
import app.transfer.BufferPump;
import app.watermark.ResourceKey;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.Buffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils implements Startable {

	/**
	 * A null bundle writes nothing at all, so the field is simply absent from the parcel;
	 * otherwise the bundle is framed between beginHeader and finishHeader.
	 */
	public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
		if (bundle != null) {
			var headerSize = beginHeader(parcel, i);
			parcel.writeBundle(bundle);
			finishHeader(parcel, headerSize);
		}
	}

	/**
	 * Stores index2 into buffer[index..index+3], most significant byte first; for example
	 * 0x01020304 becomes 1, 2, 3, 4. Four bytes of room are needed from index, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void putIntBigEndian(int index, byte[] buffer, int index2) {
		buffer[index] = (byte) (index2 >>> 24);
		buffer[index + 1] = (byte) (index2 >>> 16);
		buffer[index + 2] = (byte) (index2 >>> 8);
		buffer[index + 3] = (byte) index2;
	}

	/**
	 * Same framing as writeBundleField; flags is passed through to writeToParcel, and a null
	 * parcelable writes nothing.
	 */
	public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int flags) {
		if (parcelable != null) {
			var headerSize = beginHeader(parcel, i);
			parcelable.writeToParcel(parcel, flags);
			finishHeader(parcel, headerSize);
		}
	}

	public static void writeStringField(Parcel parcel, int header, String value) {
		if (value == null) return;
		int headerSize = beginHeader(parcel, header);
		parcel.writeString(value);
		finishHeader(parcel, headerSize);
	}

	/**
	 * Writes the element count, then for each element either 0 for null or a length-prefixed
	 * payload; a null array writes nothing.
	 */
	public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelableArray, int flags) {
		if (parcelableArray != null) {
			var headerSize = beginHeader(parcel, i);
			int length = parcelableArray.length;
			parcel.writeInt(length);
			for (int i2 = 0; i2 < length; i2++) {
				Parcelable parcelable = parcelableArray[i2];
				if (parcelable == null) {
					parcel.writeInt(0);
				} else {
					// The 1 is a placeholder: the payload's start and end positions are recorded,
					// the position jumps back to overwrite the placeholder with the payload's byte
					// size, then returns to the end so later writes append.
					var i3 = parcel.dataPosition();
					parcel.writeInt(1);
					var i4 = parcel.dataPosition();
					parcelable.writeToParcel(parcel, flags);
					var i5 = parcel.dataPosition();
					parcel.setDataPosition(i3);
					parcel.writeInt(i5 - i4);
					parcel.setDataPosition(i5);
				}
			}
			finishHeader(parcel, headerSize);
		}
	}

	/**
	 * Same layout as writeParcelableArray, but each element is cast to Parcelable (a
	 * ClassCastException for any other type) and always written with flags 0.
	 */
	public static void writeParcelableList(Parcel parcel, int i, List list) {
		if (list != null) {
			var headerSize = beginHeader(parcel, i);
			int size = list.size();
			parcel.writeInt(size);
			for (int i2 = 0; i2 < size; i2++) {
				Parcelable parcelable = (Parcelable) list.get(i2);
				if (parcelable == null) {
					parcel.writeInt(0);
				} else {
					var i3 = parcel.dataPosition();
					parcel.writeInt(1);
					var i4 = parcel.dataPosition();
					parcelable.writeToParcel(parcel, 0);
					var i5 = parcel.dataPosition();
					parcel.setDataPosition(i3);
					parcel.writeInt(i5 - i4);
					parcel.setDataPosition(i5);
				}
			}
			finishHeader(parcel, headerSize);
		}
	}


	/**
	 * Writes i with its upper 16 bits forced on, then a 0 placeholder for the length, and returns
	 * the position just after that placeholder, where the payload starts. Any upper bits already
	 * set in i are lost to the OR.
	 */
	public static int beginHeader(Parcel parcel, int i) {
		parcel.writeInt(i | 0xffff0000);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/**
	 * Back-patches the length: i is the payload start from beginHeader, so the placeholder sits at
	 * i - 4. Example: a payload starting at 8 and ending at 20 writes 12 at position 4, then the
	 * position is restored to 20 so writing can continue.
	 */
	public static void finishHeader(Parcel parcel, int i) {
		var dataPosition = parcel.dataPosition();
		parcel.setDataPosition(i - 4);
		parcel.writeInt(dataPosition - i);
		parcel.setDataPosition(dataPosition);
	}

	/**
	 * Packs v1 into the low half and v2 into the high half of one int; 3 and 5 give 0x00050003. v1
	 * must fit in 16 bits, since any higher bits (a negative v1, say) are ORed over v2.
	 */
	public static void writeTwoShorts(Parcel out, int v1, int v2) {
		out.writeInt(v1 | (v2 << 16));
	}

	/**
	 * Builds a JSON object with app_key, device_id, key (the filter's processor, cast to String)
	 * and value (the filter's extras); the three checkNotNull calls run before any JSON is built.
	 * A JSONException is logged and yields null, so callers must handle a null result; other
	 * exceptions, such as a failed cast, propagate.
	 */
	public static String buildEventJson(final String applicationKey, final String deviceId, final MessengerFilter filter) {
		try {
			LogParser.checkNotNull("applicationKey == null", applicationKey);
			LogParser.checkNotNull("deviceId == null", deviceId);
			var payload = (String) filter.processor;
			LogParser.checkNotNull("key == null", payload);
			final var json = new JSONObject();
			json.put("app_key", applicationKey);
			json.put("device_id", deviceId);
			json.put("key", payload);
			json.put("value", filter.extras);
			return json.toString();
		} catch (JSONException e) {
			logException(e);
			return null;
		}
	}

	public static void logDebug(String tag, String message) {
		Log.d("BF/".concat(tag), message);
	}

	/**
	 * Logs the whole stack trace as one error message under the fixed tag BF/Exception.
	 */
	public static void logException(Throwable throwable) {
		Log.e("BF/Exception", Log.getStackTraceString(throwable));
	}

	/**
	 * Stops at the first item the predicate rejects; an empty collection returns true.
	 */
	public static boolean allMatch(ObservableCollection collection, ItemPredicate condition) {
		for (int i = 0, len = collection.size(); i < len; i++) {
			final var item = collection.get(i);
			if (!condition.test(item)) {
				return false;
			}
		}
		return true;
	}

	public static void logError(String tag, String message) {
		Log.e("BF/".concat(tag), message);
	}

	public static void logWarning(String tag, String message) {
		Log.w("BF/" + tag, message);
	}

	/**
	 * Hands event to the emitter's current data callback until the emitter pauses, no callback is
	 * set, or no bytes remain. The callback may be replaced during a call, so it is read again on
	 * every pass.
	 */
	public static void pump(DataEmitter emitter, ByteBufferList event) {

		DataCallback lastHandler = null;
		do {
			if (emitter.isPaused()) {
				break;
			}
			lastHandler = emitter.getDataCallback();
			if (lastHandler == null) {
				break;
			}
			if (event.remaining() <= 0) {
				break;
			}

			int dataLength = event.remaining();
			lastHandler.onDataAvailable(emitter, event);

			// No bytes consumed: if the same callback is still installed and the emitter is not
			// paused, another pass would repeat forever, so the buffer is recycled and an
			// exception thrown. A changed callback or a pause lets the loop go on or stop
			// normally.
			if (dataLength == event.remaining()) {
				if (lastHandler == emitter.getDataCallback()) {
					if (!emitter.isPaused()) {
						System.out.println("handler: " + lastHandler);
						event.recycle();
						throw new RuntimeException("mDataHandler failed to consume data, yet remains the mDataHandler.");
					}
				}
			}
		} while (true);

		// Leftover bytes with the emitter not paused mean the loop ended for lack of a callback;
		// they are printed and recycled, so that data is dropped. When paused, the bytes stay in
		// event for a later pump.
		if (event.remaining() != 0) {
			if (!emitter.isPaused()) {
				PrintStream printStream3 = System.out;
				printStream3.println("handler: " + lastHandler);
				printStream3.println("emitter: " + emitter);
				event.recycle();
			}
		}
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getDrawable(id);
	}

	@Override
	public void start() {

	}

	@Override
	public void stop() {

	}

	/**
	 * Looks up Looper.getMainLooper by reflection and reports whether it returned a non-null
	 * Looper; a missing class or method, denied access, or an exception inside the call all give
	 * false.
	 */
	public static boolean hasMainLooper() {
		boolean z = false;
		try {
			if (Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null) {
				z = true;
			}
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
				 InvocationTargetException e) {
			// Treated as no main looper.
		}
		return z;
	}

	/**
	 * Subtracting '0' and casting to the unsigned char type makes chars below '0' wrap to large
	 * values, so one comparison rejects both sides; ' ' gives 0xFFF0, which is not below 10.
	 */
	public static boolean isDigit(char c) {
		return (char) (c - '0') < (char) 10;
	}

	/**
	 * Packs chars i to i+7 into two longs, four 16-bit lanes each, with cArr[i] in the lowest
	 * lane; eight chars must exist from i. The offset-and-mask test is the same one parseDigits16
	 * uses, so this returns true exactly when parseDigits16 would not return -1 for the same
	 * chars.
	 */
	public static boolean isEightDigits(int i, char[] cArr) {

		final var first = (((long) cArr[i + 2]) << 32) | (((long) cArr[i + 1]) << 16) | ((long) cArr[i]) | (((long) cArr[i + 3]) << 48);
		final var second = (((long) cArr[i + 7]) << 48) | (((long) cArr[i + 5]) << 16) | (((long) cArr[i + 6]) << 32) | ((long) cArr[i + 4]);

		long combined = (first - ((long) 13511005043687472L)) | (first + ((long) 19703549022044230L)) | (second - ((long) 13511005043687472L)) | (((long) 19703549022044230L) + second);
		return ((~0x7f007f007f007fL & combined) == ((long) 0));
	}

	/**
	 * True only when both packed halves equal the constant parseDigits16 subtracts from each
	 * group, so every lane of that subtraction would be zero.
	 */
	public static boolean isEightZeroDigits(int i, char[] cArr) {

		final var first = (((long) cArr[i + 2]) << 32) | (((long) cArr[i + 1]) << 16) | ((long) cArr[i]) | (((long) cArr[i + 3]) << 48);
		final var second = (((long) cArr[i + 7]) << 48) | (((long) cArr[i + 5]) << 16) | (((long) cArr[i + 6]) << 32) | ((long) cArr[i + 4]);
		return ((first == ((long) 13511005043687472L)) && (second == ((long) 13511005043687472L)));
	}

	public static boolean isNullOrEmpty(ObservableCollection collection) {
		return (collection == null) || collection.isEmpty();
	}

	/**
	 * Rethrows only the listed throwable kinds and returns normally for anything else. Errors are
	 * thrown as they are; InterruptedException, being checked, is wrapped in a RuntimeException.
	 */
	public static void rethrowFatal(Throwable th) {
		if ((th instanceof VirtualMachineError) || (th instanceof ThreadDeath) || (th instanceof InterruptedException) || (th instanceof ClassCircularityError) || (th instanceof ClassFormatError) || (th instanceof IncompatibleClassChangeError) || (th instanceof BootstrapMethodError) || (th instanceof VerifyError)) {
			if (th instanceof Error) {
				throw (Error) th;
			} else if (th instanceof RuntimeException) {
				throw (RuntimeException) th;
			} else {
				throw new RuntimeException(th);
			}
		}

	}

	/**
	 * Compares by identity (==), not equals, so an equal but distinct object is still added; the
	 * scan is linear in the list size.
	 */
	public static void addIfAbsent(Object o, List list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i) == o) {
				return;
			}
		}
		list.add(o);
	}

	/**
	 * Returns the resource under key, as given by Guard.castIfInstance against cls, only when that
	 * is non-null and measures exactly i wide and i2 high. In every other case, including nothing
	 * cached, the entry is removed and null returned, so the caller must build a new target.
	 */
	public static Dimensioned getReusableTarget(RenderContext renderContext, ResourceKey key, int i, int i2, Class cls) {
		var dimensioned1 = (Dimensioned) Guard.castIfInstance(cls, renderContext.getResource(key));
		Dimensioned dimensioned2;
		if (dimensioned1 == null || dimensioned1.getWidth() != i || dimensioned1.getHeight() != i2) {
			renderContext.removeResource(key);
			dimensioned2 = null;
		} else {
			dimensioned2 = dimensioned1;
		}
		return dimensioned2;
	}

	/**
	 * Packs charAt(i) to charAt(i+7) in the same lane order as isEightDigits, chars i..i+3 forming
	 * the first group, and returns parseDigits16's result.
	 */
	public static int parseEightDigits(CharSequence charSequence, int i) {
		long first = ((long) charSequence.charAt(i + 2)) << 32 | ((long) charSequence.charAt(i + 3)) << 48 | ((long) charSequence.charAt(i)) | ((long) charSequence.charAt(i + 1)) << 16;
		return parseDigits16(first, ((((long) charSequence.charAt(i + 6)) << 32) | (((long) charSequence.charAt(i + 5)) << 16) | ((long) charSequence.charAt(i + 4)) | (((long) charSequence.charAt(i + 7)) << 48)));
	}

	/*
	 * Parses two groups of four packed decimal chars, or returns -1 if any char is not a digit.
	 */

	public static int parseDigits16(long first, long second) {
		final var v1 = first - ((long) 13511005043687472L);
		final var v2 = second - ((long) 13511005043687472L);
		long combined = v1 | (first + 19703549022044230L) | v2 | (second + ((long) 19703549022044230L));
		// A set bit outside the mask in any of the four combined terms means some lane is out of
		// the accepted range, so both groups are rejected together.
		if ((combined & ~0x007F007F007F007FL) != 0x000000000L) {
			return -1;
		}

		// Each group's four lanes are combined by the multiply and the top 16 bits kept; the first
		// group is scaled by 10000, so it supplies the leading four digits of the result.
		return (int) (v1 * 281475406208040961L >>> 48) * 10000 + (int) (v2 * 281475406208040961L >>> 48);
	}

	/**
	 * Unlike the digit helpers, packs charAt(v3) into the highest lane. Returns -1 unless every
	 * char is below 256 and the byte-wise range test passes; otherwise reduces each char to a
	 * 4-bit value and packs all eight into the low 32 bits, charAt(v3) in the top nibble.
	 */
	public static long parseEightBytes(CharSequence v1, int v3) {
		long first = (long) v1.charAt(v3) << 48 | (long) v1.charAt(v3 + 1) << 32
				| (long) v1.charAt(v3 + 2) << 16 | v1.charAt(v3 + 3);
		long second = (long) v1.charAt(v3 + 4) << 48 | (long) v1.charAt(v3 + 5) << 32
				| (long) v1.charAt(v3 + 6) << 16 | v1.charAt(v3 + 7);
		long result = -1L;
		if (((first | second) & ~0xff00ff00ff00ffL) == 0L) {
			// Multiplying by 65792 adds copies shifted by 8 and 16 bits; the masks and shifts
			// below then gather the eight chars into one byte each, charAt(v3) in the top byte.
			long firstSpread = first * 65792L;
			long secondSpread = second * 65792L;
			long packed = (firstSpread & 0xffff0000L) << 16 | firstSpread & ~0xffffffffffffL | (~0xffffffffffffL & secondSpread) >>> 32
					| (secondSpread & 0xffff0000L) >>> 16;
			long lowerCased = packed | 0x2020202020202020L;
			long letterBits = lowerCased + 2242545357980376863L & 0x8080808080808080L;
			if (((5787213827046133840L + packed & (packed ^ 0x7f7f7f7f7f7f7f7fL) + 4195730024608447034L
					^ letterBits & (0x7f7f7f7f7f7f7f7fL ^ lowerCased) + 7451037802321897319L) & 0x8080808080808080L)
					== -9187201950435737472L) {
				long letterMask = (letterBits >>> 7) * 255L;
				long shifted = lowerCased - 3472328296227680304L;
				long nibbles = shifted - (letterMask & 0x2727272727272727L) | ~letterMask & shifted;
				// Each 16-bit lane now holds two 4-bit values in its low byte; this step and the
				// next two join the lanes so the eight values end up in the low 32 bits.
				long pairs = (nibbles | nibbles >>> 4) & 0xff00ff00ff00ffL;
				long merged = pairs | pairs >>> 8;
				result = merged >>> 16 & 0xffff0000L | merged & 0xffffL;
			}
		}
		return result;
	}

	/**
	 * Single-group form of parseDigits16 with the same test: four chars packed into value, or -1
	 * if rejected.
	 */
	public static int parseFourDigits(long value) {
		final var v1 = value - ((long) 13511005043687472L);
		long combined = v1 | (value + ((long) 19703549022044230L));
		return ((combined & ~0x7f007f007f007fL) != ((long) 0)) ? -1 : (int) (v1 * 281475406208040961L >>> 48);
	}

	/**
	 * Reads chars from index len up to but not including end. Digits keep accumulating after a bad
	 * char and the result is swapped for -1 only at the end. '42' gives 4 then 42; an empty range
	 * gives 0; more digits than an int holds wrap around silently.
	 */
	public static int parseDecimal(CharSequence str, int len, int end) {
		var result = 0;
		var isValidNumber = true;

		while (len < end) {
			final var ch = str.charAt(len);
			isValidNumber &= isDigit(ch);
			result = result * 10 + ch - '0';
			len++;
		}
		return isValidNumber ? result : -1;
	}

	/**
	 * Copies input into a pooled buffer and flips it so reading starts at its beginning, wraps it
	 * in a ByteBufferList, and hands that to a BufferPump with the completion callback.
	 */
	public static void feedBytes(final DataSink entity, final byte[] input, final CompletedCallback p) {
		final var buffer = ByteBufferList.obtain(input.length);
		buffer.put(input);
		((Buffer) buffer).flip();
		var evt = new ByteBufferList();
		evt.add(buffer);
		final var layoutHandler = new BufferPump(entity, evt, p);
		// The pump is installed as the sink's writable callback before it starts.
		entity.setWriteableCallback(layoutHandler);
		// Calls onWriteable once directly so writing starts now instead of waiting for the sink to
		// signal.
		layoutHandler.onWriteable();
	}

	public void layoutChild(LayoutNode child, float x, float y) {
		throw null;
	}
}
