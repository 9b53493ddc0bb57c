/*
 * Four String fields of one jzqrxx element, read from a jzqxx entry's list; Lombok generates the
 * accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxJzqxxJzqrxxDataEntity implements Serializable {

    private String jzqrmc;
    private String jzqrzjh;
    private String jzqrzjzlmc;
    private String jzqrzjzldm;

}
