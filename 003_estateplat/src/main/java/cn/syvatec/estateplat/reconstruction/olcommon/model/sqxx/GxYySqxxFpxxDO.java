package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;
import javax.persistence.Table;
import lombok.Data;

/** 申请的发票信息 (gx_yy_sqxx_fpxx). */
@Data
@Table(name = "gx_yy_sqxx_fpxx")
public class GxYySqxxFpxxDO implements Serializable {
    private String sqid;
    private String slbh;
    /** 地块分类代码 */
    private String dkfldm;
    /** 票据类型代码 */
    private String pjlxdm;
    /** the invoice as GxYySqxxFpxx carries it (GxYySqxxFpxxService's batch save) */
    private String id;
    private String qlrid;
    private String fpdm;
    private String fphm;
    private String pmje;
}
