/*
 * Creates the signed exchange XML for one business record and exposes the underlying data model
 * separately. Two injected service sets drive the data. The national set always runs, folding into
 * a fresh DataModel. The share set runs only for getAccessDataModel, on the national result. The
 * XML path adds a superclass head with this class's rec type, applies the Zddz handlers,
 * serialises, signs and stores the head with the signed text.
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

public class NationalAccessXmlHysyqScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Must be set before use, because getNationalAccessDataModel loops over it without a null
     * check.
     */
    private Set<NationalAccessDataService> nationalAccessDataHysyqScdjServiceSet;
    private Set<NationalAccessDataService> shareAccessDataHysyqScdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataHysyqScdjServiceSet() {
        return nationalAccessDataHysyqScdjServiceSet;
    }

    public void setNationalAccessDataHysyqScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataHysyqScdjServiceSet) {
        this.nationalAccessDataHysyqScdjServiceSet = nationalAccessDataHysyqScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataHysyqScdjServiceSet() {
        return shareAccessDataHysyqScdjServiceSet;
    }

    public void setShareAccessDataHysyqScdjServiceSet(Set<NationalAccessDataService> shareAccessDataHysyqScdjServiceSet) {
        this.shareAccessDataHysyqScdjServiceSet = shareAccessDataHysyqScdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "1001501";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Stamping the rec type here means the head handler and the saved head both carry this
        // class's code.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The RSA signature is applied to the serialised string, so any change to the models must
        // happen before entityToXml.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        // The data and the head are both looked up with bdcdyh. The data handler below is still
        // keyed by ywh alone.
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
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
        // The national chain always runs first; share services can only adjust its output.
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(shareAccessDataHysyqScdjServiceSet)){
            for(NationalAccessDataService shareAccessDataHysyqScdjService : shareAccessDataHysyqScdjServiceSet){
                // Each share service gets the model produced so far and its return value replaces
                // it. A service returning null would pass null to the next one.
                nationalDataModel = shareAccessDataHysyqScdjService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Folds the set into one model: with no services the result is the new empty DataModel
        // built just above.
        for (NationalAccessDataService nationalAccessDataHysyqScdjService : nationalAccessDataHysyqScdjServiceSet) {
            dataModel = nationalAccessDataHysyqScdjService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
