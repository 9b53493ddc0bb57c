/*
 * Innermost item of the request built from RequestJfztDataEntity and RequestSfxxEntity: one jfxxid
 * string paired with its jfzt string.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestSfxmEntity implements Serializable {

    private String jfxxid;
    private String jfzt;

}
