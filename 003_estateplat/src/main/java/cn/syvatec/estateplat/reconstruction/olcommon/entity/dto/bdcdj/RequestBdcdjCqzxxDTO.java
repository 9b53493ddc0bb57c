/*
 * Six query strings; xzqydm matches BdcdjCqzxxDTO's field name, and userGuid recurs in other
 * request DTOs here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestBdcdjCqzxxDTO implements Serializable {

    private String gxrmc;
    private String xmid;
    private String djslbh;
    private String cqzhmh;
    private String xzqydm;
    private String userGuid;

}
