/*
 * Holds five Strings for one jtcy entry of RequestInitWwsqxxDataBdcdyQlrxx. jtgx and jtgxmc are
 * set separately, so nothing here keeps them consistent.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdyQlrJtcy implements Serializable {

    private String jtgxmc;
    private String jtcymc;
    private String jtcyzjh;
    private String jtcyzjzl;
    private String jtgx;

}
