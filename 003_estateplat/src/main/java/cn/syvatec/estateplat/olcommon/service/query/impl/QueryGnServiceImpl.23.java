package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Currency.CurrencyRequestHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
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
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    JkglModelService jkglModelService;


    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public Map cqxxQuery(RequestCqxxEntity requestCqxxEntity, Pageable pageable) {
        Map queryMap = Maps.newHashMap();
        Map head = (Map) PublicUtil.getBeanByJsonObj(new CurrencyRequestHeadEntity(), Map.class);
        Map pageInfo = Maps.newHashMap();
        Map data = Maps.newHashMap();
        // Without paging, size "9999" and page "0" are sent as strings. With paging, they are sent
        // as ints.
        pageInfo.put("pageSize", pageable != null ? pageable.getPageSize() : "9999");
        pageInfo.put("pageNumber", pageable != null ? pageable.getPageNumber() : "0");
        queryMap.put("head", head);
        queryMap.put("pageInfo", pageInfo);
        queryMap.put("data", requestCqxxEntity);
        String jkgjz = "wwsq.query.getWwsqcfCqzxxFy.url";
        // The interface address, token and mapping-table prefix are configured per unit code and
        // interface key. If none is configured, an empty map is returned.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
        if (jkglModel != null) {
            String queryUrl = jkglModel.getJkdz();
            //获取AccessToken
            String accessToken = jkglModel.getJktoken();
            String table_dz = jkglModel.getJkzddz();
            String result = "";
            // When whole-test-data is on, no HTTP call is made and a fixed two-record response is
            // parsed instead.
            if (StringUtils.equals(Constants.WHOLE_TEST_DATA, "true")) {
                result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"sfcf\":\"1\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"sfyy\":\"1\",\"ghyt\":\"10\",\"sfsd\":\"1\",\"qllx\":\"4\",\"sfyg\":\"1\",\"bdcdybh\":\"34030300810057800003300232\",\"bdcdyh\":\"340303000000GB00000F00000001\",\"sfcdgh\":\"\",\"zdzhmj\":\"382.2\",\"mj\":\"140.11\",\"sfdy\":\"1\",\"szc\":\"29\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fwxz\":\"0\",\"ghytmc\":\"住宅\",\"fwjgmc\":\"钢筋混凝土结构\",\"xmid\":\"27QA23072F7UF8E8_9\",\"zcs\":\"32\",\"xzqdm\":\"340300\",\"fwlx\":\"\",\"bdclxmc\":\"土地和房屋\",\"qlrlist\":[{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"测试人甲\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"gyfs\":\"单独所有\",\"qlrzjh\":\"000000190001010001\"}],\"cqzh\":\"不动产权证书测试1\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"不动产权证书测试1\",\"fwxzmc\":\"市场化商品房\",\"gltdzxx\":[],\"fwlxmc\":\"\",\"zdyt\":\"0701\",\"bdclx\":\"2\",\"fwjg\":\"3\",\"zsly\":\"2\"},{\"sfcf\":\"1\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"sfyy\":\"1\",\"ghyt\":\"10\",\"sfsd\":\"1\",\"qllx\":\"4\",\"sfyg\":\"1\",\"bdcdybh\":\"34030300810057800003300222\",\"bdcdyh\":\"340303000000GB00000F00000022\",\"sfcdgh\":\"\",\"zdzhmj\":\"382.2\",\"mj\":\"140.11\",\"sfdy\":\"1\",\"szc\":\"28\",\"zdqlxzmc\":\"出让\",\"zdqlxz\":\"102\",\"fwxz\":\"0\",\"ghytmc\":\"住宅\",\"fwjgmc\":\"钢筋混凝土结构\",\"xmid\":\"27QA23072F7UF8E8_8\",\"zcs\":\"32\",\"xzqdm\":\"340300\",\"fwlx\":\"\",\"bdclxmc\":\"土地和房屋\",\"qlrlist\":[{\"qlrsfzjzl\":\"1\",\"qlrmc\":\"测试人甲\",\"qlrlx\":\"qlr\",\"gyfsmc\":\"单独所有\",\"qlrsfzjzlmc\":\"身份证\",\"gyfs\":\"单独所有\",\"qlrzjh\":\"000000190001010001\"}],\"cqzh\":\"不动产权证书测试2\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"不动产权证书测试2\",\"fwxzmc\":\"市场化商品房\",\"gltdzxx\":[],\"fwlxmc\":\"\",\"zdyt\":\"0701\",\"bdclx\":\"2\",\"fwjg\":\"3\",\"zsly\":\"2\"}],\"total\":\"1\",\"records\":\"2\",\"pageSize\":\"9999\",\"itemSize\":\"2\",\"page\":\"0\"}}";
            } else if (StringUtils.isNotBlank(queryUrl)) {
                //根据机构代码，接口名称查询接口地址，然后调用接口
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl + accessToken, "", "");
            }
            // A blank URL or a non-JSON reply leaves data as the empty map created above.
            if (PublicUtil.isJson(result)) {
                Map rMap = (Map) JSON.parseObject(result, Map.class);
                // If this yields null, the method returns null rather than an empty map.
                data = (Map) PublicUtil.getBeanByJsonObj(rMap.get("data"), Map.class);
                if (data != null && data.size() > 0) {
                    // The caller reads the total from totalNum, so it copies records. For example,
                    // records "2" gives totalNum "2".
                    data.put("totalNum", data.get("records"));
                    JSONObject jsonObject = JSON.parseObject(result);
                    ResponseWwsqcfCqzxxFyDataEntity wwsqcfCqzxxFyDataEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), ResponseWwsqcfCqzxxFyDataEntity.class);
                    if (wwsqcfCqzxxFyDataEntity != null && CollectionUtils.isNotEmpty(wwsqcfCqzxxFyDataEntity.getCqxx())) {
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = wwsqcfCqzxxFyDataEntity.getCqxx();
                        // Holds BDCLX dictionary entries keyed by dm. If a dm appears twice, the
                        // later entry wins.
                        Map<String, Dict> childs = new HashMap<>();
                        List<Dict> dictList = zdService.getRedisUtilsDictByZdType("BDCLX");
                        if (CollectionUtils.isNotEmpty(dictList)) {
                            for (Dict cate : dictList) {
                                childs.put(cate.getDm(), cate);
                            }
                        }
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx : cqxxes) {
                            // A blank region code defaults to the register unit code.
                            if (StringUtils.isBlank(cqxx.getXzqdm())) {
                                cqxx.setXzqdm(Constants.register_dwdm);
                            }
                            //code 码值转换
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", cqxx.getBdclx(), "");

                            if (bdclxGxYyZdDz != null) {
                                cqxx.setBdclx(bdclxGxYyZdDz.getDm());
                                cqxx.setBdclxmc(bdclxGxYyZdDz.getMc());
                            }
                            // The sort order comes from the BDCLX dictionary for the converted
                            // code. A missing entry or a blank sxh gives "0".
                            Dict dict = childs.get(cqxx.getBdclx());
                            if (dict != null && StringUtils.isNotBlank(dict.getSxh())) {
                                cqxx.setBdclxSxh(dict.getSxh());
                            } else {
                                cqxx.setBdclxSxh("0");
                            }
                            //没有gltdzxx时默认为空的集合
                            if (CollectionUtils.isEmpty(cqxx.getGltdzxx())) {
                                cqxx.setGltdzxx(new ArrayList<>());
                            }
                        }
                        // Replaces the raw cqxx array from the response with the converted, typed
                        // list. The other fields of data stay as the service sent them.
                        data.put("cqxx", cqxxes);
                    }
                }
            }
        }
        return data;
    }


    /**
    * @Descripton 根据受理编号查询收费信息
    * @Param [requestDzpj]
    * @return java.util.HashMap
    */
    @Override
    public HashMap getSfssxxByslbh(HashMap<String, String> requestDzpj) {
        Map param = new HashMap<>();
        HashMap jfztMap = new HashMap<>(1);
        //受理编号参数
        param.put("slbh", requestDzpj.get("nwslbh"));
        param.put("cxbz","4");
        String result = null;
        // A missing url property makes url.trim() below throw inside the try. The call is then
        // skipped and only logged.
        String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.url"));
        String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfssxx.token.key")));
        try {
            // This method reads the test flag from the whole.test.data property, not from
            // Constants.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result="[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\",\"jksbm\":\"1778565895\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000000\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000190001010002\",\"zjzl\":\"1\",\"sqrmc\":\"测试人乙\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\",\"jksbm\":\"13772514288\"}]";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(param),null,url.trim() + accessToken,"wwsq.query.sfssxx.url",null);
            }
            // Only a JSON array is accepted. Any other reply, including an error object, gives an
            // empty list.
            if(PublicUtil.isJsonArray(result)){
                List<ResponseSfssxxDataEntity> sfssxxDataEntityList = JSON.parseArray(result, ResponseSfssxxDataEntity.class);
                jfztMap.put("sfssxxList", sfssxxDataEntityList);
            }else{
                jfztMap.put("sfssxxList", Lists.newArrayList());
            }

        } catch (Exception e) {
            logger.error("传送数据给"+url+"的接口异常:",e);
        }
        return jfztMap;
    }
}
