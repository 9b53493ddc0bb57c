/*
 * Holds four msr-prefixed Strings, parallel to ResponseSpfPublicHtxxcxCmrxxEntity's cmr fields.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt.spf.suzhou;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSpfPublicHtxxcxMsrxxEntity implements Serializable {

    private String msrzjlx;
    private String msrmc;
    private String msrzjh;
    private String msrlxdh;

}
