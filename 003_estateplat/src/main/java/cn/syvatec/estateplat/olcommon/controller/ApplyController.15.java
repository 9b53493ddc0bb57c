package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.controller.query.ZjclyyQueryController;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyBtService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ZjclyyQueryController.class);
    private static final org.slf4j.Logger log4j = LoggerFactory.getLogger(ApplyController.class);
    Logger logger = Logger.getLogger(ApplyController.class);
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    BankDyTsService bankDyTsService;
    @Autowired
    PushLifeService pushLifeService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    TaskExecutor taskExecutor;
    @Autowired
    ApointModelService apointModelService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    HqValidateServiceImpl hqValidateService;
    @Autowired
    ApplyBtService abpplyBtService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @ResponseBody
    @RequestMapping("/v2/applyModel/transSqxxToAcceptance")
    @ApiOperation(value = "推送一窗OR登记接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "推送一窗OR登记接口v2版")
    @CheckAccessToken
    @Rzgl(czlx = "300008", czlxmc = "申请信息推送")
    public ResponseMainEntity transSqxxToAcceptance(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        log4j.info("推送一窗OR登记接口v2版 applyModel/transSqxxToAcceptance");
        String code = "0007";
        HashMap<String,String> hashMap = (HashMap)PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("slbh")))){
            log4j.info("推送统一方法：{}", JSON.toJSONString(hashMap));
            String version = AppConfig.getProperty("acceptance.version");
            String xzqydm = requestMainEntity.getHead().getXzqydm();
            String slbh = hashMap.get("slbh");
            String sqlxdm = hashMap.get("sqlxdm");
            String jkfs = hashMap.get("jkfs");
            String jfzt = "";
            String tsxt = CommonUtil.formatEmptyValue(hashMap.get("tsxt"));
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (zySqxx != null && StringUtils.isNotBlank(zySqxx.getQydm())) {
                xzqydm = zySqxx.getQydm();
                sqlxdm = zySqxx.getSqlx();
                jkfs = zySqxx.getJkfs();
                jfzt = zySqxx.getJfzt();
            }
            saveRz(request, slbh, sqlxdm, requestMainEntity, xzqydm);
            if (StringUtils.isNotBlank(xzqydm)) {
                version = AppConfig.getProperty("acceptance.version." + xzqydm);
            }
            if (StringUtils.isAnyBlank(new CharSequence[]{version})) {
                version = AppConfig.getProperty("acceptance.version");
            }
            if ("320400".equals(Constants.register_dwdm) && zySqxx != null && "99904058".equals(zySqxx.getSqlx()) && (!"1".equals(zySqxx.getJfzt()) || "16".equals(String.valueOf(zySqxx.getSlzt())))) {
                if (!"16".equals(String.valueOf(zySqxx.getSlzt()))) {
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(Integer.parseInt("4"));
                    sqxxService.examineSqxx(sqxx);
                }
                code = "0000";
                return new ResponseMainEntity(code, new HashMap());
            }
            List<GxYySqxx> gxYySqxxList = new ArrayList<>();
            boolean sftsysFlag = StringUtils.equals("320700",Constants.register_dwdm) && StringUtils.equals("641448",sqlxdm);
            if (sftsysFlag) {
                Example example = new Example(GxYySqxx.class);
                example.createCriteria().andEqualTo("slbh",slbh);
                gxYySqxxList = entityMapper.selectByExample(example);
            }
            Boolean yzTsSWxt = zySqxx != null && StringUtils.equals("1",jkfs) && ((StringUtils.equals("320700",Constants.register_dwdm) && (StringUtils.equals("2000420",sqlxdm) || StringUtils.equals("19",sqlxdm)|| StringUtils.equals("641448",sqlxdm) || StringUtils.equals("641447",sqlxdm))) ||
                StringUtils.equals("320925",Constants.register_dwdm) || StringUtils.equals("320921",Constants.register_dwdm) || StringUtils.equals("320922",Constants.register_dwdm) || StringUtils.equals("320981",Constants.register_dwdm));
            if (Boolean.FALSE.equals(yzTsSWxt)) {
                //支持配置判断
                String sftjPzxKey = "sftj.sqlxdm";
                String sftjPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sftjPzxKey);
                LOGGER.info("配置{}:{}",sftjPzxKey,sftjPzxValue);
                yzTsSWxt = applyTsService.yzSqlx(sftjPzxValue,sqlxdm);
            }
            //推送登记时校验缴费状态
            if (StringUtils.equals(tsxt,"dj") && Boolean.TRUE.equals(yzTsSWxt)) {
                if (StringUtils.equals("1",jfzt) || StringUtils.equals("4",jfzt)) {
                    if (sftsysFlag && CollectionUtils.isNotEmpty(gxYySqxxList)) {
                        for (GxYySqxx gxYySqxx : gxYySqxxList) {
                            GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                            gxYySqxxKz.setSqid(gxYySqxx.getSqid());
                            gxYySqxxKz.setSftsys("1");
                            entityMapper.saveOrUpdate(gxYySqxxKz,gxYySqxx.getSqid());
                        }
                    }
                } else {
                    return new ResponseMainEntity("9999",new StringBuilder("推送失败，请您先完成缴费"),new HashMap());
                }
            }
            if (StringUtils.equals(tsxt,"dj")) {
                yzTsSWxt = false;
            }
            if (Boolean.TRUE.equals(yzTsSWxt) && !StringUtils.equals("ntbtsw", AppConfig.getProperty("swxt.type")) && !StringUtils.equals(Constants.register_dwdm, "321283") && !StringUtils.equals(Constants.register_dwdm,"321000")) {
                if (sftsysFlag && CollectionUtils.isNotEmpty(gxYySqxxList)) {
                    for (GxYySqxx gxYySqxx : gxYySqxxList) {
                        GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
                        gxYySqxxKz.setSqid(gxYySqxx.getSqid());
                        gxYySqxxKz.setSftsys("0");
                        entityMapper.saveOrUpdate(gxYySqxxKz,gxYySqxx.getSqid());
                    }
                }
                Push push = pushInitParmsService.initPushParms(slbh);
                Map<String, Object> map = hqValidateService.validate(push);
                String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                if (StringUtils.equals("0000", codeTs)) {
                    String rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                    if (StringUtils.isNotBlank(rwzt)) {
                        String fhxx = "";
                        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = (ResponseClfRwjsEntity.RwjsHouse) PublicUtil.getBeanByJsonObj(rwzt, ResponseClfRwjsEntity.RwjsHouse.class);
                        if (rwjsEntity != null && StringUtils.equals(rwjsEntity.getFhm(), "0")) {
                            return new ResponseMainEntity("0000", new HashMap());
                        }
                        if (rwjsEntity != null && StringUtils.isNotBlank(rwjsEntity.getFhxx())) {
                            fhxx = rwjsEntity.getFhxx();
                        }
                        return new ResponseMainEntity("200742", new StringBuilder(fhxx), new HashMap());
                    }
                }
                return new ResponseMainEntity("0000", new HashMap());
            }
            log4j.info("/v2/applyModel/transSqxxToAcceptance:slbh{},version:{}", slbh, version);
            // 走V4创建接口
            if (StringUtils.equals("V4", version.toUpperCase())) {
                log4j.info("调V4创建接口:slbh{},version:{}", slbh, version);
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                Sqlx sqlx = null;
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                } else {
                    code = "200211";
                }
                if (sqlx != null) {
                    code = "0000";
                    String yzsqlx = CommonUtil.formatEmptyValue(hashMap.get("yzsqlx"));
                    String tsjyxt = CommonUtil.formatEmptyValue(hashMap.get("tsjyxt"));
                    if(StringUtils.equals("Y",tsjyxt) && StringUtils.isBlank(sqxxList.get(0).getMmhth())){
                        //实时推送
                        Push push = pushInitParmsService.initPushParms(slbh);
                        Map<String,Object> map = hqValidateService.validate(push);
                        String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                        if(StringUtils.equals("0000",codeTs)){
                            pushJyHtxxClfService.doWork(push);
                        }
                    }else{
                        if (StringUtils.equals("N", yzsqlx)) {
                            pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                        } else {
                            String tsYz = applyTsService.yzTransSqxxToSwOrDj(slbh);
                            log4j.info("{}:推送一窗OR登记接口v2版,applyModel/transSqxxToAcceptance,yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,tsYz});
                            if(StringUtils.equals(tsYz, "1")){
                                String yzRwjs = AppConfig.getProperty("jssw.fcjy.rwjs");
                                if (StringUtils.equals(yzRwjs, "true")) {
                                    queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                                } else {
                                    queryJsswFcjyService.zlfrwjs(slbh);
                                }
                            } else if(StringUtils.equals(tsYz, "2")){
                                pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                            }
                        }
                    }
                }
                return new ResponseMainEntity(code, new HashMap());
            } else if (!StringUtils.equals("true", AppConfig.getProperty("wether.dbdj")) && !StringUtils.equals("320921", Constants.register_dwdm)) {

                List<Sqxx> sqxxList = new ArrayList<>();
                if (hashMap.containsKey("lyg")) {
                    sqxxList = sqxxService.getSqxxBySlbhLyg(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                } else {
                    sqxxList = sqxxService.getSqxxSlbh(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                }
                log4j.info("推送一窗OR登记接口v2版 applyModel/transSqxxToAcceptance  SLBH：{}",slbh);
                if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.get(0).getSlzt() != null) {
                    if("321200".equals(Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm) || StringUtils.equals("321283", Constants.register_dwdm)){
                        code = "0000";
                        String yzsqlx = CommonUtil.formatEmptyValue(hashMap.get("yzsqlx"));
                        Boolean flag = StringUtils.equals("99904061", sqxxList.get(0).getSqlx()) && StringUtils.equals("321283", Constants.register_dwdm);
                        if(flag){
                            //实时推送
                            Push push = pushInitParmsService.initPushParms(slbh);
                            Map<String, Object> map = hqValidateService.validate(push);
                            String codeTs = CommonUtil.formatEmptyValue(map.get("code"));
                            if (StringUtils.equals("0000", codeTs)) {
                                pushJyHtxxClfService.doWork(push);
                            }
                            return new ResponseMainEntity(code, new HashMap());
                        }else{
                            log4j.info("{}:yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,sqlxdm});
                            Boolean yzsqlxFlag = StringUtils.equals("321283", Constants.register_dwdm) && (StringUtils.equals("19",sqlxdm) || StringUtils.equals("20004041",sqlxdm) || StringUtils.equals("90004014",sqlxdm) || StringUtils.equals("2000420",sqlxdm));
                            if(yzsqlxFlag){
                                yzsqlx = "Y";
                            }
                            log4j.info("{}:yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,sqlxdm});
                            if (!StringUtils.equals("N", yzsqlx)) {
                                //判断推送税务或登记
                                String tsYz = applyTsService.yzTransSqxxToSwOrDj(slbh);
                                log4j.info("{}:推送一窗OR登记接口v2版,applyModel/transSqxxToAcceptance,yzsqlx：{},tsYz:{}",new Object[]{slbh,yzsqlx,tsYz});
                                if (StringUtils.equals(tsYz, "1")) {
                                    String yzRwjs = AppConfig.getProperty("jssw.fcjy.rwjs");
                                    if (StringUtils.equals(yzRwjs, "true")) {//是否进行任务接收
                                        queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                                    } else {
                                        queryJsswFcjyService.zlfrwjs(slbh);
                                    }
                                    return new ResponseMainEntity(code, new HashMap());
                                } else if (!StringUtils.equals(tsYz, "2")) {
                                    return new ResponseMainEntity(code, new HashMap());
                                }
                            }
                        }
                    }
                    if(StringUtils.equals("321000",Constants.register_dwdm)  && StringUtils.equalsAny(sqxxList.get(0).getSqlx(),"20004013","99904048")){
                        code = checkDyxx(sqxxList.get(0));
                        if (!StringUtils.equals("0000",code)) {
                            Sqxx upSqxx = new Sqxx();
                            upSqxx.setSlbh(slbh);
                            upSqxx.setSlxx("推送失败，该不动产单元存在抵押");
                            upSqxx.setSlzt(Integer.valueOf("20"));
                            sqxxService.examineSqxx(upSqxx);
                            return new ResponseMainEntity(code,Maps.newHashMap());
                        }
                    }
                    if (StringUtils.equals("320700",Constants.register_dwdm)  && StringUtils.equals("20004026",sqxxList.get(0).getSqlx())) {
                        //判断是否是禁止登记日
                        Date date = new Date();
                        GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                        if ( gxyyJjr != null ) {
                            return new ResponseMainEntity("80226",Maps.newHashMap());
                        }
                    }
                    if(StringUtils.equals("320281",Constants.register_dwdm)){
                        code = checkSfxxblAndSfspgz(zySqxx);
                        if(!StringUtils.equals("0000",code)){
                            return new ResponseMainEntity(code,Maps.newHashMap());
                        }
                    }
                    int slzt = sqxxList.get(0).getSlzt();
                    if (Arrays.asList(Integer.parseInt("0"),Integer.parseInt("1"),Integer.parseInt("4"),Integer.parseInt("28"),Integer.parseInt("8"),Integer.parseInt("3"),Integer.parseInt("6")).contains(slzt)) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        if (sqlx != null) {
                            String[] tysqlxArr = Constants.TYCREATE_SQLX;
                            List<String> tysqlxList = Arrays.stream(tysqlxArr).collect(Collectors.toList());
                            Boolean flag = (StringUtils.equals("80004001", sqlx.getDm()) || StringUtils.equals("80004002", sqlx.getDm()) || StringUtils.equals("80004003", sqlx.getDm()) || StringUtils.equals("641441", sqlx.getDm())
                                    || StringUtils.equals("641442", sqlx.getDm()) || StringUtils.equals("90004019", sqlx.getDm()) || StringUtils.equals("30012001", sqlx.getDm()) || StringUtils.equals("10012001", sqlx.getDm())
                                    || StringUtils.equals("641443", sqlx.getDm()) || ((StringUtils.equals("10004026", sqlx.getDm()) || StringUtils.equals("40004003", sqlx.getDm())) && !StringUtils.equals(xzqydm, "341600"))
                                    || tysqlxList.contains(sqlx.getDm()));
                            Boolean zhdFlag = (StringUtils.equals("99904013", sqlx.getDm()) || StringUtils.equals("641452", sqlx.getDm()) || StringUtils.equals("641453", sqlx.getDm()) || StringUtils.equals("641454", sqlx.getDm()) || StringUtils.equals("99904094", sqlx.getDm()));
                            boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                            boolean isAhSxZy = StringUtils.equals("200042001", sqlx.getDm()) || StringUtils.equals("200042002", sqlx.getDm())
                                    || StringUtils.equals("200042003", sqlx.getDm()) || StringUtils.equals("200042004", sqlx.getDm())
                                    || StringUtils.equals("200042005", sqlx.getDm()) || StringUtils.equals("3", sqlx.getDm()) && StringUtils.equals("v2", version);
                            logger.info("isAhSxZy："+isAhSxZy);
                            if (zhdFlag) {
                                taskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            applyModelService.transSqxxToAcceptance(slbh, hashMap);
                                        } catch (Exception e) {
                                           logger.info("线程执行异常"+e);
                                        }
                                    }
                                });
                                code = "0000";
                            } else if (flag || (isAhSxZy && isAh)) {
                                log4j.info("查封解封走新版创建接口" + CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                Map result = applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                                code = CommonUtil.formatEmptyValue(result.get("code"));
                            } else if (StringUtils.equals("0", sqlx.getSfdy())) {
                                Map result = new HashMap<>();
                                if(StringUtils.equals(Constants.register_dwdm,"320400")){
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else if(StringUtils.equals(Constants.register_dwdm, "341523") && StringUtils.equals("641433", sqlx.getDm())){
                                    log4j.info("预售商品房预告预抵押组合登记");
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else if(StringUtils.equals("99904089",sqlx.getDm())){
                                    log4j.info("预告抵押组合贷");
                                    result = applyModelService.transSqxxToAcceptance(slbh);
                                }else{
                                    result = bankDyTsService.pushDyxx(slbh);
                                }
                                code = CommonUtil.formatEmptyValue(result.get("code"));
                                if (!StringUtils.equals("0000", code)) {
                                    log4j.debug("{}申请已推送或处于不可推送状态:{}", slbh, code);
                                }
                            } else {
                                log4j.info("调普通创建接口{}", hashMap.get("slbh"));
                                taskExecutor.execute(() -> {
                                    try {
                                        applyModelService.transSqxxToAcceptance(CommonUtil.formatEmptyValue(hashMap.get("slbh")), hashMap);
                                    } catch (Exception e) {
                                        logger.info("线程执行异常"+e);
                                    }
                                });
                                code = "0000";
                            }
                        } else {
                            code = "230003";
                        }
                    } else {
                        code = "0000";
                        log4j.info("SLBH :{}申请已推送或处于不可推送状态:{}", hashMap.get("slbh"), slzt);
                    }
                } else if (CollectionUtils.isNotEmpty(sqxxList)) {
                    code = "0000";
                    log4j.info("SLBH :{}申请信息SLZT状态为空", hashMap.get("slbh"));
                } else {
                    code = "200211";
                }
            } else {
                logger.info("如东C包和东北登记及常州用新版本的创建接口。");
                Map result = applyModelService.transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(hashMap.get("slbh")));
                code = CommonUtil.formatEmptyValue(result.get("code"));
            }
            abpplyBtService.ywbsSb(slbh,requestMainEntity.getHead().getUserGuid(),"业务办理");
        }else{
            log4j.info("/v2/applyModel/transSqxxToAcceptance :{}",hashMap.get("slbh"));
        }
        return new ResponseMainEntity(code, new HashMap());
    }


}
