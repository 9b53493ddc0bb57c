/*
 * Creates the upload content for this registration type. It builds a DataModel by chaining primary
 * data services, and for the XML path it pairs that model with a head model from the parent class.
 * In getAccessXMLData the record type is set, head and data go through dictionary conversion, and
 * the message is serialized to XML, signed and saved with the head before being returned.
 * getAccessDataModel returns the raw chained model plus two optional extensions: share services,
 * and share-centre services gated by Constants.SHARE_TSZX_ENABLE. The primary set must be assigned
 * before any call.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcdjExchangeZddzService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.util.RsaUtil;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlYydjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService{

    /**
     * Primary service chain. It is iterated directly, so null here fails every build. Iteration
     * order decides which service fills the model first.
     */
    private Set<NationalAccessDataService> nationalAccessDataYydjServiceSet;
    /**
     * Share services appended only in getAccessDataModel, after the primary chain.
     */
    private Set<NationalAccessDataService> shareAccessDataYydjServiceSet;
    /**
     * Share-centre services. They run last and only when the switch constant is "true", and they
     * never get a unit number.
     */
    private Set<NationalAccessDataService> shareAccessDataYyZxdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getShareAccessDataYyZxdjServiceSet() {
        return shareAccessDataYyZxdjServiceSet;
    }

    public void setShareAccessDataYyZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataYyZxdjServiceSet) {
        this.shareAccessDataYyZxdjServiceSet = shareAccessDataYyZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataYydjServiceSet() {
        return shareAccessDataYydjServiceSet;
    }

    public void setShareAccessDataYydjServiceSet(Set<NationalAccessDataService> shareAccessDataYydjServiceSet) {
        this.shareAccessDataYydjServiceSet = shareAccessDataYydjServiceSet;
    }

    public Set<NationalAccessDataService> getNationalAccessDataYydjServiceSet() {
        return nationalAccessDataYydjServiceSet;
    }

    public void setNationalAccessDataYydjServiceSet(Set<NationalAccessDataService> nationalAccessDataYydjServiceSet) {
        this.nationalAccessDataYydjServiceSet = nationalAccessDataYydjServiceSet;
    }

    /***
     * 国土部类别
     * @return
     */
    @Override
    public String getRecType(){
        // Placed on the head before dictionary conversion in both XML overloads.
        return "6000101";
    }

    /***
     * 获取上传国土部报文
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // Null unit number: each primary service works from the business number alone.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The type must be on the head before handleHeadZddz, whose return value replaces the
        // head.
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
        // The head was saved together with the signed XML, so the stored text matches this
        // returned string.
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
        // Scopes the head by the same unit number as the body.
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
        // Forwards null, so no stage receives a unit number.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);

        //共享
        if(CollectionUtils.isNotEmpty(shareAccessDataYydjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataYydjServiceSet){
                // Each share service takes the model left by the primary chain and returns the one
                // the next service sees. A null or empty set skips the loop.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,bdcdyh);
            }
        }
        //开启共享中心上报时追加共享中心数据
        if(CollectionUtils.isNotEmpty(shareAccessDataYyZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)){
            // Needs both a non-empty set and the constant equal to "true". The comparison is
            // case-sensitive and treats null as false.
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataYyZxdjServiceSet){
                // bdcdyh is dropped here on purpose of the call shape: null is always passed,
                // whatever the caller gave.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,null);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh){
        // An empty model seeds the chain, so the result is never null when the set is empty.
        DataModel dataModel = new DataModel();
        //获取登记信息
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataYydjServiceSet){
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
