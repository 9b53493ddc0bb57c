/*
 * Lombok bean of five strings, sqid, qlrlx, userGuid, rzsblx and qlrzjh, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class FaceValidateWithIdCardBo implements Serializable {

    private String sqid;
    private String qlrlx;
    private String userGuid;
    private String rzsblx;
    private String qlrzjh;

}
