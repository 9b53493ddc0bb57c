/*
 * Builds the data model and the signed exchange XML for a business number, tagging the header with
 * rec type 5001601. A fresh DataModel passes through each national service in turn, every one
 * returning the model handed to the next. getAccessDataModel sends that result through the share
 * services as well, while the XML methods stop at the national chain. The header comes from the
 * parent class, and both parts go through the dictionary service before serialization, signing and
 * saving.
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
 * 不动产更正登记入库接口实现方法
 */
public class NationalAccessXmlGzwsyqGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {


    /**
     * Iterated with no null check by getNationalAccessDataModel, so it has to be supplied through
     * its setter first; it is not autowired.
     */
    private Set<NationalAccessDataService> nationalAccessDataGzwsyqGzdjServiceSet;

    /**
     * Only getAccessDataModel reads it, and a null or empty set adds no step.
     */
    private Set<NationalAccessDataService> shareAccessDataGzwsyqGzdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataGzwsyqGzdjServiceSet() {
        return nationalAccessDataGzwsyqGzdjServiceSet;
    }

    public void setNationalAccessDataGzwsyqGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataGzwsyqGzdjServiceSet) {
        this.nationalAccessDataGzwsyqGzdjServiceSet = nationalAccessDataGzwsyqGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataGzwsyqGzdjServiceSet() {
        return shareAccessDataGzwsyqGzdjServiceSet;
    }

    public void setShareAccessDataGzwsyqGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataGzwsyqGzdjServiceSet) {
        this.shareAccessDataGzwsyqGzdjServiceSet = shareAccessDataGzwsyqGzdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "5001601";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Set before handleHeadZddz, so the dictionary pass receives the header with its rec type
        // already present.
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is computed on the serialized XML, so this must come after entityToXml.
        // The signed form is then saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // The two-argument header lookup receives bdcdyh here, where the one-argument form passes
        // only ywh.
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
        // Delegates with bdcdyh null, so both chains see the same null that the one-argument XML
        // method passes to its data build.
        return getAccessDataModel(ywh, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataGzwsyqGzdjServiceSet)){
            for (NationalAccessDataService service : shareAccessDataGzwsyqGzdjServiceSet) {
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
        for (NationalAccessDataService service : nationalAccessDataGzwsyqGzdjServiceSet) {
            // Each pass replaces dataModel with the service's return. For services X then Y, X
            // gets the empty model and returns d1, Y gets d1 and returns d2, and d2 is returned.
            // Order follows the set's iterator.
            dataModel = service.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }

}
