/*
 * Holds nine Strings and four lists named like YkqJfmxModel's (bdcSfxxDTOS, bdcSwxxDTOS,
 * bdcSlSqrDOS, bdcWxjjxxDTOS) but typed with RequestScdd classes. It also shares seven String
 * fields with WctJySfssxx: xmid, qlrlb, qxdm, jfzt, sfyj, zsdwmc and zsdwdm.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestScddSfmxEntity implements Serializable {

    private String slbh;
    private String jfzt;
    private List<RequestScddSfmxWxjjEntity> bdcWxjjxxDTOS;
    private String xmid;
    private String qlrlb;
    private String qxdm;
    private String zsdwmc;
    private String zsdwdm;
    private List<RequestScddSfmxSqrxxEntity> bdcSlSqrDOS;
    private List<RequestScddSfmxSfxxEntity> bdcSfxxDTOS;
    private List<RequestScddSfmxSsxxEntity> bdcSwxxDTOS;
    private String jfztmc;
    private String sfyj;

}
