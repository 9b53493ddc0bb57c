/*
 * A qlr record with eight String fields, gyfsdm alongside gyfsmc and qlbl kept as text; Lombok
 * generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseQlrEntity implements Serializable {

    private String qlrmc;
    private String qlrzjh;
    private String qlrzjzldm;
    private String qlrzjzlmc;
    private String gyfsdm;
    private String gyfsmc;
    private String qlbl;
    private String cqzh;

}
