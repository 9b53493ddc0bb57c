/*
 * Lombok @Data bean of three String fields: qlrmc, nwslbh and zslx.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDzzzxxCxFyDataEntity implements Serializable {

    private String qlrmc;
    private String nwslbh;
    private String zslx;

}
