/*
 * Answers to the KTT_FW_H tag, the same tag NationalAccessDataHImpl returns, but adds no data.
 * getAccessDataModel hands back the given DataModel unchanged, and getAccessData returns an empty
 * list.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttFwHMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 户数据访问接口
 */
@Service
public class NationalAccessDataHNoBdcdyhImpl implements NationalAccessDataService {
    @Autowired
    KttFwHMapper kttFwHMapper;
    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // No query runs here. ywh and bdcdyh are ignored, and a null dataModel comes back as null.
        return dataModel;
    }
    
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        // Delegates with a null bdcdyh, which the three-argument form ignores anyway.
        return getAccessDataModel(ywh, dataModel, null);
    }

    /**
     * 标签名称
     * @return 标签名称
     */
    public String getAccessDataTagName() {
        return "KTT_FW_H";
    }
}
