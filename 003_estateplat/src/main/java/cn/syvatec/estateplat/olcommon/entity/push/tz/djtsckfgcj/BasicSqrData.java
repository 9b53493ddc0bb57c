/*
 * Eleven text fields of one basicSqrDatas entry in MultiBasicData, mostly code-and-name pairs such
 * as gyfs with gyfsmc.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtsckfgcj;

import java.io.Serializable;
import lombok.Data;

@Data
public class BasicSqrData implements Serializable {

    private String gjhdqmc;
    private String sqrmc;
    private String sqrzjzl;
    private String sqrzjzlmc;
    private String sqrzjh;
    private String gyfs;
    private String gyfsmc;
    private String ryzl;
    private String ryzlmc;
    private String qlrlx;
    private String qlrlxmc;

}
