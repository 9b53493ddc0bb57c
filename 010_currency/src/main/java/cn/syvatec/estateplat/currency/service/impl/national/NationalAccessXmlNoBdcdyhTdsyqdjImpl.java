/*
 * Builds, signs and persists an exchange message for one ywh, and separately assembles a share
 * DataModel from two injected chains of data services. In the message path, the parent's head and
 * a new DataModel from getNationalAccessDataModel go through dictionary conversion. They are then
 * serialized into one XML string, signed with RsaUtil, and saved with the head. getAccessDataModel
 * threads one model through the first set and, only when the share flag is exactly "true", through
 * the second.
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

public class NationalAccessXmlNoBdcdyhTdsyqdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * First chain used by getAccessDataModel, filled via its setter; null or empty means it is
     * skipped.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhTdsyqdjServiceSet;
    /**
     * Second chain, run after the first and only when Constants.SHARE_TSZX_ENABLE equals "true"
     * exactly.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhTdsyqZxdjServiceSet;

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhTdsyqdjServiceSet() {
        return shareAccessDataNoBdcdyhTdsyqdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhTdsyqdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhTdsyqdjServiceSet) {
        this.shareAccessDataNoBdcdyhTdsyqdjServiceSet = shareAccessDataNoBdcdyhTdsyqdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhTdsyqZxdjServiceSet() {
        return shareAccessDataNoBdcdyhTdsyqZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhTdsyqZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhTdsyqZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhTdsyqZxdjServiceSet = shareAccessDataNoBdcdyhTdsyqZxdjServiceSet;
    }

    /**
     * 获取电子交换报文类型
     */
    @Override
    public String getRecType(){
        // Put into the head by getAccessXMLData before the head's dictionary conversion.
        return "1000101";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Must precede handleHeadZddz, whose returned head is the one serialized and saved.
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The model converted here is the new one from getNationalAccessDataModel; the share
        // chains are not involved.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing after serialization makes the signed text the version that is saved and
        // returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Passes a null bdcdyh through to both chains.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel;
        // Starts empty; if both sets are null or empty, the empty model is the result.
        dataModel = new DataModel();
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhTdsyqdjServiceSet)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhTdsyqdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        // StringUtils.equals is case-sensitive and treats null as unequal, so "TRUE" or an unset
        // flag skips this chain.
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhTdsyqZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhTdsyqZxdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Builds a new model with no service involved; this is what getAccessXMLData converts and
        // serializes.
        DataModel dataModel = new DataModel();
        return dataModel;
    }
}
