/*
 * Binds the YGDJLIST element and collects each repeated YGDJ child into a list. The list is nested
 * as the ygdjlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "YGDJLIST")
public class FeedBdcQlYgdjListEntity {

    /**
     * YGDJ items repeat directly under YGDJLIST. The list is null until it is set.
     */
    @XStreamImplicit(itemFieldName="YGDJ")
    private List<FeedBdcQlYgdjDataEntity> ygdj;

    public List<FeedBdcQlYgdjDataEntity> getYgdj() {
        return ygdj;
    }

    public void setYgdj(List<FeedBdcQlYgdjDataEntity> ygdj) {
        this.ygdj = ygdj;
    }
}
