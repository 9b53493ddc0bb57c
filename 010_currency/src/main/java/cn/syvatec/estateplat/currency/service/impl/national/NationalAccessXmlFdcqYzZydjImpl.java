/*
 * Assembles and signs the exchange message for a business number under rec type 1100403.
 * getNationalAccessDataModel threads a fresh DataModel through every service in the national set.
 * getAccessDataModel then feeds that result on through the share set. getAccessXMLData builds its
 * data from the national chain alone and takes the header from the parent class. It runs both
 * through the dictionary service, serializes and signs the message, then saves the header with the
 * signed text.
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

/**
 * 房地产权登记入库接口实现方法
 */
public class NationalAccessXmlFdcqYzZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {


    /**
     * Chain that fills the data model. It is not autowired and is iterated without a null check,
     * so its setter must be called before any build method.
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqYzZydjServiceSet;

    /**
     * Optional chain used only by getAccessDataModel; left null or empty, the national model is
     * returned unchanged.
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqYzZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataFdcqYzZydjServiceSet() {
        return nationalAccessDataFdcqYzZydjServiceSet;
    }

    public void setNationalAccessDataFdcqYzZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqYzZydjServiceSet) {
        this.nationalAccessDataFdcqYzZydjServiceSet = nationalAccessDataFdcqYzZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqYzZydjServiceSet() {
        return shareAccessDataFdcqYzZydjServiceSet;
    }

    public void setShareAccessDataFdcqYzZydjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqYzZydjServiceSet) {
        this.shareAccessDataFdcqYzZydjServiceSet = shareAccessDataFdcqYzZydjServiceSet;
    }

    @Override
    public String getRecType() {
        return "1100403";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The rec type is set before the dictionary pass, so handleHeadZddz already receives it on
        // the header.
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the serialized text, so it has to follow entityToXml. The signed string
        // is both what gets saved and what is returned, so the two hold the same text.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public DataModel getAccessDataModel(String ywh) {
        // Passing a null bdcdyh gives the same national model the one-argument getAccessXMLData
        // builds, with the share chain applied on top.
        return getAccessDataModel(ywh, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqYzZydjServiceSet)) {
            for (NationalAccessDataService service : shareAccessDataFdcqYzZydjServiceSet) {
                nationalDataModel = service.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    /**
     * 国家查询接口
     */
    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Each service gets the previous result: with services A and B, A receives the new empty
        // model and returns m1, B receives m1 and its return is the result. Run order is the set's
        // iteration order, and an empty set yields the empty model.
        for (NationalAccessDataService service : nationalAccessDataFdcqYzZydjServiceSet) {
            dataModel = service.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
