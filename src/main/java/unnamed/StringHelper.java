package unnamed;

/**
 * String joins used by the list adapters and the dashboard tabs.
 */
public final class StringHelper {

    public static String concat(String text, int number) {
        return text + number;
    }

    public static StringBuilder concat(String first, String second) {
        return builderOf(first, second);
    }

    /**
     * A builder already holding first followed by second, so callers can append more.
     */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
