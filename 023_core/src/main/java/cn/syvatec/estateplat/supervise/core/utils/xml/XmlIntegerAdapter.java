/*
 * A JAXB adapter that maps XML text to Integer and turns unparseable content into null.
 */
package cn.syvatec.estateplat.supervise.core.utils.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * XML Integer Adapter
 * 无法解析为整数的内容（如空标签）转换为 null
 */
public class XmlIntegerAdapter extends XmlAdapter<String, Integer> {

    @Override
    public Integer unmarshal(String v) throws Exception {
        try {
            // Empty tags, null, surrounding whitespace and values outside int range all throw
            // NumberFormatException and so become null.
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String marshal(Integer v) throws Exception {
        return v != null ? v.toString() : null;
    }
}
