/*
 * String helpers for cutting text between markers, splitting on a literal separator, normalizing
 * line breaks and URL-encoding.
 */
package anzh.mm.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class StrUtil {

    /**
     * Each text that stands between an open and the first close after it, in order. An open with
     * no close after it ends the search.
     */
    public static String[] splitBetween(String text, String open, String close,
                                        int p3, String p4, String p5,
                                        boolean p6, boolean p7, int p8) {
        ArrayList<String> parts = new ArrayList<>();
        int start = text.indexOf(open);
        while (start >= 0) {
            // The close is searched for only after the open. With "[" and "]", the text "a[b]c[d]"
            // yields "b" and then "d", and each next open is looked for after the previous close.
            int end = text.indexOf(close, start + open.length());
            if (end < 0) break;
            parts.add(text.substring(start + open.length(), end));
            start = text.indexOf(open, end + close.length());
        }
        return StringListUtils.toStringArray(parts);
    }

    /**
     * The separator is plain text, not a pattern, so "|" splits at each bar. Empty parts stay.
     */
    public static String[] split(String text, String separator) {
        // A limit of -1 keeps trailing empty parts: "a||b|" gives a, empty, b, empty.
        return text.split(Pattern.quote(separator), -1);
    }

    /**
     * Line breaks become "\n", and blanks at both ends go.
     */
    public static String normalize(String text) {
        // "\r\n" is replaced first so that it becomes one line break, not two.
        return text.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    /**
     * URL-encodes the text in the charset; with spaceAsPercent a space becomes "%20", not "+".
     * Returns an empty string when the charset is unknown.
     */
    public static String encodeString(String text, String charset, boolean spaceAsPercent) {
        try {
            String encoded = URLEncoder.encode(text, charset);
            // URLEncoder writes a space as "+" and a literal "+" as "%2B", so this replace only
            // touches spaces.
            return spaceAsPercent ? encoded.replace("+", "%20") : encoded;
        } catch (Exception e) {
            return "";
        }
    }
}
