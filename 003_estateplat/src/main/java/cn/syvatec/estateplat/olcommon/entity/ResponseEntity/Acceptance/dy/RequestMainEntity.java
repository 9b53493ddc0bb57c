package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyZxTsCqxxEntity;
import java.io.Serializable;
import java.util.*;

public class RequestMainEntity<T> implements Serializable {

    public RequestMainEntity() {
    }

    private Object head;
    private T data;

    public RequestMainEntity(Object head, T data) {
        this.head = head;
        this.data = data;
    }

    public Object getHead() {
        return head;
    }

    public void setHead(Object head) {
        this.head = head;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
