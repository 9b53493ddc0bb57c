/*
 * Generates the signed XML message for this class's record type from a project id and an optional
 * bdcdyh. Data is gathered by passing a new DataModel through each injected national service,
 * where every service takes the current model and returns the one the next service gets. The head
 * comes from the parent class and is stamped with getRecType. Head and data are both processed by
 * BdcdjExchangeZddzService and combined into a MessageModel. That message is turned into XML,
 * signed with RsaUtil, and stored with the head through the parent before being returned.
 * getAccessDataModel gives just the DataModel, running the share set after the national one when
 * it has entries.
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

public class NationalAccessXmlFdcqYzScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * 全国接口数据层
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqYzScdjServiceSet;
    /**
     * 共享接口数据层
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqYzScdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    public Set<NationalAccessDataService> getNationalAccessDataFdcqYzScdjServiceSet() {
        return nationalAccessDataFdcqYzScdjServiceSet;
    }

    public void setNationalAccessDataFdcqYzScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqYzScdjServiceSet) {
        this.nationalAccessDataFdcqYzScdjServiceSet = nationalAccessDataFdcqYzScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqYzScdjServiceSet() {
        return shareAccessDataFdcqYzScdjServiceSet;
    }

    public void setShareAccessDataFdcqYzScdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqYzScdjServiceSet) {
        this.shareAccessDataFdcqYzScdjServiceSet = shareAccessDataFdcqYzScdjServiceSet;
    }

    /**
     * Record type constant placed into the head on every XML build by this class.
     */
    @Override
    public String getRecType() {
        return "1000402";
    }

    /**
     * The data chain gets a null bdcdyh, and the head comes from the parent's proid-only overload.
     */
    public String getAccessXMLData(String proid) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, null);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid);
        // The record type is set before head handling, so handleHeadZddz works on a head that
        // already has it.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Data handling is keyed by proid only, in both overloads.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is added after serialisation, and that signed text is what
        // saveAccessHeadData stores and the caller receives.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Same sequence as above, with bdcdyh also passed to the data chain and the head lookup.
     */
    public String getAccessXMLData(String proid, String bdcdyh) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, bdcdyh);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid, bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Delegates with null bdcdyh, so both service chains receive null for that argument.
     */
    public DataModel getAccessDataModel(String proid) {
        return getAccessDataModel(proid, null);
    }

    /**
     * The national result is handed through each share service in turn; if the share set is null
     * or empty, the national model is returned unchanged.
     */
    public DataModel getAccessDataModel(String proid, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(proid, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqYzScdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataFdcqYzScdjServiceSet) {
                nationalDataModel = nationalAccessDataService.getAccessDataModel(proid, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;

    }

    /**
     * The national set must be set beforehand. With no services the result is the empty new
     * DataModel, and with services A then B it is B(proid, A(proid, model, bdcdyh), bdcdyh).
     */
    @Override
    public DataModel getNationalAccessDataModel(String proid, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessFdcqDzScdjDataService : nationalAccessDataFdcqYzScdjServiceSet) {
            dataModel = nationalAccessFdcqDzScdjDataService.getAccessDataModel(proid, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
