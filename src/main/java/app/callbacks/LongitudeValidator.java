package app.callbacks;

import location.LatitudeValidator;

/** A longitude is typed as a signed decimal number, as a latitude is. */
public final class LongitudeValidator extends LatitudeValidator {
}
