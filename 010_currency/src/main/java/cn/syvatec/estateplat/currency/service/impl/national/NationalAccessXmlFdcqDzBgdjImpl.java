/*
 * Assembles and signs the XML message for this record type from a business number (ywh) and,
 * optionally, a unit number (bdcdyh). Data is gathered by threading one DataModel through the
 * services in nationalAccessDataFdcqDzBgdjServiceSet, each getting the previous result. The head
 * is taken from the inherited getAccessHeadModel, stamped with getRecType, and both head and body
 * go through dictionary mapping before being wrapped in a MessageModel, serialized, signed with
 * RsaUtil and saved through saveAccessHeadData. getAccessDataModel extends the national chain with
 * shareAccessDataFdcqDzBgdjServiceSet; the XML methods do not use that set.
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

public class NationalAccessXmlFdcqDzBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Ordered by the set's own iteration; needs to be injected before use, as
     * getNationalAccessDataModel loops over it directly.
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqDzBgdjServiceSet;
    /**
     * Used only by getAccessDataModel; leaving it null or empty leaves that method's result equal
     * to the national chain's.
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqDzBgdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataFdcqDzBgdjServiceSet() {
        return nationalAccessDataFdcqDzBgdjServiceSet;
    }

    public void setNationalAccessDataFdcqDzBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqDzBgdjServiceSet) {
        this.nationalAccessDataFdcqDzBgdjServiceSet = nationalAccessDataFdcqDzBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqDzBgdjServiceSet() {
        return shareAccessDataFdcqDzBgdjServiceSet;
    }

    public void setShareAccessDataFdcqDzBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqDzBgdjServiceSet) {
        this.shareAccessDataFdcqDzBgdjServiceSet = shareAccessDataFdcqDzBgdjServiceSet;
    }

    public NationalAccessXmlFdcqDzBgdjImpl() {
    }

    @Override
    public String getRecType() {
        // Constant record type placed into each head built here.
        return "3000401";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        // No bdcdyh is given, so the data services build for the whole business number.
        DataModel dataModel = getNationalAccessDataModel(ywh, null);

        HeadModel hm = super.getAccessHeadModel(ywh);
        // Must come before the head mapping and the save, which both take this head.
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);

        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);
        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signed text overwrites the unsigned XML; only the signed form is stored and
        // returned.
        xmlValue = RsaUtil.setRsaSign(xmlValue);

        // Saving follows signing so the stored message is exactly the one returned.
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

    public DataModel getAccessDataModel(String ywh){
        return getAccessDataModel(ywh, null);
    }

    /**
     * Runs the national chain, then each share service in turn on its output; the single-argument
     * overload passes a null bdcdyh.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = this.getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(this.shareAccessDataFdcqDzBgdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:this.shareAccessDataFdcqDzBgdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // First input to the chain and the result when the set is empty.
        DataModel dataModel = new DataModel();
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataFdcqDzBgdjServiceSet) {
            // Reassignment lets any service return a fresh model instead of changing the one it
            // received.
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
