/*
 * Holds four cmr-prefixed Strings, parallel to the msr-prefixed ones in
 * ResponseSpfPublicHtxxcxMsrxxEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSpfPublicHtxxcxCmrxxEntity implements Serializable {

    private String cmrzjlx;
    private String cmrmc;
    private String cmrzjh;
    private String cmrlxdh;

}
