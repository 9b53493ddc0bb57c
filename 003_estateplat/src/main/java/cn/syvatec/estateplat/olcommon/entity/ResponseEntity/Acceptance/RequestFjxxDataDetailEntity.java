/*
 * One entry of RequestFjxxDataEntity's fjxx list. Every field, bytes included, is a String with
 * Lombok accessors and value-based equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFjxxDataDetailEntity implements Serializable {

    private String xh;
    private String bytes;
    private String fjurl;
    private String fjmc;
    private String ys;
    private String fs;
    private String clmc;
    private String fjlx;

}
