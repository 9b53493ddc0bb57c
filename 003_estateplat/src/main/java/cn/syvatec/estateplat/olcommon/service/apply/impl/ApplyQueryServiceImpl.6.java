package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseBdcdyxxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestYgxxHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.ResponseYgxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.AcceptanceHeadEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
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

/**
 * Looks up advance-notice (yugao) registration records for a mortgagee organization or for an
 * individual, adds property-right details per unit, and caches the result in Redis. Behaviour
 * branches on Constants.register_dwdm and on the "choose.system" setting.
 */
@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {

    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    QueryService queryService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    ApplyQueryDjCqxxService applyQueryDjCqxxService;

    /**
     * @description 根据预告证明号获取预告信息
     */
    @Override
    public List<ResponseYgxxDataEntity> getygxxByDyzmh(Map map) {
        // Returns an empty list, not an exception, when the remote reply is not JSON, reports no
        // success code, or has no data. Only a missing identity at the start throws.
        List<ResponseYgxxDataEntity> responseYgxxDataEntityList = new ArrayList();
        // With "whole.test.data" set to "true", a fixed sample list is returned. The organization
        // lookup, remote calls and Redis write are all skipped.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            responseYgxxDataEntityList = JSON.parseArray("[{\"bdcdybh\":\"28TA20188W9K47CT\",\"bdcdyh\":\"320804100011GB00053F00114514\",\"cqxx\":[{\"bdcdybh\":\"28TA20188W9K47CT\",\"bdcdyh\":\"320804100011GB00053F00114514\",\"bdclx\":\"2\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"苏(2021)淮阴区不动产权第0043485号\",\"djsj\":\"\",\"fj\":\"\",\"ftjzmj\":\"\",\"fwjg\":\"6\",\"fwjgmc\":\"其他结构\",\"fwlx\":\"1\",\"fwlxmc\":\"住宅\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"gltdzxx\":[],\"mj\":\"87.75\",\"qllx\":\"4\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlrlist\":[{\"gybl\":\"\",\"gyfs\":\"单独所有\",\"gyfsmc\":\"单独所有\",\"qlbl\":\"\",\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"13800000000\",\"qlrfddbrzjh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"13800000000\",\"qlrmc\":\"示例房产开发企业\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"910000000000000000\"}],\"qszt\":\"\",\"sfcf\":\"1\",\"sfdy\":\"1\",\"szc\":\"18\",\"tnjzmj\":\"\",\"xmid\":\"58O90312IG9MF87Y\",\"xzqdm\":\"320804\",\"zcs\":\"32\",\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"120\",\"zdytmc\":\"耕地\",\"zdyt2\":\"130\",\"zdytmc2\":\"园地\",\"zdyt3\":\"140\",\"zdytmc3\":\"林地\",\"zdzhmj\":\"92296\",\"zl\":\"示例小区1号楼101室\",\"zsly\":\"3\",\"tdsyqx\":\"2074-01-03止\",\"tdsyksqx\":\"2009-08-01\",\"tdsyjsqx\":\"2074-01-01\",\"tdsyksqx2\":\"2009-08-02\",\"tdsyjsqx2\":\"2074-01-02\",\"tdsyksqx3\":\"2009-08-03\",\"tdsyjsqx3\":\"2074-01-03\",\"zrzh\":\"21\",\"fjh\":\"1101\"}],\"mj\":\"\",\"sfcf\":\"false\",\"sfdy\":\"1\",\"sfsd\":\"\",\"sfyy\":\"\",\"xzqdm\":\"320804\",\"xzqydm\":\"\",\"xzqymc\":\"\",\"ygxx\":[{\"bdcdyh\":\"\",\"bdcqzh\":\"苏(2018)淮阴区不动产证明第0015349号\",\"dbfw\":\"\",\"dbr\":\"小蓝\",\"djsj\":\"2018-08-29 15:33:05\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"dytdmj\":\"\",\"dywjz\":\"\",\"fj\":\"淮房(不)字第019271号\\n担保范围详见合同  \\n\\n\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"htbh\":\"\",\"jzmj\":\"87.67\",\"qdjg\":\"200000.00\",\"qllx\":\"96\",\"qllxmc\":\"预告\",\"qlr\":[{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"1\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"示例商业银行支行\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"6\",\"qlrsfzjzlmc\":\"组织机构代码\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"91000000000000000X\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"2\",\"qlrzlmc\":\"企业\"},{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"80000000\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"小红\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"1\",\"qlrzlmc\":\"个人\"}],\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"18\",\"tdqlr\":\"全体业主\",\"xmid\":\"28TA2018G99K47RO\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":\"32\",\"zdmj\":\"92269.0\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"zdyt\":\"120\",\"zdytmc\":\"120\",\"zgzqe\":null,\"zsdycs\":\"\",\"zsly\":\"\",\"zwlxjsqx\":\"2034-08-29 00:00:00\",\"zwlxksqx\":\"2018-08-29 00:00:00\"},{\"bdcdyh\":\"\",\"bdcqzh\":\"苏(2018)淮阴区不动产证明第0018348号\",\"dbfw\":\"\",\"dbr\":\"小蓝\",\"djsj\":\"2018-08-29 15:33:05\",\"dkfs\":\"\",\"dkfsmc\":\"\",\"dyfs\":\"\",\"dyfsmc\":\"\",\"dytdmj\":\"\",\"dywjz\":\"\",\"fj\":\"淮房(不)字第019271号\",\"ftjzmj\":\"\",\"fttdmj\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"fwxz\":\"0\",\"fwxzmc\":\"市场化商品房\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"htbh\":\"\",\"jzmj\":\"87.67\",\"qdjg\":\"\",\"qllx\":\"96\",\"qllxmc\":\"预告\",\"qlr\":[{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"80000000\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"小红\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"000000199001010000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"1\",\"qlrzlmc\":\"个人\"},{\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"\",\"qlrlxdhTm\":\"\",\"qlrmc\":\"示例房产开发企业\",\"qlrmcTm\":\"\",\"qlrsfzjzl\":\"7\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrtxdz\":\"\",\"qlrtxdzTm\":\"\",\"qlrzjh\":\"910000000000000000\",\"qlrzjhTm\":\"\",\"qlrzldm\":\"2\",\"qlrzlmc\":\"企业\"}],\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"18\",\"tdqlr\":\"全体业主\",\"xmid\":\"28TA1945B59K466G\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":\"32\",\"zdmj\":\"92269.0\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"zdyt\":\"120\",\"zdytmc\":\"120\",\"zgzqe\":null,\"zsdycs\":\"\",\"zsly\":\"\",\"zwlxjsqx\":\"\",\"zwlxksqx\":\"\"}],\"ygzmh\":\"苏(2018)淮阴区不动产证明第0018348号\",\"zl\":\"示例小区1幢101室\"}]", ResponseYgxxDataEntity.class);
            return responseYgxxDataEntityList;
        }
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        //查询条件预告证明号
        String ygzmh = CommonUtil.formatEmptyValue(map.get("ygzmh"));
        String ygzmhmh = CommonUtil.formatEmptyValue(map.get("ygzmhmh"));
        String zlmh = CommonUtil.formatEmptyValue(map.get("zlmh"));
        //查询条件 坐落
        String zl = CommonUtil.formatEmptyValue(map.get("zl"));
        String dyrmc = CommonUtil.formatEmptyValue(map.get("dyrmc"));
        String origin = CommonUtil.formatEmptyValue(map.get("origin"));
        String gxrmcGr = CommonUtil.formatEmptyValue(map.get("gxrmc"));
        String gxrzjhGr = CommonUtil.formatEmptyValue(map.get("gxrzjh"));
        //抵押权人名称
        String dyqrmc = CommonUtil.formatEmptyValue(map.get("dyqrmc"));
        //行政区域代码
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
        StringBuffer gxrmcs = new StringBuffer();
        // At least one identity is required. Either the organization has a non-blank id, name and
        // credit code, or the request carries both gxrmc and gxrzjh. Otherwise the method throws
        // at the end.
        boolean flag = (gxYyOrganize != null && StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm()))
                || StringUtils.isNoneBlank(gxrmcGr, gxrzjhGr);
        if (flag) {
            RequestYgxxEntity requestYgxxEntity = new RequestYgxxEntity();
            List<RequestYgxxHeadEntity> requestYgxxHeadEntityList = new ArrayList();
            // An individual's name and id number take precedence over the organization. That head
            // carries only those two fields, so ygzmh, zl and the other filters are not sent and
            // no alias heads are built.
            if (StringUtils.isNoneBlank(gxrmcGr, gxrzjhGr)) {
                RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
                requestYgxxHeadEntity.setGxrmc(gxrmcGr);
                requestYgxxHeadEntity.setGxrzjh(gxrzjhGr);
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
            } else if (gxYyOrganize != null && StringUtils.isNoneBlank(gxYyOrganize.getOrgId(), gxYyOrganize.getOrgName(), gxYyOrganize.getOrgTyxydm())) {
                //以单位名称查询，单位有别名时再按别名各查询一次
                String gxrmc = gxYyOrganize.getOrgName();
                // Names already queried are kept comma-joined, e.g. "BankA,". An alias is skipped
                // when its text appears anywhere in this string, so an alias that is part of an
                // earlier name is never sent.
                gxrmcs.append(gxrmc).append(",");
                RequestYgxxHeadEntity requestYgxxHeadEntity = new RequestYgxxHeadEntity();
                requestYgxxHeadEntity.setYgzmh(ygzmh);
                if (StringUtils.isNotBlank(zl)) {
                    requestYgxxHeadEntity.setZl(zl);
                }
                requestYgxxHeadEntity.setZlmh(zlmh);
                requestYgxxHeadEntity.setDyrmc(dyrmc);
                requestYgxxHeadEntity.setGxrmc(gxrmc);
                // For 320800 a non-blank dyqrmc replaces the organization name as gxrmc. The alias
                // heads below are never built for 320800.
                if (StringUtils.equals("320800", Constants.register_dwdm) && StringUtils.isNotBlank(dyqrmc)) {
                    requestYgxxHeadEntity.setGxrmc(dyqrmc);
                }
                requestYgxxHeadEntity.setYgzmhmh(ygzmhmh);
                requestYgxxHeadEntityList.add(requestYgxxHeadEntity);
                List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(gxYyOrganize.getOrgId());
                if (!StringUtils.equals("320800", Constants.register_dwdm) && CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                    for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                        //去重，同一名称只查询一次
                        if (StringUtils.isNotBlank(gxYyOrganizeDz.getOrgNameDz()) && !gxrmcs.toString().contains(gxYyOrganizeDz.getOrgNameDz())) {
                            gxrmcs.append(gxYyOrganizeDz.getOrgNameDz().trim()).append(",");
                            // Alias heads repeat ygzmh, zl, zlmh and dyrmc but not ygzmhmh.
                            RequestYgxxHeadEntity cymRequestYgxxHeadEntity = new RequestYgxxHeadEntity();
                            cymRequestYgxxHeadEntity.setYgzmh(ygzmh);
                            if (StringUtils.isNotBlank(zl)) {
                                cymRequestYgxxHeadEntity.setZl(zl);
                            }
                            cymRequestYgxxHeadEntity.setZlmh(zlmh);
                            cymRequestYgxxHeadEntity.setDyrmc(dyrmc);
                            cymRequestYgxxHeadEntity.setGxrmc(gxYyOrganizeDz.getOrgNameDz().trim());
                            requestYgxxHeadEntityList.add(cymRequestYgxxHeadEntity);
                        }
                    }
                }
            }
            // The head is sent empty. All filters travel in the data list, one entry per name.
            requestYgxxEntity.setHead(new AcceptanceHeadEntity());
            requestYgxxEntity.setData(requestYgxxHeadEntityList);

            //获取查询地址和token
            String queryUrl = "";
            String accessToken="";
            // For 320400 both the address and the token come from the per-region interface config
            // keyed by xzqydm. Other regions take the address from application config and the
            // token from the token service.
            if(StringUtils.equals(Constants.register_dwdm, "320400")){
                JkglModel jkglModel0 = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
                queryUrl = jkglModel0.getJkdz();
                accessToken = jkglModel0.getJktoken();
            }else {
                queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.url"));
                // For 320700 only the address is replaced by the per-region config. The token
                // still comes from the token service.
                if (StringUtils.equals("320700", Constants.register_dwdm)) {
                    log4j.info("连云港分区县111xzqydm："+xzqydm);
                    JkglModel jkglModel0 = jkglModelService.getJkglModel(xzqydm, "wwsq.query.ygxx.url");
                    queryUrl = jkglModel0.getJkdz();
                    log4j.info("连云港分区县111queryUrl："+queryUrl);
                }
                accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.getWwsqYgxx.token.key")));
            }

            //请求预告信息接口
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestYgxxEntity), null, queryUrl.trim() + accessToken, null, null);
            if (PublicUtil.isJson(result)) {
                ResponseYgxxEntity responseYgxxEntity = JSON.parseObject(result, ResponseYgxxEntity.class);
                //如果状态码为0000，说明成功，返回具体数据，兼容returncode与statusCode
                boolean flag1 = responseYgxxEntity != null && responseYgxxEntity.getHead() != null && (StringUtils.equals("0000", responseYgxxEntity.getHead().getReturncode())
                        || StringUtils.equals("0000", responseYgxxEntity.getHead().getStatusCode()));
                if (flag1 && CollectionUtils.isNotEmpty(responseYgxxEntity.getData())) {
                    //循环找出不重复的
                    List<Map> params = new ArrayList<Map>();
                    StringBuffer bdcdyhs = new StringBuffer();
                    for (ResponseYgxxDataEntity responseYgxxDataEntity : responseYgxxEntity.getData()) {
                        // Units with a blank bdcdyh are dropped. Duplicates are found by substring
                        // match on the comma-joined list, the same way as the names above.
                        if (StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh()) && !bdcdyhs.toString().contains(responseYgxxDataEntity.getBdcdyh())) {
                            bdcdyhs.append(responseYgxxDataEntity.getBdcdyh().trim()).append(",");
                            Map param = new HashMap(16);
                            param.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                            // zl is sent with each unit unless the system is dj3.0. Region 320400
                            // always sends it.
                            if (!StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system")) || StringUtils.equals(Constants.register_dwdm, "320400")) {
                                param.put("zl", responseYgxxDataEntity.getZl());
                            }
                            params.add(param);
                        }
                    }
                    log4j.info("连云港分区县params："+JSONObject.toJSONString(params));
                    //通过不动产单元号集合获取预告信息
                    if (CollectionUtils.isNotEmpty(params)) {
                        // The first reply only supplies unit numbers. The records returned are the
                        // ones fetched again by unit number here.
                        List<ResponseYgxxDataEntity> list = getygxxByDyBdcdyh(params,xzqydm);
                        log4j.info("连云港分区县list："+JSONObject.toJSONString(list));
                        for (ResponseYgxxDataEntity responseYgxxDataEntity : list) {
                            //便于对比  将预告证明号 赋值实体类
                            responseYgxxDataEntity.setYgzmh(ygzmh);
                            // Each record must carry a non-null ygxx list, since it is iterated
                            // without a check.
                            for (ResponseYgxxDetailEntity ygxxDetailEntity : responseYgxxDataEntity.getYgxx()) {
                                //交易价格转为元
                                String qdjg = ygxxDetailEntity.getQdjg();
                                if (StringUtils.isNotBlank(qdjg)) {
                                    ygxxDetailEntity.setQdjg(TransformUtil.jeTransYuan(qdjg));
                                }
                                //查询条件无预告证明号时，取预售商品房买卖预告（ygdjzl=1）的证明号
                                if (StringUtils.isBlank(ygzmh) && StringUtils.equals("1", ygxxDetailEntity.getYgdjzl())) {
                                    responseYgxxDataEntity.setYgzmh(ygxxDetailEntity.getBdcqzh());
                                }
                            }

                            // For 320800 the property-right lookup always uses the config under
                            // register_dwdm, not xzqydm. cqxx is replaced only when the lookup
                            // returns non-null.
                            if (StringUtils.equals(Constants.register_dwdm, "320800")) {
                                log4j.info("连云港分区县00000000000");
                                if (StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh())) {
                                    //获取查询参数
                                    Map<String, String> paramMap = new HashMap<>();
                                    paramMap.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    //获取产权信息
                                    String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
                                    JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
                                    ResponseBdcdyxxFyEntity wwsqcfCqzxxFyFilter = djTwoQueryThirdSystemService.getWwsqcfCqzxxFyFilter(paramMap,jkglModel);
                                    if (wwsqcfCqzxxFyFilter != null) {
                                        responseYgxxDataEntity.setCqxx(wwsqcfCqzxxFyFilter.getCqxx());
                                    }
                                }
                            } else {
                                // The dj3.0 path runs only when all of these hold: the unit number
                                // is non-blank, origin is not "1", and the region is not 320400.
                                // Every other case falls through to the else branch, including
                                // records with a blank bdcdyh.
                                if (StringUtils.equals("dj3.0", AppConfig.getProperty("choose.system")) && StringUtils.isNotBlank(responseYgxxDataEntity.getBdcdyh()) && !StringUtils.equals(origin, "1") && !StringUtils.equals(Constants.register_dwdm, "320400")) {
                                    log4j.info("连云港分区县11111111111");
                                    Map<String, String> requestCqzxxDataEntityMap = new HashMap<>();
                                    requestCqzxxDataEntityMap.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    // A single page of up to 9999 rows is requested so that all
                                    // certificates of one unit come back in one call. Rows beyond
                                    // that are not fetched.
                                    requestCqzxxDataEntityMap.put("pageSize", "9999");
                                    requestCqzxxDataEntityMap.put("pageNumber", "1");
                                    ResponseCqzxxFyDataEntity responseCqzxxFyDataEntity = queryService.getCqzxxFy(requestCqzxxDataEntityMap);
                                    if (responseCqzxxFyDataEntity != null && CollectionUtils.isNotEmpty(responseCqzxxFyDataEntity.getCqxx())) {
                                        List<ResponseBdcdyxxFyDataEntity> cqxx = new ArrayList<>();
                                        for (ResponseCqzxxFyDataDetailEntity cqzxxFyDataDetailEntity : responseCqzxxFyDataEntity.getCqxx()) {
                                            ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = changeBdcdyxxFyByCqzxxFy(cqzxxFyDataDetailEntity);
                                            cqxx.add(bdcdyxxFyDataEntity);
                                        }
                                        responseYgxxDataEntity.setCqxx(cqxx);
                                    }
                                } else {
                                    log4j.info("连云港分区县222222222222");
                                    Map<String, String> requestCqzsOne = new HashMap<String, String>();
                                    requestCqzsOne.put("bdcdyh", responseYgxxDataEntity.getBdcdyh());
                                    if (StringUtils.equals(Constants.register_dwdm, "320400")) {
                                        // 320400 expects the unit number under "bdcdyhjq" instead
                                        // of "bdcdyh".
                                        requestCqzsOne.remove("bdcdyh");
                                        requestCqzsOne.put("bdcdyhjq", responseYgxxDataEntity.getBdcdyh());
                                    }
                                    String jkgjz = "wwsq.query.cqzxx.qlr.url";
                                    // A blank xzqydm falls back to register_dwdm. The local
                                    // variable is reassigned, so later records in the loop keep
                                    // the fallback value.
                                    if (xzqydm == null || "".equals(xzqydm)) {
                                        xzqydm = Constants.register_dwdm;
                                    }
                                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                                    log4j.info("连云港分区县wwsq.query.cqzxx.qlr.url："+jkglModel.getJkdz());
                                    List<ResponseDj3CqzxxDataEntity> njGtDjCqxxList = applyQueryDjCqxxService.getNjGtDjCqxxList(requestCqzsOne, jkglModel);
                                    log4j.info("连云港分区县njGtDjCqxxList："+JSONObject.toJSONString(njGtDjCqxxList));
                                    if (CollectionUtils.isNotEmpty(njGtDjCqxxList)) {
                                        List<ResponseBdcdyxxFyDataEntity> cqxx = new ArrayList<>();
                                        for (ResponseDj3CqzxxDataEntity dj3CqzxxDataEntity : njGtDjCqxxList) {
                                            ResponseBdcdyxxFyDataEntity bdcdyxxFyDataEntity = changeBdcdyxxFyByDj3Cqzxx(dj3CqzxxDataEntity);
                                            cqxx.add(bdcdyxxFyDataEntity);
                                        }
                                        // cqxx is replaced only when at least one certificate came
                                        // back. Otherwise the record keeps whatever cqxx it
                                        // already had.
                                        responseYgxxDataEntity.setCqxx(cqxx);
                                        //坐落以第一条产权信息为准
                                        if (CollectionUtils.isNotEmpty(cqxx)) {
                                            // Always true here, since the source list was
                                            // non-empty. zl is overwritten with the first
                                            // certificate's location.
                                            responseYgxxDataEntity.setZl(cqxx.get(0).getZl());
                                        }
                                    }
                                }
                            }
                        }
                        responseYgxxDataEntityList.addAll(list);
                        // session_expire is scaled by 60, e.g. 30 becomes 1800. The 60L keeps the
                        // product in long arithmetic.
                        long time = Constants.session_expire * 60L;
                        // The whole result list is cached under "YGXX:" plus the queried ygzmh.
                        // The cache is written only when at least one unit number was found.
                        redisUtils.set("YGXX" + ":" + ygzmh, JSON.toJSONString(responseYgxxDataEntityList), time);
                    }
                }
            }
        } else {
            // Reached only when neither the organization nor the individual identity is complete.
            throw new AppException("获取预告信息，无法根据userid获取用户姓名，证件号");
        }
        return responseYgxxDataEntityList;
    }

}
