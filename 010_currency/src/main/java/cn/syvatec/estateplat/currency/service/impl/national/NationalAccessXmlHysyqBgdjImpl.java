/*
 * Produces a signed XML exchange message for one business record, and separately returns its data
 * model to other callers. The data model comes from passing one DataModel through every service in
 * the national set in turn. The head model comes from the superclass and is stamped with this
 * class's fixed rec type. Both then go through BdcdjExchangeZddzService, are wrapped in a
 * MessageModel, converted to XML, signed with RsaUtil, and handed back to the superclass to save.
 * The national set must be injected before any method runs; the share set may be null or empty.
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

public class NationalAccessXmlHysyqBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Chain of services that fill the data model in this set's iteration order. Each service
     * receives the model returned by the one before it and returns the model passed to the next.
     */
    private Set<NationalAccessDataService> nationalAccessDataHysyqBgdjServiceSet;
    private Set<NationalAccessDataService> shareAccessDataHysyqBgdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataHysyqBgdjServiceSet() {
        return nationalAccessDataHysyqBgdjServiceSet;
    }

    public void setNationalAccessDataHysyqBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataHysyqBgdjServiceSet) {
        this.nationalAccessDataHysyqBgdjServiceSet = nationalAccessDataHysyqBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataHysyqBgdjServiceSet() {
        return shareAccessDataHysyqBgdjServiceSet;
    }

    public void setShareAccessDataHysyqBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataHysyqBgdjServiceSet) {
        this.shareAccessDataHysyqBgdjServiceSet = shareAccessDataHysyqBgdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "3001501";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The rec type is set before handleHeadZddz runs, so the handler receives a head that
        // already carries it.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the finished XML string, so it must come after entityToXml. The signed
        // text is what gets saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Follows the same steps as the one-argument form, but bdcdyh is passed to both the data chain
     * and the head lookup. handleZddz still receives only ywh.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel,xml);
        return xml;
    }

    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // isNotEmpty is false for null as well as for an empty set, so with no share services the
        // national model comes back unchanged.
        if(CollectionUtils.isNotEmpty(shareAccessDataHysyqBgdjServiceSet)){
            for(NationalAccessDataService shareAccessDataHysyqBgdjService : shareAccessDataHysyqBgdjServiceSet){
                nationalDataModel = shareAccessDataHysyqBgdjService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Starts from a fresh model, so an empty national set yields this empty DataModel. A null
        // set makes the loop throw NullPointerException.
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessDataHysyqBgdjService : nationalAccessDataHysyqBgdjServiceSet) {
            dataModel = nationalAccessDataHysyqBgdjService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
