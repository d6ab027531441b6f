/*
 * Pairs a date with text; the first getContent call cuts the text at the "---END_SIGN" marker and
 * keeps the cut result for later calls.
 */
package com.mobile.myeye.config2;

public class SignedText {

    private String date;
    private String content;
    private boolean needsTrim = true;

    public SignedText(String date, String content) {
        this.content = content;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        if (needsTrim) {
            needsTrim = false;
            int split = content.indexOf("---END_SIGN");
            // A marker at position 0 or a missing marker leaves the content whole.
            if (split > 0) {
                content = content.substring(0, split);
            }
        }
        return content;
    }
}
