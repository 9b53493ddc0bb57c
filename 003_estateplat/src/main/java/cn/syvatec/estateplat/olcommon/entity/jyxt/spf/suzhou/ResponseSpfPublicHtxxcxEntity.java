/*
 * Holds one htxx object beside three lists, fwxx, msrxx and cmrxx. Every field starts null,
 * including htxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseSpfPublicHtxxcxEntity implements Serializable {

    private List<ResponseSpfPublicHtxxcxFwxxEntity> fwxx;
    private ResponseSpfPublicHtxxcxHtxxEntity htxx;
    private List<ResponseSpfPublicHtxxcxMsrxxEntity> msrxx;
    private List<ResponseSpfPublicHtxxcxCmrxxEntity> cmrxx;

}
