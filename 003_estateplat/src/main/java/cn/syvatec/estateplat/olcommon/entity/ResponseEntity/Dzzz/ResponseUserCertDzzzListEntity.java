/*
 * Lombok wrapper whose custom field holds one ResponseUserCertDzzzListDataEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseUserCertDzzzListEntity implements Serializable {

    private ResponseUserCertDzzzListDataEntity custom;

}
