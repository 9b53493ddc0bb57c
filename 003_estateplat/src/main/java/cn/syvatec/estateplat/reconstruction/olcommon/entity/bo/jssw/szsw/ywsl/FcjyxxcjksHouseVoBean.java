/*
 * Eight String fields with Lombok accessors; even the ones ending in mj are text, so no number
 * parsing or range check happens here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl;

import lombok.Data;
import java.io.Serializable;

@Data
public class FcjyxxcjksHouseVoBean implements Serializable {
    private String dlmc;
    private String fwlx;
    private String fwjcsj;
    private String tdfwmj;
    private String ckmj;
    private String glmj;
    private String ccsmj;
    private String zmj;
}
