/*
 * One jtcy element holding yhzgx, qlrzjh and qlrmc as Strings; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseJtcyxxDataEntity implements Serializable {

    private String yhzgx;
    private String qlrzjh;
    private String qlrmc;

}
