/*
 * Binds one LQ item and captures only its BDCDYH child as a string.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "LQ")
public class FeedBdcQlLqDataEntity {

    @XStreamAlias(value = "BDCDYH")
    private String bdcdyh; // 不动产单元号
}
