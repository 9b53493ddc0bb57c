/*
 * Builds the XML message for record type RT110 from a business number ywh and an optional bdcdyh.
 * The data model is assembled by passing a fresh DataModel through every NationalAccessDataService
 * in the injected set, each returning the model the next one receives. getAccessXMLData then adds
 * a HeadModel carrying the record type, ywh as flow id and, when present, the first QlfQlJsydsyq
 * entry's bdcdyh, wraps both in a MessageModel and serializes it as UTF-8 XML. The set must be
 * supplied through its setter before any data method runs.
 */
package cn.syvatec.estateplat.exchange.service.impl.national;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.model.exchange.national.MessageModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class NationalAccessXmlJsydsyqImpl implements NationalAccessXmlService {
    /**
     * Each call walks this whole set; its iteration order, which depends on the Set implementation
     * supplied, decides which service sees the model first.
     */
    private Set<NationalAccessDataService> nationalAccessDataServiceSet;

    public void setNationalAccessDataServiceSet(Set<NationalAccessDataService> nationalAccessDataServiceSet) {
        this.nationalAccessDataServiceSet = nationalAccessDataServiceSet;
    }

    @Override
    public String getRecType() {
        return "RT110";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        return getAccessXMLData(ywh, null);
    }

    @Override
    public String getAccessXMLData(String ywh, String bdcdyh) {
        DataModel dataModel = getNationalAccessDataModel(ywh, bdcdyh);
        HeadModel headModel = new HeadModel();
        headModel.setRecType(getRecType());
        headModel.setRecFlowID(ywh);
        // Without any QlfQlJsydsyq entry the header gets no estate number; with several, only the
        // first one's bdcdyh is used.
        if (CollectionUtils.isNotEmpty(dataModel.getQlfQlJsydsyqList())) {
            headModel.setEstateNum(dataModel.getQlfQlJsydsyqList().get(0).getBdcdyh());
        }
        MessageModel messageModel = new MessageModel();
        messageModel.setHeadModel(headModel);
        messageModel.setDataModel(dataModel);
        return new XmlUtils(MessageModel.class).entityToXml(messageModel, "UTF-8");
    }

    @Override
    public DataModel getAccessDataModel(String ywh) {
        return getNationalAccessDataModel(ywh, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, String bdcdyh) {
        return getNationalAccessDataModel(ywh, bdcdyh);
    }

    @Override
    public DataModel getNationalAccessDataModel(String ywh, String bdcdyh) {
        DataModel dataModel = new DataModel();
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel, bdcdyh);
        }
        return dataModel;
    }

}
