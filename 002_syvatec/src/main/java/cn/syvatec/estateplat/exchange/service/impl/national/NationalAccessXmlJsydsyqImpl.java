package cn.syvatec.estateplat.exchange.service.impl.national;

import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;
import cn.syvatec.estateplat.supervise.core.base.access.bw.BwDataDTO;
import cn.syvatec.estateplat.supervise.core.base.access.bw.BwXxDTO;
import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwHeadDTO;

import java.util.Set;

public class NationalAccessXmlJsydsyqImpl implements NationalAccessXmlService {
    private Set<NationalAccessDataService> nationalAccessDataServiceSet;

    public void setNationalAccessDataServiceSet(Set<NationalAccessDataService> nationalAccessDataServiceSet) {
        this.nationalAccessDataServiceSet = nationalAccessDataServiceSet;
    }

    /**
     * Names the record type this implementation handles; RT110 is fixed and does not depend on any
     * state.
     */
    @Override
    public String getRecType() {
        return "RT110";
    }

    @Override
    public String getAccessXMLData(String ywh) {
        BwDataDTO dataModel = new BwDataDTO();
        for (NationalAccessDataService nationalAccessDataService : nationalAccessDataServiceSet) {
            dataModel = nationalAccessDataService.getAccessDataModel(ywh, dataModel);
        }
        BwHeadDTO headModel = new BwHeadDTO();
        headModel.setRecType(getRecType());
        headModel.setRecFlowID(ywh);
        if (dataModel.getQlfQlJsydsyq() != null) {
            headModel.setEstateNum(dataModel.getQlfQlJsydsyq().getBdcdyh());
        }
        BwXxDTO messageModel = new BwXxDTO();
        messageModel.setBwHead(headModel);
        messageModel.setBwData(dataModel);
        return new XmlUtils(BwXxDTO.class).entityToXml(messageModel, "UTF-8");
    }

}
