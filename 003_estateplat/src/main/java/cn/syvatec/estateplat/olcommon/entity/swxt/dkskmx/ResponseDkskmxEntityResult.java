/*
 * Pairs the shared SwxtHeadEntity with a ResponseDkskmxDataEntity body through plain accessors,
 * naming types by full path instead of imports; equality is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;

public class ResponseDkskmxEntityResult implements Serializable {
    private cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity head;
    private cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxDataEntity body;

    public cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity getHead() {
        return head;
    }

    public void setHead(cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity head) {
        this.head = head;
    }

    /**
     * Null until set, so a reader heading for skmxcxlb must check body first, because a payload
     * without body leaves it null.
     */
    public cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxDataEntity getBody() {
        return body;
    }

    public void setBody(cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxDataEntity body) {
        this.body = body;
    }
}
