/*
 * Hand-written envelope: a ResponseMainHeadEntity head and a list of ResponseYgxxDataEntity rows,
 * each of which nests ResponseYgxxDetailEntity and, below that, ResponseYgxxQlrEntity. With no
 * Lombok, only these four accessors exist, so equals and hashCode fall back to identity and
 * toString to the class name and hash.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query;

import java.io.Serializable;

public class ResponseYgxxEntity implements Serializable {
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity> data;

    public cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head) {
        this.head = head;
    }

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity> data) {
        this.data = data;
    }
}
