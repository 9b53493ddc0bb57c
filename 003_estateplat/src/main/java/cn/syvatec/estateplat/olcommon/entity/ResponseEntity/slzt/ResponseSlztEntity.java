/*
 * Builds the head and data pair through one of its constructors. Each constructor that takes
 * arguments makes a ResponseMainHeadEntity from the first argument. It then either stores the
 * second argument as data or, when that argument is a String, passes it to the head and leaves
 * data null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

/**
 * The answer of the state interfaces of the other systems (/rest/v2/wwsq/*): a head (code, message) and the data.
 */
@Data
public class ResponseSlztEntity implements Serializable {

    private ResponseMainHeadEntity head;

    /**
     * Typed as Object so that it can hold a ResponseSlztDataEntity, a HashMap or a List, depending
     * on which constructor was used.
     */
    private Object data;

    public ResponseSlztEntity() {
    }

    public ResponseSlztEntity(String arg0, ResponseSlztDataEntity arg1) {
        this.head = new ResponseMainHeadEntity(arg0, null);
        this.data = arg1;
    }

    public ResponseSlztEntity(String arg0, HashMap arg1) {
        this.head = new ResponseMainHeadEntity(arg0, null);
        this.data = arg1;
    }

    /**
     * Passing a bare null as the second argument matches all four overloads and fails to compile,
     * so the caller must cast null to pick one.
     */
    public ResponseSlztEntity(String arg0, String arg1) {
        this.head = new ResponseMainHeadEntity(arg0, arg1);
    }

    public ResponseSlztEntity(String arg0, List<ResponseSlztDataEntity> arg1) {
        this.head = new ResponseMainHeadEntity(arg0, null);
        this.data = arg1;
    }

}
