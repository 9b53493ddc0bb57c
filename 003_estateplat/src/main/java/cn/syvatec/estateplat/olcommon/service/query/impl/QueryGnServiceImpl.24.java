package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxTzEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Wraps remote query and write-back interfaces. Each one is resolved through JkglModelService by a
 * region code and a configuration key, then called with a JSON POST. A response is used only when
 * PublicUtil.isJson accepts it.
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);
    @Override
    public ResponseFwxxTzDataEntity getFwxxByPage(RequestFwxxTzEntity requestFwxxTzEntity) {
        String jkgjz = "wwsq.query.fwxxtz.page.url";
        ResponseFwxxTzDataEntity responseFwxxTzDataEntity = new ResponseFwxxTzDataEntity();
        // The configuration is looked up with the fixed register_dwdm and not with a
        // caller-supplied region code. The other methods take xzqydm from their input map.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (jkglModel != null){
            String queryUrl = jkglModel.getJkdz();
            String token = jkglModel.getJktoken();
            if(StringUtils.isNotBlank(queryUrl)){
                String result = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxTzEntity), null,
                        queryUrl + token, "", "");
                if(PublicUtil.isJson(result)){
                    responseFwxxTzDataEntity = JSON.parseObject(result, ResponseFwxxTzDataEntity.class);
                    if(responseFwxxTzDataEntity!=null&& CollectionUtils.isNotEmpty(responseFwxxTzDataEntity.getData())){
                        List<ResponseFwxxTzDataDetailEntity> fwxxxx = new ArrayList<>();
                        // Entries with a blank bdcdyh, or whose detail response is not JSON, are
                        // not added to fwxxxx. They drop out of the returned page because data is
                        // replaced after the loop.
                        for(ResponseFwxxTzDataDetailEntity responseFwxxTzDataDetailEntity:responseFwxxTzDataEntity.getData()){
                            responseFwxxTzDataDetailEntity.setXzqydm(Constants.register_dwdm);
                            if(StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                //根据不动产单元号获取房屋信息
                                RequestFwxxDataEntity requestFwxxDataEntity = new RequestFwxxDataEntity();
                                requestFwxxDataEntity.setBdcdyh(responseFwxxTzDataDetailEntity.getBdcdyh());
                                String fwxxResult = "";
                                // When the property whole.test.data is exactly "true", a fixed
                                // sample detail is used and no remote call is made. Any other
                                // value, including an unset property, goes to the configured
                                // interface.
                                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                                    fwxxResult = "{\"qxdm\":\"区县代码\",\"bdcdyh\":\"32132132312321321321\",\"zl\":\"坐落\",\"zh\":\"幢号\",\"fjh\":\"房间号\",\"jzmj\":\"建筑面积\",\"fwlx\":\"房屋类型\",\"fwlxmc\":\"房屋类型名称\",\"jgrq\":\"竣工日期\",\"qsrq\":\"土地使用权起始时间 格式“yyyy-MM-dd hh:mm:ss”\",\"jsrq\":\"土地使用权结束时间 格式“yyyy-MM-dd hh:mm:ss”\",\"tdsyqlx\":\"土地使用权类型\",\"tdsyqlxmc\":\"土地使用权类型名称\",\"tdyt\":\"土地用途\",\"tdytmc\":\"土地用途名称\",\"zdmj\":\"宗地面积\",\"bdczddm\":\"宗地代码\",\"bdcdjq\":\"地籍区\",\"bdcdjzq\":\"地籍子区\",\"bdcfwxz\":\"房屋性质\",\"bdcfwjg\":\"房屋结构\",\"sfgy\":\"是否存在共有情况 0为否，1为是\",\"sfdy\":\"是否抵押 0为否，1为是\",\"sfcf\":\"是否查封 0为否，1为是\",\"sfyy\":\"是否异议 0为否，1为是\"}";
                                } else {
                                    String jkgjzBdcdyh = "wwsq.query.fwxxbybdcdyh.url";
                                    JkglModel jkglModelBdcdyh = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjzBdcdyh);
                                    String queryUrlBdcdyh = "";
                                    String accessToken = "";
                                    if (jkglModelBdcdyh != null && StringUtils.isNotBlank(jkglModelBdcdyh.getJkdz())) {
                                        queryUrlBdcdyh = jkglModelBdcdyh.getJkdz();
                                        accessToken = jkglModelBdcdyh.getJktoken();
                                        // The configured address is trimmed before the token is
                                        // appended. The token itself is added unchanged.
                                        fwxxResult = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxDataEntity), null,
                                                queryUrlBdcdyh.trim() + accessToken, jkgjz, null);
                                    }
                                }
                                if (PublicUtil.isJson(fwxxResult)) {
                                    // This replaces the page entry with the detail parsed from the
                                    // second response. Any field the page query filled in is lost,
                                    // so xzqydm must be stamped again on the next line.
                                    responseFwxxTzDataDetailEntity = JSON.parseObject(fwxxResult, ResponseFwxxTzDataDetailEntity.class);
                                    responseFwxxTzDataDetailEntity.setXzqydm(Constants.register_dwdm);
                                    if (StringUtils.isNotBlank(responseFwxxTzDataDetailEntity.getBdcdyh())) {
                                        //djh先置为bdcdyh前19位
                                        responseFwxxTzDataDetailEntity.setDjh(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                        //bdczddm默认同djh
                                        responseFwxxTzDataDetailEntity.setBdczddm(StringUtils.left(responseFwxxTzDataDetailEntity.getBdcdyh(), 19));
                                        //地籍区，地籍子区默认截取
                                        responseFwxxTzDataDetailEntity.setBdcdjq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(6, 9));
                                        responseFwxxTzDataDetailEntity.setBdcdjzq(responseFwxxTzDataDetailEntity.getBdcdyh().substring(9, 12));
                                    }
                                    fwxxxx.add(responseFwxxTzDataDetailEntity);
                                }
                            }
                        }
                        // data now holds only the enriched entries, so its size can be smaller
                        // than the page the remote service returned.
                        responseFwxxTzDataEntity.setData(fwxxxx);
                    }

                }
            }else {
                logger.info("wwsq.query.fwxxtz.page.url未配置");
            }
        }

        // If there is no configuration, the URL is blank or the response is not JSON, the newly
        // created empty entity is returned.
        return responseFwxxTzDataEntity;
    }

    @Override
    public List<Map> getZsZmTdQuery(HashMap hashMap) {
        String result = "";
        String queryUrl="";
        List<Map> lists = new ArrayList<>();
        String xzqydm= MapUtils.getString(hashMap,"xzqydm");
        logger.info("查询接口queryZsxxForPDF传参为----"+JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"qtime\":0,\"qqsj\":\"2022-12-13 15:04:05:702\",\"total\":0,\"size\":0,\"data\":[{\"QLLX\":\"抵押权\",\"FJ\":\"土地面积:1162.27㎡\\n房屋面积:102.59㎡\\n抵押顺位:1.0\\n\",\"BDCDYH\":\"610926 100228 GB00027 F00010085\",\"ZSBH\":\"61000007075\",\"QLR\":\"平利县银行\",\"SQSJC\":\"陕\",\"YT\":\"城镇住宅用地/住宅\",\"CREATETIME\":\"2022-12-12 21:08:34\",\"MJ\":\"宗地面积1162.27㎡\",\"QLQTZK\":\"不动产权证书号:陕(2022)平利县不动产权第0001645号\\n抵押的方式:一般抵押\\n担保债权的数额:30.0万元\\n抵押期限至2027年12月11日\\n\",\"BDCQZH\":\"陕(2022)平利县不动产证明第0000508号\",\"SZSXQC\":\"平利县\",\"ZMQL\":\"抵押权\",\"PROID\":\"6CCK2636QGJW7809\",\"ZHLSH\":\"0000508\",\"ZSMC\":\"不动产证明\",\"HST\":\"\",\"EWMNR\":\"20221212202731384\",\"ZDT\":\"\",\"GYQK\":\"单独所有\",\"QLRZJH\":\"YH123456\",\"FZRQ\":\"2022-12-12 21:08:34\",\"ZL\":\"示例市示例区示例路示例小区1单元101室\",\"DJLX\":\"首次登记\",\"YWR\":\"张三\",\"NF\":\"2022\",\"ZSTYPE\":\"不动产证明\",\"ZSID\":\"6CCL084258JW77JI\"}],\"records\":0,\"success\":true,\"page\":0,\"message\":\"查询成功\",\"statusCode\":0}";
        }else{
            String jkgjz= "wwsq.query.zszmtd.url";
            JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
            if(jkglModel!=null&&StringUtils.isNotBlank(jkglModel.getJkdz())){
                queryUrl = jkglModel.getJkdz();
                logger.info("接口配置为："+JSON.toJSONString(jkglModel));
            }
            if(queryUrl!=null&&StringUtils.isNotBlank(queryUrl)){
                // xzqydm is used both to pick the configuration and as the suffix of the request
                // URL.
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        if(PublicUtil.isJson(result)){
            Map resultMap = JSON.parseObject(result,Map.class);
            // The response must carry a non-null "data" field. Its string form is parsed again as
            // a JSON array, and each element becomes one map in the result.
            JSONArray jsonArray2 = JSONArray.parseArray(resultMap.get("data").toString());
            List<Map> list =jsonArray2.toJavaList(Map.class);
            lists.addAll(list);
        }
        return  lists;
    }

    @Override
    public Map ZsZmHt(Map map ) {
        String result = "";
        String slbh= MapUtils.getString(map,"slbh");
        String qzysxlh=MapUtils.getString(map,"qzysxlh");
        String xzqydm= MapUtils.getString(map,"xzqydm");
        String queryUrl="";
        Map resultMap;
        Map hashMap = new HashMap();
        hashMap.put("idNo",MapUtils.getString(map,"idNo"));
        hashMap.put("zzjId",MapUtils.getString(map,"zzjId"));
        // publishNo and zsh are both filled from qzysxlh.
        hashMap.put("publishNo",MapUtils.getString(map,"qzysxlh"));
        hashMap.put("printDate","");
        hashMap.put("zmql",MapUtils.getString(map,"ZMQL"));
        hashMap.put("transtionId",MapUtils.getString(map,"transtionId"));
        hashMap.put("fzrq",MapUtils.getString(map,"FZRQ"));
        hashMap.put("zsh",qzysxlh);
        hashMap.put("zsid",MapUtils.getString(map,"ZSID"));
        hashMap.put("lzrzjh",MapUtils.getString(map,"lzrzjh"));
        logger.info("回填接口printPdf 传参-----" + JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}";
        } else {
            String jkgjz = "wwsq.query.zszmhd.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if ((jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz()))) {
                queryUrl = jkglModel.getJkdz();
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim() + xzqydm, jkgjz, null);
            }
        }
        // A non-JSON or empty result yields an empty map, so callers cannot tell a failed call
        // from a missing configuration.
        resultMap = new HashMap();
            if(PublicUtil.isJson(result)){
                resultMap= JSON.parseObject(result,Map.class);
                Sqxx sqxx = new Sqxx();
            }
        return resultMap;
    }

    @Override
    public void ZsZmSave( Map map) {
        String result = "";
        String xzqydm= MapUtils.getString(map,"xzqydm");
        Map hashMap = new HashMap();
        hashMap.put("idNo",MapUtils.getString(map,"idNo"));
        hashMap.put("zzjId",MapUtils.getString(map,"zzjId"));
        hashMap.put("printDate","");
        hashMap.put("transtionId",MapUtils.getString(map,"transtionId"));
        hashMap.put("zsh",MapUtils.getString(map,"ZSBH"));
        hashMap.put("lzrzjh",MapUtils.getString(map,"lzrzjh"));
        hashMap.put("fzrq",MapUtils.getString(map,"FZRQ"));
        hashMap.put("zsid",MapUtils.getString(map,"ZSID"));
        hashMap.put("dzzp","");
        hashMap.put("smj","");
        logger.info("保存接口printPdfFj传参-----" + JSON.toJSONString(hashMap));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"success\":true,\"qqsj\":\"2018-12-07 14:15:56:894\",\"page\":0,\"size\":0,\"qtime\":0,\"records\":0,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":\"操作成功\",\"data\":null}";
        } else {
            String jkgjz = "wwsq.query.zszmsave.url";
            String queryUrl="";
            //根据行政区代码获取接口配置信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
            } else {
                logger.error("获取接口信息失败");
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(hashMap), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        // Failures are only logged. The method returns normally and the caller gets no signal.
        if(!PublicUtil.isJson(result)){
            logger.error("保存打证照片和扫描附件失败");
        }
    }

    @Override
    public Map CcZsZmHt(Map map) {
        String result = "";
        String slbh= MapUtils.getString(map,"slbh","");
        String sqid= MapUtils.getString(map,"sqid","");
        String qzysxlh=MapUtils.getString(map,"qzysxlh","");
        // When xzqydm is absent, register_dwdm is used both for the configuration lookup and for
        // the URL suffix.
        String xzqydm= MapUtils.getString(map,"xzqydm", Constants.register_dwdm);
        Map resultMap;
        Map param = new HashMap();
        Map head = new HashMap();
        // regionCode and orgid are always sent as empty strings in the head.
        head.put("regionCode","");
        head.put("orgid","");
        param.put("head",head);
        Map data = new HashMap();
        // The print time is the moment this request is built. It is serialized with fastjson's
        // default Date handling.
        data.put("dzsj",new Date());
        data.put("zsbh",qzysxlh);
        data.put("dzr",MapUtils.getString(map,"dzr"));
        data.put("bdcqzh",MapUtils.getString(map,"bdcqzh"));
        param.put("data",data);

        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"returncode\":\"0000\",\"errormsg\":\"\"},\"data\":{}}";
        } else {
            String jkgjz = "wwsq.query.dzxxcxFy.hd.url";
            String queryUrl="";
            //根据行政区代码获取接口配置信息
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel != null && !StringUtils.isBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
            } else {
                logger.error("获取接口信息失败");
            }
            if (StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null,
                        queryUrl.trim()+xzqydm, jkgjz, null);
            }
        }
        resultMap = new HashMap();
        if(PublicUtil.isJson(result)){
            resultMap= JSON.parseObject(result,Map.class);
        }

        return resultMap;
    }
}
