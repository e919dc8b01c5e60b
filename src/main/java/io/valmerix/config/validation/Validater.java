package io.valmerix.config.validation;

import io.valmerix.config.ConfigException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Validation runs inside the constructor, so an instance exists only for a model that passed every
 * check; the first failure ends the run.
 */
public class Validater<Model> {
    private final Model model;

    private final List<String> prefixes;

    public Validater(Model model) throws ConfigException {
        this(model, new ArrayList<>());
    }

    /**
     * Instantiating a Validater instance will fail fast if the configuration is invalid.
     *
     * If the configuration is valid, instantiating Validater is a no-op.
     *
     * @param model model to validate
     * @param prefixes names of the enclosing fields, used to build fully qualified field names
     * @throws ConfigException if the configuration does not pass validation
     */
    public Validater(Model model, List<String> prefixes) throws ConfigException {
        this.model = model;
        this.prefixes = prefixes;
        validate();
    }

    /**
     * Joins the enclosing field names and this name with dots, e.g. prefixes [server, tls] and
     * "port" give "server.tls.port". The prefix list is copied so the caller's list is left
     * unchanged.
     */
    private String fqn(String fieldName) {
        List<String> fqFieldName = new ArrayList<>(prefixes);
        fqFieldName.add(fieldName);
        return String.join(".", fqFieldName);
    }

    private String fqn(Field field) {
        return fqn(field.getName());
    }

    /**
     * Checks that all elements from snd are present in fst
     *
     * @param fst left side of check
     * @param snd right side of check
     * @return entries of snd not present in fst
     */
    private static<Field> List<Field> containsAll(List<Field> fst, List<Field> snd) {
        // Returns snd minus fst as a set, so duplicates collapse and order is not kept, e.g.
        // fst=[a,b], snd=[b,c,c] gives [c]. A null list throws NullPointerException.
        Set<Field> fstSet = new HashSet<>(fst);
        Set<Field> sndSet = new HashSet<>(snd);
        sndSet.removeAll(fstSet);
        return new ArrayList<>(sndSet);
    }

    /**
     * Checks that the field is >= the configured bound.
     *
     * If no bound is configured, this passes trivially.
     *
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void gte(Field self, Validate meta) throws ConfigException {
        double gte = meta.gte();
        // NaN marks "no bound configured", so any real bound, including 0, is enforced.
        if (!Double.isNaN(gte)) {
            double value = intoNumeric(self);

            if (value < gte) {
                throw new ConfigException(String.format("%s=%f must be >= %f", fqn(self), value, gte));
            }
        }
    }

    /**
     * e.g., upper_bound > lower_bound
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void gtField(Field self, Validate meta) throws ConfigException {
        if (!meta.gtField().isEmpty()) {
            try {
                double lower = intoNumeric(self);
                double upper = intoNumeric(model.getClass().getDeclaredField(meta.gtField()));

                // This field must be strictly greater than the named field; equal values fail,
                // e.g. 5 against 5.
                if (lower <= upper) {
                    throw new ConfigException(String.format("%s=%f must be > %s=%f", fqn(self), lower, fqn(meta.gtField()), upper));
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(meta.gtField()), e);
            }
        }
    }

    /**
     * e.g., upper_bound >= lower_bound
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void gteField(Field self, Validate meta) throws ConfigException {
        if (!meta.gteField().isEmpty()) {
            try {
                double lower = intoNumeric(self);
                double upper = intoNumeric(model.getClass().getDeclaredField(meta.gteField()));

                // Equal values pass here, unlike gtField.
                if (lower < upper) {
                    throw new ConfigException(String.format("%s=%f must be >= %s=%f", fqn(self), lower, fqn(meta.gteField()), upper));
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(meta.gteField()), e);
            }
        }
    }

    /**
     * e.g., lower_bound < upper_bound
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void ltField(Field self, Validate meta) throws ConfigException {
        if (!meta.ltField().isEmpty()) {
            try {
                double lower = intoNumeric(self);
                double upper = intoNumeric(model.getClass().getDeclaredField(meta.ltField()));

                // This field must be strictly less than the named field; equal values fail.
                if (lower >= upper) {
                    throw new ConfigException(String.format("%s=%f must be < %s=%f", fqn(self), lower, fqn(meta.ltField()), upper));
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(meta.ltField()), e);
            }
        }
    }

    /**
     * e.g., lower_bound <= upper_bound
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void lteField(Field self, Validate meta) throws ConfigException {
        if (!meta.lteField().isEmpty()) {
            try {
                double lower = intoNumeric(self);
                double upper = intoNumeric(model.getClass().getDeclaredField(meta.lteField()));

                if (lower > upper) {
                    throw new ConfigException(String.format("%s=%f must be <= %s=%f", fqn(self), lower, fqn(meta.lteField()), upper));
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(meta.lteField()), e);
            }
        }
    }

    /**
     * Checks that the value is at most the length of the referenced list.
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void lteFieldLen(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        String arrayName = meta.lteFieldLen();
        if (!arrayName.isEmpty()) {
            try {
                double horizon = intoNumeric(self);
                // Only fields declared on the model's own class are found, not inherited ones.
                List array = (List) model.getClass().getDeclaredField(arrayName).get(model);
                // A null list is reported the same way as a missing field.
                Objects.requireNonNull(array);
                int len = array.size();
                // The value may equal the list size, e.g. 2 with a two-element list passes and 3
                // fails.
                if (horizon > len) {
                    throw new ConfigException(String.format("%s=%f must be <= length of %s=%d", fqn(self), horizon, fqn(arrayName), len));
                }
            } catch (NoSuchFieldException | NullPointerException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(arrayName), e);
            }
        }
    }

    /**
     * Checks that the field is > the configured bound.
     *
     * If no bound is configured, this passes trivially.
     *
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void gt(Field self, Validate meta) throws ConfigException {
        double gt = meta.gt();
        if (!Double.isNaN(gt)) {
            double value = intoNumeric(self);

            if (value <= gt) {
                throw new ConfigException(String.format("%s=%f must be > %f", fqn(self), value, gt));
            }
        }
    }

    /**
     * Check that all fields are mutually exclusive
     * @param self current field being validated
     * @param meta metadata from field being validated
     */
    private void mutex(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        if (meta.mutex().length != 0) {
            try {
                // Only checked when this field is set; a null or empty value never conflicts. Any
                // listed field that is non-null and non-empty is a conflict.
                if (!(self.get(model) == null || isEmpty(self))) {
                    for (String other : meta.mutex()) {
                        Field otherField = model.getClass().getDeclaredField(other);
                        if (!(otherField.get(model) == null || isEmpty(otherField))) {
                            throw new ConfigException(fqn(self) + " must be mutually exclusive with " + fqn(other));
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(e.getMessage()), e);
            }
        }
    }

    /**
     * Converts a numeric type into a double.
     *
     * @param self field to convert
     * @return double representation of the field's value when it is numeric
     * @throws ConfigException if a IllegalAccessException, or NullPointerException is encountered
     */
    private double intoNumeric(Field self) throws ConfigException {
        try {
            // Boxed types are unwrapped explicitly, and a null boxed value becomes a
            // ConfigException through the NullPointerException. Primitive fields go through
            // getDouble, which widens int, long and float. Long values above 2^53 may round when
            // converted.
            if (self.getType() == Integer.class) {
                return (double) ((Integer) self.get(model)).intValue();
            } else if (self.getType() == Long.class) {
                return (double) ((Long) self.get(model)).longValue();
            } else if (self.getType() == Float.class) {
                return (double) ((Float) self.get(model)).floatValue();
            } else if (self.getType() == Double.class) {
                return (Double) self.get(model);
            } else {
                return self.getDouble(model);
            }
        } catch (IllegalAccessException | NullPointerException e) {
            throw new ConfigException(fqn(self) + " could not be converted into a numeric");
        }
    }

    private boolean intoBoolean(Field self) throws ConfigException {
        try {
            // A null Boolean is reported as not convertible rather than treated as false.
            if (self.getType() == Boolean.class) {
                return (Boolean) self.get(model);
            } else {
                return self.getBoolean(model);
            }
        } catch (IllegalAccessException | NullPointerException e) {
            throw new ConfigException(fqn(self) + " could not be converted into a boolean");
        }
    }

    /**
     * Checks for two scenarios:
     * - The given field is a string equal to ''
     * - The given field is a Java list of length 0
     *
     * otherwise throws ConfigException
     *
     * @param self field to check for emptiness
     * @return bool if length 0
     * @throws ConfigException if emptiness cannot be checked
     */
    private boolean isEmpty(Field self) throws ConfigException, IllegalAccessException {
        try {
            if (self.getType() == String.class) {
                return ((String) self.get(model)).isEmpty();
            } else if (self.getType() == List.class) {
                List x = ((List) self.get(model));
                return x.isEmpty();
            } else {
                throw new ConfigException(fqn(self) + " can not be checked for emptiness");
            }
        } catch (NullPointerException e) {
            throw new ConfigException(fqn(self) + " can not be checked for emptiness");
        }
    }

    /**
     * nonEmpty requires that a given field is not empty such that an empty list throws an exception.
     *
     * @param self field to check
     * @param meta metadata from field being validated
     */
    private void nonEmpty(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        if (meta.nonEmpty()) {
            if (isEmpty(self)) {
                throw new ConfigException(fqn(self) + " must be non-empty");
            }
        }
    }

    /**
     * Straightforward oneOf
     *
     * @param self field to check
     * @param meta metadata from field being validated
     */
    private void oneOf(Field self, Validate meta) throws ConfigException {
        if (meta.oneOf().length > 0) {
            double value = intoNumeric(self);
            for (double choice : meta.oneOf()) {
                // Uses exact double equality, so an int 3 matches 3.0, but a computed float may
                // not match its decimal literal.
                if (choice == value) {
                    return;
                }
            }

            throw new ConfigException(String.format("%s=%f is not included in %s", fqn(self), value, Arrays.toString(meta.oneOf())));
        }
    }

    private void forEachNonEmpty(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        // A null list is rejected, and so is any null or empty element. An empty list passes.
        if (meta.forEachNonEmptyString()) {
            List<String> lst = (List<String>) self.get(model);
            if (lst == null) {
                throw new ConfigException("given is null for field=" + fqn(self));
            }
            for (String s : lst) {
                if (s == null || s.isEmpty()) {
                    throw new ConfigException("Elements in " + fqn(self) + " must be non-empty");
                }
            }
        }
    }

    private void startsWith(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        String[] startsWithElems = meta.startsWith();

        if (startsWithElems.length > 0) {
            String value = (String) self.get(model);

            for (String startsWithElem : startsWithElems) {
                // A null value never matches, so it always fails when prefixes are configured.
                if (value != null && value.startsWith(startsWithElem)) {
                    // Exit after the first match
                    return;
                }
            }

            throw new ConfigException(fqn(self) + "=" + value + " must start with one of " + Arrays.toString(startsWithElems));
        }
    }

    private void runValidations(List<ValidateFn> fns, Field self, Validate meta) throws ConfigException, IllegalAccessException {
        // Runs in list order and stops at the first exception, so the order of the list decides
        // which error is reported.
        for (ValidateFn fn : fns) {
            fn.validate(self, meta);
        }
    }

    private <T> void subsetOfField(Field self, Validate meta) throws ConfigException, IllegalAccessException {
        if (!meta.subsetOfField().isEmpty()) {
            try {
                // every element of this field must also appear in the referenced field
                List<T> attacks = (List<T>) self.get(model);
                // Every element of this field must appear in the referenced field. A null list on
                // either side ends up as the "null value encountered" error.
                List<T> notches = (List<T>) model.getClass().getDeclaredField(meta.subsetOfField()).get(model);
                List<T> missingVals = containsAll(notches, attacks);
                if (!missingVals.isEmpty()) {
                    throw new ConfigException("Fields=" + Arrays.toString(missingVals.toArray()) + " from " +
                            fqn(self) + " must also be included in " + fqn(meta.subsetOfField()));
                }
            } catch (NoSuchFieldException e) {
                throw new ConfigException("Could not compare " + fqn(self) + " against non-existent field " + fqn(meta.subsetOfField()), e);
            }
        }
    }

    /*
     * Static entries to four rules, for the ValidateFn classes in app.config.validation.
     */
    public static void applyGt(Validater<?> validater, Field self, Validate meta) throws ConfigException {
        validater.gt(self, meta);
    }

    public static void applyGteField(Validater<?> validater, Field self, Validate meta) throws ConfigException {
        validater.gteField(self, meta);
    }

    public static void applyNonEmpty(Validater<?> validater, Field self, Validate meta) throws ConfigException, IllegalAccessException {
        validater.nonEmpty(self, meta);
    }

    public static void applyOneOf(Validater<?> validater, Field self, Validate meta) throws ConfigException {
        validater.oneOf(self, meta);
    }

    private void validate() throws ConfigException {
        // getFields returns only public fields, inherited ones included. Fields named in
        // annotations are looked up with getDeclaredField, which sees only the model's own class.
        for (Field field : model.getClass().getFields()) {
            try {
                MatchEnum matchEnum = field.getAnnotation(MatchEnum.class);
                Validate meta = null;
                // a variant's Validate whose name equals the enum's string value takes precedence over the field's own Validate
                if (matchEnum != null) {
                    Field toMatch = model.getClass().getDeclaredField(matchEnum.enumField());
                    Enum<?> enumVariant = (Enum<?>) toMatch.get(model);
                    if (enumVariant == null) {
                        throw new ConfigException("enumField is null");
                    }
                    // The variant is compared by toString(). There is no break, so if several
                    // entries match, the last one wins. If none match, the field's own Validate is
                    // used.
                    for (MatchVariant match : matchEnum.matchVariant()) {
                        if (enumVariant.toString().equals(match.variant())) {
                            meta = match.validate();
                        }
                    }
                }
                if (meta == null) {
                    meta = field.getAnnotation(Validate.class);
                }

                if (meta != null) {
                    if (!meta.whenFieldTrue().isEmpty()) {
                        // When the named boolean is false, the continue skips this field's checks
                        // and also the nested validation below.
                        Field whenFieldTrue = model.getClass().getDeclaredField(meta.whenFieldTrue());
                        if (!intoBoolean(whenFieldTrue)) {
                            continue;
                        }
                    }

                    List<ValidateFn> validations = Arrays.asList(
                            this::gteField,
                            this::gte,
                            this::gtField,
                            this::ltField,
                            this::lteField,
                            this::nonEmpty,
                            this::oneOf,
                            this::gt,
                            this::subsetOfField,
                            this::mutex,
                            this::forEachNonEmpty,
                            this::lteFieldLen,
                            this::startsWith
                    );

                    runValidations(validations, field, meta);
                }

                if (field.getAnnotation(Validatable.class) != null) {
                    // recursively validate the nested model
                    List<String> fqFieldName = new ArrayList<>(prefixes);
                    fqFieldName.add(field.getName());
                    new Validater<>(field.get(model), fqFieldName);
                }
            } catch (IllegalAccessException | ClassCastException e) {
                // Every reflection or casting failure is wrapped with the qualified field name, so
                // callers only ever see ConfigException.
                throw new ConfigException(String.format("Error validating %s: %s", fqn(field), e), e);
            } catch (NoSuchFieldException e) {
                throw new ConfigException(String.format("Error validating %s: Could not access %s", fqn(field), e), e);
            } catch (NullPointerException e) {
                throw new ConfigException("Error validating " + fqn(field) + ": null value encountered", e);
            }
        }
    }
}
