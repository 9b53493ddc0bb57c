/*
 * Two String fields, fwzl and jzmj; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseScQlrxxHouseDataEntity implements Serializable {

    private String fwzl;
    private String jzmj;

}
