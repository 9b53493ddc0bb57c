/*
 * Binds the CFDJLIST XML element through XStream and collects each repeated CFDJ child into one
 * list. FeedBdcQlDataBdccxjgEntity holds an instance of this class in its cfdjlist field.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "CFDJLIST")
public class FeedBdcQlCfdjListEntity {

    /**
     * Implicit means the CFDJ items sit directly under CFDJLIST, with no wrapper element for the
     * field itself. The field has no initializer, so getCfdj returns null until it is set.
     */
    @XStreamImplicit(itemFieldName="CFDJ")
    private List<FeedBdcQlCfdjDataEntity> cfdj;

    public List<FeedBdcQlCfdjDataEntity> getCfdj() {
        return cfdj;
    }

    public void setCfdj(List<FeedBdcQlCfdjDataEntity> cfdj) {
        this.cfdj = cfdj;
    }
}
