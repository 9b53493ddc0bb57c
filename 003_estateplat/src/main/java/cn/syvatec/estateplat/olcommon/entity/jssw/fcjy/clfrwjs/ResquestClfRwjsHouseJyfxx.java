/*
 * Holds 24 String fields with Lombok accessors, including bdfe2, szfe and scqdfwcb. Nothing here
 * checks any of them as a number or a flag. jyfuuid and six other names match fields of
 * ResquestClfRwjsHouseHyxx and ResquestClfRwjsHouseWcnznxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseJyfxx implements Serializable {

    private String zrfcsfbz;
    private String zzsybnsr;
    private String hydm;
    private String djzclxdm;
    private String dwlsgxdm;
    private String gjdm;
    private String bdfe2;
    private String szfe;
    private String scqdfwfs;
    private String scqdfwsj;
    private String scqdfwcb;
    private String bz;
    private String fwtcdm;
    private String gmfzxqsbz;
    private String yhbz;
    private String zrrbz;
    private String jyfuuid;
    private String nsrsbh;
    private String nsrmc;
    private String dz;
    private String zqrbz;
    private String sfzjlxd;
    private String sfzjhm;
    private String lxdh;

}
