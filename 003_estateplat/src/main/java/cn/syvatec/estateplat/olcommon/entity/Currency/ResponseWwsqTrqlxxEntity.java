/*
 * Response envelope of a register-module ResponseMainHeadEntity head and a
 * ResponseWwsqTrqlxxDataEntity body, both named by fully qualified paths instead of imports. It
 * has hand-written accessors and no equals override.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.io.Serializable;

public class ResponseWwsqTrqlxxEntity implements Serializable {
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity data;

    public cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head) {
        this.head = head;
    }

    /**
     * Returns null until setData is called, so readers of the body must check for null first.
     */
    public cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity getData() {
        return data;
    }

    public void setData(cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqTrqlxxDataEntity data) {
        this.data = data;
    }
}
