/*
 * Builds the signed exchange message under rec type 4000101 for cancellation records tied to no
 * property unit, and separately assembles a data model from one injected service set.
 * getAccessXMLData(ywh) loads the head, stamps the rec type, passes head and data through the
 * mapping service, serializes, signs, saves and returns the XML. getAccessDataModel chains a
 * DataModel through the set only when Constants.SHARE_TSZX_ENABLE is "true", and otherwise returns
 * an empty model. The XML path takes its data from getNationalAccessDataModel, so the set does not
 * feed the XML.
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

import com.alibaba.druid.util.StringUtils;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlNoBdcdyhZxdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * Filled through its setter, not autowired; while null or empty, getAccessDataModel skips it.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhServiceZxdjSet;    //无不动产单元注销登记

    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    public void setShareAccessDataNoBdcdyhServiceZxdjSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhServiceZxdjSet) {
        this.shareAccessDataNoBdcdyhServiceZxdjSet = shareAccessDataNoBdcdyhServiceZxdjSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhServiceZxdjSet() {
        return shareAccessDataNoBdcdyhServiceZxdjSet;
    }

    /**
     * getAccessXMLData writes this value into the head before the mapping service handles it.
     */
    @Override
    public String getRecType() {
        return "4000101";
    }

    //组成XML   所有业务节点
    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        headModel.setRecType(getRecType());
        // The returned head and data replace the originals, and only those go into the message and
        // the saved record.
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing runs on the serialized text, so the models must be final before entityToXml; the
        // signed text is what is saved and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Always returns null, so passing a unit number yields no XML.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // Delegates with a null unit number, which each service receives unchanged.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel nationalDataModel = new DataModel(); //国标业务组节点

        //获取注销登记信息
        if(CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhServiceZxdjSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)){ //仅在开启推送注销时获取
            // Reached only when the set is non-empty and the flag compares equal to "true"; each
            // service gets the model the one before returned, in the Set's iteration order.
            for(NationalAccessDataService nationalAccessDataService : shareAccessDataNoBdcdyhServiceZxdjSet){
                nationalDataModel = nationalAccessDataService.getAccessDataModel(ywh, nationalDataModel, bdcdyh);
            }
        }

        return nationalDataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) { //国标业务组节点
        // Returns a new empty model on every call, ignoring both arguments; this is the data node
        // getAccessXMLData serializes.
        DataModel nationalDataModel = new DataModel();
        return nationalDataModel;
    }
}
