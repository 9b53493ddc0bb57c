/*
 * Generic answer pairing a ResponseMainHeadEntity head with a payload of type T; each constructor
 * builds the head from a code and optional message.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer of the main interface: a head (code, message) and the data.
 */
@Data
public class ResponseMainEntity<T> implements Serializable {

    private ResponseMainHeadEntity head;

    private T data;

    public ResponseMainEntity() {
    }

    /**
     * Only code is set on the head; msg, statusCode and the paging strings stay null, as does
     * data.
     */
    public ResponseMainEntity(String code) {
        this.head = new ResponseMainHeadEntity(code, null);
    }

    public ResponseMainEntity(String code, T data) {
        this.head = new ResponseMainHeadEntity(code, null);
        this.data = data;
    }

    /**
     * msg may be any object: its toString() becomes the head's message, while null stays null
     * instead of becoming the text "null".
     */
    public ResponseMainEntity(String code, Object msg, T data) {
        this.head = new ResponseMainHeadEntity(code, msg == null ? null : msg.toString());
        this.data = data;
    }
}
