/*
 * Holds one shared instance of each arithmetic type and maps the supported classes to it in a
 * static block. forClass then looks up a Class and returns the matching handler.
 */
package arithmetic;

import app.runtime.AltitudeValidator;

import java.util.Date;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class TypeRegistry {

    public static final DoubleType DOUBLE_TYPE = new DoubleType();

    public static final FloatType FLOAT_TYPE = new FloatType();

    public static final IntegerType INTEGER_TYPE = new IntegerType();

    public static final LongType LONG_TYPE = new LongType();

    public static final ShortType SHORT_TYPE = new ShortType();

    public static final DateType DATE_TYPE = new DateType();

    /**
     * Keys are exact Class objects, so int.class is not the same key as Integer.class, and a Date
     * subclass is not found.
     */
    @SuppressWarnings("rawtypes")
    public static final HashMap typesByClass = new HashMap();

    static {
        // The byte handler has no public constant, so it is reached only through the map.
        final ByteType byteType = new ByteType();
        typesByClass.put(Double.class, DOUBLE_TYPE);
        typesByClass.put(Float.class, FLOAT_TYPE);
        typesByClass.put(Integer.class, INTEGER_TYPE);
        typesByClass.put(Long.class, LONG_TYPE);
        typesByClass.put(Short.class, SHORT_TYPE);
        typesByClass.put(Byte.class, byteType);
        typesByClass.put(Date.class, DATE_TYPE);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ArithmeticType<T> forClass(final Class<T> clazz) {
        final ArithmeticType t = (ArithmeticType) typesByClass.get(clazz);
        if (t == null) {
            // Classes that are not registered fail here; the message includes the simple class
            // name.
            throw new NoSuchElementException(AltitudeValidator.concat("GenericClass doesn't support Class<", clazz.getSimpleName(), ">"));
        }
        // This is an unchecked conversion. Its correctness relies on each key class being paired
        // with the type that handles that class.
        return t;
    }
}
