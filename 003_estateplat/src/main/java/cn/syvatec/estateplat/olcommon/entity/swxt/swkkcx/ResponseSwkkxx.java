/*
 * An Integer code plus a data payload, with no SwxtHeadEntity head.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSwkkxx implements Serializable {

    private Integer code;
    private ResponseSwkkData data;

}
