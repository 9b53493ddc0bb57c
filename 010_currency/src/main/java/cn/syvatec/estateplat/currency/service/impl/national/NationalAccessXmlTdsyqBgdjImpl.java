/*
 * Assembles the signed XML exchange message for one business number (ywh), or for one unit number
 * (bdcdyh) within it. getNationalAccessDataModel feeds a new DataModel through each dedicated data
 * service in turn. getAccessXMLData adds the parent class's header, sets the record type and lets
 * the mapping service rewrite both. It then serializes them into one MessageModel, signs the text
 * and saves it with the header. getAccessDataModel reuses the dedicated chain and then runs the
 * shared services, and both service sets come through setters.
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
 * @description 土地使用权变更登记xml写入实现类
 */
public class NationalAccessXmlTdsyqBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Must be injected before any build call, because the for-each over it has no null guard. An
     * empty set gives back an untouched new DataModel.
     */
    private Set<NationalAccessDataService> nationalAccessDataTdsyqBgdjServiceSet; //专属服务接口
    /**
     * May be null or empty: only getAccessDataModel uses it, and it skips the set in either case.
     */
    private Set<NationalAccessDataService> shareAccessDataTdsyqBgdjServiceSet; //共享服务接口
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataTdsyqBgdjServiceSet() {
        return nationalAccessDataTdsyqBgdjServiceSet;
    }

    public void setNationalAccessDataTdsyqBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataTdsyqBgdjServiceSet) {
        this.nationalAccessDataTdsyqBgdjServiceSet = nationalAccessDataTdsyqBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataTdsyqBgdjServiceSet() {
        return shareAccessDataTdsyqBgdjServiceSet;
    }

    public void setShareAccessDataTdsyqBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataTdsyqBgdjServiceSet) {
        this.shareAccessDataTdsyqBgdjServiceSet = shareAccessDataTdsyqBgdjServiceSet;
    }

    @Override
    public String getRecType() {
        return "3000101";
    }

    /**
     * 获取接发文件对象
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh) {

        MessageModel messageModel = new MessageModel();

        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Set before handleHeadZddz so the mapping service already sees this class's record type
        // on the header.
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        /**
         * 此方法会自动生成字典数据，比如人员信息，权利种类等
         */
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        // Signing works on this XML text and the save follows it, so the stored message equals the
        // signed string that is returned.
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
        // The header is looked up with the unit number too, whereas handleZddz below still
        // receives only ywh.
        HeadModel headModel = super.getAccessHeadModel(ywh,bdcdyh);
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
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

    /**
     * 获取接发数据对象
     * @param ywh
     * @return
     */
    public DataModel getAccessDataModel(String ywh) {
        // Passes a null unit number, so both data chains cover the business number as a whole.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh,String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        // The shared services run after the dedicated ones, in the Set's iteration order.
        if (CollectionUtils.isNotEmpty(shareAccessDataTdsyqBgdjServiceSet)) {
            for (NationalAccessDataService nationalAccessService : shareAccessDataTdsyqBgdjServiceSet) {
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
        // Worked example: services A then B produce B(A(new DataModel())). A service returning a
        // fresh instance discards earlier fields unless it copies them.
        for (NationalAccessDataService nationalAccessService : nationalAccessDataTdsyqBgdjServiceSet) {
            dataModel = nationalAccessService.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }

}
