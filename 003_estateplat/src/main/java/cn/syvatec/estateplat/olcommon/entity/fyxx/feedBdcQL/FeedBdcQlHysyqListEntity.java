/*
 * Binds the HYSYQLIST element and collects each repeated HYSYQ child into a list of
 * FeedBdcQlHysyqDataEntity. It is held in the hysyqlist field.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "HYSYQLIST")
public class FeedBdcQlHysyqListEntity {

    /**
     * HYSYQ items repeat directly under HYSYQLIST. The list is null until it is set.
     */
    @XStreamImplicit(itemFieldName="HYSYQ")
    private List<FeedBdcQlHysyqDataEntity> hysyq;

    public List<FeedBdcQlHysyqDataEntity> getHysyq() {
        return hysyq;
    }

    public void setHysyq(List<FeedBdcQlHysyqDataEntity> hysyq) {
        this.hysyq = hysyq;
    }
}
