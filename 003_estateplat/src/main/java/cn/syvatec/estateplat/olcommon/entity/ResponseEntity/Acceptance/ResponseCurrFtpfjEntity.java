/*
 * Pairs a plain-String head with the upload answer's data, which holds the message and FTP
 * address; Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCurrFtpfjEntity implements Serializable {

    private String head;
    private ResponseCurrFtpfjDataEntity data;

}
