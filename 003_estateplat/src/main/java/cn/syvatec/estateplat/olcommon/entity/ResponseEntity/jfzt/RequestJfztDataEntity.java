/*
 * Top level of a three-level request: one wwslbh string plus a list of RequestSfxxEntity, each of
 * which holds its own list of RequestSfxmEntity items.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.jfzt;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestJfztDataEntity implements Serializable {

    private List<RequestSfxxEntity> sfxxlist;
    private String wwslbh;

}
