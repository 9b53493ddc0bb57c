package cn.syvatec.estateplat.ret.common.model.print;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The data given to a print template, written as XML (XmlUtils): its single values (data) and its detail
 * tables (detail).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DataToPrintXml implements Serializable {

    private List<XmlData> data;

    private List<FdcqDzxxPage> detail;

    public List<XmlData> getData() {
        return data;
    }

    public void setData(List<XmlData> data) {
        this.data = data;
    }

    public List<FdcqDzxxPage> getDetail() {
        return detail;
    }

    public void setDetail(List<FdcqDzxxPage> detail) {
        this.detail = detail;
    }
}
