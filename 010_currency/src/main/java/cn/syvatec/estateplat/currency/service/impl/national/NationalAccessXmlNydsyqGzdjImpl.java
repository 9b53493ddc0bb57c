/*
 * Builds signed exchange messages under rec type 5000901 from two injected sets of data services.
 * getNationalAccessDataModel threads a new DataModel through every service of the national set.
 * getAccessDataModel takes that result and threads it through the share set when that set is
 * non-empty. Both getAccessXMLData overloads serialize only the national model: they set the rec
 * type on the head, pass head and data through the mapping service, serialize, sign with RsaUtil,
 * save the signed XML with the head and return it. The two-argument overload also hands the unit
 * number to the head lookup and to the data services.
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

public class NationalAccessXmlNydsyqGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Filled through its setter; getNationalAccessDataModel iterates it with no null check, so it
     * must be set before any build call or a NullPointerException is thrown.
     */
    private Set<NationalAccessDataService> nationalAccessDataNydsyqGzdjServiceSet;
    /**
     * Optional: a null or empty set makes getAccessDataModel return the national model as is.
     */
    private Set<NationalAccessDataService> shareAccessDataNydsyqGzdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * Both getAccessXMLData overloads set this value on the head before it reaches the mapping
     * service.
     */
    @Override
    public String getRecType() {
        return "5000901";
    }


    public Set<NationalAccessDataService> getNationalAccessDataNydsyqGzdjServiceSet() {
        return nationalAccessDataNydsyqGzdjServiceSet;
    }

    public void setNationalAccessDataNydsyqGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataNydsyqGzdjServiceSet) {
        this.nationalAccessDataNydsyqGzdjServiceSet = nationalAccessDataNydsyqGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNydsyqGzdjServiceSet() {
        return shareAccessDataNydsyqGzdjServiceSet;
    }

    public void setShareAccessDataNydsyqGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataNydsyqGzdjServiceSet) {
        this.shareAccessDataNydsyqGzdjServiceSet = shareAccessDataNydsyqGzdjServiceSet;
    }
    //组成XML   所有业务节点
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // Reassigned because the mapping service returns the objects to use; only the returned
        // head and data reach the message and the saved record.
        headModel=bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel=bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the serialized text, so all model changes must happen before
        // entityToXml.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    //组成XML
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        // Here the unit number reaches the data services and the head lookup, unlike the
        // one-argument overload.
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        headModel=bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // handleZddz is given only the business number, even in the per-unit overload.
        dataModel=bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // The saved record carries the signed XML, the same string returned.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, passed on unchanged to every data service.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        // Building on the national model lets the share services read and extend what the national
        // services produced.
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        //获取共享服务业务组信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNydsyqGzdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNydsyqGzdjServiceSet){
                // Each share service gets the model the previous one returned; call order is the
                // injected Set's iteration order.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // The model returned by each service is passed to the next; with an empty set the new
        // empty model is returned.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataNydsyqGzdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
