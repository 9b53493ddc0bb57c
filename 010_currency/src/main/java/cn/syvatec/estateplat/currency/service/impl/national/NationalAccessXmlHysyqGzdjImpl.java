/*
 * Builds and signs an XML message for a business record, optionally narrowed by bdcdyh, and also
 * offers the unsigned data model on its own. The national service set folds into one DataModel.
 * The superclass supplies the head, which is tagged with a fixed rec type. Both pieces pass
 * through the Zddz handlers before being serialised, signed and saved. Each call creates its own
 * MessageModel, so calls share only the injected services and sets.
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

public class NationalAccessXmlHysyqGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    private Set<NationalAccessDataService> nationalAccessDataHysyqGzdjServiceSet;
    /**
     * Optional post-processors used only by getAccessDataModel; the signed XML never passes
     * through them.
     */
    private Set<NationalAccessDataService> shareAccessDataHysyqGzdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataHysyqGzdjServiceSet() {
        return nationalAccessDataHysyqGzdjServiceSet;
    }

    public void setNationalAccessDataHysyqGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataHysyqGzdjServiceSet) {
        this.nationalAccessDataHysyqGzdjServiceSet = nationalAccessDataHysyqGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataHysyqGzdjServiceSet() {
        return shareAccessDataHysyqGzdjServiceSet;
    }

    public void setShareAccessDataHysyqGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataHysyqGzdjServiceSet) {
        this.shareAccessDataHysyqGzdjServiceSet = shareAccessDataHysyqGzdjServiceSet;
    }

    @Override
    public String getRecType() {
        // Fixed code that both XML methods copy into the head model's rec type before the head
        // handler runs.
        return "5001501";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // The objects returned by the two handlers, not the originals, are the ones placed into
        // the message.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // Saves the head together with the signed string, the same value this method returns.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        // Passing bdcdyh lets every national service and the head lookup work on that one unit; a
        // null here behaves like the one-argument overload's data step.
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
        // Passes a null bdcdyh on to both the national and the share services.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        // Unlike getAccessXMLData, this result is never run through the Zddz handlers or signed;
        // the share services are applied on top of the national chain instead.
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(shareAccessDataHysyqGzdjServiceSet)){
            for(NationalAccessDataService shareAccessDataHysyqGzdjService : shareAccessDataHysyqGzdjServiceSet){
                nationalDataModel = shareAccessDataHysyqGzdjService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // The set's iteration order decides which service sees the model first. For example, with
        // services A then B, B receives whatever A returned.
        for (NationalAccessDataService nationalAccessDataHysyqGzdjService : nationalAccessDataHysyqGzdjServiceSet) {
            dataModel = nationalAccessDataHysyqGzdjService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
