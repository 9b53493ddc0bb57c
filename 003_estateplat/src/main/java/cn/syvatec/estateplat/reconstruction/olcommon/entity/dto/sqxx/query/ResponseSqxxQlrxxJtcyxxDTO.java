/*
 * One qlrJtcies entry of ResponseSqxxQlrxxDTO: eight strings, the last three the mc partners of
 * jtcyzjzl, jtgx and jtcyhyzt.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseSqxxQlrxxJtcyxxDTO implements Serializable {

    private String jtcyzjh;
    private String jtcymc;
    private String jtcyzjzl;
    private String jtgx;
    private String jtcyhyzt;
    private String jtcyzjzlmc;
    private String jtgxmc;
    private String jtcyhyztmc;

}
