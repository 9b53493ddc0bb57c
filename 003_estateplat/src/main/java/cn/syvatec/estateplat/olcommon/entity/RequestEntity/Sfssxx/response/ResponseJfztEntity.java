/*
 * Wraps a response as an AcceptanceHeadEntity head and a ResponseJfztDataEntity body. Callers read
 * the header and the three data values through separate getters, and either part is null until
 * set.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;

/**
 * @Description: 返回请求
 */
public class ResponseJfztEntity {
    private AcceptanceHeadEntity head;
    private ResponseJfztDataEntity data;

    public AcceptanceHeadEntity getHead() {
        return head;
    }

    public void setHead(AcceptanceHeadEntity head) {
        this.head = head;
    }

    public ResponseJfztDataEntity getData() {
        return data;
    }

    public void setData(ResponseJfztDataEntity data) {
        this.data = data;
    }
}
