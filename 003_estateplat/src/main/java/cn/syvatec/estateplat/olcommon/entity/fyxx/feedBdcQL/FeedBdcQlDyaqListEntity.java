/*
 * Binds the DYAQLIST element and collects each repeated DYAQ child into a list. The list is nested
 * as the dyaqlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "DYAQLIST")
public class FeedBdcQlDyaqListEntity {

    /**
     * DYAQ items appear directly under DYAQLIST. With no initializer, the list is null until it is
     * set.
     */
    @XStreamImplicit(itemFieldName="DYAQ")
    private List<FeedBdcQlDyaqDataEntity> dyaq;

    public List<FeedBdcQlDyaqDataEntity> getDyaq() {
        return dyaq;
    }

    public void setDyaq(List<FeedBdcQlDyaqDataEntity> dyaq) {
        this.dyaq = dyaq;
    }
}
