/*
 * Maps one row of gx_yy_orgdb_rel keyed by dbid, pairing an orgId with a dborgId plus a creation
 * time; Lombok generates accessors, toString, equals and hashCode.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
@Table(name = "gx_yy_orgdb_rel")
public class GxYyOrgdbRel {
    /**
     * 主键
     */
    @Id
    private String dbid;

    /**
     * 机构id
     */
    private String orgId;

    private String dborgId;

    /**
     * 创建时间
     */
    private Date cjsj;
}
