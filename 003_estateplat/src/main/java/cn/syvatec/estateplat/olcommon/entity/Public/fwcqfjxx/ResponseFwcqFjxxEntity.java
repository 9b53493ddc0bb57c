/*
 * Top of a three-level response: a ResponseMainHeadEntity head plus a list of
 * ResponseFwcqFjxxDataEntity, each holding ResponseFwcqFjxxClxxEntity items, which in turn hold
 * ResponseFwcqFjxxClxxFjxxEntity items. Unlike its children it has no Lombok annotation, so only
 * the four hand-written accessors exist and equals is object identity.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

public class ResponseFwcqFjxxEntity implements Serializable {
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxDataEntity> data;

    public cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head) {
        this.head = head;
    }

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxDataEntity> data) {
        this.data = data;
    }
}
