package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxEntityResult;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.query.QuerySwxtService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;


    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;


    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    EntityMapper entityMapper;


    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    QuerySwxtService querySwxtService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    GxYyBdcXmService gxYyBdcXmService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public ResponseMainEntity saveWsxxForBbDk(String slbh) {
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            logger.error("申请信息不存在====>slbh:{}", slbh);
            return new ResponseMainEntity("0007", null);
        }
        // The Anhui mode is on when register.dwdm occurs as a substring of the same.dwdm.enum.ah
        // list. In that mode, records without a purchase contract number (mmhth) are kept.
        boolean ahhuiFlag = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) &&
                StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.ah"), AppConfig.getProperty("register.dwdm")) > -1;
        if (!ahhuiFlag) {
            // Outside Anhui mode, only records with a non-blank mmhth stay, so an slbh whose
            // records all lack one ends in "0007" below.
            sqxxList = sqxxList.stream().filter(sqxx1 -> StringUtils.isNotBlank(sqxx1.getMmhth())).collect(Collectors.toList());
        }
        Sqxx sqxx = null;
        if (sqxxList != null && CollectionUtils.isNotEmpty(sqxxList)) {
            logger.error("申请信息Mmhth为空");
            sqxx = sqxxList.get(0);
        }
        // The tax query is keyed by jyid, so a record without it cannot be checked.
        if (sqxx == null || StringUtils.isBlank(sqxx.getJyid())) {
            logger.error("房屋fwuuid不存在====>sqxx:{}", sqxx);
            return new ResponseMainEntity("0007", null);
        }
        logger.info("20230103ceshi ");

        ResponseDkskmxEntityResult responseDkskmxEntityResult = querySwxtService.getDkswmx(sqxx.getJyid(), sqxx.getQydm());
        if (responseDkskmxEntityResult != null) {
            // A non-"200" tax reply still returns "0000", with the tax system's message passed
            // through as msg.
            if (!StringUtils.equals(responseDkskmxEntityResult.getHead().getRtn_code(), "200")) {
                Map resultMap = new HashMap();
                resultMap.put("msg", responseDkskmxEntityResult.getHead().getRtn_msg());
                return new ResponseMainEntity("0000", resultMap);
            }
            ResponseDkskmxDataEntity body = responseDkskmxEntityResult.getBody();
            // A non-empty tax detail list means tax is assessed. The details are saved and the
            // status is set to completed before success is reported.
            if (null != body && CollectionUtils.isNotEmpty(body.getSkmxcxlb())) {
                logger.info("20230103ceshi2 {}");
                saveWsxxFromBbDk(slbh, sqxxList.get(0).getQydm(), body.getSkmxcxlb());
                sqxxService.updateYstzZt(slbh, sqxx.getSqid(), Constants.GET_WSXX_COMPLETION_STATUS);
                Map map = new HashMap(4);
                map.put("msg", "核税已完成");
                return new ResponseMainEntity("0000", map);
            }
            // An empty list with a body present means the assessment is still pending. This is not
            // treated as a failure.
            if (null != body && CollectionUtils.isEmpty(body.getSkmxcxlb())) {
                Map map = new HashMap(4);
                map.put("msg", "税务审核中");
                return new ResponseMainEntity("0000", map);
            }
        }
        // This is reached when the reply is null, or when it has code "200" but no body.
        logger.error("查询完税信息失败========>result:{}", JSON.toJSONString(responseDkskmxEntityResult));
        return new ResponseMainEntity("0005", null);
    }

    @Override
    public String zfGhxx(List<SqxxModel> sqxxModelList) {
        String code = "0000";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            List<Sqxx> sqxxList = sqxxModelList.stream().map(SqxxModel::getSqxx).collect(Collectors.toList());
            if (CollectionUtil.isNotEmpty(sqxxList)) {
                List<String> xmidList = new ArrayList<>();
                sqxxList.forEach(sqxx -> {
                    // Every saved record starts at slzt 0 with fresh create and edit dates.
                    sqxx.setSlzt(0);
                    sqxx.setCreateDate(new Date());
                    sqxx.setEditDate(new Date());
                    xmidList.add(sqxx.getXmid());
                });
                // The sqxx rows are batch-saved before their ghxx and qlr rows. Afterwards the
                // collected xmids are flagged through updateSfpj.
                sqxxService.saveSqxxBatch(sqxxList);

                sqxxModelList.forEach(sqxxModel -> {
                    saveGhxx(sqxxModel);
                    saveQlrxx(sqxxModel);
                });

                gxYyBdcXmService.updateSfpj(xmidList);
            }
        }
        // This always returns "0000". An empty or null list saves nothing.
        return code;
    }

    @Override
    public void pjGhxx() {
        HashMap param = new HashMap();
        // Only rows with sfpj "0" and isuploadftp "1" are picked up. zfGhxx then flags their xmids
        // through updateSfpj.
        param.put("sfpj", "0");
        param.put("isuploadftp", "1");
        List<Map> ghxxList = applyQueryService.getGhxx(param, Constants.register_dwdm);
        if (CollectionUtils.isEmpty(ghxxList)){
            return;
        }
        List<SqxxModel> sqxxModelList = new ArrayList<>();
        List<Map> syncParamList = new ArrayList<>();
        ghxxList.forEach(ghxx -> {
            String dw = (String) ghxx.get("dw");
            String yw = (String) ghxx.get("yw");
            String iszl = (String) ghxx.get("iszl");
            String isjkq = (String) ghxx.get("isjkq");
            String zl = (String) ghxx.get("fwzl");
            String accepttime = (String) ghxx.get("accepttime");
            String xkhmc = (String) ghxx.get("xkhmc");
            String qxdm = (String) ghxx.get("qxdm");
            // Each row gets a newly generated slbh, even when it replaces an earlier record.
            String slbh = sqxxService.czslbh();
            Map orgMap = getSdqOrgByBdcdyh(dw, yw, iszl, isjkq, zl, qxdm);
            String qlrmc = getSdqOrg(orgMap, (String) ghxx.get("ssfgh"), (String) ghxx.get("dsfgh"), (String) ghxx.get("qsfgh"), (String) ghxx.get("szdssfgh"), (String) ghxx.get("yxkdsfgh"));

            SqxxModel sqxxModel = new SqxxModel();
            //当登记记录存在是，需要删掉重新插入记录
            Map p = new HashMap(1);
            p.put("sdqghid", (String) ghxx.get("sdqghid"));
            //根据sdqghid,重新创建sqxx表的登记记录
            List<Sqxx> sqxxs = sqxxService.selectSqxxBySdqghid(p);
            logger.info("根据sdqghid查询sqxx==" + JSON.toJSONString(sqxxs));
            // Existing sqxx records with the same sdqghid are deleted right away. The replacements
            // are inserted only after the loop, in zfGhxx, so a rerun replaces rather than
            // duplicates.
            if (sqxxs.size() > 0) {
                for (Sqxx s1 : sqxxs) {
                    logger.info("根据sdqghid查询sqxx--删除sqxx==" + JSON.toJSONString(s1));
                    sqxxService.deleteSqxxBySqid(s1.getSqid());
                }
            }
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            // One sqid ties together the sqxx, its attachments, and its ghxx row.
            String sqid = PublicUtil.hex32();
            sqxx.setSqid(sqid);
            sqxx.setQlrmc(qlrmc);
            sqxx.setYwrmc(xkhmc);
            sqxx.setYwxtslbh((String) ghxx.get("ywxtslbh"));
            sqxx.setXmid((String) ghxx.get("xmid"));
            sqxx.setSdqghid((String) ghxx.get("sdqghid"));
            sqxx.setDjsj(accepttime);
            sqxx.setZl(zl);
            sqxxModel.setSqxx(sqxx);
            //保存附件信息
            logger.info("pjghxx 开始保存附件信息=====sqxx:{}", JSON.toJSONString(sqxx));
            // Attachments are stored only when the row has an xmid and a non-empty fjxx list. They
            // are saved under the new sqid before the sqxx itself is inserted.
            if(StringUtils.isNotBlank(sqxx.getXmid())){
                List<Map> fjxxList = (List<Map>) MapUtils.getObject(ghxx, "fjxx", new ArrayList<>());
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    Fjxm fjxm = new Fjxm();
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    String fjlxdm = AppConfig.getProperty("czsdqfjxx.fjdm");
                    if (StringUtils.isBlank(fjlxdm)) {
                        // When czsdqfjxx.fjdm is not configured, the attachment type falls back to
                        // "1000".
                        fjlxdm = "1000";
                    }
                    fjxm.setFjlx(fjlxdm);
                    for (Map map : fjxxList) {
                        List<Map> clnr = (List<Map>) PublicUtil.getBeanByJsonObj(map.get("clnr"), List.class);
                        if (CollectionUtils.isNotEmpty(clnr)) {
                            for (Map clnrMap : clnr) {
                                String fjmc = MapUtils.getString(clnrMap, "fjmc", "");
                                String ftpurl = MapUtils.getString(clnrMap, "ftpurl", "");
                                Fjxx fjxx = new Fjxx();
                                fjxx.setFjid(UUIDGenerator.generate());
                                fjxx.setXmid(fjxm.getXmid());
                                fjxx.setSqid(fjxm.getSqid());
                                fjxx.setCreateDate(new Date());
                                fjxx.setFjlx(fjxm.getFjlx());
                                fjxx.setFtpUrl(ftpurl);
                                fjxx.setFjmc(fjmc);
                                fjxx.setCreateUser(sqxxModel.getSqxx().getCreateUser());
                                logger.info("***pjghxx fjxx:{}", JSON.toJSONString(fjxx));
                                fjService.saveGxYyFjxx(fjxx);
                            }
                        }
                    }
                    logger.info("***pjghxx fjxm:{}", JSON.toJSONString(fjxm));
                    // The attachment group row is saved after all of its fjxx entries.
                    fjService.saveFjxm(fjxm);
                }
            }
            logger.info("pjghxx 保存附件信息结束=====");
            List<Qlr> qlrList = new ArrayList<>();
            Qlr qlr = new Qlr();
            qlr.setQlrmc(qlrmc);
            qlrList.add(qlr);
            sqxxModel.setQlrList(qlrList);
            List<GxYySqxxGhxx> ghxxs = new ArrayList<>();
            GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
            gxYySqxxGhxx.setSlbh(slbh);//#申请受理编号
            gxYySqxxGhxx.setSqid(sqid);//#申请id
            ghxxs.add(gxYySqxxGhxx);
            sqxxModel.setGhxxList(ghxxs);
            sqxxModelList.add(sqxxModel);

            Map syncParamaMap = new HashMap();
            syncParamaMap.put("xmid", ghxx.get("xmid"));
            // Every row is reported with shzt "1", so any failure marks them with slzt "21". slbh
            // here is the external ywxtslbh, not the newly generated one.
            syncParamaMap.put("shzt", "1");
            syncParamaMap.put("slbh", ghxx.get("ywxtslbh"));
            syncParamaMap.put("sdqghid", ghxx.get("sdqghid"));
            syncParamList.add(syncParamaMap);
        });
        zfGhxx(sqxxModelList);
        syncYjZt(syncParamList);
    }

    @Override
    public Map syncYjZt(List<Map> dataMap) {
        String code = "0000";
        Map resultMap = new HashMap();
        if (CollectionUtils.isEmpty(dataMap)) {
            logger.info("syncYjZt参数为空");
            resultMap.put("code", code);
            return resultMap;
        }
        // The first entry's shzt is applied to the whole batch.
        String shzt = (String) dataMap.get(0).get("shzt");

        List<String> sdqghidList = dataMap.stream().map(map -> (String) map.get("sdqghid")).collect(Collectors.toList());
        Map paramMap = new HashMap();
        paramMap.put("data", dataMap);
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.yj.updateSdqShzt.url"));
        String result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);
        if (PublicUtil.isJson(result)) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONObject headObj = resultObj.getJSONObject("head");
            JSONObject dataObj = resultObj.getJSONObject("data");
            // A reply whose head is not "0000" or whose msg is not "success" changes no status and
            // still returns "0000".
            if (StringUtils.equals("0000", headObj.getString("statusCode")) && StringUtils.equals("success", dataObj.getString("msg"))) {
                JSONArray successXmidArray = dataObj.getJSONArray("successList");
                // Any sdqghid missing from successList counts as failed, even if the peer mentions
                // it nowhere.
                List<String> failedXmidList = sdqghidList.stream().filter(sdqghid -> !successXmidArray.contains(sdqghid)).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(failedXmidList)) {
                    updateYjSlzt(shzt, failedXmidList);
                }
            }
            resultMap.put("code", "0000");
            return resultMap;
        } else {
            logger.info("易家同步状态接口失败");
            code = "0056";
            updateYjSlzt(shzt, sdqghidList);
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * 同步易家制证状态失败后 更新易家状态
     */
    private void updateYjSlzt(String shzt, List<String> failedXmidList) {
        Map map = new HashMap();
        // A failure is recorded as slzt "21", or "22" when the reported shzt was "7".
        String failedSlzt = "21";
        if (StringUtils.equals(shzt, "7")) {
            failedSlzt = "22";
        }
        map.put("slzt", failedSlzt);
        map.put("sdqghList", failedXmidList);
        sqxxService.updateSlztBySdqghid(map);
    }

    @Override
    public String sdPjGhxx(String sqid, String qlrmc) {
        String code = "0000";
        try {
            Sqxx sqxx = new Sqxx();
            sqxx.setSqid(sqid);
            sqxx.setQlrmc(qlrmc);
            // Manual pairing resets slzt to 0 and writes the new qlrmc to both the sqxx and the
            // qlr records. It also blanks sdqczr in the extension row.
            sqxx.setSlzt(0);
            logger.info("sdPjGhxx sqxx:" + JSONObject.toJSONString(sqxx));
            sqxxService.updateSqxxRyzdBySqid(sqxx);
            qlrService.updateQlrmc(sqid, qlrmc);
            GxYySqxxKz gxYySqxxKz = new GxYySqxxKz();
            gxYySqxxKz.setSqid(sqid);
            gxYySqxxKz.setSdqczr("");
            entityMapper.saveOrUpdate(gxYySqxxKz, gxYySqxxKz.getSqid());
        } catch (Exception e) {
            logger.info("sdPjGhxx-->" + e);
            code = "0005";
        }
        return code;
    }

    @Override
    public String jyTh(String slbh) {
        Map paramMap = new HashMap();
        paramMap.put("head", getHead());
        Map dataMap = new HashMap();
        Map dataMap2 = new HashMap();
        dataMap.put("wwslbh", slbh);
        // The remote call keys the case as wwslbh. The local rollback uses the key slbh.
        dataMap2.put("slbh", slbh);
        paramMap.put("data", dataMap);
        String result = "";
        String qhjg = "";
        String qhjgxx = "";
        // When whole.test.data is "true", a canned reply with qhjg "1" is used, so no local
        // rollback happens.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"qhjg\":\"1\",\"qhjgxx\":\"ceshi\"}}\n";
        } else {
            String xzqydm = Constants.register_dwdm;
            String jkgjz = "jy.tuihui.url";

            //获取易家退回接口
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);

            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, jkglModel.getJkdz(), "jy.tuihui.url", null);
        }
        // An empty string comes back when the reply is not JSON or its statusCode is not "0000".
        if (!PublicUtil.isJson(result)) {
            return qhjgxx;
        }
        JSONObject resultObj = JSON.parseObject(result);
        if (StringUtils.equals("0000", resultObj.getJSONObject("head").getString("statusCode"))) {
            JSONObject dataObj = resultObj.getJSONObject("data");
            qhjg = dataObj.getString("qhjg");
            qhjgxx = dataObj.getString("qhjgxx");
            // Only qhjg "2" rolls the local record back.
            if ("2".equals(qhjg)) {
                sqxxService.updateSlxxBackJy(dataMap2);
            }
        }
        return qhjgxx;
    }

    @Override
    public Map qh(String slbh) {

        String chooseSystem = AppConfig.getProperty("choose.system");
        Map resultMap = new HashMap();
        resultMap.put("msg", "取回失败");
        // How a case is recalled depends on choose.system. Any value other than jsdj2.0 or dj3.0
        // returns a not-supported message.
        if (StringUtils.equals(chooseSystem, "jsdj2.0")) {
            String returnMsg = jyTh(slbh);
            resultMap.put("msg", returnMsg);
        } else if (StringUtils.equals(chooseSystem, "dj3.0")) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("slbh", slbh);
            Map<String, Object> returnMap = wwsqDelTask(paramMap);
            // The task is deleted first, then the attachments, and the local record is rolled back
            // only when both return "0000". If the attachment deletion fails, its msg is returned.
            if (StringUtils.equals("0000", (String) returnMap.get("code"))) {
                Map fjReturnMap = applyTsService.deleteFjBySlbh(slbh);
                if (StringUtils.equals("0000", (String) fjReturnMap.get("code"))) {
                    sqxxService.updateSlxxBackJy(paramMap);
                    resultMap.put("msg", "取回成功");
                } else {
                    resultMap.put("msg", fjReturnMap.get("msg"));
                }
            } else {
                resultMap.put("msg", "调用删除业务流程接口失败");
            }
        } else {
            resultMap.put("msg", "登记系统暂不支持取回");
        }
        return resultMap;
    }

    private Map getHead() {
        Map head = new HashMap();
        // Region and org codes are sent empty.
        head.put("regionCode", "");//地区编码
        head.put("orgid", "");//机构编码
        return head;
    }

    @Override
    public String getSdqOrg(Map orgMap, String ssfgh, String dsfgh, String qsfgh, String szdssfgh, String yxkdsfgh) {
        if (StringUtils.equals("1", ssfgh)) {
            return (String) orgMap.get("waterorg");
        }  //默认为0，为1时登记
        if (StringUtils.equals("1", dsfgh)) {
            return (String) orgMap.get("electricityorg");
        } //默认为0，为1时登记
        if (StringUtils.equals("1", qsfgh)) {
            return (String) orgMap.get("gasorg");
        }  //默认为0，为1时登记
        if (StringUtils.equals("1", szdssfgh)) {
            return (String) orgMap.get("networkorg");
        }  //默认为0，为1时登记
        if (StringUtils.equals("1", yxkdsfgh)) {
            return (String) orgMap.get("tvorg");
        }
        return "";
    }

}
