package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Combination.WwsqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxAndFjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    UserService userService;

    @Autowired
    PublicModelService publicModelService;


    @Autowired
    YyxxService yyxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    ApplyFjModelService applyFjModelService;

    @Autowired
    FjService fjService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    JkglModelService jkglModelService;

    public void buildWwsqxx(WwsqxxEntity wwsqxxEntity) {
        logger.info("----完善申请信息和权利人信息的落表字段开始----wwsqxxEntity:{}", JSON.toJSONString(wwsqxxEntity));
        Sqxx sqxx = wwsqxxEntity.getSqxx();
        List<Qlr> qlrList = wwsqxxEntity.getQlrList();
        if (StringUtils.isBlank(sqxx.getSqid())) {
            sqxx.setSqid("KFS" + (int) ((Math.random() * 9 + 1) * 100000) + cn.syvatec.estateplat.register.common.util.DateUtils.getCurrentTimeMillisId());
        }
        if (StringUtils.isBlank(sqxx.getCreateUser()) && StringUtils.isNotBlank(sqxx.getCreateUserid())) {
            User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
            if (user != null) {
                sqxx.setCreateUser(user.getUserName());
            }
        }
        //不动产登记系统代码与名称的问题,这里都转换为代码
        sqxx = changeMcToDm(sqxx);
        sqxx.setDczt(0);
        sqxx.setYzzt(0);
        sqxx.setCreateDate(new Date());
        if (StringUtils.isBlank(sqxx.getMjdw())) {
            sqxx.setMjdw("1");
        }
        if (StringUtils.isBlank(sqxx.getSffbcz())) {
            sqxx.setSffbcz("1");
        }
        if (StringUtils.isBlank(sqxx.getSszsbs())) {
            sqxx.setSszsbs("0");
        }
        if (StringUtils.isBlank(sqxx.getGyfs())) {
            if (qlrList.size() == 1) {
                sqxx.setGyfs("0");
            } else {
                sqxx.setGyfs("1");
            }
        }
        sqxx.setSqxxlx("sq");
        sqxx.setSfczzjxx("1");

        sqxx.setSlbh(wwsqxxEntity.getSlbh());

        StringBuffer qlrmc = new StringBuffer();
        StringBuffer qlrzjh = new StringBuffer();
        StringBuffer ywrmc = new StringBuffer();
        StringBuffer ywrzjh = new StringBuffer();
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    qlrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                    qlrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                } else {
                    qlrmc.append(",").append(qlr.getQlrmc());
                    qlrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                }
            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    ywrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                    ywrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                } else {
                    ywrmc.append(",").append(qlr.getQlrmc());
                    ywrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                }
            }
        }
        sqxx.setQlrmc(qlrmc.toString().replaceFirst(",", ""));
        sqxx.setQlrzjh(qlrzjh.toString().replaceFirst(",", ""));
        sqxx.setYwrmc(ywrmc.toString().replaceFirst(",", ""));
        sqxx.setYwrzjh(ywrzjh.toString().replaceFirst(",", ""));

        wwsqxxEntity.setSqxx(sqxx);
        wwsqxxEntity.setQlrList(qlrList);

        logger.info("----完善申请信息和权利人信息的落表字段结束----sqxx:{},qlrList:{}", JSON.toJSONString(sqxx), JSON.toJSONString(qlrList));
    }

    @Override
    public Map pushWwsqxxRequestData(List<String> slbhList) {
        logger.info("----获取开发商登记申请请求信息开始----slbhList:{}", JSON.toJSONString(slbhList));
        Map resultMap = new HashMap();
        String code = "0000";
        for (Object slbh : slbhList) {
            GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(String.valueOf(slbh));
            if (djzx != null) {
                List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(String.valueOf(slbh));
                String result = "";
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    int slzt = sqxxList.get(0).getSlzt();
                    String sfxyys = sqxxList.get(0).getSfxyys();
                    if (StringUtils.isBlank(sfxyys)) {
                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        if (sqlx != null) {
                            sfxyys = sqlx.getSfxyys();
                        }
                    }
                    // only applications in these states are pushed
                    if (slzt == Integer.parseInt("0") || slzt == Integer.parseInt("1") || slzt == Integer.parseInt("4") || slzt == Integer.parseInt("3") || slzt == Integer.parseInt("28") || (slzt == Integer.parseInt("8") && !StringUtils.equals("1", sfxyys))) {
                        applyTsService.transSqxxSqsPdfToDj(slbh.toString(), sqxxList.get(0).getSqlx());
                        if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.wxbl.pdf.up")) && StringUtils.equals(AppConfig.getProperty("sqxx.wxbl.pdf.up").trim(), "true")) {
                            fjService.updateFjxmBySqid(sqxxList.get(0).getSqid(), slbh.toString());
                        }
                        String systemNo = AppConfig.getProperty("choose.system");
                        if ("dj3.0".equals(systemNo)) {
                            logger.info("----推送登记3.0信息----systemNo:{}", systemNo);
                            //3.0
                            RequestInitSqxxEntity requestInitSqxxEntity = new RequestInitSqxxEntity();
                            requestInitSqxxEntity.setHead(PublicUtil.putAcceptanceHead());
                            List<RequestInitSqxxDataEntity> requestInitSqxxDataEntityList = zhQequestInitSqxxDataEntity(sqxxList);
                            for (RequestInitSqxxDataEntity initSqxxDataEntity : requestInitSqxxDataEntityList) {
                                initSqxxDataEntity.setDykssj(null);
                                initSqxxDataEntity.setDyjssj(null);
                                initSqxxDataEntity.setDyfs(null);
                                initSqxxDataEntity.setDyfw(null);
                                initSqxxDataEntity.setDyzxyy(null);
                            }
                            RequestInitSqxxAndFjEntity requestInitSqxxAndFjEntity = new RequestInitSqxxAndFjEntity();
                            requestInitSqxxAndFjEntity.setHead(PublicUtil.putAcceptanceHead());
                            RequestInitSqxxData requestInitSqxxData = new RequestInitSqxxData();
                            requestInitSqxxData.setSqxx(requestInitSqxxDataEntityList);
                            List<RequestInitFjxxDataEntity> fjxx;
                            if (StringUtils.isNotBlank(AppConfig.getProperty("sqxx.fj.fjml")) && StringUtils.equals(AppConfig.getProperty("sqxx.fj.fjml").trim(), "true")) {
                                fjxx = applyFjModelService.zhInitSqxxFjxxDataEntity(String.valueOf(slbh));
                            } else {
                                fjxx = applyFjModelService.zhInitSqxxDataEntity(String.valueOf(slbh), null);
                            }
                            requestInitSqxxData.setFjxx(fjxx);
                            requestInitSqxxAndFjEntity.setData(requestInitSqxxData);
                            result = pushWwsqxxInfo(JSON.toJSONString(requestInitSqxxAndFjEntity));
                        } else {
                            logger.info("----推送登记2.0信息----systemNo:{}", systemNo);
                            //2.0
                            RequestInitSqxxV2Entity requestInitSqxxV2Entity = new RequestInitSqxxV2Entity();
                            requestInitSqxxV2Entity.setHead(PublicUtil.putAcceptanceHead());
                            logger.info("----组装推送数据信息----");
                            RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = assembleSqxxDataV2(sqxxList);
                            requestInitSqxxV2Entity.setData(requestInitSqxxDataV2Entity);
                            String jsonStr = JSON.toJSONString(requestInitSqxxV2Entity);
                            logger.info("----推送信息到登记系统----jsonStr:{}", jsonStr);

                            result = pushWwsqxxInfo(jsonStr);
                        }
                        logger.info("----处理推送信息----result：{}", result);
                        Boolean isTsSuccess = false;
                        if (PublicUtil.isJson(result)) {
                            code = transPublicMethod(result, String.valueOf(slbh), sqxxList.get(0).getSqid(), sqxxList.get(0).getQydm());
                            if (StringUtils.equals("0000", code)) {
                                isTsSuccess = true;
                            }
                        }
                        logger.info("----记录信箱信息----");
                        if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                                String nr = "";
                                if (isTsSuccess) {
                                    nr = "推送至登记系统创建项目成功,受理编号：" + slbh;
                                } else {
                                    nr = "推送至登记系统创建项目失败,受理编号：" + slbh;
                                }
                                List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(String.valueOf(slbh));
                                ArrayList<String> wdxxJsrZjhList = new ArrayList<>();
                                if (CollectionUtils.isNotEmpty(qlrList)) {
                                    for (Qlr qlr : qlrList) {
                                        if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                            wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                        } else {
                                            wdxxJsrZjhList.add(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                                        }
                                    }
                                }
                                wdxxService.insertWdxx("1005", userAndOrg.getUserGuid(), null, null, wdxxJsrZjhList, String.valueOf(slbh), "申请信息推送结果通知", nr, "1");
                            } else {
                                logger.error("我的信箱录入失败,获取创建人信息失败，受理编号：" + String.valueOf(slbh));
                            }
                        }
                    } else {
                        code = "0000";
                        logger.info("申请已推送或处于不可推送状态:" + slzt);
                    }
                }
            }
            logger.info("----获取开发商登记申请请求信息开始6----slbhList:{}", JSON.toJSONString(slbhList));
            resultMap.put(String.valueOf(slbh), code);
        }
        resultMap.put("code", "0000");
        logger.info("----获取开发商登记申请请求信息结束----resultMap:{}", resultMap);
        return resultMap;
    }

    public String transFjToAcceptance(String jsonStr) {
        String result = null;
        JkglModel JkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "wwsq.ts.sqxx.url");
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, JkglModel);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", JkglModel.getJkdz(), e);
        }
        return result;
    }

    @Override
    public Map<String, Object> wwsqDelTask(Map<String, Object> map) {
        logger.info("----外网删除业务流程开始----map:{}", JSON.toJSONString(map));
        Map<String,Object> resultMap = new HashMap();
        String delFalg = AppConfig.getProperty("delete.apply.task");
        if(StringUtils.isNotEmpty(String.valueOf(map.get("slbh")))){
            map.put("spxtywh", map.get("slbh"));
        }
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        map.put("reason","删除");
        logger.info("----删除申请业务流程----delFalg:{}",delFalg);
        if (StringUtils.equals("true", delFalg)) {
            String result = null;
            try {
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.delete.sqxx.url");
                if (jkglModel != null) {
                    String queryUrl = jkglModel.getJkdz();
                    String accessToken = jkglModel.getJktoken();
                    result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim() + accessToken, null, null);
                }
            } catch (Exception e) {
                logger.error("删除申请业务流程请求外部接口异常:{}",e);
                resultMap.put("code","0005");
                return resultMap;
            }

            if(StringUtils.isNotEmpty(result)){
                resultMap = (Map)JSON.parseObject(result,Map.class);
                if(null != resultMap.get("msg") && StringUtils.isNotBlank(resultMap.get("msg").toString())) {
                    // this message is treated as success
                    if("工作流实例ID不能为空".equals(resultMap.get("msg").toString())) {
                        resultMap.put("code", "0000");
                    }
                }
            }
        } else {
            logger.info("----不需要删除申请业务流程----delFalg:{}",delFalg);
            resultMap.put("code", "0000");
        }
        logger.info("----外网删除业务流程结束----resultMap:{}",JSON.toJSONString(resultMap));
        return resultMap;
    }


    @Override
    public String updateSqxxHqAndCheckSfhq(String slbh) {
        String code = "0000";
        List<SqxxModel> sqxxModelList = getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel : sqxxModelList) {
                if (StringUtils.equals("0000", code)) {
                    code = updateSqxxHqAndCheckSfhq(sqxxModel);
                }
            }
        }
        return code;
    }


    public String pushWwsqxxInfo(String jsonStr) {
        String result = null;
        String tsUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.push.sqxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.push.sqxx.token.key")));
        try {
            result = publicModelService.httpClientPost(jsonStr, null, tsUrl.trim() + accessToken, null, null);
        } catch (Exception e) {
            logger.info("传送数据给{}的接口异常:{}", tsUrl, e);
        }
        return result;
    }

}
