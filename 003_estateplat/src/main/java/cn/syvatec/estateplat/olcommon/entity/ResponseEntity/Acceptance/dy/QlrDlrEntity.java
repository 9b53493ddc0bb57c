/*
 * One qlrdlrList element of DyQlrEntity. It has six String fields: the same four qlrdlr-prefixed
 * names as DyQlrEntity's single fields, plus wtsx and qlrdlrzjmc.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import lombok.Data;

@Data
public class QlrDlrEntity implements Serializable {

    private String qlrdlrmc;
    private String qlrdlrzjh;
    private String qlrdlrzjzl;
    private String qlrdlrlxdh;
    private String wtsx;
    private String qlrdlrzjmc;

}
