/*
 * Builds, signs and stores the XML exchange message for one business number (ywh), optionally
 * narrowed to a unit number (bdcdyh). getNationalAccessDataModel passes a fresh DataModel through
 * every service of the dedicated set, and each service returns the model the next one receives.
 * getAccessXMLData pairs that model with a header from the parent class and stamps the record
 * type. It then runs both through the mapping service, serializes, signs and saves.
 * getAccessDataModel continues the same chain through the shared set, and both sets are filled
 * through setters rather than autowired.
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
 * @description 农用地使用权首次登记xml写入实现类
 */
public class NationalAccessXmlNydsyqScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Must be set before use, because getNationalAccessDataModel iterates it with no null check. A
     * null set throws NullPointerException, while an empty set yields a bare new DataModel.
     */
    private Set<NationalAccessDataService> nationalAccessDataNydsyqScdjServiceSet; //专属服务接口
    /**
     * Only getAccessDataModel reads this set, and it skips the set when null or empty, so the XML
     * path never consults these services.
     */
    private Set<NationalAccessDataService> shareAccessDataNydsyqScdjServiceSet; //共享服务接口
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataNydsyqScdjServiceSet() {
        return nationalAccessDataNydsyqScdjServiceSet;
    }

    public void setNationalAccessDataNydsyqScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataNydsyqScdjServiceSet) {
        this.nationalAccessDataNydsyqScdjServiceSet = nationalAccessDataNydsyqScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNydsyqScdjServiceSet() {
        return shareAccessDataNydsyqScdjServiceSet;
    }

    public void setShareAccessDataNydsyqScdjServiceSet(Set<NationalAccessDataService> shareAccessDataNydsyqScdjServiceSet) {
        this.shareAccessDataNydsyqScdjServiceSet = shareAccessDataNydsyqScdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "1000901";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();

        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Stamped before handleHeadZddz, so the header given to the mapping service already
        // carries this class's record type.
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        /**
         * 此方法会自动生成字典数据，比如人员信息，权利种类等*
         */
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        // The signature is applied to this serialized text and saving comes after signing, so the
        // stored message matches the signed string that is returned.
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
         * 此方法会自动生成字典数据，比如人员信息，权利种类等*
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
        // The shared services extend the dedicated result in the Set's iteration order. Each one
        // receives the model the previous one returned, so later services can overwrite fields set
        // earlier.
        if (CollectionUtils.isNotEmpty(shareAccessDataNydsyqScdjServiceSet)) {
            for (NationalAccessDataService nationalAccessService : shareAccessDataNydsyqScdjServiceSet) {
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
        // Example: with services A then B, the result is B's return for A's return on a new
        // DataModel. A service that returns a fresh instance drops the earlier work unless it
        // copies it over.
        for (NationalAccessDataService nationalAccessService : nationalAccessDataNydsyqScdjServiceSet) {
            dataModel = nationalAccessService.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }

}
