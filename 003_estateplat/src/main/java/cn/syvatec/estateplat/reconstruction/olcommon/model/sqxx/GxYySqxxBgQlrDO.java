/*
 * Declares no @Id, so none of the five fields is marked as the key, and @Data's equality compares
 * all five.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

/** 申请信息变更的权利人 (gx_yy_sqxx_bg_qlr): the holder's columns that SqxxBgQlr keeps. */
@Data
@Table(name = "gx_yy_sqxx_bg_qlr")
public class GxYySqxxBgQlrDO implements Serializable {
    private String qlrid;
    private String sqid;
    private String qlrmc;
    private String qlrzjh;
    private String qlrlxdh;
}
