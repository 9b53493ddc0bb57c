/*
 * Builds a signed XML message for one business number (ywh), optionally narrowed to one unit
 * number (bdcdyh), under the record type from getRecType. The body comes from passing one
 * DataModel through each service in nationalAccessDataDyiqdjServiceSet, and the head comes from
 * the inherited getAccessHeadModel. Both go through the dictionary mapping service, are wrapped in
 * a MessageModel, serialized, signed with RsaUtil and stored via saveAccessHeadData before the XML
 * is returned. getAccessDataModel adds a second pass over shareAccessDataDyiqdjServiceSet, which
 * the XML path does not use.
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

public class NationalAccessXmlDyiqdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Services that fill the data model in this set's iteration order; it comes in through the
     * setter and must be set before any model is built, since getNationalAccessDataModel iterates
     * it directly.
     */
    private Set<NationalAccessDataService> nationalAccessDataDyiqdjServiceSet;
    /**
     * Optional services used only by getAccessDataModel; null or empty simply skips that pass.
     */
    private Set<NationalAccessDataService> shareAccessDataDyiqdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataDyiqdjServiceSet() {
        return nationalAccessDataDyiqdjServiceSet;
    }

    public void setNationalAccessDataDyiqdjServiceSet(Set<NationalAccessDataService> nationalAccessDataDyiqdjServiceSet) {
        this.nationalAccessDataDyiqdjServiceSet = nationalAccessDataDyiqdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataDyiqdjServiceSet() {
        return shareAccessDataDyiqdjServiceSet;
    }

    public void setShareAccessDataDyiqdjServiceSet(Set<NationalAccessDataService> shareAccessDataDyiqdjServiceSet) {
        this.shareAccessDataDyiqdjServiceSet = shareAccessDataDyiqdjServiceSet;
    }

    public NationalAccessXmlDyiqdjImpl() {

    }

    @Override
    public String getRecType() {
        // Fixed value copied into the head model by both getAccessXMLData variants.
        return "9000102";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        // A null bdcdyh asks the data services for the whole business number rather than one unit.
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel hm = super.getAccessHeadModel(ywh);
        // Set before handleHeadZddz and saveAccessHeadData, so both receive a head that already
        // carries the record type.
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);
        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signed string replaces the plain XML, so the copy saved next and the value returned
        // are the same signed text.
        xmlValue = RsaUtil.setRsaSign(xmlValue);
        super.saveAccessHeadData(hm,xmlValue);
        return xmlValue;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();

        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        HeadModel hm = super.getAccessHeadModel(ywh,bdcdyh);
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);

        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);
        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        xmlValue = RsaUtil.setRsaSign(xmlValue);

        super.saveAccessHeadData(hm,xmlValue);
        return xmlValue;
    }

    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh, null);
    }

    /**
     * Starts from the national chain's result and feeds it through each share service in turn;
     * with a null or empty share set the result equals getNationalAccessDataModel.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = this.getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(this.shareAccessDataDyiqdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:this.shareAccessDataDyiqdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Seed passed to the first service; an empty service set returns this blank model
        // unchanged.
        DataModel dataModel = new DataModel();
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataDyiqdjServiceSet) {
            // Keeps whatever each service returns, so a service may replace the model instead of
            // filling in the one it was given.
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
