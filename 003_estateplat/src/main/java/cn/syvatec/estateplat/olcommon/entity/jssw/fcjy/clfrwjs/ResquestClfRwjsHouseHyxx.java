/*
 * Holds eleven Strings. Seven of them, from zrfcsfbz and jyfuuid to sfzjhm, also appear in
 * ResquestClfRwjsHouseJyfxx and ResquestClfRwjsHouseWcnznxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseHyxx implements Serializable {

    private String zrfcsfbz;
    private String sfzjlxd;
    private String gjdm;
    private String pogjdm;
    /**
     * Lombok keeps the capital D, so the accessors are getPozjlxDm and setPozjlxDm.
     */
    private String pozjlxDm;
    private String jyfuuid;
    private String nsrsbh;
    private String nsrmc;
    private String sfzjhm;
    private String pozjhm;
    private String poxm;

}
