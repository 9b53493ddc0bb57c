/*
 * Builds dissent-registration export records (Yydj) for approval forms. Each query row is copied
 * by Dozer, and then the row's parties are loaded by PROID and joined into comma-separated names.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcQlrMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcYyMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdYyMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Yydj;
import cn.syvatec.estateplat.currency.core.service.BdcYyService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcYyServiceImpl implements BdcYyService {

    @Autowired
    private BdcYyMapper bdcYyMapper;
    @Autowired
    private GdYyMapper gdYyMapper;
    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;
    @Autowired
    private BdcQlrMapper bdcQlrMapper;

    /**
     *
     * @param paramMap
     * @return
     * @Description 业务审批表数据
     */
    @Override
    public List<Yydj> getBdcYyList(Map<String, String> paramMap) {
        // Returns an empty list, not null, when the query finds nothing.
        List<Yydj> yydjList = new ArrayList<Yydj>();
        List<Map> bdcYyList = bdcYyMapper.queryBdcYyList(paramMap);
        if (CollectionUtils.isNotEmpty(bdcYyList)) {
            for (Map map : bdcYyList) {
                Yydj yydj = new Yydj();
                gyDozerMapper.map(map, yydj);
                HashMap<String, String> qlrMap = new HashMap<String, String>();
                // No qlrlx is set, so both parties come back in one query and are split by type
                // below.
                qlrMap.put("proid", CommonUtil.ternaryOperator(map.get("PROID")));
                List<BdcQlr> bdcQlrList = bdcQlrMapper.queryBdcQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    String qlr = "";
                    String ywr = "";
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        // Names of type "qlr" go to the applicant field and "ywr" names to the
                        // obligor field; parties of any other type are ignored.
                        if (StringUtils.equals(bdcQlr.getQlrlx(), "qlr")) {
                            qlr += bdcQlr.getQlrmc() + ",";
                        } else if (StringUtils.equals(bdcQlr.getQlrlx(), "ywr")) {
                            ywr += bdcQlr.getQlrmc() + ",";
                        }
                    }
                    // Each name is appended with a trailing comma, which is cut here, e.g. "A,B,"
                    // becomes "A,B".
                    if (StringUtils.isNotBlank(qlr)) {
                        qlr = qlr.substring(0, qlr.length() - 1);
                    }
                    if (StringUtils.isNotBlank(ywr)) {
                        ywr = ywr.substring(0, ywr.length() - 1);
                    }
                    // Either field becomes "" when no party of that type exists. When the party
                    // list is empty, both fields keep whatever Dozer mapped.
                    yydj.setSqr(qlr);
                    yydj.setYwr(ywr);
                }
                yydjList.add(yydj);
            }
        }
        return yydjList;
    }
}
