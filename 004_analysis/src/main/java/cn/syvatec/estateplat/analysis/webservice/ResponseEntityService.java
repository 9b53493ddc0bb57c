package cn.syvatec.estateplat.analysis.webservice;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntityTop;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The answer of the searchFc service: the common fields, the data found, the query number (cxbh)
 * and the time the request was made (qqsj: when the answer is made, as its callers read it back, yyyy-MM-dd HH:mm:ss:S).
 */
@XmlRootElement(name = "response")
public class ResponseEntityService extends ResponseEntityTop {
    private Object data;
    private String cxbh;
    private String qqsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:S").format(new Date());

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
