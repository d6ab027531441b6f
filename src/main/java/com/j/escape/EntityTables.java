package com.j.escape;

import org.apache.commons.lang3.text.translate.EntityArrays;

/**
 * The HTML entity tables of the escaper, from commons-lang: the basic ones (&quot; &amp; &lt;
 * &gt;) and the ISO-8859-1 ones (&nbsp; to &yuml;).
 */
public class EntityTables {

    public static String[][] primaryEscapes() {
        return EntityArrays.BASIC_ESCAPE();
    }

    public static String[][] secondaryEscapes() {
        return EntityArrays.ISO8859_1_ESCAPE();
    }
}
