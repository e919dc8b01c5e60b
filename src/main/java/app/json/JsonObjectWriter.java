/*
 * Walks a value graph and writes it through one android.util.JsonWriter. encodeField writes a name
 * and then a value; encodeValue chooses a writing strategy by the value's type, recursing into
 * arrays, collections and maps. Registered encoders receive this object and call back into
 * writeObject, writeInt, writeLong, writeString or writeBoolean, which write to the same
 * JsonWriter, so nested objects land inside the object currently open.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import encoding.BaseEncoder;
import encoding.Encoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ScalarEncoder;
import encoding.ScalarWriter;
import encoding.ValueWriter;

/**
 * Encapsulates the logic of writing a complex object as JSON. JSON-specific encoding is delegated to
 * {@link android.util.JsonWriter}; this class implements the traversal logic and looks up the encoders
 * registered for each value's class.
 */
public final class JsonObjectWriter implements ValueWriter, ScalarWriter
{
	public final boolean ignoreNullValues;
	public final boolean open = true;
	public final JsonWriter jsonWriter;
	public final Map<Class<?>, Encoder<?>> objectEncoders;
	public final Map<Class<?>, ScalarEncoder<?>> valueEncoders;
	public final Encoder<Object> fallbackEncoder;

	public JsonObjectWriter(
		BufferedWriter writer,
		HashMap<Class<?>, Encoder<?>> objectEncoders,
		HashMap<Class<?>, ScalarEncoder<?>> valueEncoders,
		FallbackEncoder fallbackEncoder,
		boolean ignoreNullValues)
	{
		// The encoder maps are stored by reference, not copied.
		this.jsonWriter = new JsonWriter(writer);
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.ignoreNullValues = ignoreNullValues;
	}

	@Override
	public final ValueWriter writeObject(FieldDescriptor descriptor, Object value)
		throws IOException
	{
		// Goes through encodeField, so a null value obeys ignoreNullValues, unlike writeInt and
		// writeLong, which always write the name.
		encodeField(descriptor.name, value);
		return this;
	}

	@Override
	public final ValueWriter writeInt(FieldDescriptor descriptor, int i) throws IOException
	{
		final var name = descriptor.name;
		checkOpen();
		jsonWriter.name(name);
		checkOpen();
		jsonWriter.value(i);
		return this;
	}

	@Override
	public final ValueWriter writeLong(FieldDescriptor descriptor, long l) throws IOException
	{
		final var name = descriptor.name;
		checkOpen();
		jsonWriter.name(name);
		checkOpen();
		jsonWriter.value(l);
		return this;
	}

	/**
	 * Writes a bare value with no name; scalar encoders use this after encodeField has already
	 * written the field name.
	 */
	@Override
	public final ScalarWriter writeString(String s) throws IOException
	{
		checkOpen();
		jsonWriter.value(s);
		return this;
	}

	@Override
	public final ScalarWriter writeBoolean(boolean bool) throws IOException
	{
		checkOpen();
		jsonWriter.value(bool);
		return this;
	}

	public final JsonObjectWriter encodeValue(Object value) throws IOException
	{
		final var writer = jsonWriter;
		// Order matters: null, Number, arrays, Collection, Map, object encoders, value encoders,
		// enums, then fallback, so a Number subclass never reaches a registered encoder.
		if (value == null)
		{
			writer.nullValue();
		}
		else if (value instanceof Number num)
		{
			writer.value(num);
		}
		else
		{
			final var cls = value.getClass();
			if (cls.isArray())
			{
				// Byte arrays become one Base64 string without line breaks, not a number array;
				// bytes 1, 2, 3 give "AQID".
				if (value instanceof byte[] b)
				{
					checkOpen();
					writer.value(Base64.encodeToString(b, Base64.NO_WRAP));
				}
				else
				{
					writer.beginArray();
					if (value instanceof int[] a)
					{
						for (var n : a) writer.value(n);
					}
					else if (value instanceof long[] a)
					{
						for (var l : a)
						{
							checkOpen();
							writer.value(l);
						}
					}
					else if (value instanceof double[] a)
					{
						for (var d : a) writer.value(d);
					}
					else if (value instanceof boolean[] a)
					{
						for (var b : a) writer.value(b);
					}
					else if (value instanceof Number[] a)
					{
						for (var n : a) encodeValue(n);
					}
					else
					{
						var a = (Object[]) value;
						for (var i : a) encodeValue(i);
					}
					writer.endArray();
				}
			}
			else if (value instanceof Collection<?> coll)
			{
				writer.beginArray();
				for (var i : coll) encodeValue(i);
				writer.endArray();
			}
			else if (value instanceof Map<?, ?> map)
			{
				writer.beginObject();
				for (var entry : map.entrySet())
				{
					final var key = entry.getKey();
					final String sKey;
					try
					{
						// Only String keys are accepted; any other key type fails this cast and is
						// reported as an EncodingException carrying the key and its class.
						sKey = (String) key;
						encodeField(sKey, entry.getValue());
					}
					catch (ClassCastException e)
					{
						throw new EncodingException(String.format(
							"Only String keys are currently supported in maps, got %s of type %s instead.", key,
							key.getClass()), e);
					}
				}
				writer.endObject();
			}
			else
			{
				// Lookup is by exact class, so a subclass of a registered type does not match its
				// entry.
				BaseEncoder oEncoder = objectEncoders.get(cls);
				if (oEncoder != null)
				{
					// Object encoders write only fields; the surrounding braces come from here.
					writer.beginObject();
					oEncoder.encode(value, this);
					writer.endObject();
				}
				else
				{
					BaseEncoder vEncoder = valueEncoders.get(cls);
					if (vEncoder != null)
					{
						// Scalar encoders write a bare value with no braces.
						vEncoder.encode(value, this);
					}
					else if (value instanceof Enum<?> en)
					{
						// Enums with no registered encoder are written as their constant name.
						checkOpen();
						writer.value(en.name());
					}
					else
					{
						writer.beginObject();
						// With FallbackEncoder this throws EncodingException naming the
						// unsupported class.
						fallbackEncoder.encode(value, this);
						writer.endObject();
					}
				}
			}
		}
		return this;
	}

	public final JsonObjectWriter encodeField(String name, Object value) throws IOException
	{
		final var writer = jsonWriter;
		// When true, a null field is left out entirely, name included; otherwise it is written as
		// JSON null.
		if (ignoreNullValues)
		{
			if (value != null)
			{
				checkOpen();
				writer.name(name);
				encodeValue(value);
			}
		}
		else
		{
			checkOpen();
			writer.name(name);
			if (value == null)
			{
				writer.nullValue();
			}
			else
			{
				encodeValue(value);
			}
		}
		return this;
	}

	public final void checkOpen()
	{
		if (!open)
		{
			throw new IllegalStateException("Parent context used since this context was created. " +
				"Cannot use this context anymore.");
		}
	}
}
