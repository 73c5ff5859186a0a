/*
 * Static text helpers over CharSequence and String: whitespace trimming, prefix tests and
 * substring search. contains is built on indexOf, and trim relies on CoreHelpers.isWhitespace,
 * which, going by the tests, also treats a non-breaking space as whitespace.
 */
package unnamed;

public abstract class TextOps {
    /**
     * Moves the start forward and the end back over whitespace, then returns the part between
     * them; all-whitespace input gives an empty sequence, because the second loop stops at start.
     */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && CoreHelpers.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && CoreHelpers.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * regionMatches returns false when the prefix is longer than the text, so "tg" never starts
     * with "tg:".
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /**
     * The search is case-sensitive and starts at index 0.
     */
    public static boolean contains(CharSequence text, CharSequence other) {
        return indexOf(text, other.toString(), 0, false) >= 0;
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /**
     * A negative start is clamped to 0. If other is longer than the text, the loop never runs and
     * the result is -1. An empty other matches at the clamped start while that start is within the
     * text.
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        String string = text.toString();
        for (int index = Math.max(startIndex, 0); index <= string.length() - other.length(); index++) {
            if (string.regionMatches(ignoreCase, index, other, 0, other.length())) {
                return index;
            }
        }
        return -1;
    }
}
