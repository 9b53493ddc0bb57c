/*
 * The data of an InitSqxx answer: msg, ywslbh and proid, all Strings.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseInitSqxxDataEntity implements Serializable {

    private String msg;
    private String ywslbh;
    private String proid;
}
