/*
 * One htfjList element of a contract record. All seven fields are Strings, fjsize included, so a
 * size arrives as text.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseHtfjListDataEntity implements Serializable {

    private String fjsize;
    private String fjurl;
    private String fjmc;
    private String filemc;
    private String fjid;
    private String fjlxdm;
    private String filehz;

}
