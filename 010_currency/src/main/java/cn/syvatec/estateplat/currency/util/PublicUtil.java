package cn.syvatec.estateplat.currency.util;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 010's utilities for the outside services' types: a date as an XML date, a text as a date; a copy of a record; whether a
 * text is a number.
 */
public final class PublicUtil {

    private PublicUtil() {
    }

    public static XMLGregorianCalendar xmlToDate(Date date) {
        if (date == null) {
            return null;
        }
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the record (数组拷贝), so that changing it leaves the original as it was. */
    public static Map arrayCopy(Map map) {
        return map == null ? new HashMap() : new HashMap(map);
    }

    /** Whether the text is a number (a share such as "0.5"). */
    public static boolean isDouble(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The date of a text yyyy-MM-dd HH:mm:ss (年月日时分秒), or yyyy-MM-dd; null when blank or not a date. */
    public static Date getDateBynyrsfm(String text) {
        return CommonUtil.parse(text);
    }

    /** The 15-digit form of an 18-digit ID number (004's RegexUtils); any other text as it is. */
    public static String turnIdCardFrom18To15(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return idCard;
        }
        return cn.syvatec.estateplat.analysis.utils.RegexUtils.turnIdCardFrom18To15(idCard);
    }
}
