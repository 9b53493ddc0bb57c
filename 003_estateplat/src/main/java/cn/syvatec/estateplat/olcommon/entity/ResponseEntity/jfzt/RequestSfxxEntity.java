/*
 * Middle level of the request: one sfxxid and the list of RequestSfxmEntity items under it. Lombok
 * @Data generates the accessors and value equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestSfxxEntity implements Serializable {

    private String sfxxid;
    private List<RequestSfxmEntity> sfxmlist;

}
