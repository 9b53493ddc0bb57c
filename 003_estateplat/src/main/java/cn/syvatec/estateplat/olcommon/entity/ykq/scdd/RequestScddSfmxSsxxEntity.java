/*
 * Serializable Lombok bean grouping one RequestScddSfmxSsxxHsmxEntity with a list of
 * RequestScddSfmxSsxxHsxxEntity; both stay null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestScddSfmxSsxxEntity implements Serializable {

    private RequestScddSfmxSsxxHsmxEntity bdcSlHsxxDO;
    private List<RequestScddSfmxSsxxHsxxEntity> bdcSlHsxxMxDOList;

}
