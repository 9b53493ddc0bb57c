/*
 * Fills the QltFwFdcqDz list of a national exchange data model for one business number. Rows are
 * looked up by ywh, narrowed by bdcdyh when given. When none match, the lookup is retried using
 * ywh as the prior business number yywh. Each row found gets an abbreviated certificate number
 * from BdcZsService before the list is stored on the model, and the model is returned either way.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqDzMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqDz;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataFdcqDzImpl implements NationalAccessDataService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    QltFwFdcqDzMapper qltFwFdcqDzMapper;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel returns the argument untouched, without querying.
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh))
                map.put("bdcdyh", bdcdyh);
            List<QltFwFdcqDz> qltFwFdcqDzList = qltFwFdcqDzMapper.queryQltFwFdcqDzList(map);
            if(CollectionUtils.isEmpty(qltFwFdcqDzList)){
                // Clearing drops the ywh key so the retry matches on yywh alone, plus bdcdyh when
                // given.
                map.clear();
                map.put("yywh",ywh);
                if (StringUtils.isNotBlank(bdcdyh))
                    map.put("bdcdyh", bdcdyh);
                qltFwFdcqDzList = qltFwFdcqDzMapper.queryQltFwFdcqDzList(map);
            }
            if (CollectionUtils.isNotEmpty(qltFwFdcqDzList)) {
                for (QltFwFdcqDz qltFwFdcqDz : qltFwFdcqDzList) {
                    // Every row gets the same value because it depends only on ywh: the service
                    // result minus its last character, e.g. "X1," gives "X1". A blank result
                    // leaves bdcqzhjc as the mapper returned it.
                    StringBuilder bdcqzhJc = new StringBuilder();
                    if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                        bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                    }
                    if (bdcqzhJc.length() > 0) {
                        bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                    }
                    if (StringUtils.isNotBlank(bdcqzhJc)) {
                        qltFwFdcqDz.setBdcqzhjc(String.valueOf(bdcqzhJc));
                    }
                }
                // The model's list is replaced only when rows were found; otherwise any existing
                // list is kept.
                dataModel.setQltFwFdcqDzList(qltFwFdcqDzList);
            }
        }
        return dataModel;
    }

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLT_FW_FDCQ_DZ";
    }
}
