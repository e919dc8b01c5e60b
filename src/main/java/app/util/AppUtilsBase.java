/*
 * Subclass of AppUtils that adds no members of its own.
 */
package app.util;

public class AppUtilsBase extends AppUtils {
}
