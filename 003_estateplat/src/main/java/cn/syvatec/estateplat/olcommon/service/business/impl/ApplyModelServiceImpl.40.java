package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjGhxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcQlrService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQlr;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;

    @Autowired
    FjService fjService;

    @Autowired
    Repo repository;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    GxYyBdcXmService gxYyBdcXmService;

    @Autowired
    GxYyBdcQlrService gxYyBdcQlrService;

    @Override
    public Map queryGhxxList(Map map, String orgName) {
        HashMap queryParam = Maps.newHashMap();
        queryParam.put("slbh", CommonUtil.formatEmptyValue(map.get("slbh")));
        queryParam.put("ywrmc", CommonUtil.formatEmptyValue(map.get("xkhmc")));
        // The owner filter comes from orgName, not from the request map.
        queryParam.put("qlrmc", orgName);
        queryParam.put("zl", CommonUtil.formatEmptyValue(map.get("fwzl")));
        queryParam.put("consno", CommonUtil.formatEmptyValue(map.get("consno")));
        queryParam.put("slzt", CommonUtil.formatEmptyValue(map.get("slzt")));
        queryParam.put("djksrq", CommonUtil.formatEmptyValue(map.get("djksrq")));
        queryParam.put("djjsrq", CommonUtil.formatEmptyValue(map.get("djjsrq")));
        queryParam.put("ghksrq", CommonUtil.formatEmptyValue(map.get("ghksrq")));
        queryParam.put("ghjsrq", CommonUtil.formatEmptyValue(map.get("ghjsrq")));
        // This cast requires qxdm to be a String or absent. A comma list such as "a,b" becomes two
        // district codes, and a blank value gives an empty list.
        String qxdm = (String) map.get("qxdm");
        List<String> qxdmList = new ArrayList<>();
        if (StringUtils.isNotBlank(qxdm)) {
            qxdmList = Arrays.asList(qxdm.split(","));
        }
        queryParam.put("qxdmList", qxdmList);
        queryParam.put("page", CommonUtil.formatEmptyValue(map.get("page")));
        queryParam.put("size", CommonUtil.formatEmptyValue(map.get("size")));
        String czr = CommonUtil.formatEmptyValue(map.get("czr"));
        String isDetail = CommonUtil.formatEmptyValue(map.get("isDetail"));
        // czr filters the query as sdqczr here and also filters the fetched rows again below.
        queryParam.put("sdqczr", czr);
        Pageable pageable = PublicUtil.getPageable(queryParam);
        // Falls back to the first page with 10 rows when no paging can be built from the
        // parameters.
        if (pageable == null) {
            pageable = new PageRequest(0, 10);
        }
        logger.info("易家过户信息查询参数为："+JSON.toJSONString(queryParam));
        logger.info("易家过户信息查询分页参数为"+JSON.toJSONString(pageable));

        Page<YjQueryGhxx> listPage = repository.selectPaging("getGhxxByParamByPage", queryParam, pageable);
        List<YjQueryGhxx> ghxxList = listPage.getRows();
        List<YjQueryGhxx> returnGhxxList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(ghxxList)) {
            // One thread per row on the page, so every row is filled in at the same time. An empty
            // page skips this block, and the response then carries an empty list.
            ExecutorService executorService = Executors.newFixedThreadPool(ghxxList.size());
            List<Callable<YjQueryGhxx>> callableList = new ArrayList<Callable<YjQueryGhxx>>();
            for (YjQueryGhxx ghxx : ghxxList) {
                // Each task changes the row object it was given and returns that same object. The
                // rows in ghxxList are therefore filled in as well, which the operator filter and
                // the else branch below depend on.
                Callable<YjQueryGhxx> callable = () -> {
                    ghxx.setDjzt(zdService.getRedisUtilsDictMcByDm("QSZT", ghxx.getDjzt()));
                    ghxx.setYwzt(zdService.getRedisUtilsDictMcByDm("AJZT", ghxx.getYwzt()));
                    ghxx.setFwytmc(zdService.getRedisUtilsDictMcByDm("FWYT", ghxx.getDzwyt()));
                    ghxx.setTdytmc(zdService.getRedisUtilsDictMcByDm("TDYT", ghxx.getZdzhyt()));
                    //查询权利人
                    Map qlrmap = Maps.newHashMap();
                    qlrmap.put("xmid", ghxx.getXmid());
                    // Category "1" fills the x-prefixed fields. The query below with "2" fills the
                    // y-prefixed fields.
                    qlrmap.put("qlrlb", "1");
                    List<GxYyBdcQlr> bdcQlrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(qlrmap);
                    if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                        StringBuilder xkhmc = new StringBuilder();
                        StringBuilder xsfzh = new StringBuilder();
                        StringBuilder xkhdh = new StringBuilder();
                        bdcQlrList.forEach(gxYyBdcQlr -> {
                            if (StringUtils.isNotBlank(gxYyBdcQlr.getQlrmc())) {
                                xkhmc.append(gxYyBdcQlr.getQlrmc()).append(",");
                            }
                            if (StringUtils.isNotBlank(gxYyBdcQlr.getZjh())) {
                                xsfzh.append(gxYyBdcQlr.getZjh()).append(",");
                            }
                            if (StringUtils.isNotBlank(gxYyBdcQlr.getDh())) {
                                xkhdh.append(gxYyBdcQlr.getDh()).append(",");
                            }
                        });
                        // Cuts off the trailing comma, so "A,B," becomes "A,B". If no name was
                        // appended, lastIndexOf returns -1 and the result is an empty string.
                        ghxx.setXkhmc(StringUtils.substring(xkhmc.toString(), 0, xkhmc.lastIndexOf(",")));
                        ghxx.setXsfzh(StringUtils.substring(xsfzh.toString(), 0, xsfzh.lastIndexOf(",")));
                        ghxx.setXkhdh(StringUtils.substring(xkhdh.toString(), 0, xkhdh.lastIndexOf(",")));
                    }

                    Map ywrmap = new HashMap<>();
                    ywrmap.put("xmid", ghxx.getXmid());
                    ywrmap.put("qlrlb", "2");
                    List<GxYyBdcQlr> bdcYwrList = gxYyBdcQlrService.queryGxYySdqBdcQlrList(ywrmap);
                    if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                        StringBuilder ykhmc = new StringBuilder();
                        StringBuilder ysfzh = new StringBuilder();
                        StringBuilder ykhdh = new StringBuilder();
                        if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                            bdcYwrList.forEach(gxYyBdcQlr -> {
                                if (StringUtils.isNotBlank(gxYyBdcQlr.getQlrmc())) {
                                    ykhmc.append(gxYyBdcQlr.getQlrmc()).append(",");
                                }
                                if (StringUtils.isNotBlank(gxYyBdcQlr.getZjh())) {
                                    ysfzh.append(gxYyBdcQlr.getZjh()).append(",");
                                }
                                if (StringUtils.isNotBlank(gxYyBdcQlr.getDh())) {
                                    ykhdh.append(gxYyBdcQlr.getDh()).append(",");
                                }
                            });
                        }
                        ghxx.setYkhmc(StringUtils.substring(ykhmc.toString(), 0, ykhmc.lastIndexOf(",")));
                        ghxx.setYsfzh(StringUtils.substring(ysfzh.toString(), 0, ysfzh.lastIndexOf(",")));
                        ghxx.setYkhdh(StringUtils.substring(ykhdh.toString(), 0, ykhdh.lastIndexOf(",")));
                    }
                    //查询水电气过户信息
                    Map sdqghMap = new HashMap<>();
                    sdqghMap.put("slbh", ghxx.getYwxtslbh());
                    List<String> ywlxList = Lists.newArrayList();
                    // Each later match overwrites ywlx. An orgName that contains both "水" and "气"
                    // ends up filtering on "3". "网络" adds a separate list filter for 4 and 5. If
                    // nothing matches, sdqghMap carries only slbh.
                    if (StringUtils.isNotBlank(orgName)) {
                        if (orgName.contains("水")) {
                            sdqghMap.put("ywlx", "1");
                        }
                        if (orgName.contains("电力")) {
                            sdqghMap.put("ywlx", "2");
                        }
                        if (orgName.contains("气")) {
                            sdqghMap.put("ywlx", "3");
                        }
                        if (orgName.contains("网络")) {
                            ywlxList.add("4");
                            ywlxList.add("5");
                            sdqghMap.put("ywlxList", ywlxList);
                        }
                    }
                    List<YjGhxxEntity> yjGhxxEntityList1 = Lists.newArrayList();
                    List<GxYyBdcSdqgh> sdqghList = gxYyBdcXmService.getSdqghxx(sdqghMap);
                    for (GxYyBdcSdqgh gxYyBdcSdqgh : sdqghList) {
                        YjGhxxEntity yjGhxxEntity1 = new YjGhxxEntity();
                        // sfgh stays "0" unless ywlx matches one of the five known types below.
                        yjGhxxEntity1.setSfgh("0");
                        // Only entries with sfbl equal to 1 produce output. Entries with other
                        // values add nothing to ghxxList.
                        if (gxYyBdcSdqgh.getSfbl().intValue() == 1) {
                            Integer ywlx = gxYyBdcSdqgh.getYwlx();
                            logger.info("根据sdqghid获取单位 sdqghid ==" + gxYyBdcSdqgh.getId());
                            List<Sqxx> sqxxList = gxYyBdcXmService.querySqxxList(gxYyBdcSdqgh.getId());
                            for (Sqxx sqxx : sqxxList) {
                                if (sqxx != null) {
                                    logger.info("根据sdqghid获取单位 sqxx =="+ JSON.toJSONString(sqxx));
                                    Map paramMap = new HashMap<>();
                                    paramMap.put("slbh", sqxx.getSlbh());
                                    List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramMap);
                                    // When no row matches the slbh, an empty record is used
                                    // instead. The setters below then copy its unset fields.
                                    GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
                                    if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)) {
                                        gxYySqxxGhxx = gxYySqxxGhxxList.get(0);
                                        ghxx.setHh2(gxYySqxxGhxx.getHh2());
                                        ghxx.setHh3(gxYySqxxGhxx.getHh3());
                                    }
                                    //水
                                    if (Constants.SDQGH_YWLX_S.equals(ywlx)) {
                                        yjGhxxEntity1.setYwlx(String.valueOf(ywlx));
                                        yjGhxxEntity1.setYwlxmc("水");
                                        yjGhxxEntity1.setSfgh("1");
                                        if (gxYySqxxGhxx != null) {
                                            ghxx.setSfhh(gxYySqxxGhxx.getSfhh());
                                        }
                                        ghxx.setHh2(gxYySqxxGhxx.getHh2());
                                        ghxx.setHh3(gxYySqxxGhxx.getHh3());
                                    }
                                    //电
                                    if (Constants.SDQGH_YWLX_D.equals(ywlx)) {
                                        yjGhxxEntity1.setYwlx(String.valueOf(ywlx));
                                        yjGhxxEntity1.setYwlxmc("电");
                                        yjGhxxEntity1.setSfgh("1");
                                        if (gxYySqxxGhxx != null) {
                                            ghxx.setDfhh(gxYySqxxGhxx.getDfhh());
                                            ghxx.setHh2(gxYySqxxGhxx.getHh2());
                                            ghxx.setHh3(gxYySqxxGhxx.getHh3());
                                        }
                                        ghxx.setDyzt(gxYySqxxGhxx.getDyzt());
                                    }
                                    //气
                                    if (Constants.SDQGH_YWLX_Q.equals(ywlx)) {
                                        yjGhxxEntity1.setYwlx(String.valueOf(ywlx));
                                        yjGhxxEntity1.setYwlxmc("气");
                                        yjGhxxEntity1.setSfgh("1");
                                        if (gxYySqxxGhxx != null) {
                                            ghxx.setQfhh(gxYySqxxGhxx.getQfhh());
                                        }
                                    }
                                    //数字电视
                                    if (Constants.SDQGH_YWLX_DS.equals(ywlx)) {
                                        yjGhxxEntity1.setYwlx(String.valueOf(ywlx));
                                        yjGhxxEntity1.setYwlxmc("数字电视");
                                        yjGhxxEntity1.setSfgh("1");
                                        ghxx.setSzdshhi(gxYySqxxGhxx.getSzdshhi());
                                        ghxx.setSzdshhii(gxYySqxxGhxx.getSzdshhii());
                                        ghxx.setSzdshhiii(gxYySqxxGhxx.getSzdshhiii());
                                        ghxx.setGdhh(gxYySqxxGhxx.getGdhh());
                                    }
                                    //宽带
                                    if (Constants.SDQGH_YWLX_KD.equals(ywlx)) {
                                        yjGhxxEntity1.setYwlx(String.valueOf(ywlx));
                                        yjGhxxEntity1.setYwlxmc("有线宽带");
                                        yjGhxxEntity1.setSfgh("1");
                                        ghxx.setYxdshhi(gxYySqxxGhxx.getYxdshhi());
                                        ghxx.setYxdshhii(gxYySqxxGhxx.getYxdshhii());
                                        ghxx.setYxdshhiii(gxYySqxxGhxx.getYxdshhiii());
                                        ghxx.setGdhh(gxYySqxxGhxx.getGdhh());
                                    }
                                    // One entity is created per transfer entry and reused for each
                                    // sqxx. Every pass overwrites its fields and adds the same
                                    // object to the list again.
                                    yjGhxxEntity1.setGhid(gxYyBdcSdqgh.getId());
                                    yjGhxxEntity1.setGhdw(sqxx.getQlrmc());
                                    yjGhxxEntity1.setCzr(sqxx.getSdqczr());
                                    yjGhxxEntity1.setSlzt(String.valueOf(sqxx.getSlzt()));
                                    yjGhxxEntity1.setTjyy(sqxx.getTjyy());
                                    yjGhxxEntity1.setBclyy(sqxx.getBclyy());
                                    yjGhxxEntity1.setSqid(sqxx.getSqid());
                                    yjGhxxEntityList1.add(yjGhxxEntity1);
                                }
                            }
                        }
                    }
                    //封装过户信息
                    ghxx.setGhxxList(yjGhxxEntityList1);
                    // Attachments are fetched only when this row has transfer entries and isDetail
                    // is exactly "true". Otherwise fjxx is left as it was.
                    if (CollectionUtils.isNotEmpty(sdqghList) && StringUtils.equals("true", isDetail)) {
                        //查询附件信息
                        String fjjkgjz = "wwsq.query.V3clxx.url";
                        JkglModel fjjkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, fjjkgjz);
                        HashMap<String, String> fjmap = new HashMap<String, String>();
                        fjmap.put("xmid", ghxx.getXmid());
                        logger.info("根据xmid获取附件信息 fjmap =="+JSON.toJSONString(fjmap));
                        HashMap fjxxResult = applyQueryService.queryV3clxx(fjmap, fjjkglModel);
                        JSONArray dataObj = (JSONArray) fjxxResult.get("data");
                        List<Map> fjxx = new ArrayList<Map>();
                        if (dataObj != null) {
                            // Each element's fjxx list is appended, so attachments from all
                            // returned items end up in one flat list.
                            for (int i = 0; i < dataObj.size(); i++) {
                                JSONObject data = (JSONObject) dataObj.get(i);
                                fjxx.addAll((Collection) PublicUtil.getBeanByJsonObj(data.get("fjxx"), List.class));
                            }
                        }
                        ghxx.setFjxx(fjxx);
                    }
                    return ghxx;
                };
                callableList.add(callable);
            }
            try {
                long begin = System.currentTimeMillis();
                // invokeAll blocks until every task has finished. The futures come back in
                // submission order, so the result list keeps the page's row order.
                List<Future<YjQueryGhxx>> futures = executorService.invokeAll(callableList);
                long end = System.currentTimeMillis();
                // Integer division gives whole seconds. For example, 1500 ms is logged as 1.
                logger.info("补充过户信息及转化花费的时间：" + (end - begin) / 1000);
                for (Future future : futures) {
                    YjQueryGhxx result = (YjQueryGhxx) future.get();
                    returnGhxxList.add(result);
                }
                executorService.shutdown();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see the interruption. After
                // either failure, returnGhxxList may hold only part of the rows. Without an
                // operator filter it is replaced by ghxxList anyway.
                logger.error("queryGhxxList,InterruptedException:{}", e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                logger.error("queryGhxxList,ExecutionException:{}", e);
            }
            // This filter runs on the current page only. The page, total and records values
            // returned below still describe the unfiltered query, so a page can hold fewer rows
            // than pageSize.
            if (StringUtils.isNotBlank(czr)) {
                // keep only the records whose first transfer entry lists the operator
                returnGhxxList.clear();
                for (YjQueryGhxx ghxx : ghxxList) {
                    List<YjGhxxEntity> yjGhxxEntityList = ghxx.getGhxxList();
                    if (CollectionUtils.isNotEmpty(yjGhxxEntityList)) {
                        YjGhxxEntity yjGhxxEntity = yjGhxxEntityList.get(0);
                        String queryczr = yjGhxxEntity.getCzr();
                        if (StringUtils.isNotBlank(queryczr)) {
                            // The operator must exactly match one comma-separated entry. For
                            // example, "zhang,li" matches czr "li" but not "zha".
                            List czrList = Arrays.asList(queryczr.split(","));
                            if (czrList.contains(czr)) {
                                returnGhxxList.add(ghxx);
                            }
                        }
                    }
                }
            } else {
                // Returns the original page list. Its rows were already filled in place by the
                // tasks, so results from the futures are not needed here.
                returnGhxxList = ghxxList;
            }
        }
        Map ghxxMap = new HashMap<>();
        ghxxMap.put("ghxx", returnGhxxList);
        ghxxMap.put("page", listPage.getPage());
        ghxxMap.put("itemSize", listPage.getItemSize());
        ghxxMap.put("total", listPage.getTotal());
        ghxxMap.put("pageSize", listPage.getPageSize());
        ghxxMap.put("records", listPage.getRecords());
        // "0000" is returned for every call that reaches this point, including empty pages.
        ghxxMap.put("code", "0000");
        return ghxxMap;
    }

    /**
     * Requires ghxxObj to already hold a modifiable list under "fjxx". The uploaded attachments
     * are appended to it.
     */
    private void setUploadFjxx(Map ghxxObj, String sqid) {
        List<Map> fjxx = (List<Map>) ghxxObj.get("fjxx");
        fjxx.addAll(getUploadFjxx(sqid));
    }

    /**
     * Returns an empty list when the sqid has no attachments. Each attachment is wrapped as clmc
     * plus a one-element clnr list, matching the shape of the query attachments.
     */
    private List<Map> getUploadFjxx(String sqid) {
        Map fjMap = new HashMap<>();
        fjMap.put("sqid", sqid);
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjMap);
        List<Map> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx : fjxxList) {
                Map map = new HashMap<>();
                map.put("clmc", fjxx.getFilemc());
                List<Map> clnrMapList = new ArrayList<>();
                Map clnrMap = new HashMap<>();
                // The link is built from the configured olcommon.url with the attachment's fjid.
                clnrMap.put("fjurl", AppConfig.getPlaceholderValue(AppConfig.getProperty("olcommon.url")) + "/api/v2/applyModel/showFjPic?fjid=" + fjxx.getFjid());
                clnrMap.put("fjmc", fjxx.getFjmc());
                clnrMapList.add(clnrMap);
                map.put("clnr", clnrMapList);
                list.add(map);
            }
        }
        return list;
    }

    @Override
    public Map shGhxx(Map map) {
        Map resultMap = new HashMap<>();
        gxYyBdcQlrService.updateGxYySdqBdcQlr(map);
        resultMap.put("code", "0000");
        return resultMap;
    }

    /**
     * Requires model's sqxx and qlrList to be non-null. All parties are saved in a single batch
     * after numbering.
     */
    private void saveQlrxx(SqxxModel model) {
        Integer qlrsxh = 0;
        Integer ywrsxh = 0;
        List<Qlr> qlrList = new ArrayList<>();
        for (Qlr qlr : model.getQlrList()) {
            qlr.setSqid(model.getSqxx().getSqid());
            qlr.setSlbh(model.getSqxx().getSlbh());
            // Types "1" and "2" are numbered separately, each from 1. For example, types 1, 2, 1
            // get sxh 1, 1, 2. Any other type keeps its existing sxh.
            if (StringUtils.equals("1", qlr.getQlrlx())) {
                qlr.setSxh((++qlrsxh).toString());
            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                qlr.setSxh((++ywrsxh).toString());
            }
            Qlr q = assemblingQlr(qlr);
            qlrList.add(q);
        }
        qlrService.saveQlrBatch(qlrList);
    }

}
