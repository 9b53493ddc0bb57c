/*
 * Turns a project, and optionally one bdcdyh within it, into a signed XML exchange message for
 * this class's record type and records it with its head. getNationalAccessDataModel threads a
 * fresh DataModel through every national data service, each taking and returning the model.
 * getAccessXMLData joins that model with the parent's head lookup, stamps the record type, and
 * runs both through BdcdjExchangeZddzService. It then serialises the MessageModel, signs it, and
 * saves head and XML together. getAccessDataModel builds only the DataModel, appending the
 * optional share chain after the national one.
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

public class NationalAccessXmlFdcqYzGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * 全国接口数据层
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqYzGzdjServiceSet;
    /**
     * 共享接口数据层
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqYzGzdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Configuration sets the national and share chains through these setters; no annotation
     * injects them.
     */
    public Set<NationalAccessDataService> getNationalAccessDataFdcqYzGzdjServiceSet() {
        return nationalAccessDataFdcqYzGzdjServiceSet;
    }

    public void setNationalAccessDataFdcqYzGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqYzGzdjServiceSet) {
        this.nationalAccessDataFdcqYzGzdjServiceSet = nationalAccessDataFdcqYzGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqYzGzdjServiceSet() {
        return shareAccessDataFdcqYzGzdjServiceSet;
    }

    public void setShareAccessDataFdcqYzGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqYzGzdjServiceSet) {
        this.shareAccessDataFdcqYzGzdjServiceSet = shareAccessDataFdcqYzGzdjServiceSet;
    }

    /**
     * Fixed record type code written into the head on every XML build; the sibling classes each
     * return a different code.
     */
    @Override
    public String getRecType() {
        return "5000402" ;
    }

    /**
     * Passes null as bdcdyh to the data chain and fetches the head by proid alone.
     */
    public String getAccessXMLData(String proid) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, null);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid);
        // This step is ordered before handleHeadZddz so that the head handler sees the record
        // type.
        headModel.setRecType(getRecType());
        // The handled head replaces the fetched one; both later steps, serialising and saving, use
        // the replacement.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is applied to the finished XML string, so any later change to the string
        // would not be covered by it.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * This variant is identical to the above but keyed by proid and bdcdyh in both the data chain
     * and the head lookup.
     */
    public String getAccessXMLData(String proid, String bdcdyh) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, bdcdyh);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid,bdcdyh);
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

    public DataModel getAccessDataModel(String proid) {
        return getAccessDataModel(proid, null);
    }

    /**
     * Adds the share services after the national chain, each receiving the previous result; a null
     * or empty share set leaves the national model as the answer.
     */
    public DataModel getAccessDataModel(String proid, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(proid,bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqYzGzdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataFdcqYzGzdjServiceSet) {
                nationalDataModel = nationalAccessDataService.getAccessDataModel(proid, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    /**
     * An empty national set returns the new DataModel untouched; otherwise each service's return
     * value becomes the next service's input, in the Set's iteration order.
     */
    @Override
    public DataModel getNationalAccessDataModel(String proid, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataFdcqYzGzdjServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(proid, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
