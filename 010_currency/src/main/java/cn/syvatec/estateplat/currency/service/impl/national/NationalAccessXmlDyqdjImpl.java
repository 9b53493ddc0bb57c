/*
 * Produces the signed XML message for this registration type from a business number (ywh) and an
 * optional unit number (bdcdyh). Each service in nationalAccessDataDyqdjServiceSet receives the
 * DataModel built so far and returns the next one; the head model comes from the inherited
 * getAccessHeadModel and gets the fixed record type. Both parts pass through dictionary mapping,
 * are wrapped in a MessageModel, turned into XML, signed with RsaUtil and saved with
 * saveAccessHeadData. getAccessDataModel runs the same chain, then up to two share passes, one of
 * them behind a configuration flag; the XML methods call only the national chain.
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

/**
 * 国家对接抵押权登记XML报文处理
 *
 */
public class NationalAccessXmlDyqdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Chain that builds the body, run in set iteration order; it must be set before either XML
     * method runs because it is iterated without a null check.
     */
    private Set<NationalAccessDataService> nationalAccessDataDyqdjServiceSet;

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * First optional share pass in getAccessDataModel.
     */
    private Set<NationalAccessDataService> shareAccessDataDyqdjServiceSet;
    /**
     * Second optional share pass, applied only when the share switch in Constants reads "true".
     */
    private Set<NationalAccessDataService> shareAccessDataDyaZxdjServiceSet;

    public Set<NationalAccessDataService> getShareAccessDataDyaZxdjServiceSet() {
        return shareAccessDataDyaZxdjServiceSet;
    }

    public void setShareAccessDataDyaZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataDyaZxdjServiceSet) {
        this.shareAccessDataDyaZxdjServiceSet = shareAccessDataDyaZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getNationalAccessDataDyqdjServiceSet() {
        return nationalAccessDataDyqdjServiceSet;
    }

    public void setNationalAccessDataDyqdjServiceSet(Set<NationalAccessDataService> nationalAccessDataDyqdjServiceSet) {
        this.nationalAccessDataDyqdjServiceSet = nationalAccessDataDyqdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataDyqdjServiceSet() {
        return shareAccessDataDyqdjServiceSet;
    }

    public void setShareAccessDataDyqdjServiceSet(Set<NationalAccessDataService> shareAccessDataDyqdjServiceSet) {
        this.shareAccessDataDyqdjServiceSet = shareAccessDataDyqdjServiceSet;
    }

    public NationalAccessXmlDyqdjImpl() {
    }

    @Override
    public String getRecType() {
        // Record type stamped into every head this class builds.
        return "9000101";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        // Null bdcdyh means the data services work on the whole business number.
        DataModel dataModel = getNationalAccessDataModel(ywh, null);

        HeadModel hm = super.getAccessHeadModel(ywh);
        // Stamping happens before handleHeadZddz so the mapping and the saved head both see this
        // record type.
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);

        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);
        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing must follow serialization: the signature is applied to the finished text, and
        // later edits would not be covered by it.
        xmlValue = RsaUtil.setRsaSign(xmlValue);

        // Stores the head together with the signed XML, so the stored text matches what the caller
        // gets back.
        super.saveAccessHeadData(hm,xmlValue);

        return xmlValue;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);

        HeadModel hm = super.getAccessHeadModel(ywh,bdcdyh);
        hm.setRecType(this.getRecType());
        hm = bdcdjExchangeZddzService.handleHeadZddz(hm);
        //XMl：处理字典映射转换
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,ywh);

        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(hm);
        String xmlValue = xmlEntityConvertUtil.entityToXml(messageModel);
        xmlValue = RsaUtil.setRsaSign(xmlValue);
        super.saveAccessHeadData(hm,xmlValue);
        return xmlValue;
    }

    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh, null);
    }

    /**
     * Result of the national chain, then each service of shareAccessDataDyqdjServiceSet, then, if
     * enabled, each of shareAccessDataDyaZxdjServiceSet, each step taking the model returned by
     * the step before.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = this.getNationalAccessDataModel(ywh, bdcdyh);
        if(CollectionUtils.isNotEmpty(this.shareAccessDataDyqdjServiceSet)){
            for(NationalAccessDataService nationalAccessDataService:this.shareAccessDataDyqdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        // StringUtils.equals is null-safe and case-sensitive, so a null or "TRUE" flag skips this
        // pass; it runs after the first share pass and so sees that pass's output.
        if(CollectionUtils.isNotEmpty(this.shareAccessDataDyaZxdjServiceSet) && StringUtils.equals("true",Constants.SHARE_TSZX_ENABLE)){
            for(NationalAccessDataService nationalAccessDataService:this.shareAccessDataDyaZxdjServiceSet) {
                dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // Blank starting model; if the set is empty this is what comes back.
        DataModel dataModel = new DataModel();
        for(NationalAccessDataService nationalAccessDataService:nationalAccessDataDyqdjServiceSet) {
            // The returned model replaces the local one, so a service may hand back a new object.
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }
}
