/*
 * Holds one row of table gx_yy_sqxx_gzwxx as a serializable bean whose accessors, equals, hashCode
 * and toString come from Lombok @Data; sqid is the JPA key, so each sqid identifies one row.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gx_yy_sqxx_gzwxx")
@Data
public class GxYySqxxGzwxxDO implements Serializable {

    /**
     * A fixed version id lets serialized copies still load after compatible field edits; changing
     * it makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = 6609142031937451770L;

    /**
     * 受理编号
     */
    private String slbh;

    /**
     * 申请ID
     */
    @Id
    private String sqid;

    /**
     * 项目ID
     */
    private String xmid;


    /**
     * 构筑物面积
     */
    private String gzwmj;

    /**
     * 构筑物类型
     */
    private String gzwlx;

    /**
     * 构筑物类型名称
     */
    private String gzwlxmc;

    /**
     * 构筑物规划用途
     */
    private String gzwghyt;

    /**
     * 构筑物规划用途名称
     */
    private String gzwghytmc;

    /**
     * 不动产单元号
     */
    private String bdcdyh;

}
