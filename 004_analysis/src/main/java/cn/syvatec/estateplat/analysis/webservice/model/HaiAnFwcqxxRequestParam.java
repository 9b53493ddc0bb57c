package cn.syvatec.estateplat.analysis.webservice.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The request of a house query by name (xm) and ID number (zjh).
 */
@XmlRootElement(name = "HaiAnFwcqxxRequestParam")
public class HaiAnFwcqxxRequestParam {
    private String xm;
    private String zjh;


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

}
