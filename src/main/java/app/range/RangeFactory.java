/*
 * Static registry that maps a value class to a creator of a fresh range at zero bounds, or at the
 * default date for Date, and builds ranges by class lookup. Integer values get an
 * IntegerScaledRange; an unregistered class yields null. The map is public and mutable, so its
 * entries can be replaced or added after class loading.
 */
package app.range;

import arithmetic.TypeRegistry;
import app.watermark.DefaultDates;
import factory.Factory;

import java.util.Date;
import java.util.HashMap;

public final class RangeFactory {

    /**
     * Lookup uses Class equality, so a subclass of a registered type finds no creator.
     */
    public static final HashMap<Class, Factory<Range>> builders = new HashMap<>();

    private static final Factory<Range> doubleCreator = () -> new DoubleRange();
    private static final Factory<Range> floatCreator = () -> new FloatRange(0f, 0f, TypeRegistry.FLOAT_TYPE);
    private static final Factory<Range> integerCreator = () -> new IntegerScaledRange(0, 0, TypeRegistry.INTEGER_TYPE);
    private static final Factory<Range> shortCreator = () -> new ShortRange((short) 0, (short) 0, TypeRegistry.SHORT_TYPE);
    private static final Factory<Range> longCreator = () -> new LongRange();
    private static final Factory<Range> dateCreator = () -> new DateRange(DefaultDates.DEFAULT_DATE, DefaultDates.DEFAULT_DATE, TypeRegistry.DATE_TYPE);

    static {
        builders.put(Double.class, doubleCreator);
        builders.put(Float.class, floatCreator);
        builders.put(Integer.class, integerCreator);
        builders.put(Short.class, shortCreator);
        builders.put(Long.class, longCreator);
        builders.put(Date.class, dateCreator);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> Range<T> createRange(Class<T> rawClass) {
        Factory<Range> fct = builders.get(rawClass);
        return fct != null ? fct.create() : null;
    }

    /**
     * Creates a range with a specific set of paramtters
     *
     * @param rawClass the actual class of values the range must use
     * @param min      the value of min param
     * @param max      the value of max param
     */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> Range<T> createRange(Class<T> rawClass, T min, T max) {
        Factory<Range> fct = builders.get(rawClass);
        Range<T> val = fct != null ? fct.create() : null;
        if (val != null) {
            // The range is new and has no observers yet, so this only replaces its initial bounds;
            // bounds equal to those initial values leave it as created.
            val.setRange(min, max);
        }
        return val;
    }

    public static <T extends Comparable<T>> Range<T> copyRange(Range<T> range) {
        return range.copy();
    }
}
