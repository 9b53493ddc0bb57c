/*
 * Holds statusCode and msg as Strings; both ykq response envelopes use this as their head.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYkqHeadEntity implements Serializable {

    private String statusCode;
    private String msg;

}
