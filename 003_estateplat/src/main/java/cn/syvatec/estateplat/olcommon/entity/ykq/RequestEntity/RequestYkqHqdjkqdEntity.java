/*
 * Pairs the shared RequestYkqHeadEntity head with a RequestYkqHqdjkqdData payload under data.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYkqHqdjkqdEntity implements Serializable {

    private RequestYkqHeadEntity head;
    private RequestYkqHqdjkqdData data;
}
