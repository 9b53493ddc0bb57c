package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxJkxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxAndFjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxJkxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxPdfService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Pushes online applications (sqxx) identified by a slbh to the registration side, choosing the
 * interface by configured version, unit code and application type (sqlx).
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    QueryService queryService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyWdxxService wdxxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
     @Autowired
    SmsModelService smsModelService;
    @Autowired
    JyDjxxService jyDjxxService;
    @Autowired
    GxYySqxxJkxxService gxYySqxxJkxxService;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    FjxxPdfService fjxxPdfService;

    /**
     * Every Sqxx under the slbh is pushed together, but the first one supplies qydm, sqlx and the
     * sqid used for status updates. The returned map always carries "code" ("0000" on success) and
     * may carry "msg" with the remote message or raw reply.
     */
    @Override
    public Map transSqxxToDj(String slbh) {
        Map resultMap = new HashMap();
        String ywbh = "";
        logger.info("传送数据给一窗受理,ApplyModelServiceImpl,transSqxxToAcceptance,SLBH:{}", slbh);
        //推送申请信息给一窗
        List<Sqxx> sqxxLists = sqxxService.getSqxxBySlbh(slbh);
        String version = "";
        String xzqydm = "";
        //拿到申请信息的行政区域代码。
        if (CollectionUtils.isNotEmpty(sqxxLists) && StringUtils.isNotBlank(sqxxLists.get(0).getQydm())) {
            xzqydm = sqxxLists.get(0).getQydm();
        }
        logger.info("推送sqxx的xzqydm为：" + xzqydm);
        //根据xzqydm来获取地区版本的配置
        if (StringUtils.isNotBlank(xzqydm)) {
            // A per-region key such as acceptance.version.<xzqydm> overrides the global
            // acceptance.version. A blank region value falls back to the global one below.
            version = AppConfig.getProperty("acceptance.version." + xzqydm);
        }
        //如果地区没有配置参数，则使用默认参数
        if (StringUtils.isAnyBlank(version)) {
            version = AppConfig.getProperty("acceptance.version");
        }
        logger.info("推送sqxx的version为：" + version);
        String code = "0000";
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxLists.get(0).getSqlx());

        //申请类型代码
        String sqlxdm = sqxxLists.get(0).getSqlx();
        // For this unit, a different PDF preparation step runs before the push. It has to finish
        // before attachments are collected so the generated PDFs are included.
        if (StringUtils.equals(AppConfig.getProperty("register.dwdm"),"340122")) {
            fjxxPdfService.fjxxPdfTbBeforeTsdj(slbh, sqlxdm);
        } else {
            applyTsService.transSqxxSqsPdfToDj(slbh, sqlxdm);
        }


        if (StringUtils.equals("0000", code)) {
            if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
                Map fjxxMap = new HashMap();
                // The sqids of every application under this slbh are collected, so attachments of
                // all of them are re-saved, not only those of the first.
                List<String> sqidList = new ArrayList<>();
                for(Sqxx sqxx : sqxxLists){
                    sqidList.add(sqxx.getSqid());
                }
                fjxxMap.put("sqidList",sqidList);
                fjxxMap.put("ftpUrl", "isnull");
                logger.info("{}:fjService.saveThirdFjxx,ftp.server.use,fjxxMap:{}", slbh,fjxxMap);
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
                 if (CollectionUtils.isNotEmpty(fjxxList)) {
                    logger.info("{}:fjService.saveThirdFjxx,ftp.server.use,fjxxList:{}", slbh,JSON.toJSONString(fjxxList));
                    for (Fjxx fjxx : fjxxList) {
                        fjService.saveThirdFjxx(fjxx, slbh);
                    }
                }
            } else if (!StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2, xzqydm)) {
                //生成国图大云附件数据
                Map fjxxMap = new HashMap();
                fjxxMap.put("slbh",slbh);
                fjxxMap.put("wjzxDownUrl", "isnull");
                logger.info("{}:fjService.saveThirdFjxx,国图大云,fjxxMap:{}", slbh,fjxxMap);
                List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
                logger.info("{}:fjService.saveThirdFjxx,国图大云,fjxxList.size:{}", slbh,fjxxList.size());
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    logger.info("{}:fjService.saveThirdFjxx,国图大云,fjxxList:{}", slbh,JSON.toJSONString(fjxxList));
                    for (Fjxx fjxx : fjxxList) {
                        fjService.saveThirdFjxx(fjxx, slbh);
                    }
                }
            }

            ywbh = sqxxLists.get(0).getSqlx();
            //需要推送交易的单个申请，发送信息给交易系统
            if (sqlx != null && StringUtils.equals("1", sqlx.getSftsjy()) && StringUtils.isNotBlank(sqlx.getJyhtlx())
                    && StringUtils.equals("1", sqlx.getSfzh()) && sqxxLists.size() == 1) {
                // In region 321204, only jyhtlx "2" is pushed, and other contract types are just
                // logged. Every other region instead asks for the contract number and stores it.
                if (StringUtils.equals("321204", xzqydm)) {
                    if (StringUtils.equals(sqlx.getJyhtlx(), "2")) {
                        Push push = new Push();
                        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                        if (CollectionUtils.isNotEmpty(sqxxList)) {
                            //申请信息
                            push.setSlbh(slbh);
                            push.setSqlx(sqlx);
                        }
                        push.setSqxxList(sqxxList);
                        pushJyHtxxClfService.doWork(push);
                    } else {
                        logger.info("推送交易系统：{}", slbh);
                    }
                } else {
                    //获取合同编号
                    Map map = queryService.postTradeAndRegistry(slbh);
                    // The contract number is written back as mmhth on the first sqxx only, and
                    // only when the reply code is "0000".
                    if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(map.get("code")))) {
                        String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
//                    更新买卖合同号
                        Sqxx updateSqxx = new Sqxx();
                        updateSqxx.setSqid(sqxxLists.get(0).getSqid());
                        updateSqxx.setMmhth(htbh);
                        sqxxService.updateSqxx(updateSqxx);
                    }
                }

            }

            // The v2 path returns from inside this block. The v3 logic, the failed-status update
            // and the wdxx notice further down never run for v2.
            if (StringUtils.isNotBlank(version) && StringUtils.equals(version, "v2")) {
                logger.info("sqlx:" + JSON.toJSONString(sqlx));
                // These type codes go through the combined push instead of
                // transSqxxToAcceptanceV2. Codes 641447 and 19 count only when register_dwdm is
                // 320700.
                boolean transSqxxZhToDjYz = StringUtils.equals("641452", sqlx.getDm()) || StringUtils.equals("641453", sqlx.getDm()) || StringUtils.equals("641454", sqlx.getDm())
                        || StringUtils.equals("641441",sqlx.getDm()) || StringUtils.equals("641442",sqlx.getDm()) || StringUtils.equals("641443",sqlx.getDm())
                        || StringUtils.equals("99904018",sqlx.getDm())||StringUtils.equals("641433",sqlx.getDm())||StringUtils.equals("99904019",sqlx.getDm()) || StringUtils.equals("90004019",sqlx.getDm())
                        || StringUtils.equals("80004001",sqlx.getDm()) || StringUtils.equals("80004002",sqlx.getDm()) || StringUtils.equals("99904013",sqlx.getDm())
                        || (StringUtils.equals("641447",sqlx.getDm()) && StringUtils.equals("320700", Constants.register_dwdm))||(StringUtils.equals("19",sqlx.getDm()) && StringUtils.equals("320700", Constants.register_dwdm));
                if (transSqxxZhToDjYz) {
                    resultMap = applyTsService.tsSqxxZhToDj(slbh);
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                } else {
                    code = transSqxxToAcceptanceV2(slbh);
                    //推送申请信息之后的操作
                    code = applyTsService.afterTrans(slbh,code);
                }

                //推送后发送短信
                if(StringUtils.equals("320700",Constants.register_dwdm) && StringUtils.equals("20004026",sqlxdm)){
                    smsModelService.sendTsSmsMsgToYs(slbh,sqlx);
                }
                resultMap.put("code",code);
                return resultMap;
            }

            String db = AppConfig.getProperty("wether.dbdj");
            GxyyYyxx searchYy = yyxxService.getYyxxBySlbh(slbh);
            Boolean isTsSuccess = false;
            boolean Dj3Ts = false;

            // && binds tighter than ||. The v3 push is chosen if an appointment with a yyh exists,
            // wether.dbdj is not "true" and slbh is non-blank. It is also chosen if the global
            // acceptance.version is v3, or if the region version is v3.
            if ((searchYy != null && StringUtils.isNotBlank(searchYy.getYyh())) && !StringUtils.equals(db, "true") && StringUtils.isNotBlank(slbh) ||  StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) && StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(), "v3") || StringUtils.equals(version, "v3")) {
                Dj3Ts = true;
            }


            // 需要组合推送的申请类型代码
            String[] tsdjv3zhArr =  Constants.TSDJV3_ZH;
            // Types in Constants.TSDJV3_ZH use the combined push, but only when the v3 condition
            // above is false.
            List<String> tsdjv3zhList = Arrays.stream(tsdjv3zhArr).collect(Collectors.toList());
            if (Dj3Ts) {
                logger.info("传送数据给一窗受理2,ApplyModelServiceImpl,transSqxxToAcceptance,SLBH:{}", slbh);
                //推送申请信息给一窗3.0
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                // If no sqxx comes back, the code is set to "2001" and nothing is sent.
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    //根据参数配置更新fjxm,fjxxsqid
                    if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up"))
                            && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(), "true")) {

                        String sqxxSqidBySlbh = sqxxService.getSqxxSqidBySlbh(slbh);
                        fjService.updateFjxmBySqid(sqxxSqidBySlbh, slbh);
                        fjService.updateFjxxSqidBySqid(sqxxSqidBySlbh, slbh);
                    }
                    boolean isAhSxZy= StringUtils.equals("200042001",sqlx.getDm()) || StringUtils.equals("200042002",sqlx.getDm())|| StringUtils.equals("200042003",sqlx.getDm())|| StringUtils.equals("200042004",sqlx.getDm())|| StringUtils.equals("200042005",sqlx.getDm())||StringUtils.equals("3",sqlx.getDm());
                    // Only the global acceptance.version is checked here. A region that is v3 only
                    // through its own key falls to the else branch below, which sends sqxx data
                    // without attachments, wlxx or fee details.
                    if (StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) && StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(), "v3")) {
                        // Types with sfzh "0", plus the listed codes, go through the combined
                        // push. Only the listed codes are forced this way, whatever their sfzh
                        // value.
                        if ((sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) || StringUtils.equals("641441",sqlx.getDm()) || StringUtils.equals("641442",sqlx.getDm()) || StringUtils.equals("641443",sqlx.getDm())|| StringUtils.equals("90004019",sqlx.getDm()) || StringUtils.equals("80004001",sqlx.getDm()) || StringUtils.equals("80004002",sqlx.getDm()) || StringUtils.equals("99904013",sqlx.getDm())) {
                            resultMap = applyTsService.tsSqxxZhToDj(slbh);
                            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                        } else {
                            // 初始化申请信息
                            RequestInitSqxxAndFjEntity requestInitSqxxAndFjEntity = new RequestInitSqxxAndFjEntity();
                            // 头部信息
                            requestInitSqxxAndFjEntity.setHead(PublicUtil.putAcceptanceHead());
                            //具体数据
                            RequestInitSqxxData requestInitSqxxData = new RequestInitSqxxData();
                            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
                            //申请信息
                            requestInitSqxxData.setSqxx(requestInitSqxxDataEntityList);
                            //附件信息
                            List<RequestInitFjxxDataEntity> fjxx = null;
                            // sqxx.fj.fjml = "true" builds the attachment list grouped by material
                            // directory. Otherwise the plain attachment list for the slbh is used.
                            if(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")){
                                fjxx=applyFjModelService.zhInitSqxxFjxxDataEntity(slbh);
                            }else{
                                fjxx=applyFjModelService.zhInitSqxxDataEntity(slbh, null);
                            }
                            requestInitSqxxData.setFjxx(fjxx);
                            //往来信息
                            List<RequestInitWlxxDataEntity> wlxx = zhRequestInitWlxxDataEntity(slbh, null);
                            requestInitSqxxData.setWlxx(wlxx);
                            Map paramMap = Maps.newHashMap();
                            paramMap.put("slbh", slbh);
                            // 收费信息
                            List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
                            List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
                            if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                                String jkzt = "";
                                logger.info("817wctJyDjxxList:"+wctJyDjxxList.size());
                                GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                                gxYySqxxJkxx.setSlbh(slbh);
                                // The payment status comes from the first GxYySqxxJkxx row for the
                                // slbh. It is copied into both jkzt and jfzt of every fee entry.
                                // With no row, both fields are "".
                                List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                                if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                                    jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                                }
                                for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                                    RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                                    requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                                    // qlrlb "1" and "3" are both sent as "1", and "2" stays "2".
                                    // Any other value leaves qlrlb unset.
                                    if (StringUtils.equals("1", wctJyDjxx.getQlrlb()) || StringUtils.equals("3", wctJyDjxx.getQlrlb())) {
                                        requestInitSfxxDataEntity.setQlrlb("1");
                                    } else if (StringUtils.equals("2", wctJyDjxx.getQlrlb())) {
                                        requestInitSfxxDataEntity.setQlrlb("2");
                                    }
                                    requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                                    requestInitSfxxDataEntity.setSfjzjf(wctJyDjxx.getSfjzjf());
                                    requestInitSfxxDataEntity.setJkzt(jkzt);
                                    requestInitSfxxDataEntity.setJfzt(jkzt);
                                    Map jfxxHashMap = new HashMap();
                                    jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                                    List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                                    List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                                    logger.info("817wctJyJfxxList:"+wctJyJfxxList.size());
                                    for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                        RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                                        requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                                        requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                                        requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                                        requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                                        requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                                        requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                                        // 应缴金额
                                        if (wctJyJfxx.getYsje() != null && wctJyJfxx.getYsje() > 0) {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                                        } else {
                                            requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getHsje());
                                        }
                                        sfxxmxList.add(requestInitSfxxmxDataEntity);
                                    }
                                    logger.info("wctJyJfxxList222:"+wctJyJfxxList.size());
                                    requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                                    sfxxList.add(requestInitSfxxDataEntity);
                                }
                            }
                            requestInitSqxxData.setSfxx(sfxxList);
                            requestInitSqxxAndFjEntity.setData(requestInitSqxxData);
                            String jsonStr = JSON.toJSONString(requestInitSqxxAndFjEntity);
                            String result = "";
                            // Types 641429 and 641438 take the separate interface before the
                            // tsdj.sfsywz check, so they are never packed into a zip.
                            if (StringUtils.equals(ywbh, "641429") || StringUtils.equals(ywbh, "641438")){
                                // 这两类业务使用单独的推送接口
                                logger.info("传送数据给一窗受理3,ApplyModelServiceImpl,transSqxxToAcceptance,SLBH:{}", slbh);
                                result = transKfsSpfSqxxAndFjToDj3(jsonStr,slbh);
                            }else {if (StringUtils.equals("true", AppConfig.getProperty("tsdj.sfsywz"))) {
                                //把数据组成zip包
                                // （1）附件信息
                                fjxx = requestInitSqxxAndFjEntity.getData().getFjxx();
                                logger.info("====================进入蚌埠商品房转移推送登记3.0=======================");
                                logger.info("=================fjxx:"+JSON.toJSONString(fjxx)+"==================");
                                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                                String parentPath = null;
                                if (StringUtils.isNotBlank(uploadPath)) {
                                    parentPath = uploadPath;
                                } else {
                                    // Attachment files are read from upload.path when it is set.
                                    // Otherwise they are read from the egov-home data folder under
                                    // catalina.home.
                                    parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
                                }
                                // 获取zip包地址
                                String pathHome = AppConfig.getProperty("bengbu.zip.path");
                                if(StringUtils.isBlank(pathHome)){
                                    pathHome = "D:/zip/";
                                }
                                ZipOutputStream zos = null;
                                FileOutputStream fos = null;
                                ByteArrayOutputStream baos = null;
                                byte[] buf = new byte[2048];
                                // The zip is written to <bengbu.zip.path><slbh>.zip. The path
                                // value needs its trailing slash, because nothing is inserted
                                // between it and slbh.
                                try {
                                    //生成指定名称zip，并指定存放路径
                                    fos = new FileOutputStream(pathHome + slbh + ".zip");
                                    //构建可导出zip数据流
                                    zos = new ZipOutputStream(fos);
                                    if (CollectionUtils.isNotEmpty(fjxx)) {//判断附件信息是否为空
                                        //不为空，根据附件信息进行文件读取
                                        for (RequestInitFjxxDataEntity requestInitFjxxDataEntity : fjxx) {
                                            String clmc = requestInitFjxxDataEntity.getClmc();
                                            List<Fjxx> fjxxBySlbhAndFjlx = fjService.getFjxxBySlbhAndFjlx(slbh, requestInitFjxxDataEntity.getCldm());
                                            List<RequestInitFjxxClnrDataEntity> clnr = requestInitFjxxDataEntity.getClnr();
                                            if (CollectionUtils.isNotEmpty(clnr) && CollectionUtils.isNotEmpty(fjxxBySlbhAndFjlx)) {
                                                for (Fjxx fjxxInfo : fjxxBySlbhAndFjlx) {
                                                    //文件读取对象
                                                    File file = new File(parentPath + "/" + fjxxInfo.getFilepath() + "/" + fjxxInfo.getFjmc());
                                                    // Inside the zip, files are placed under slbh/clmc/
                                                    // using their wjzxFjmc. On disk they are read as
                                                    // parentPath/filepath/fjmc, so the two names may
                                                    // differ.
                                                    zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/" + fjxxInfo.getWjzxFjmc()));//获取文件并指定写入zip包中的名字
                                                    FileInputStream in = new FileInputStream(file);
                                                    int len;//文件写入zip包过程
                                                    while ((len = in.read(buf)) != -1) {
                                                        zos.write(buf, 0, len);
                                                    }
                                                    //关闭流
                                                    zos.closeEntry();
                                                    in.close();
                                                }
                                                // fjurl is rewritten to a path relative to the slbh
                                                // folder, "/" + clmc + "/" + fjmc. This happens
                                                // before the JSON entry is serialized below, so the
                                                // txt inside the zip carries these paths. jsonStr
                                                // was built earlier and does not.
                                                for (RequestInitFjxxClnrDataEntity requestInitFjxxClnrDataEntity : clnr) {
                                                    requestInitFjxxClnrDataEntity.setFjurl("/" + requestInitFjxxDataEntity.getClmc() + "/" + requestInitFjxxClnrDataEntity.getFjmc());
                                                }
                                            }else{
                                                //没有附件时只建立材料目录
                                                zos.putNextEntry(new ZipEntry(slbh + "/" + clmc + "/"));
                                            }
                                        }
                                    }
                                    //（2）申请数据
                                    zos.putNextEntry(new ZipEntry(slbh + "/" + slbh + ".txt"));
                                    // Zip layout: slbh/<clmc>/<files>, then slbh/slbh.txt holding
                                    // the full JSON, then slbh/interface.txt holding the interface
                                    // name.
                                    logger.info("蚌埠推送前json："+JSON.toJSONString(requestInitSqxxAndFjEntity));
                                    byte[] bytes = JSON.toJSONString(requestInitSqxxAndFjEntity).getBytes();
                                    baos = new ByteArrayOutputStream(bytes.length);
                                    baos.write(bytes);
                                    baos.writeTo(zos);//将json写入zip
                                    // The buffer is reset so that interface.txt holds only
                                    // "initWwsqxx" and not the JSON written before it.
                                    baos.reset();
                                    //（3）接口名称
                                    zos.putNextEntry(new ZipEntry(slbh + "/" +"interface"+ ".txt"));
                                    byte[] dy = "initWwsqxx".getBytes();
                                    baos.write(dy);
                                    baos.writeTo(zos);//将接口名称写入zip
                                    //关闭流
                                    zos.closeEntry();
                                    //打包成功
                                    isTsSuccess=true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    logger.error("蚌埠推送商品房转移失败", e);
                                } finally {
                                    // zos is closed before fos, so the zip trailer is flushed into
                                    // the file stream before that stream is closed.
                                    if (zos != null) {
                                        try {
                                            zos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            logger.error("系统异常：", e);
                                        }
                                    }

                                    if (null != fos) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            logger.error("系统异常：", e);
                                        }
                                    }
                                    if (baos != null) {
                                        try {
                                            baos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            logger.error("系统异常：", e);
                                        }
                                    }
                                }

                            }else {
                                result = transSqxxAndFjToAcceptance(jsonStr, xzqydm, slbh);
                            }
                            }

                            // On a JSON reply, transPublicMethod turns it into the result code.
                            // For any code other than "0000", the head message of the reply, if
                            // present, is returned as "msg".
                            if (PublicUtil.isJson(result)) {
                                    code = transPublicMethod(result, slbh, sqxxList.get(0).getSqid(), sqxxList.get(0).getQydm());
                                    if(StringUtils.equals("0000", code)){
                                        isTsSuccess=true;
                                    }
                                if(!StringUtils.equals("0000", code)) {
                                    ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
                                    if(responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getHead().getMsg() != null){
                                        resultMap.put("msg",responseInitSqxxEntity.getHead().getMsg());
                                    }
                                }

                            } else {
                                // A reply that is not JSON is treated as a failure with code
                                // "80100". The raw reply becomes msg and is also stored on the
                                // sqxx rows of this slbh.
                                code = "80100";
                                resultMap.put("msg",result);
                                Sqxx upSqxx = new Sqxx();
                                upSqxx.setSlbh(slbh);
                                // Failed status defaults to slzt 3. Unit 320400 uses 20, and unit
                                // 340300 with type 641426 uses 12. The later check wins.
                                upSqxx.setSlzt(Integer.parseInt("3"));
                                if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                                    upSqxx.setSlzt(Integer.parseInt("20"));
                                }
                                if (StringUtils.equals("340300", AppConfig.getProperty("register.dwdm")) && StringUtils.equals("641426", sqlx.getDm())) {
                                    upSqxx.setSlzt(Integer.parseInt("12"));
                                }
                                // slxx keeps at most the first 500 characters of the reply. For
                                // example, a 1200-character error page is stored as its first 500
                                // characters.
                                if (StringUtils.length(result) > 500) {
                                    result = result.substring(0, 500);
                                }
                                upSqxx.setSlxx(result);
                                upSqxx.setEditDate(new Date());
                                // Unlike the other failure branches, this one also stamps
                                // djxtcjsj.
                                upSqxx.setDjxtcjsj(new Date());
                                sqxxService.examineSqxx(upSqxx);
                            }
                        }
                    } else {
                        // 初始化申请信息
                        RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
                        // 头部信息
                        requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
                        //具体数据
                        List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
                        requestInitSqxxEntity.setData(requestInitSqxxDataEntityList);
                        String jsonStr = JSON.toJSONString(requestInitSqxxEntity);
                        //请求推送业务接口
                        String result = transSqxxAndFjToAcceptance(jsonStr, xzqydm, slbh);
                        if (PublicUtil.isJson(result)) {
                            code = transPublicMethod(result, slbh, sqxxList.get(0).getSqid(), sqxxList.get(0).getQydm());
                            if(StringUtils.equals("0000", code)){
                                isTsSuccess=true;
                            }
                        } else {
                            Sqxx upSqxx = new Sqxx();
                            upSqxx.setSlbh(slbh);
                            upSqxx.setSlzt(Integer.parseInt("3"));
                            if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                                upSqxx.setSlzt(Integer.parseInt("20"));
                            }
                            if (StringUtils.length(result) > 500) {
                                result = result.substring(0, 500);
                            }
                            upSqxx.setSlxx(result);
                            upSqxx.setEditDate(new Date());
                            sqxxService.examineSqxx(upSqxx);
                        }
                    }
                } else {
                    code = "2001";
                }
            } else if (tsdjv3zhList.contains(sqlx.getDm())) {
                resultMap = applyTsService.tsSqxxZhToDj(slbh);
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            } else if (StringUtils.isNotBlank(slbh)) {
                //推送申请信息给一窗3.0
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    // 初始化申请信息
                    RequestInitSqxxAndFjEntity requestInitSqxxAndFjEntity = new RequestInitSqxxAndFjEntity();
                    // 头部信息
                    requestInitSqxxAndFjEntity.setHead(PublicUtil.putAcceptanceHead());
                    //具体数据
                    RequestInitSqxxData requestInitSqxxData = new RequestInitSqxxData();
                    List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
                    //申请信息
                    requestInitSqxxData.setSqxx(requestInitSqxxDataEntityList);
                    //附件信息
                    List<RequestInitFjxxDataEntity> fjxx = null;
                    if(StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")){
                        fjxx=applyFjModelService.zhInitSqxxFjxxDataEntity(slbh);
                    }else{
                        fjxx=applyFjModelService.zhInitSqxxDataEntity(slbh, null);
                    }

                    requestInitSqxxData.setFjxx(fjxx);
                    requestInitSqxxData.setWxbl(assembleWxbl(slbh));
                    Map paramMap = Maps.newHashMap();
                    paramMap.put("slbh", slbh);
                    // 收费信息
                    List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(paramMap);
                    List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                        String jkzt = "";
                        logger.info("817wctJyDjxxList:"+wctJyDjxxList.size());
                        GxYySqxxJkxx gxYySqxxJkxx = new GxYySqxxJkxx();
                        gxYySqxxJkxx.setSlbh(slbh);
                        List<GxYySqxxJkxx> gxYySqxxJkxxList = gxYySqxxJkxxService.selectGxYySqxxJkxxList(gxYySqxxJkxx);
                        if (CollectionUtils.isNotEmpty(gxYySqxxJkxxList)) {
                            jkzt = gxYySqxxJkxxList.get(0).getJkzt();
                        }
                        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                            RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                            requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                            if (StringUtils.equals("1", wctJyDjxx.getQlrlb()) || StringUtils.equals("3", wctJyDjxx.getQlrlb())) {
                                requestInitSfxxDataEntity.setQlrlb("1");
                            } else if (StringUtils.equals("2", wctJyDjxx.getQlrlb())) {
                                requestInitSfxxDataEntity.setQlrlb("2");
                            }
                            requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());
                            requestInitSfxxDataEntity.setJfzt(jkzt);
                            requestInitSfxxDataEntity.setJkzt(jkzt);
                            requestInitSfxxDataEntity.setSfjzjf(wctJyDjxx.getSfjzjf());
                            Map jfxxHashMap = new HashMap();
                            jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                            List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                            List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                            logger.info("817wctJyJfxxList:"+wctJyJfxxList.size());
                            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                                RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                                requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                                requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                                requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                                requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                                requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                                requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                                // 应缴金额
                                if (wctJyJfxx.getYsje() != null && wctJyJfxx.getYsje() > 0) {
                                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                                } else {
                                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getHsje());
                                }
                                sfxxmxList.add(requestInitSfxxmxDataEntity);
                            }
                            logger.info("wctJyJfxxList222:"+wctJyJfxxList.size());
                            requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                            sfxxList.add(requestInitSfxxDataEntity);
                        }
                    }
                    requestInitSqxxData.setSfxx(sfxxList);
                    requestInitSqxxAndFjEntity.setData(requestInitSqxxData);
                    String jsonStr = JSON.toJSONString(requestInitSqxxAndFjEntity);
                    // The result is handled as in the v3 path, except that a reply that is not
                    // JSON leaves code unchanged and sets no msg.
                    String result = transSqxxAndFjToAcceptance(jsonStr, xzqydm, slbh);
                    if (PublicUtil.isJson(result)) {
                        code = transPublicMethod(result, slbh, sqxxList.get(0).getSqid(), sqxxList.get(0).getQydm());
                        if(StringUtils.equals("0000", code)){
                            isTsSuccess=true;
                        }
                    } else {
                        Sqxx upSqxx = new Sqxx();
                        upSqxx.setSlbh(slbh);
                        upSqxx.setSlzt(Integer.parseInt("3"));
                        if (StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))) {
                            upSqxx.setSlzt(Integer.parseInt("20"));
                        }
                        if (StringUtils.length(result) > 500) {
                            result = result.substring(0, 500);
                        }
                        upSqxx.setSlxx(result);
                        upSqxx.setEditDate(new Date());
                        sqxxService.examineSqxx(upSqxx);
                    }
                } else {
                    code = "2001";
                }
            }
            // For unit 320400, any push that did not set isTsSuccess marks the slbh with slzt 20.
            // This includes the "2001" and combined-push paths, because those never set the flag.
            if(!isTsSuccess && StringUtils.equals("320400", AppConfig.getProperty("register.dwdm"))){
                applyTsService.updateTsSlztBySlbh(slbh,Integer.parseInt("20"));
            }

            //推送登记成功后发送短信
            if(StringUtils.equals(code,"0000") && StringUtils.equals("341600",Constants.register_dwdm)){
                smsModelService.sendTsSmsMsg(slbh, sqlx);
            }
            if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                UserAndOrganize userAndOrg = null;
                // The notice is still sent when no login user is available, for example during a
                // background run. In that case the sender is the fixed text "系统提示".
                try {
                    userAndOrg = loginModelService.getLoginUserInfo();
                } catch (Exception e) {
                    userAndOrg = null;
                }
                String nr = "";
                if(isTsSuccess){
                    nr = "推送至登记系统创建项目成功,受理编号：" + slbh;
                }else{
                    nr = "推送至登记系统创建项目失败,受理编号：" + slbh;
                }
                // One notice is sent per distinct qlr certificate number. The recipient is the
                // agent's certificate number when one is set, otherwise the holder's, decrypted
                // with Constants.AES_KEY.
                List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(slbh);
                ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                            wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                        }else{
                            wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        }
                    }
                }
                wdxxService.insertWdxx("1005", userAndOrg == null ? "系统提示" : userAndOrg.getUserGuid(), null, null, wdxxJsrZjhList, slbh, "申请信息推送结果通知", nr, "1");
            }
        } else {
            logger.info("slbh {}验证是否全部会签完成，是否需要预约:{}", slbh, code);
        }
        // Paths that did not return earlier end here with the final code. Any "msg" set above is
        // kept alongside it.
        resultMap.put("code",code);
        return resultMap;
    }

}
