/*
 * One String, qlrzjh, with Lombok accessors; RequestDaxxEntity carries it as data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDaxxDataEntity implements Serializable {

    private String qlrzjh;

}
