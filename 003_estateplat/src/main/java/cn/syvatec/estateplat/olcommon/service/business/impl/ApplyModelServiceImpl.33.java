package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.WlzsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.EvaluateService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlzsxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    EvaluateService evaluateService;
    @Autowired
    GxYyFwXxService fwXxService;
    @Autowired
    QueryService queryService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqxxWlzsxxService sqxxWlzsxxService;

    /**
     * Posts the developer pre-sale application and attachments to the one-window intake service.
     * Returns the raw response body, or null when the post throws.
     */
    public String transKfsSpfSqxxAndFjToDj3(String jsonStr, String slbh) {
        String result = null;
        //获取开发商预购申请信息和附件信息政务大厅接口地址
        String tsUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.url"));
        //当前系统获取的token作为一窗受理验证信息
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.kfs.spf.sqxx.token.key")));
        logger.info("传送数据给一窗受理,ApplyModelServiceImpl,transKfsSpfSqxxAndFjToDj3,tsUrl:{}", tsUrl);
        try {
            // The access token is appended straight onto the trimmed URL, so the configured URL
            // must already end where the token belongs.
            result = publicModelService.httpClientPost(jsonStr, null, tsUrl.trim() + accessToken, null, null);
        } catch (Exception e) {
            // Only for the 320400 unit, a failed send sets the transfer status for this slbh to 20
            // so the record shows as failed. Other units only log the failure.
            if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                applyTsService.updateTsSlztBySlbh(slbh, Integer.parseInt("20"));
            }
            logger.info("传送数据给{}的接口异常:{}", tsUrl, e);
        }
        return result;
    }

    /**
     * Worker for one slice of wwsqxxEntityList, meant to run in parallel with other slices sharing
     * the same latch.
     */
    public class WwsqxxInfoHandle implements Runnable {
        private CountDownLatch doneSignal;
        private List<WwsqxxEntity> wwsqxxEntityList;
        private int start;
        private int end;
        private UserAndOrganize userAndOrg;
        private String code;

        public WwsqxxInfoHandle(CountDownLatch doneSignal, List<WwsqxxEntity> wwsqxxEntityList, int start, int end, UserAndOrganize userAndOrg, String code) {
            this.doneSignal = doneSignal;
            this.wwsqxxEntityList = wwsqxxEntityList;
            this.start = start;
            this.end = end;
            this.userAndOrg = userAndOrg;
            this.code = code;
        }

        @Override
        public void run() {
            try {
                logger.info("---分线程处理开发商落库信息----start:{},end:{}", start, end);
                List<WwsqxxEntity> list = new ArrayList<WwsqxxEntity>();
                // Both start and end are inclusive, so end must be at most size minus one. A slice
                // of 0..9 holds 10 entries.
                for (int i = start; i <= end; i++) {
                    list.add(wwsqxxEntityList.get(i));
                }
                logger.info("----开发商分线程处理信息----list.size：{}", list.size());
                wwsqxxInfoListHandle(list, userAndOrg, code);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The count-down sits in finally so the waiting thread is released even when the
                // slice throws. Otherwise await would block forever.
                doneSignal.countDown();
            }
        }
    }

    @Override
    public Map selectMyPersonalShSqxxList(HashMap map) {
        Map resultMap = new HashMap();
        // Rows are the current page and records is the total count across all pages.
        Page<Map> listPage = sqxxService.selectMyPersonalShSqxxListNew(map);
        resultMap.put("sqxxList", listPage.getRows());
        resultMap.put("totalNum", listPage.getRecords());
        return resultMap;
    }

    @Override
    public Map selectBankShSqxxList(HashMap map) {
        Map resultMap = new HashMap();
        String num = "0";

        List<Map> sqxxList = sqxxService.selectBankShSqxxList(map);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The total is queried only when the current page has rows. A page past the end
            // therefore reports a total of "0" rather than the real count.
            map = PublicUtil.getTotalNum(map);
            List<Map> totalNumList = sqxxService.selectBankShSqxxList(map);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                // The first row's "num" column carries the count. A null count is reported as "0".
                num =String.valueOf( totalNumList.get(0).get("num")==null?"0":totalNumList.get(0).get("num"));
            }
        }

        resultMap.put("sqxxList", sqxxList);
        resultMap.put("totalNum", num);
        return resultMap;
    }

    /**
     * 我的批量审核个人业务列表查询方法
     */
    @Override
    public Map selectMyPlShSqxxList(HashMap hashMap) {
        Map resultMap = new HashMap();
        String num = "0";

        List<Map> sqxxlist = sqxxService.selectMyPlShSqxxList(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxlist)) {
            // One wlzsxx query runs per row. The "wlzsxxList" key is added only when that query
            // returns something.
            for (Map map : sqxxlist) {
                Map wlzsxxMap=new HashMap();
                wlzsxxMap.put("sqid",CommonUtil.formatEmptyValue(map.get("sqid")));
                List<WlzsxxEntity> wlzsxxList = sqxxWlzsxxService.selectSqxxWlzsxx(wlzsxxMap);
                if (CollectionUtils.isNotEmpty(wlzsxxList)) {
                    map.put("wlzsxxList", wlzsxxList);
                }
            }
            // The same query is rerun with the map rewritten for counting.
            hashMap = PublicUtil.getTotalNum(hashMap);
            List<Map> totalNumList = sqxxService.selectMyPlShSqxxList(hashMap);
            if (CollectionUtils.isNotEmpty(totalNumList)) {
                num =String.valueOf(totalNumList.get(0).get("num")==null?"0":totalNumList.get(0).get("num"));
            }
        }

        resultMap.put("sqxxList", sqxxlist);
        resultMap.put("totalNum", num);
        return resultMap;
    }

    @Override
    public List<SqxxModel> getSqxxModelByMapForWeChat(HashMap hashMap) {
        // The "NotTm" flag picks the query and is also passed to getJtcy, where it changes how
        // owners are loaded and decrypted.
        String sftm = CommonUtil.formatEmptyValue(hashMap.get("NotTm"));
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        List<Sqxx> sqxxList;
        //不带条码的申请信息 true
        if(StringUtils.equals("true",sftm)){
            sqxxList = sqxxService.getSqxxByMapNotTM(hashMap);
        }else {
            //有条码
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("sqid")))) {
                // When a sqid is given, every other filter in hashMap is dropped and only that
                // sqid is queried.
                HashMap sqidMap = new HashMap();
                sqidMap.put("sqid", hashMap.get("sqid"));
                sqxxList = sqxxService.getSqxxByMap(sqidMap);
            } else {
                if ("210700".equals(AppConfig.getProperty("register.dwdm"))|| StringUtils.equals("211321", AppConfig.getProperty("register.dwdm"))) {
                    // Units 210700 and 211321 add the "jz" flag to the query.
                    hashMap.put("jz", "jz");
                    sqxxList = sqxxService.getSqxxByMap(hashMap);
                } else {
                    long begin = System.currentTimeMillis();
                    sqxxList = sqxxService.getSqxxByMap(hashMap);
                    long end = System.currentTimeMillis();
                    // This is integer division, so any query under one second logs 0.
                    logger.info("申请信息查询花费时间：" + (end - begin) / 1000);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {

            // The pool has one thread per row, so a result of N rows starts N threads. It is shut
            // down in finally whether or not the tasks succeed.
            ExecutorService executorService = Executors.newFixedThreadPool(sqxxList.size());
            List<Callable<SqxxModel>> callableList = new ArrayList<>();
            for (Sqxx sqxx : sqxxList) {
                Callable<SqxxModel> callable = () -> {
                    SqxxModel sqxxModel = new SqxxModel();
                    sqxxModel.setSqxx(changeSqxxDmToMc(sqxx));
                    sqxxModel.setSlbh(sqxx.getSlbh());
                    // Additional info is loaded only when sfczzjxx is "0". Otherwise an empty
                    // SqxxZjxx is set, so callers never see null here.
                    if (StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0", sqxx.getSfczzjxx())) {
                        sqxxModel.setSqxxZjxx(sqxxService.getSqxxZjxxBySqid(sqxx.getSqid()));
                    } else {
                        sqxxModel.setSqxxZjxx(new SqxxZjxx());
                    }

                    sqxxModel.setQlrList(getJtcy(sqxx, sftm));

                    HashMap paramMap = new HashMap();
                    paramMap.put("slbh", sqxx.getSlbh());
                    List<GxYyEvaluate> gxYyEvaluateList = evaluateService.queryEvaluateByMap(paramMap);
                    if (CollectionUtils.isNotEmpty(gxYyEvaluateList)) {
                        // Only the first evaluation for the slbh is kept.
                        sqxxModel.setGxYyEvaluate(gxYyEvaluateList.get(0));
                    }
                    // The same map now holds both slbh and sqid, and that is the key set getFwxx
                    // queries by.
                    paramMap.put("sqid", sqxx.getSqid());
                    //获取房屋信息
                    GxYyFwXx fwxx = getFwxx(paramMap);
                    // 获取土地信息
                    GxYyTdxx gxYyTdxx = getTdxx(sqxx.getSqid());

                    //判断预约信息
                    GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(sqxx.getSlbh());
                    // sfyy becomes "0" when an appointment number exists and "1" otherwise.
                    if (yyxx != null && StringUtils.isNotBlank(yyxx.getYyh())) {
                        sqxxModel.setYyh(yyxx.getYyh());
                        sqxx.setSfyy("0");
                    } else {
                        sqxx.setSfyy("1");
                    }
                    //判断合同信息
                    List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                    if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                        // Only the first contract for the slbh is kept.
                        GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
                        sqxxModel.setGxYyHtxx(gxYyHtxx);
                    }
                    sqxxModel.setFwXx(fwxx);
                    sqxxModel.setGxYyTdxx(gxYyTdxx);

                    return sqxxModel;
                };

                callableList.add(callable);
            }

            try {
                long begin = System.currentTimeMillis();
                List<Future<SqxxModel>> futures = executorService.invokeAll(callableList);
                long end = System.currentTimeMillis();
                logger.info("补充申请信息及转化花费的时间：" + (end - begin) / 1000);
                // invokeAll returns futures in the same order as callableList, so the output keeps
                // the order of sqxxList. If one task threw, get throws ExecutionException at that
                // point. The returned list then holds only the models before it.
                for (Future<SqxxModel> future : futures) {
                    SqxxModel result = future.get();
                    sqxxModelList.add(result);
                }
            } catch (InterruptedException e) {
                logger.error("getSqxxModelByMapForWeChat,InterruptedException:{}", e);
                // The interrupt flag is restored so callers further up can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                logger.error("getSqxxModelByMapForWeChat,ExecutionException:{}", e);
            } finally {
                executorService.shutdown();
            }
        }

        return sqxxModelList;
    }

    /**
     * fwMap must be a HashMap or the cast throws. For fwxz, a Chinese value is treated as a name:
     * the name moves to fwxzmc and the code replaces fwxz. Any other value is treated as a code
     * and its name goes to fwxzmc. Structure, use and type codes are replaced in place by their
     * names. Values that are already Chinese, or have no dictionary match, are left unchanged.
     */
    public GxYyFwXx getFwxx(Map fwMap) {
        GxYyFwXx fwxx = fwXxService.selectFwXxByParam((HashMap) fwMap);
        if (fwxx != null) {
            //获取房屋性质
            if (StringUtils.isNotBlank(fwxx.getFwxz())) {
                if (PublicUtil.isChinese(fwxx.getFwxz())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", fwxx.getFwxz());
                    if (StringUtils.isNotBlank(dm)){
                        fwxx.setFwxzmc(fwxx.getFwxz());
                        fwxx.setFwxz(dm);
                    }
                } else {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", fwxx.getFwxz());
                    if (StringUtils.isNotBlank(mc)){
                        fwxx.setFwxzmc(mc);
                    }
                }
            }
            //获取房屋结构
            if (StringUtils.isNotBlank(fwxx.getFwjg()) && !PublicUtil.isChinese(fwxx.getFwjg())) {
                String mc = zdService.getRedisUtilsDictMcByDm("FWJG", fwxx.getFwjg());
                if (StringUtils.isNotBlank(mc)) {
                    fwxx.setFwjg(mc);
                }
            }
            //获取房屋用途
            if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                String mc = zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt());
                if (StringUtils.isNotBlank(mc)) {
                    fwxx.setFwyt(mc);
                }
            }
            //房屋类型
            if (StringUtils.isNotBlank(fwxx.getFwlx()) && !PublicUtil.isChinese(fwxx.getFwlx())) {
                String mc = zdService.getRedisUtilsDictMcByDm("FWLX", fwxx.getFwlx());
                if (StringUtils.isNotBlank(mc)) {
                    fwxx.setFwlx(mc);
                }
            }

        }
        return fwxx;
    }

    /**
     * Every owner is returned either way; only the decryption differs. When sftm is "true", the
     * owner's own ID and phone fields are decrypted with DecryptNull. Otherwise only family
     * members' ID numbers are decrypted. That happens only when sfczjtcy is "0" and sfczjtcy, sqid
     * and qlrid are all non-blank.
     */
    public List<Qlr> getJtcy(Sqxx sqxx, String sftm) {
        List<Qlr> qlrs = new ArrayList<>();
        if(StringUtils.equals("true",sftm)){
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            for (Qlr qlr : qlrList) {
                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                qlr.setDlrdh(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                qlr.setFddbrhfzrdh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                qlr.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(), Constants.AES_KEY));
                qlrs.add(qlr);
            }
        }else {
            List<Qlr> qlrList = qlrService.getQlrListBySqid(sqxx.getSqid());
            for (Qlr qlr : qlrList) {
                if (!StringUtils.isAnyBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", qlr.getSqid());
                    hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                    // Family members are always queried with sftm "N", whatever sftm this method
                    // received.
                    hashMapQlrJtgx.put("sftm", "N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        List<QlrJtcy> qlrJtcies = new ArrayList<>();
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            qlrJtcy.setJtcyzjh(AESEncrypterUtil.Decrypt(qlrJtcy.getJtcyzjh(), Constants.AES_KEY));
                            qlrJtcies.add(qlrJtcy);
                        }
                        qlr.setQlrJtcies(qlrJtcies);
                    }
                }
                qlrs.add(qlr);
            }
        }
        return qlrs;
    }

    /**
     * tdytmc is set to whatever the lookup returns, even blank. For tdsyqlx, a Chinese value is
     * swapped into tdsyqlxMc and replaced by its code, but only if a code is found. A code value
     * gets its name written to tdsyqlxMc with no blank check.
     */
    public GxYyTdxx getTdxx(String sqid) {
        GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqid);
        if (gxYyTdxx != null) {
            //获取土地用途
            if (StringUtils.isNotBlank(gxYyTdxx.getTdyt())) {
                String tdytmc = zdService.getRedisUtilsDictMcByDm("TDYT", gxYyTdxx.getTdyt());
                gxYyTdxx.setTdytmc(tdytmc);
            }
            if (StringUtils.isNotBlank(gxYyTdxx.getTdsyqlx())) {
                if (PublicUtil.isChinese(gxYyTdxx.getTdsyqlx())) {
                    String dm = zdService.getRedisUtilsDictDmByMc("SYQLX", gxYyTdxx.getTdsyqlx());
                    if (StringUtils.isNotBlank(dm)){
                        gxYyTdxx.setTdsyqlxMc(gxYyTdxx.getTdsyqlx());
                        gxYyTdxx.setTdsyqlx(dm);
                    }
                }else {
                    String mc = zdService.getRedisUtilsDictMcByDm("SYQLX", gxYyTdxx.getTdsyqlx());
                    gxYyTdxx.setTdsyqlxMc(mc);
                }
            }
        }
        return gxYyTdxx;
    }

    /**
     * 外网申请证书信息查询
     */
    public ResponseCqzxxDataEntity getWwsqCqzxxByXmid(String xmid) {
        RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
        requestCqzxxDataEntity.setXmid(xmid);
        // The interface configuration is looked up by the register unit code together with the
        // fixed key for the owner certificate query.
        String xzqydm = Constants.register_dwdm;
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
        ResponseCqzxxDataEntity responseCqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
        return responseCqzxxDataEntity;
    }
}
