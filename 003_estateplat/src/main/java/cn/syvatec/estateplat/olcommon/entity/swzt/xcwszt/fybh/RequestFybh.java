/*
 * Reuses RequestHead from the parent package as head and pairs it with a RequestFybhBody, so both
 * query kinds share one header type.
 */
package cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.fybh;

import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestHead;
import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFybh implements Serializable {

    private RequestHead head;
    private RequestFybhBody body;

}
