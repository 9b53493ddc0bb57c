package cn.syvatec.estateplat.olcommon.xss;

import java.util.regex.Pattern;

/**
 * Strips what would run as script in a page: script, iframe and similar elements, event handler attributes
 * (onload=...), javascript:/vbscript: addresses and eval(...)/expression(...) calls. XssFilter takes a value that
 * this changes as holding illegal characters.
 */
public class XssShieldUtil {

    private static final Pattern[] PATTERNS = {
        Pattern.compile("<\\s*script[^>]*>.*?<\\s*/\\s*script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
        Pattern.compile("<\\s*/?\\s*(script|iframe|frame|object|embed|svg|img|link|style|meta|base|form)\\b[^>]*>?",
                Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\bon[a-z]+\\s*=", Pattern.CASE_INSENSITIVE),
        Pattern.compile("(javascript|vbscript)\\s*:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("\\b(eval|expression)\\s*\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
    };

    private XssShieldUtil() {
    }

    /** The value without its script parts (null stays null). */
    public static String stripXss(String value) {
        if (value == null) {
            return null;
        }
        String result = value;
        for (Pattern pattern : PATTERNS) {
            result = pattern.matcher(result).replaceAll("");
        }
        return result;
    }
}
