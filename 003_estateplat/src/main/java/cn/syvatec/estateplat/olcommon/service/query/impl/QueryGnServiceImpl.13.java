package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseJtcyfwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * Rewrites each entity in place from the dictionary tables prefixed by table_dz and returns
     * the same list. A null or empty list is returned unchanged, and a blank table_dz leaves every
     * entity untouched.
     */
    private List<ResponseCqzxxDataDetailEntity> changeNjGtDjCqxxDataEntity(List<ResponseCqzxxDataDetailEntity> cqzxxDataDetailEntityList, String table_dz) {
        if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntityList)) {
            for (ResponseCqzxxDataDetailEntity cqzxxDataDetailEntity : cqzxxDataDetailEntityList) {
                if (StringUtils.isNotBlank(table_dz)) {
                    //权利人证件证明转换
                    if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntity.getQlr())) {
                        for (DyYwrEntity dyYwrEntity : cqzxxDataDetailEntity.getQlr()) {
                            zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", "", dyYwrEntity.getQlrzjzl());
                            zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", "", dyYwrEntity.getGyfs());
                            // A number is converted only when its type is blank or "1" and the
                            // trimmed value is exactly 15 characters; any other type or length is
                            // left as it is.
                            boolean flag = (StringUtils.isBlank(dyYwrEntity.getQlrzjzl()) || StringUtils.equals("1", dyYwrEntity.getQlrzjzl())) && StringUtils.isNotBlank(dyYwrEntity.getQlrzjh()) && dyYwrEntity.getQlrzjh().trim().length() == 15;
                            if (flag)
                                dyYwrEntity.setQlrzjh(TransformUtil.idCardNumOldChangeNew(dyYwrEntity.getQlrzjh()));

                        }
                    }
                    // When the dictionary lookup returns null, the entity keeps its original code
                    // and its name field is not set.
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", cqzxxDataDetailEntity.getFwjg(), "");
                    if (fwjgGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwjg(fwjgGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwjgMc(fwjgGxYyZdDz.getMc());
                    }

                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWLX", cqzxxDataDetailEntity.getFwlx(), "");
                    if (fwlxGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwlx(fwlxGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwlxMc(fwlxGxYyZdDz.getMc());
                    }

                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GHYT", cqzxxDataDetailEntity.getFwlx(), "");
                    if (ghytGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setGhyt(ghytGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setGhytMc(ghytGxYyZdDz.getMc());
                    }

                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWXZ", cqzxxDataDetailEntity.getFwlx(), "");
                    if (fwxzGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setFwxz(fwxzGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setFwxzMc(fwxzGxYyZdDz.getMc());
                    }

                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "TDYT", cqzxxDataDetailEntity.getFwlx(), "");
                    if (tdytGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setZdyt(tdytGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setZdytmc(tdytGxYyZdDz.getMc());
                    }

                    GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZDZHQLXZ", cqzxxDataDetailEntity.getZdqlxz(), "");
                    if (zdzhqlxzGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                    }

                    GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "SYQLX", cqzxxDataDetailEntity.getFwlx(), "");
                    if (syqlxGxYyZdDz != null) {
                        cqzxxDataDetailEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                        cqzxxDataDetailEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
                    }
                }
            }
        }
        return cqzxxDataDetailEntityList;
    }

    @Override
    public ResponseTzJtzfDataEntity getJtcyFwxx(List<Map> requestJtzf, JkglModel jkglModel) {
        // This stays null unless the reply parses, a Chinese count is produced, and the FWTC
        // dictionary is non-empty.
        ResponseTzJtzfDataEntity tzJtzfDataEntity = null;
        String result = null;
        String jkzddz = "";
        String xzqydm = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        String qlrlx = "";
        // qlrlx is read only from the first map and must be read before the loop below strips it
        // from every map. Those maps belong to the caller and are changed.
        if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
            qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
        }
        for (Map jtzt : requestJtzf) {
            jtzt.remove("qlrlx");
        }
        // Both the address and the field address must be set; without them no request is made and
        // null is returned.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            List<Map> requestJtcyFwxx = new ArrayList<Map>();
            for (Map<String, String> map : requestJtzf) {
                Map<String, String> jtcyFwxx = new HashMap<String, String>();
                jtcyFwxx.put("jtcymc", map.get("qlrmc"));
                // Every family member is sent with document type "1", whatever the caller
                // supplied.
                jtcyFwxx.put("jtcysfzjzl", "1");
                jtcyFwxx.put("jtcyzjh", map.get("qlrzjh"));
                requestJtcyFwxx.add(jtcyFwxx);
            }
            Map requestmap = new HashMap();
            Map headtmap = new HashMap();
            headtmap.put("regionCode", "");
            headtmap.put("orgid", "");
            Map datatmap = new HashMap();
            datatmap.put("jtcyxx", requestJtcyFwxx);
            requestmap.put("head", headtmap);
            requestmap.put("data", datatmap);
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // This canned reply has no jtcyxx array, so a count is produced only when qlrlx is
                // "1".
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"FZTS\":0,\"FZFWLIST\":[]}}";
            } else {
                String xucs;
                xucs = AppConfig.getProperty("wwsq.query.poxx.url.xhcs");
                if (StringUtils.isNotBlank(xucs)) {
                    // 按配置的次数重试,直到返回合法的JSON
                    for (int i = 0; i < Integer.parseInt(xucs); i++) {
                        if (!PublicUtil.isJson(result)) {
                            // The token is appended straight onto the trimmed address with no
                            // separator.
                            result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, null, null);
                        }
                    }
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestmap), null, queryUrl.trim() + accessToken, null, null);
                }
            }
        } else {
            logger.error("getJtcyFwxx wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        String fzts = "";
        List<ResponseJtcyfwxxDataEntity> jtcyfwxxDataEntities = new ArrayList<ResponseJtcyfwxxDataEntity>();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject != null && jsonObject.get("data") != null) {
                if (null != jsonObject.getJSONObject("data").getJSONArray("jtcyxx")) {
                    jtcyfwxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("jtcyxx").toJSONString(), ResponseJtcyfwxxDataEntity.class);
                } else if (null == jsonObject.getJSONObject("data").getJSONArray("jtcyxx")
                        && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    //查询户数为空时若无入参权利人为单例的则初始户数为一户
                    fzts = "一";
                }
                //查询到的家庭成员数
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities)) {
                    // These three checks run in order, and a later match overwrites fzts. With 3
                    // members returned, qlrlx "1" gives 4. For region 321283, qlrlx "2" gives 2.
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size()));
                }
                //查询到的家庭成员数+1户
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities) && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size() + 1));
                }
                //查询到的家庭成员数-1户
                if (CollectionUtils.isNotEmpty(jtcyfwxxDataEntities) && StringUtils.equals("321283", xzqydm)
                        && StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "2")) {
                    fzts = NumberToCnUtil.convert(String.valueOf(jtcyfwxxDataEntities.size() - 1));
                }
                //只有准确统计才设置户数
                if (PublicUtil.isChinese(fzts)) {
                    List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                    if (CollectionUtils.isNotEmpty(dictList)) {
                        tzJtzfDataEntity = new ResponseTzJtzfDataEntity();
                        String fwtcdm = "";
                        String fwtcmc = "";
                        for (Dict dict : dictList) {
                            // This is a substring match with no break, so the last FWTC entry
                            // whose name contains the numeral wins. The same applies to the last
                            // entry containing 其他 or 其它, which is kept as the fallback.
                            if (dict.getMc().contains(fzts)) {
                                tzJtzfDataEntity.setFwtcdm(dict.getDm());
                                tzJtzfDataEntity.setFwtcmc(dict.getMc());
                            }
                            if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                                fwtcdm = dict.getDm();
                                fwtcmc = dict.getMc();
                            }
                        }
                        // The fallback is used only when no entry matched the count. If the
                        // dictionary has no 其他 or 其它 entry either, both fields are set to empty
                        // strings.
                        if (StringUtils.isBlank(tzJtzfDataEntity.getFwtcdm())) {
                            tzJtzfDataEntity.setFwtcdm(fwtcdm);
                            tzJtzfDataEntity.setFwtcmc(fwtcmc);
                        }
                    }
                }
            }

        }
        return tzJtzfDataEntity;
    }

}
