/*
 * Turns a business number, and optionally a unit number, into a signed XML upload message for this
 * registration type. getNationalAccessDataModel seeds an empty DataModel and passes it through
 * each primary data service in turn. The XML overloads combine that model with a head model from
 * the parent class, set the record type and apply dictionary conversion. They then serialize,
 * sign, save the head with the signed text and return it. getAccessDataModel runs the primary
 * chain followed by the optional share chain, with no conversion or XML.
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

public class NationalAccessXmlZxdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService{

    /**
     * Primary services, called in the set's iteration order with each one's output fed to the
     * next. It must be assigned first, since it is iterated without a null check.
     */
    private Set<NationalAccessDataService> nationalAccessDataZxdjServiceSet;
    /**
     * Share services used only by getAccessDataModel. Null or empty means no extra stage.
     */
    private Set<NationalAccessDataService> shareAccessDataZxdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public Set<NationalAccessDataService> getShareAccessDataZxdjServiceSet() {
        return shareAccessDataZxdjServiceSet;
    }

    public void setShareAccessDataZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataZxdjServiceSet) {
        this.shareAccessDataZxdjServiceSet = shareAccessDataZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getNationalAccessDataZxdjServiceSet() {
        return nationalAccessDataZxdjServiceSet;
    }

    public void setNationalAccessDataZxdjServiceSet(Set<NationalAccessDataService> nationalAccessDataZxdjServiceSet) {
        this.nationalAccessDataZxdjServiceSet = nationalAccessDataZxdjServiceSet;
    }

    /***
     * 国土部类别
     * @return
     */
    @Override
    public String getRecType(){
        // Assigned to the head before dictionary conversion in both XML methods.
        return "4000101";
    }

    /***
     * 获取上传国土部报文
     * @param ywh
     * @return
     */
    public String getAccessXMLData(String ywh){
        MessageModel messageModel = new MessageModel();
        // No unit number is passed, so the primary services see only the business number.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // handleHeadZddz returns the head that is serialized, so the type must be set before it
        // runs.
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
        // Signing came after serialization and before saving, so the saved and returned text are
        // the same signed XML.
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
        // Head lookup uses the same unit number as the body, keeping both parts aligned.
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
        // Same as the two-argument form with a null unit number.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        //共享
        if(CollectionUtils.isNotEmpty(shareAccessDataZxdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:shareAccessDataZxdjServiceSet){
                // Share services extend the primary result in sequence. CollectionUtils.isNotEmpty
                // treats null as empty, so an unassigned set is skipped.
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh,nationalDataModel,bdcdyh);
            }
        }
        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh){
        // The empty seed model means an empty primary set returns a non-null, empty model.
        DataModel dataModel = new DataModel();
        //获取登记信息
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataZxdjServiceSet){
            dataModel = nationalAccessDataService.getAccessDataModel(ywh,dataModel,bdcdyh);
        }
        return dataModel;
    }

}
