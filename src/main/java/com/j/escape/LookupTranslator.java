/*
 * Replaces substrings of the input using a fixed map, always trying the longest candidate first at
 * a position. The constructor records each key's first character and the shortest and longest key
 * lengths, which translateAt uses to skip positions quickly and to bound its search.
 */
package com.j.escape;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;

public class LookupTranslator extends CharSequenceTranslator {
    private final HashMap<String, String> lookupMap;

    private final HashSet<Character> prefixChars;

    private final int shortestKey;
    private final int longestKey;

    /**
     * Each row is {key, replacement}; a later duplicate key overwrites the earlier one, and an
     * empty key fails at charAt(0). A null table leaves the map empty, so nothing ever matches.
     */
    public LookupTranslator(final CharSequence[]... lookup) {
        lookupMap = new HashMap<String, String>();
        prefixChars = new HashSet<Character>();
        int alShortest = Integer.MAX_VALUE;
        int alLongest = 0;
        if (lookup != null) {
            for (final CharSequence[] seq : lookup) {
                this.lookupMap.put(seq[0].toString(), seq[1].toString());
                this.prefixChars.add(seq[0].charAt(0));
                final int sz = seq[0].length();
                if (sz < alShortest) {
                    alShortest = sz;
                }
                if (sz > alLongest) {
                    alLongest = sz;
                }
            }
        }

        shortestKey = alShortest;
        longestKey = alLongest;
    }

    @Override
    public int translateAt(final CharSequence input, final int index, final Writer out) throws IOException {

        if (prefixChars.contains(input.charAt(index))) {
            int max = longestKey;
            // Clamps the longest attempt to the chars left, e.g. longestKey 6, length 10 and index
            // 7 give max 3.
            if (index + longestKey > input.length()) {
                max = input.length() - index;
            }
            // implement greedy algorithm by trying maximum match first
            for (int i = max; i >= shortestKey; i--) {
                final CharSequence subSeq = input.subSequence(index, index + i);
                final String result = lookupMap.get(subSeq.toString());

                if (result != null) {
                    out.write(result);
                    return i;
                }
            }
        }
        return 0;
    }
}
