/*
 * Root of the XStream mapping: a Message element holding a Head part with response metadata and a
 * Data part whose BDCFKLIST carries the BDCCXJG results. To reach a result, walk getData,
 * getBdcfklist and getBdccxjg in turn; any step may return null.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "Message")
public class FeedBdcQlEntity {

    @XStreamAlias(value = "Head")
    private FeedBdcQlHeadEntity head; // 头部分

    @XStreamAlias(value = "Data")
    private FeedBdcQlDataEntity data; // 数据部分

    public FeedBdcQlHeadEntity getHead() {
        return head;
    }

    public void setHead(FeedBdcQlHeadEntity head) {
        this.head = head;
    }

    public FeedBdcQlDataEntity getData() {
        return data;
    }

    public void setData(FeedBdcQlDataEntity data) {
        this.data = data;
    }
}
