/*
 * Generic wrapper for a single value of type T, with plain get and set.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity;

import java.io.Serializable;
import java.util.*;

public class RequestEntity<T> implements Serializable {

    private T data;

    public RequestEntity() {
    }

    /**
     * Because of erasure, the unchecked cast is not checked at runtime; a wrong T surfaces as a
     * ClassCastException only where getData's result is used.
     */
    @SuppressWarnings("unchecked")
    public RequestEntity(List<Map> arg0) {
        this.data = (T) arg0;
    }

    public RequestEntity(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
