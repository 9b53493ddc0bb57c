package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sftg;

import java.io.Serializable;

import lombok.Data;

/** A unit's payment of the tax hosting (税费托管), as its query answers it (the fields of ResponseCxjkxxDTO's JkxxmxBean). */
@Data
public class ResponseCxjkxxJkxxmxBO implements Serializable {
    private String bdcdyh;
    private String zzh;
    private String zzhkhhmc;
    private String zzhmc;
    private String jkrxm;
    private String jkrzjhm;
    private String jkrdhhm;
    private String zl;
    private String sjje;
    private String sfze;
    private String sfzz;
    private String sftk;
    private String sfjk;
    private String sfjq;
}
