/*
 * Combines translators so that at each position the first one, in constructor order, that consumes
 * input decides the output; the rest are not consulted.
 */
package com.j.escape;

import java.io.IOException;
import java.io.Writer;

public class CompositeTranslator extends CharSequenceTranslator {

    private final CharSequenceTranslator[] translators;


    public CompositeTranslator(final CharSequenceTranslator... translators) {
        this.translators = cloneArray(translators);
    }

    public static <T> T[] cloneArray(final T[] array) {
        if (array == null) {
            return null;
        }
        return array.clone();
    }

    @Override
    public int translateAt(final CharSequence input, final int index, final Writer out) throws IOException {
        // Returns 0 when none matches, so the base class copies the code point unchanged.
        for (final CharSequenceTranslator translator : translators) {
            final int consumed = translator.translateAt(input, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }

}
