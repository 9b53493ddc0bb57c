/*
 * Produces the signed XML message and the plain DataModel for this registration type by chaining
 * injected data services over one shared DataModel. Both getAccessXMLData overloads build the data
 * from the primary set and fetch a head from the parent class. They set the record type, run
 * dictionary conversion on head and data, serialize, sign and store the head with the signed text.
 * getAccessDataModel skips conversion and XML: it runs the primary set, then the share set, then a
 * third set only when Constants.SHARE_TSZX_ENABLE is exactly "true". The primary set must be
 * assigned before any call.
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
import org.springframework.stereotype.Service;

@Service
public class NationalAccessXmlYgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService{

    /**
     * Primary services, chained so that each returns the model handed to the next. It is looped
     * without a null check, so it must be set before use.
     */
    private Set<NationalAccessDataService> nationalAccessDataYgdjServiceSet;
    /**
     * Share services applied after the primary chain, only in getAccessDataModel.
     */
    private Set<NationalAccessDataService> shareAccessDataYgdjServiceSet;
    /**
     * Third-stage services, run only when the share-centre switch is on. They always receive a
     * null unit number.
     */
    private Set<NationalAccessDataService> shareAccessDataYgZxdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getShareAccessDataYgZxdjServiceSet() {
        return shareAccessDataYgZxdjServiceSet;
    }

    public void setShareAccessDataYgZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataYgZxdjServiceSet) {
        this.shareAccessDataYgZxdjServiceSet = shareAccessDataYgZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getNationalAccessDataYgdjServiceSet() {
        return nationalAccessDataYgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataYgdjServiceSet() {
        return shareAccessDataYgdjServiceSet;
    }

    public void setShareAccessDataYgdjServiceSet(Set<NationalAccessDataService> shareAccessDataYgdjServiceSet) {
        this.shareAccessDataYgdjServiceSet = shareAccessDataYgdjServiceSet;
    }

    public void setNationalAccessDataYgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataYgdjServiceSet) {
        this.nationalAccessDataYgdjServiceSet = nationalAccessDataYgdjServiceSet;
    }

    /***
     * 国土部类别
     * @return
     */
    @Override
    public String getRecType(){
        // Stamped onto the head in both XML methods ahead of handleHeadZddz.
        return "7000101";
    }

    /***
     * 获取上传国土部报文
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // Passing null means no unit filter reaches the primary services.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Set before dictionary conversion, because handleHeadZddz returns the head that is
        // actually serialized.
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
        // Serialization, signing and saving happen in that order, so the record saved with the
        // head holds the signed text that is returned here.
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
        // Head and data are both scoped by the same unit number, so the header describes the same
        // selection as the body.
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
        // Equivalent to passing a null unit number to every stage.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        //共享
        if(CollectionUtils.isNotEmpty(shareAccessDataYgdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataYgdjServiceSet){
                // Each share service extends the model produced by the primary chain. Null or
                // empty skips the loop, because CollectionUtils.isNotEmpty treats null as empty.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,bdcdyh);
            }
        }

        //开启共享中心上报时追加共享中心数据
        if(CollectionUtils.isNotEmpty(shareAccessDataYgZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)){
            // Entered only when the set is non-empty and the constant equals "true" exactly.
            // StringUtils.equals is null-safe and case-sensitive, so null or "TRUE" leaves this
            // stage off.
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataYgZxdjServiceSet){
                // Null is passed even when bdcdyh was given. These services run last, so they see
                // what both earlier stages added.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,null);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh){
        // Starts from an empty model, so an empty primary set yields an empty, non-null result.
        DataModel dataModel = new DataModel();
        //获取登记信息
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataYgdjServiceSet){
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
