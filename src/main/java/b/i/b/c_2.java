/*
 * Static helpers with no shared state. A line is first split into raw fields with quoted spans
 * kept whole, and each field is then unquoted on its own. Other helpers escape text for
 * single-quoted SQL literals and guess a file's charset with either of two detectors. Both
 * detectors give null instead of throwing when the file can't be read.
 */
package b.i.b;

import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Text and file helpers for the CSV import: field splitting and unquoting, SQL quoting and
 * charset detection.
 */
public class c_2 {

    // Drops the last character; "" stays "".
    public static String d0(String s) {
        return s.isEmpty() ? s : s.substring(0, s.length() - 1);
    }

    // Splits at each delimiter outside double quotes, keeping empty fields and the quotes.
    public static String[] v(String line, String delimiter) {
        List<String> fields = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        // A quote flips the state, so a doubled quote inside a quoted field flips it twice and
        // leaves the field quoted. With "," the line a,"b,c",d gives a, "b,c" and d.
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '"') {
                quoted = !quoted;
            } else if (!quoted && line.startsWith(delimiter, i)) {
                fields.add(line.substring(start, i));
                start = i + delimiter.length();
                // Setting i to one before the next field's start lets the loop's i++ land on that
                // start, which skips the rest of a delimiter longer than one character.
                i = start - 1;
            }
        }
        // The text after the last delimiter is always added, so n unquoted delimiters give n+1
        // fields: "" gives one empty field, and "a," gives "a" and "".
        fields.add(line.substring(start));
        return fields.toArray(new String[0]);
    }

    // Trims and strips one pair of enclosing double quotes; a doubled quote inside becomes one.
    public static String y0(String s) {
        String trimmed = s.trim();
        // The length check keeps a lone quote unchanged, since it both starts and ends with a
        // quote.
        if (trimmed.length() >= 2 && trimmed.startsWith("\"") && trimmed.endsWith("\"")) {
            return trimmed.substring(1, trimmed.length() - 1).replace("\"\"", "\"");
        }
        return trimmed;
    }

    // Doubles each single quote for a SQL string literal.
    public static String z(String s) {
        return s.replace("'", "''");
    }

    // The charset that juniversalchardet finds in the file, or null.
    public static String y(File file) {
        try {
            return UniversalDetector.detectCharset(file);
        } catch (IOException e) {
            return null;
        }
    }

    // The best match of ICU's detector over the file's bytes, or null (also for a null file).
    public static String x(File file) {
        if (file == null) {
            return null;
        }
        try {
            CharsetMatch match = new CharsetDetector().setText(Files.readAllBytes(file.toPath())).detect();
            return match == null ? null : match.getName();
        } catch (IOException e) {
            return null;
        }
    }
}
