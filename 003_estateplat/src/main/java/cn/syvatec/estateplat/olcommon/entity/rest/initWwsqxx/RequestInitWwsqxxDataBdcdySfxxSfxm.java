/*
 * Holds eight Strings for one sfxm entry. sl, dw and yjje are text, so any arithmetic across them
 * happens outside this class.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitWwsqxxDataBdcdySfxxSfxm implements Serializable {

    private String sfxm;
    private String sfxmmc;
    private String sfbl;
    private String jfzt;
    private String sl;
    private String bz;
    private String dw;
    private String yjje;

}
