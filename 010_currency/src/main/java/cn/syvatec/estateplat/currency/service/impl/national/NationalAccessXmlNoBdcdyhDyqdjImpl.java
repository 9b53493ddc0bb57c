/*
 * Assembles and signs an exchange message for one ywh, and separately builds a share DataModel by
 * chaining injected services. For the message, a new DataModel from getNationalAccessDataModel and
 * the parent's head model both pass through dictionary conversion. They are then serialized to
 * XML, signed with RsaUtil, and saved together with the head. getAccessDataModel passes one model
 * through the first service set and, if the share flag is exactly "true", through the second set.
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

public class NationalAccessXmlNoBdcdyhDyqdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;
    /**
     * First chain of getAccessDataModel, set only through its setter; it is skipped when null or
     * empty.
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhDyqdjServiceSet;
    /**
     * Runs after the first chain, and only when Constants.SHARE_TSZX_ENABLE is exactly "true".
     */
    private Set<NationalAccessDataService> shareAccessDataNoBdcdyhDyaZxdjServiceSet;

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhDyaZxdjServiceSet() {
        return shareAccessDataNoBdcdyhDyaZxdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhDyaZxdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhDyaZxdjServiceSet) {
        this.shareAccessDataNoBdcdyhDyaZxdjServiceSet = shareAccessDataNoBdcdyhDyaZxdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataNoBdcdyhDyqdjServiceSet() {
        return shareAccessDataNoBdcdyhDyqdjServiceSet;
    }

    public void setShareAccessDataNoBdcdyhDyqdjServiceSet(Set<NationalAccessDataService> shareAccessDataNoBdcdyhDyqdjServiceSet) {
        this.shareAccessDataNoBdcdyhDyqdjServiceSet = shareAccessDataNoBdcdyhDyqdjServiceSet;
    }

    /**
     * 获取电子交换报文类型
     */
    @Override
    public String getRecType(){
        // Assigned to the head in getAccessXMLData before the head is converted.
        return "9000101";
    }

    public String getAccessXMLData(String ywh) {
        MessageModel messageModel = new MessageModel();
        DataModel dataModel = getNationalAccessDataModel(ywh, null);
        HeadModel headModel = super.getAccessHeadModel(ywh);
        // The type must be on the head before handleHeadZddz, which returns the head used from
        // here on.
        headModel.setRecType(getRecType());
        //处理Head字典转换
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        // The data model converted here is the one from getNationalAccessDataModel, not the one
        // built by getAccessDataModel.
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel, ywh);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        // Signing follows serialization, so the stored and returned XML is the signed text.
        xml = RsaUtil.setRsaSign(xml);
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    public String getAccessXMLData(String ywh, String bdcdyh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh) {
        // A null bdcdyh is passed on to every service in both chains.
        return getAccessDataModel(ywh, null);
    }

    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel;
        // Begins empty; with both sets null or empty, this empty model is the result.
        dataModel = new DataModel();
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhDyqdjServiceSet)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhDyqdjServiceSet) {
                // Each service's returned model replaces the current one, so a later service sees
                // the earlier ones' output.
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        // The comparison is case-sensitive and null-safe, so "TRUE" or an unset flag skips this
        // chain.
        if (CollectionUtils.isNotEmpty(shareAccessDataNoBdcdyhDyaZxdjServiceSet) && StringUtils.equals("true", Constants.SHARE_TSZX_ENABLE)) {
            for (NationalAccessDataService accessDataService : shareAccessDataNoBdcdyhDyaZxdjServiceSet) {
                dataModel = accessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
            }
        }
        return dataModel;
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        // No service contributes here; this new model is the message's data before conversion.
        DataModel dataModel = new DataModel();
        return dataModel;
    }
}
