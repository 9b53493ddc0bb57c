/*
 * Binds BDCFKLIST and gathers every BDCCXJG child into a list of FeedBdcQlDataBdccxjgEntity.
 * FeedBdcQlDataEntity holds one instance of this class.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "BDCFKLIST")
public class FeedBdcQlDataBdcfklistEntity {

    /**
     * As an implicit collection, the BDCCXJG elements repeat directly under BDCFKLIST. The list
     * stays null until it is set or filled.
     */
    @XStreamImplicit(itemFieldName="BDCCXJG")
    private List<FeedBdcQlDataBdccxjgEntity> bdccxjg;

    public List<FeedBdcQlDataBdccxjgEntity> getBdccxjg() {
        return bdccxjg;
    }

    public void setBdccxjg(List<FeedBdcQlDataBdccxjgEntity> bdccxjg) {
        this.bdccxjg = bdccxjg;
    }
}
