/*
 * Holds a photo as raw bytes together with a cxbh string. Its XML root name, paramTemplate, is the
 * same one ParamTemplate uses, so the element name alone does not identify the class.
 */
package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 保存查询人照片接口参数
 */
@XmlRootElement(name = "paramTemplate")
public class AnkangParam {

    /**
     * In XML binding a byte array travels as base64 text.
     */
    public byte[] cxrzp;

    public String cxbh;

    public byte[] getCxrzp() {
        return cxrzp;
    }

    public void setCxrzp(byte[] cxrzp) {
        this.cxrzp = cxrzp;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }
}
