/*
 * A generic envelope whose constructors fill either head and data, or code and data. code has a
 * getter but no setter, so only the list constructor sets it.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import java.util.*;

/** A message: its head (or code) and its data. */
public class RequestMainEntity<T> implements Serializable {

    private String code;

    private Object head;

    private T data;

    public RequestMainEntity() {
    }

    public RequestMainEntity(Object head, T data) {
        this.head = head;
        this.data = data;
    }

    /** A code and its list of data. */
    @SuppressWarnings("unchecked")
    public RequestMainEntity(String code, List<? extends T> data) {
        this.code = code;
        // The list is stored as T through an unchecked cast. If T is not a List type, a later
        // getData() throws ClassCastException at the caller's assignment.
        this.data = (T) data;
    }

    public String getCode() {
        return code;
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
