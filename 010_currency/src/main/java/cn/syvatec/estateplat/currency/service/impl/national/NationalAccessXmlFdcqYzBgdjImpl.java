/*
 * Assembles, signs and saves the XML message for this class's record type, using the parent class
 * for head lookup and persistence. The data side is a fold: a new DataModel passes through each
 * service in the national set, each returning the model the next one receives. The XML methods
 * attach the head, apply BdcdjExchangeZddzService to head and data, serialise, sign with RsaUtil,
 * and hand head plus signed XML to saveAccessHeadData. Separately, getAccessDataModel returns a
 * model built by the national chain followed by the share chain, with nothing saved.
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

public class NationalAccessXmlFdcqYzBgdjImpl extends NationalAccessHeadModelServiceImpl implements NationalAccessXmlService {
    /**
     * 全国接口数据层
     */
    private Set<NationalAccessDataService> nationalAccessDataFdcqYzBgdjServiceSet;
    /**
     * 共享接口数据层
     */
    private Set<NationalAccessDataService> shareAccessDataFdcqYzBgdjServiceSet;
    @Autowired
    private XmlEntityConvertUtil xmlEntityConvertUtil;
    @Autowired
    private BdcdjExchangeZddzService bdcdjExchangeZddzService;

    /**
     * Neither service set is annotated for injection; both are filled through these setters, and
     * the XML path reads only the national one.
     */
    public Set<NationalAccessDataService> getNationalAccessDataFdcqYzBgdjServiceSet() {
        return nationalAccessDataFdcqYzBgdjServiceSet;
    }

    public void setNationalAccessDataFdcqYzBgdjServiceSet(Set<NationalAccessDataService> nationalAccessDataFdcqYzBgdjServiceSet) {
        this.nationalAccessDataFdcqYzBgdjServiceSet = nationalAccessDataFdcqYzBgdjServiceSet;
    }

    public Set<NationalAccessDataService> getShareAccessDataFdcqYzBgdjServiceSet() {
        return shareAccessDataFdcqYzBgdjServiceSet;
    }

    public void setShareAccessDataFdcqYzBgdjServiceSet(Set<NationalAccessDataService> shareAccessDataFdcqYzBgdjServiceSet) {
        this.shareAccessDataFdcqYzBgdjServiceSet = shareAccessDataFdcqYzBgdjServiceSet;
    }

    /**
     * Constant copied into the head model's record type each time getAccessXMLData runs.
     */
    @Override
    public String getRecType() {
        return "3000402";
    }

    /**
     * With one argument, null stands in for bdcdyh in the data chain, and the head comes from the
     * parent's proid-only lookup.
     */
    public String getAccessXMLData(String proid) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, null);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid);
        // The record type must be in place before handleHeadZddz runs so that the handled head
        // carries it.
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        // Serialisation runs after both handlers, so the XML reflects the handled head and data
        // rather than the raw ones.
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);
        // Passing the signed string keeps what is stored identical to what this method returns.
        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * This variant is the same as the one above except that bdcdyh is forwarded to the data chain
     * and the head lookup.
     */
    public String getAccessXMLData(String proid, String bdcdyh) {
        //初始化messageModel
        MessageModel messageModel = new MessageModel();
        //通过proid获取对应的dataModel
        DataModel dataModel = getNationalAccessDataModel(proid, bdcdyh);
        //通过proid获取对应的headModel
        HeadModel headModel = super.getAccessHeadModel(proid,bdcdyh);
        headModel.setRecType(getRecType());
        headModel = bdcdjExchangeZddzService.handleHeadZddz(headModel);
        dataModel = bdcdjExchangeZddzService.handleZddz(dataModel,proid);
        messageModel.setDataModel(dataModel);
        messageModel.setHeadModel(headModel);
        String xml = xmlEntityConvertUtil.entityToXml(messageModel);
        xml = RsaUtil.setRsaSign(xml);

        super.saveAccessHeadData(headModel, xml);
        return xml;
    }

    /**
     * Convenience overload: equivalent to calling the two-argument form with a null bdcdyh.
     */
    public DataModel getAccessDataModel(String proid) {
        return getAccessDataModel(proid, null);
    }

    /**
     * The share services refine the national result in turn; with a null or empty share set, the
     * national model is returned untouched.
     */
    public DataModel getAccessDataModel(String proid, String bdcdyh) {
        DataModel nationalDataModel = getNationalAccessDataModel(proid, bdcdyh) ;
        if (CollectionUtils.isNotEmpty(shareAccessDataFdcqYzBgdjServiceSet)) {
            for (NationalAccessDataService nationalAccessDataService : shareAccessDataFdcqYzBgdjServiceSet) {
                nationalDataModel = nationalAccessDataService.getAccessDataModel(proid, nationalDataModel, bdcdyh);
            }
        }
        return nationalDataModel;

    }

    /**
     * This requires the national set to have been set. An empty set yields the new empty
     * DataModel, and with services A then B the result is B(proid, A(proid, model, bdcdyh),
     * bdcdyh), in the Set's own iteration order.
     */
    @Override
    public DataModel getNationalAccessDataModel(String proid, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessFdcqDzScdjDataService : nationalAccessDataFdcqYzBgdjServiceSet) {
            dataModel = nationalAccessFdcqDzScdjDataService.getAccessDataModel(proid, dataModel, bdcdyh);
        }
        return dataModel;
    }

}
