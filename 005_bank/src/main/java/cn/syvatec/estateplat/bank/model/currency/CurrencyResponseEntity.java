/*
 * Same head-plus-payload shape as ResponseEntity, but with a CurrencyResponseHeadEntity head and a
 * String payload, so any structure in data stays as text the caller must parse.
 */
package cn.syvatec.estateplat.bank.model.currency;

import java.io.Serializable;

/**
 * 通用接口应答
 */
public class CurrencyResponseEntity implements Serializable {
    private CurrencyResponseHeadEntity head;
    private String data;

    public CurrencyResponseHeadEntity getHead() {
        return head;
    }

    public void setHead(CurrencyResponseHeadEntity head) {
        this.head = head;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
