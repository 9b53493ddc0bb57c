/*
 * Builds the signed exchange message under rec type 6000101 for records tied to no property unit,
 * and separately assembles a data model from two injected service sets. getAccessXMLData(ywh)
 * fetches the head, sets its rec type, passes head and data through the mapping service,
 * serializes and signs the message, saves it with the head and returns it. getAccessDataModel
 * chains one DataModel through the objection set, then through the cancellation set only when
 * Constants.SHARE_TSZX_ENABLE is "true". The XML path reads its data from
 * getNationalAccessDataModel, so neither set contributes to the XML.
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

public class NationalAccessXmlNoBdcdyhYydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Filled through its setter, not autowired; a null or empty set is skipped by
     * getAccessDataModel because CollectionUtils.isNotEmpty returns false for both.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhYydjServiceSet;  //无不动产单元异议登记
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhYyZxdjServiceSet;  //无不动产单元注销异议登记
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;


    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhYydjServiceSet() {
        return shareAccessDataNoBdcdyhYydjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhYydjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhYydjServiceSet) {
        this.shareAccessDataNoBdcdyhYydjServiceSet = shareAccessDataNoBdcdyhYydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhYyZxdjServiceSet() {
        return shareAccessDataNoBdcdyhYyZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhYyZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhYyZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhYyZxdjServiceSet = shareAccessDataNoBdcdyhYyZxdjServiceSet;
    }

    /**
     * getAccessXMLData stamps this value on the head before the mapping service sees it.
     */
    @Override
    public String getRecType() {
        return "6000101";
    }

    //组成XML   所有业务节点
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // The mapping service returns the head and data to keep, and only those returned objects
        // enter the message and the saved record.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is added to the finished XML text, so the models must be complete before
        // entityToXml; the signed text is saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Always returns null, so no per-unit message is produced here.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, which reaches each data service as is.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = new DataModel(); //国标业务组节点

        //获取异议登记信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhYydjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNoBdcdyhYydjServiceSet){
                // Each service receives the model returned by the previous one and returns the
                // model passed on; call order is the injected Set's iteration order.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        //获取注销异议登记信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhYyZxdjServiceSet)
                && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)){ //仅在开启推送注销时获取
            // Runs only for a non-empty set when the flag is exactly "true", since lang3
            // StringUtils.equals is case-sensitive and false for null; these services add to the
            // model the objection set built.
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNoBdcdyhYyZxdjServiceSet){
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }

        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Ignores both arguments and returns a new empty model each call; getAccessXMLData
        // serializes this model as its data node.
        DataModel nationalDataModel = new DataModel(); //国标业务组节点
        return nationalDataModel;
    }
}
