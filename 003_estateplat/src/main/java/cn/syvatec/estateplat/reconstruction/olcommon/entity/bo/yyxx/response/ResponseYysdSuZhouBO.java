package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;
import lombok.Data;

/** A time slot of the Suzhou appointment system with its places: in all, taken, left. */
@Data
public class ResponseYysdSuZhouBO implements Serializable {

    private String periodCode;
    private String periodName;
    private String totalCount;
    private String usedCount;
    private String remainCount;
}
