/*
 * Holds four String members (sdr, sdyy, sdsj, jssj) with Lombok-generated accessors and value
 * equality.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSdDataEntity implements Serializable {

    private String sdr;
    private String sdyy;

    private String sdsj;
    private String jssj;
}
