/*
 * Binds the FDCQLIST element and collects each repeated FDCQ child into a list. It is held as the
 * fdcqlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "FDCQLIST")
public class FeedBdcQlFdcqListEntity {
    /**
     * FDCQ items sit directly under FDCQLIST with no extra wrapper. The list is null until it is
     * set.
     */
    @XStreamImplicit(itemFieldName="FDCQ")
    private List<FeedBdcQlFdcqDataEntity> fdcq;

    public List<FeedBdcQlFdcqDataEntity> getFdcq() {
        return fdcq;
    }

    public void setFdcq(List<FeedBdcQlFdcqDataEntity> fdcq) {
        this.fdcq = fdcq;
    }
}
