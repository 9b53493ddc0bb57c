/*
 * Runs the PDF generators for one acceptance batch before it is pushed, choosing which ones run
 * from configuration and the application-type code. Both entry points wrap the batch number in a
 * single Push that every generator's doWork receives, and do nothing unless the property
 * sqxx.sqs.pdf.up is "true". The synchronous method reads each generator's setting through
 * HlwPzPzxService and calls the generators one after another on the caller's thread. The
 * asynchronous method reads the same keys from AppConfig, submits the eleven shared generators to
 * a thread pool and waits for all of them. In both, applyTsService.yzSqlx gates those eleven, and
 * two more generators run last, on the caller's thread, only for unit code 320900.
 */
package cn.syvatec.estateplat.olcommon.service.fjxx.impl;

import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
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
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfLqbgsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfYcDyzxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushXuanChengPdfDyhtServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfBgSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfDySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZhSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushYangZhouPdfZySqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq.PushPdfYqBdcdjsqsslServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxPdfService;
import cn.syvatec.estateplat.olcommon.util.Constants;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * @description 受理申请书文件生成推送
 */
@Service
public class FjxxPdfServiceImpl implements FjxxPdfService {
    private static final Logger LOGGER = LoggerFactory.getLogger(FjxxServiceImpl.class);
    /**
     * Only fjxxPdfYbBeforeTsdj submits work to this pool; the synchronous path never uses it.
     */
    @Autowired
    @Qualifier("pdfSaveFileExecutor")
    private ThreadPoolTaskExecutor pdfSaveFileExecutor;
    /**
     * Its yzSqlx takes a configured value and the type code, and the boolean it returns gates each
     * of the eleven configurable generators in both methods.
     */
    @Autowired
    ApplyTsService applyTsService;
    /**
     * Each generator service below exposes doWork(Push); in this class, whether it runs and in
     * what order is decided by the two entry methods.
     */
    @Autowired
    PushPdfMmhtsqsServiceImpl pushPdfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsfssServiceImpl pushPdfBdcdjsqsfssService;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    PushPdfDaclrzServiceImpl pushPdfDaclrzService;
    @Autowired
    PushPdfLqbgsqsServiceImpl pushPdfLqbgsqsServiceImpl;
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
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    PushYangZhouPdfZySqsServiceImpl pushYangZhouPdfZySqsService;
    @Autowired
    PushYangZhouPdfDySqsServiceImpl pushYangZhouPdfDySqsService;
    @Autowired
    PushYangZhouPdfBgSqsServiceImpl pushYangZhouPdfBgSqsService;
    @Autowired
    PushXuanChengPdfDySqsServiceImpl pushXuanChengPdfDySqsService;
    @Autowired
    PushXuanChengPdfDyhtServiceImpl pushXuanChengPdfDyhtService;
    @Autowired
    PushYangZhouPdfZhSqsServiceImpl pushYangZhouPdfZhSqsService;
    @Autowired
    PushPdfYqBdcdjsqsslServiceImpl pushPdfYqBdcdjsqsslService;
    @Autowired
    PushPdfBdcdjsqsSpfServiceImpl pushPdfBdcdjsqsSpfService;
    /**
     * This generator and the next are not gated by yzSqlx; they run only for unit code 320900 with
     * type code 61 or 40004002 respectively.
     */
    @Autowired
    PushPdfYcDyzxServiceImpl pushPdfYcDyzxService;
    @Autowired
    PushPdfCqxxZxServiceImpl pushPdfCqxxZxService;
    /**
     * Supplies per-generator settings to the synchronous method only; the asynchronous method
     * reads the same keys from AppConfig, so the two paths can differ if the two stores hold
     * different values.
     */
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * @param slbh 受理批次编号
     * @param sqlxdm 申请类型
     * @description 同步生成pdf
     */
    @Override
    public String fjxxPdfTbBeforeTsdj(String slbh, String sqlxdm){
        // Never reassigned, so every return gives "0000" whether or not any PDF was produced; a
        // failing generator is seen by callers only as an exception thrown out of doWork.
        String code = "0000";
        // One Push carrying just the batch number is handed to each generator in turn, so a field
        // one generator sets on it would be visible to those that run after it.
        Push push = new Push();
        push.setSlbh(slbh);

        String pdfUpYz = AppConfig.getProperty("sqxx.sqs.pdf.up");
        LOGGER.info("{}:fjxxPdfTbBeforeTsdj,pdfUpYz:{}", slbh, pdfUpYz);
        // isBlank covers null, so trim is never called on null; the match is case-sensitive after
        // trimming, e.g. " true " enables generation while "TRUE" or "1" goes straight to the
        // final return.
        if (!StringUtils.isBlank(pdfUpYz) && StringUtils.equals(pdfUpYz.trim(), "true")) {
            String pzxKey = "sqxx.sqs.pdf.up.sqxxrzda";
            // Each block reads one setting by key and asks yzSqlx whether sqlxdm matches it; a
            // true result runs that generator at once on this thread, so generators run in the
            // written order and an exception from one stops all later ones.
            String yzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,yzPzxValue);
            boolean sqxxrzdaYz = applyTsService.yzSqlx(yzPzxValue,sqlxdm);
            // Boolean.TRUE.equals on a primitive autoboxes it, so this is the same as testing
            // sqxxrzdaYz directly.
            if(Boolean.TRUE.equals(sqxxrzdaYz)){
                pushPdfDaclrzService.doWork(push);
            }
            String pzxKeybcyx = "sqxx.sqs.pdf.up.bcyx";
            String yzPzxValuebcyx = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeybcyx);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeybcyx,yzPzxValuebcyx);
            boolean bcyxYz = applyTsService.yzSqlx(yzPzxValuebcyx,sqlxdm);
            if(Boolean.TRUE.equals(bcyxYz)){
                pushPdfBcxyService.doWork(push);
            }
            String pzxKeyscdj = "sqxx.sqs.pdf.up.scdj";
            String yzPzxValuescdj = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyscdj);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeyscdj,yzPzxValuescdj);
            boolean scdjYz = applyTsService.yzSqlx(yzPzxValuescdj,sqlxdm);
            if(Boolean.TRUE.equals(scdjYz)){
                pushPdfBdcdjScdjService.doWork(push);
            }
            String pzxKeyfs = "sqxx.sqs.pdf.up.fs";
            String yzPzxValuefs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyfs);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeyfs,yzPzxValuefs);
            boolean fsYz = applyTsService.yzSqlx(yzPzxValuefs,sqlxdm);
            if(Boolean.TRUE.equals(fsYz)){
                pushPdfBdcdjsqsfssService.doWork(push);
            }
            String pzxKeykfsty = "sqxx.sqs.pdf.up.kfsty";
            String yzPzxValuekfsty = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeykfsty);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeykfsty,yzPzxValuekfsty);
            boolean kfstyYz = applyTsService.yzSqlx(yzPzxValuekfsty,sqlxdm);
            if(Boolean.TRUE.equals(kfstyYz)){
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }
            String pzxKeysh = "sqxx.sqs.pdf.up.sh";
            String yzPzxValuesh = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeysh);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeysh,yzPzxValuesh);
            boolean shYz = applyTsService.yzSqlx(yzPzxValuesh,sqlxdm);
            if(Boolean.TRUE.equals(shYz)){
                pushPdfBdcdjsqsssService.doWork(push);
            }
            String pzxKeydy = "sqxx.sqs.pdf.up.dy";
            String yzPzxValuedy = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeydy);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeydy,yzPzxValuedy);
            boolean dyYz = applyTsService.yzSqlx(yzPzxValuedy,sqlxdm);
            if(Boolean.TRUE.equals(dyYz)){
                pushPdfDyBdcdjsqsService.doWork(push);
            }
            String pzxKeydyht = "sqxx.sqs.pdf.up.dyht";
            String yzPzxValuedyht = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeydyht);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeydyht,yzPzxValuedyht);
            boolean dyhtYz = applyTsService.yzSqlx(yzPzxValuedyht,sqlxdm);
            if(Boolean.TRUE.equals(dyhtYz)){
                pushPdfDyMmhtsqsService.doWork(push);
            }
            String pzxKeyclfht = "sqxx.sqs.pdf.up.clfht";
            String yzPzxValueclfht = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyclfht);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeyclfht,yzPzxValueclfht);
            boolean clfhtYz = applyTsService.yzSqlx(yzPzxValueclfht,sqlxdm);
            if(Boolean.TRUE.equals(clfhtYz)){
                pushPdfMmhtsqsService.doWork(push);
            }
            String pzxKeyspfht = "sqxx.sqs.pdf.up.spfht";
            String yzPzxValuespfht = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyspfht);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeyspfht,yzPzxValuespfht);
            boolean spfhtYz = applyTsService.yzSqlx(yzPzxValuespfht,sqlxdm);
            if(Boolean.TRUE.equals(spfhtYz)){
                pushPdfSpfMmhtsqsService.doWork(push);
            }
            // Last of the eleven configurable blocks; the blocks are independent, so a type code
            // matching several settings runs each matching generator.
            String pzxKeyspf = "sqxx.sqs.pdf.up.spf";
            String yzPzxValuespf = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKeyspf);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKeyspf,yzPzxValuespf);
            boolean spfYz = applyTsService.yzSqlx(yzPzxValuespf,sqlxdm);
            if(Boolean.TRUE.equals(spfYz)){
                pushPdfBdcdjsqsSpfService.doWork(push);
            }
            // The unit code comes from Constants here, whereas the asynchronous method reads the
            // register.dwdm property; these two generators depend only on that code and sqlxdm,
            // not on any yzSqlx setting.
            if (StringUtils.equals("320900", Constants.register_dwdm)) {
                // StringUtils.equals is null-safe, so a null or blank sqlxdm skips both branches;
                // the two codes differ, so at most one of the two generators runs.
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "61")){
                    pushPdfYcDyzxService.doWork(push);
                }
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "40004002")){
                    pushPdfCqxxZxService.doWork(push);
                }
            }
            // Reached only when generation was switched on; the switched-off path returns the same
            // code without this end message.
            LOGGER.info("{}:fjxxPdfTbBeforeTsdj,结束生成pdf",slbh);
            return code;
        }
        return code;
    }

    /**
     * @param slbh 受理批次编号
     * @param sqlxdm 申请类型
     * @description 异步生成pdf
     */
    @Override
    public String fjxxPdfYbBeforeTsdj(String slbh, String sqlxdm) {
        // As in the synchronous method, the result is always "0000"; failures reach the caller
        // only as exceptions, including those rethrown by the wait loop below.
        String code = "0000";
        // Every submitted Runnable captures this same Push, so the pooled generators share it
        // concurrently, and the two region-specific generators receive it after they finish.
        Push push = new Push();
        push.setSlbh(slbh);
        String pdfUpYz = AppConfig.getProperty("sqxx.sqs.pdf.up");
        LOGGER.info("{}:fjxxPdfYbBeforeTsdj,pdfUpYz:{}", slbh, pdfUpYz);
        if (!StringUtils.isBlank(pdfUpYz) && StringUtils.equals(pdfUpYz.trim(), "true")) {
            // Futures are kept in submission order; when several tasks fail, the first failed one
            // in this order supplies the exception that is thrown.
            List<Future> futures = Lists.newLinkedList();

            // Gating is evaluated on the caller's thread before each submit, so only generators
            // whose setting matches sqlxdm are queued.
            boolean sqxxrzdaYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
            if (Boolean.TRUE.equals(sqxxrzdaYz)) {
                // submit returns at once and the task runs on a pool thread, so generators may
                // overlap and finish in any order, unlike the fixed sequence of the synchronous
                // method.
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfDaclrzService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean bcyxYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.bcyx"), sqlxdm);
            if (Boolean.TRUE.equals(bcyxYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBcxyService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean scdjYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.scdj"), sqlxdm);
            if (Boolean.TRUE.equals(scdjYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBdcdjScdjService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean fsYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.fs"), sqlxdm);
            if (Boolean.TRUE.equals(fsYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBdcdjsqsfssService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.kfsty"), sqlxdm);
            if (Boolean.TRUE.equals(kfstyYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBdcdjsqsKfstyService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean shYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sh"), sqlxdm);
            if (Boolean.TRUE.equals(shYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBdcdjsqsssService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean dyYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dy"), sqlxdm);
            if (Boolean.TRUE.equals(dyYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfDyBdcdjsqsService.doWork(push);
                    }
                });
                futures.add(future);
            }

            boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dyht"), sqlxdm);
            if (Boolean.TRUE.equals(dyhtYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfDyMmhtsqsService.doWork(push);
                    }
                });
                futures.add(future);
            }
            boolean clfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.clfht"), sqlxdm);
            if (Boolean.TRUE.equals(clfhtYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfMmhtsqsService.doWork(push);
                    }
                });
                futures.add(future);
            }
            boolean spfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spfht"), sqlxdm);
            if (Boolean.TRUE.equals(spfhtYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfSpfMmhtsqsService.doWork(push);
                    }
                });
                futures.add(future);
            }
            // If the pool rejects a task, submit throws here and the tasks already queued keep
            // running without being awaited.
            boolean spfYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spf"), sqlxdm);
            if (Boolean.TRUE.equals(spfYz)) {
                Future future = pdfSaveFileExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        pushPdfBdcdjsqsSpfService.doWork(push);
                    }
                });
                futures.add(future);
            }

            // 等待所有异步生成任务完成
            for (Future future : futures) {
                // Loops until each submitted task reports done, so the steps below start only
                // after every pooled generator has finished. get then rethrows an exception thrown
                // inside a task to this caller, as the synchronous method does.
                while (!future.isDone()) {
                }
                // The loop above has already seen the future done, so get does not block; it
                // returns null for a Runnable task or throws if the task failed.
                try {
                    future.get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching InterruptedException clears, then
                    // aborts, so the caller's thread still reads as interrupted.
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                } catch (ExecutionException e) {
                    // ExecutionException wraps whatever the task threw; unwrapping lets callers
                    // see the generator's own exception type, as they would from the synchronous
                    // method.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        // Throwing leaves the loop early, so later futures are not awaited and the
                        // region-specific generators below do not run.
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    // Covers any cause that is neither an unchecked exception nor an Error,
                    // wrapping it so the method needs no checked-exception declaration.
                    throw new IllegalStateException(cause);
                }
            }
            // Runs only after every pooled task finished without error, on the caller's thread;
            // the type-code rules inside match the synchronous method.
            if (StringUtils.equals("320900", AppConfig.getProperty("register.dwdm"))) {
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "61")){
                    pushPdfYcDyzxService.doWork(push);
                }
                if(StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "40004002")){
                    pushPdfCqxxZxService.doWork(push);
                }
            }
            // Not reached if any generator threw, since the exception leaves the method first.
            LOGGER.info("{}:fjxxPdfYbBeforeTsdj,结束生成pdf",slbh);
            return code;
        }
        // Switched-off path: nothing is submitted and the pool is not used.
        return code;
    }
}
