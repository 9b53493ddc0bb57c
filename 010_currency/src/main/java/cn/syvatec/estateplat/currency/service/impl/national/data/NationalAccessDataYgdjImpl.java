/*
 * Builds QLF_QL_YGDJ records for a business number and stores them on the DataModel. Rows are
 * first queried with ywh; if none come back, a second query passes the same number as yywh. The
 * list found is enriched in place with obligor name, ID type and ID number, plus a shortened
 * certificate number. When no obligor rows exist, the list is used as queried.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlYgdjMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlYgdj;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessDataYgdjImpl implements NationalAccessDataService {


    @Autowired
    QlfQlYgdjMapper qlfQlYgdjMapper;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            HashMap<String, String> map = new HashMap<>();
            // Stays null when neither query finds rows, so the model is then left unchanged.
            List<QlfQlYgdj> qlfQlYgdjTempList = null;
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            List<QlfQlYgdj> qlfQlYgdjList = qlfQlYgdjMapper.queryQlfQlYgdjList(map);
            if (CollectionUtils.isNotEmpty(qlfQlYgdjList)) {
                // Only the first obligor map is used, so every record gets the same YWR, YWRZJZL
                // and YWRZJH. A null value skips its setter and keeps the record's existing field.
                List<Map> bdcYwrList = bdcQlrService.queryBdcYwrList(ywh);
                if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                    qlfQlYgdjTempList = new ArrayList<>();
                    for (QlfQlYgdj qlfQlYgdj : qlfQlYgdjList) {
                        if (bdcYwrList.get(0).get("YWR") != null) {
                            qlfQlYgdj.setYwr(bdcYwrList.get(0).get("YWR").toString());
                        }
                        if (bdcYwrList.get(0).get("YWRZJZL") != null) {
                            qlfQlYgdj.setYwrzjzl(bdcYwrList.get(0).get("YWRZJZL").toString());
                        }
                        if (bdcYwrList.get(0).get("YWRZJH") != null) {
                            qlfQlYgdj.setYwrzjh(bdcYwrList.get(0).get("YWRZJH").toString());
                        }
                        StringBuilder bdcqzhJc = new StringBuilder();
                        // queryBdcqzhByProid runs twice per record, and its result is the same for
                        // every record since it depends only on ywh.
                        if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                            bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                        }
                        if (bdcqzhJc.length() > 0) {
                            // deleteCharAt trims the builder itself and the toString result is
                            // discarded. A 6-character number keeps its first 5 characters.
                            bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                        }
                        // A 1-character number is trimmed to empty and then leaves bdcdjzmhjc
                        // unset.
                        if (StringUtils.isNotBlank(bdcqzhJc)) {
                            qlfQlYgdj.setBdcdjzmhjc(String.valueOf(bdcqzhJc));
                        }
                        qlfQlYgdjTempList.add(qlfQlYgdj);
                    }
                } else {
                    qlfQlYgdjTempList = qlfQlYgdjList;
                }
            } else {
                // Clearing drops the ywh key so the retry matches on yywh only; bdcdyh has to be
                // put back afterwards.
                map.clear();
                map.put("yywh", ywh);
                if (StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh", bdcdyh);
                }
                List<QlfQlYgdj> yqlfQlYgdjList = qlfQlYgdjMapper.queryQlfQlYgdjList(map);
                if (CollectionUtils.isNotEmpty(yqlfQlYgdjList)) {
                    // Obligors and certificate numbers are still looked up by the current ywh, not
                    // by any number taken from the matched rows.
                    List<Map> bdcYwrList = bdcQlrService.queryBdcYwrList(ywh);
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        qlfQlYgdjTempList = new ArrayList<>();
                        for (QlfQlYgdj qlfQlYgdj : yqlfQlYgdjList) {
                            if (bdcYwrList.get(0).get("YWR") != null) {
                                qlfQlYgdj.setYwr(bdcYwrList.get(0).get("YWR").toString());
                            }
                            if (bdcYwrList.get(0).get("YWRZJZL") != null) {
                                qlfQlYgdj.setYwrzjzl(bdcYwrList.get(0).get("YWRZJZL").toString());
                            }
                            if (bdcYwrList.get(0).get("YWRZJH") != null) {
                                qlfQlYgdj.setYwrzjh(bdcYwrList.get(0).get("YWRZJH").toString());
                            }
                            StringBuilder bdcqzhJc = new StringBuilder();
                            if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                                bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                            }
                            if (bdcqzhJc.length() > 0) {
                                bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                            }
                            if (StringUtils.isNotBlank(bdcqzhJc)) {
                                qlfQlYgdj.setBdcdjzmhjc(String.valueOf(bdcqzhJc));
                            }
                            qlfQlYgdjTempList.add(qlfQlYgdj);
                        }
                    } else {
                        qlfQlYgdjTempList = yqlfQlYgdjList;
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(qlfQlYgdjTempList)) {
                dataModel.setQlfQlYgdjList(qlfQlYgdjTempList);
            }
        }
        return dataModel;
    }

    /**
     * Always empty; results reach callers only through getAccessDataModel.
     */
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    /**
     * Delegates with a null bdcdyh, so neither query is narrowed to a unit.
     */
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLF_QL_YGDJ";
    }
}
