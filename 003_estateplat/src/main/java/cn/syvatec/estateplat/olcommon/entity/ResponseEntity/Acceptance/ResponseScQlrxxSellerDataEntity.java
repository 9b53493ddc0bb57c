/*
 * One sellers element of ResponseScQlrxxDataEntity, with four zrf-prefixed fields; Lombok
 * generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseScQlrxxSellerDataEntity implements Serializable {

    private String zrfmc;
    private String zrfzjhm;
    private String zrfzjlx;
    private String zrfsjh;

}
