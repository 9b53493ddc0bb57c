/*
 * Saves and removes one application's records across several GxWw* services, keyed by the
 * application number sqslbh. The full save, the delete and the material/attachment save each run
 * in one "transactionManagerGx" transaction, so a failure in any step rolls back the steps before
 * it. getLclx reads the saved GxWwSqxx rows for an application number and classifies the flow by
 * how many rows there are and how many distinct sqlx values they carry.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WwxxServiceImpl implements WwxxService {
    @Autowired
    private GxWwSqxmService gxWwSqxmServer;
    @Autowired
    private GxWwSqxxService gxWwSqxxService;
    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;
    @Autowired
    private GxWwSqxxClxxService gxWwSqxxClxxService;
    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;
    @Autowired
    private GxWwSqxxWlxxService gxWwSqxxWlxxService;
    /**
     * This field is injected by the concrete GxWwSwxxServiceImpl class, not through an interface.
     */
    @Autowired
    private GxWwSwxxServiceImpl gxWwSwxxService;

    /**
     * The save happens only when no GxWwSqxm with the same sqslbh exists. A repeat call for the
     * same application does nothing, and records already saved are not updated.
     */
    @Override
    @Transactional(value = "transactionManagerGx")
    public void saveWwxx(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList, List<GxWwSwxx> gxWwSwxxList, List<GxWwSwmx> gxWwSwmxList, List<GxWwSqxxWlxx> gxWwSqxxWlxxList) {
        GxWwSqxm gxWwSqxmTemp = gxWwSqxmServer.getGxWwSqxmBySlbh(gxWwSqxm.getSqslbh());
        if (gxWwSqxmTemp == null) {
            gxWwSqxmServer.saveGxWwSqxm(gxWwSqxm);
            gxWwSqxxService.saveGxWwSqxx(gxWwSqxxList);
            gxWwSqxxQlrService.saveGxWwSqxxQlr(gxWwSqxxQlrList);
            // GxWwSwmx rows are saved before GxWwSwxx rows.
            gxWwSwxxService.saveGxWwSwmxList(gxWwSwmxList);
            gxWwSwxxService.saveGxWwSwxxList(gxWwSwxxList);
            gxWwSqxxWlxxService.saveGxWwSqxxWlxx(gxWwSqxxWlxxList);
        }
    }

    @Override
    @Transactional(value = "transactionManagerGx")
    public void delteWwxx(GxWwSqxm gxWwSqxm) {
        // The lookup uses only the sqslbh of the argument. The deletes below use the stored
        // record's xmid, so the argument's own xmid does not matter.
        GxWwSqxm gxWwSqxmTemp = gxWwSqxmServer.getGxWwSqxmBySlbh(gxWwSqxm.getSqslbh());
        if (gxWwSqxmTemp != null) {
            // Project, application, qlr and wlxx rows are deleted by that xmid.
            gxWwSqxmServer.deleteGxWwSqxm(gxWwSqxmTemp.getXmid());
            gxWwSqxxService.deleteGxWwSqxx(gxWwSqxmTemp.getXmid());
            gxWwSqxxQlrService.deleteGxWwSqxxQlr(gxWwSqxmTemp.getXmid());
            gxWwSqxxWlxxService.deleteGxWwSqxxWlxx(gxWwSqxmTemp.getXmid());
        }
    }

    @Override
    @Transactional(value = "transactionManagerGx")
    public void saveWwxx(List<GxWwSqxxClxx> gxWwSqxxClxxList, List<GxWwSqxxFjxx> gxWwSqxxFjxxList) {
        // Unlike the other save, this one does not check for existing records.
        gxWwSqxxClxxService.saveGxWwSqxxClxx(gxWwSqxxClxxList);
        gxWwSqxxFjxxService.saveGxWwSqxxFjxx(gxWwSqxxFjxxList);
    }

    @Override
    public String getLclx(String sqslbh) {
        String lclx = "";
        if (StringUtils.isNotBlank(sqslbh)) {
            // The second argument is passed as null, so the lookup is by application number alone.
            List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxListBySlbh(sqslbh, null);
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                // A single row means "DG", whatever its sqlx.
                if (gxWwSqxxList.size() == 1) {
                    lclx = "DG";
                } else {
                    // The map serves as a set of distinct non-blank sqlx values. For example, rows
                    // with sqlx A, A and B leave two keys, which gives "ZH". Rows A and A leave
                    // one key, which gives "PL".
                    Map<String, String> sqlxMap = Maps.newHashMap();
                    for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                        if (StringUtils.isNotBlank(gxWwSqxx.getSqlx())) {
                            sqlxMap.put(gxWwSqxx.getSqlx(), gxWwSqxx.getSqlx());
                        }
                    }
                    // If every row has a blank sqlx, the map stays empty and the result is "". A
                    // blank or unknown sqslbh also gives "".
                    if (MapUtils.isNotEmpty(sqlxMap)) {
                        if (sqlxMap.size() == 1) {
                            lclx = "PL";
                        }
                        if (sqlxMap.size() > 1) {
                            lclx = "ZH";
                        }
                    }
                }
            }
        }
        return lclx;
    }
}
