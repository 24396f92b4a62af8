package text;

import java.text.CollationKey;
import java.text.Collator;

/**
 * Text helpers for sorting and checking user-facing strings.
 */
public final class CollationUtil {
    private CollationUtil() {}

    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * A key that sorts text in the default locale's order.
     */
    public static CollationKey getSortKey(String text) {
        return Collator.getInstance().getCollationKey(text == null ? "" : text);
    }
}
