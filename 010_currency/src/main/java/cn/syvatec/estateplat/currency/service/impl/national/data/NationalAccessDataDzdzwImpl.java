/*
 * Exchange section for the KTF_QT_DZDZW tag that contributes no data: both getAccessDataModel
 * overloads return the given model unchanged, and getAccessData returns null rather than an empty
 * list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.List;

public class NationalAccessDataDzdzwImpl implements NationalAccessDataService {

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return null;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "KTF_QT_DZDZW";
    }
}
