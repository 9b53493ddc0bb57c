/*
 * Holds ten Strings; seven names match ResquestClfRwjsHouseHyxx, and the wcnzn-prefixed three are
 * its own.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestClfRwjsHouseWcnznxx implements Serializable {

    private String zrfcsfbz;
    private String sfzjlxd;
    private String gjdm;
    /**
     * Lombok keeps the capital D, giving getWcnznzjlxDm and setWcnznzjlxDm.
     */
    private String wcnznzjlxDm;
    private String jyfuuid;
    private String nsrsbh;
    private String nsrmc;
    private String sfzjhm;
    private String wcnznzjhm;
    private String wcnznxm;

}
