/*
 * Lombok bean of two Strings, the list element of both ResponseDzzzxxEntity.data and
 * ResponseZzjsDataEntity.data.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDzzzxxDataEntity implements Serializable {

    private String zzbs;
    private String zzmc;

}
