package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Collection;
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
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    JkglModelService jkglModelService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * 根据坐落获取房屋信息
     *
     * @return ResponseFwxxTzDataEntity
     */
    @Override
    public ResponseFwxxTzDataEntity getFwxxByZl(RequestFwxxTzEntity requestFwxxTzEntity) {
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = null;
        String result = "";
        String xzqydm = "";
        if (requestFwxxTzEntity != null && requestFwxxTzEntity.getData() != null) {
            xzqydm = requestFwxxTzEntity.getData().getQxdm();
        }
        if (requestFwxxTzEntity != null) {
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            // Takes the position-based query only when the address is blank, the pair of
            // register_dwdm and the district code are not both "321181", and register_dwdm is not
            // found inside the same.dwdm.enum.nmg property. The property check is a substring
            // match on the whole property value. Every other request, including ones with an
            // address, takes the address branch.
            boolean flag = StringUtils.isBlank(requestFwxxTzEntity.getData().getZl()) &&
                    (!(StringUtils.equals(Constants.register_dwdm, "321181") && StringUtils.equals(xzqydm, "321181"))) &&
                    !(StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm));
            if (flag) {
                HashMap hashMap = new HashMap();
                HashMap hashMap1 = new HashMap();
                hashMap1.put("fjh", requestFwxxTzEntity.getData().getFjh());
                hashMap1.put("zh", requestFwxxTzEntity.getData().getZh());
                hashMap1.put("xmmc", requestFwxxTzEntity.getData().getXmmc());
                hashMap1.put("qxdm",requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("qlr", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrmh", requestFwxxTzEntity.getData().getQlrmh());
                hashMap1.put("qlrmc", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrzjh", requestFwxxTzEntity.getData().getQlrzjh());
                hashMap.put("data", hashMap1);
                hashMap.put("pageInfo", requestFwxxTzEntity.getPageInfo());
                logger.info("getFwxxByZl接口传参为----------"+JSON.toJSONString(hashMap1));
                String jkgjz = "wwsq.query.fwxxqj.page.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                    // The token is appended straight to the endpoint address. Here the address is
                    // not trimmed and no interface key is passed, unlike the address branch.
                    result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl + accessToken, null,null);
                }
            } else {
                HashMap hashMap = new HashMap();
                HashMap hashMap1 = new HashMap();
                hashMap1.put("zl", requestFwxxTzEntity.getData().getZl());
                hashMap1.put("zlmh", requestFwxxTzEntity.getData().getZlmh());
                hashMap1.put("qlrmh", requestFwxxTzEntity.getData().getQlrmh());
                hashMap1.put("qlr", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrmc", requestFwxxTzEntity.getData().getQlr());
                hashMap1.put("qlrzjh", requestFwxxTzEntity.getData().getQlrzjh());
                hashMap1.put("qxdm", requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("xzqdm", requestFwxxTzEntity.getData().getQxdm());
                hashMap1.put("bdcdyh", requestFwxxTzEntity.getData().getBdcdyh());
                hashMap1.put("cqzh", requestFwxxTzEntity.getData().getCqzh());
                hashMap.put("data", hashMap1);
                hashMap.put("pageInfo", requestFwxxTzEntity.getPageInfo());
                // Requests whose source is "xxgkcx" or "yfwfcx" go to the certificate lookup and
                // return at once, so they skip the per-unit detail enrichment below. getPageInfo()
                // must be non-null here because size and page are read from it.
                if (StringUtils.equalsAny(requestFwxxTzEntity.getData().getQqly(), "xxgkcx", "yfwfcx")) {
                    hashMap1.put("size", requestFwxxTzEntity.getPageInfo().getPageSize());
                    hashMap1.put("page", requestFwxxTzEntity.getPageInfo().getPageNumber());
                    responseFwxxTzDataEntity = queryFwAndTdxx(hashMap1, xzqydm);
                    return responseFwxxTzDataEntity;
                } else {
                    String jkgjz = "wwsq.query.fwxxtz.page.url";
                    JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                    String queryUrl = "";
                    String accessToken = "";
                    if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                        queryUrl = jkglModel.getJkdz();
                        accessToken = jkglModel.getJktoken();
                        result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null, queryUrl.trim() + accessToken, jkgjz, null);
                    }
                }
            }
        }

        // When no request was sent, result still holds its initial value.
        if (PublicUtil.isJson(result)) {
            responseFwxxTzDataEntity = JSON.parseObject(result, ResponseFwxxTzDataEntity.class);
            if (responseFwxxTzDataEntity != null && CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())) {
                List<ResponseFwxxTzDataDetailEntity> fwxxxx = new ArrayList<>();
                for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : responseFwxxTzDataEntity.getData()) {
                    // The district code from the request is stamped on every row, because the rows
                    // from the third-party response do not carry it.
                    responseFwxxTzDataDetailEntity.setXzqydm(xzqydm);
                    if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                        RequestFwxxDataEntity requestFwxxDataEntity = new RequestFwxxDataEntity();
                        requestFwxxDataEntity.setBdcdyh(responseFwxxTzDataDetailEntity.getBdcdyh());
                        String fwxxResult = "";
                        //单元测试
                        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                            fwxxResult = "{\"qxdm\":\"区县代码\",\"bdcdyh\":\"32132132312321321321\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"bdczddm\":\"宗地代码\",\"bdcdjq\":\"地籍区\",\"bdcdjzq\":\"地籍子区\",\"bdcfwxz\":\"房屋性质\",\"bdcfwjg\":\"房屋结构\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}";
                        }  else{
                            String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
                            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                            String queryUrl = "";
                            String accessToken = "";
                            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                                queryUrl = jkglModel.getJkdz();
                                accessToken = jkglModel.getJktoken();
                                fwxxResult = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxDataEntity), null, queryUrl.trim() + accessToken, jkgjz, null);
                            }

                        }

                        if (PublicUtil.isJson(fwxxResult)) {
                            // The row from the first response is replaced by the detail lookup's
                            // object, so only the district code is set again afterwards.
                            responseFwxxTzDataDetailEntity = JSON.parseObject(fwxxResult, ResponseFwxxTzDataDetailEntity.class);
                            responseFwxxTzDataDetailEntity.setXzqydm(xzqydm);
                            // For a unit number of at least 12 characters, the parcel number and
                            // parcel code are its first 19 characters, or the whole number if
                            // shorter. The cadastral area is characters 7-9 and the sub-area is
                            // characters 10-12. For example, from ABCDEFGHIJKL..., the area is GHI
                            // and the sub-area is JKL. A number shorter than 12 characters makes
                            // substring throw.
                            if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                //不动产单元地籍号
                                responseFwxxTzDataDetailEntity.setDjh(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                //不动产单元宗地代码
                                responseFwxxTzDataDetailEntity.setBdczddm(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                //地籍区
                                responseFwxxTzDataDetailEntity.setBdcdjq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(6, 9));
                                //地籍子区
                                responseFwxxTzDataDetailEntity.setBdcdjzq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(9, 12));
                            }
                            // A row is kept only when it has a unit number and its detail lookup
                            // returns JSON. All other rows are dropped, so the returned list can
                            // be shorter than the first response, or empty.
                            fwxxxx.add(responseFwxxTzDataDetailEntity);
                        }
                    }
                }
                // The response data is replaced by the enriched rows only.
                responseFwxxTzDataEntity.setData(fwxxxx);
            }
        }
        return responseFwxxTzDataEntity;
    }

    // 通过权利证号查询房屋及土地信息
    private ResponseFwxxTzDataEntity queryFwAndTdxx(HashMap hashMap1, String xzqydm) {
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = null;
        String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
        JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
        Map rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(hashMap1, jkglModelcqzxx);
        responseFwxxTzDataEntity = (ResponseFwxxTzDataEntity) PublicUtil.getBeanByJsonObj(rMap, ResponseFwxxTzDataEntity.class);
        // The cqxx value must be a Collection for this cast. Without a non-empty cqxx, the bean
        // built from the whole map is returned as is.
        if (rMap.containsKey("cqxx") && CollectionUtils.isNotEmpty((Collection<?>) rMap.get("cqxx"))) {
            List<JSONObject> jsonObjectList = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), JSONObject.class);
            if (CollectionUtils.isNotEmpty(jsonObjectList)) {
                for (JSONObject jsonObject : jsonObjectList) {
                    if (jsonObject.containsKey("qlrlist")) {
                        List qlrmc = Lists.newArrayList();
                        List qlrzjh = Lists.newArrayList();
                        List<JSONObject> qlrList = (List) jsonObject.get("qlrlist");
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (JSONObject qlr : qlrList) {
                                // Only owners typed "qlr" are collected. sfgy is overwritten for
                                // each one, so the last matching owner decides it. With owners A
                                // (gyfs 1) and B (gyfs 0), qlrmc is "A,B" and sfgy is "0".
                                if (qlr.containsKey("qlrlx") && StringUtils.equals("qlr", qlr.getString("qlrlx"))) {
                                    qlrmc.add(qlr.get("qlrmc"));
                                    qlrzjh.add(qlr.get("qlrzjh"));
                                    if (qlr.containsKey("gyfs") && StringUtils.equals("1", qlr.getString("gyfs"))) {
                                        jsonObject.put("sfgy", "1");
                                    } else {
                                        jsonObject.put("sfgy", "0");
                                    }
                                }
                            }
                        }
                        // Names and ID numbers are comma-joined in the same owner order, so their
                        // positions correspond.
                        jsonObject.put("qlrmc", StringUtils.join(qlrmc, ","));
                        jsonObject.put("qlrzjh", StringUtils.join(qlrzjh, ","));
                    }

                    // Each field is copied only when the source is non-blank, so a blank source
                    // leaves the target field as the conversion set it.
                    if (jsonObject.containsKey("mj") && StringUtils.isNotBlank(jsonObject.getString("mj"))) {
                        jsonObject.put("jzmj", jsonObject.getString("mj"));
                    }
                    if (jsonObject.containsKey("djq") && StringUtils.isNotBlank(jsonObject.getString("djq"))) {
                        jsonObject.put("bdcdjq", jsonObject.getString("djq"));
                    }
                    if (jsonObject.containsKey("djzq") && StringUtils.isNotBlank(jsonObject.getString("djzq"))) {
                        jsonObject.put("bdcdjzq", jsonObject.getString("djzq"));
                    }
                }
            }
            // Map转换bean
            List<ResponseFwxxTzDataDetailEntity> responseFwxxTzDataDetailEntityList = PublicUtil.getBeanListByJsonArray(jsonObjectList, ResponseFwxxTzDataDetailEntity.class);
            for (ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity : responseFwxxTzDataDetailEntityList) {
                // The lock, mortgage and seizure flags are inverted. "0" becomes "1", and any
                // other value, including null or "1", becomes "0".
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfsd())) {
                    responseFwxxTzDataDetailEntity.setSfsd("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfsd("0");
                }
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfdy())) {
                    responseFwxxTzDataDetailEntity.setSfdy("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfdy("0");
                }
                if (StringUtils.equals("0", responseFwxxTzDataDetailEntity.getSfcf())) {
                    responseFwxxTzDataDetailEntity.setSfcf("1");
                } else {
                    responseFwxxTzDataDetailEntity.setSfcf("0");
                }
            }
            responseFwxxTzDataEntity.setData(responseFwxxTzDataDetailEntityList);
        }
        return responseFwxxTzDataEntity;
    }
}
