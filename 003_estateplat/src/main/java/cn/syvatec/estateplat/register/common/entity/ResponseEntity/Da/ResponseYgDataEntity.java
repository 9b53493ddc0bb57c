/*
 * Holds three String members, ygdjzmh, ygdjlx and ygdjlxmc, with Lombok-generated accessors and
 * equality.
 */
package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseYgDataEntity implements Serializable {

    private String ygdjzmh;
    private String ygdjlx;
    private String ygdjlxmc;

}
