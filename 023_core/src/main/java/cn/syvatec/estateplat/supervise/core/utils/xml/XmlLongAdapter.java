/*
 * JAXB adapter between XML text and Long; missing or unparsable text becomes null.
 */
package cn.syvatec.estateplat.supervise.core.utils.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XML Long Adapter
 * 无法解析为数值的内容（如空标签）转换为 null
 */
public class XmlLongAdapter extends XmlAdapter<String, Long> {

    @Override
    public Long unmarshal(String v) throws Exception {
        try {
            // "12" gives 12, while "12.0", "" and numbers beyond the range of long throw and
            // become null.
            return Long.parseLong(v);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String marshal(Long v) throws Exception {
        return v != null ? v.toString() : null;
    }
}
