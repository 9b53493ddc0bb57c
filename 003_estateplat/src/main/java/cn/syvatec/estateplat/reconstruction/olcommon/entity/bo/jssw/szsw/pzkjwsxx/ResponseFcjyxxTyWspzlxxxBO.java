/*
 * Holds one row of ResponseFcjyxxTyWspzlxBO's result list as string fields. Its fcjycjxxuuid and
 * zrfcsfbz names also appear in the request DataBeans of the sfsbzs package.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseFcjyxxTyWspzlxxxBO implements Serializable {
    private String zlfclfbz;
    private String djxh;
    private String pzxh;
    private String wspzlx;
    private String tdfwdz;
    private String sfzjhm;
    private String fybh;
    private String fcjycjxxuuid;
    private String zrfcsfbz;
    private String htbh;
}
