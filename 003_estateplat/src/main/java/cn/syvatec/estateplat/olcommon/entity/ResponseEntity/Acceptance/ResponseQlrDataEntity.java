/*
 * One qlr element of a contract record (ResponseDwHtxxDataEntity), with five String fields and
 * Lombok-generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQlrDataEntity implements Serializable {

    private String qlrlx;
    private String qlrmc;
    private String qlrzjh;
    private String qlrzjzl;
    private String qlrlxdh;

}
