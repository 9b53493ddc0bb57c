/*
 * Produces the signed XML exchange message for a business number (ywh), with an optional unit
 * number (bdcdyh) narrowing both data and header. The data comes from chaining the dedicated
 * service set over a fresh DataModel, each service receiving and returning the running model, and
 * the header comes from the parent class. getAccessXMLData stamps the record type, runs header and
 * data through the mapping service, serializes the pair, signs it and saves it with the header.
 * getAccessDataModel builds the same data and then runs the shared set over it.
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
 * @description 农用地使用权转移xml写入实现类
 */
public class NationalAccessXmlNydsyqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Required: it is iterated without a null check, so leaving it unset makes every build call
     * throw NullPointerException.
     */
    private Set<NationalAccessDataService> nationalAccessDataNydsyqZydjServiceSet; //专属服务接口
    /**
     * Optional and read only by getAccessDataModel, where a null or empty set is skipped.
     */
    private Set<NationalAccessDataService> shareAccessDataNydsyqZydjServiceSet; //共享服务接口
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataNydsyqZydjServiceSet() {
        return nationalAccessDataNydsyqZydjServiceSet;
    }

    public void setNationalAccessDataNydsyqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataNydsyqZydjServiceSet) {
        this.nationalAccessDataNydsyqZydjServiceSet = nationalAccessDataNydsyqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNydsyqZydjServiceSet() {
        return shareAccessDataNydsyqZydjServiceSet;
    }

    public void setShareAccessDataNydsyqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataNydsyqZydjServiceSet) {
        this.shareAccessDataNydsyqZydjServiceSet = shareAccessDataNydsyqZydjServiceSet;
    }

    @Override
    public String getRecType() {
        // Record-type code written into each header built here, setting these messages apart from
        // those of the sibling implementations.
        return "2000901";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();

        // A null unit number is passed straight to every data service, so each service decides how
        // to cover the whole business number.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Only ywh reaches the data mapping, in both overloads. The returned model replaces the
        // local one and is what gets serialized.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        /**
         * 此方法会自动生成字典数据，比如人员信息，权利种类等
         */
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String result = xmlEntityConvertUtil.entityToXml(messageModel);

        //加上签名信息
        result = RsaUtil.setRsaSign(result);

        //保存报文信息
        super.saveAccessHeadData(headModel, result);
        return result;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();

        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh,bdcdyh);
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        /**
         * 此方法会自动生成字典数据，比如人员信息，权利种类等
         */
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        // The order is serialize, then sign, then save. Reordering would store or return text that
        // differs from what was signed.
        String result = xmlEntityConvertUtil.entityToXml(messageModel);

        //加上签名信息
        result = RsaUtil.setRsaSign(result);

        //保存报文信息
        super.saveAccessHeadData(headModel, result);
        return result;
    }

    /**
     * 获取接发数据对象
     * @param ywh
     * @return
     */
    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh,String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        if (CollectionUtils.isNotEmpty(shareAccessDataNydsyqZydjServiceSet)) {
            // Continues the chain from the dedicated result, so a shared service sees, and may
            // overwrite, every field the dedicated services filled. The order follows the Set's
            // iterator.
            for (NationalAccessDataService nationalAccessService : shareAccessDataNydsyqZydjServiceSet) {
                nationalDataModel = nationalAccessService.getAccessDataModel(ywh,nationalDataModel,bdcdyh);
            }
        }
        return nationalDataModel;
    }


    /**
     * 获取国家数据模型
     * @param ywh
     * @return
     */
    @Override
    public DataModel getNationalAccessDataModel(String ywh,String bdcdyh) {

        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessService : nationalAccessDataNydsyqZydjServiceSet) {
            dataModel = nationalAccessService.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }


}
