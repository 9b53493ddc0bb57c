/*
 * Binds the JSYDSYQLIST element and gathers each repeated JSYDSYQ child into a list. The list is
 * nested as the jsydsyqlist field of FeedBdcQlDataBdccxjgEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "JSYDSYQLIST")
public class FeedBdcQlJsydsyqListEntity {

    /**
     * The implicit mapping places JSYDSYQ items directly under JSYDSYQLIST. The field stays null
     * until it is set.
     */
    @XStreamImplicit(itemFieldName="JSYDSYQ")
    private List<FeedBdcQlJsydsyqDataEntity> jsydsyq;

    public List<FeedBdcQlJsydsyqDataEntity> getJsydsyq() {
        return jsydsyq;
    }

    public void setJsydsyq(List<FeedBdcQlJsydsyqDataEntity> jsydsyq) {
        this.jsydsyq = jsydsyq;
    }
}
