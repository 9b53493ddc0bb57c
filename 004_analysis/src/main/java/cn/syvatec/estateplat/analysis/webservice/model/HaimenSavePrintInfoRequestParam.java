/*
 * Body of the savePrintInfo endpoint. It holds a ywbh and an isPrint value, both as plain strings,
 * under its own XML root name.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "HaimenSavePrintInfoRequestParam")
public class HaimenSavePrintInfoRequestParam {
    /**
     * 业务编号
     */
    private String ywbh;

    /**
     是否允许打印
     */
    private String isPrint;

    /**
     * 获取ywbh
     */
    public String getYwbh() {
        return ywbh;
    }

    /**
     * 设置ywbh
     * @param ywbh
     */
    public void setYwbh(String ywbh) {
        this.ywbh = ywbh;
    }

    /**
     * isPrint stays a String, so any text binds without error. This class never converts it to a
     * boolean.
     */
    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }
}
