/*
 * Lombok value class used as the element type of sfxmxx in RequestInitSfxxDataEntity. Because it
 * also has @Data, lists of these compare element by element.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSfxxmxDataEntity implements Serializable {

    private String sfxm;
    private String sfxmmc;
    private String bz;
    private String sl;
    private String dw;
    private String dwmc;
    private Double yjje;
    private String sjje;
    private String jmje;
    private String sfbl;
    private String jfzt;
}
