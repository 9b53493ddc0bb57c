package cn.syvatec.estateplat.chpc.client.utils;

import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The client's utilities: sums in Chinese capitals (合同金额大写), dates as text, the signed-in user's roles, the
 * QR code of a contract number and small text checks.
 */
public final class PublicUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private PublicUtil() {
    }

    /**
     * A sum of money in Chinese capitals, e.g. 1203.5 as 壹仟贰佰零叁元伍角; blank for no sum.
     */
    public static String digitUppercase(Double n) {
        if (n == null) {
            return "";
        }
        String head = n < 0 ? "负" : "";
        BigDecimal value = BigDecimal.valueOf(Math.abs(n)).setScale(2, BigDecimal.ROUND_HALF_UP);
        long yuan = value.longValue();
        int fen = value.movePointRight(2).remainder(BigDecimal.valueOf(100)).intValue();
        StringBuilder s = new StringBuilder();
        if (fen / 10 > 0) {
            s.append(DIGITS[fen / 10]).append("角");
        }
        if (fen % 10 > 0) {
            s.append(DIGITS[fen % 10]).append("分");
        }
        if (s.length() == 0) {
            s.append("整");
        }
        StringBuilder integer = new StringBuilder();
        int section = 0;
        boolean zero = false;
        while (yuan > 0) {
            int part = (int) (yuan % 10000);
            StringBuilder p = new StringBuilder();
            boolean partZero = false;
            for (int i = 0; i < 4 && part > 0; i++) {
                int d = part % 10;
                if (d == 0) {
                    partZero = p.length() > 0;
                } else {
                    if (partZero) {
                        p.insert(0, DIGITS[0]);
                        partZero = false;
                    }
                    p.insert(0, DIGITS[d] + UNITS[i]);
                }
                part /= 10;
            }
            if (p.length() > 0) {
                if (zero && integer.length() > 0) {
                    integer.insert(0, DIGITS[0]);
                }
                integer.insert(0, p + SECTIONS[section]);
            }
            zero = yuan % 10000 < 1000;
            yuan /= 10000;
            section++;
        }
        if (integer.length() == 0) {
            integer.append(DIGITS[0]);
        }
        return head + integer + "元" + s;
    }

    /** The QR code of the text, a PNG as Base64. */
    public static String encoderQRCode(String content) throws IOException {
        return GetQRcode.encoderQRCodeNew(content, null);
    }

    /** The text without its Chinese characters. */
    public static String filterChinese(String text) {
        return text == null ? null : text.replaceAll("[\\u4e00-\\u9fa5]", "");
    }

    /** A date (a Date, or milliseconds as a number) as yyyy-MM-dd HH:mm:ss; other values as their text. */
    public static String getDateString(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        if (value instanceof Number) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) value).longValue()));
        }
        return value == null ? null : value.toString();
    }

    /** The roles of the signed-in user, null when no one is signed in. */
    public static List<PfRoleVo> getRoleList() {
        UserInfo user = SessionUtil.getCurrentUser();
        return user == null ? null : user.getLstRole();
    }

    /** The name of the signed-in user's first role, null when there is none. */
    public static String getRoleName() {
        List<PfRoleVo> roles = getRoleList();
        return roles == null || roles.isEmpty() ? null : roles.get(0).getRoleName();
    }

    /** Whether the text is a number (digits with at most one point, an optional sign). */
    public static boolean isNumeric(String text) {
        return StringUtils.isNotBlank(text) && text.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    public static String join(String separator, Collection<?> values) {
        return StringUtils.join(values, separator);
    }
}
