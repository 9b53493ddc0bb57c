package com.lanlemex.biz.wbservice.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapper of checkHeartBeat; its single child element is named "return", hence the field _return.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "checkHeartBeatResponse", propOrder = {
    "_return"
})
public class CheckHeartBeatResponse {

    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
