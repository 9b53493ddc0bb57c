package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqSwhytsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestWwsqSwhytsEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBcxyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsSpfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsfssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfCqxxZxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDaclrzServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfYcDyzxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    PushPdfMmhtsqsServiceImpl pushPdfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsfssServiceImpl pushPdfBdcdjsqsfssService;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    PushPdfDaclrzServiceImpl pushPdfDaclrzService;

    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfBcxyServiceImpl pushPdfBcxyService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;
    @Autowired
    PushPdfYcDyzxServiceImpl pushPdfYcDyzxService;
    @Autowired
    PushPdfCqxxZxServiceImpl pushPdfCqxxZxService;
    @Autowired
    PushPdfBdcdjsqsSpfServiceImpl pushPdfBdcdjsqsSpfService;
    @Autowired
    @Qualifier("uploadFileExecutor")
    private ThreadPoolTaskExecutor uploadFileExecutor;

    @Override
    public void createSqxxSqsPdf(String slbh, String sqlxdm) {
        // One Push instance, carrying only slbh, is handed to every generator task below. These
        // tasks may run at the same time on uploadFileExecutor.
        Push push = new Push();
        push.setSlbh(slbh);
        logger.info("开始生成pdf" + slbh);
        // Holds only the tasks actually submitted. If no check passes, the list stays empty and
        // the wait loop below is skipped.
        List<Future> futures = Lists.newLinkedList();
        // Each PDF type is generated only when yzSqlx accepts sqlxdm against that type's own
        // config property. A type whose check fails adds no task.
        boolean sqxxrzdaYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
        if (Boolean.TRUE.equals(sqxxrzdaYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDaclrzService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean bcyxYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.bcyx"), sqlxdm);
        if (Boolean.TRUE.equals(bcyxYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBcxyService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean scdjYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(scdjYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjScdjService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean fsYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.fs"), sqlxdm);
        if (Boolean.TRUE.equals(fsYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsfssService.doWork(push);
                }
            });
            futures.add(future);
        }
        boolean kfstyYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.kfsty"), sqlxdm);
        if (Boolean.TRUE.equals(kfstyYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsKfstyService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean shYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sh"), sqlxdm);
        if (Boolean.TRUE.equals(shYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsssService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean dyYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dy"), sqlxdm);
        if (Boolean.TRUE.equals(dyYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDyBdcdjsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean dyhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dyht"), sqlxdm);
        if (Boolean.TRUE.equals(dyhtYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfDyMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean clfhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.clfht"), sqlxdm);
        if (Boolean.TRUE.equals(clfhtYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean spfhtYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spfht"), sqlxdm);
        if (Boolean.TRUE.equals(spfhtYz) ){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfSpfMmhtsqsService.doWork(push);
                }
            });
            futures.add(future);
        }

        boolean spfYz = yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spf"), sqlxdm);
        if (Boolean.TRUE.equals(spfYz)){
            Future future = uploadFileExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    pushPdfBdcdjsqsSpfService.doWork(push);
                }
            });
            futures.add(future);

        }

        // 等待所有生成任务完成
        for(Future future:futures){
            // This blocks the calling thread until every submitted task reports done. isDone() is
            // also true for a task that threw or was cancelled, so a failed generator still ends
            // the wait. Its exception is never read here, and the method returns normally.
            while (!future.isDone()){

            }
        }
        logger.info("结束生成pdf" + slbh);
    }

    /**
     * 传送申请书PDF到登记系统
     */
    @Override
    public String transSqxxSqsPdfToDj(String slbh, String sqlxdm) {
        logger.info("slbh:{}传送数据给transSqxxSqsPdfToDj sqlxdm:{} ", slbh, sqlxdm);
        String code = "0000";  //设置0000表示传输正常
        // The whole transfer runs only when sqxx.sqs.pdf.up is exactly "true" after trimming. In
        // every other case nothing is generated or sent, and "0000" is still returned.
        if(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.sqs.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.sqs.pdf.up").trim(), "true")){
            // createSqxxSqsPdf returns only after all of its tasks are done, so the steps below
            // always follow PDF generation.
            createSqxxSqsPdf(slbh, sqlxdm);

            String acceptanceVersion = AppConfig.getProperty("acceptance.version");
            // Attachment transfer is done only for acceptance.version "v3", after trimming.
            if(StringUtils.isNotBlank(acceptanceVersion) && StringUtils.equals(acceptanceVersion.trim(), "v3")){
                applyFjModelService.transDjFj(slbh, "");
            }

            // The second check of sqxx.sqs.pdf.up is always true inside this branch. register.dwdm
            // must equal "320900" exactly, with no trimming. These two PDFs run synchronously on
            // the caller's thread, not on the executor.
            if(StringUtils.equals("320900", AppConfig.getProperty("register.dwdm")) && StringUtils.isNotBlank(AppConfig.getProperty("sqxx.sqs.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.sqs.pdf.up").trim(), "true")){
                Push push = new Push();
                push.setSlbh(slbh);
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "61")){
                    pushPdfYcDyzxService.doWork(push);
                }
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "40004002")){
                    pushPdfCqxxZxService.doWork(push);
                }
            }



        }
        // Always "0000". The result of generation or transfer never changes it.
        return code;
    }

    @Override
    public Map transSwhytsToDj(String slbh){
        Map resultMap =new HashMap();
        logger.info("推送税务核验推送到登记系统SLBH：{}",slbh);
        String code = "0001";// 默认设置0001表示传输异常
        // A blank slbh skips the whole push and returns code "0001".
        if (StringUtils.isNotBlank(slbh)) {
            // This value is always overwritten below by "0000" or "260002" once the push has been
            // tried.
            code = "0000";
            // 查询申请信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String swzt = "";
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first record's swzt is used. If no records are found, swzt stays "" and
                // the push is still sent with an empty status.
                swzt = sqxxList.get(0).getSwzt();
                // 税务状态3转为推送状态1，4转为推送状态0
                if (StringUtils.equals(swzt, "3")) {
                    swzt = "1";
                } else if (StringUtils.equals(swzt, "4")) {
                    swzt = "0";
                }
            } else {
                logger.error("申请信息为空 推送税务核验推送到登记系统SLBH：{}", slbh);
            }

            RequestWwsqSwhytsEntity wwsqSwhytsEntity = new RequestWwsqSwhytsEntity();
            RequestWwsqSwhytsDataEntity wwsqSwhytsDataEntity = new RequestWwsqSwhytsDataEntity();
            // 转化附件信息
            List<RequestInitFjxxDataEntity> fjxx = zhSwhytsFjxx(slbh, "995");
            wwsqSwhytsDataEntity.setFjxx(fjxx);// 设置转化后的附件信息
            wwsqSwhytsDataEntity.setWszt(swzt);// 设置推送状态值
            // 设置业务号
            wwsqSwhytsDataEntity.setYwh(slbh);
            wwsqSwhytsEntity.setData(wwsqSwhytsDataEntity);
            boolean flag = false;
            // 推送税务核验
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.swhyts.url"));

            String token = AppConfig.getProperty("wwsq.ts.swhyts.token.key");
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(token));
            logger.info("推送税务核验推送到登记系统");
            // The access token is appended directly to the trimmed URL with no separator. The
            // configured URL must therefore end exactly where the token value belongs.
            String rtnStr =publicModelService.httpClientPost(JSON.toJSONString(wwsqSwhytsEntity),null,queryUrl.trim() + accessToken,null,null);
            logger.info("推送税务核验推送到登记系统结果：{}",rtnStr);

            // A non-JSON reply, or a null head or data, counts as failure.
            if(PublicUtil.isJson(rtnStr)){
                ResponseFjxxEntity responseEntity = JSON.parseObject(rtnStr, ResponseFjxxEntity.class);
                if(responseEntity!=null&&responseEntity.getHead()!=null&&responseEntity.getData()!=null){
                    String msg =responseEntity.getData().getMsg();
                    // Success requires data.msg to be exactly "success", case-sensitive. Any other
                    // message leads to "260002".
                    if(StringUtils.equals("success",msg)){
                        flag = true;
                    }
                }
            }
            if(flag) {
                code = "0000";
            }else {
                logger.error("推送税务核验推送到登记系统ERROR:{} RESULT:{}", slbh,rtnStr);
                // "260002" marks a push that was sent but not confirmed, unlike "0001" for a blank
                // slbh.
                code = "260002";
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

}
