/*
 * Builds the Cfdj export message for a business number (ywh), optionally narrowed to one unit
 * number (bdcdyh). Chains of NationalAccessDataService providers each take the DataModel built so
 * far and return the next one, so the providers fill one shared model in turn.
 * getNationalAccessDataModel runs the main chain, and getAccessDataModel also runs the two share
 * chains on top of it. getAccessXMLData uses only the main chain. It adds a head from the
 * superclass, applies code mapping, then serializes, signs and stores the message.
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

public class NationalAccessXmlCfdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {

    /**
     * The main provider chain. It must be injected before any data-model or XML call, because
     * getNationalAccessDataModel iterates it without a null check.
     */
    private Set<NationalAccessDataService> nationalAccessDataCfdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    private Set<NationalAccessDataService> shareAccessDataCfdjServiceSet;               //查封共享接口集合
    private Set<NationalAccessDataService> shareAccessDataCfZxdjServiceSet;             //查封注销共享接口集合

    public Set<NationalAccessDataService> getShareAccessDataCfZxdjServiceSet() {
        return shareAccessDataCfZxdjServiceSet;
    }

    public void setShareAccessDataCfZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataCfZxdjServiceSet) {
        this.shareAccessDataCfZxdjServiceSet = shareAccessDataCfZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataCfdjServiceSet() {
        return shareAccessDataCfdjServiceSet;
    }

    public void setShareAccessDataCfdjServiceSet(Set<NationalAccessDataService> shareAccessDataCfdjServiceSet) {
        this.shareAccessDataCfdjServiceSet = shareAccessDataCfdjServiceSet;
    }

    public Set<NationalAccessDataService> getNationalAccessDataCfdjServiceSet() {
        return nationalAccessDataCfdjServiceSet;
    }

    public void setNationalAccessDataCfdjServiceSet(Set<NationalAccessDataService> nationalAccessDataCfdjServiceSet) {
        this.nationalAccessDataCfdjServiceSet = nationalAccessDataCfdjServiceSet;
    }

    @Override
    public String getRecType() {
        // This fixed value is written into every head built here and replaces whatever rec type
        // the superclass head carried.
        return "8000101";
    }

    public String getAccessXMLData(String ywh)  {
        MessageModel messageModel = new MessageModel();
        // Only the main provider chain feeds the XML; the share chains applied in
        // getAccessDataModel are not run here.
        DataModel dataModel = getNationalAccessDataModel(ywh,null);

        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // Runs after setRecType, so the mapping receives the head with its rec type already set.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);

        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing works on the serialized string, so it must follow entityToXml; the signed string
        // is what is stored with the head and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh)  {
        MessageModel messageModel = new MessageModel();
        // Same steps as the one-argument form, but bdcdyh goes to the provider chain and the head
        // lookup; the mapping step still receives only ywh.
        DataModel dataModel = getNationalAccessDataModel(ywh,bdcdyh);

        HeadModel headModel = super.getAccessHeadModel(ywh,bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);

        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public DataModel getAccessDataModel(String ywh)  {
        // A null bdcdyh requests the model for the whole business rather than a single unit.
        return getAccessDataModel(ywh,null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh)  {
        DataModel nationalDataModel = getNationalAccessDataModel(ywh,bdcdyh);
        //查封登记接口共享过程累叠生成DataModel
        if (CollectionUtils.isNotEmpty(shareAccessDataCfdjServiceSet)) {
            for (NationalAccessDataService service : shareAccessDataCfdjServiceSet) {
                // Each share provider receives the previous provider's output, so it can add to or
                // replace what the main chain produced.
                nationalDataModel = service.getAccessDataModel(ywh, nationalDataModel,bdcdyh);
            }
        }
        //查封注销登记接口共享过程累叠生成DataModel
        if (CollectionUtils.isNotEmpty(shareAccessDataCfZxdjServiceSet) && StringUtils.equals("true",Constants.SHARE_TSZX_ENABLE)) {
            for (NationalAccessDataService service : shareAccessDataCfZxdjServiceSet) {
                nationalDataModel = service.getAccessDataModel(ywh, nationalDataModel,bdcdyh);
            }
        }
        return nationalDataModel;
    }


    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        //DataModel可在需要返回所有xml节点的接口数据提供者使用，要保证所有接口提供者使用同一的dataModel对象
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService service : nationalAccessDataCfdjServiceSet) {
            dataModel = service.getAccessDataModel(ywh, dataModel,bdcdyh);
        }
        return dataModel;
    }

}
