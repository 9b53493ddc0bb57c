package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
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
 * Queries advance-notice (预告) information from the registration interface by unit number,
 * certificate number or party details. Successful ygzmh queries are also cached in Redis.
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

    /**
     * @param map 根据不动产单元号获取预告信息
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxByBdcdyh(Map map) {

        // Stays empty unless the interface answers with JSON and a success code.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();

        // bdcdyh must be present in the map, or toString throws NullPointerException before any
        // request is built.
        String bdcdyh = map.get("bdcdyh").toString();


        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
        RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
        requestYgxxHeadEntity.setBdcdyh(map.get("bdcdyh").toString());
        requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

        requestYgxxEntity.setHead(new AcceptanceHeadEntity());
        requestYgxxEntity.setData(requestYgxxHeadEntityList);

        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
        // The token is appended directly after the trimmed configured URL, so the URL must already
        // end where the token belongs.
        String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);

        // A non-JSON reply returns an empty list without error.
        if (PublicUtil.isJson(result)){
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);

            boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
            if(flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                    // Every returned record is stamped with the requested bdcdyh, overriding any
                    // value the interface sent.
                    responseYgxxDataEntity.setBdcdyh(bdcdyh);
                }

                // The list returned is the one parsed from the response, not a new list.
                responseYgxxDataEntityList = responseYgxxEntity.getData();
            }
        }

        return responseYgxxDataEntityList;
    }

    /**
     * 根据预告证明号或者字面坐落等获取预告信息
     *
     * @param map
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getYgxxByygzmh(Map map) {
        // Returned unchanged, and so empty, when no criteria combination below is satisfied.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();
        // formatEmptyValue turns each map entry into a string so that the blank checks below can
        // run on every criterion.
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjh = CommonUtil.formatEmptyValue(map.get("gxrzjh"));
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        String gxrmcmh = CommonUtil.formatEmptyValue(map.get("gxrmcmh"));
        String ygzmhjc = CommonUtil.formatEmptyValue(map.get("ygzmhjc"));
        String dyrzjh = CommonUtil.formatEmptyValue(map.get("dyrzjh"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String xzqydm = "";

        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        if(StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)) {
            xzqydm = Constants.register_dwdm;
        }

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        // 各区划要求的查询条件组合不同，满足其一即发起查询
        boolean flag = StringUtils.isNoneBlank(ygzmh, zl, gxrmc) || (StringUtils.isNoneBlank(ygzmh, gxrmc) && StringUtils.equals("341600", Constants.register_dwdm)) || (StringUtils.isNoneBlank(ygzmhmh, gxrmcmh) && StringUtils.equals("320600", Constants.register_dwdm)) || (StringUtils.isNoneBlank(ygzmh, bdcdyh) && StringUtils.equals("230500", Constants.register_dwdm))
                || StringUtils.isNoneBlank(gxrmc, gxrzjh) || StringUtils.isNoneBlank(ygzmhjc, gxrmc)|| StringUtils.isNoneBlank(ygzmh, gxrmc) || StringUtils.isNoneBlank(ygzmhmh) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.nmg"),AppConfig.getProperty("register.dwdm")) > -1 || StringUtils.isNoneBlank(gxrmc, zlmh,bdcdyh) && StringUtils.equals("320700",Constants.register_dwdm);
        if (flag) {

            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setGxrzjh(gxrzjh);
            requestYgxxHeadEntity.setZl(zl);
            requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
            requestYgxxHeadEntity.setGxrmcmh(gxrmcmh);
            requestYgxxHeadEntity.setZlmh(zlmh);
            requestYgxxHeadEntity.setXzqdm(xzqydm);
            requestYgxxHeadEntity.setYgzmhjc(ygzmhjc);
            requestYgxxHeadEntity.setDyrzjh(dyrzjh);
            requestYgxxHeadEntity.setBdcdyh(bdcdyh);

            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);
            String jkgjz = "wwsq.query.ygxx.url";
            // Region 320600 reads its interface from a different jkgl key. Everything else uses
            // wwsq.query.ygxx.url.
            if (StringUtils.equals("320600", Constants.register_dwdm)) {
                jkgjz = "wwsq.query.getWwsqYgxx.url";
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            String queryUrl = "";
            String accessToken = "";
            String result = "";

            // When whole.test.data is exactly "true", a fixed canned response is used and no HTTP
            // call is made.
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
                result = "{\"data\":[{\"zl\":\"示例区示例路1号1幢101室\",\"sfcf\":\"0\",\"bdcdybh\":\"05K93223J6B442BT\",\"ygxx\":[{\"qllxmc\":\"预告\",\"ghyt\":\"10\",\"qllx\":\"96\",\"ygdjzl\":\"1\",\"sfjzdyqjdywzrdm\":\"\",\"zwlxjsqx\":\"\",\"tdqlr\":\"全体业主\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"19\",\"jzmj\":\"123.44\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"fwxz\":\"0\",\"qdjg\":\"43.6\",\"ghytmc\":\"住宅\",\"xmid\":\"05K93024FSB44416\",\"zcs\":\"22\",\"djsj\":\"2016-05-21 16:45:46\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"苏(2016)淮安市不动产证明第0001137号\",\"dbr\":\"王五\",\"zwlxksqx\":\"\",\"qlr\":[{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000001\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"张三\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"李四\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"7\",\"qlrzlmc\":\"企业\",\"qlrmc\":\"示例开发商\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"单独所有\",\"qlrzldm\":\"2\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrzjh\":\"000000000000000\",\"gyfs\":\"0\"}],\"fwxzmc\":\"市场化商品房\",\"zdyt\":\"071\",\"zdmj\":\"63249.68\"},{\"qllxmc\":\"预告\",\"ghyt\":\"10\",\"qllx\":\"96\",\"ygdjzl\":\"3\",\"sfjzdyqjdywzrdm\":\"\",\"zwlxjsqx\":\"2026-05-05 00:00:00\",\"tdqlr\":\"全体业主\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"19\",\"jzmj\":\"123.44\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"fwxz\":\"0\",\"qdjg\":\"18\",\"ghytmc\":\"住宅\",\"xmid\":\"05K93223POB442BY\",\"zcs\":\"22\",\"djsj\":\"2016-05-21 16:45:46\",\"zdytmc\":\"城镇住宅用地\",\"bdcqzh\":\"苏(2016)淮安市不动产证明第0001138号\",\"dbr\":\"王五\",\"zwlxksqx\":\"2016-05-05 00:00:00\",\"qlr\":[{\"qlrsfzjzl\":\"6\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"企业\",\"qlrmc\":\"中国建设银行股份有限公司淮安分行\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrzldm\":\"2\",\"qlrsfzjzlmc\":\"组织机构代码\",\"qlrzjh\":\"83943080-7\",\"gyfs\":\"0\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000001\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"张三\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010011\",\"gyfs\":\"1\"},{\"qlrsfzjzl\":\"1\",\"qlrlxdh\":\"13800000002\",\"qlrzlmc\":\"个人\",\"qlrmc\":\"李四\",\"qlrlx\":\"ywr\",\"gyfsmc\":\"共同共有\",\"qlrzldm\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010022\",\"gyfs\":\"1\"}],\"fwxzmc\":\"市场化商品房\",\"zdyt\":\"071\",\"zdmj\":\"63249.68\"}],\"bdcdyh\":\"320805002003GB00031F00040371\",\"xzqdm\":\"320805\",\"sfdy\":\"1\"}],\"head\":{\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            }else if(jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())){
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,jkgjz,null);
            }

            // Blank or non-JSON output from the interface is an error here. getygxxByBdcdyh
            // returns an empty list in the same case.
            if (StringUtils.isBlank(result) || !PublicUtil.isJson(result)) {
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }
            ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
            // Either returncode or statusCode being "0000" counts as success. A null head is
            // treated as failure, and an empty list is returned.
            boolean flag1 = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && StringUtils.equalsAny("0000", responseYgxxEntity.getHead().getReturncode(), responseYgxxEntity.getHead().getStatusCode());
            if (flag1 && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                    // Every record is stamped with the requested ygzmh. When the query ran on
                    // other criteria, this may be the empty string.
                    responseYgxxDataEntity.setYgzmh(ygzmh);
                }
                //预告信息redis缓存时间
                long time = Constants.session_expire * 60L;
                responseYgxxDataEntityList = responseYgxxEntity.getData();
                // The cache key depends only on ygzmh. Queries that share a ygzmh but differ in
                // other criteria overwrite each other's entry.
                redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
            }
        }

        return responseYgxxDataEntityList;

    }

    /**
     * 根据权利人证件号获取预告信息
     *
     * @param map
     * @return
     */
    @Override
    public List<ResponseYgxxDataEntity> getYgxxByQlrzjh(Map map) {
        // Stays empty unless all three criteria are given and the reply reports success with data.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList<ResponseYgxxDataEntity>();
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String gxrmc = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjh = CommonUtil.formatEmptyValue(map.get("gxrzjh"));

        RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
        // All three of ygzmh, gxrmc and gxrzjh must be non-blank, or no request is sent and an
        // empty list is returned.
        if (StringUtils.isNoneBlank(ygzmh, gxrmc, gxrzjh)) {
            RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList<RequestYgxxHeadEntity>();
            requestYgxxHeadEntity.setYgzmh(ygzmh);
            requestYgxxHeadEntity.setGxrmc(gxrmc);
            requestYgxxHeadEntity.setGxrzjh(gxrzjh);
            requestYgxxHeadEntityList.add(requestYgxxHeadEntity);

            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.ygxx.token.key")));
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken,null,null);

            // A null or non-JSON reply throws AppException instead of returning an empty list.
            if (!PublicUtil.isJson(result)){
                throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
            }else{
                ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);

                boolean flag = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode()) || StringUtils.equals("0000",responseYgxxEntity.getHead().getStatusCode()));
                if(flag && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())){
                    for(ResponseYgxxDataEntity responseYgxxDataEntity:responseYgxxEntity.getData()){
                        responseYgxxDataEntity.setYgzmh(ygzmh);
                    }

                    responseYgxxDataEntityList = responseYgxxEntity.getData();
                    //预告信息redis缓存时间
                    long time = Constants.session_expire * 60L;
                    // Same cache key and lifetime as getYgxxByygzmh, so either method can replace
                    // the other's cached entry for the same ygzmh.
                    redisUtils.set("YGXX:" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
                }
            }
        }

        return responseYgxxDataEntityList;
    }
}
