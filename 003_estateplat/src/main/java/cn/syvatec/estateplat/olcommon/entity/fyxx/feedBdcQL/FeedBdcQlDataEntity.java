/*
 * Binds the Data element of the message, whose only content is the BDCFKLIST wrapper.
 * FeedBdcQlEntity holds it alongside Head.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "Data")
public class FeedBdcQlDataEntity {

    /**
     * This field is not implicit, so BDCFKLIST appears as its own element inside Data and may be
     * null if it is absent.
     */
    @XStreamAlias(value = "BDCFKLIST")
    private FeedBdcQlDataBdcfklistEntity bdcfklist;

    public FeedBdcQlDataBdcfklistEntity getBdcfklist() {
        return bdcfklist;
    }

    public void setBdcfklist(FeedBdcQlDataBdcfklistEntity bdcfklist) {
        this.bdcfklist = bdcfklist;
    }
}
