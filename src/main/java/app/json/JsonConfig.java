/*
 * Holds the encoder tables a JSON writer looks up by class: objectEncoders for types written as
 * JSON objects and valueEncoders for types written as bare scalars, plus a fallback encoder and
 * the ignoreNullValues flag. The constructor installs scalar encoders for String, Boolean and
 * Date. registerEncoder adds an object encoder and removes any scalar entry for that class. Every
 * registration through these methods thus keeps a class in at most one table.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import config.EncoderRegistry;
import encoding.Encoder;
import encoding.ScalarEncoder;
import encoding.ScalarWriter;

public final class JsonConfig implements EncoderRegistry<JsonConfig>
{
	public static final FallbackEncoder fallbackEncoder = new FallbackEncoder();
	public static final StringEncoder stringEncoder = new StringEncoder();
	public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
	public static final DateFormatEncoder dateEncoder = new DateFormatEncoder();

	public final HashMap<Class<?>, Encoder<?>> objectEncoders = new HashMap<>();
	public final HashMap<Class<?>, ScalarEncoder<?>> valueEncoders = new HashMap<>();
	public final FallbackEncoder defaultFallbackEncoder = fallbackEncoder;

	public boolean ignoreNullValues = false;

	public JsonConfig()
	{
		// built-in value encoders
		valueEncoders.put(String.class, stringEncoder);
		// Keeps each class in only one table; on a fresh instance this removal finds nothing.
		objectEncoders.remove(String.class);

		valueEncoders.put(Boolean.class, booleanEncoder);
		objectEncoders.remove(Boolean.class);

		valueEncoders.put(java.util.Date.class, dateEncoder);
		objectEncoders.remove(java.util.Date.class);
	}

	@Override
	public final EncoderRegistry<JsonConfig> registerEncoder(Class<?> cls, Encoder<?> encoder)
	{
		objectEncoders.put(cls, encoder);
		// Registering an object encoder replaces any built-in scalar encoding for the same class,
		// for example String.
		valueEncoders.remove(cls);
		return this;
	}

	public static final class DateFormatEncoder implements ScalarEncoder<Object>
	{
		/**
		 * Shared by every encoder instance; the pattern writes milliseconds and a literal Z.
		 */
		public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
			Locale.US);

		static
		{
			// Formats in UTC so the literal Z suffix in the pattern is accurate.
			isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		}

		@Override
		public final void encode(Object obj, ScalarWriter writer) throws IOException
		{
			final var value = (Date) obj;
			final String formatted;
			// SimpleDateFormat is not thread-safe, so formatting locks on the shared instance.
			synchronized (isoDateFormat)
			{
				formatted = isoDateFormat.format(value);
			}
			writer.writeString(formatted);
		}
	}
}
