/*
 * Produces the signed XML message for one more record type in the same way as its sibling classes.
 * Data comes from folding a fresh DataModel through the injected national service set, and the
 * head comes from the parent class's lookup by proid, with or without bdcdyh. Both objects pass
 * through BdcdjExchangeZddzService before they are wrapped in a MessageModel, converted to XML,
 * signed, and stored alongside the head by the parent's saveAccessHeadData. getAccessDataModel
 * returns only a model, with no XML and no saving: it extends the national chain with the optional
 * share set.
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

public class NationalAccessXmlFdcqDzZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * 全国接口数据层
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqDzZydjServiceSet;
    /**
     * 共享接口数据层
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqDzZydjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * These accessors are the only place the two sets are assigned, since neither field carries an
     * injection annotation.
     */
    public Set<NationalAccessDataService> getNationalAccessDataFdcqDzZydjServiceSet() {
        return nationalAccessDataFdcqDzZydjServiceSet;
    }

    public void setNationalAccessDataFdcqDzZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqDzZydjServiceSet) {
        this.nationalAccessDataFdcqDzZydjServiceSet = nationalAccessDataFdcqDzZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqDzZydjServiceSet() {
        return shareAccessDataFdcqDzZydjServiceSet;
    }

    public void setShareAccessDataFdcqDzZydjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqDzZydjServiceSet) {
        this.shareAccessDataFdcqDzZydjServiceSet = shareAccessDataFdcqDzZydjServiceSet;
    }

    /**
     * The constant written into the head's record type on every XML build; nothing else in this
     * class reads it.
     */
    @Override
    public String getRecType() {
        return "2000401" ;
    }

    public String getAccessXMLData(String proid) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, null);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid);
        headModel.setRecType(getRecType());
        // The reassignment matters because the handler's return value, not the original head, goes
        // into the message and the save call.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The data model is handled by proid alone; bdcdyh is not passed here in either overload.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);

        // The XML is signed only after entityToXml has run, and the signed text is what gets saved
        // and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Here bdcdyh reaches both the data chain and the two-argument head lookup, narrowing both to
     * one unit of the project.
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
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Delegates with a null bdcdyh, so each service in both sets receives null for that argument.
     */
    public DataModel getAccessDataModel(String proid) {
        return getAccessDataModel(proid, null);
    }

    public DataModel getAccessDataModel(String proid, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(proid,bdcdyh);
        // The share services are optional: when the set is null or empty, the loop is skipped and
        // the national model comes back as is.
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqDzZydjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataFdcqDzZydjServiceSet) {
                nationalDataModel = nationalAccessDataService.getAccessDataModel(proid, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    /**
     * Worked example: with national services A then B, the result is B(proid, A(proid, new
     * DataModel, bdcdyh), bdcdyh). Each service may return the same instance or a new one, and the
     * next service uses whatever was returned.
     */
    @Override
    public DataModel getNationalAccessDataModel(String proid, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataFdcqDzZydjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(proid, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
