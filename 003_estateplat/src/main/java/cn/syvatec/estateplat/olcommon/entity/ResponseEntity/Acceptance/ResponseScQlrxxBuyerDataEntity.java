/*
 * One buyers element of ResponseScQlrxxDataEntity, with four srf-prefixed fields; Lombok generates
 * the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseScQlrxxBuyerDataEntity implements Serializable {

    private String srfmc;
    private String srfzjhm;
    private String srfzjlx;
    private String srfsjh;

}
