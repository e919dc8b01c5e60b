package arithmetic;

import app.runtime.AltitudeValidator;

import java.util.Date;
import java.util.HashMap;
import java.util.NoSuchElementException;

public final class TypeRegistry {

    public static final DoubleType doubleType = new DoubleType();

    public static final FloatType floatType = new FloatType();

    public static final IntegerType integerType = new IntegerType();

    public static final LongType longType = new LongType();

    public static final ShortType shortType = new ShortType();

    public static final DateType dateType = new DateType();

    /**
     * Keys are exact Class objects, so a subclass of Date or a primitive class such as int.class
     * is not found.
     */
    @SuppressWarnings("rawtypes")
    public static final HashMap typesByClass = new HashMap();

    static {
        // The byte instance is reachable only through this map, not as a public field.
        final ByteType byteType = new ByteType();
        typesByClass.put(Double.class, doubleType);
        typesByClass.put(Float.class, floatType);
        typesByClass.put(Integer.class, integerType);
        typesByClass.put(Long.class, longType);
        typesByClass.put(Short.class, shortType);
        typesByClass.put(Byte.class, byteType);
        typesByClass.put(Date.class, dateType);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> ArithmeticType<T> forClass(final Class<T> clazz) {
        // A null clazz misses the map and then fails with NullPointerException while the message
        // is built.
        final ArithmeticType t = (ArithmeticType) typesByClass.get(clazz);
        if (t == null) {
            throw new NoSuchElementException(AltitudeValidator.concat("GenericClass doesn't support Class<", clazz.getSimpleName(), ">"));
        }
        return t;
    }
}
