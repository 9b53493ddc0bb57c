package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main;

import java.io.Serializable;

import lombok.Data;

/**
 * The request of the main interface: its head (who asks, from where) and its data.
 */
@Data
public class RequestMainEntity<T> implements Serializable {

    private RequestMainHeadEntity head;

    private T data;

    private Object pageInfo;

    public RequestMainEntity() {
    }

    public RequestMainEntity(RequestMainHeadEntity head, T data) {
        this.head = head;
        this.data = data;
    }
}
