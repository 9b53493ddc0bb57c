package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {

    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    Repo repository;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYyBdcXmService gxYyBdcXmService;
    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;
    @Autowired
    ApplyModelService applyModelService;

    @Override
    public List<Map> getGhxx(Map map, String xzqydm) {
        List<Map> resultList = new ArrayList<>();

        List<Map> printResultList = new ArrayList<>();

        // Passed through unchanged to the attachment query, with "" when absent.
        String isuploadftp = MapUtils.getString(map, "isuploadftp", "");

        log4j.info("getGhxx-->参数：" + JSON.toJSONString(map));

        List<Map> gxYySdqBdcXmList = gxYyBdcXmService.queryGxYySdqBdcXm(map);

        log4j.info("getGhxx-->结果：" + JSON.toJSONString(gxYySdqBdcXmList));

        if (CollectionUtils.isNotEmpty(gxYySdqBdcXmList)) {

            // Both interface configs are looked up once per call by xzqydm, outside the loop, and
            // reused for every row.
            String fjjkgjz = "wwsq.query.V3clxx.url";
            JkglModel fjjkglModel = jkglModelService.getJkglModel(xzqydm, fjjkgjz);

            String ljzjkgjz = "wwsq.query.fwljz.url";
            JkglModel ljzxjkglModel = jkglModelService.getJkglModel(xzqydm, ljzjkgjz);

            for (Map gxYySdqBdcXm : gxYySdqBdcXmList) {
                String xmid = MapUtils.getString(gxYySdqBdcXm, "xmid", "");
                String slbh = MapUtils.getString(gxYySdqBdcXm, "slbh", "");
                String ajzt = MapUtils.getString(gxYySdqBdcXm, "ajzt", "");
                // Codes are turned into display names through the cached dictionaries. Both the
                // raw code and the name are returned for land and house use.
                String ywzt = zdService.getRedisUtilsDictMcByDm("AJZT", ajzt);
                String qszt = MapUtils.getString(gxYySdqBdcXm, "qszt", "");
                String djzt = zdService.getRedisUtilsDictMcByDm("QSZT", qszt);
                String slsj = MapUtils.getString(gxYySdqBdcXm, "slsj", "");
                String slr = MapUtils.getString(gxYySdqBdcXm, "slr", "");
                String zl = MapUtils.getString(gxYySdqBdcXm, "zl", "");
                String zdzhyt = MapUtils.getString(gxYySdqBdcXm, "zdzhyt", "");
                String dzwyt = MapUtils.getString(gxYySdqBdcXm, "dzwyt", "");
                String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", zdzhyt);
                String fwytmc = zdService.getRedisUtilsDictMcByDm("FWYT", dzwyt);
                String bz = MapUtils.getString(gxYySdqBdcXm, "bz", "");
                String qxdm = MapUtils.getString(gxYySdqBdcXm, "qxdm", "");
                String djsj = MapUtils.getString(gxYySdqBdcXm, "djsj", "");
                String bdcdyh = MapUtils.getString(gxYySdqBdcXm, "bdcdyh", "");
                String dw = MapUtils.getString(gxYySdqBdcXm, "dw", "");
                String yw = MapUtils.getString(gxYySdqBdcXm, "yw", "");
                String iszl = MapUtils.getString(gxYySdqBdcXm, "iszl", "");
                String isjkq = MapUtils.getString(gxYySdqBdcXm, "isjkq", "");
                String accepttime = MapUtils.getString(gxYySdqBdcXm, "accepttime", "");
                Map sdqghMap = new HashMap();
                sdqghMap.put("slbh", slbh);
                List<GxYyBdcSdqgh> sdqghList = gxYyBdcXmService.getSdqghxx(sdqghMap);

                log4j.info("getGhxx:sdqghList-->" + JSON.toJSONString(sdqghList));

                // The unit lookup depends only on project fields, so it runs once per project and
                // is shared by all of its transfer rows.
                Map orgMap = applyModelService.getSdqOrgByBdcdyh(dw, yw, iszl, isjkq, zl, qxdm);
                //无过户信息直接返回
                if (CollectionUtils.isEmpty(sdqghList)) {

                    log4j.info("getGhxx:sdqghList为空");

                    return resultList;
                }
                for (GxYyBdcSdqgh gxYyBdcSdqgh : sdqghList) {
                    Map resultMap = new HashMap();
                    resultMap.put("ywxtslbh", slbh);
                    resultMap.put("ywzt", ywzt);
                    resultMap.put("djzt", djzt);
                    resultMap.put("cjsj", slsj);
                    resultMap.put("cjr", slr);
                    resultMap.put("fwzl", zl);
                    resultMap.put("tdytdm", zdzhyt);
                    resultMap.put("fwytdm", dzwyt);
                    resultMap.put("tdytmc", tdytmc);
                    resultMap.put("fwytmc", fwytmc);
                    resultMap.put("bz", bz);
                    resultMap.put("xzqdm", qxdm);
                    resultMap.put("djsj", djsj);
                    resultMap.put("ysqbh", slbh);
                    resultMap.put("bdcdyh", bdcdyh);
                    resultMap.put("dw", dw);
                    resultMap.put("yw", yw);
                    resultMap.put("iszl", iszl);
                    resultMap.put("isjkq", isjkq);
                    resultMap.put("qxdm", qxdm);
                    resultMap.put("accepttime", accepttime);

                    //捞取街道
                    HashMap<String, String> queryMap = new HashMap<>();
                    queryMap.put("bdcdyh", bdcdyh);
                    // Only the first building row's STREET is used. The same value goes under both
                    // "jdxx" and "street".
                    HashMap ljzResult = queryFwljzxx(queryMap, ljzxjkglModel);
                    String street = StringUtils.EMPTY;
                    if (MapUtils.isNotEmpty(ljzResult)) {
                        List<Map> fwljzList = (List<Map>) MapUtils.getObject(ljzResult, "fwljzList", new ArrayList<>());
                        if (CollectionUtils.isNotEmpty(fwljzList)) {
                            Map ljz = fwljzList.get(0);
                            street = MapUtils.getString(ljz, "STREET", "");
                        }
                    }
                    resultMap.put("jdxx", street);
                    resultMap.put("street", street);
                    //买方
                    Map qlrmap = new HashMap();
                    qlrmap.put("xmid", xmid);
                    // qlrlb "1" selects buyers and "2" below selects sellers. Only the first
                    // person of each list is reported, and the fields stay "" when none are found.
                    qlrmap.put("qlrlb", "1");
                    List<GxYyBdcQlr> bdcQlrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(qlrmap);
                    String xkhmc = "";
                    String xkhdh = "";
                    String xsfzh = "";
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        GxYyBdcQlr qlr = bdcQlrList.get(0);
                        xkhmc = qlr.getQlrmc();
                        xkhdh = qlr.getDh();
                        xsfzh = qlr.getZjh();
                    }
                    resultMap.put("xkhmc", xkhmc);
                    resultMap.put("xkhdh", xkhdh);
                    resultMap.put("xsfzh", xsfzh);

                    //卖方
                    Map ywrmap = new HashMap();
                    ywrmap.put("xmid", xmid);
                    ywrmap.put("qlrlb", "2");
                    String ykhmc = "";
                    String ykhdh = "";
                    String ysfzh = "";
                    List<GxYyBdcQlr> bdcYwrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(ywrmap);
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        GxYyBdcQlr ywr = bdcYwrList.get(0);
                        ykhmc = ywr.getQlrmc();
                        ykhdh = ywr.getDh();
                        ysfzh = ywr.getZjh();
                    }
                    resultMap.put("ykhmc", ykhmc);
                    resultMap.put("ykhdh", ykhdh);
                    resultMap.put("ysfzh", ysfzh);
                    // Flags are the strings "0"/"1", and units are "" unless the matching branch
                    // below runs.
                    String ssfgh = "0";
                    String dsfgh = "0";
                    String qsfgh = "0";
                    String szdssfgh = "0";
                    String yxkdsfgh = "0";
                    String xsghdw = "";
                    String xdghdw = "";
                    String xqghdw = "";
                    String xgdghdw = "";
                    String xkdghdw = "";
                    String sdqghid = "";
                    // Only handled records (sfbl == 1) set a flag. Each record is one result row,
                    // so a project with water and power transfers yields two rows, each with a
                    // single flag set to "1".
                    if (gxYyBdcSdqgh.getSfbl() == 1) {
                        Integer ywlx = gxYyBdcSdqgh.getYwlx();
                        if (Constants.SDQGH_YWLX_S.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            ssfgh = "1";
                            // The five trailing arguments pick one utility type by position, and
                            // exactly one of them is "1". Their order must match the flag order
                            // used in the other branches.
                            xsghdw = applyModelService.getSdqOrg(orgMap, "1", "0", "0", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_D.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            dsfgh = "1";
                            xdghdw = applyModelService.getSdqOrg(orgMap, "0", "1", "0", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_Q.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            qsfgh = "1";
                            xqghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "1", "0", "0");
                        }
                        if (Constants.SDQGH_YWLX_DS.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            szdssfgh = "1";
                            xgdghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "0", "1", "0");
                        }
                        if (Constants.SDQGH_YWLX_KD.equals(ywlx)) {
                            sdqghid = gxYyBdcSdqgh.getId();
                            yxkdsfgh = "1";
                            xkdghdw = applyModelService.getSdqOrg(orgMap, "0", "0", "0", "0", "1");
                        }
                    }
                    Map querySqxxMap = new HashMap();
                    querySqxxMap.put("ywxtslbh", slbh);

                    List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        // If several rows share this slbh, the last one's slzt wins. If the list
                        // is non-empty but no row matches, the "slzt" key is left out rather than
                        // set to "".
                        sqxxList.forEach(sqxx -> {
                            String ywxtslbh = sqxx.getYwxtslbh();
                            if (StringUtils.equals(ywxtslbh, slbh)) {
                                resultMap.put("slzt", sqxx.getSlzt());
                            }
                        });
                    } else resultMap.put("slzt", "");

                    //过户附件信息
                    HashMap<String, String> fjmap = new HashMap<>();
                    fjmap.put("slbh", slbh);
                    fjmap.put("isuploadftp", isuploadftp);
                    HashMap fjxxResult = queryV3clxx(fjmap, fjjkglModel);
                    // A missing "data" key gives no attachments. Each entry's "fjxx" list is
                    // flattened into one list for the row.
                    JSONArray dataObj = (JSONArray) fjxxResult.get("data");
                    List<Map> fjxx = new ArrayList<>();
                    if (dataObj != null) {
                        for (int i = 0; i < dataObj.size(); i++) {
                            JSONObject data = (JSONObject) dataObj.get(i);
                            fjxx.addAll((Collection) PublicUtil.getBeanByJsonObj(data.get("fjxx"), List.class));
                        }
                    }
                    resultMap.put("fjxx", fjxx);
                    resultMap.put("ssfgh", ssfgh);
                    resultMap.put("dsfgh", dsfgh);
                    resultMap.put("qsfgh", qsfgh);
                    resultMap.put("szdssfgh", szdssfgh);
                    resultMap.put("yxkdsfgh", yxkdsfgh);
                    resultMap.put("xsghdw", xsghdw);
                    resultMap.put("xdghdw", xdghdw);
                    resultMap.put("xqghdw", xqghdw);
                    resultMap.put("xgdghdw", xgdghdw);
                    resultMap.put("xkdghdw", xkdghdw);
                    resultMap.put("xmid", xmid);
                    resultMap.put("sdqghid", sdqghid);
                    resultList.add(resultMap);

                    // Serialises and re-parses so the logged copy is separate from resultMap;
                    // removing "fjxx" here leaves the returned row untouched and keeps attachment
                    // lists out of the log.
                    Map mapForPrint = JSON.parseObject(JSON.toJSONString(resultMap));
                    mapForPrint.remove("fjxx");
                    printResultList.add(mapForPrint);
                }
            }
        }

        // Sorts by cjsj, which holds slsj. Rows with a blank slsj go last.
        listSort(resultList, "cjsj");

        log4j.info("getGhxx:resultList-->" + JSON.toJSONString(printResultList));

        return resultList;
    }

    /**
     * page is zero-based. Rows are appended to pageList, never cleared. For example, with size 10
     * and page 1, 25 rows give indices 10..19 and 15 rows give 10..14. A list of exactly 20 rows
     * falls to the second branch, and a page past the end adds nothing.
     */
    private void getPageList(List<Map> pageList, List<Map> dataList, Integer page, Integer size) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            //当前页为整页
            if (dataList.size() > (page + 1) * size) {
                for (int i = page * size; i < (page + 1) * size; i++) {
                    pageList.add(dataList.get(i));
                }
            }
            if (dataList.size() > page * size && dataList.size() <= (page + 1) * size) {
                for (int i = page * size; i < dataList.size(); i++) {
                    pageList.add(dataList.get(i));
                }
            }
        }
    }

    /**
     * list<Map>按yyyy-MM-dd比较大小排序
     *
     * @param list 排序集合
     * @param sj   比较字段
     */
    private static void listSort(List<Map> list, final String sj) {
        // Collections.sort is stable, so rows that compare equal keep their query order.
        Collections.sort(list, new Comparator<Map>() {
            @Override
            public int compare(Map map1, Map map2) {
                // A new formatter on each call, so no SimpleDateFormat is shared. parse reads only
                // the leading yyyy-MM-dd part, so "2020-01-05 10:00:00" and "2020-01-05 08:00:00"
                // compare as 0.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    String str1 = MapUtils.getString(map1, sj, "");
                    String str2 = MapUtils.getString(map2, sj, "");

                    //为空排后面
                    if (StringUtils.isBlank(str1) && StringUtils.isBlank(str2)) return 0;
                    if (StringUtils.isBlank(str1)) return 1;
                    if (StringUtils.isBlank(str2)) return -1;

                    Date dt1 = format.parse(str1);
                    Date dt2 = format.parse(str2);
                    if (dt1.getTime() < dt2.getTime()) {
                        return -1;
                    } else if (dt1.getTime() <= dt2.getTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (Exception e) {
                    log4j.error("ListSort,:{}", e);
                }
                // A parse error is logged and the pair is treated as equal.
                return 0;
            }
        });
    }

    @Override
    public Map queryTjJfxxByPage(Map map) {
        Map result = new HashMap();
        // Falls back to the first page of 10 rows when the request carries no paging parameters.
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        Page<TjJfxxTz> list = repository.selectPaging("getTjJfxxByPage", map, pageable);
        // totalNum is the full record count, not the size of this page.
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }
}
