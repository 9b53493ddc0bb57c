/*
 * Lombok bean of a String code and a result list of ResponseUserCertDzzzListCertinfoEntity;
 * ResponseUserCertDzzzListEntity holds it as custom.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseUserCertDzzzListDataEntity implements Serializable {

    private String code;
    private List<ResponseUserCertDzzzListCertinfoEntity> result;

}
