/*
 * Lombok wrapper holding one ResponseUserCertDzzzCustomResultEntity in result, null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseUserCertDzzzDataEntity implements Serializable {

    private ResponseUserCertDzzzCustomResultEntity result;

}
