/*
 * Builds an HTML escaper by chaining two lookup tables from EntityTables with a FallbackEscaper,
 * in that order, so table entries win over the fallback.
 */
package com.j.escape;

public class EscapeUtils {
    private static final String[][] basicEscapes = {{"\"", "&quot;"}, // " - double-quote
            {"&", "&amp;"}, // & - ampersand
            {"<", "&lt;"}, // < - less-than
            {">", "&gt;"}, // > - greater-than
    };
    public static final CharSequenceTranslator HTML_ESCAPER =
            new CompositeTranslator(
                    new LookupTranslator(EntityTables.primaryEscapes()),
                    new LookupTranslator(EntityTables.secondaryEscapes()),
                    new FallbackEscaper()
            );
    private static final String[][] basicUnescapes = invertArray(basicEscapes);

    /**
     * Swaps the two columns of each row, e.g. {"&", "&amp;"} becomes {"&amp;", "&"}; this is how
     * basicUnescapes maps entities back to characters.
     */
    public static String[][] invertArray(final String[][] array) {
        final String[][] newarray = new String[array.length][2];
        for (int i = 0; i < array.length; i++) {
            newarray[i][0] = array[i][1];
            newarray[i][1] = array[i][0];
        }
        return newarray;
    }

    public static final String escapeHtml(final String input) {
        return HTML_ESCAPER.translate(input);
    }
}
