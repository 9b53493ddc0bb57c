/*
 * Uses the same property names as JfmxSfxxModel, bdcSlSfxxDO and bdcSlSfxmDOS, typed here as
 * RequestScddSfmxSfxxSfxmEntity and a list of RequestScddSfmxSfxxSfmxEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestScddSfmxSfxxEntity implements Serializable {

    private RequestScddSfmxSfxxSfxmEntity bdcSlSfxxDO;
    private List<RequestScddSfmxSfxxSfmxEntity> bdcSlSfxmDOS;

}
