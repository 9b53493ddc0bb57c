/*
 * Creates the signed exchange XML, or just the data model, for a business number under rec type
 * 2001601. Data is assembled by a chain: a new DataModel goes to the first national service, and
 * each return becomes the next service's input. getAccessDataModel then runs the share services
 * over the result in the same way. The XML methods use the national result only, add a header from
 * the parent class and translate both through the dictionary service, then serialize, sign and
 * save the message.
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
 * 不动产转移登记入库接口实现方法
 */
public class NationalAccessXmlGzwsyqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {


    /**
     * Required before any build call: the setter is its only source, and the loop over it has no
     * null check.
     */
    private Set<NationalAccessDataService> nationalAccessDataGzwsyqZydjServiceSet;

    /**
     * Consulted only by getAccessDataModel; null or empty means no extra step.
     */
    private Set<NationalAccessDataService> shareAccessDataGzwsyqZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataGzwsyqZydjServiceSet() {
        return nationalAccessDataGzwsyqZydjServiceSet;
    }

    public void setNationalAccessDataGzwsyqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataGzwsyqZydjServiceSet) {
        this.nationalAccessDataGzwsyqZydjServiceSet = nationalAccessDataGzwsyqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataGzwsyqZydjServiceSet() {
        return shareAccessDataGzwsyqZydjServiceSet;
    }

    public void setShareAccessDataGzwsyqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataGzwsyqZydjServiceSet) {
        this.shareAccessDataGzwsyqZydjServiceSet = shareAccessDataGzwsyqZydjServiceSet;
    }

    @Override
    public String getRecType() {
        return "2001601";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The header receives its rec type before handleHeadZddz runs, so that pass sees the value
        // already set.
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Applied to the serialized XML, so it cannot move before entityToXml. The signed string
        // goes both to saveAccessHeadData and back to the caller.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // With bdcdyh, the parent's two-argument header lookup is used instead of the one-argument
        // one.
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public DataModel getAccessDataModel(String ywh) {
        // A null bdcdyh is passed through to every service in both chains.
        return getAccessDataModel(ywh, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataGzwsyqZydjServiceSet)) {
            for (NationalAccessDataService service : shareAccessDataGzwsyqZydjServiceSet) {
                nationalDataModel = service.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;
    }

    /**
     * 国家查询接口
     */
    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        // Every service returns the model the next one gets: the empty model enters the first, and
        // the last return is the result. For example, two services turn the empty model into m1
        // and then m2. Run order is the set's iteration order, and an empty set returns the empty
        // model.
        for (NationalAccessDataService service : nationalAccessDataGzwsyqZydjServiceSet) {
            dataModel = service.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
