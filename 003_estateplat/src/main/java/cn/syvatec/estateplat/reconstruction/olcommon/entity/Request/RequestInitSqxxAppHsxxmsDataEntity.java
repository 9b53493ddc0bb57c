/*
 * Holds one row of RequestInitSqxxAppHsxxsEntity's hsxxmxs list. Every field is a String, so
 * callers parse any value they need as another type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitSqxxAppHsxxmsDataEntity implements Serializable {

    private String jmse;
    private String sjnse;
    private String ynse;
    private String cqbczsjmsk;
    private String zzsxgmnsrjze;
    private String zzsxgmnsrjzbl;
    private String zsxm;
    private String sxh;
    private String nsrmc;
    private String mxzl;
    private String jsyj;
    private String sl;

}
