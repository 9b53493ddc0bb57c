/*
 * Holds one entry's 18 strings and its bdcdyxx list, with Lombok generating accessors, equals,
 * hashCode and toString over all of them.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxDataV2Entity implements Serializable {

    private String ywh;
    private String slly;
    /**
     * The list is stored by reference, so a list passed to setBdcdyxx stays shared with the
     * caller.
     */
    private List<RequestInitBdcdyxxDataV2Entity> bdcdyxx;
    private String myd;
    private String pjnr;
    private String zsly;
    private String yybmbm;
    private String ystsxx;
    private String sqrid;
    private String sqrzjh;
    private String cjrjsmc;
    private String sqrmc;
    private String zdzf;
    private String tsbj;
    private String sqdjlx;
    private String djzx;
    private String fybh;
    private String cffs;
    private String sfcj;
}
