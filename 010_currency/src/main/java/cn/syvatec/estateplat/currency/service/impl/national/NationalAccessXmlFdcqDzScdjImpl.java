/*
 * Builds one signed XML exchange message for a project by running a chain of data services into a
 * DataModel and pairing it with a head model from the parent class. getNationalAccessDataModel
 * starts from an empty DataModel and hands it through each service in the national set, and each
 * service receives the result of the one before it. getAccessXMLData then stamps the head with
 * getRecType and runs head and data through BdcdjExchangeZddzService. It serialises both into a
 * MessageModel, signs the XML with RsaUtil, and saves it through the parent together with the
 * head. getAccessDataModel runs the same national chain and then continues it through the share
 * set, which the XML path never consults.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.currency.util.RsaUtil;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlFdcqDzScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * 全国接口数据层
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqDzScdjServiceSet;
    /**
     * 共享接口数据层
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqDzScdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataFdcqDzScdjServiceSet() {
        return nationalAccessDataFdcqDzScdjServiceSet;
    }

    public void setNationalAccessDataFdcqDzScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqDzScdjServiceSet) {
        this.nationalAccessDataFdcqDzScdjServiceSet = nationalAccessDataFdcqDzScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqDzScdjServiceSet() {
        return shareAccessDataFdcqDzScdjServiceSet;
    }

    public void setShareAccessDataFdcqDzScdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqDzScdjServiceSet) {
        this.shareAccessDataFdcqDzScdjServiceSet = shareAccessDataFdcqDzScdjServiceSet;
    }

    /**
     * Fixed record type code that every XML build writes into the head model; each sibling class
     * returns its own code here.
     */
    @Override
    public String getRecType() {
        return "1000401";
    }

    /**
     * This single-argument variant passes null as bdcdyh to the data chain and uses the parent's
     * one-argument head lookup.
     */
    public String getAccessXMLData(String proid) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(proid, null);
        HeadModel headModel = super.getAccessHeadModel(proid);
        // The record type is set before handleHeadZddz, so that step sees the head with its record
        // type already filled in.
        headModel.setRecType(getRecType());
        // The returned head replaces the local one, so whatever object the handler hands back is
        // the one serialised and saved.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing comes after serialisation and before saving, so the text stored with the head is
        // the same signed string the caller gets back.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String proid, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(proid, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(proid, bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public DataModel getAccessDataModel(String proid) {
        return getAccessDataModel(proid, null);
    }

    /**
     * Starts from the national chain's result and feeds it through every share service in turn; a
     * null or empty share set returns the national model unchanged.
     */
    public DataModel getAccessDataModel(String proid, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(proid, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqDzScdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataFdcqDzScdjServiceSet) {
                nationalDataModel = nationalAccessDataService.getAccessDataModel(proid, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;

    }

    /**
     * The national set must be set before this is called. An empty set returns the freshly created
     * empty DataModel, and services run in the iteration order of the injected Set.
     */
    @Override
    public DataModel getNationalAccessDataModel(String proid, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataFdcqDzScdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(proid, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
