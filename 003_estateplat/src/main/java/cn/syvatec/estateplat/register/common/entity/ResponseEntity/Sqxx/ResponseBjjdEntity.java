/*
 * Answer envelope that reuses ResponseMainHeadEntity as its head and carries a list of
 * ResponseBjjdDataEntity entries as data; where RequestBjjdDataEntity holds sqslbh values as plain
 * strings, this side wraps each in its own object.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx;

import java.io.Serializable;

public class ResponseBjjdEntity implements Serializable {
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    /**
     * Null until set, with no empty-list default, so callers must check before iterating; the
     * setter stores the given list itself.
     */
    private java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity> data;

    public cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head) {
        this.head = head;
    }

    public java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<cn.syvatec.estateplat.register.common.entity.ResponseEntity.Sqxx.ResponseBjjdDataEntity> data) {
        this.data = data;
    }
}
