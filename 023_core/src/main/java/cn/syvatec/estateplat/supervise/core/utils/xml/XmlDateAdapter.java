/*
 * A JAXB adapter between XML text and Date. Unmarshalling tries the ISO pattern with 'T' first and
 * falls back to the space-separated pattern, while marshalling always writes the ISO pattern.
 */
package cn.syvatec.estateplat.supervise.core.utils.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * XML日期字符串与Java日期类型转换
 */
public class XmlDateAdapter extends XmlAdapter<String, Date> {
    private static final Logger log = LoggerFactory.getLogger(XmlDateAdapter.class);

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String NON_STANDARD_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final SimpleDateFormat isoDateFormat = new SimpleDateFormat(ISO_FORMAT);
    private final SimpleDateFormat nonStandardDateFormat = new SimpleDateFormat(NON_STANDARD_FORMAT);

    @Override
    public Date unmarshal(String v) throws Exception {
        try {
            // A space-separated timestamp fails the 'T' pattern here, is logged and retried below.
            // If that retry also fails, its ParseException propagates to the caller.
            return isoDateFormat.parse(v);
        } catch (ParseException e) {
            log.info("XML转换日期类型，时间不是标准格式，{}，尝试yyyy-MM-dd HH:mm:ss格式转换", v);
            return nonStandardDateFormat.parse(v);
        }
    }

    @Override
    public String marshal(Date v) {
        // A null date marshals to null instead of formatted text.
        return v != null ? isoDateFormat.format(v) : null;
    }
}
