/*
 * Turns one business number (ywh), optionally narrowed by a unit number (bdcdyh), into a signed
 * XML exchange message and records it. getNationalAccessDataModel chains the dedicated services
 * over a new DataModel. getAccessXMLData adds the header from the parent class with this class's
 * record type and sends both through the mapping service. It then serializes them as one
 * MessageModel, signs the XML and saves it with the header. getAccessDataModel runs the dedicated
 * chain and then the shared one, and both service sets are supplied through setters.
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
 * @description 土地使用权首次登记xml写入的实现类
 */
public class NationalAccessXmlTdsyqScdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Needed before any build: the for-each over it has no null guard, so an unset field throws
     * NullPointerException.
     */
    private Set<NationalAccessDataService> nationalAccessDataTdsyqScdjServiceSet; //专属服务接口
    /**
     * Optional and consulted only by getAccessDataModel, which skips it when null or empty.
     */
    private Set<NationalAccessDataService> shareAccessDataTdsyqScdjServiceSet; //共享服务接口
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataTdsyqScdjServiceSet() {
        return nationalAccessDataTdsyqScdjServiceSet;
    }

    public void setNationalAccessDataTdsyqScdjServiceSet(Set<NationalAccessDataService> nationalAccessDataTdsyqScdjServiceSet) {
        this.nationalAccessDataTdsyqScdjServiceSet = nationalAccessDataTdsyqScdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataTdsyqScdjServiceSet() {
        return shareAccessDataTdsyqScdjServiceSet;
    }

    public void setShareAccessDataTdsyqScdjServiceSet(Set<NationalAccessDataService> shareAccessDataTdsyqScdjServiceSet) {
        this.shareAccessDataTdsyqScdjServiceSet = shareAccessDataTdsyqScdjServiceSet;
    }
    @Override
    public String getRecType() {
        return "1000101";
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
        // Stamped before handleHeadZddz so the mapping service receives a header that already has
        // the record type.
        headModel.setRecType(getRecType());

        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // Only ywh reaches the data mapping, in both overloads, and the returned model replaces
        // the local one.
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
     * Differs from the one-argument version only in passing bdcdyh to the data services and to the
     * header lookup.
     */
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
        // The signature covers this serialized text and saving follows signing, so what is stored
        // equals what is returned.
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
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        // The shared services run after the dedicated chain and can overwrite anything it filled.
        // Their order is the Set's iteration order.
        if (CollectionUtils.isNotEmpty(shareAccessDataTdsyqScdjServiceSet)) {
            for (NationalAccessDataService nationalAccessService : shareAccessDataTdsyqScdjServiceSet) {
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
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {

        DataModel dataModel = new DataModel();
        // Each service gets the running model and returns the one passed on; for example, services
        // A then B give B(A(new DataModel())).
        for (NationalAccessDataService nationalAccessService : nationalAccessDataTdsyqScdjServiceSet) {
            dataModel = nationalAccessService.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }


}
