package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

/**
 * The registration system's answer to an attachment's upload to its FTP: the result and the file's address there.
 */
@Data
public class ResponseCurrFtpfjDataEntity implements Serializable {

    private String msg;

    private String ftpUrl;
}
