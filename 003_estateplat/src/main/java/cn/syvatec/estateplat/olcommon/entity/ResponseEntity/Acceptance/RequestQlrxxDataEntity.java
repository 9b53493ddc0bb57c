/*
 * Eleven strings with Lombok accessors. The mixed-case htType yields getHtType, setHtType and the
 * property name htType, unlike the all-lowercase names beside it.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestQlrxxDataEntity implements Serializable {

    private String htbh;

    private String qlrmc;
    private String qlrzjh;
    private String lxdh;
    private String htType;
    private String sqdjlx;
    private String bah;

    private String bdcdybh;
    private String cqzh;
    private String sqlx;
    private String zsly;
}
