/*
 * Five String fields with Lombok accessors; this class is the element type of
 * ResponseSfssxxDataEntity's bdcSlSqrDOS list.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlSqrDO implements Serializable {

    private String sqrmc;
    private String zjh;
    private String dh;

    private String zjzl;
    private String zjzlmc;
}
