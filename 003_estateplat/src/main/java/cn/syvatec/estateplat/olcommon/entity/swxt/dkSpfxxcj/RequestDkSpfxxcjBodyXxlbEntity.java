/*
 * Seventeen String fields for each srfxxlb entry of RequestDkSpfxxcjBodyEntity. The fields match
 * the dkClfxxcj Xxlb entity one for one, yet the types are unrelated, so copying between them
 * means setting each field.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkSpfxxcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestDkSpfxxcjBodyXxlbEntity implements Serializable {

    private String nsrlx;
    private String dz;
    private String gj_dm;
    private String jyfe;
    private String szfe;
    private String cqhbbcbj;
    private String cqazbcje;
    private String sfxgmnsr;
    private String nsrmc;
    private String sfzjlx_dm;
    private String sfzjlx_mc;
    private String sfzjhm;
    private String lxdh;
    private String fwtc;
    private String sb_fwtc;
    private String zcqrbz;
    private String gyfs;

}
