/*
 * Drives text translation one position at a time: translateTo asks the subclass's translateAt to
 * handle the code point at each index, copies it unchanged when nothing is consumed, and skips
 * past whatever was consumed; translate collects the result in a StringWriter.
 */
package com.j.escape;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

public abstract class CharSequenceTranslator {
    /**
     * Must write any replacement to out and return how many code points it consumed, or 0 to leave
     * the code point at index for the caller to copy.
     */
    public abstract int translateAt(CharSequence input, int index, Writer out) throws IOException;

    public final String translate(final CharSequence input) {
        if (input == null) {
            return null;
        }
        try {
            final StringWriter writer = new StringWriter(input.length() * 2);
            translateTo(input, writer);
            return writer.toString();
        } catch (final IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    public final void translateTo(final CharSequence input, final Writer out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("The Writer must not be null");
        }
        if (input == null) {
            return;
        }
        int position = 0;
        final int length = input.length();
        while (position < length) {
            final int consumed = translateAt(input, position, out);
            if (consumed == 0) {
                final char[] c = Character.toChars(Character.codePointAt(input, position));
                out.write(c);
                position += c.length;
            } else {
                // consumed counts code points, so each consumed surrogate pair advances position
                // by two chars.
                for (int pt = 0; pt < consumed; pt++) {
                    position += Character.charCount(Character.codePointAt(input, position));
                }
            }
        }
    }
}
