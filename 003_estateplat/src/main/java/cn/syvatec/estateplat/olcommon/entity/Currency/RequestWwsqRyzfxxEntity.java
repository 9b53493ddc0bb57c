/*
 * Envelope that pairs a CurrencyRequestHeadEntity head, which has no fields, with a
 * RequestWwsqRyzfxxDataEntity body. It has plain accessors and no equals override, so two
 * instances compare by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class RequestWwsqRyzfxxEntity implements Serializable {
    private CurrencyRequestHeadEntity head;
    private RequestWwsqRyzfxxDataEntity data;

    public CurrencyRequestHeadEntity getHead() {
        return head;
    }

    public void setHead(CurrencyRequestHeadEntity head) {
        this.head = head;
    }

    public RequestWwsqRyzfxxDataEntity getData() {
        return data;
    }

    public void setData(RequestWwsqRyzfxxDataEntity data) {
        this.data = data;
    }
}
