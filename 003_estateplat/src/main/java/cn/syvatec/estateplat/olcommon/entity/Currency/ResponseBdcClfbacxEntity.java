/*
 * Response envelope: the register module's ResponseMainHeadEntity as head, written by full path,
 * plus a list of ResponseQlrxxDataEntity records. Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseBdcClfbacxEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private List<ResponseQlrxxDataEntity> data;

}
