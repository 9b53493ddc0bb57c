/*
 * JAXB adapter between XML text and Double; missing or unparsable text becomes null.
 */
package cn.syvatec.estateplat.supervise.core.utils.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XML Double Adapter
 * 无法解析为数值的内容（如空标签）转换为 null
 */
public class XmlDoubleAdapter extends XmlAdapter<String, Double> {

    @Override
    public Double unmarshal(String v) throws Exception {
        try {
            // parseDouble trims surrounding whitespace, so " 3.5 " gives 3.5, while "" or "abc"
            // gives null.
            return Double.parseDouble(v);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String marshal(Double v) throws Exception {
        return v != null ? v.toString() : null;
    }
}
