/*
 * Holds 26 String fields, among them sfyj spelled java.lang.String. It also has a qlrdlrList of
 * QlrDlrEntity entries next to single qlrdlr-prefixed fields, so one record may carry both forms.
 * Lombok generates the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class DyQlrEntity implements Serializable {

    private java.lang.String sfyj;
    private String gyfsdm;
    private String gyfsmc;
    private String qlrmc;
    private String qlrzjh;
    private String qlrzjzl;
    private String qlrlxdh;
    private String qlrzldm;
    private String qlrzlmc;
    private List<QlrDlrEntity> qlrdlrList;
    private String qlrdlrmc;
    private String qlrdlrzjzl;
    private String qlrdlrzjh;
    private String qlrdlrlxdh;
    private String qlrfddbr;
    private String qlrfddbrzjzl;
    private String qlrfddbrzjzlmc;
    private String qlrfddbrzjh;
    private String qlrtxdz;
    private String qlryb;
    private String gyfs;
    private String qlbl;
    private String fddbrhfzr;
    private String fddbrhfzrdh;
    private String fddbrhfzrzjh;
    private String qlrzjmc;
    private String gxrdlrlxdh;
}
