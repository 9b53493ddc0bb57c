/*
 * Registers the KTF_QT_XZDZW tag but adds no data. Both getAccessDataModel overloads return the
 * received model untouched, and getAccessData returns null rather than a list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.List;

public class NationalAccessDataXzdzwImpl implements NationalAccessDataService {

    public List<AccessData> getAccessData(String ywh) {
        return null;
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "KTF_QT_XZDZW";
    }
}
