/*
 * Response envelope: the register module's ResponseMainHeadEntity as head, written by full path,
 * plus a list of ResponseDwHtxxDataEntity records, with Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcspfbacxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private List<ResponseDwHtxxDataEntity> data;

}
