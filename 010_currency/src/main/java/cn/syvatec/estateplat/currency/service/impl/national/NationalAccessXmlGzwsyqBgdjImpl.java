/*
 * Produces the signed exchange XML for a business number under rec type 3001601, and also exposes
 * the data model on its own. Data comes from a chain: a new DataModel is handed to each national
 * service in turn, each returning the model the next one gets. getAccessDataModel passes the
 * outcome through the share services too. The XML path uses the national chain only, pairs it with
 * a header from the parent class and applies the dictionary service to both, then serializes,
 * signs and saves.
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
 * 不动产变更登记入库接口实现方法
 */
public class NationalAccessXmlGzwsyqBgdjImpl  extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {


    /**
     * Must be set through its setter before use, as getNationalAccessDataModel iterates it
     * directly. The set's iteration order decides which service sees the model first.
     */
    private Set<NationalAccessDataService> nationalAccessDataGzwsyqBgdjServiceSet;

    /**
     * May be null or empty, in which case getAccessDataModel returns the national model as built.
     */
    private Set<NationalAccessDataService> shareAccessDataGzwsyqBgdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataGzwsyqBgdjServiceSet() {
        return nationalAccessDataGzwsyqBgdjServiceSet;
    }

    public void setNationalAccessDataGzwsyqBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataGzwsyqBgdjServiceSet) {
        this.nationalAccessDataGzwsyqBgdjServiceSet = nationalAccessDataGzwsyqBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataGzwsyqBgdjServiceSet() {
        return shareAccessDataGzwsyqBgdjServiceSet;
    }

    public void setShareAccessDataGzwsyqBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataGzwsyqBgdjServiceSet) {
        this.shareAccessDataGzwsyqBgdjServiceSet = shareAccessDataGzwsyqBgdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "3001601";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Stamping the rec type first means the header handed to handleHeadZddz already carries
        // it.
        headModel.setRecType(getRecType());
        /*处理数据字典*/
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // Saving takes the signed string, the same one returned to the caller.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // Unlike the one-argument form, bdcdyh goes to the two-argument header lookup as well as
        // to each data service.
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

    /**
     * 国家数据模型再经共享服务依次处理
     */
    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh, bdcdyh);
        // Skipped when the set is null or has no elements, so the share chain is optional.
        if (CollectionUtils.isNotEmpty(shareAccessDataGzwsyqBgdjServiceSet)){
            for (NationalAccessDataService service : shareAccessDataGzwsyqBgdjServiceSet) {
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
        // Threading example with three services: the empty model goes into the first, its return
        // into the second, and the second's return into the third. The third's return is the
        // result, and with no services the empty model itself is returned.
        for (NationalAccessDataService service : nationalAccessDataGzwsyqBgdjServiceSet) {
            dataModel = service.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
