/*
 * Lombok bean of two Strings, held as data by RequestDzzzxxEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDzzzxxDataEntity implements Serializable {

    private String czzt;
    private String czztdm;

}
