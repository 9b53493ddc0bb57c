/*
 * One dyxx entry of a contract record, holding a qlr list and the String bdbzzqse; Lombok
 * generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseDwHtxxDyxxDataEntity implements Serializable {

    private List<ResponseDwHtxxDyxxQlrDataEntity> qlr;
    private String bdbzzqse;

}
