package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import java.util.*;

/** A message of a code and its list of data. */
public class RequestMainEntity<T> implements Serializable {

    private String code;

    private List<? extends T> data;

    public RequestMainEntity() {
    }

    public RequestMainEntity(String code, List<? extends T> data) {
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public List<? extends T> getData() {
        return data;
    }
}
