/*
 * Four strings for one clnr entry; the @Data toString prints all of them, bytes included.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestInitFjxxClnrDataEntity implements Serializable {

    private String bytes;
    private String fjurl;
    private String fjmc;
    private String fjid;

}
