/*
 * Lombok wrapper of one data list of ResponseDzzzxxDataEntity items, null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseZzjsDataEntity implements Serializable {

    private java.util.List<ResponseDzzzxxDataEntity> data;

}
