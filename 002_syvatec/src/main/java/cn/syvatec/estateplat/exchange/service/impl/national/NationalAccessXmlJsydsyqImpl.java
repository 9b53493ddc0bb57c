package cn.syvatec.estateplat.exchange.service.impl.national;

import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.Set;

public class NationalAccessXmlJsydsyqImpl implements NationalAccessXmlService {
    private Set<NationalAccessDataService> nationalAccessDataServiceSet;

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
        return null;
    }

}
