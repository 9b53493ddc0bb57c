/*
 * Builds, signs and stores an exchange message for one ywh, optionally narrowed to a bdcdyh, and
 * can also return a richer data model on its own. Data is assembled by passing one DataModel
 * through each injected NationalAccessDataService in turn: each service returns the model that the
 * next one receives. The head comes from the parent class. Both message paths run the head and the
 * data through the dictionary conversion service, serialize them together into XML, sign the XML
 * with RsaUtil, and save it with the head before returning it.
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

public class NationalAccessXmlLqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Chain run by getNationalAccessDataModel. It is filled only through its setter and is
     * iterated without a null check, so it must be set before any message or data model is built.
     */
    private Set<NationalAccessDataService> nationalAccessDataLqZydjServiceSet;
    /**
     * Extra chain applied on top of the national model, and only by getAccessDataModel. A null or
     * empty set skips that step.
     */
    private Set<NationalAccessDataService> shareAccessDataLqZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataLqZydjServiceSet() {
        return nationalAccessDataLqZydjServiceSet;
    }

    public void setNationalAccessDataLqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataLqZydjServiceSet) {
        this.nationalAccessDataLqZydjServiceSet = nationalAccessDataLqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataLqZydjServiceSet() {
        return shareAccessDataLqZydjServiceSet;
    }

    public void setShareAccessDataLqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataLqZydjServiceSet) {
        this.shareAccessDataLqZydjServiceSet = shareAccessDataLqZydjServiceSet;
    }

    /**
     * 获取电子交换报文类型
     */
    @Override
    public String getRecType(){
        // Written into the head by both getAccessXMLData methods before the dictionary conversion
        // runs.
        return "2001201";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The type is set before handleHeadZddz, so the conversion works on a head that already
        // carries it.
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The returned model is kept, so a conversion that returns a different instance still
        // takes effect.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing comes after serialization, so the signature is applied to the finished XML text.
        // The signed string is both saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Same steps as the single-argument form, but bdcdyh narrows both the data chain and the head
     * lookup. handleZddz still receives only ywh.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        //处理Head字典转换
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

    /**
     * Unlike getAccessXMLData, this also runs the share chain. With national services A and B and
     * share service C, the result is C(B(A(new model))), taken in each set's iteration order.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel;
        dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataLqZydjServiceSet)) {
            for (NationalAccessDataService accessDataService : shareAccessDataLqZydjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Each service receives the model built so far and returns the one passed on. The Set's
        // iteration order decides the order in which they run.
        for (NationalAccessDataService accessDataService : nationalAccessDataLqZydjServiceSet) {
            dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
