/*
 * JAXB adapter between XML text and BigDecimal; missing or unparsable text becomes null.
 */
package cn.syvatec.estateplat.supervise.core.utils.xml;

import java.math.BigDecimal;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XML BigDecimal Adapter
 * 无法解析为数值的内容（如空标签）转换为 null
 */
public class XmlBigDecimalAdapter extends XmlAdapter<String, BigDecimal> {

    @Override
    public BigDecimal unmarshal(String v) throws Exception {
        try {
            // For example, "12.50" gives 12.50 with its scale kept. An empty string throws
            // NumberFormatException and null throws NullPointerException; both give null.
            return new BigDecimal(v);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String marshal(BigDecimal v) throws Exception {
        return v != null ? v.toString() : null;
    }
}
