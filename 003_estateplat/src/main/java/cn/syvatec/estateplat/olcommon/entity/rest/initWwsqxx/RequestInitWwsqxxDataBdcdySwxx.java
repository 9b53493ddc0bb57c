/*
 * Holds twelve Strings for one swxx entry of RequestInitWwsqxxDataBdcdyCqxx. nsrlx and sylx each
 * appear as a dm/mc pair, and each half is set independently.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdySwxx implements Serializable {

    private String pzhm;
    private String dzsphm;
    private String nsrmc;
    private String nsrlxdm;
    private String sylxdm;
    private String jbr;
    private String jbrzjzl;
    private String jbrzjh;
    private String nsrsbh;
    private String nsrlxmc;
    private String sylxmc;
    private String slbh;
}
