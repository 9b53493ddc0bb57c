/*
 * Generates the signed XML exchange message for a business number (ywh), optionally restricted to
 * a unit number (bdcdyh). The data is built by handing a new DataModel to each dedicated service
 * in turn and keeping what each returns. The header comes from the parent class and receives this
 * class's record type. Both then pass through the mapping service, are wrapped in a MessageModel,
 * serialized, signed and saved with the header. getAccessDataModel returns the dedicated result
 * after the shared services have also processed it.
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
 * @description 土地使用权更正登记xml写入实现类
 */
public class NationalAccessXmlTdsyqGzdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * Iterated with no null check, so it has to be set before getAccessXMLData or
     * getNationalAccessDataModel runs. An empty set yields a plain new DataModel.
     */
    private Set<NationalAccessDataService> nationalAccessDataTdsyqGzdjServiceSet; //专属服务接口
    /**
     * Read only in getAccessDataModel, which skips it when null or empty, so the XML output never
     * reflects these services.
     */
    private Set<NationalAccessDataService> shareAccessDataTdsyqGzdjServiceSet; //共享服务接口
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;

    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataTdsyqGzdjServiceSet() {
        return nationalAccessDataTdsyqGzdjServiceSet;
    }

    public void setNationalAccessDataTdsyqGzdjServiceSet(Set<NationalAccessDataService> nationalAccessDataTdsyqGzdjServiceSet) {
        this.nationalAccessDataTdsyqGzdjServiceSet = nationalAccessDataTdsyqGzdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataTdsyqGzdjServiceSet() {
        return shareAccessDataTdsyqGzdjServiceSet;
    }

    public void setShareAccessDataTdsyqGzdjServiceSet(Set<NationalAccessDataService> shareAccessDataTdsyqGzdjServiceSet) {
        this.shareAccessDataTdsyqGzdjServiceSet = shareAccessDataTdsyqGzdjServiceSet;
    }
    @Override
    public String getRecType() {
        // Fixed record-type code placed in each header built here, distinct from the codes of the
        // sibling implementations.
        return "5000101";
    }

    /**
     * 获取接发文件对象
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh) {

        MessageModel messageModel = new MessageModel();

        // With a null unit number, each data service receives null and covers the business number
        // as a whole.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());

        // The mapping service's return values replace the locals, so any substituted instance is
        // what ends up in the message.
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
        // The steps run serialize, sign, then save, so the saved text is the signed string
        // returned to the caller.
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
        // Each shared service receives the model the previous service returned and may overwrite
        // its fields. The order follows the Set's iterator.
        if (CollectionUtils.isNotEmpty(shareAccessDataTdsyqGzdjServiceSet)) {
            for (NationalAccessDataService nationalAccessService : shareAccessDataTdsyqGzdjServiceSet) {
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
        // Example: with services A then B, the result is B(A(new DataModel())). A service
        // returning a new instance loses the earlier data unless it copies it.
        for (NationalAccessDataService nationalAccessService : nationalAccessDataTdsyqGzdjServiceSet) {
            dataModel = nationalAccessService.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }


}
