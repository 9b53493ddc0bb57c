/*
 * Creates the signed XML message for this record type and stores it, using chained data services
 * to fill the message body. In getNationalAccessDataModel the national services each take the
 * current DataModel and return the next one. getAccessXMLData then combines that model with the
 * superclass head model under the fixed rec type, applies BdcdjExchangeZddzService, serializes,
 * signs and saves. getAccessDataModel gives the same national model, further passed through any
 * share services, with no XML or storage.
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

public class NationalAccessXmlJzwBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * No annotation fills this Set; only the setter does. It has to be set before a build because
     * it is looped over unchecked.
     */
    private Set<NationalAccessDataService> nationalAccessDataJzwBgdjServiceSet;
    /**
     * May stay null; getAccessDataModel checks it before use.
     */
    private Set<NationalAccessDataService> shareAccessDataJzwBgdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Returns the stored Set reference, so outside edits reach later builds.
     */
    public Set<NationalAccessDataService> getNationalAccessDataJzwBgdjServiceSet() {
        return nationalAccessDataJzwBgdjServiceSet;
    }

    public void setNationalAccessDataJzwBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataJzwBgdjServiceSet) {
        this.nationalAccessDataJzwBgdjServiceSet = nationalAccessDataJzwBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJzwBgdjServiceSet() {
        return shareAccessDataJzwBgdjServiceSet;
    }

    public void setShareAccessDataJzwBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataJzwBgdjServiceSet) {
        this.shareAccessDataJzwBgdjServiceSet = shareAccessDataJzwBgdjServiceSet;
    }

    @Override
    public String getRecType(){
        // Fixed code placed on the head of every message built here.
        return "3000403";
    }

    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Placed before handleHeadZddz so that the handler works on a head that already has its
        // rec type.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signs the serialized text; edits after this point would fall outside the signature.
        xml = RsaUtil.setRsaSign(xml);
        // Stores head and signed XML together; the caller gets the same signed string.
        super.saveAccessHeadData(headModel,xml);
        return xml;
    }

    public String getAccessXMLData(String ywh,String bdcdyh){
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);
        // The two-argument head lookup is used here, matching the bdcdyh given to the data chain.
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

    public DataModel getAccessDataModel(String ywh,String bdcdyh){
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        // Example: the national chain yields model M. Share services S1, S2 turn it into S1(M),
        // then S2(S1(M)), in set order.
        if (CollectionUtils.isNotEmpty(shareAccessDataJzwBgdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataJzwBgdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
            }
        }
        return dataModel;

    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();

        // The loop follows the Set's iteration order, which therefore decides which service writes
        // first.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataJzwBgdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
