/*
 * Turns a business number into a signed exchange message under rec type 1001601, or into a bare
 * data model. getNationalAccessDataModel starts with an empty DataModel and lets each national
 * service return the model the next one receives. getAccessDataModel continues the same way
 * through the share services if any are set. Both getAccessXMLData forms use only the national
 * chain, join it with a parent-built header and map both through the dictionary service, then
 * serialize, sign and save.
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
 * 不动产首次登记入库接口实现方法
 */
public class NationalAccessXmlGzwsyqScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {


    /**
     * It is not autowired and has no null guard where it is iterated, so the setter has to run
     * before any build call.
     */
    private Set<NationalAccessDataService> nationalAccessDataGzwsyqScdjServiceSet;

    /**
     * Optional; when null or empty, getAccessDataModel returns the national model untouched.
     */
    private Set<NationalAccessDataService> shareAccessDataGzwsyqScdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;


    public Set<NationalAccessDataService> getNationalAccessDataGzwsyqScdjServiceSet() {
        return nationalAccessDataGzwsyqScdjServiceSet;
    }

    public void setNationalAccessDataGzwsyqScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataGzwsyqScdjServiceSet) {
        this.nationalAccessDataGzwsyqScdjServiceSet = nationalAccessDataGzwsyqScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataGzwsyqScdjServiceSet() {
        return shareAccessDataGzwsyqScdjServiceSet;
    }

    public void setShareAccessDataGzwsyqScdjServiceSet(Set<NationalAccessDataService> shareAccessDataGzwsyqScdjServiceSet) {
        this.shareAccessDataGzwsyqScdjServiceSet = shareAccessDataGzwsyqScdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "1001601";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        // bdcdyh is null here, matching what the one-argument getAccessDataModel passes down.
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Setting the rec type ahead of handleHeadZddz means the dictionary pass is given a header
        // that already holds it.
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Must follow serialization, since the signature is taken over the XML text. Saving then
        // receives the signed text, the same value that is returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // This form passes bdcdyh to the header lookup too, not only to the data services.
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
        return getAccessDataModel(ywh, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // CollectionUtils.isNotEmpty is false for null as well as for an empty set, so either case
        // skips the loop.
        if (CollectionUtils.isNotEmpty(shareAccessDataGzwsyqScdjServiceSet)){
            for (NationalAccessDataService service : shareAccessDataGzwsyqScdjServiceSet) {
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
        // With one service S, S receives the new empty model and its return is the result; with
        // none, the empty model is returned. Several services run in the set's iteration order,
        // each fed the prior output.
        for (NationalAccessDataService service : nationalAccessDataGzwsyqScdjServiceSet) {
            dataModel = service.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
