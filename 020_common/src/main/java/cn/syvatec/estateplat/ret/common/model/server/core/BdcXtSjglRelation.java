/*
 * Maps one row of table bdc_xt_sjgl_relation onto a bean keyed by relationId through @Id. It holds
 * three String fields and an Integer xh, each with plain accessors.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_xt_sjgl_relation")
public class BdcXtSjglRelation {
    @Id
    private String relationId;
    @Column
    private String djlxName;
    @Column
    private String djlxId;
    @Column
    private String resourceId;
    /**
     * xh is a boxed Integer and may be null. Sorting or unboxing it needs a null check, since
     * unboxing null throws NullPointerException.
     */
    @Column
    private Integer xh;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getDjlxName() {
        return djlxName;
    }

    public void setDjlxName(String djlxName) {
        this.djlxName = djlxName;
    }

    public String getDjlxId() {
        return djlxId;
    }

    public void setDjlxId(String djlxId) {
        this.djlxId = djlxId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getXh() {
        return xh;
    }

    public void setXh(Integer xh) {
        this.xh = xh;
    }
}
