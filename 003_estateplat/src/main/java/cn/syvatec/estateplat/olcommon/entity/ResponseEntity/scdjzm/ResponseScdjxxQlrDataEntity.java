/*
 * One entry in a ResponseScdjxxDataEntity qlrlist: qlrmc plus the qlrzjzldm and qlrzjzlmc pair,
 * with accessors generated by Lombok @Data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.scdjzm;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseScdjxxQlrDataEntity implements Serializable {

    private String qlrmc;
    private String qlrzjzldm;
    private String qlrzjzlmc;
}
