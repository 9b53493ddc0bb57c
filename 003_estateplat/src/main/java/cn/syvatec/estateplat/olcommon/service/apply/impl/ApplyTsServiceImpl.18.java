package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxClnrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSqxxZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tstjsqxx.RequestTsTjSqxxData;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushTzDjZtTyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.push.impl.PushSdqGhxxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Application-side push service. Each method reports its outcome as a string code, and "0000"
 * always means success.
 */
@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    FjService fjService;

    @Autowired
    ExchangeModelService exchangeModelService;

    @Autowired
    UserService userService;

    @Autowired
    PushSdqGhxxServiceImpl pushSdqGhxxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PushTzDjZtTyServiceImpl pushTzDjZtTyService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    /**
     * 由slbh获取附件信息接口
     *
     * @param slbh slbh
     * @param fjlx 附件类型
     * @return List<RequestInitFjxxDataEntity>
     */
    public List<RequestInitFjxxDataEntity> zhSwhytsFjxx(String slbh, String fjlx) {
        // When the upload model is "public" (any letter case), attachment records for every sqxx
        // of this slbh are synced first, so the reads below see them.
        if (StringUtils.equalsIgnoreCase("public", AppConfig.getProperty("fj.upload.model"))) {
            exchangeModelService.fjxxToPublic(sqxxService.getSqidsBySlbh(slbh), slbh);
        }
        List<RequestInitFjxxDataEntity> requestInitFjxxDataEntityArrayList = new ArrayList<RequestInitFjxxDataEntity>();
        // The unfiltered list is replaced when fjlx is given, so fjlx narrows the result to that
        // attachment type.
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (StringUtils.isNotBlank(fjlx)) {
            Map map = new HashMap();
            map.put("slbh", slbh);
            map.put("fjlx", fjlx);
            fjxmList = fjService.getFjxmBySlbhFjlxMap(map);
        }
        if (fjxmList != null && CollectionUtils.isNotEmpty(fjxmList)) {
            // The counter runs across all fjxm, not per fjxm. Two items holding 2 and 1 files give
            // names 1_a, 2_b, 3_c.
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                RequestInitFjxxDataEntity requestInitFjxxDataEntity = new RequestInitFjxxDataEntity();
                requestInitFjxxDataEntity.setClmc(fjxm.getFjlx());//附件类型
                requestInitFjxxDataEntity.setYs(fjxm.getClys());
                requestInitFjxxDataEntity.setFs(fjxm.getClfs());//份数
                List<RequestInitFjxxClnrDataEntity> requestFjxxDataDetailEntities = new ArrayList<RequestInitFjxxClnrDataEntity>();//附件内容
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        i++;
                        RequestInitFjxxClnrDataEntity requestFjxxDataDetailEntity = new RequestInitFjxxClnrDataEntity();
                        requestFjxxDataDetailEntity.setFjmc(i + "_" + fjxx.getFjmc());
                        String bytes = null;
                        // A failed byte fetch is only logged. The entry is still added, with null
                        // bytes.
                        try {
                            bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                        } catch (Exception e) {
                            logger.error("获取图片字节错误", e);
                        }
                        requestFjxxDataDetailEntity.setBytes(bytes);
                        String fjurl = null;
                        // fjid is filled from wjzxId and fjurl is always null here.
                        requestFjxxDataDetailEntity.setFjid(fjxx.getWjzxId());
                        requestFjxxDataDetailEntity.setFjurl(fjurl);
                        requestFjxxDataDetailEntities.add(requestFjxxDataDetailEntity);
                    }
                }
                // An fjxm with no files is still returned, with an empty clnr list.
                requestInitFjxxDataEntity.setClnr(requestFjxxDataDetailEntities);
                requestInitFjxxDataEntityArrayList.add(requestInitFjxxDataEntity);
            }

        }
        return requestInitFjxxDataEntityArrayList;
    }

    /**
     * 推送网外申请附件接口
     *
     * @param slbh 受理编号
     */
    @Override
    public String transWwsqFjxxToDj(String slbh) {
        // "2005" is returned when there are no fjxm at all. In that case nothing is built or sent.
        String code = "2005";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        // "200211" means no sqxx exists for this slbh.
        if (CollectionUtils.isEmpty(sqxxList)) {
            return "200211";
        }
        RequestFjxxEntity requestFjxxEntity = new RequestFjxxEntity();
        requestFjxxEntity.setHead(PublicUtil.putAcceptanceHead());
        RequestFjxxDataEntity requestFjxxDataEntity = new RequestFjxxDataEntity();
        requestFjxxDataEntity.setProid(slbh);//ywh
        List<RequestFjxxDataDetailEntity> fjxxDataDetailEntityList = new ArrayList<RequestFjxxDataDetailEntity>();//附件内容
        List<Fjxm> fjxmList = fjService.getFjxmBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(fjxmList)) {
            // Xh numbering is continuous across every fjxm of the slbh, and fjmc is prefixed with
            // it, e.g. "3_" + fjmc for the third file.
            int i = 0;
            for (Fjxm fjxm : fjxmList) {
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (Fjxx fjxx : fjxxList) {
                        logger.info("transWwsqFjxxToDj受理编号：{},XMID:{},FJID:{},上传bytes附件", slbh, fjxm.getXmid(), fjxx.getFjid());
                        RequestFjxxDataDetailEntity requestFjxxDataDetailEntity = new RequestFjxxDataDetailEntity();
                        i++;
                        requestFjxxDataDetailEntity.setXh(String.valueOf(i));
                        requestFjxxDataDetailEntity.setYs(fjxm.getClys());
                        requestFjxxDataDetailEntity.setFs(fjxm.getClfs());
                        requestFjxxDataDetailEntity.setClmc(fjxm.getFjlx());
                        requestFjxxDataDetailEntity.setFjmc(requestFjxxDataDetailEntity.getXh() + "_" + fjxx.getFjmc());
                        requestFjxxDataDetailEntity.setFjlx(fjxx.getFjlx());
                        // Preset to "" so that a failed fetch sends an empty string rather than
                        // leaving bytes unset.
                        requestFjxxDataDetailEntity.setBytes("");
                        try {
                            String bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                            String data = pushTzDjZtTyService.getDataImage(fjxx.getFjmc());
                            // The prefix derived from the file name is concatenated in front of
                            // the content from getBytesByFjid.
                            requestFjxxDataDetailEntity.setBytes(data + bytes);
                        } catch (Exception e) {
                            logger.error("FJID:{},transWwsqFjxxToDj获取图片字节错误:{}", fjxx.getFjid(), e);
                        }
                        fjxxDataDetailEntityList.add(requestFjxxDataDetailEntity);
                    }

                }
            }

            requestFjxxDataEntity.setFjxx(fjxxDataDetailEntityList);
            requestFjxxEntity.setData(requestFjxxDataEntity);
            // The region comes from the first sqxx only. A blank region falls back to
            // Constants.register_dwdm.
            String xzqydm = sqxxList.get(0).getQydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String jkgjz = "wwsq.ts.fjxx.url";
            String accessToken = "";
            String queryUrl = "";
            String result = "";
            // Nothing is posted when no files were collected. result stays "" and code stays
            // "2005".
            if (CollectionUtils.isNotEmpty(fjxxDataDetailEntityList)) {
                // "260002" stays as the answer when a post was made but the reply is not a
                // success.
                code = "260002";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                // jkglModel is passed as found, including when the lookup returned null.
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestFjxxEntity), null, jkglModel);
            }
            if (PublicUtil.isJson(result)) {
                ResponseFjxxEntity responseFjxxEntity = JSON.parseObject(result, ResponseFjxxEntity.class);
                if (responseFjxxEntity != null && responseFjxxEntity.getHead() != null && responseFjxxEntity.getData() != null) {
                    String msg = responseFjxxEntity.getData().getMsg();
                    // Success requires data.msg to equal "success" exactly, with case counted.
                    if (StringUtils.equals("success", msg)) {
                        code = "0000";
                    }
                }
            }
        }
        return code;
    }

    /**
     * 推送退件申请信息接口
     * 根据slbh获取退件申请信息并推送
     *
     * @param slbh slbh
     * @return Map
     */
    @Override
    public Map transTjSqxxToDj(String slbh) {
        Map result = new HashMap();
        logger.info("推送退件申请信息,SLBH：{}", slbh);
        // "0001" is returned only when slbh is blank.
        String code = "0001";
        //1、验证是否可推送，是否存在token、slbh等
        if (StringUtils.isNotBlank(slbh)) {
            // Any code other than "0000" from the check is returned as is, before any lookup.
            code = yzTransSqxxToDj(slbh);
            if (!StringUtils.equals(code, "0000")) {
                result.put("code", code);
                return result;
            }
            code = "200224";
            //2、根据slbh获取退件申请信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);

            //3、根据sqxx中申请人信息、退件原因推送
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Unlike the attachment methods, a blank region is passed on here without a
                // fallback.
                String xzqydm = sqxxList.get(0).getQydm();
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.tj.url");
                String tableDz = "";
                String accessToken = "";
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    tableDz = jkglModel.getJkzddz();
                    // jkzddz prefixes the dictionary name used below, giving tableDz + "ZJLX".
                    accessToken = jkglModel.getJktoken();
                }
                List<RequestTsTjSqxxData> tsTjSqxxDataArrayList = new ArrayList<RequestTsTjSqxxData>();
                for (Sqxx sqxx : sqxxList) {
                    RequestTsTjSqxxData requestTsTjSqxxData = new RequestTsTjSqxxData();
                    requestTsTjSqxxData.setWwslbh(sqxx.getYwh());
                    requestTsTjSqxxData.setNwslbh(sqxx.getYwxtslbh());
                    requestTsTjSqxxData.setTjyy(sqxx.getTjyy());
                    String userGuid = sqxx.getCreateUserid();
                    User user = userService.selectByPrimaryKey(userGuid);
                    if (user != null) {
                        requestTsTjSqxxData.setThrmc(user.getRealName());
                        // The stored id number is decrypted with Constants.AES_KEY before it is
                        // sent.
                        requestTsTjSqxxData.setThrzjh(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
                        if (StringUtils.isBlank(user.getZjType())) {
                            // A blank certificate type is treated as "1" for both dictionary
                            // lookups below.
                            user.setZjType("1");
                        }
                        // The region-mapped dictionary is tried first. If it has no entry, the
                        // code is sent unchanged with its name from plain ZJLX.
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "ZJLX", user.getZjType(), "");
                        if (zjlxGxYyZdDz != null) {
                            requestTsTjSqxxData.setThrzjzl(zjlxGxYyZdDz.getDm());
                            requestTsTjSqxxData.setThrzjzlmc(zjlxGxYyZdDz.getMc());
                        } else {
                            String thrzjzlmc = zdService.getRedisUtilsDictMcByDm("ZJLX", user.getZjType());
                            requestTsTjSqxxData.setThrzjzl(user.getZjType());
                            requestTsTjSqxxData.setThrzjzlmc(thrzjzlmc);
                        }
                    }
                    if (sqxx.getCreateDate() != null) {
                        requestTsTjSqxxData.setThsj(cn.syvatec.estateplat.utils.DateUtils.formatTime(sqxx.getCreateDate(),
                                cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    }
                    tsTjSqxxDataArrayList.add(requestTsTjSqxxData);
                }

                // Without an address nothing is sent, slzt is not touched, and "200224" is
                // returned.
                if (StringUtils.isNotBlank(queryUrl) && CollectionUtils.isNotEmpty(tsTjSqxxDataArrayList)) {
                    Map requestTjSqxx = new HashMap();
                    Map<String, String> requestHead = new HashMap<String, String>(2);
                    requestHead.put("regionCode", "");
                    requestHead.put("orgid", "");
                    requestTjSqxx.put("head", requestHead);
                    requestTjSqxx.put("data", tsTjSqxxDataArrayList);
                    String jsonStr = JSON.toJSONString(requestTjSqxx);
                    // The token is appended straight onto the trimmed address, so the configured
                    // address must end where the token belongs.
                    String resultJson = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, null, null);
                    code = "200224";
                    Sqxx updateSqxx = new Sqxx();
                    updateSqxx.setSlbh(slbh);
                    // slzt 3 is written unless the reply proves success, including when the reply
                    // is not JSON.
                    updateSqxx.setSlzt(Integer.parseInt("3"));
                    if (PublicUtil.isJson(resultJson)) {
                        JSONObject jsonObject = JSON.parseObject(resultJson);
                        // Either head.statusCode or head.returncode equal to "0000" counts as
                        // success.
                        boolean existed = jsonObject.getJSONObject("head") != null && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")));
                        if (existed) {
                            code = "0000";
                            updateSqxx.setSlzt(Integer.parseInt("1"));
                            // This runs only on success and before the status update below.
                            pushSdqGhxxService.pushSdqGhxx(slbh, true);
                        }
                    }
                    // The status is written after the remote call, so it records that call's
                    // outcome.
                    sqxxService.examineSqxx(updateSqxx);
                }
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * 单独更新slzt字段接口
     *
     * @param slbh slbh
     * @param slzt slzt
     */
    @Override
    public void updateTsSlztBySlbh(String slbh, int slzt) {
        logger.info("updateTsSlztBySlbh slbh:{} slzt:{}", slbh, slzt);
        // A blank slbh is ignored with no update and no error.
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx upSqxx = new Sqxx();
            upSqxx.setSlbh(slbh);
            upSqxx.setSlzt(slzt);
            sqxxService.examineSqxx(upSqxx);
        }
    }

    /**
     * 查封查询
     *
     * @param jsonstr
     */
    public String checkCfdj(String jsonstr) {
        String code = "0000";
        // If the JSON does not yield an entity, "0000" is returned without any query.
        RequestInitSqxxZhEntity requestInitSqxxZhEntity = (RequestInitSqxxZhEntity) PublicUtil.getBeanByJsonObj(jsonstr, RequestInitSqxxZhEntity.class);

        if (requestInitSqxxZhEntity != null) {
            // Only the first bdcdyxx is checked. data and a non-empty bdcdyxx list are assumed
            // present.
            String zl = ((RequestInitBdcdyxxDataZhEntity) requestInitSqxxZhEntity.getData().getBdcdyxx().get(0)).getZl();
            HashMap hashMap = Maps.newHashMap();
            hashMap.put("zl", zl);
            // Only records with qszt "1" are matched.
            hashMap.put("qszt", "1");
            // bdcdyh is added only when non-blank. Otherwise the match rests on zl alone.
            if (StringUtils.isNotBlank(((RequestInitBdcdyxxDataZhEntity) requestInitSqxxZhEntity.getData().getBdcdyxx().get(0)).getBdcdyh())) {
                hashMap.put("bdcdyh", ((RequestInitBdcdyxxDataZhEntity) requestInitSqxxZhEntity.getData().getBdcdyxx().get(0)).getBdcdyh());
            }
            Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyNotYg(PublicUtil.filterPage(hashMap));
            // "200217" means no current title was found, either a null map or no "cqxx" entry.
            if (rMap == null || rMap.get("cqxx") == null) {
                code = "200217";
                String slbh = requestInitSqxxZhEntity.getData().getYwh();

                // The sqxx is marked slzt 3 with a reason, through the DAO directly, and only when
                // ywh is present.
                if (StringUtils.isNotBlank(slbh)) {
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSlzt(3);
                    sqxx.setSlxx("不存在现势产权");
                    sqxxDao.examineSqxx(sqxx);
                }
            }
        }

        return code;
    }

    /**
     * 删除之前上传的附件内容
     *
     * @param slbh
     * @return
     */
    @Override
    public Map deleteFjBySlbh(String slbh) {
        Map resultMap = new HashMap();
        // "2001" with the default message is returned whenever no reply proves success.
        String code = "2001";
        String msg = "调用删除附件接口失败";

        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        String xzqydm = "";
        if (CollectionUtils.isEmpty(sqxxList)) {
            // "200211" means no sqxx exists for this slbh, and no remote call is made.
            code = "200211";
        } else {
            xzqydm = sqxxList.get(0).getQydm();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String jkgjz = "wwsq.delete.fjxx.url";

            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
            String result = "";
            // With whole.test.data set to "true", a fixed success reply is used instead of calling
            // out.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"msg\":\"成功\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                // Both the address and the token must be non-blank. Otherwise result stays "" and
                // code stays "2001".
                if (StringUtils.isNotBlank(queryUrl) && StringUtils.isNotBlank(accessToken)) {
                    result = publicModelService.httpClientGet("access_token=" + accessToken + "&slbh=" + slbh, queryUrl, jkgjz, null);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.getJSONObject("head") != null) {
                    // Either head.statusCode or head.returncode equal to "0000" counts as success.
                    if (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))) {
                        code = "0000";
                    } else {
                        // On failure the remote head.msg replaces the default message, even when
                        // it is null.
                        msg = jsonObject.getJSONObject("head").getString("msg");
                    }
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);

        return resultMap;
    }


}
