/*
 * Serves building-table data for the contract module. Three list methods pass a parameter map
 * straight to LpbMapper. The other methods enrich per-unit maps in place. getBaStatus and
 * getQlState write flag entries into the map they receive, using lookups in the filing,
 * property-right and rights-status services, and return nothing. listLjzMsr walks a list of unit
 * rows and fills each row's MSR entry from party names, falling back to the first FgFyMapper
 * record. Callers read results from the same map objects they passed in.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.contract.FgFyMapper;
import cn.syvatec.estateplat.building.contract.core.mapper.server.LpbMapper;
import cn.syvatec.estateplat.building.contract.core.service.BdcFdcqService;
import cn.syvatec.estateplat.building.contract.core.service.CheckQlztService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaQlrService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.building.contract.core.service.LpbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LpbServiceImpl implements LpbService {

    @Autowired
    private LpbMapper lpbMapper;
    @Autowired
    private BdcFdcqService bdcFdcqServer;
    @Autowired
    private HtbaxxService htbaxxService;
    @Autowired
    private CheckQlztService checkQlztServer;
    @Autowired
    private HtbaQlrService htbaQlrService;

    /**
     * Used only by listLjzMsr, as the second source for MSR when no party names are found.
     */
    @Autowired
    private FgFyMapper fgFyMapper;

    @Override
    public List<Map<String, Object>> listFwHs(Map<String, Object> paramMap) {
        return lpbMapper.listFwHs(paramMap);
    }

    @Override
    public List<Map<String, Object>> listYcFwHs(Map<String, Object> paramMap) {
        return lpbMapper.listYcFwHs(paramMap);
    }

    @Override
    public List<Map<String, Object>> listLjz(Map<String, Object> paramMap) {
        return lpbMapper.listLjz(paramMap);
    }

    @Override
    public void getBaStatus(Map<String, Object> map) {
        // Both FW_HS_INDEX and BDCDYH must be present; if either is missing, the service is not
        // called and the unit is reported as not filed.
        if (map.get("FW_HS_INDEX") != null && map.get("BDCDYH") != null) {
            // sfba takes the unit index first and BDCDYH second; isBa holds the boolean and BA
            // holds the same value as the string "true" or "false".
            boolean isba = htbaxxService.sfba(map.get("FW_HS_INDEX").toString(), map.get("BDCDYH").toString());
            map.put("isBa", isba);
            map.put("BA", Boolean.toString(isba));
        } else {
            map.put("isBa", false);
            map.put("BA", Boolean.toString(false));
        }
    }

    @Override
    public void getQlState(Map<String, Object> map) {
        List<Map<String, Object>> fdcqAndFwsyqList = null;
        List<Map<String, Object>> zxFdcqList = null;
        List<Map<String, Object>> ygList = null;
        List<Map<String, Object>> zjgcdyList = null;
        List<Map<String, Object>> ydyList = null;
        List<Map<String, Object>> dyaqList = null;
        List<Map<String, Object>> ycfList = null;
        List<Map<String, Object>> cfList = null;
        List<Map<String, Object>> bdcdySdList = null;
        List<Map<String, Object>> yyList = null;
        List<Map<String, Object>> dyList = null;

        // Each lookup receives the whole map as its query parameters, so the map must already
        // carry the unit's keys before the flags below are written into it.
        fdcqAndFwsyqList = bdcFdcqServer.getFdcqAndFwsyq(map);
        zxFdcqList = bdcFdcqServer.getzxFdcq(map);
        dyaqList = checkQlztServer.getBdcDyaqAndGdDy(map);
        zjgcdyList = checkQlztServer.getZjgcdy(map);
        cfList = checkQlztServer.getCfList(map);
        ycfList = checkQlztServer.getYcfList(map);
        ydyList = checkQlztServer.getYdyList(map);

        // Each flag is true when its list has at least one row; CollectionUtils.isNotEmpty treats
        // a null list as empty.
        map.put("ydy",CollectionUtils.isNotEmpty(ydyList));
        map.put("zjgcdy",CollectionUtils.isNotEmpty(zjgcdyList));
        map.put("dyaq",CollectionUtils.isNotEmpty(dyaqList));
        map.put("ycf",CollectionUtils.isNotEmpty(ycfList));
        map.put("cf",CollectionUtils.isNotEmpty(cfList));
        map.put("sd",CollectionUtils.isNotEmpty(bdcdySdList));
        map.put("yy",CollectionUtils.isNotEmpty(yyList));
        map.put("dy",CollectionUtils.isNotEmpty(dyList));

        //查询房地产权
        if (CollectionUtils.isNotEmpty(fdcqAndFwsyqList) && CollectionUtils.isEmpty(ygList)) {
            // The branches are tested in order and each sets all four of dj, zx, wdj and yg, so
            // exactly one ends up true; zx is chosen only when no current right exists but
            // cancelled ones do, and wdj covers every remaining case.
            map.put("dj", true);
            map.put("zx", false);
            map.put("wdj", false);
            map.put("yg", false);
        } else if (CollectionUtils.isNotEmpty(ygList) && CollectionUtils.isEmpty(fdcqAndFwsyqList)) {
            map.put("dj", false);
            map.put("zx", false);
            map.put("wdj", false);
            map.put("yg", true);
        } else if (CollectionUtils.isEmpty(fdcqAndFwsyqList) && CollectionUtils.isNotEmpty(zxFdcqList)) {
            map.put("zx", true);
            map.put("dj", false);
            map.put("wdj", false);
            map.put("yg", false);
        } else {
            map.put("wdj", true);
            map.put("zx", false);
            map.put("dj", false);
            map.put("yg", false);
        }
        // ql is true when any listed list has rows; cancelled rights and the ycf and ydy results
        // are not part of this test, so on their own they leave ql false.
        if (CollectionUtils.isEmpty(dyaqList) && CollectionUtils.isEmpty(cfList) && CollectionUtils.isEmpty(ygList)
                && CollectionUtils.isEmpty(yyList) && CollectionUtils.isEmpty(dyList) && CollectionUtils.isEmpty(fdcqAndFwsyqList)
                && CollectionUtils.isEmpty(zjgcdyList) && CollectionUtils.isEmpty(bdcdySdList)) {
            map.put("ql", false);
        } else {
            map.put("ql", true);
        }
    }

    @Override
    public List<Map<String,Object>> listLjzMsr(List<Map<String, Object>> fwHsList) {
        // The same row maps are added in input order, so entries written here also appear in the
        // caller's list; rows without BDCDYH pass through unchanged.
        List<Map<String, Object>> newFwHsList = new ArrayList<>();
        for(Map<String, Object> resultMap : fwHsList) {
            if(resultMap.get("BDCDYH") != null) {
                String bdcdyh =String.valueOf(String.valueOf(resultMap.get("BDCDYH")));
                String qlrs=htbaQlrService.getQlrMcs(bdcdyh);
                // Party names take precedence; the fallback query runs only when they are blank
                // and BDCDYH is not blank.
                if(StringUtils.isNotBlank(qlrs)){
                    resultMap.put("MSR", qlrs);
                }else if (StringUtils.isNotBlank(bdcdyh)) {
                    Map map = new HashMap();
                    map.put("bdcdyh",bdcdyh);
                    List fgHtfyList = fgFyMapper.selectFgHtfyxx(map);
                    if(CollectionUtils.isNotEmpty(fgHtfyList)){
                        // Only the first returned record is used; if its MSR is blank, any MSR
                        // already in the row is kept.
                        Map fgHtfyMap = (Map) fgHtfyList.get(0);
                        if (MapUtils.isNotEmpty(fgHtfyMap)) {
                            String msr = (String) fgHtfyMap.get("MSR");
                            if(StringUtils.isNotBlank(msr)){
                                resultMap.put("MSR", msr);
                            }
                        }
                    }

                }
            }

            newFwHsList.add(resultMap);
        }
        return newFwHsList;
    }
}
