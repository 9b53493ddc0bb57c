/*
 * Produces a signed exchange message for one ywh, and separately assembles a share DataModel from
 * two configurable service chains. The message path takes its data from
 * getNationalAccessDataModel, which here returns a new DataModel without consulting any service.
 * It then runs the head and data through the dictionary conversion service, serializes them into
 * XML, signs the XML with RsaUtil, and saves the result with the head. getAccessDataModel instead
 * threads one DataModel through the first injected set and then, when the share flag allows it,
 * through the second set.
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

public class NationalAccessXmlNoBdcdyhCfdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * First chain used by getAccessDataModel. It is filled only via its setter; a null or empty
     * set is skipped.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhCfdjServiceSet;
    /**
     * Second chain, run after the first and only when Constants.SHARE_TSZX_ENABLE equals exactly
     * "true".
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhCfZxdjServiceSet;

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhCfZxdjServiceSet() {
        return shareAccessDataNoBdcdyhCfZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhCfZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhCfZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhCfZxdjServiceSet = shareAccessDataNoBdcdyhCfZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhCfdjServiceSet() {
        return shareAccessDataNoBdcdyhCfdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhCfdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhCfdjServiceSet) {
        this.shareAccessDataNoBdcdyhCfdjServiceSet = shareAccessDataNoBdcdyhCfdjServiceSet;
    }

    /**
     * 获取电子交换报文类型
     */
    @Override
    public String getRecType(){
        // Placed into the head before dictionary conversion in both message paths.
        return "8000101";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // Set before handleHeadZddz so the converted head keeps this type.
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The model converted here comes straight from getNationalAccessDataModel, so neither
        // share set takes part in the message.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // The signature is added to the serialized text, and the signed string is what gets stored
        // and returned.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * bdcdyh reaches the data model call and the head lookup, while handleZddz still gets only
     * ywh.
     */
    public String getAccessXMLData(String ywh, String bdcdyh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = super.getAccessHeadModel(ywh, bdcdyh);
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }


    public DataModel getAccessDataModel(String ywh) {
        return getAccessDataModel(ywh, null);
    }

    /**
     * Starts from a fresh model rather than from getNationalAccessDataModel. If both sets are null
     * or empty, that empty model is returned as is.
     */
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel;
        dataModel = new DataModel();
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhCfdjServiceSet)) {
            // Each service gets the current model and returns the one handed to the next,
            // following the set's iteration order.
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhCfdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        // StringUtils.equals is case-sensitive and null-safe: a flag of "TRUE" or null skips this
        // chain, and only the first chain's result is returned.
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhCfZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhCfZxdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // No service is consulted here; getAccessXMLData builds its data part from this new model.
        DataModel dataModel = new DataModel();
        return dataModel;
    }
}
