/*
 * Lombok gives these fields accessors and a value-based equals; the sfxxid name recurs in
 * ResponseBdcSlSfxxDO.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlSfxmDO implements Serializable {

    private String sfxmid;
    private String ssje;
    private String ysje;
    private String jedwmc;
    private String sl;
    private String sfxmbz;

    private String sfxxid;
    private String sfxmdm;
    private String jmje;
    private String sfbl;
    private String jedw;
    private String jsff;
    private String jfzd;
    private String sfxmmc;
    /**
     * Unlike every other field here, hsje is a boxed Double and stays null until set, while
     * ResponseBdcSlSfxxDO's hsje is a String.
     */
    private Double hsje;
}
