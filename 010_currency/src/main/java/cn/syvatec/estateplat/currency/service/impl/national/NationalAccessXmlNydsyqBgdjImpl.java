/*
 * Builds signed exchange messages under rec type 3000901 from two injected sets of data services.
 * getNationalAccessDataModel threads a new DataModel through every service of the national set.
 * getAccessDataModel starts from that result and threads it through the share set when that set is
 * non-empty. Both getAccessXMLData overloads use only the national model: they stamp the rec type
 * on the head, run head and data through the mapping service, serialize, sign with RsaUtil and
 * save the signed XML with the head before returning it. The two-argument overload also passes the
 * unit number to the head lookup and to the data services.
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

public class NationalAccessXmlNydsyqBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Filled through its setter; getNationalAccessDataModel loops over it with no null check, so
     * it must be set before any build call or a NullPointerException is thrown.
     */
    private Set<NationalAccessDataService> nationalAccessDataNydsyqBgdjServiceSet;
    /**
     * Optional: when null or empty, getAccessDataModel returns the national model unchanged.
     */
    private Set<NationalAccessDataService> shareAccessDataNydsyqBgdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * Both getAccessXMLData overloads stamp this value on the head before the mapping service
     * runs.
     */
    @Override
    public String getRecType() {
        return "3000901";
    }


    public Set<NationalAccessDataService> getNationalAccessDataNydsyqBgdjServiceSet() {
        return nationalAccessDataNydsyqBgdjServiceSet;
    }

    public void setNationalAccessDataNydsyqBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataNydsyqBgdjServiceSet) {
        this.nationalAccessDataNydsyqBgdjServiceSet = nationalAccessDataNydsyqBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNydsyqBgdjServiceSet() {
        return shareAccessDataNydsyqBgdjServiceSet;
    }

    public void setShareAccessDataNydsyqBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataNydsyqBgdjServiceSet) {
        this.shareAccessDataNydsyqBgdjServiceSet = shareAccessDataNydsyqBgdjServiceSet;
    }

    //组成XML   所有业务节点
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // The mapping service returns the head and data to keep; the returned objects are the ones
        // serialized and saved.
        headModel=bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel=bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is added to finished XML text, so all model changes must come before
        // entityToXml.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    //组成XML
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        // Unlike the one-argument overload, the unit number reaches both the head lookup and each
        // national data service.
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        headModel=bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // handleZddz still receives only the business number, not the unit number.
        dataModel=bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // The saved record holds the signed XML, the same string returned to the caller.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, which the national and share services receive
        // unchanged.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {

        // Starting from the national model lets the share services see and extend what the
        // national services built.
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        //获取共享服务业务组信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNydsyqBgdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNydsyqBgdjServiceSet){
                // Each share service gets the model the previous one returned; order follows the
                // injected Set's iteration order.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Each service receives the model the previous one returned and hands back the one to
        // continue with; an empty set leaves the new empty model as the result.
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataNydsyqBgdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
