/*
 * @Data envelope joining a ResponseMainHeadEntity head from the register common package with a
 * ResponseFwslDataEntity body, both named by their fully qualified types.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.bdcxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFwslEntity implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity head;
    private cn.syvatec.estateplat.olcommon.entity.Public.bdcxx.ResponseFwslDataEntity data;

}
