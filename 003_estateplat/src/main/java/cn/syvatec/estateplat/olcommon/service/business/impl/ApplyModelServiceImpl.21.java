package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.jfxxtj.JfxxtjCheckEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfHfQrsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.jfxxtj.SfxxTjCommonService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import com.alnerex.config.AppConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
    SqxxHqService sqxxHqService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfHfQrsServiceImpl pushPdfHfQrsService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfHfDyBdcdjsqsServiceImpl pushPdfHfDyBdcdjsqsService;
    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    private List<SfxxTjCommonService> sfxxTjCommonServiceList;

    /**
     * Returns "0000" unless dwdm is 321000 and a bean is found whose comma-separated interface
     * code list contains that dwdm. If the code appears more than once, the last autoSaveSfxx
     * result is returned.
     */
    private String saveSfxx(SqxxModel sqxxModel) {
        String code = "0000";
        //扬州保存缴费信息
        if(StringUtils.equals(Constants.register_dwdm, "321000")){
            logger.info("***saveSfxx,扬州保存会签信息开始自动缴费保存");
            if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                SfxxTjCommonService sfxxTjCommonService = (SfxxTjCommonService) InterfaceCodeBeanFactory.getBean(
                        sfxxTjCommonServiceList, Constants.register_dwdm);
                if (sfxxTjCommonService != null) {
                    String[] returnCodeArray = StringUtils.split(sfxxTjCommonService.getIntetfacaCode(), ",");
                    for (String returnCode : returnCodeArray) {
                        if(StringUtils.equals(returnCode, Constants.register_dwdm)){
                            JfxxtjCheckEntity jfxxtjCheckEntity = new JfxxtjCheckEntity();
                            code = sfxxTjCommonService.autoSaveSfxx(sqxxModel,jfxxtjCheckEntity);
                        }
                    }
                }
            }
        }
        return code;
    }

    private void updataHyztPdf(String slbh, String sqlxdm, String hqfs, String sfxyns) {
        Map sqxxHqMap = new HashMap<>();
        sqxxHqMap.put("sfrz", 1);
        sqxxHqMap.put("slbh", slbh);
        List<SqxxHq> hqList = sqxxHqService.selectSqxxHqSfrzIsNull(slbh);
        HashMap wrzmap = new HashMap<>();
        wrzmap.put("slbh", slbh);
        wrzmap.put("sfrz", "1");
        int wrzcount = sqxxHqService.selectApplyHqCount(wrzmap);
        // The first batch of pushes runs only when selectSqxxHqSfrzIsNull returns rows and the
        // count with sfrz "1" is zero. updateSqxxHqSfrz runs before the pushes are queued.
        if (CollectionUtils.isNotEmpty(hqList) && wrzcount == 0) {
            sqxxHqService.updateSqxxHqSfrz(slbh);
            // One worker and a queue of one, with DiscardOldestPolicy: if a task is running and
            // one is waiting, the next submit drops the waiting task. Of the three pushes below,
            // the one queued second can be lost when the third arrives. execute() returns at once,
            // so these pushes run off the caller's thread.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());

            // All tasks in this batch share one Push, which carries only slbh.
            Push push = new Push();
            push.setSlbh(slbh);
            // Only hqfs "0" triggers the sfhq pushes.
            if (StringUtils.equals(hqfs, "0")) {
                boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.dyht"), sqlxdm);
                if (Boolean.TRUE.equals(dyhtYz)) {
                    threadPoolExecutor.execute(() -> pushPdfDyMmhtsqsService.doWork(push));
                }
                boolean dyYz = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.dy"), sqlxdm);
                if (Boolean.TRUE.equals(dyYz)) {
                    threadPoolExecutor.execute(() -> pushPdfDyBdcdjsqsService.doWork(push));
                }
                boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
                if (Boolean.TRUE.equals(kfstyYz)) {
                    threadPoolExecutor.execute(() -> pushPdfBdcdjsqsKfstyService.doWork(push));
                }
                threadPoolExecutor.shutdown();
            }
        }
        // 个人会签&&单位会签：所有人都已会签
        if (wrzcount == 0) {
            // True only for dwdm 321200 with one of the five listed sqlxdm. Only these types need
            // a filed contract before the tax push.
            boolean yzsqlxBazt=StringUtils.equals("321200", Constants.register_dwdm) && (
                    StringUtils.equals("20004004", sqlxdm)|| StringUtils.equals("20004009", sqlxdm)
                            || StringUtils.equals("20004002", sqlxdm) || StringUtils.equals("99904023", sqlxdm)
                            || StringUtils.equals("99904066", sqlxdm));

            // The tax step applies only when sfxyns is "1" in 321200. If no qlr has sfjs "1", swzt
            // is set to "3" instead of pushing.
            if(StringUtils.equals("1", sfxyns) && StringUtils.equals("321200", Constants.register_dwdm)){
                Map qlrMap = new HashMap<>(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs", "1");
                List<Qlr> qlrListYz = qlrService.selectQlrBySlbh(qlrMap);
                if(CollectionUtils.isNotEmpty(qlrListYz)){
                    if(Boolean.TRUE.equals(yzsqlxBazt)){
                        // 主流程申请信息
                        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
                        // 已备案的合同才继续推送
                        GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqxxZy.getSqid());
                        // The default is "". A missing contract or a blank baztdm means no push,
                        // and only "1" proceeds.
                        String baztdm="";
                        if (gxYyHtxx != null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())) {
                            baztdm = gxYyHtxx.getBaztdm();
                        }
                        if(StringUtils.equals(baztdm,"1")){
                            queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                        }
                    }else{
                        queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                    }
                }else{
                    sqxxService.updatSqxxSwzt(slbh, "3");
                }

            }
            // Same pool shape as above. Up to five pushes can be submitted here, so any that are
            // still queued when a later one arrives are discarded. The QRS and HfDy pair submitted
            // last is the most likely to survive.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            Push push = new Push();
            push.setSlbh(slbh);
            boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
            if (Boolean.TRUE.equals(kfstyYz)) {
                threadPoolExecutor.execute(() -> pushPdfBdcdjsqsKfstyService.doWork(push));
            }
            boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.dyht"), sqlxdm);
            if (Boolean.TRUE.equals(dyhtYz)) {
                threadPoolExecutor.execute(() -> pushPdfDyMmhtsqsService.doWork(push));
            }
            String spfhtPz = AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.spfht");
            boolean spfhtYz = applyTsService.yzSqlx(spfhtPz, sqlxdm);
            log4j.info("hywc.sqxx.sqs.pdf.up.spfht:{}，spfhtYz：{}",spfhtPz,spfhtYz);
            if (Boolean.TRUE.equals(spfhtYz)) {
                threadPoolExecutor.execute(() -> pushPdfSpfMmhtsqsService.doWork(push));
            }
            boolean dyqrsYz = applyTsService.yzSqlx(AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.qrs"), sqlxdm);
            logger.info("dyqrsYzdyqrsYzdyqrsYz==="+AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.qrs"));
            if (Boolean.TRUE.equals(dyqrsYz)) {
                threadPoolExecutor.execute(() -> pushPdfHfQrsService.doWork(push));
                threadPoolExecutor.execute(() -> pushPdfHfDyBdcdjsqsService.doWork(push));
            }
            // shutdown() stops new submits and lets queued work finish, but it does not wait for
            // that work.
            threadPoolExecutor.shutdown();
        }
    }

}
