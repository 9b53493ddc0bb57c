/*
 * Binds the LQLIST element and collects each repeated LQ child into a list of
 * FeedBdcQlLqDataEntity. It is held in the lqlist field.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "LQLIST")
public class FeedBdcQlLqListEntity {

    /**
     * LQ items sit directly under LQLIST with no wrapper for the field. The list is null until it
     * is set.
     */
    @XStreamImplicit(itemFieldName="LQ")
    private List<FeedBdcQlLqDataEntity> lq;

    public List<FeedBdcQlLqDataEntity> getLq() {
        return lq;
    }

    public void setLq(List<FeedBdcQlLqDataEntity> lq) {
        this.lq = lq;
    }
}
