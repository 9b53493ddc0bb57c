/*
 * Binds the TDSYQLIST element and collects each repeated TDSYQ child into a list. The list is
 * nested as the tdsyqlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "TDSYQLIST")
public class FeedBdcQlTdsyqListEntity {

    /**
     * TDSYQ items appear directly under TDSYQLIST. With no initializer, the list is null until it
     * is set.
     */
    @XStreamImplicit(itemFieldName="TDSYQ")
    private List<FeedBdcQlTdsyqDataEntity> tdsyq;

    public List<FeedBdcQlTdsyqDataEntity> getTdsyq() {
        return tdsyq;
    }

    public void setTdsyq(List<FeedBdcQlTdsyqDataEntity> tdsyq) {
        this.tdsyq = tdsyq;
    }
}
