/*
 * Builds a signed XML upload message for one business number, optionally narrowed to one unit
 * number, by passing a DataModel through a chain of data services that each fill part of it.
 * getNationalAccessDataModel runs the primary service set. getAccessXMLData adds a head model from
 * the parent class, stamps the record type and applies dictionary conversion to head and data. It
 * then serializes, signs, stores the head with the signed text and returns that text.
 * getAccessDataModel runs the primary set and then the optional share set, returning the model
 * without conversion or XML.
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

public class NationalAccessXmlTdsyqZydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService{

    /**
     * Primary services, assigned through the setter. Each service receives the model returned by
     * the one before, so the result depends on this set's iteration order. It must be non-null
     * before any build, because getNationalAccessDataModel loops over it without a check.
     */
    private Set<NationalAccessDataService> nationalAccessDataTdsyqZydjServiceSet;
    /**
     * Extra services used only by getAccessDataModel, never by the XML path. Null or empty simply
     * skips that stage.
     */
    private Set<NationalAccessDataService> shareAccessDataTdsyqZydjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getNationalAccessDataTdsyqZydjServiceSet() {
        return nationalAccessDataTdsyqZydjServiceSet;
    }

    public void setNationalAccessDataTdsyqZydjServiceSet(Set<NationalAccessDataService> nationalAccessDataTdsyqZydjServiceSet) {
        this.nationalAccessDataTdsyqZydjServiceSet = nationalAccessDataTdsyqZydjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataTdsyqZydjServiceSet() {
        return shareAccessDataTdsyqZydjServiceSet;
    }

    public void setShareAccessDataTdsyqZydjServiceSet(Set<NationalAccessDataService> shareAccessDataTdsyqZydjServiceSet) {
        this.shareAccessDataTdsyqZydjServiceSet = shareAccessDataTdsyqZydjServiceSet;
    }


    /***
     * 国土部类别
     * @return
     */
    @Override
    public String getRecType(){
        // The XML methods write this code into the head before dictionary conversion, so the
        // converted head carries it.
        return "2000101";
    }

    /***
     * 获取上传国土部报文
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // A null unit number reaches every primary service, so each service decides on its own
        // what to collect for the whole business number.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The record type has to be set before handleHeadZddz runs, so that the conversion sees
        // it.
        headModel.setRecType(getRecType());
        //处理字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        //数据转报文
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        //添加数字签名
        xml = RsaUtil.setRsaSign(xml);
        //记录操作
        super.saveAccessHeadData(headModel, xml);
        // The text was signed before saveAccessHeadData, so the stored copy and the returned
        // string are the same signed XML.
        return xml;
    }


    /***
     * 获取上传国土部报文
     * @param ywh
     * @param bdcdyh
     * @return
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);
        // Uses the parent's two-argument head lookup, so the head is scoped to the same unit
        // number as the data model.
        HeadModel headModel = super.getAccessHeadModel(ywh,bdcdyh);
        headModel.setRecType(getRecType());
        //处理字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        //数据转报文
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        //添加数字签名
        xml = RsaUtil.setRsaSign(xml);
        //记录操作
        super.saveAccessHeadData(headModel,xml);
        return xml;
    }

    /***
     * 获取国土部上传的DataModel
     * @param ywh
     * @return
     */
    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, so the share services also receive null.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        //共享
        if(CollectionUtils.isNotEmpty(shareAccessDataTdsyqZydjServiceSet)){
            // Share services run after the primary chain and extend its model rather than a fresh
            // one. An unassigned set counts as empty under CollectionUtils.isNotEmpty.
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataTdsyqZydjServiceSet){
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh){
        // The chain starts from an empty model, not null, so the first service always gets an
        // object. With an empty set this empty model is returned unchanged.
        DataModel dataModel = new DataModel();
        //获取登记信息
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataTdsyqZydjServiceSet){
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
