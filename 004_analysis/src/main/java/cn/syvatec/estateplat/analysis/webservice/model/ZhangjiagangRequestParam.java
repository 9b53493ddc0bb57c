package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The request of a house query by name (xm) and ID number (zjh), with the query mode (dscx).
 */
@XmlRootElement(name = "ZhangjiagangRequestParam")
public class ZhangjiagangRequestParam {
    private String xm;
    private String zjh;
    private String dscx;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getDscx() {
        return dscx;
    }

    public void setDscx(String dscx) {
        this.dscx = dscx;
    }
}
