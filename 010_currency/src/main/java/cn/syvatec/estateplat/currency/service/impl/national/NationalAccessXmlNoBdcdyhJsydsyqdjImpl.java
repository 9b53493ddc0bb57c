/*
 * Creates a signed exchange message for one ywh, and can build a share DataModel through two
 * configurable chains of data services. The message combines the parent's head with a new
 * DataModel from getNationalAccessDataModel. Both are run through dictionary conversion,
 * serialized to XML, signed with RsaUtil, and saved with the head. getAccessDataModel hands a
 * single model from service to service, first through one set and then, if the share flag equals
 * "true", through the other.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.RsaUtil;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlNoBdcdyhJsydsyqdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * Chain run first by getAccessDataModel; it is filled through its setter and skipped when null
     * or empty.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhJsydsyqdjServiceSet;
    /**
     * Chain run second, gated by both being non-empty and by Constants.SHARE_TSZX_ENABLE being
     * exactly "true".
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet;

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhJsydsyqdjServiceSet() {
        return shareAccessDataNoBdcdyhJsydsyqdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhJsydsyqdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhJsydsyqdjServiceSet) {
        this.shareAccessDataNoBdcdyhJsydsyqdjServiceSet = shareAccessDataNoBdcdyhJsydsyqdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhJsydsyqZxdjServiceSet() {
        return shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhJsydsyqZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet = shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet;
    }

    /**
     * 获取电子交换报文类型
     */
    @Override
    public String getRecType(){
        // Set on the head by getAccessXMLData ahead of dictionary conversion.
        return "4000101";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The type is set before handleHeadZddz so the converted head carries it; the returned
        // head replaces the original.
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Converts the model returned by getNationalAccessDataModel; neither share chain runs in
        // this path.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is applied to the serialized XML, and that signed string is what the
        // parent saves and the caller receives.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null bdcdyh, which every chained service then receives.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel;
        // Fresh model; if neither set runs, it is returned empty.
        dataModel = new DataModel();
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhJsydsyqdjServiceSet)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhJsydsyqdjServiceSet) {
                // The model returned by each service becomes the input of the next, in the set's
                // iteration order.
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        // Case-sensitive, null-safe check: "TRUE" or a null flag leaves only the first chain's
        // result.
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhJsydsyqZxdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Returns a new model without calling any service; getAccessXMLData serializes this after
        // conversion.
        DataModel dataModel = new DataModel();
        return dataModel;
    }
}
