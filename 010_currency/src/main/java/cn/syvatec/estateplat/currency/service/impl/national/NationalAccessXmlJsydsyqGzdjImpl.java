/*
 * Builds, signs and stores the XML exchange message for one record type by running a chain of data
 * services. getNationalAccessDataModel passes a new DataModel through each service in the national
 * set. getAccessXMLData joins that model with a head model from the superclass, stamps the fixed
 * rec type, sends both through BdcdjExchangeZddzService, then serializes, signs and saves.
 * getAccessDataModel returns the national model extended by the optional share set, and neither
 * serializes nor saves anything.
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

public class NationalAccessXmlJsydsyqGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Filled only through its setter. It must be set before any build, because
     * getNationalAccessDataModel loops over it with no null check. Services run in the injected
     * Set's iteration order.
     */
    private Set<NationalAccessDataService> nationalAccessDataJsydsyqGzdjServiceSet;
    /**
     * Read only by getAccessDataModel, which skips it when it is null or empty.
     */
    private Set<NationalAccessDataService> shareAccessDataJsydsyqGzdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataJsydsyqGzdjServiceSet() {
        return nationalAccessDataJsydsyqGzdjServiceSet;
    }

    public void setNationalAccessDataJsydsyqGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataJsydsyqGzdjServiceSet) {
        this.nationalAccessDataJsydsyqGzdjServiceSet = nationalAccessDataJsydsyqGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJsydsyqGzdjServiceSet() {
        return shareAccessDataJsydsyqGzdjServiceSet;
    }

    public void setShareAccessDataJsydsyqGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataJsydsyqGzdjServiceSet) {
        this.shareAccessDataJsydsyqGzdjServiceSet = shareAccessDataJsydsyqGzdjServiceSet;
    }

    @Override
    public String getRecType(){
        // Fixed code written into the head model on every XML build.
        return "5000301";
    }

    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // Only the national set feeds the message, never the share set. This form passes null as
        // bdcdyh to the data chain and uses the one-argument head lookup.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Set before handleHeadZddz so that step already sees the rec type.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the finished XML text, so it must follow entityToXml. The saved string
        // and the returned string are both the signed one.
        xml = RsaUtil.setRsaSign(xml);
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
        // Example: with national services A then B, a new DataModel goes to A and A's result goes
        // to B. Each share service then takes the current model and replaces it with its return.
        // No Zddz handling is applied on this path.
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        if (CollectionUtils.isNotEmpty(shareAccessDataJsydsyqGzdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataJsydsyqGzdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
            }
        }
        return dataModel;

    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();

        // With an empty set the new, unfilled DataModel is returned as is.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataJsydsyqGzdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
