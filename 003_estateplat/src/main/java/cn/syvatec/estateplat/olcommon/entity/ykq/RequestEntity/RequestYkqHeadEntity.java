/*
 * Holds regionCode and orgid; RequestYkqHqdjkqdEntity and RequestYkqHqsftjjkxxEntity both use this
 * as their head.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYkqHeadEntity implements Serializable {

    private String regionCode;
    private String orgid;

}
