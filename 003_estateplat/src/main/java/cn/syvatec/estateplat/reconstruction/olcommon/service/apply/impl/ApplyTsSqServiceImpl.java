/*
 * Pushes an online application, identified by its acceptance number slbh, to the registration
 * system and records the outcome. transSqxxToAcceptance first calls yzTransSqxxToDj, which checks
 * the application rows against their Sqlx flags and SqxxHq rows and then marks them with status
 * 12. Only on code 0000 does it go on: assembleSqxxData turns each Sqxx row into a request entity
 * carrying tax, house, contract, transfer and party data, and transAcceptanceFj adds attachment
 * entries that hold download URLs. transSqxxAndFjToAcceptance posts the JSON to an endpoint looked
 * up by region code, transPublicMethod writes the reply back onto the Sqxx rows, and tsWdxx sends
 * an in-site message. UpdateFjxx reuses transAcceptanceFj and transPublicMethod to resend only the
 * attachments.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.ApplyModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequerstInitSqxxEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequestInitSqxxAppDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequestInitSqxxAppFjxxEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequestInitSqxxAppHsxxmsDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequestInitSqxxAppHsxxsEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResqueryUpdateFjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResquestInitSqxxAppDyxxEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResquestInitSqxxAppFjClnrEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResquestInitSqxxAppQlrJtcyEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResquestInitSqxxAppQlrsEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.ResponseInitSqxxAppData;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyQuerySwxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.model.NtJsyjskxxHsxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsSqServiceImpl implements ApplyTsSqService {
    /**
     * Two loggers are kept. This log4j logger serves the assembly, transport and reply-handling
     * methods. The slf4j logger below serves validation and the attachment lookups in UpdateFjxx.
     */
    Logger logger = Logger.getLogger(ApplyTsSqServiceImpl.class);
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyTsSqServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    ZdService zdService;
    @Autowired
    QlrService qlrService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    GxYyWdxxService gxYyWdxxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    /**
     * Injected as the concrete implementation class. It supplies the house record that
     * assembleSqxxData reads by slbh and sqid.
     */
    @Autowired
    ApplyModelServiceImpl applyModelService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    HtxxService htxxService;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Autowired
    ApplyQuerySwxxService applyQuerySwxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    ApplySlztForOtherService applySlztForOtherService;
    /**
     * Used only through yzSqlx, which decides whether the fixed acceptor name is blanked for a
     * given sqxxly.
     */
    @Autowired
    ApplyTsService applyTsService;

    /**
     * Resolves an interface address and access token from a region code and a key. The create push
     * and the attachment push use different keys.
     */
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;
    /**
     * Used as the fallback source of sqdjlx when the djyy dictionary gives none.
     */
    @Autowired
    private GxYyZdSqlxService gxYyZdSqlxService;


    /**
     * 网上申请在登记系统进行创建
     */
    @Override
    public Map transSqxxToAcceptance(String slbh) {

        // The map carries a single "code" entry back to the caller.
        Map recall = new HashMap();
        // This initial value is replaced straight away by the validation result.
        String code = "200725";

        /** 检验上传网上申请创建项目登记系统关键信息 */
        code = yzTransSqxxToDj(slbh);

        // Any validation result other than 0000 is logged with slbh, and the method returns before
        // anything is assembled or sent.
        if (!StringUtils.equals("0000",code)){
            log4j.info("{}:applyTsService.beforeTrans CODE: {}",slbh,code);
            recall.put("code","0000");
            return recall;
        }

        /** 如果合法性都通过，则传申请信息登记系统 */
        if (StringUtils.equals("0000",code) && StringUtils.isNotBlank(slbh)) {
            //1.获取推送到登记系统附件信息
            if(StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) && StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(),"v3")){
                // Only when acceptance.version is "v3" after trimming are the attachments first
                // handed to applyFjModelService.transDjFj. In every case the attachment list built
                // below is still sent with the payload.
                applyFjModelService.transDjFj(slbh,"");
            }
            //2.封装推送登记系统申请信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbhNt(slbh);
            // If this query returns no rows, code keeps the 0000 from validation and no push or
            // message happens. Validation used getSqidsBySlbh while this uses getSqidsBySlbhNt.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                RequerstInitSqxxEntity requerstInitSqxxEntity = new RequerstInitSqxxEntity();
                // Each Sqxx row becomes one entry in the list, in the order the query returned
                // them.
                List<RequestInitSqxxAppDataEntity> requestInitSqxxAppDataEntityList = assembleSqxxData(sqxxList);
                requerstInitSqxxEntity.setSqxx(requestInitSqxxAppDataEntityList);
                //封装
                requerstInitSqxxEntity.setFjxx(transAcceptanceFj(slbh, null, sqxxList.get(0).getQydm()));
                String jsonStr = JSON.toJSONString(requerstInitSqxxEntity);

                // 附件及申请信息推送至ts
                String result = transSqxxAndFjToAcceptance(jsonStr,slbh,sqxxList.get(0).getQydm());

                //3.发送请求推送到登记系统
                Boolean isTsSuccess = false;
                // If PublicUtil.isJson rejects the reply, code keeps the validation value 0000 but
                // isTsSuccess stays false, so the message reports failure.
                if(PublicUtil.isJson(result)){
                    // transPublicMethod also rewrites slzt, slxx and ywxtslbh on the application.
                    // Its 0000 or 260001 becomes the returned code.
                    code = transPublicMethod(result, slbh);
                    if (StringUtils.equals("0000",code)){
                        isTsSuccess = true;
                    }
                }
                // The result message is sent on both success and failure, but only on the path
                // where application rows were found.
                tsWdxx(slbh,isTsSuccess);

            }
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * @param slbh 受理编号
     * @return code 代码
     * @description 校验申请信息并更新受理状态
     */
    @Override
    public String yzTransSqxxToDj(String slbh){
        // Starts as passed. Any failing check flips it to false, and nothing sets it back, so a
        // single failure decides the outcome.
        Boolean yzzt = true;//默认验证成功
        if(StringUtils.isNotBlank(slbh)){
            // Reads the rows by slbh with getSqidsBySlbh. The logged list is the full input to the
            // checks below.
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            log4j.info("yzTransSqxxToDj,sqxxList:{}", JSON.toJSONString(sqxxList));
            if(sqxxList != null && !sqxxList.isEmpty()){
                for (Sqxx sqxx : sqxxList){
                    // Each row's application type is looked up by its sqlx code, and that type's
                    // qlrsfhq and ywrsfhq flags drive the check.
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    // Only types with either flag equal to "1" trigger the SqxxHq query. Rows of
                    // other types pass without it.
                    if (StringUtils.equals("1",sqlx.getQlrsfhq()) || StringUtils.equals("1",sqlx.getYwrsfhq())){
                        Map sqxxHqMap = new HashMap();
                        sqxxHqMap.put("sfrz","1");
                        sqxxHqMap.put("slbh",sqxx.getSlbh());
                        // The query is keyed by slbh and sfrz "1", not by the row. Two flagged
                        // rows of one slbh therefore run the same query twice with the same
                        // result.
                        List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);

                        log4j.info("yzTransSqxxToDj,sqxxHqList:{}", JSON.toJSONString(sqxxHqList));
                        // Any returned SqxxHq row fails validation. For example, one row under
                        // sfrz "1" gives code 2001 even if all other checks pass.
                        if (sqxxHqList != null && !sqxxHqList.isEmpty()){
                            yzzt= false;
                        }
                    }
                }
            }else {
                // A null or empty row list also fails with 2001.
                yzzt= false;//查询不到申请信息
            }
        }else {
            // A blank slbh fails without any database access.
            yzzt= false;
        }

        String code ;
        // On success, the update carries only slbh and slzt 12 through examineSqxx. This happens
        // before any push. transPublicMethod later overwrites slzt with 1 or 3 once a JSON reply
        // arrives.
        if(yzzt) {
            Sqxx updateSqxx = new Sqxx();
            updateSqxx.setSlbh(slbh);
            updateSqxx.setSlzt(Integer.parseInt("12"));
            sqxxService.examineSqxx(updateSqxx);
            code = "0000";
        }else {
            // 2001 is the single failure code, whatever check failed.
            code = "2001";
        }

        return code;
    }

    /**
     * Builds one attachment entry per Fjxm item of slbh. Each entry holds a download URL per Fjxx
     * file instead of the file bytes. When fjlx is non-blank, the default item list is replaced by
     * the items of that type. When there are no items, an empty list is returned, not null.
     */
    @Override
    public List<RequestInitSqxxAppFjxxEntity> transAcceptanceFj(String slbh, String fjlx,String qydm){
        String code = "0000";
        // The default item list is always fetched first. The fjlx branch below may discard it.
        List<Fjxm> fjxmList = fjService.getDjFjxmBySlbh(slbh);
        List<RequestInitSqxxAppFjxxEntity> fjxxEntityList = new ArrayList<>();
        //是否上传指定类型附件
        if(fjlx != null && StringUtils.isNotBlank(fjlx)){
            Map map = new HashMap();
            map.put("slbh",slbh);
            map.put("fjlx",fjlx);
            fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        }
        if(fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)){
            //nt附件推送到指定的服务器
            String tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.dj.upload.path."+qydm));
            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path."+qydm));
            if (StringUtils.isBlank(tsUploadPath)){
                tsUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("ts.dj.upload.path"));
            }
            if (StringUtils.isBlank(checkUploadPath)){
                checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
            }
            // Every item yields one entry, even one with no files. Such an entry has ys, fs, clmc
            // and clnr left unset.
            for (Fjxm fjxm:fjxmList) {
                RequestInitSqxxAppFjxxEntity fjxxEntity = new RequestInitSqxxAppFjxxEntity();
                List<ResquestInitSqxxAppFjClnrEntity> fjClnrEntityList = new ArrayList<ResquestInitSqxxAppFjClnrEntity>();
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if(fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)){
                    int i =0;
                    for (Fjxx fjxx:fjxxList) {
                        ResquestInitSqxxAppFjClnrEntity fjClnrEntity = new ResquestInitSqxxAppFjClnrEntity();
                        // These three values come from the item, not the file. They are written
                        // again for each file with the same values.
                        fjxxEntity.setYs(fjxm.getClys());
                        fjxxEntity.setFs(fjxm.getClfs());
                        fjxxEntity.setClmc(fjxm.getFjlx());
                        // The first matching rule picks the URL. choose.system "dj3.0" gives the
                        // file-centre URL, then ftp.server.use "true" gives the FTP URL, then
                        // fj.upload.model "public" (any case) gives the file-centre URL. Next,
                        // fjxx.tswjzx "true" or either listed register.dwdm gives the file-centre
                        // URL. Only otherwise is a link to this system built.
                        String fjurl = null;
                        if(StringUtils.equals("dj3.0",AppConfig.getProperty("choose.system"))){
                            fjurl = fjxx.getWjzxDownUrl();		//推送3.0时不用ftp
                        }else if(StringUtils.equals("true",AppConfig.getProperty("ftp.server.use"))){
                            fjurl = fjxx.getFtpUrl();
                        }else if(StringUtils.equalsIgnoreCase("public",AppConfig.getProperty("fj.upload.model"))){
                            fjurl = fjxx.getWjzxDownUrl();
                        }else if("true".equals(AppConfig.getProperty("fjxx.tswjzx")) || StringUtils.equals("320400",AppConfig.getProperty("register.dwdm")) || StringUtils.equals("320700",AppConfig.getProperty("register.dwdm")) ){
                            fjurl = fjxx.getWjzxDownUrl();
                        }else {
                            //拼接本系统附件下载地址
                            if (StringUtils.isNotBlank(tsUploadPath)){
                                fjurl = tsUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                            }else if (StringUtils.isNotBlank(checkUploadPath)){
                                fjurl = checkUploadPath + AppConfig.getProperty("olcommon") + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                            }else {
                                // When both configured paths are blank, UrlUtils.OLCOMMON_URL is
                                // used and the olcommon property is not appended.
                                fjurl = UrlUtils.OLCOMMON_URL + "/api/v2/applyModel/downFile?fjid=" + fjxx.getFjid();
                            }
                        }

                        // The id sent is the file-centre id, even when the URL above was built
                        // from the local fjid.
                        fjClnrEntity.setFjid(fjxx.getWjzxId());
                        fjClnrEntity.setFjurl(fjurl);
                        fjClnrEntity.setFjnr("");       //不传输附件二进制内容
                        fjClnrEntity.setFjmc(fjxx.getFjmc());
                        fjClnrEntityList.add(fjClnrEntity);
                        // The same list object is set on each pass, so the entry ends up holding
                        // every file of the item.
                        fjxxEntity.setClnr(fjClnrEntityList);
                    }
                }
                fjxxEntityList.add(fjxxEntity);
            }
        }

        return fjxxEntityList;
    }

    /**
     * @param slbh 受理编号
     * @return 询问登记系统后回传状态
     * @description 上传附件信息
     */
    @Override
    public Map UpdateFjxx(String slbh){
        // Resends the attachments of slbh under the registration-side number. code stays 2001
        // unless an endpoint is configured, the reply passes PublicUtil.isJson, and
        // transPublicMethod judges it a success.
        String code = "2001";
        Map recall = new HashMap();
        ResqueryUpdateFjxx updateFjxx = new ResqueryUpdateFjxx();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // An empty Sqxx stands in when no rows exist, so the later qydm lookups run with a null
        // region code.
        Sqxx sqxx = new Sqxx();
        String ywxtslbh = "";
        // Only the first row supplies ywxtslbh. If it is blank or missing, "" is sent.
        if(CollectionUtils.isNotEmpty(sqxxList)){
            sqxx = sqxxList.get(0);
            if(null != sqxx && StringUtils.isNotBlank(sqxx.getYwxtslbh())){
                ywxtslbh = sqxx.getYwxtslbh();
            }
        }
        // Before the attachment list is built, the files matched here are passed one by one to
        // fjService.saveThirdFjxx. FTP mode selects them by every row's sqid with ftpUrl set to
        // "isnull". Otherwise they are selected by slbh with wjzxDownUrl set to "isnull". This
        // runs first so that transAcceptanceFj reads the files after saveThirdFjxx has processed
        // them.
        if(StringUtils.equals("true",AppConfig.getProperty("ftp.server.use"))){
            Map fjxxMap = new HashMap();
            List<String> sqidList = new ArrayList<>();
            for (Sqxx sqxxs:sqxxList) {
                sqidList.add(sqxxs.getSqid());
            }
            fjxxMap.put("sqidList",sqidList);
            fjxxMap.put("ftpUrl","isnull");
            log4j.info("{}:fjService.saveThirdFjxx,ftp.server.use,fjxxMap:{}",slbh,fjxxMap);
            List<Fjxx> fjxxList =  fjService.getFjxxByMap(fjxxMap);
            if(CollectionUtils.isNotEmpty(fjxxList)){
                log4j.info("{}:fjService.saveThirdFjxx,ftp.server.use,fjxxList:{}",slbh,JSON.toJSONString(fjxxList));
                for (Fjxx fjxx:fjxxList) {
                    fjService.saveThirdFjxx(fjxx,slbh);
                }
            }
        }else {
            Map fjxxMap = new HashMap();
            fjxxMap.put("slbh",slbh);
            fjxxMap.put("wjzxDownUrl","isnull");
            log4j.info("{}:fjService.saveThirdFjxx,文件中心,fjxxMap:{}",slbh,fjxxMap);
            List<Fjxx> fjxxList =  fjService.getFjxxByMap(fjxxMap);
            log4j.info("{}:fjService.saveThirdFjxx,文件中心,fjxxList.size:{}",slbh,fjxxList.size());
            if(CollectionUtils.isNotEmpty(fjxxList)){
                log4j.info("{}:fjService.saveThirdFjxx,文件中心,fjxxList:{}",slbh,JSON.toJSONString(fjxxList));
                for (Fjxx fjxx:fjxxList) {
                    fjService.saveThirdFjxx(fjxx,slbh);
                }
            }
        }
        // The payload carries the registration system's own number, not the local slbh.
        updateFjxx.setSlbh(ywxtslbh);
        updateFjxx.setFjxx(transAcceptanceFj(slbh,null,sqxx.getQydm()));
        String jsonStr = JSON.toJSONString(updateFjxx);
        String result = null;
        // This key selects the attachment endpoint. It differs from the "wwsq.nt.hlwcj.url" key
        // used for the create push.
        String jkgjz = "wwsq.nt.hlwfjxx.url";
        // 获取接口地址和token
        JkglModel jkglModel = jkglModelService.getJkglModel(sqxx.getQydm(),jkgjz);
        // Both the token and the address must be non-blank. Otherwise no request is made and 2001
        // is returned.
        if(jkglModel != null && StringUtils.isNoneBlank(jkglModel.getJktoken(),jkglModel.getJkdz())){
            String accessToken = jkglModel.getJktoken();
            String queryUrl = jkglModel.getJkdz();
            try {
                // The token is appended directly to the trimmed address, so address "A/" and token
                // "T" post to "A/T".
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
            }catch (Exception e){
                logger.error("传送数据给" + queryUrl + "的接口异常", e);
            }

            //3.发送请求推送到登记系统

            Boolean isTsSuccess = false;
            if(PublicUtil.isJson(result)){
                // A reply with code "200" makes transPublicMethod set slzt 1 and store the slbh
                // from the reply as ywxtslbh. Any other code sets slzt 3 with the reply message.
                code = transPublicMethod(result, slbh);
                if (StringUtils.equals("0000",code)){
                    isTsSuccess = true;
                }
            }
        }
        recall.put("code",code);
        return recall;

    }

    /**
     * Builds one request entity per Sqxx row. Each entity gathers dictionary names, tax summaries
     * and details, house data, invoice and contract amounts, merged transfer flags, and parties
     * with their family members. Every lookup is keyed by the row's slbh, sqid or codes. The
     * counter i is shared across rows so that rows with sfdbz "1" get increasing zsxh values.
     */
    private List<RequestInitSqxxAppDataEntity> assembleSqxxData(List<Sqxx> sqxxList) {
        logger.info("sqxxList-------"+JSON.toJSONString(sqxxList));
        // When this property is "true", every money field is divided by 10000 and formatted with
        // df. Otherwise the stored values are passed through unchanged.
        String jgdwWy = AppConfig.getProperty("wwsq.nt.hlwcj.jgdw.wy");
        // The pattern always prints six decimals and no forced integer digit, so a stored 5000
        // becomes 0.5 and is sent as ".500000".
        DecimalFormat df = new DecimalFormat("#.000000");
        String code = "0000";
        // The counter starts at 1 and rises only for rows whose house has sfdbz "1". See the zsxh
        // assignment below.
        int i = 1;

        List<RequestInitSqxxAppDataEntity> requestInitSqxxDataEntityList = new ArrayList<RequestInitSqxxAppDataEntity>();
        for (Sqxx sqxx : sqxxList) {

            // The department record is looked up by slbh, so every row of one slbh gets the same
            // yybmbm when one exists.
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
            RequestInitSqxxAppDataEntity requestInitSqxxAppDataEntity = new RequestInitSqxxAppDataEntity();
            ResquestInitSqxxAppDyxxEntity dyxxEntity = new ResquestInitSqxxAppDyxxEntity();
            // ywh carries the local slbh, and htbh carries the purchase-contract number mmhth.
            requestInitSqxxAppDataEntity.setYwh(sqxx.getSlbh());
            requestInitSqxxAppDataEntity.setXmid(sqxx.getXmid());
            requestInitSqxxAppDataEntity.setBdcqzh(sqxx.getFczh());

            if(djzx != null && StringUtils.isNotBlank(djzx.getYybmdm())){
                requestInitSqxxAppDataEntity.setYybmbm(djzx.getYybmdm());
            }
            requestInitSqxxAppDataEntity.setBdcdyh(sqxx.getBdcdyh());
            if (null != sqxx.getBarq()) {
                requestInitSqxxAppDataEntity.setBarq(sqxx.getBarq());
            }else{
                requestInitSqxxAppDataEntity.setBarq(sqxx.getBarq());
            }
            requestInitSqxxAppDataEntity.setHtbh(sqxx.getMmhth());
            // cjyz, jylx and slr take fixed values. slr may be blanked just below.
            requestInitSqxxAppDataEntity.setCjyz("1");
            requestInitSqxxAppDataEntity.setFj(sqxx.getBz());
            requestInitSqxxAppDataEntity.setJylx("1");
            requestInitSqxxAppDataEntity.setSlr("手机App");
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm", sqxx.getSqlx());
            queryMap.put("djyy", sqxx.getDjyy());
            // This lookup is keyed by both sqlx and djyy. Besides filling djyy, it writes the name
            // back into djyyMc on the Sqxx object held in the caller's list.
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if(CollectionUtils.isNotEmpty(djyyList)){
                sqxx.setDjyyMc(djyyList.get(0).getMc());
                requestInitSqxxAppDataEntity.setDjyy(djyyList.get(0).getMc());
            }
            //按申请信息来源判断是否清空受理人
            boolean sqxxlySlrYz = applyTsService.yzSqlx(AppConfig.getProperty("wwsq.ts.zysqxx.slr.null.sqxxly"), String.valueOf(sqxx.getSqxxly()));
            if(Boolean.TRUE.equals(sqxxlySlrYz)){
                requestInitSqxxAppDataEntity.setSlr("");
            }
            //设置申请登记类型
            if (StringUtils.isNotBlank(sqxx.getDjyy())) {
                HashMap hashMap = new HashMap();
                hashMap.put("djyy", sqxx.getDjyy());
                List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(hashMap);
                if (CollectionUtils.isNotEmpty(zdDjyyEntityList) && StringUtils.isNotBlank(zdDjyyEntityList.get(0).getSqlxdm())) {
                    requestInitSqxxAppDataEntity.setSqdjlx(zdDjyyEntityList.get(0).getSqlxdm());
                }
            }


            if (StringUtils.isBlank(requestInitSqxxAppDataEntity.getSqdjlx())){
                Sqlx sqlx = gxYyZdSqlxService.querySqlxByDm(sqxx.getSqdjlx());
                if (sqlx != null) {
                    requestInitSqxxAppDataEntity.setSqdjlx(sqlx.getDjsqlx());
                }
            }

            List<RequestInitSqxxAppHsxxsEntity> initSqxxAppHsxxsEntityList = new ArrayList<RequestInitSqxxAppHsxxsEntity>();
            List<RequestInitSqxxAppHsxxmsDataEntity> hsxxmxList = new ArrayList<RequestInitSqxxAppHsxxmsDataEntity>();
            new NtJsyjskxxHsxx();
            Map map = new HashMap();
            map.put("slbh", sqxx.getSlbh());
            map.put("sqid",sqxx.getSqid());
            // Tax records are read by slbh and sqid. With none, hsxxs stays unset.
            List<GxYySwxx> hsxxList = applyQuerySwxxService.getSwxx(map);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                if (CollectionUtils.isNotEmpty(hsxxList)) {
                    // A single summary entry is built from the first tax record. The detail list
                    // below takes every record, the first included.
                    RequestInitSqxxAppHsxxsEntity hsxxmsDataEntity = new RequestInitSqxxAppHsxxsEntity();
                    if (null != hsxxList.get(0)) {
                        hsxxmsDataEntity.setNsrsbh(hsxxList.get(0).getNsrsbh());
                        if(StringUtils.equals("true",jgdwWy)){
                            if (hsxxList.get(0).getHdjsjg() != null) {
                                // The quotient is rounded half-up to four decimal places whatever
                                // the scale of the stored value: "1234567" becomes 123.4567 and
                                // is formatted as "123.456700". Every division by 10000 in this
                                // method behaves the same way.
                                Double hdjsjg = new BigDecimal(hsxxList.get(0).getHdjsjg()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmsDataEntity.setHdjsjg(df.format(hdjsjg));
                            }
                            if (hsxxList.get(0).getYnsehj() != null) {
                                Double ynsehj = new BigDecimal(hsxxList.get(0).getYnsehj()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmsDataEntity.setYnsehj(df.format(ynsehj));
                            }
                            if (hsxxList.get(0).getJmsehj() != null) {
                                Double jmsehj = new BigDecimal(hsxxList.get(0).getJmsehj()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmsDataEntity.setJmsehj(df.format(jmsehj));
                            }
                            if (hsxxList.get(0).getSjyzhj() != null) {
                                Double sjyzhj = new BigDecimal(hsxxList.get(0).getSjyzhj()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmsDataEntity.setSjyzhj(df.format(sjyzhj));
                            }
                        }else{
                            hsxxmsDataEntity.setHdjsjg(hsxxList.get(0).getHdjsjg());
                            hsxxmsDataEntity.setYnsehj(hsxxList.get(0).getYnsehj());
                            hsxxmsDataEntity.setJmsehj(hsxxList.get(0).getJmsehj());
                            hsxxmsDataEntity.setSjyzhj(hsxxList.get(0).getSjyzhj());
                        }
                        hsxxmsDataEntity.setSqrlb(hsxxList.get(0).getSqrlb());
                        // The invoice number and code come from the application row, not from the
                        // tax record.
                        hsxxmsDataEntity.setFphm(sqxx.getGffphm());//发票号码
                        hsxxmsDataEntity.setFpdm(sqxx.getGffpdm());
                        hsxxmsDataEntity.setWszt(hsxxList.get(0).getSwzt());
                        hsxxmsDataEntity.setSwjgdm(hsxxList.get(0).getZsswjgdm());
                    }

                    // Each tax record gives one detail entry. The money fields follow the same
                    // scaling rule as the summary.
                    for (GxYySwxx swxx : hsxxList) {
                        RequestInitSqxxAppHsxxmsDataEntity hsxxmx = new RequestInitSqxxAppHsxxmsDataEntity();
                        if(StringUtils.equals("true",jgdwWy)){
                            if(swxx.getJmse() != null){
                                Double jmse = new BigDecimal(swxx.getJmse()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmx.setJmse(df.format(jmse));
                            }
                            if(swxx.getSjje() != null){
                                // The record's sjje is sent in the sjnse field.
                                Double sjnse = new BigDecimal(swxx.getSjje()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmx.setSjnse(df.format(sjnse));
                            }
                            if(swxx.getYnse() != null){
                                Double ynse = new BigDecimal(swxx.getYnse()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmx.setYnse(df.format(ynse));
                            }
                            if(swxx.getCqbczsjmsk() != null){
                                Double cqbczsjmsk = new BigDecimal(swxx.getCqbczsjmsk()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmx.setCqbczsjmsk(df.format(cqbczsjmsk));
                            }
                            if(swxx.getZzsxgmnsrjze() != null){
                                Double zzsxgmnsrjze = new BigDecimal(swxx.getZzsxgmnsrjze()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                                hsxxmx.setZzsxgmnsrjze(df.format(zzsxgmnsrjze));
                            }
                        }else{
                            hsxxmx.setJmse(swxx.getJmse());
                            hsxxmx.setSjnse(swxx.getSjje());
                            hsxxmx.setYnse(swxx.getYnse());
                            hsxxmx.setCqbczsjmsk(swxx.getCqbczsjmsk());
                            hsxxmx.setZzsxgmnsrjze(swxx.getZzsxgmnsrjze());
                        }
                        // The rate and the remaining descriptive fields are copied without scaling
                        // under either setting.
                        hsxxmx.setZzsxgmnsrjzbl(swxx.getZzsxgmnsrjzbl());
                        hsxxmx.setZsxm(swxx.getZsxm());
                        hsxxmx.setSxh(swxx.getSxh());
                        hsxxmx.setNsrmc(swxx.getNsrmc());
                        hsxxmx.setMxzl(swxx.getMxzl());
                        hsxxmx.setJsyj(swxx.getJsyj());
                        hsxxmx.setSl(swxx.getSl());
                        hsxxmx.setZsxm(swxx.getZsxmdm());
                        hsxxmx.setNsrmc(swxx.getNsrmc());
                        hsxxmxList.add(hsxxmx);
                    }
                    hsxxmsDataEntity.setHsxxmxs(hsxxmxList);
                    initSqxxAppHsxxsEntityList.add(hsxxmsDataEntity);
                }
                requestInitSqxxAppDataEntity.setHsxxs(initSqxxAppHsxxsEntityList);
            }

            HashMap paramMap = new HashMap();
            paramMap.put("slbh",sqxx.getSlbh());
            paramMap.put("sqid",sqxx.getSqid());
            // The house record is fetched by slbh and sqid. Without one, region, dyxx, fwlx, sfzf,
            // zsxh and the house-based sqdjlx are all left unset.
            GxYyFwXx fwxx = applyModelService.getFwxx(paramMap);
            if (null != fwxx) {
                requestInitSqxxAppDataEntity.setQxdm(fwxx.getXzqhdm());//所在区县
                requestInitSqxxAppDataEntity.setJddm(fwxx.getSzxzjd());//街道代码
                dyxxEntity.setZhlc(fwxx.getSfaj());
                requestInitSqxxAppDataEntity.setDyxx(dyxxEntity);
                requestInitSqxxAppDataEntity.setFwlx(fwxx.getFwlx());//房屋类型
                // sfzf is "1" only when fwyt is exactly "住宅". Every other use gives "0", though
                // the single-house rule below can still force "1".
                if (StringUtils.isNotBlank(fwxx.getFwyt()) && StringUtils.equals(fwxx.getFwyt(),"住宅")) {
                    requestInitSqxxAppDataEntity.setSfzf("1");//是否住房
                }else{
                    requestInitSqxxAppDataEntity.setSfzf("0");
                }
                // Rows with sfdbz "1" take 1, 2, 3 in order, and others always take "1". For three
                // rows with sfdbz 1, 0, 1, the values are "1", "1", "2".
                if(StringUtils.isNotBlank(fwxx.getSfdbz()) && StringUtils.equals(fwxx.getSfdbz(),"1")){
                    requestInitSqxxAppDataEntity.setZsxh(String.valueOf(i));
                    i++;
                }else{
                    requestInitSqxxAppDataEntity.setZsxh(String.valueOf("1"));
                }
                // The same map is reused without sqid, so the list covers every house of slbh.
                // Exactly one house forces sfzf to "1" whatever its use.
                paramMap.remove("sqid");
                paramMap.put("slbh",sqxx.getSlbh());
                List<GxYyFwXx> fwxxList = gxYyFwXxService.selectFwxxList(paramMap);
                if(CollectionUtils.isNotEmpty(fwxxList) && fwxxList.size() == 1){
                    requestInitSqxxAppDataEntity.setSfzf("1");
                }

                //按是否安居房设置申请登记类型
                List param = new ArrayList();
                //判断是否安居房
                if (StringUtils.isNotBlank(fwxx.getSfaj())) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                    // For this one type code, the latest approval records from sources "1" and "4"
                    // decide between the djsqlx list and the ysdjsqlx list.
                    if(StringUtils.equals(sqlx.getDm(),"20004011")){
                            HashMap result = new HashMap();
                            List sjlyList= new ArrayList();
                            sjlyList.add("1");
                            sjlyList.add("4");
                            result.put("sjlyList",sjlyList);
                            result.put("slbh",sqxx.getSlbh());
                            String djzt="";
                            String swzt="";
                            List<GxYySqxxSpxx> spxx = applyApprovalService.querySqxxSpxxMaxDate(result);
                            // With two or more records, the choice is remade after each record
                            // with a non-blank sjly, so the last one stands. A "3" status seen so
                            // far from either source picks djsqlx. For example, records (1, "3")
                            // then (4, "2") keep djzt "3", so djsqlx is used.
                            if(CollectionUtils.isNotEmpty(spxx) && spxx.size()>=2){
                                for (GxYySqxxSpxx sqxxSpxx:spxx) {
                                    if(StringUtils.isNotBlank(sqxxSpxx.getSjly())){
                                        if(StringUtils.equals(sqxxSpxx.getSjly(),"1")){
                                            djzt = sqxxSpxx.getSpzt();
                                        }
                                        if(StringUtils.equals(sqxxSpxx.getSjly(),"4")){
                                            swzt = sqxxSpxx.getSpzt();
                                        }
                                        if(StringUtils.equals(djzt,"3") || StringUtils.equals(swzt,"3")){
                                            param = Arrays.asList(sqlx.getDjsqlx().split(","));
                                        }else {
                                            param = Arrays.asList(sqlx.getYsdjsqlx().split(","));
                                        }
                                    }
                                }
                            }
                            else {
                                // Fewer than two approval records fall back to the ysdjsqlx list.
                                param = Arrays.asList(sqlx.getYsdjsqlx().split(","));
                        }

                    }
                    else{
                        // All other types use the djsqlx list directly.
                        param = Arrays.asList(sqlx.getDjsqlx().split(","));
                    }
                    // The list must have exactly two entries. sfaj "1" takes the first and any
                    // other sfaj takes the second, so "A,B" with sfaj "0" gives "B". Any other
                    // length leaves sqdjlx as set earlier.
                    if (CollectionUtils.isNotEmpty(param) && param.size() == 2) {
                        if (StringUtils.equals("1", fwxx.getSfaj())) {//安居房
                            requestInitSqxxAppDataEntity.setSqdjlx(param.get(0).toString());
                        } else {
                            requestInitSqxxAppDataEntity.setSqdjlx(param.get(1).toString());
                        }
                    }
                }
            }


            Map fpMap = new HashMap();
            fpMap.put("slbh",sqxx.getSlbh());
            fpMap.put("sqid",sqxx.getSqid());
            List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
            // Only the first invoice record's pmje is sent, and only when it is not null.
            if(CollectionUtils.isNotEmpty(fpxxList) && null != fpxxList.get(0).getPmje()){
                requestInitSqxxAppDataEntity.setFpjyjg(String.valueOf(fpxxList.get(0).getPmje()));
            }
            GxYyHtxx gxYyHtxxList = htxxService.queryHtxxBySqid(sqxx.getSqid());
            if(null != gxYyHtxxList){
                GxYyHtxx gxYyHtxx = gxYyHtxxList;
                // The signing date and both price settings apply only when htqdrq is present. xmmc
                // is copied whenever a contract exists.
                if(null != gxYyHtxx.getHtqdrq()){
                    String htqdrq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gxYyHtxx.getHtqdrq());
                    requestInitSqxxAppDataEntity.setHtqdrq(htqdrq);
                    // jyjg is first the raw htze. When scaling is on, it is overwritten by the
                    // scaled value.
                    if(gxYyHtxx.getHtze() != null){
                        requestInitSqxxAppDataEntity.setJyjg(String.valueOf(gxYyHtxx.getHtze()));
                    }
                    if(gxYyHtxx.getHtze() != null && StringUtils.equals("true",jgdwWy)){
                        // The quotient is rounded half-up to four decimal places, so an htze of
                        // 1234567.0 is sent as "123.456700".
                        Double htze = new BigDecimal(gxYyHtxx.getHtze().doubleValue()).divide(BigDecimal.valueOf(10000),4,BigDecimal.ROUND_HALF_UP).doubleValue();
                        requestInitSqxxAppDataEntity.setJyjg(df.format(htze));
                    }
                }
                requestInitSqxxAppDataEntity.setXmmc(gxYyHtxx.getXmmc());

            }
            //获取过户信息
            Map queryParam = Maps.newHashMap();
            queryParam.put("slbh", sqxx.getSlbh());
            logger.info("开始查询过户信息：" + JSON.toJSONString(queryParam));
            // Transfer records are read by slbh only, so every row of one slbh receives the same
            // merged ghxx.
            List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(queryParam);
            logger.info("过户信息：" + JSON.toJSONString(sqxxGhxxList));
            // The merge runs before the emptiness check. On an empty list it returns a blank
            // object that is not used.
            GxYySqxxGhxx gxYySqxxGhxx = mergeGhxx(sqxxGhxxList);
            logger.info("gxYySqxxGhxx:" + JSON.toJSONString(gxYySqxxGhxx));
            if(CollectionUtils.isNotEmpty(sqxxGhxxList)){
                RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                // The six flags default to "0" when blank, and the five account numbers default to
                // "".
                ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh()) ? "0" : gxYySqxxGhxx.getSgh());
                ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh()) ? "0" : gxYySqxxGhxx.getDgh());
                ghxxDataEntity.setQi(StringUtils.isBlank(gxYySqxxGhxx.getQgh()) ? "0" : gxYySqxxGhxx.getQgh());
                ghxxDataEntity.setGd(StringUtils.isBlank(gxYySqxxGhxx.getGdgh()) ? "0" : gxYySqxxGhxx.getGdgh());
                ghxxDataEntity.setWl(StringUtils.isBlank(gxYySqxxGhxx.getWlgh()) ? "0" : gxYySqxxGhxx.getWlgh());
                ghxxDataEntity.setNq(StringUtils.isBlank(gxYySqxxGhxx.getNqgh()) ? "0" : gxYySqxxGhxx.getNqgh());
                ghxxDataEntity.setYskkh(StringUtils.isBlank(gxYySqxxGhxx.getSfhh()) ? "" : gxYySqxxGhxx.getSfhh());
                ghxxDataEntity.setYdkkh(StringUtils.isBlank(gxYySqxxGhxx.getDfhh()) ? "" : gxYySqxxGhxx.getDfhh());
                ghxxDataEntity.setYrqkh(StringUtils.isBlank(gxYySqxxGhxx.getQfhh()) ? "" : gxYySqxxGhxx.getQfhh());
                ghxxDataEntity.setYgdkh(StringUtils.isBlank(gxYySqxxGhxx.getGdhh()) ? "" : gxYySqxxGhxx.getGdhh());
                ghxxDataEntity.setYnqkh(StringUtils.isBlank(gxYySqxxGhxx.getNqhh()) ? "" : gxYySqxxGhxx.getNqhh());
                requestInitSqxxAppDataEntity.setGhxx(ghxxDataEntity);
            }
            // Parties are read by sqid, so each row carries only its own parties.
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                List<ResquestInitSqxxAppQlrsEntity> gxrxx = new ArrayList<>();
                for (Qlr qlr : qlrList) {
                    ResquestInitSqxxAppQlrsEntity gxr = new ResquestInitSqxxAppQlrsEntity();
                    gxr.setQlrmc(qlr.getQlrmc());
                    gxr.setZjzl(qlr.getQlrsfzjzl());
                    gxr.setZjh(qlr.getQlrzjh());
                    gxr.setQlrlx(qlr.getQlrlx());//所属权利人
                    gxr.setDh(qlr.getQlrlxdh());//联系方式
                    gxr.setQlbl(qlr.getQlbl());//产权比例
                    gxr.setGyfs(qlr.getGyfs());
                    // fwtc is remapped so that "1" becomes "0" and "2" becomes "1". Any other
                    // value, blank included, is passed through.
                    if (StringUtils.isNotBlank(qlr.getFwtc()) && StringUtils.equals("1", qlr.getFwtc())) {
                        gxr.setFwtc("0");
                    } else if (StringUtils.isNotBlank(qlr.getFwtc()) && StringUtils.equals("2", qlr.getFwtc())) {
                        gxr.setFwtc("1");
                    } else {
                        gxr.setFwtc(qlr.getFwtc());
                    }
                    // The two dictionary calls go in opposite directions. hyzt is turned from code
                    // to name, while sfbdhj is turned from name to code.
                    gxr.setHyzt(zdService.getRedisUtilsDictMcByDm("HYZT", qlr.getHyzt()));
                    gxr.setQlrlb(qlr.getQlrlx());
                    gxr.setSfbdhj(zdService.getRedisUtilsDictDmByMc("HJLX", qlr.getSfbdhj()));
                    // A gyfs written in Chinese is converted to its dictionary code. Any other
                    // gyfs keeps the raw value already set above.
                    if (StringUtils.isNotBlank(qlr.getGyfs())) {
                        if (PublicUtil.isChinese(qlr.getGyfs())) {
                            gxr.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", qlr.getGyfs()));
                        } else {
                            gxr.setGyfs(qlr.getGyfs());
                        }

                    }
                    // A party of type "2" with a blank gyfs is sent "0".
                    if(StringUtils.isBlank(qlr.getGyfs()) && StringUtils.equals("2",qlr.getQlrlx())){
                        gxr.setGyfs("0");
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("sqid", qlr.getSqid());
                    hashMap.put("qlrid", qlr.getQlrid());
                    // Family members are read per party and sqid with sftm "N".
                    hashMap.put("sftm", "N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        List<ResquestInitSqxxAppQlrJtcyEntity> jtcyEntityList = new ArrayList<>();
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            ResquestInitSqxxAppQlrJtcyEntity requestInitSqxxGxrJtcyEntity = new ResquestInitSqxxAppQlrJtcyEntity();
                            requestInitSqxxGxrJtcyEntity.setJtcymc(qlrJtcy.getJtcymc());
                            requestInitSqxxGxrJtcyEntity.setZjh(qlrJtcy.getJtcyzjh());
                            requestInitSqxxGxrJtcyEntity.setZjzl(qlrJtcy.getJtcyzjzl());
                            requestInitSqxxGxrJtcyEntity.setYsqrgx(qlrJtcy.getJtgx());
                            jtcyEntityList.add(requestInitSqxxGxrJtcyEntity);
                        }
                        gxr.setJtcyxx(jtcyEntityList);
                    }
                    gxrxx.add(gxr);
                    // The same list is set again after each party, so it ends up holding all of
                    // them.
                    requestInitSqxxAppDataEntity.setQlrs(gxrxx);
                }
            }
            requestInitSqxxDataEntityList.add(requestInitSqxxAppDataEntity);
        }
        return requestInitSqxxDataEntityList;
    }

    /**
     * @param jsonStr ，slbh
     * @return String
     * @description 申请信息和附件信息推送至登记系统
     */
    public String transSqxxAndFjToAcceptance(String jsonStr, String slbh, String xzqydm) {
        // Returns "" when no endpoint is configured or the post throws. Otherwise it returns the
        // raw reply text for the caller to parse.
        String result = "";
        String jkgjz = "wwsq.nt.hlwcj.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        if(jkglModel != null && StringUtils.isNoneBlank(jkglModel.getJktoken(),jkglModel.getJkdz())){
            String accessToken = jkglModel.getJktoken();
            String queryUrl = jkglModel.getJkdz();
            try {
                result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
                try {
                    Map resultMap = JSON.parseObject(result, HashMap.class);
                    // A reply code of "200" records shzt "1" and any other code records "5". A
                    // missing code makes toString throw, and the inner catch records "5" as well,
                    // as it does for a reply that cannot be parsed.
                    if (StringUtils.equals(resultMap.get("code").toString(), "200")) {
                        HashMap czmap = new HashMap();
                        czmap.put("wwslbh", slbh);
                        czmap.put("shzt", "1");
                        // HH is the 24-hour field, so 15:30 is written as 15:30.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        czmap.put("czsj",formatter.format(date));
                        // Each status write carries the current time in czsj and source "1", keyed
                        // by the local slbh as wwslbh.
                        czmap.put("sjly","1");
                        applySlztForOtherService.updateshztts(czmap);

                    } else {
                        HashMap czmap = new HashMap();
                        czmap.put("wwslbh", slbh);
                        czmap.put("shzt", "5");
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(System.currentTimeMillis());
                        czmap.put("czsj",formatter.format(date));
                        czmap.put("sjly","1");
                        applySlztForOtherService.updateshztts(czmap);
                    }
                } catch (Exception e) {
                    HashMap czmap = new HashMap();
                    czmap.put("wwslbh", slbh);
                    czmap.put("shzt", "5");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    czmap.put("czsj",formatter.format(date));
                    czmap.put("sjly","1");
                    applySlztForOtherService.updateshztts(czmap);
                    logger.info(e.getMessage());
                }
            } catch (Exception e) {
                // This catch only sees failures of the post itself, since parsing errors are
                // handled inside. In that case no status is written and "" is returned.
                logger.error("传送数据给" + queryUrl + "的接口异常", e);
            }
        }
        return result;
    }


    /**
     * Parses the registration reply into a ResponseInitSqxxAppData. Code "200" returns 0000 and
     * updates the application with slzt 1, empty slxx and the returned slbh as ywxtslbh. Any other
     * code returns 260001 and stores slzt 3 with the reply message. If parsing yields null, 260001
     * is returned without any update.
     */
    public String transPublicMethod(String result, String slbh){
        //对结果集进行处理
        String code = "260001";
        logger.info("推送transPublicMethod返回数据ts:"+ result);
        ResponseInitSqxxAppData responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxAppData.class);
        String slxx = "";
        if(responseInitSqxxEntity != null){
            if(StringUtils.equals("200",responseInitSqxxEntity.getCode())){
                logger.info("transPublicMethodts创建成功");
                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setSlxx("");
                upSqxx.setYwxtslbh(responseInitSqxxEntity.getSlbh());
                upSqxx.setEditDate(new Date());
                upSqxx.setSlzt(Integer.parseInt("1"));
                sqxxService.examineSqxx(upSqxx);
                code = "0000";
            }else {
                // The stored failure text falls back to the reply code when msg is blank. For
                // example, code "500" with no msg stores "500".
                String Msg;
                if(StringUtils.isNotBlank(responseInitSqxxEntity.getMsg())){
                    Msg = responseInitSqxxEntity.getMsg();
                }else {
                    Msg = responseInitSqxxEntity.getCode();
                }
                logger.info("一窗创建失败:"+Msg);
                slxx = Msg;
                code = "260001";

                Sqxx upSqxx = new Sqxx();
                upSqxx.setSlbh(slbh);
                upSqxx.setYwxtslbh(responseInitSqxxEntity.getSlbh());
                upSqxx.setSlzt(Integer.parseInt("3"));//创建失败
                upSqxx.setSlxx(slxx);
                upSqxx.setEditDate(new Date());
                sqxxService.examineSqxx(upSqxx);

            }
        }
        return code;
    }


    /**
     * 推送结果发送站内消息
     * @param slbh 受理编号
     * @param isTsSuccess 是否推送成功
     */
    public void tsWdxx(String slbh,Boolean isTsSuccess){
        // Does nothing unless is.using.wdxx is "true".
        if (StringUtils.equals("true",AppConfig.getProperty("is.using.wdxx"))) {
            String userGuid = "";
            // The sender is the logged-in user's guid. It stays blank when there is no user or no
            // guid, and becomes "系统通知" only when the lookup throws.
            try{
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())){
                    userGuid = userAndOrg.getUserGuid();
                }
            }catch (Exception e){
                userGuid = "系统通知";
            }
            String nr = "";
            if(isTsSuccess){
                nr = "推送至登记系统创建项目成功,受理编号："+slbh;
            }else {
                nr = "推送至登记系统创建项目失败,受理编号："+slbh;
            }

            // There is one recipient per party grouped by id number. The agent's id number is used
            // when present, otherwise the party's own. Both are decrypted with
            // AESEncrypterUtil.DecryptNull.
            List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
            ArrayList<String> wdxxJsrZjhList = new ArrayList<String>();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if(StringUtils.isNotBlank(qlr.getDlrzjh())){
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                    }else {
                        wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                    }

                }
            }
            // Success and failure use the same message type, title and flag. Only the content nr
            // differs.
            gxYyWdxxService.insertWdxx("1005", userGuid, null, null,wdxxJsrZjhList, slbh, "申请信息推送结果通知", nr, "1");
        }
    }

    /**
     * 过户信息合并
     *
     * @param sqxxGhxxList 过户信息列表
     */
    private GxYySqxxGhxx mergeGhxx(List<GxYySqxxGhxx> sqxxGhxxList) {
        // Merges every transfer record into one. A flag becomes "1" if any record has it "1" or
        // holds the matching account number, and a later non-blank account number replaces an
        // earlier one. Records {sgh "1"} and {sfhh "H2"} give sgh "1" and sfhh "H2", with dgh left
        // null and later sent as "0".
        GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            sqxxGhxxList.forEach(ghxx -> {
                setSdqgdwl(gxYySqxxGhxx, ghxx);
                setSdqgdHh(gxYySqxxGhxx, ghxx);
            });
        }
        return gxYySqxxGhxx;
    }

    /**
     * 合并水、电、气、广电、网络、暖气过户标识
     *
     * @param gxYySqxxGhxx 合并结果
     * @param ghxx 单条过户信息
     */
    private void setSdqgdwl(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // Flags are only ever raised to "1", never cleared, so a later record with "0" does not
        // undo an earlier "1".
        if ("1".equals(ghxx.getSgh())) {
            gxYySqxxGhxx.setSgh(ghxx.getSgh());
        }
        if ("1".equals(ghxx.getDgh())) {
            gxYySqxxGhxx.setDgh(ghxx.getDgh());
        }
        if ("1".equals(ghxx.getQgh())) {
            gxYySqxxGhxx.setQgh(ghxx.getQgh());
        }
        if ("1".equals(ghxx.getGdgh())) {
            gxYySqxxGhxx.setGdgh(ghxx.getGdgh());
        }
        if ("1".equals(ghxx.getWlgh())) {
            gxYySqxxGhxx.setWlgh(ghxx.getWlgh());
        }
        if ("1".equals(ghxx.getNqgh())) {
            gxYySqxxGhxx.setNqgh(ghxx.getNqgh());
        }
    }

    /**
     * 合并户号，有户号时置对应过户标识
     *
     * @param gxYySqxxGhxx 合并结果
     * @param ghxx 单条过户信息
     */
    private void setSdqgdHh(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // Each non-blank account number overwrites the merged one and raises its flag. The network
        // flag wlgh has no account number and is set only by setSdqgdwl.
        if (!StringUtils.isBlank(ghxx.getSfhh())) {
            gxYySqxxGhxx.setSfhh(ghxx.getSfhh());
            gxYySqxxGhxx.setSgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getDfhh())) {
            gxYySqxxGhxx.setDfhh(ghxx.getDfhh());
            gxYySqxxGhxx.setDgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getQfhh())) {
            gxYySqxxGhxx.setQfhh(ghxx.getQfhh());
            gxYySqxxGhxx.setQgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getGdhh())) {
            gxYySqxxGhxx.setGdhh(ghxx.getGdhh());
            gxYySqxxGhxx.setGdgh("1");
        }
        if (!StringUtils.isBlank(ghxx.getNqhh())) {
            gxYySqxxGhxx.setNqhh(ghxx.getNqhh());
            gxYySqxxGhxx.setNqgh("1");
        }
    }

}
