/*
 * Lombok bean of one errList of SdqxmErrEntity; ResponseBdcV3toHlwSdqxmEntity's two-argument
 * constructor stores one of these as its data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.sdqgh;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseSdqxmEntity implements Serializable {

    private List<SdqxmErrEntity> errList;

}
