/*
 * Adds the returned data (rows) and an error text to the inherited success and paging fields; JAXB
 * marshals it as a response element.
 */
package cn.syvatec.estateplat.analysis.common.entity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 主体数据返回结果
 */
@XmlRootElement(name = "response")
public class ResponseEntity extends ResponseEntityTop {
    private Object rows;//返回数据

    private String errInfo;

    public Object getRows() {
        return rows;
    }

    public void setRows(Object rows) {
        this.rows = rows;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

}
