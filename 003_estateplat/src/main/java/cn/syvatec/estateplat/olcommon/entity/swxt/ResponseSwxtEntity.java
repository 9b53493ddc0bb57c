/*
 * Has the same head-and-body shape as RequestSwxtEntity, but the two are separate types and cannot
 * be assigned to each other. The same rules apply here: T is erased at runtime, and a
 * non-serializable body makes Java serialization fail.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt;

import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import java.io.Serializable;

public class ResponseSwxtEntity<T> implements Serializable {

    private SwxtHeadEntity head;

    private T body;

    public SwxtHeadEntity getHead() {
        return head;
    }

    public void setHead(SwxtHeadEntity head) {
        this.head = head;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
