/*
 * A flat Lombok @Data record of String fields, so equals and hashCode compare all of them and
 * toString prints each value. Its sfxxid, jedw and jedwmc names recur in ResponseBdcSlSfxmDO.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlSfxxDO implements Serializable {

    private String hj;
    private String jfsewmurl;
    private String jfrxm;
    /**
     * Unlike the qlrlb in ResponseSfssxxDataEntity, this field carries no fastjson alternate name.
     */
    private String qlrlb;
    private String qlrlbmc;

    private String sfzt;
    private String sfxxid;
    private String sfsj;
    private String jedw;
    private String jedwmc;
    private String bz;
    private String sfdcsr;
    private String sfdfsr;
    /**
     * hsje is text here, whereas ResponseBdcSlSfxmDO declares its hsje as Double.
     */
    private String hsje;
    private String sfdwmc;
    private String sfrxm;
    private String sfrzh;
    private String sfrkhyh;
    private String sfdwdm;
    private String sfztmc;
    private String sfztczrxm;
    private String sfztczsj;
    private String fph;
    private String cztxmbh;
    private String fff;
    private String sfrkhyhwddm;
    private String kpfs;
    private String kpfsmc;
    private String jkfs;
    private String jkfsmc;
    private String jfsbm;
    private String ddbh;
    private String jfdz;
}
