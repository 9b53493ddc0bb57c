/*
 * Request with eight strings, a list of CqplsfRcSqxxDTO and one CqplsfRcDsqxxDTO; both nested
 * types hold slbh, while slbhs here is a single String, not a list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.pay.ryb.cqplsf;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class CqplsfRcDTO implements Serializable {

    private String method;
    private String userGuid;
    private String jfzt;
    private String jffs;
    private String qlrmc;
    private String qlrzjh;
    private String cxfs;
    private String slbhs;
    private List<CqplsfRcSqxxDTO> sqxx;
    private CqplsfRcDsqxxDTO dsqxx;

}
