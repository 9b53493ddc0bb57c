/*
 * Lombok envelope of a String code and a data list of ResponseContractSelectEntityData rows.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseContractSelectEntity implements Serializable {

    private String code;
    private List<ResponseContractSelectEntityData> data;

}
