/*
 * Assembles the signed XML exchange message for a business record, optionally scoped by bdcdyh,
 * and separately returns the data model alone. The data model is built by handing a single
 * DataModel through each national service. The head model comes from the superclass with the fixed
 * rec type set. The Zddz handlers then adjust both, and the result is serialised, signed with
 * RsaUtil and saved through the superclass.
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

public class NationalAccessXmlHysyqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * The national set supplies the data for the XML message. The share set below is applied only
     * by getAccessDataModel, after the national set.
     */
    private Set<NationalAccessDataService> nationalAccessDataHysyqZydjServiceSet;
    private Set<NationalAccessDataService> shareAccessDataHysyqZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataHysyqZydjServiceSet() {
        return nationalAccessDataHysyqZydjServiceSet;
    }

    public void setNationalAccessDataHysyqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataHysyqZydjServiceSet) {
        this.nationalAccessDataHysyqZydjServiceSet = nationalAccessDataHysyqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataHysyqZydjServiceSet() {
        return shareAccessDataHysyqZydjServiceSet;
    }

    public void setShareAccessDataHysyqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataHysyqZydjServiceSet) {
        this.shareAccessDataHysyqZydjServiceSet = shareAccessDataHysyqZydjServiceSet;
    }

    @Override
    public String getRecType() {
        // Fixed code written into the head model by both getAccessXMLData overloads.
        return "2001501";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // Reassigned because the handler's return value is the head that goes into the message and
        // is saved.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature covers the finished XML text, so signing follows conversion, and saving
        // follows signing.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The data handler takes ywh even in this overload, so bdcdyh affects only the lookups
        // above.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // A null or empty share set skips the loop and leaves the national model as the result.
        if(CollectionUtils.isNotEmpty(shareAccessDataHysyqZydjServiceSet)){
            for(NationalAccessDataService shareAccessDataHysyqZydjService : shareAccessDataHysyqZydjServiceSet){
                nationalDataModel = shareAccessDataHysyqZydjService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Each service receives the model the previous one returned. The last return value is the
        // result, and iteration follows the set's own order.
        for (NationalAccessDataService nationalAccessDataHysyqZydjService : nationalAccessDataHysyqZydjServiceSet) {
            dataModel = nationalAccessDataHysyqZydjService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
