/*
 * Turns one business record into a signed XML message and can also return just its data model. The
 * national services fill a fresh DataModel one after another. The superclass provides the head,
 * tagged with this class's rec type. BdcdjExchangeZddzService adjusts both before the MessageModel
 * is serialised, signed and saved. The optional share services refine the data model only when
 * getAccessDataModel is called.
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

public class NationalAccessXmlJsydsyqBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Needs a non-null value before any data or XML method is called; an empty set is allowed and
     * yields an empty DataModel.
     */
    private Set<NationalAccessDataService> nationalAccessDataJsydsyqBgdjServiceSet;
    private Set<NationalAccessDataService> shareAccessDataJsydsyqBgdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataJsydsyqBgdjServiceSet() {
        return nationalAccessDataJsydsyqBgdjServiceSet;
    }

    public void setNationalAccessDataJsydsyqBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataJsydsyqBgdjServiceSet) {
        this.nationalAccessDataJsydsyqBgdjServiceSet = nationalAccessDataJsydsyqBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJsydsyqBgdjServiceSet() {
        return shareAccessDataJsydsyqBgdjServiceSet;
    }

    public void setShareAccessDataJsydsyqBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataJsydsyqBgdjServiceSet) {
        this.shareAccessDataJsydsyqBgdjServiceSet = shareAccessDataJsydsyqBgdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "3000301";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        // The one-argument head lookup, paired with a null bdcdyh for the data chain above.
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Returns the data model to use from here on; the original reference is replaced.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // The superclass stores the final head along with the signed XML, the same text the caller
        // gets back.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // This overload narrows both the head lookup and the national chain to the given bdcdyh.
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
        // Equivalent to the two-argument form with a null bdcdyh.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // Runs only when at least one share service is set. Its output is not run through the Zddz
        // handlers or signed, unlike the XML path.
        if(CollectionUtils.isNotEmpty(shareAccessDataJsydsyqBgdjServiceSet)){
            for(NationalAccessDataService shareAccessDataJsydsyqBgdjService : shareAccessDataJsydsyqBgdjServiceSet){
                nationalDataModel = shareAccessDataJsydsyqBgdjService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // For example, with two services, the first fills the empty model and the second receives
        // and returns that filled model, which becomes the result.
        for (NationalAccessDataService nationalAccessDataJsydsyqBgdjService : nationalAccessDataJsydsyqBgdjServiceSet) {
            dataModel = nationalAccessDataJsydsyqBgdjService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
