/*
 * Holds nine Strings as the single zjxx object of RequestInitWwsqxxDataBdcdyCqxx.
 * zjzjlxdm/zjzjlxmc and zjdlrzjlxdm/zjdlrzjlxmc are dm/mc pairs stored separately.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyZjxx implements Serializable {

    private String zjmc;
    private String zjzjlxdm;
    private String zjzjh;
    private String zjdlrxm;
    private String zjdlrzjlxdm;
    private String zjdlrzjh;
    private String zjdlrlxdh;
    private String zjzjlxmc;
    private String zjdlrzjlxmc;

}
