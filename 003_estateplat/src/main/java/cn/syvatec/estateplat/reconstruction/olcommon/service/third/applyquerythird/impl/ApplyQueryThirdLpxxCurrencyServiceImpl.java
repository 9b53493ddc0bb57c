/*
 * Looks up a housing unit in a remote register and turns the reply into SqxxModelNew records.
 * queryApplySqxxModelList first posts the request's fwDcbIndex, bdcdybh and zl to the endpoint in
 * the given JkglModel. If that yields no records, it fetches the JkglModel for
 * "wwsq.query.ychsxx.url" in the same xzqydm and posts bdcdybh and zl there instead. Each reply is
 * parsed with fastjson, its dictionary codes are swapped through ZdService lookups keyed by the
 * model's jkzddz, and Dozer XML mappings build the result. When the "whole.test.data" property is
 * "true", a fixed JSON text replaces each remote reply after the post.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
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

@Service
public class ApplyQueryThirdLpxxCurrencyServiceImpl implements ApplyQueryThirdService {
    private static Logger LOGGER = LoggerFactory.getLogger(ApplyQueryThirdLpxxCurrencyServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * @desc 先查询实测户室信息，查不到时再查询预测户室信息
     */
    @Override
    public List<SqxxModelNew> queryApplySqxxModelList(Map<String, String> requestSqxx, JkglModel jkglModel) {
        LOGGER.info("ApplyQueryThirdLpxxCurrencyServiceImpl:{},{}", PublicUtil.getBeanByJsonObj(requestSqxx, Object.class), PublicUtil.getBeanByJsonObj(jkglModel, Object.class));
        // Both getNjgtSchsxx and getNjgtYchsxx start from an empty list and return it when nothing
        // matches, so the empty check below catches both a miss and a failed reply.
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        sqxxModelNewList = getNjgtSchsxx(requestSqxx, jkglModel);
        // Only an empty first result triggers the second query; any matched record skips it.
        if (CollectionUtils.isEmpty(sqxxModelNewList)){
            // The second endpoint uses a different JkglModel, looked up by the first model's
            // xzqydm and the key "wwsq.query.ychsxx.url". So jkglModel must be non-null here, and
            // the address and jkzddz used from now on come from the new model.
            jkglModel = jkglModelService.getJkglModel(jkglModel.getXzqydm(), "wwsq.query.ychsxx.url");
            sqxxModelNewList = getNjgtYchsxx(requestSqxx, jkglModel);
        }
        return sqxxModelNewList;
    }

    /**
     * @desc 查询实测户室信息
     */
    public List<SqxxModelNew> getNjgtSchsxx(Map<String, String> requestHsxx, JkglModel jkglModel) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        // Only these three keys are forwarded; any other entries in requestHsxx are not sent.
        Map<String, String> requestHsxxOne = new HashMap<>();
        requestHsxxOne.put("fwDcbIndex", requestHsxx.get("fwDcbIndex"));
        requestHsxxOne.put("bdcdybh", requestHsxx.get("bdcdybh"));
        requestHsxxOne.put("zl", requestHsxx.get("zl"));

        List<ResponseHslistMainEntity> hslistMainEntityList = getNjgtSchsxxMx(requestHsxxOne, jkglModel);
        // Dozer maps the whole list in one call with the measured-unit mapping file; a null or
        // empty list leaves the result empty.
        if (CollectionUtils.isNotEmpty(hslistMainEntityList)) {
            sqxxModelNewList = dozerUtils.CopyClassAToClassBListByXml(hslistMainEntityList, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjScHsxxDozer.xml");
        }
        return sqxxModelNewList;
    }

    public List<ResponseHslistMainEntity> getNjgtSchsxxMx(Map<String, String> requestHsxxOne, JkglModel jkglModel) {
        List<ResponseHslistMainEntity> hslistMainEntityList = null;
        String result = "";
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";
        // With a null jkglModel the locals stay empty, so changeNjgtSchsxx later skips code
        // conversion because jkzddz is blank.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        // The post is made before the property check, so the remote call happens in either mode
        // and its reply is only then overwritten.
        result = publicModelService.postByJkglModel(JSON.toJSONString(requestHsxxOne), null, jkglModel);
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"data\":[{\"info\":{\"fwHsIndex\":\"fc71e8b6-d634-4963-ba55-d6389310cf26\",\"bdcdyh\":\"230522100028GB00114F00010002\",\"fwbm\":\"230522100028GB00114F02\",\"wlcs\":3,\"dycs\":\"3\",\"fjh\":\"302\",\"sxh\":2,\"zl\":\"测试镇测试路示例大楼商服302号\",\"dyh\":\"1单元\",\"scjzmj\":183.52,\"ycjzmj\":183.52,\"ghyt\":\"商业服务\",\"fwlx\":\"商业用房\",\"fwxz\":\"\",\"ghytmc\":\"\",\"fwlxmc\":\"\",\"fwxzmc\":\"\"},\"status\":{\"yy\":0,\"cf\":0,\"dj\":0,\"ks\":0,\"ydya\":0,\"dya\":0,\"yg\":0,\"cq\":0,\"sd\":0,\"zjgcdy\":0,\"dyi\":0,\"ys\":0,\"ycf\":0,\"zx\":0}}]}";
        }
        if (PublicUtil.isJson(result)) {
            JSONObject parseJson = JSON.parseObject(result);
            // Only the "data" array is read, and each element becomes one
            // ResponseHslistMainEntity.
            hslistMainEntityList = JSON.parseArray(parseJson.getString("data"), ResponseHslistMainEntity.class);
            // Codes are rewritten on the parsed entities themselves before the list is returned.
            hslistMainEntityList = changeNjgtSchsxx(hslistMainEntityList, jkzddz, xzqydm);
            return hslistMainEntityList;
        }
        // A blank reply, or one that is not JSON, yields null. getNjgtSchsxx treats this the same
        // as no match.
        return null;
    }

    /**
     * @desc 转换schsxxList中的字典代码
     */
    private List<ResponseHslistMainEntity> changeNjgtSchsxx(List<ResponseHslistMainEntity> schsxxList, String jkzddz, String xzqydm) {
        // Conversion runs only when a dictionary prefix is set; otherwise the list comes back
        // unchanged and xzqydm is not set on its entries.
        if (StringUtils.isNotBlank(jkzddz) && CollectionUtils.isNotEmpty(schsxxList)) {
            for (ResponseHslistMainEntity schsxx : schsxxList) {
                // Entries without info are left as they are and get no xzqydm either.
                if (schsxx.getInfo() != null) {
                    schsxx.setXzqydm(xzqydm);
                    //规划用途
                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GHYT", schsxx.getInfo().getGhyt(), "");
                    if (ghytGxYyZdDz != null) {
                        schsxx.getInfo().setGhyt(ghytGxYyZdDz.getDm());
                        schsxx.getInfo().setGhytmc(ghytGxYyZdDz.getMc());
                    }
                    //房屋类型
                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", schsxx.getInfo().getFwlx(), "");
                    if (fwlxGxYyZdDz != null) {
                        schsxx.getInfo().setFwlx(fwlxGxYyZdDz.getDm());
                        schsxx.getInfo().setFwlxmc(fwlxGxYyZdDz.getMc());
                    }
                    //房屋性质
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWXZ", schsxx.getInfo().getFwxz(), "");
                    if (fwxzGxYyZdDz != null) {
                        schsxx.getInfo().setFwxz(fwxzGxYyZdDz.getDm());
                        schsxx.getInfo().setFwxzmc(fwxzGxYyZdDz.getMc());
                    }
                }
            }

        }
        return schsxxList;
    }

    /**
     * @desc 查询预测户室信息
     */
    public List<SqxxModelNew> getNjgtYchsxx(Map<String, String> requestHsxx, JkglModel jkglModel) {
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        List<ResponseYcFwxxEntity> tzLpxxDataEntityList = new ArrayList<>();
        Map<String, String> requestHsxxOne = new HashMap<>();
        // The predicted-unit service expects the unit number under "ysfwbm", so bdcdybh is sent
        // under that key, and fwDcbIndex is not sent.
        requestHsxxOne.put("ysfwbm", requestHsxx.get("bdcdybh"));
        requestHsxxOne.put("zl", requestHsxx.get("zl"));
        ResponseYcFwxxEntity tzLpxxDataEntity = getNjgtYchsxxMx(requestHsxxOne, jkglModel);
        // A reply without zl counts as no match and gives an empty list. Since the reply is a
        // single object, at most one record is produced.
        if (tzLpxxDataEntity != null && StringUtils.isNotBlank(tzLpxxDataEntity.getZl())) {
            SqxxModelNew sqxxModelNew = dozerUtils.CopyClassAToClassBByXml(tzLpxxDataEntity, SqxxModelNew.class, "cqxx/njgt/ApplyQueryDjYcHsxxDozer.xml");
            if (sqxxModelNew != null) {
                sqxxModelNewList.add(sqxxModelNew);
            }
        }
        return sqxxModelNewList;
    }

    public ResponseYcFwxxEntity getNjgtYchsxxMx(Map<String, String> requestHsxxOne, JkglModel jkglModel) {
        String result = "";
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";
        // As in getNjgtSchsxxMx, a null model leaves jkzddz blank, so code conversion is skipped.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        // Posted before the property check here too, so the fixed text overwrites a reply that was
        // really fetched.
        result = publicModelService.postByJkglModel(JSON.toJSONString(requestHsxxOne), null, jkglModel);
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"bdcdyh\":\"340104403005GB00098F00040223\",\"zl\":\"测试市测试区示例路18号\",\"zh\":\"111\",\"fjh\":\"3103\",\"jzmj\":\"678.9\",\"fwlx\":\"2\",\"fwlxmc\":\"住宅\",\"jgrq\":\"20191001\",\"zcs\":\"16\",\"qsrq\":\"2020-01-10\",\"jsrq\":\"2022-01-10\",\"tdsyqlx\":\"701\",\"tdsyqlxmc\":\"建设用地\",\"tdyt\":\"3\",\"tdytmc\":\"商业用地\"}";

        }
        if (PublicUtil.isJson(result)) {
            // The reply is parsed as one object, not as a data array as in getNjgtSchsxxMx.
            ResponseYcFwxxEntity ycFwxxEntity = JSON.parseObject(result, ResponseYcFwxxEntity.class);
            //转换ycFwxxEntity中的字典代码
            ycFwxxEntity = changeNjgtYchsxx(ycFwxxEntity, jkzddz, xzqydm);
            return ycFwxxEntity;
        }
        return null;

    }

    private ResponseYcFwxxEntity changeNjgtYchsxx(ResponseYcFwxxEntity ycFwxxEntity, String jkzddz, String xzqydm) {
        // Same rule as changeNjgtSchsxx: with a blank jkzddz nothing changes and xzqydm stays
        // unset. Here the land right type uses the suffix "SYQLX" and land use uses "TDYT", and
        // each hit overwrites the code and fills its mc field.
        if (StringUtils.isNotBlank(jkzddz) && ycFwxxEntity != null) {
            ycFwxxEntity.setXzqydm(xzqydm);
            //房屋类型
            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", ycFwxxEntity.getFwlx(), "");
            if (fwlxGxYyZdDz != null) {
                ycFwxxEntity.setFwlx(fwlxGxYyZdDz.getDm());
                ycFwxxEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
            }
            //土地使用权类型
            GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SYQLX", ycFwxxEntity.getTdsyqlx(), "");
            if (syqlxGxYyZdDz != null) {
                ycFwxxEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                ycFwxxEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
            }
            //土地用途
            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "TDYT", ycFwxxEntity.getTdyt(), "");
            if (tdytGxYyZdDz != null) {
                ycFwxxEntity.setTdyt(tdytGxYyZdDz.getDm());
                ycFwxxEntity.setTdytmc(tdytGxYyZdDz.getMc());
            }
        }
        return ycFwxxEntity;
    }

}
