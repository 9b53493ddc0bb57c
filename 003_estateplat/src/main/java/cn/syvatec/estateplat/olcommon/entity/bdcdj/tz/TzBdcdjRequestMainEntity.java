/*
 * A generic envelope made of a raw Map head and a data value of type T, with @Data accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class TzBdcdjRequestMainEntity<T> implements Serializable {

    private Map head;

    private T data;

    public TzBdcdjRequestMainEntity() {
    }

    public TzBdcdjRequestMainEntity(Map arg0, Map arg1) {
        this.head = arg0;
        // The cast to T is unchecked and erased, so nothing is checked here. If T is not a type a
        // Map fits, the failure shows up only where a caller reads data as T.
        this.data = (T) arg1;
    }

}
