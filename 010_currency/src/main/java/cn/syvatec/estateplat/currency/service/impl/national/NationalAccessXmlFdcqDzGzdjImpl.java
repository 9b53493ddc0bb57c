/*
 * Creates the signed XML message for this registration type from a business number (ywh) and an
 * optional unit number (bdcdyh). The message body is built by handing one DataModel to each
 * service of nationalAccessDataFdcqDzGzdjServiceSet in turn, and the head comes from the inherited
 * getAccessHeadModel with the fixed record type set on it. Head and body go through the dictionary
 * mapping service, are combined in a MessageModel, serialized, signed with RsaUtil and saved with
 * saveAccessHeadData before the signed text is returned. getAccessDataModel also applies
 * shareAccessDataFdcqDzGzdjServiceSet, which the XML methods skip.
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
 * 国家对接房地产权更正登记XML报文处理
 */
public class NationalAccessXmlFdcqDzGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Required chain of body builders, called in set iteration order; it is looped over without a
     * null check, so it has to be set first.
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqDzGzdjServiceSet;
    /**
     * Optional follow-up services for getAccessDataModel only; null or empty means no extra pass.
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqDzGzdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataFdcqDzGzdjServiceSet() {
        return nationalAccessDataFdcqDzGzdjServiceSet;
    }

    public void setNationalAccessDataFdcqDzGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqDzGzdjServiceSet) {
        this.nationalAccessDataFdcqDzGzdjServiceSet = nationalAccessDataFdcqDzGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqDzGzdjServiceSet() {
        return shareAccessDataFdcqDzGzdjServiceSet;
    }

    public void setShareAccessDataFdcqDzGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqDzGzdjServiceSet) {
        this.shareAccessDataFdcqDzGzdjServiceSet = shareAccessDataFdcqDzGzdjServiceSet;
    }

    public NationalAccessXmlFdcqDzGzdjImpl() {
    }

    @Override
    public String getRecType() {
        // Fixed record type copied onto every head before mapping and saving.
        return "5000401";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        // Passing null for bdcdyh makes the services cover the whole business number.
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel hm = super.getAccessHeadModel(ywh);
        // Done before handleHeadZddz and saveAccessHeadData so both see the record type on the
        // head.
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);

        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);

        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is applied to the completed XML, and the signed result replaces it for
        // saving and returning.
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

        // The head is stored with the same signed text that is returned below.
        super.saveAccessHeadData(hm,xmlValue);

        return xmlValue;
    }

    public DataModel getAccessDataModel(String ywh){
        return getAccessDataModel(ywh, null);
    }

    /**
     * National chain first, then each share service fed the model the previous one returned; the
     * one-argument overload delegates here with a null bdcdyh.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = this.getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(this.shareAccessDataFdcqDzGzdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:this.shareAccessDataFdcqDzGzdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Blank model given to the first service; returned as is when the set is empty.
        DataModel dataModel = new DataModel();
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataFdcqDzGzdjServiceSet) {
            // A service's return value replaces the working model, so it may create a new one
            // rather than update the given one.
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
