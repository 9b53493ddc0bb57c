package cn.syvatec.estateplat.olcommon.entity.RequestEntity;

import java.io.Serializable;
import java.util.*;

public class RequestEntity<T> implements Serializable {

    public RequestEntity() {
    }

    public RequestEntity(List<Map> arg0) {
    }

}
