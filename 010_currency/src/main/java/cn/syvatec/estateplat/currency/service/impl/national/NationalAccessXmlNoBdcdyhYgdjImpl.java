/*
 * Builds the signed exchange message under rec type 7000101 for records tied to no property unit,
 * and separately assembles a data model from two injected service sets. getAccessXMLData(ywh)
 * loads the head, stamps the rec type, runs head and data through the mapping service, serializes,
 * signs, saves and returns the XML. getAccessDataModel threads one DataModel through the
 * registration set, then through the cancellation set only when Constants.SHARE_TSZX_ENABLE is
 * "true". The XML path takes its data from getNationalAccessDataModel, so neither set contributes
 * to the XML.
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

public class NationalAccessXmlNoBdcdyhYgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Filled through its setter, not autowired; while null or empty, getAccessDataModel skips it,
     * since CollectionUtils.isNotEmpty is false for both.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhYgdjServiceSet;  //无不动产单元预告登记
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhYgZxdjServiceSet;  //无不动产单元注销预告登记
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;


    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhYgdjServiceSet() {
        return shareAccessDataNoBdcdyhYgdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhYgdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhYgdjServiceSet) {
        this.shareAccessDataNoBdcdyhYgdjServiceSet = shareAccessDataNoBdcdyhYgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhYgZxdjServiceSet() {
        return shareAccessDataNoBdcdyhYgZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhYgZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhYgZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhYgZxdjServiceSet = shareAccessDataNoBdcdyhYgZxdjServiceSet;
    }

    /**
     * getAccessXMLData writes this value into the head before the head reaches the mapping
     * service.
     */
    @Override
    public String getRecType() {
        return "7000101";
    }

    //组成XML   所有业务节点
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // Both mapping calls return the model to use, and the returned objects are the ones put
        // into the message and saved, so the reassignments must stay.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the serialized text, so any model change has to happen before
        // entityToXml; the signed string is both saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Always returns null, so callers that pass a unit number get no XML from this class.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, which each data service then receives unchanged.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = new DataModel(); //国标业务组节点

        //获取预告登记信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhYgdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNoBdcdyhYgdjServiceSet){
                // Each service gets the model returned by the one before and hands back the one
                // passed on, so results build up; call order follows the injected Set's iteration
                // order.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        //获取注销预告登记信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhYgZxdjServiceSet)
                && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)){ //仅在开启推送注销时获取
            // Reached only for a non-empty set and a flag exactly equal to "true", since lang3
            // StringUtils.equals is case-sensitive and false for null; these services extend the
            // model the first set built.
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNoBdcdyhYgZxdjServiceSet){
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }

        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Both arguments are ignored and a new empty model is returned on every call; this is the
        // data node getAccessXMLData serializes.
        DataModel nationalDataModel = new DataModel(); //国标业务组节点
        return nationalDataModel;
    }
}
