package cn.syvatec.estateplat.currency.core.service.impl;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwYcHs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private DjsjService djsjService;

    @Autowired
    private DjsjFwService djsjFwService;

    /**
     * 从登记数据中获取不动产单元的相关信息
     *
     * @param qlrmc     权利人名称
     * @param bdcdyh    不动产单元号或者宗地代码
     * @param zl        坐落
     * @param zlmh      坐落模糊
     * @param bdcdybh   不动产编号
     * @param queryQlr  是否查询权利人
     * @param checkTxq  是否查询抵押权和查封
     * @param qlrzjh    权利人证件号
     * @return 不动产单元信息列表
     */
    @Override
    public List<Map<String, Object>> getBdcdyxxFromDjsj(String qlrmc, String bdcdyh, String zl, String zlmh, String bdcdybh, boolean queryQlr, boolean checkTxq, String qlrzjh) {
        // The rows are collected in this order: houses, pre-survey houses, project records,
        // buildings, then parcels. Each row is a map with lower-case keys, so the code-name
        // lookups at the end can find their fields.
        List<Map<String, Object>> bdcdyDateList = new ArrayList<>();
        // The unit lookups run only if at least one of owner name, unit number, location or unit
        // code is given. The fuzzy-location flag and the owner ID number alone never start a
        // query, and the method then returns an empty list.
        boolean querybdc = StringUtils.isNotBlank(qlrmc) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(bdcdybh);
        if (querybdc) {
            // Only the criteria that are not blank go into the query map. A missing key means that
            // field does not filter the search.
            Map map = new HashMap();
            if (StringUtils.isNotBlank(qlrmc)) {
                map.put("qlr", qlrmc);
            }
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            if (StringUtils.isNotBlank(zl)) {
                map.put("zl", zl);
            }
            if (StringUtils.isNotBlank(zlmh)) {
                map.put("zlmh", zlmh);
            }
            if (StringUtils.isNotBlank(bdcdybh)) {
                map.put("fwbm", bdcdybh);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                map.put("qlrzjh", qlrzjh);
            }

            String bdclx = "";
            // A unit number containing "W" restricts the search to parcels only. One containing
            // "F", but no "W", restricts it to houses only. Any other value, or a blank one, runs
            // both the house and parcel branches. "W" is checked first, so a number containing
            // both letters counts as parcel-only.
            if (StringUtils.isNotBlank(bdcdyh) && StringUtils.contains(bdcdyh, "W")) {
                bdclx = "TD";//单元号含W按土地查询
            } else if (StringUtils.isNotBlank(bdcdyh) && StringUtils.contains(bdcdyh, "F")) {
                bdclx = "TDFW";//单元号含F按土地房屋查询
            }
            //房屋、土地房屋
            if (StringUtils.isBlank(bdclx) || StringUtils.equals(bdclx, "TDFW")) {
                //房屋户
                map.put("bdcdyfwlx", "4");
                List<DjsjFwHs> djsjFwHsList = djsjFwService.queryDjsjFwhs(map);
                if (CollectionUtils.isNotEmpty(djsjFwHsList)) {
                    for(DjsjFwHs djsjFwHs:djsjFwHsList){
                        // When no unit number was given, the first house record's unit number is
                        // written into the shared query map, so the later pre-survey, project and
                        // building queries and the parcel query are all narrowed to that unit.
                        if(!map.containsKey("bdcdyh")){
                            map.put("bdcdyh", djsjFwHs.getBdcdyh());
                        }
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "fwhs");
                        fwmap.put("id", djsjFwHs.getFwHsIndex());
                        // Each match is expanded through getFwxx by its type tag and index. One
                        // record may yield several rows, or none.
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                // Row keys are lower-cased before the owner, mortgage and seizure
                                // data is added, so later keys such as "fwxz" and "zdyt" match
                                // however the source spelled them.
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    // The owner lookup uses the house index. The mortgage and
                                    // seizure lookup below uses the record's own unit number.
                                    queryDjsjQlrById(bdcdyDate, djsjFwHs.getFwHsIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwHs.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //房屋预测户
                List<DjsjFwYcHs> djsjFwYcHsList = djsjFwService.queryDjsjFwYchs(map);
                if (CollectionUtils.isNotEmpty(djsjFwYcHsList)) {
                    for(DjsjFwYcHs djsjFwYcHs: djsjFwYcHsList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "fwychs");
                        fwmap.put("id", djsjFwYcHs.getFwHsIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwYcHs.getFwHsIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwYcHs.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //房屋项目信息
                List<DjsjFwXmxx> djsjFwXmxxList = djsjFwService.queryDjsjFwXmxx(map);
                if (CollectionUtils.isNotEmpty(djsjFwXmxxList)) {
                    for(DjsjFwXmxx djsjFwXmxx: djsjFwXmxxList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "xmxx");
                        fwmap.put("id", djsjFwXmxx.getFwXmxxIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for(Map<String, Object> bdcdyDate:bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwXmxx.getFwXmxxIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwXmxx.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
                //逻辑幢
                map.put("bdcdyfwlx", "2");
                List<DjsjFwLjz> djsjFwLjzList = djsjFwService.queryDjsjFwLjz(map);
                if (CollectionUtils.isNotEmpty(djsjFwLjzList)) {
                    for (DjsjFwLjz djsjFwLjz : djsjFwLjzList) {
                        Map fwmap = new HashMap();
                        fwmap.put("fwlx", "ljz");
                        fwmap.put("id", djsjFwLjz.getFwDcbIndex());
                        List<Map<String, Object>> bdcdyDateTempList = djsjFwService.getFwxx(fwmap);
                        if (CollectionUtils.isNotEmpty(bdcdyDateTempList)) {
                            for (Map<String, Object> bdcdyDate : bdcdyDateTempList) {
                                bdcdyDate = CommonUtil.MapKeyUpperToLower(bdcdyDate);
                                //取幢下首个房屋户的编号、层数、类型和性质
                                Map ljzMap = new HashMap();
                                ljzMap.put("fw_dcb_index", djsjFwLjz.getFwDcbIndex());
                                List<DjsjFwHs> djsjFwHs = djsjFwService.queryDjsjFwhs(ljzMap);
                                if (CollectionUtils.isNotEmpty(djsjFwHs)) {
                                    DjsjFwHs fwHs = djsjFwHs.get(0);
                                    bdcdyDate.put("bdcdybh", StringUtils.isNotBlank(fwHs.getFwbm()) ? fwHs.getFwbm() : "");
                                    bdcdyDate.put("szc", StringUtils.isNotBlank(fwHs.getDycs()) ? fwHs.getDycs() : "");
                                    bdcdyDate.put("fwlx", StringUtils.isNotBlank(fwHs.getFwlx()) ? fwHs.getFwlx() : "");
                                    bdcdyDate.put("fwxz", StringUtils.isNotBlank(fwHs.getFwxz()) ? fwHs.getFwxz() : "");
                                    bdcdyDate.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(bdcdyDate.get("fwxz")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(bdcdyDate.get("zdyt"))) : "");
                                }
                                //查询权利人
                                if (queryQlr) {
                                    queryDjsjQlrById(bdcdyDate, djsjFwLjz.getFwDcbIndex());
                                }
                                //查询抵押权及查封
                                if (checkTxq) {
                                    queryDyaqAndCfByBdcdyh(bdcdyDate, djsjFwLjz.getBdcdyh());
                                }
                                bdcdyDateList.add(bdcdyDate);
                            }
                        }
                    }
                }
            }
            //宗地
            if (StringUtils.isBlank(bdclx) || StringUtils.equals(bdclx, "TD")) {
                List<Map> zdxxMapList = djsjService.getDjsjZdxx(map);
                if (CollectionUtils.isNotEmpty(zdxxMapList)) {
                    for (Map tempMap : zdxxMapList) {
                        // Parcel rows from the query are lower-cased the same way as the house
                        // rows, so the shared code-name pass below treats them alike.
                        tempMap = CommonUtil.MapKeyUpperToLower(tempMap);
                        if (queryQlr) {
                            List<Map> qlrList = new ArrayList<>();
                            // Parcel owners are queried only when the row has a non-blank "djh".
                            // Otherwise "qlrlist" is still set, as an empty list, whenever owners
                            // were requested.
                            if (tempMap.containsKey("djh") && StringUtils.isNotBlank((CharSequence) tempMap.get("djh"))) {
                                List<Map> mapList = djsjService.getDjsjZdQlr(tempMap);
                                if (CollectionUtils.isNotEmpty(mapList)) {
                                    for (Map tempMap2 : mapList) {
                                        tempMap2 = CommonUtil.MapKeyUpperToLower(tempMap2);
                                        // The ID-type name is added only when the owner has a
                                        // non-blank ID type code. A code with no name in the
                                        // dictionary gives "".
                                        if(tempMap2.containsKey("qlrsfzjzl")&& StringUtils.isNotBlank((CharSequence) tempMap2.get("qlrsfzjzl"))) {
                                            tempMap2.put("qlrsfzjzlmc", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(String.valueOf(tempMap2.get("qlrsfzjzl")))) ? bdcZdGlService.getZjzlMcByDm(String.valueOf(tempMap2.get("qlrsfzjzl"))) : "");
                                        }
                                        qlrList.add(tempMap2);
                                    }
                                }
                            }
                            tempMap.put("qlrlist", qlrList);
                        }
                        // 查询抵押权及查封
                        if (checkTxq) {
                            queryDyaqAndCfByBdcdyh(tempMap, String.valueOf(tempMap.get("bdcydh")));
                        }
                        bdcdyDateList.add(tempMap);
                    }
                }
            }
        }

        //处理相关代码信息
        if (CollectionUtils.isNotEmpty(bdcdyDateList)) {
            for (Map<String, Object> tempMap : bdcdyDateList) {
                tempMap.put("zsly", "2");
                //用途
                if (tempMap.containsKey("zdyt") && StringUtils.isNotBlank((CharSequence) tempMap.get("zdyt"))) {
                    tempMap.put("zdytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", String.valueOf(tempMap.get("zdyt")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", String.valueOf(tempMap.get("zdyt"))) : "");
                }
                //权利性质
                if (tempMap.containsKey("zdqlxz") && StringUtils.isNotBlank((CharSequence) tempMap.get("zdqlxz"))) {
                    tempMap.put("zdqlxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", String.valueOf(tempMap.get("zdqlxz")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", String.valueOf(tempMap.get("zdqlxz"))) : "");
                }
                if (tempMap.containsKey("fwjg") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwjg"))) {
                    tempMap.put("fwjgmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg", String.valueOf(tempMap.get("fwjg")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwjg", String.valueOf(tempMap.get("fwjg"))) : "");
                }
                if (tempMap.containsKey("fwxz") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwxz"))) {
                    tempMap.put("fwxzmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(tempMap.get("fwxz")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", String.valueOf(tempMap.get("fwxz"))) : "");
                }
                if (tempMap.containsKey("fwlx") && StringUtils.isNotBlank((CharSequence) tempMap.get("fwlx"))) {
                    tempMap.put("fwlxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx", String.valueOf(tempMap.get("fwlx")))) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwlx", String.valueOf(tempMap.get("fwlx"))) : "");
                }
                if (tempMap.containsKey("ghyt") && StringUtils.isNotBlank((CharSequence) tempMap.get("ghyt"))) {
                    tempMap.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", String.valueOf(tempMap.get("ghyt")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", String.valueOf(tempMap.get("ghyt"))) : "");
                }
                if (tempMap.containsKey("bdclx") && StringUtils.isNotBlank((CharSequence) tempMap.get("bdclx"))) {
                    tempMap.put("bdclxmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", String.valueOf(tempMap.get("bdclx")))) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", String.valueOf(tempMap.get("bdclx"))) : "");
                }
            }

        }
        return bdcdyDateList;
    }

}
