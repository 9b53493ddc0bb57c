/*
 * Eight fields with @Data accessors. Integer, Float and Boolean are boxed types here, so any of
 * them may be null.
 */
package cn.syvatec.estateplat.olcommon.entity.esign;

import java.io.Serializable;
import lombok.Data;

@Data
public class SignInfoBeanV2 implements Serializable {

    private String key;
    private Integer keyIndex;
    private Integer signType;
    private Float posX;
    private Float posY;
    private Float width;
    private Boolean addSignTime;
    private String signIdentity;

}
