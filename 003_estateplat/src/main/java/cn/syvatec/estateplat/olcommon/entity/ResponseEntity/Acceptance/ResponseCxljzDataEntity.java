/*
 * One row of the paged answer ResponseCxljzMainEntity. Every field is a String, so values that
 * look numeric arrive as text and callers parse them. Lombok names the snake_case field's
 * accessors getFw_dcb_index and setFw_dcb_index.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseCxljzDataEntity implements Serializable {

    private String qjgldm;
    private String xzqydm;
    private String xzqymc;
    private String zldz;
    private String bz;
    private String fw_dcb_index;
    private String bdcdyh;
    private String fwcs;
    private String fwjg;
    private String fwjgmc;
    private String zzdmj;
    private String xmmc;
    private String bdcdyfwlx;
    private String dh;
    private String fwyt;

}
