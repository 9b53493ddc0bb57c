/*
 * Binds the GJZWSYQLIST element and gathers each repeated GJZWSYQ child into a list. The list is
 * nested as the gjzwsyqlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "GJZWSYQLIST")
public class FeedBdcQlGjzwsyqListEntity {

    /**
     * The implicit mapping puts the GJZWSYQ items directly under GJZWSYQLIST. The field starts
     * null until it is set.
     */
    @XStreamImplicit(itemFieldName="GJZWSYQ")
    private List<FeedBdcQlGjzwsyqDataEntity> gjzwsyq;

    public List<FeedBdcQlGjzwsyqDataEntity> getGjzwsyq() {
        return gjzwsyq;
    }

    public void setGjzwsyq(List<FeedBdcQlGjzwsyqDataEntity> gjzwsyq) {
        this.gjzwsyq = gjzwsyq;
    }
}
