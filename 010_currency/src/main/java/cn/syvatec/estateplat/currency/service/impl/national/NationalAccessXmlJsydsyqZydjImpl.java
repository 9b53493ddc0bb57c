/*
 * Turns the data for one business number, optionally narrowed by bdcdyh, into a signed XML message
 * under a fixed rec type. A chain of national data services fills a new DataModel, one service
 * after another, with each service's return passed to the next. getAccessXMLData pairs that model
 * with a superclass head, applies BdcdjExchangeZddzService to both, serializes, signs and hands
 * head and XML back to the superclass to save. getAccessDataModel stops at a model extended by the
 * optional share chain.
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

public class NationalAccessXmlJsydsyqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Injected only through its setter. It is required, because the build loop assumes it is
     * non-null, and its iteration order is the order the services run in.
     */
    private Set<NationalAccessDataService> nationalAccessDataJsydsyqZydjServiceSet;
    /**
     * Extra services used by getAccessDataModel alone; null or empty means none.
     */
    private Set<NationalAccessDataService> shareAccessDataJsydsyqZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Hands out the field's own Set rather than a copy.
     */
    public Set<NationalAccessDataService> getNationalAccessDataJsydsyqZydjServiceSet() {
        return nationalAccessDataJsydsyqZydjServiceSet;
    }

    public void setNationalAccessDataJsydsyqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataJsydsyqZydjServiceSet) {
        this.nationalAccessDataJsydsyqZydjServiceSet = nationalAccessDataJsydsyqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataJsydsyqZydjServiceSet() {
        return shareAccessDataJsydsyqZydjServiceSet;
    }

    public void setShareAccessDataJsydsyqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataJsydsyqZydjServiceSet) {
        this.shareAccessDataJsydsyqZydjServiceSet = shareAccessDataJsydsyqZydjServiceSet;
    }

    @Override
    public String getRecType(){
        // Constant written to the head on each XML build.
        return "2000301";
    }

    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        // The one-argument head lookup, while the data chain above gets null for bdcdyh.
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Both Zddz handlers return the object to use next, so their results replace the locals.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Must come after serialization, since the signature is applied to the XML string.
        xml = RsaUtil.setRsaSign(xml);
        // The saved XML is the signed text, identical to the return value.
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
        // The share set is applied only here; getAccessXMLData never uses it.
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        if (CollectionUtils.isNotEmpty(shareAccessDataJsydsyqZydjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataJsydsyqZydjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
            }
        }
        return dataModel;

    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {
        DataModel dataModel = new DataModel();

        // Each service sees the model built so far. With no services, the new DataModel comes back
        // unfilled.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataJsydsyqZydjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
