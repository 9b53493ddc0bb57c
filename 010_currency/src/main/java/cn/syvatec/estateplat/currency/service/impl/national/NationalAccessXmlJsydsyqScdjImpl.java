/*
 * Produces the signed XML message for one record type from an ordered chain of data services. It
 * also offers a plain DataModel view of the same data. Both paths start in
 * getNationalAccessDataModel, where each national service receives the model built so far and
 * returns its replacement. The XML path adds a superclass head model carrying the fixed rec type,
 * runs head and data through BdcdjExchangeZddzService, serializes and signs the result, and
 * persists it. The model path appends the share services instead.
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
import org.springframework.stereotype.Service;

@Service
public class NationalAccessXmlJsydsyqScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Iterated without a null check, so a build fails with NullPointerException if this was never
     * set.
     */
    private Set<NationalAccessDataService> nationalAccessDataJsydsyqScdjServiceSet;
    /**
     * Optional; a null or empty set leaves the national model untouched.
     */
    private Set<NationalAccessDataService> shareAccessDataJsydsyqScdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Returns the held Set itself, so changes made through it affect later builds.
     */
    public Set<NationalAccessDataService> getNationalAccessDataJsydsyqScdjServiceSet() {
        return nationalAccessDataJsydsyqScdjServiceSet;
    }

    public void setNationalAccessDataJsydsyqScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataJsydsyqScdjServiceSet) {
        this.nationalAccessDataJsydsyqScdjServiceSet = nationalAccessDataJsydsyqScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJsydsyqScdjServiceSet() {
        return shareAccessDataJsydsyqScdjServiceSet;
    }

    public void setShareAccessDataJsydsyqScdjServiceSet(Set<NationalAccessDataService> shareAccessDataJsydsyqScdjServiceSet) {
        this.shareAccessDataJsydsyqScdjServiceSet = shareAccessDataJsydsyqScdjServiceSet;
    }

    @Override
    public String getRecType(){
        return "1000301";
    }

    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The rec type must be on the head before handleHeadZddz runs. The handler's return value
        // replaces the local head.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is added to the serialized text, so nothing may alter the XML after this
        // step.
        xml = RsaUtil.setRsaSign(xml);
        // Persists the head alongside the signed XML, which is the same string the method returns.
        super.saveAccessHeadData(headModel,xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        // Unlike the one-argument form, bdcdyh reaches both the data chain and the head lookup.
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh,bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel,xml);
        return xml;

    }

    public DataModel getAccessDataModel(String ywh){
        return  getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        // Share services run only after the national chain, each one taking and returning the
        // whole model.
        if (CollectionUtils.isNotEmpty(shareAccessDataJsydsyqScdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataJsydsyqScdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
            }
        }
        return dataModel;

    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();

        // Example: services X, Y give new DataModel → X's result → Y's result, which is returned.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataJsydsyqScdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
