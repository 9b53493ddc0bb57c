/*
 * bdcdyhList holds raw Maps, so its entries are untyped and a reader must cast each value it takes
 * out.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestHslistMainEntity implements Serializable {

    private String bdcdyh;
    private List<Map> bdcdyhList;
    private String qjgldm;
    private String fwDcbIndex;
    private String xzqdm;

}
