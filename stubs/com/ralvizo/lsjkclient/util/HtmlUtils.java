package com.ralvizo.lsjkclient.util;

/** Stand-in for the ralvizo tax data client (com.ralvizo.lsjkclient), which no open registry serves: HTML entities decoded (Spring's HtmlUtils). */
public class HtmlUtils {

    public static String htmlUnescape(String text) {
        return org.springframework.web.util.HtmlUtils.htmlUnescape(text);
    }
}
