/*
 * Reports the tag name KTF_QT_MZDZW and reads no data: both getAccessDataModel forms hand back the
 * DataModel they are given, and the two-argument form delegates with a null bdcdyh.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.List;

public class NationalAccessDataMzdzwImpl implements NationalAccessDataService {

    @Override
    public List<AccessData> getAccessData(String ywh) {
        return null;
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // ywh and bdcdyh are ignored here, so a null dataModel comes back as null.
        return dataModel;

    }

    @Override
    public String getAccessDataTagName() {
        return "KTF_QT_MZDZW";
    }

}
