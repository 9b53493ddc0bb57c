/*
 * Adds mc, sjh and zjh. @Data's equals and hashCode leave out the inherited csdm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestRlhyDetectDataDTO extends RequestRlhyDataParentDTO implements Serializable {

    private String mc;
    private String sjh;
    private String zjh;

}
