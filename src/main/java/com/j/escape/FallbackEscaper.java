package com.j.escape;

import java.io.IOException;
import java.io.Writer;

/**
 * The last step of the HTML escaper: a character beyond ASCII that no entity table named is
 * written as a numeric entity (&#NNNN;).
 */
public class FallbackEscaper extends CharSequenceTranslator {

    @Override
    public int translateAt(CharSequence input, int index, Writer out) throws IOException {
        int codePoint = Character.codePointAt(input, index);
        if (codePoint <= 0x7f) {
            return 0;
        }
        out.write("&#" + codePoint + ";");
        return 1;
    }
}
