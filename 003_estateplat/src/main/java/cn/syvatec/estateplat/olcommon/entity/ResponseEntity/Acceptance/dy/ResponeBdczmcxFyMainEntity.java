/*
 * Wraps the register module's ResponseMainHeadEntity head with a ResponeBdczmcxFyDataEntity data.
 * That data type extends fastjson's JSONObject, so it carries the answer's keys as a map. The
 * accessors are hand-written with fully qualified types, and the setters keep the object passed in
 * rather than a copy.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;

public class ResponeBdczmcxFyMainEntity implements Serializable {
    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyDataEntity data;

    public cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head) {
        this.head = head;
    }

    public cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyDataEntity getData() {
        return data;
    }

    public void setData(cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeBdczmcxFyDataEntity data) {
        this.data = data;
    }
}
