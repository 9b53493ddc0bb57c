package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

/** A time slot of the Suzhou appointment system: its code and name, its places in all, taken, left. */
@Data
public class ResponseYysdSuZhouDTO implements Serializable {

    private String yysddm;
    private String yysdmc;
    private String totalCount;
    private String usedCount;
    private String remainCount;
}
