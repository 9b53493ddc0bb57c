/*
 * Holds one row of the gx_yy_sqxx_spxx table as a mutable bean, with Lombok generating the
 * accessors and field-based equals, hashCode and toString.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
@Table(name = "gx_yy_sqxx_spxx")
public class GxYySqxxSpxxDO {
    private String spid;
    private String slbh;
    /**
     * The key column is sqid rather than spid, so lookups by key go by sqid.
     */
    @Id
    private String sqid;
    private String spxx;
    /**
     * 审批状态代码
     */
    private String spzt;
    private String spry;
    private Date spsj;
    /**
     * 节点名称
     */
    private String jdmc;
    /**
     * 审批状态名称
     */
    private String spztmc;
    /**
     * 审批人员名称
     */
    private String sprymc;
    private Date updateTime;
    /**
     * 数据来源
     */
    private String sjly;
    /**
     * 登记受理状态
     */
    private String djslzt;

    private String shbmid;

    private String sqrid;
    /**
     * 是否删除
     */
    private String isDelete;

}
