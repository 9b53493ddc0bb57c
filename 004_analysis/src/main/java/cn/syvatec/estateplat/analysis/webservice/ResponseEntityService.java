package cn.syvatec.estateplat.analysis.webservice;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntityTop;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The answer of the searchFc service: the common fields, the data found, the query number (cxbh)
 * and the time the request was made (qqsj).
 */
@XmlRootElement(name = "response")
public class ResponseEntityService extends ResponseEntityTop {
    private Object data;
    private String cxbh;
    private String qqsj;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }

    public String getQqsj() {
        return qqsj;
    }

    public void setQqsj(String qqsj) {
        this.qqsj = qqsj;
    }
}
