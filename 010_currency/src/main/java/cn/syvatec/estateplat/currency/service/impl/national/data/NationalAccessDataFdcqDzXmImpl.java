/*
 * Fills the QlfFwFdcqDzXm list of a national exchange data model by querying on ywh, narrowed by
 * bdcdyh when that is not blank. Unlike the sibling sections, it does not retry on the prior
 * business number, and it stores the rows exactly as the mapper returns them.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfFwFdcqDzXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataFdcqDzXmImpl implements NationalAccessDataService {
    /**
     * This class calls only queryQlfFwFdcqDzXmList on this mapper.
     */
    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;


    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh))
                map.put("bdcdyh", bdcdyh);
            List<QlfFwFdcqDzXm> qlfFwFdcqDzXmList = qltFwFdcqDzMapper.queryQlfFwFdcqDzXmList(map);
            // An empty result leaves the model's existing list in place; the model passed in is
            // returned either way.
            if (CollectionUtils.isNotEmpty(qlfFwFdcqDzXmList)) {
                dataModel.setQlfFwFdcqDzXmList(qlfFwFdcqDzXmList);
            }
        }
        return dataModel;
    }

    /**
     * Returns an empty list; data is delivered only through getAccessDataModel.
     */
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLF_FW_FDCQ_DZ_XM";
    }
}
