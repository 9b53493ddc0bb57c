package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Queries advance-notice records from the online application service, either by number with holder
 * details or by bdcdyh.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    JkglModelService jkglModelService;

    @Override
    public List<ResponseYgxxDataEntity> getYgxxByDyr(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String dyrzjh = CommonUtil.formatEmptyValue(map.get("dyrzjh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zl"));

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();

        // A blank ygzmhmh sends no request and returns an empty list. The other criteria are sent
        // only alongside it.
        if (StringUtils.isNotBlank(ygzmhmh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            // Xzqdm is sent only when the configured value contains register_dwdm. Because this is
            // a substring check, a partial code inside the property also matches.
            if (StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
                requestYgxxHeadEntity.setXzqdm(Constants.register_dwdm);
            }
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setDyrmc(dyrmc);
            requestYgxxHeadEntity.setDyrzjh(dyrzjh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setZlmh(zlmh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
            //访问网上申请系统，地址配置在properties中
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            // A reply that is not JSON aborts the query with an AppException.
            if (!PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            // A reply counts as successful when either returncode or statusCode is "0000". Any
            // other reply yields an empty list rather than an exception.
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));

            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    // Every returned row gets the queried number, whatever the service filled in.
                    responseYgxxDataEntity.setYgzmh(ygzmhmh);
                    List<ResponseYgxxDetailEntity> responseYgxxDetailEntity = responseYgxxDataEntity.getYgxx();

                    //处理钱的单位转换
                    responseYgxxDetailEntity.get(0).setQdjg(TransformUtil.jeTransYuan(responseYgxxDetailEntity.get(0).getQdjg()));
                }
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                //转变为JSON字符串，key为预告证明号
                long time = Constants.session_expire * 60L;
                // This is written only on success with data. The key is "YGXX:" plus the queried
                // number, and the TTL is session_expire minutes turned into seconds, e.g. 30 gives
                // 1800.
                redisUtils.set("YGXX:" + ygzmhmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }
        return responseYgxxDataEntityList;
    }

    @Override
    public List<ResponseYgxxDataEntity> getYgxxBybdcdyh(Map map) {
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<>();
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        String xzqydm = "";
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        // A blank bdcdyh sends no request and returns an empty list.
        if (StringUtils.isNoneBlank(bdcdyh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<>();
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String jkgjz = "wwsq.query.ygxx.url";
            // Unit code 320600 uses a different interface key. The key also selects the JkglModel
            // and is passed along with the post.
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                jkgjz = "wwsq.query.getWwsqYgxx.url";
            }
            // Xzqydm stays "" when the map has no value, so the lookup then runs with an empty
            // region code.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);

            String queryUrl = "";
            String accessToken = "";
            //访问网上申请系统，地址取自接口管理配置
            String result = "";
            // With whole.test.data set to "true", a fixed reply is parsed and no request is sent.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":[{\"mj\":\"89.85\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"sfyy\":\"1\",\"xzqdm\":\"\",\"sfcf\":\"1\",\"bdcdyh\":\"000000000000GB00000F00000000\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"bdcdybh\":\"12345\",\"ygxx\":[{\"bdcqzh\":\"\",\"ygdjzl\":\"\",\"ygdjzlmc\":\"\",\"tdqlr\":\"\",\"ghyt\":\"\",\"ghytmc\":\"商业服务\",\"fwxz\":\"\",\"fwxzmc\":\"\",\"jzmj\":\"\",\"qdjg\":\"\",\"qllx\":\"\",\"qllxmc\":\"\",\"xmid\":\"\",\"djsj\":\"2019-11-02 09:23\",\"dbr\":\"\",\"fj\":\"\",\"zwlxksqx\":\"\",\"zwlxjsqx\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"zdmj\":\"\",\"zdyt\":\"\",\"dysw\":\"\",\"zdytmc\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"szc\":\"\",\"zcs\":\"\",\"fwlx\":\"\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwlxmc\":\"\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dbfw\":\"\",\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"zgzqe\":12,\"dywjz\":12,\"zsdycs\":12,\"htbh\":\"\",\"zwr\":\"\",\"qlr\":[{\"qlrlx\":\"qlr\",\"qlrmc\":\"张三\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrlxdh\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"gybl\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzldm\":\"\",\"qlrzlmc\":\"\"}]}]}]}";
            } else {
                // A missing JkglModel or a blank address skips the call, which leads to the
                // exception below.
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, jkgjz, null);
                }
            }
            // This also fires when no usable interface config was found, because result then stays
            // empty.
            if (!StringUtils.isNotBlank(result) || !PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
            if (flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                // Unlike getYgxxByDyr, rows are returned as received: no qdjg conversion, no ygzmh
                // override and no caching.
                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }
        return responseYgxxDataEntityList;
    }

}
