package cn.syvatec.estateplat.bank.model.currency;

import java.io.Serializable;

/**
 * 通用接口应答
 */
public class CurrencyResponseEntity implements Serializable {
    private CurrencyResponseHeadEntity head;

    public CurrencyResponseHeadEntity getHead() {
        return head;
    }

    public void setHead(CurrencyResponseHeadEntity head) {
        this.head = head;
    }
}
