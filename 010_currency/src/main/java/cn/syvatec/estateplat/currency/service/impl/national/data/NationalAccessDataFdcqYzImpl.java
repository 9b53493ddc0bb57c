/*
 * Fills the QltFwFdcqYz list of a national exchange data model for one business number. It first
 * queries by ywh and, when nothing matches, retries by yywh; both queries are narrowed by bdcdyh
 * when given. Each row then gets an abbreviated certificate number and the full certificate number
 * from BdcZsService. The list is stored on the model only when it is non-empty, and the given
 * model is always returned.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QltFwFdcqYzMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QltFwFdcqYz;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataFdcqYzImpl implements NationalAccessDataService {
    @Autowired
    QltFwFdcqYzMapper qltFwFdcqYzMapper;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<QltFwFdcqYz> qltFwFdcqYzList = qltFwFdcqYzMapper.queryQltFwFdcqYzList(map);
            if (CollectionUtils.isEmpty(qltFwFdcqYzList)) {
                // Clearing removes the ywh key so the retry matches on yywh rather than on both
                // keys.
                map.clear();
                map.put("yywh", ywh);
                if (StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh", bdcdyh);
                }
                qltFwFdcqYzList = qltFwFdcqYzMapper.queryQltFwFdcqYzList(map);
            }
            if (CollectionUtils.isNotEmpty(qltFwFdcqYzList)) {
                for (QltFwFdcqYz qltFwFdcqYz : qltFwFdcqYzList) {
                    // queryBdcqzhByProid is called up to three times per row with the same ywh.
                    // The abbreviation is its result minus the last character, e.g. "A,B," becomes
                    // "A,B".
                    StringBuilder bdcqzhJc = new StringBuilder();
                    if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                        bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                    }
                    if (bdcqzhJc.length() > 0) {
                        bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                    }
                    if (StringUtils.isNotBlank(bdcqzhJc)) {
                        qltFwFdcqYz.setBdcqzhjc(String.valueOf(bdcqzhJc));
                    }
                    // The full number overwrites bdcqzh only when it is non-blank; otherwise the
                    // row keeps the mapper's value.
                    String bdcqzh = bdcZsService.queryBdcqzhByProid(ywh);
                    if (StringUtils.isNotBlank(bdcqzh)) {
                        qltFwFdcqYz.setBdcqzh(bdcqzh);
                    }
                }
                // Nothing is written when both queries are empty, so any list already on the model
                // survives.
                dataModel.setQltFwFdcqYzList(qltFwFdcqYzList);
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
        return "QLT_FW_FDCQ_YZ";
    }
}
