package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrDlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
    ZdService zdService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    ApplyCheckService applyCheckService;

    @Autowired
    GxYySqxxGhxxService gxYySqxxGhxxService;

    /**
     * Builds one delegate entry per comma-separated dlrmc value. zjh, dh and wtsx are matched to
     * names by position.
     */
    private List<RequestInitSqxxGxrDlrEntity> setGxrdlrList(Qlr qlr, String sqlxdm) {
        logger.info("setGxrdlrList: " + JSON.toJSONString(qlr));
        List<RequestInitSqxxGxrDlrEntity> gxrDlrEntities = new ArrayList<RequestInitSqxxGxrDlrEntity>();
        String[] dlrmcStrs = null, dlrzjhStrs = null, dlrdhStrs = null, dlrWtsxStrs = null;
        if (StringUtils.isNotBlank(qlr.getDlrmc())) {
            dlrmcStrs = qlr.getDlrmc().split(",");
            dlrzjhStrs = qlr.getDlrzjh().split(",");
            dlrdhStrs = qlr.getDlrdh().split(",");
        }
        if (StringUtils.isNotBlank(qlr.getWtsx())) {
            dlrWtsxStrs = qlr.getWtsx().split(",");
        }
        if (dlrmcStrs != null) {
            for (int i = 0; i < dlrmcStrs.length; i++) {
                RequestInitSqxxGxrDlrEntity gxrDlrEntity = new RequestInitSqxxGxrDlrEntity();
                String dlrmc = "", dlrzjh = "", dlrdh = "";
                // Each field is read separately, so a shorter zjh or dh list leaves only that
                // field unset on the later delegates, and the entry is still added.
                try {
                    dlrmc = dlrmcStrs[i];
                    gxrDlrEntity.setGxrdlr(dlrmc);
                } catch (ArrayIndexOutOfBoundsException e) {
                    logger.info("setGxrdlrList:dlrmc越界");
                }
                try {
                    dlrzjh = dlrzjhStrs[i];
                    gxrDlrEntity.setGxrdlrzjh(dlrzjh);

                    // A trimmed zjh of length 18 or 15 gets type code "1", any other length "7".
                    // The display name comes from the ZJLX dictionary for that code.
                    if (18 == dlrzjh.trim().length() || 15 == dlrzjh.trim().length()) {
                        gxrDlrEntity.setGxrdlrzjzl("1");

                    } else {
                        gxrDlrEntity.setGxrdlrzjzl("7");
                    }
                    gxrDlrEntity.setGxrdlrzjzlmc(zdService.getRedisUtilsDictMcByDm("ZJLX", gxrDlrEntity.getGxrdlrzjzl()));

                } catch (ArrayIndexOutOfBoundsException e) {
                    logger.info("setGxrdlrList:dlrzjh越界");
                }
                try {
                    dlrdh = dlrdhStrs[i];
                    gxrDlrEntity.setGxrdlrdh(dlrdh);
                } catch (ArrayIndexOutOfBoundsException e) {
                    logger.info("setGxrdlrList:dlrdh越界");
                }
                gxrDlrEntities.add(gxrDlrEntity);
            }
        }
        // Only delegates built from dlrmc get a wtsx. Extra wtsx values are ignored, and delegates
        // past the end of the wtsx list keep none.
        if (dlrWtsxStrs != null) {
            for (int i = 0; i < gxrDlrEntities.size(); i++) {
                try {
                    String dlrWtsx = dlrWtsxStrs[i];
                    // Entries are already split on commas, so one delegate's items are separated
                    // by "/" inside braces. For example "{a/b}" becomes "a,b".
                    dlrWtsx = dlrWtsx.replace("{", "").replace("}", "").replace("/", ",");
                    gxrDlrEntities.get(i).setWtsx(dlrWtsx);
                } catch (ArrayIndexOutOfBoundsException e) {
                    logger.info("setGxrdlrList:dlrWtsx越界");
                }
            }
        } else {
            if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("641426", sqlxdm)) {
                for (int i = 0; i < gxrDlrEntities.size(); i++) {
                    gxrDlrEntities.get(i).setWtsx("1");
                }
            }
        }
        logger.info("setGxrdlrList:gxrDlrEntities: " + JSON.toJSONString(gxrDlrEntities));
        return gxrDlrEntities;
    }

    public RequestInitSqxxGhxxDataEntity assembleSqxxGhxx(String slbh) {
        RequestInitSqxxGhxxDataEntity requestInitSqxxGhxxDataEntity = new RequestInitSqxxGhxxDataEntity();
        if (StringUtils.isNotBlank(slbh)) {
            Map queryMap = new HashMap<>();
            queryMap.put("slbh", slbh);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(queryMap);
            if (CollectionUtils.isNotEmpty(gxYySqxxGhxxList)) {
                // Rows are applied in list order, so for each flag the last row with "1" wins.
                // sffgyd is only overwritten by a non-blank value.
                for (GxYySqxxGhxx gxYySqxxGhxx : gxYySqxxGhxxList) {
                    if ("1".equals(gxYySqxxGhxx.getSgh())) {
                        requestInitSqxxGhxxDataEntity.setYskhzmc(gxYySqxxGhxx.getHzmc());
                        requestInitSqxxGhxxDataEntity.setXskhzmc(gxYySqxxGhxx.getXhzmc());
                        requestInitSqxxGhxxDataEntity.setShui(gxYySqxxGhxx.getSgh());
                        requestInitSqxxGhxxDataEntity.setYskkh(gxYySqxxGhxx.getSfhh());
                    }
                    if ("1".equals(gxYySqxxGhxx.getDgh())) {
                        requestInitSqxxGhxxDataEntity.setYdkhzmc(gxYySqxxGhxx.getHzmc());
                        requestInitSqxxGhxxDataEntity.setXdkhzmc(gxYySqxxGhxx.getXhzmc());
                        requestInitSqxxGhxxDataEntity.setDian(gxYySqxxGhxx.getDgh());
                        requestInitSqxxGhxxDataEntity.setYdkkh(gxYySqxxGhxx.getDfhh());
                    }
                    if (StringUtils.isNotBlank(gxYySqxxGhxx.getSffgyd())) {
                        requestInitSqxxGhxxDataEntity.setSffgyd(gxYySqxxGhxx.getSffgyd());
                    }
                    if ("1".equals(gxYySqxxGhxx.getQgh())) {
                        requestInitSqxxGhxxDataEntity.setYrqkhzmc(gxYySqxxGhxx.getHzmc());
                        requestInitSqxxGhxxDataEntity.setXrqkhzmc(gxYySqxxGhxx.getXhzmc());
                        requestInitSqxxGhxxDataEntity.setQi(gxYySqxxGhxx.getQgh());
                        requestInitSqxxGhxxDataEntity.setYrqkh(gxYySqxxGhxx.getQfhh());
                    }
                    if ("1".equals(gxYySqxxGhxx.getGdgh())) {
                        requestInitSqxxGhxxDataEntity.setGd(gxYySqxxGhxx.getGdgh());
                        requestInitSqxxGhxxDataEntity.setYgdkh(gxYySqxxGhxx.getGdhh());
                    }
                    if ("1".equals(gxYySqxxGhxx.getWlgh())) {
                        requestInitSqxxGhxxDataEntity.setWl(gxYySqxxGhxx.getWlgh());
                    }
                    if ("1".equals(gxYySqxxGhxx.getNqgh())) {
                        requestInitSqxxGhxxDataEntity.setNq(gxYySqxxGhxx.getNqgh());
                        requestInitSqxxGhxxDataEntity.setYnqkh(gxYySqxxGhxx.getNqhh());
                    }
                }
            }

        }
        // gddwbm is set only for register_dwdm 321181, even when slbh is blank or no rows are
        // found.
        if (StringUtils.equals(Constants.register_dwdm, "321181")) {
            requestInitSqxxGhxxDataEntity.setGddwbm(AppConfig.getProperty("tzydkhxx.org_no"));
        }
        return requestInitSqxxGhxxDataEntity;
    }

    /**
     * Returns an empty map when slbh is blank, no row exists, or dmDa is not JSON. Only the first
     * row is read.
     */
    Map assembleWxbl(String slbh) {
        Map recall = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            Map queryMap = new HashMap<>();
            queryMap.put("slbh", slbh);
            List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(queryMap);
            if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                String dmDa = sqxxWxbl.getDmDa();
                if (PublicUtil.isJson(dmDa)) {
                    JSONObject object = JSON.parseObject(dmDa);
                    for (Map.Entry map : object.entrySet()) {
                        String dm = CommonUtil.formatEmptyValue(map.getKey());
                        String da = CommonUtil.formatEmptyValue(map.getValue());
                        if (StringUtils.isNotBlank(dm)) {
                            ZdSqxxTk zdSqxxTk = zdSqxxTkService.selectZdSqxxTk(dm);
                            // A key with a dictionary entry is renamed to its djwxblzd. Its value
                            // is replaced by the xx JSON's text only when that JSON has the value
                            // as a key. Otherwise the raw pair is kept.
                            if (zdSqxxTk != null && StringUtils.isNotBlank(zdSqxxTk.getDjwxblzd())) {
                                dm = zdSqxxTk.getDjwxblzd();
                                if (PublicUtil.isJson(zdSqxxTk.getXx())) {
                                    JSONObject chineseObject = JSON.parseObject(zdSqxxTk.getXx());
                                    if (chineseObject.containsKey(da)) {
                                        da = chineseObject.getString(da);
                                    }
                                }
                            }
                        }
                        // Two keys renamed to the same djwxblzd overwrite each other, and the
                        // later one in iteration order stays.
                        recall.put(dm, da);
                    }
                }
            }
        }

        return recall;

    }

    @Override
    public HashMap acceptanceinitWwsqxx(SqxxModel sqxxModel) {
        if (sqxxModel.getCqxx() != null && StringUtils.isNotBlank(sqxxModel.getCqxx().getFczh())) {
            // Unescaped twice, so a value escaped twice on the way in is restored. A result that
            // ends up blank keeps the original.
            String fczh = PublicUtil.unescape(PublicUtil.unescape(sqxxModel.getCqxx().getFczh()));
            if (StringUtils.isNotBlank(fczh)) {
                sqxxModel.getCqxx().setFczh(fczh);
            }
        }
        String sqxxSqid;
        // An incoming sqid is kept. Otherwise a new one is generated, so the later steps always
        // see an id.
        if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())) {
            sqxxSqid = sqxxModel.getSqxx().getSqid();
        } else {
            sqxxSqid = PublicUtil.hex32();
        }
        sqxxModel.getSqxx().setSqid(sqxxSqid);
        logger.info("acceptanceinitWwsqxx保存申请信息:{}", PublicUtil.getBeanByJsonObj(sqxxModel, Object.class));
        HashMap resultMap = new HashMap();
        String code = checkacceptanceinitWwsqxx(sqxxModel);
        // Only the first matching branch runs, so mmhth outranks dyzmh, and dyzmh outranks bahth.
        // bahth with or without bdcdyh goes to the same handler.
        if ("0000".equals(code) && StringUtils.isNotBlank(sqxxModel.getSqxx().getMmhth())) {
            code = acceptanceinitWwsqxxMmhth(sqxxModel);
        } else if ("0000".equals(code) && StringUtils.isNotBlank(sqxxModel.getSqxx().getDyzmh())) {
            code = acceptanceinitWwsqxxDyzmh(sqxxModel);
        } else if ("0000".equals(code) && StringUtils.isNoneBlank(sqxxModel.getSqxx().getBahth(), sqxxModel.getSqxx().getBdcdyh())) {
            code = acceptanceinitWwsqxxBahth(sqxxModel);
        } else if ("0000".equals(code) && StringUtils.isNotBlank(sqxxModel.getSqxx().getBahth())) {
            code = acceptanceinitWwsqxxBahth(sqxxModel);
        } else if ("0000".equals(code) && CollectionUtils.isNotEmpty(sqxxModel.getQlrList()) && sqxxModel.getQlrList().size() >= 2) {
            code = getAcceptanceCqzxxRedisUtils(sqxxModel.getCqxx().getGxrzjh(), sqxxModel, code);
            zhQlrJtcyList(sqxxModel);
        } else if ("0000".equals(code) && CollectionUtils.isEmpty(sqxxModel.getQlrList())) {
            code = "2002";
        }
        // Each later check runs only while the code is still "0000", so the first failing step's
        // code is returned.
        if ("0000".equals(code)) {
            code = applyCheckService.checkacceptanceinitWwsqxxQlrQlbl(sqxxModel);
        }
        if ("0000".equals(code)) {
            code = checkQlrYwr(sqxxModel);
        }
        if ("0000".equals(code)) {
            // bdclx defaults to "200" only when blank, before saving.
            if (StringUtils.isBlank(sqxxModel.getSqxx().getBdclx())) {
                sqxxModel.getSqxx().setBdclx("200");
            }
            if (sqxxModel.getCqxx() != null && StringUtils.isNotBlank(sqxxModel.getCqxx().getCqzh())) {
                sqxxModel.getSqxx().setYbdcqzh(sqxxModel.getCqxx().getCqzh());
            }
            resultMap = saveSqxx(sqxxModel);
            code = resultMap.get("code").toString();
        }
        if ("0000".equals(code)) {
            code = updateSqxxHqAndCheckSfhq(sqxxModel);
        }
        // The final code replaces whatever saveSqxx put under "code". If saving was never reached,
        // the map holds only the code.
        resultMap.put("code", code);
        logger.info("acceptanceinitWwsqxx保存申请信息返回值:{}", PublicUtil.getBeanByJsonObj(resultMap, Object.class));
        return resultMap;
    }

    public void zhQlrJtcyList(SqxxModel sqxxModel) {
        if (sqxxModel != null && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            for (int q = 0; q < sqxxModel.getQlrList().size(); q++) {
                if (StringUtils.equals("2", sqxxModel.getQlrList().get(q).getQlrlx()) && sqxxModel.getSqxxGxrxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getQsmln())) {
                    sqxxModel.getQlrList().get(q).setQsmln(sqxxModel.getSqxxGxrxx().getQsmln());

                    if (sqxxModel != null && sqxxModel.getSqxx() != null) {
                        sqxxModel.getSqxx().setQsmln(sqxxModel.getSqxxGxrxx().getQsmln());
                    }
                }
                // fczh is filled from qlrCqxx only when the qlr has none of its own.
                if (sqxxModel.getQlrCqxx() != null && StringUtils.isBlank(sqxxModel.getQlrList().get(q).getFczh())) {
                    for (Qlr qlrCqxx : sqxxModel.getQlrCqxx()) {
                        // Id numbers on both sides pass through idCardNumOldChangeNew before
                        // comparing, so old and new formats of the same number match. The last
                        // matching record wins.
                        if (StringUtils.equals(qlrCqxx.getQlrmc(), sqxxModel.getQlrList().get(q).getQlrmc()) && StringUtils.equals(TransformUtil.idCardNumOldChangeNew(sqxxModel.getQlrList().get(q).getQlrzjh()), TransformUtil.idCardNumOldChangeNew(qlrCqxx.getQlrzjh()))) {
                            sqxxModel.getQlrList().get(q).setFczh(qlrCqxx.getFczh());
                        }
                    }
                }
                List<QlrJtcy> qlrJtcies = new ArrayList<>();
                // Requires cqxx with gxrzjh and gxr set. Only the qlr whose zjh and name both
                // equal them gets a new qlrid, the sqid, copied details and sfrz "0".
                if (sqxxModel.getCqxx().getGxrzjh().equals(sqxxModel.getQlrList().get(q).getQlrzjh()) && sqxxModel.getCqxx().getGxr().equals(sqxxModel.getQlrList().get(q).getQlrmc())) {
                    String qlrid = PublicUtil.hex32();
                    sqxxModel.getQlrList().get(q).setSqid(sqxxModel.getSqxx().getSqid());
                    sqxxModel.getQlrList().get(q).setQlrid(qlrid);
                    if (sqxxModel.getSqxxGxrxx() != null) {
                        if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getFwtc())) {
                            sqxxModel.getQlrList().get(q).setFwtc(sqxxModel.getSqxxGxrxx().getFwtc());
                        }
                        if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSfbdhj())) {
                            sqxxModel.getQlrList().get(q).setSfbdhj(sqxxModel.getSqxxGxrxx().getSfbdhj());
                        }
                        if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getHyzt())) {
                            sqxxModel.getQlrList().get(q).setHyzt(sqxxModel.getSqxxGxrxx().getHyzt());
                        }

                        if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSh())) {
                            sqxxModel.getQlrList().get(q).setSh(sqxxModel.getSqxxGxrxx().getSh());
                        }
                        if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSkjm())) {
                            sqxxModel.getQlrList().get(q).setSkjm(sqxxModel.getSqxxGxrxx().getSkjm());
                        }

                        // Family members are attached only when sh is still blank after the copy
                        // above. Rows with name, zjh and relation all blank are skipped.
                        if (StringUtils.isBlank(sqxxModel.getQlrList().get(q).getSh()) && sqxxModel.getSqxxGxrxx().getJtcy() != null) {
                            for (RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity : sqxxModel.getSqxxGxrxx().getJtcy()) {
                                if (StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcymc()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcyzjh()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtgx())) {
                                    QlrJtcy qlrJtcy = new QlrJtcy();
                                    qlrJtcy.setSqid(sqxxModel.getSqxx().getSqid());
                                    qlrJtcy.setQlrid(qlrid);
                                    qlrJtcy.setJtcymc(requestInitSqxxGxrJtcyEntity.getJtcymc());
                                    qlrJtcy.setJtcyzjh(requestInitSqxxGxrJtcyEntity.getJtcyzjh());
                                    qlrJtcy.setJtgx(requestInitSqxxGxrJtcyEntity.getJtgx());
                                    qlrJtcy.setJtcyzjzl(requestInitSqxxGxrJtcyEntity.getJtcyzjzl());
                                    qlrJtcy.setGxbs(requestInitSqxxGxrJtcyEntity.getGxbs());
                                    qlrJtcies.add(qlrJtcy);
                                }
                            }
                        }
                    }
                    sqxxModel.getQlrList().get(q).setQlrJtcies(qlrJtcies);
                    sqxxModel.getQlrList().get(q).setSfrz("0");
                } else {
                    sqxxModel.getQlrList().get(q).setSfrz("1");//不是本人
                }

            }
        }
    }

    public String checkQlrYwr(SqxxModel sqxxModel) {
        String code = "0000";
        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            List<String> qlrmcAndZjhList = new ArrayList<>();
            int qlrsl = 0;
            Map<String, String> orgMap = new HashMap<>();
            for (Qlr qlr : sqxxModel.getQlrList()) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlrsl++;
                    qlrmcAndZjhList.add(qlr.getQlrmc().trim() + "/" + qlr.getQlrzjh().trim());
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    if (qlr.getQlrzjh() == null) {
                        orgMap.put(qlr.getQlrmc().trim(), "");
                    } else {
                        orgMap.put(qlr.getQlrmc().trim(), qlr.getQlrzjh().trim());
                    }
                }
            }
            int ywrsl = orgMap.size();
            int xtsl = 0;
            for (Iterator iterator = orgMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, String> entry = ((Map.Entry<String, String>) iterator.next());
                // For each distinct qlrlx "2" name this adds how many qlrlx "1" entries carry the
                // same trimmed name and zjh, so duplicated qlrlx "1" entries are counted more than
                // once.
                xtsl = (int) (xtsl + qlrmcAndZjhList.stream().filter(p -> StringUtils.equals(p, entry.getKey() + "/" + entry.getValue())).count());
            }

            // every qlrlx "1" entry also appears as a qlrlx "2" entry with the same name and zjh
            if (qlrsl == ywrsl && qlrsl == xtsl && !StringUtils.equals("320800", Constants.register_dwdm) && !StringUtils.equals("321000", Constants.register_dwdm)) {
                code = "20039";
            }
        }
        return code;
    }
}
