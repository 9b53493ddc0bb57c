/*
 * Builds and saves the signed XML message for its record type, filling the body through a chain of
 * data services. getNationalAccessDataModel starts from a new DataModel and replaces it with each
 * national service's return in turn. getAccessXMLData adds a head model from the superclass with
 * the fixed rec type, passes head and body through BdcdjExchangeZddzService, serializes, signs and
 * saves head and text. getAccessDataModel instead extends the national model with the optional
 * share services and returns it unsigned and unsaved.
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

public class NationalAccessXmlJzwGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Set only by its setter and required, since getNationalAccessDataModel iterates it without
     * checking for null.
     */
    private Set<NationalAccessDataService> nationalAccessDataJzwGzdjServiceSet;
    /**
     * Optional services used only by getAccessDataModel.
     */
    private Set<NationalAccessDataService> shareAccessDataJzwGzdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Exposes the live Set itself, not a copy.
     */
    public Set<NationalAccessDataService> getNationalAccessDataJzwGzdjServiceSet() {
        return nationalAccessDataJzwGzdjServiceSet;
    }

    public void setNationalAccessDataJzwGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataJzwGzdjServiceSet) {
        this.nationalAccessDataJzwGzdjServiceSet = nationalAccessDataJzwGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJzwGzdjServiceSet() {
        return shareAccessDataJzwGzdjServiceSet;
    }

    public void setShareAccessDataJzwGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataJzwGzdjServiceSet) {
        this.shareAccessDataJzwGzdjServiceSet = shareAccessDataJzwGzdjServiceSet;
    }

    @Override
    public String getRecType(){
        // Rec type stamped on every head this class builds.
        return "5000403";
    }

    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // Passes null as bdcdyh to the data chain while the head comes from the one-argument
        // lookup.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // Runs after the rec type is set, and its returned head replaces the local one.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Applied to the serialized XML, so serialization must come first.
        xml = RsaUtil.setRsaSign(xml);
        // Saves the signed XML, the same string that is returned.
        super.saveAccessHeadData(headModel,xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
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

        // A null or empty share set returns the national model unchanged. Otherwise each share
        // service replaces the model in turn.
        if (CollectionUtils.isNotEmpty(shareAccessDataJzwGzdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataJzwGzdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
            }
        }
        return dataModel;

    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();

        // Example: services P, Q give new DataModel → P's result → Q's result, which is returned.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataJzwGzdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
