/*
 * Formats text for fixed-width display by measuring width in half-units: a character that encodes
 * to three or more UTF-8 bytes counts 1, any other 0.5. formatEndIndex finds where one line ends,
 * and delimit repeatedly cuts such lines off the front and joins them with a separator. wrapLine
 * runs delimit inside each <p>…</p> paragraph with <br/> as separator. strSplit is an unrelated
 * splitting helper.
 */
package cn.syvatec.estateplat.olcommon.util.format;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串格式化。
 */
public class StrFormatUtil {

    public static final String EMPTY = "";

    /**
     * <b>按行字符数切分字符串（汉字计1个，其他字符计半个），行与行之间插入分隔符</b>
     *
     * @param str             需要格式化的字符串
     * @param delimitLength   行字符数
     * @param delimiter       分隔符
     * @return 格式化后的字符串
     */
    public static String delimit(String str, int delimitLength, String delimiter) {
        StringBuffer sb = new StringBuffer();
        // temp holds the text still to be placed. With delimitLength of 1 or more the end index is
        // never below 0, so every pass removes at least one character.
        String temp = str;
        // Null, empty or whitespace-only input skips the loop and yields an empty string.
        if (StringUtils.isNotBlank(str)) {
            int len = str.length();
            try {
                while (len > 0) {
                    int endIndex = formatEndIndex(temp, delimitLength);
                    sb.append(temp, 0, endIndex + 1);
                    // 追加分隔符
                    if (endIndex < temp.length() - 1) {
                        // Added only when text remains after this line, so the output never ends
                        // with a separator.
                        sb.append(delimiter);
                    }
                    // 切割字符串
                    temp = temp.substring(endIndex + 1);
                    len = temp.length();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * 计算一行的结束下标：UTF-8下占3字节及以上的字符计1个，其他计半个；未满一行时返回末尾下标
     */
    public static int formatEndIndex(String str, double delimitLength) throws UnsupportedEncodingException {
        int endIndex = 0;
        double actualLength = 0;
        int i = 0;
        while (i < str.length()) {
            if (String.valueOf(str.charAt(i)).getBytes("UTF-8").length >= 3) {
                actualLength += 1;
            } else {
                actualLength += 0.5;
            }
            if (actualLength >= delimitLength) {
                endIndex = i;
                // Example with delimitLength 2: for "ab一" the total reaches exactly 2.0 at index
                // 2, so the line is "ab一". For "abc一" it jumps from 1.5 to 2.5 at index 3; the
                // overshoot of 0.5 means the wide character does not fit, and the line ends at
                // index 2.
                if (actualLength - delimitLength == 0.5) {
                    endIndex = i - 1;
                }
                break;
            }
            i++;
        }
        // The limit was never reached, so the rest of the string forms the last line; a break
        // always leaves i below the length.
        if (i == str.length()) {
            endIndex = str.length() - 1;
        }
        return endIndex;
    }


    /**
     * <b>按段落（&lt;p&gt;...&lt;/p&gt;）对文本换行，超出行字符数时插入&lt;br/&gt;</b>
     *
     * @param str           需要格式化的字符串
     * @param oneLineLength 行可存放的字符数
     * @return 格式化后的字符串
     */
    public static String wrapLine(String str, int oneLineLength) {
        if (StringUtils.isBlank(str)) {
            return EMPTY;
        }
        StringBuffer sb = new StringBuffer();
        // split drops trailing empty pieces. Each piece containing <p> gets its </p> appended
        // back, while a piece without <p> is written without one.
        String[] paragraphs = str.split("</p>");
        for (int i = 0; i < paragraphs.length; i++) {
            String paragraph = paragraphs[i] != null ? paragraphs[i] : EMPTY;
            String end = EMPTY;
            boolean hasDelimited = false;
            // 段落中含<p>
            if (paragraph.contains("<p>")) {
                end = "</p>";
                hasDelimited = true;
                if (paragraph.startsWith("<p>")) {
                    sb.append("<p>").append(delimit(paragraph.replace("<p>", ""), oneLineLength, "<br/>"));
                } else if (paragraph.endsWith("<p>")) {
                    sb.append(delimit(paragraph.replace("<p>", ""), oneLineLength, "<br/>")).append("<p>");
                } else {
                    // Text before the first <p>, such as blank space between paragraphs, also goes
                    // through delimit, which turns whitespace-only text into an empty string.
                    String[] splitParagraph = paragraph.split("<p>");
                    sb.append(delimit(splitParagraph[0], oneLineLength, "<br/>"));
                    for (int j = 1; j < splitParagraph.length; j++) {
                        sb.append("<p>").append(delimit(splitParagraph[j], oneLineLength, "<br/>"));
                    }
                }
            }
            if (!hasDelimited) {
                sb.append(delimit(paragraph, oneLineLength, "<br/>"));
            }
            sb.append(end);
        }
        return sb.toString();
    }

    /**
     * <b>按段落对对象的字符串形式换行</b>
     *
     * @param object        需要格式化的对象
     * @param oneLineLength 行可存放的字符数
     * @return 格式化后的字符串，对象为空时返回空串
     */
    public static String wrapLine(Object object, int oneLineLength) {
        if (object == null) {
            return EMPTY;
        }
        return wrapLine(object.toString(), oneLineLength);
    }

    public static void main(String args[]) {
        System.out.println(wrapLine("<p>**市不动产中心公告</p><p>  经**市政府要求，本次对**市不动产管理进行线上整合，采用示例（www.vendor.example）公司的系统进行线上业务办件，办件网址为：www.office.example,特此通知</p>                           <p>2020-11-11</p>", 20));
        // With 10 units per line this prints "1234567890qwertyuiop<br/>一二三四五六七八九零<br/>0": twenty
        // half-width characters fill one line and ten wide ones the next.
        System.out.println(wrapLine("1234567890qwertyuiop一二三四五六七八九零" + "0", 10));
    }

    /**
     * 字符串拆分，支持空格分隔、逗号分隔、分号分隔
     *
     * @param val 待拆分的字符串
     * @return 拆分结果，为空时返回null
     */
    public static String[] strSplit(String val) {
        if (StringUtils.isBlank(val)) {
            return null;
        } else if (val.contains(" ")) {
            // Separators are tried in a fixed order (space, ASCII semicolon, full-width semicolon,
            // full-width comma, ASCII comma), and only the first one present is used, so "a,b c"
            // gives ["a,b", "c"].
            return val.split(" ");
        } else if (val.contains(";")) {
            return val.split(";");
        } else if (val.contains("；")) {
            return val.split("；");
        } else if (val.contains("，")) {
            return val.split("，");
        } else if (val.contains(",")) {
            return val.split(",");
        } else {
            return new String[]{val};
        }
    }
}
