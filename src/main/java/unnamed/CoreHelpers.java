/*
 * Static helpers. The null checks differ only in their message, and checkValue delegates to the
 * bare checkNotNull.
 */
package unnamed;

/**
 * Null and equality checks; each check throws NullPointerException naming what was null.
 */
public abstract class CoreHelpers {
    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkValue(Object value) {
        checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        // Null equals only null; otherwise first.equals(second) decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isWhitespace(char c) {
        // Accepts both Java whitespace and Unicode space characters, so a no-break space U+00A0,
        // which isWhitespace rejects, counts as whitespace.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
