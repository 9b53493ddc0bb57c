/*
 * Looks up property-right records through a third-party interface and turns them into application
 * models. queryApplySqxxModelList copies selected request values into a query map.
 * getNjGtDjCqxxList wraps that map with a head and posts it using the interface configuration;
 * when the whole.test.data property is "true" it uses a fixed JSON reply instead. It then checks
 * the reply status and parses the cqxx array. changeNjGtDjCqxxDataEntity rewrites raw values
 * through dictionary lookups keyed by the configuration's dictionary prefix and fills the joined
 * holder fields, and the caller copies the entities to SqxxModelNew through a Dozer XML mapping.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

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

/**
 * Spring bean implementing ApplyQueryThirdService; it keeps no per-call state in fields, so calls
 * share only the injected services.
 */
@Service
public class ApplyQueryThirdCqzxxCurrencyServiceImpl implements ApplyQueryThirdService {
    private static Logger LOGGER = LoggerFactory.getLogger(ApplyQueryThirdCqzxxCurrencyServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    @Override
    public List<SqxxModelNew> queryApplySqxxModelList(Map<String, String> requestSqxx, JkglModel jkglModel) {
        LOGGER.info("ApplyQueryThirdCqzxxCurrencyServiceImpl:{}", PublicUtil.getBeanByJsonObj(requestSqxx, Object.class), PublicUtil.getBeanByJsonObj(jkglModel, Object.class));
        // The result is never null: if the lookup gives null or an empty list, this empty list is
        // returned, and otherwise the list built by the Dozer mapping replaces it.
        List<SqxxModelNew> sqxxModelNews = new ArrayList<SqxxModelNew>();
        List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = null;
        Map<String, String> requestCqzsOne = new HashMap<String, String>();
        // Missing request keys just put null values. The query keys differ from the request keys
        // in three places: fwbm is filled from bdcdybh, and gxrmc and gxrzjh are filled from qlrmc
        // and qlrzjh.
        requestCqzsOne.put("bdcdyh", requestSqxx.get("bdcdyh"));
        requestCqzsOne.put("zl", requestSqxx.get("zl"));
        requestCqzsOne.put("cqzh", requestSqxx.get("cqzh"));
        requestCqzsOne.put("fwbm", requestSqxx.get("bdcdybh"));
        requestCqzsOne.put("cqzhjc", requestSqxx.get("cqzhjc"));
        // the holder (the signed-in user's, queryApplyCqxxListByUser) is sent too, so that a user is answered his own rights alone
        requestCqzsOne.put("gxrmc", requestSqxx.get("qlrmc"));
        requestCqzsOne.put("gxrzjh", requestSqxx.get("qlrzjh"));
        // 查询不动产权信息
        njGtDjCqxxList = getNjGtDjCqxxList(requestCqzsOne, jkglModel);
        if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
            // The mapping is driven by the named XML resource, so field correspondences live there
            // rather than in this class.
            sqxxModelNews = dozerUtils.CopyClassAToClassBListByXml(njGtDjCqxxList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjCqxxDozer.xml");
        }
        return sqxxModelNews;
    }
    /**
     * 查询不动产权信息主方法
     *
     * @param requestCqzs 查询参数
     * @param jkglModel 接口配置
     * @return 不动产权信息列表
     */
    public List<ResponseDj3CqzxxDataEntity> getNjGtDjCqxxList(Map<String, String> requestCqzs, JkglModel jkglModel) {
        List<ResponseDj3CqzxxDataEntity> cqzxxDataDetailEntityList = null;
        String result = null;
        // All three settings default to empty strings. A null jkglModel therefore reaches the
        // error branch below with result still null, and the method returns null.
        String jkzddz = "";
        String queryUrl = "";
        String xzqydm = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            xzqydm = jkglModel.getXzqydm();
        }
        // Both the address and the dictionary prefix must be non-blank; the prefix matters later
        // because every dictionary key is built from it.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            Map queryMap = new HashMap();
            queryMap.put("head", PublicUtil.putAcceptanceHead());
            queryMap.put("data", requestCqzs);
            // Only the exact string "true" selects the fixed reply; any other value, null
            // included, makes the real post.
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            if (!StringUtils.equals("true", wholeTestData)) {
                // The request body is the head/data map serialized with fastjson.
                result = publicModelService.postByJkglModel(JSON.toJSONString(queryMap), null, jkglModel);
            }
            // 测试模式下使用示例数据
            if (StringUtils.equals("true", wholeTestData)) {
                // Nothing is sent on this branch; the request and the trimmed address are only
                // logged.
                LOGGER.info("jsonStr:{},url:{}", JSON.toJSONString(queryMap), queryUrl.trim());
                result = "{\"data\":{\"cqxx\":[{\"qxdm\":\"1\",\"xzjddm\":\"1\",\"xzjdmc\":\"金城镇\",\"dyh\":\"1\",\"sfdy\":\"1\",\"yxmid\":\"12345\",\"zdqlxzmc\":\"出让\",\"fwytmc\":\"办公\",\"fttdmj\":4,\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"dytdmj\":\"\",\"szmyc\":\"\",\"zdqlxz\":\"102\",\"qllx\":\"4\",\"fwxz\":\"0\",\"bdcdybh\":\"\",\"tdsyksqx\":\"2005-05-18\",\"fj\":\"因地籍子区变更，不动产单元号发生变化。\",\"zdytmc\":\"城镇住宅用地\",\"szc\":7,\"jzmj\":\"43.68\",\"qlr\":[{\"qlrzjh\":\"110101199001011234\",\"qlrzjzl\":\"身份证\",\"qlrlxdh\":\"13800000001\",\"qlrmc\":\"张三\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"cqzh\":\"苏(2016)示例市不动产权第0000001号\"},{\"qlrzjh\":\"110101199002021234\",\"qlrlxdh\":\"13800000002\",\"qlrzjzl\":\"身份证\",\"qlrmc\":\"李四\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"cqzh\":\"苏(2016)示例市不动产权第0000001号\"}],\"bdclx\":\"TDFW\",\"mj\":\"43.68\",\"zl\":\"示例街道示例小区1幢710室\",\"fwlx\":\"\",\"jznf\":\"\",\"zdmj\":\"87967.0\",\"tdsyjsqx\":\"2050-05-18\",\"zsly\":\"2\",\"fwmc\":\"示例街道示例小区1幢\",\"sfcf\":\"1\",\"fjh\":\"710\",\"xmid\":\"04PA20582FYGR352\",\"wlc\":\"\",\"dzwmj\":\"43.68\",\"zrzh\":\"1\",\"cqzh\":\"苏(2016)示例市不动产权第0000001号\",\"zszl\":\"3\",\"djsj\":\"2016-04-28\",\"zdzhmj\":\"87967.0\",\"fczh\":\"苏(2016)示例市不动产权第0000001号\",\"fwjg\":\"3\",\"ghytmc\":\"办公\",\"tnjzmj\":31.94,\"ftjzmj\":11.74,\"jgsj\":\"\",\"cg\":\"\",\"ghyt\":\"60\",\"bdcdyh\":\"320900000000GB00000F00000000\",\"zcs\":11,\"zdyt\":\"071\",\"dzwyt\":\"60\"}]},\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }
        } else {
            LOGGER.error("getNjGtDjCqxxList wwsq.query.cqzxx.qlr.url或者wwsq.query.cqzxx.qlr.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // A reply counts only if head and data are both objects, statusCode or returncode
            // equals "0000", and data holds a cqxx array. An empty array still passes and yields
            // an empty list, while any failed check leaves the return value null.
            boolean existed = jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null
                    && (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")))
                    && jsonObject.getJSONObject("data").getJSONArray("cqxx") != null;
            if (existed) {
                // The array is serialized back to text, parsed into entity objects, and then
                // normalized.
                cqzxxDataDetailEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cqxx").toJSONString(), ResponseDj3CqzxxDataEntity.class);
                cqzxxDataDetailEntityList = changeNjGtDjCqxxDataEntity(cqzxxDataDetailEntityList, jkzddz, xzqydm);
            }
        }
        // Null when there is no reply, it is not JSON, or it fails the check;
        // queryApplySqxxModelList treats null the same as empty.
        return cqzxxDataDetailEntityList;
    }

    /**
     * 不动产权信息code值匹配
     *
     * @param cqzxxDataDetailEntityList 不动产权信息列表
     * @param jkzddz 字典前缀
     * @param xzqydm 行政区域代码
     * @return 匹配后的不动产权信息列表
     */
    private List<ResponseDj3CqzxxDataEntity> changeNjGtDjCqxxDataEntity(List<ResponseDj3CqzxxDataEntity> cqzxxDataDetailEntityList, String jkzddz,String xzqydm) {
        // Entities are changed in place and the same list is returned; with an empty list or a
        // blank prefix nothing is touched.
        if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntityList) && StringUtils.isNotBlank(jkzddz)) {
            for (ResponseDj3CqzxxDataEntity cqzxxDataDetailEntity : cqzxxDataDetailEntityList) {
                cqzxxDataDetailEntity.setXzqydm(xzqydm);
                List<String> syqr = new ArrayList<String>();
                List<String> syqrZjh = new ArrayList<String>();
                List<String> bdcqzhs = new ArrayList<String>();
                // The entity's own fczh is added unconditionally, so it always comes first in
                // bdcqzhs.
                bdcqzhs.add(cqzxxDataDetailEntity.getFczh());
                if (CollectionUtils.isNotEmpty(cqzxxDataDetailEntity.getQlr())) {
                    for (ResponseDj3CqzxxDataEntity.CqzxxQlr cqzxxQlr : cqzxxDataDetailEntity.getQlr()) {
                        // Holder lookups pass the raw text as the third argument with an empty
                        // second one, under the key prefix plus type, e.g. prefix "AB" gives
                        // "ABZJLX". A hit overwrites both code and name; a miss keeps the raw
                        // value and sets no code here.
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", "", cqzxxQlr.getQlrzjzl());
                        if (zjlxGxYyZdDz != null) {
                            cqzxxQlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                            cqzxxQlr.setQlrzjzl(zjlxGxYyZdDz.getMc());
                        }
                        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GYFS", "", cqzxxQlr.getGyfs());
                        if (gyfsGxYyZdDz != null) {
                            cqzxxQlr.setGyfsdm(gyfsGxYyZdDz.getDm());
                            cqzxxQlr.setGyfs(gyfsGxYyZdDz.getMc());
                        }
                        // 证件号码15位转18位
                        boolean sfzjhmzh = (StringUtils.isBlank(cqzxxQlr.getQlrzjzl()) || StringUtils.equals("1", cqzxxQlr.getQlrzjzl()) || StringUtils.equals("1", cqzxxQlr.getQlrzjzldm())) &&
                                StringUtils.isNotBlank(cqzxxQlr.getQlrzjh()) && cqzxxQlr.getQlrzjh().trim().length() == 15;
                        // The check runs after the dictionary step, so the type may match "1" as
                        // either the mapped name or the mapped code, and a blank type also
                        // qualifies. The number must be 15 characters after trimming: a
                        // 15-character number with a blank type is converted, an 18-character one
                        // is kept.
                        if (sfzjhmzh) {
                            cqzxxQlr.setQlrzjh(TransformUtil.idCardNumOldChangeNew(cqzxxQlr.getQlrzjh()));
                        }
                        // Names and numbers are gathered in holder order with duplicates kept; the
                        // number added is the possibly converted one.
                        syqr.add(cqzxxQlr.getQlrmc());
                        syqrZjh.add(cqzxxQlr.getQlrzjh());
                        // Certificate numbers are de-duplicated: fczh "A" with holders carrying
                        // "A" and "B" gives "A,B".
                        if (StringUtils.isNotBlank(cqzxxQlr.getCqzh()) && !bdcqzhs.contains(cqzxxQlr.getCqzh())) {
                            bdcqzhs.add(cqzxxQlr.getCqzh());
                        }
                    }
                }
                // With no holders these two fields become empty strings.
                cqzxxDataDetailEntity.setSyqr(StringUtils.join(syqr, ","));
                cqzxxDataDetailEntity.setSyqrZjh(StringUtils.join(syqrZjh, ","));
                cqzxxDataDetailEntity.setBdcqzhs(StringUtils.join(bdcqzhs, ","));
                // Unlike the holder lookups, these pass the raw code as the second argument and an
                // empty third. A hit replaces the code and fills the matching name field; a miss
                // leaves both unchanged.
                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", cqzxxDataDetailEntity.getFwjg(), "");
                if (fwjgGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setFwjg(fwjgGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                }
                GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", cqzxxDataDetailEntity.getFwlx(), "");
                if (fwlxGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setFwlx(fwlxGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
                }
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT", cqzxxDataDetailEntity.getGhyt(), "");
                if (ghytGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setGhyt(ghytGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setGhytmc(ghytGxYyZdDz.getMc());
                }
                GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWXZ", cqzxxDataDetailEntity.getFwxz(), "");
                if (fwxzGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setFwxz(fwxzGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwxzmc(fwxzGxYyZdDz.getMc());
                }
                // The dictionary suffix and the field differ here: TDYT is applied to zdyt, and
                // further down SYQLX is applied to tdsyqlx.
                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", cqzxxDataDetailEntity.getZdyt(), "");
                if (tdytGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setZdyt(tdytGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setZdytmc(tdytGxYyZdDz.getMc());
                }
                GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZDZHQLXZ", cqzxxDataDetailEntity.getZdqlxz(), "");
                if (zdzhqlxzGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                }
                GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SYQLX", cqzxxDataDetailEntity.getTdsyqlx(), "");
                if (syqlxGxYyZdDz != null) {
                    cqzxxDataDetailEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
                }
            }
        }
        return cqzxxDataDetailEntityList;
    }
}
