package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxYjjlRel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSqrDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.payment.GxYySqxxYjjlRelService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {
    Logger logger = Logger.getLogger(SfssServiceImpl.class);


    @Autowired
    Repo repository;
    @Autowired
    JyJfxxService jyJfxxService;
    @Autowired
    GxYySqxxYjjlRelService gxYySqxxYjjlRelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Override
    public Map scyjdhHlw(Map params) {
        List<Map> yjjfxxList = PublicUtil.getBeanListByJsonArray(params.get("yjjfxxList"), Map.class);
        Map resultMap = new HashMap<>();
        // One yjdh is generated per call and shared by every relation row and every merged fee
        // row.
        String yjdh ="yj"+PublicUtil.getBusinessOrder();
        if (CollectionUtils.isNotEmpty(yjjfxxList)) {
            // Every slbh is checked before anything is written. If any one is already linked to a
            // yjdh, the call returns 61008 and saves nothing.
            Boolean isExist=false;
            List<GxYySqxxYjjlRel> rels = new ArrayList<>();
            //判断slbh是否已经生成过月结单
            for(Map m:yjjfxxList){
                Map yjjfParam = new HashMap();
                yjjfParam.put("slbh",CommonUtil.formatEmptyValue(m.get("slbh")));
                List<GxYySqxxYjjlRel> gxYySqxxYjjlRels=gxYySqxxYjjlRelService.queryByMap(yjjfParam);
                if(CollectionUtils.isNotEmpty(gxYySqxxYjjlRels)){
                    isExist=true;
                    logger.info("该slbh已经生成过月结单号："+CommonUtil.formatEmptyValue(m.get("slbh")));
                }
            }
            if(isExist){
                logger.info("已经生成过月结单号："+JSON.toJSONString(params));
                resultMap.put("code","61008");
                return  resultMap;
            }
            for (Map m : yjjfxxList) {
                GxYySqxxYjjlRel rel = new GxYySqxxYjjlRel();
                rel.setSqid(CommonUtil.formatEmptyValue(m.get("sqid")));
                rel.setSlbh(CommonUtil.formatEmptyValue(m.get("slbh")));
                rel.setId(PublicUtil.hex32());
                rel.setYjdh(yjdh);
                rels.add(rel);
            }
            // The relation rows are saved before the fee rows are merged and saved.
            gxYySqxxYjjlRelService.saveGxYySqxxYjjlRelBatch(rels);

            logger.info("scyjdhHlw：参数yjjfxxList1："+JSONObject.toJSONString(yjjfxxList));
            // Merge rows with the same sfxmdm into one. The first map of each group is reused and
            // changed in place, so its sfxmbz, sfxmmc, jedw and jedwmc stand for the whole group.
            // Collectors.groupingBy throws on a null sfxmdm.
            yjjfxxList = yjjfxxList.stream()
                    .collect(Collectors.groupingBy(d -> d.get("sfxmdm")))
                    .values()
                    .stream()
                    .map(e -> {
                        Map<String, String> map = e.get(0);
                        // Sums use BigDecimal so that decimal amounts add exactly. For example,
                        // two rows with code "4" and hj "10.0" and "20.0" give hj "30.0". A
                        // missing sl, hj, jmje or ysje throws.
                        map.put("sl", e.stream().map((f) -> new BigDecimal(f.get("sl").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("hj", e.stream().map((f) -> new BigDecimal(f.get("hj").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("jmje", e.stream().map((f) -> new BigDecimal(f.get("jmje").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        map.put("ysje", e.stream().map((f) -> new BigDecimal(f.get("ysje").toString())).
                                reduce(BigDecimal.ZERO, BigDecimal::add).toString());
                        return map;
                    })
                    .collect(Collectors.toList());
            logger.info("scyjdhHlw：参数yjjfxxList2："+JSONObject.toJSONString(yjjfxxList));
            for (Map jf : yjjfxxList) {
                WctJyJfxx jfxx = new WctJyJfxx();
                jfxx.setSfxmbz(jf.get("sfxmbz").toString());
                jfxx.setSfxmdm(jf.get("sfxmdm").toString());
                jfxx.setSfxmmc(jf.get("sfxmmc").toString());
                jfxx.setJedw(jf.get("jedw").toString());
                jfxx.setJedwmc(jf.get("jedwmc").toString());
                // The exact sums are turned into Double only here, at the entity boundary.
                jfxx.setHsje(new Double(jf.get("hj").toString()));
                jfxx.setYsje(new Double(jf.get("ysje").toString()));
                jfxx.setJmje(new Double(jf.get("jmje").toString()));
                jfxx.setSl(jf.get("sl").toString());
                jfxx.setYjdh(yjdh);
                jfxx.setJfxxid(PublicUtil.hex32());
                jyJfxxService.saveNewJfxx(jfxx);
            }
        }
        // An empty or missing yjjfxxList still returns 0000 with a new yjdh, and no rows are
        // stored under it.
        HashMap yjdhMap = new HashMap();
        yjdhMap.put("yjdh",yjdh);
        resultMap.put("code","0000");//执行成功，返回码0000
        resultMap.put("data",yjdhMap);
        return resultMap;
    }

    /**
     * 按月结单号获取收费收税数据，返回缴费金额、缴费人、收费单位及缴费状态
     *
     * @param params
     */
    @Override
    public Map dgjfcx(Map params) {
        Map sfssxxParam = new HashMap<>();
        String yjdh = (String) params.get("yjdh");
        // The yjdh is sent in the slbh field, and sfyj=1 marks the query as a monthly-statement
        // query.
        sfssxxParam.put("slbh", yjdh);
        sfssxxParam.put("sfyj", "1");
        String jsonResult;

        // When whole.test.data is "true", a fixed response is used in place of the remote query.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            jsonResult = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedwmc\":\"元\",\"sfxmbz\":\"工本费/10元\",\"sfxmdm\":\"4\",\"sfxmid\":\"61QF4717CB904TU6\",\"sfxmmc\":\"工本费\",\"sfxxid\":\"61QF4717C3904TU3\",\"sl\":\"2.0\",\"ssje\":\"20.0\",\"ysje\":\"20.0\"}],\"bdcSlSfxxDO\":{\"hj\":\"20.0\",\"jfrxm\":\"李明,王刚\",\"qlrlbmc\":\"权利人\",\"sfsj\":\"2022-01-26 16:18:27\",\"sfxxid\":\"61QF4717C3904TU3\",\"sfztczsj\":\"\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"13800000001\",\"sqrmc\":\"李明\",\"zjh\":\"110101190001010001\",\"zjzlmc\":\"身份证\"},{\"dh\":\"13800000002\",\"sqrmc\":\"王刚\",\"zjh\":\"110101190001010002\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"hdjsjg\":\"357650.0\",\"hsxxid\":\"61QG1712CQ904UK2\",\"nsrsbh\":\"110101190001010001\",\"sjyzhj\":\"0.0\",\"wsztmc\":\"是\",\"ynsehj\":\"0.0\"},\"bdcSlHsxxMxDOList\":[{\"hsxxid\":\"61QG1712CQ904UK2\",\"hsxxmxid\":\"61QG1712CQ904UK3\",\"jmse\":\"0.0\",\"mxzl\":\"11\",\"mxzlmc\":\"契税\",\"sjnse\":\"0.0\",\"ynse\":\"0.0\"}]}],\"jfzt\":\"1\",\"jfztmc\":\"未缴费\",\"qlrlb\":\"1\",\"qxdm\":\"340102\",\"sfyj\":\"0\",\"slbh\":\"202201260765\",\"xmid\":\"61QF4713OF904TTE\",\"zsdwdm\":\"07525\",\"zsdwmc\":\"市不动产登记中心瑶海分中心\"},{\"bdcSlSqrDOS\":[{\"dh\":\"13800000002\",\"sqrmc\":\"王刚\",\"zjh\":\"110101190001010002\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[{\"bdcSlHsxxDO\":{\"hdjsjg\":\"357650.0\",\"hsxxid\":\"61QG1712DU904UK4\",\"nsrsbh\":\"110101190001010002\",\"sjyzhj\":\"0.0\",\"wsztmc\":\"是\",\"ynsehj\":\"0.0\"},\"bdcSlHsxxMxDOList\":[{\"hsxxid\":\"61QG1712DU904UK4\",\"hsxxmxid\":\"61QG1712DU904UK5\",\"jmse\":\"0.0\",\"mxzl\":\"12\",\"mxzlmc\":\"增值\",\"sjnse\":\"0.0\",\"ynse\":\"0.0\"}]}],\"qlrlb\":\"2\",\"qxdm\":\"340102\",\"slbh\":\"202201260765\",\"xmid\":\"61QF4713OF904TTE\",\"zsdwdm\":\"07525\",\"zsdwmc\":\"市不动产登记中心瑶海分中心\"}]";
        } else {
            jsonResult = getSfssxx(JSON.toJSONString(sfssxxParam));
        }
        Map resultMap = new HashMap();
        // Any response that is not a JSON array is reported as 0007.
        if (!PublicUtil.isJsonArray(jsonResult)) {
            logger.info("dgjfcx:获取收费收税信息数据异常："+jsonResult);
            resultMap.put("code", "0007");//查询数据失败，返回码0007
            return resultMap;
        }
        List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = JSON.parseArray(jsonResult, ResponseSfssxxDataEntity.class);
        resultMap.put("code", "0000");//执行成功，返回码0000
        Map dataMap=new HashMap();
        if(CollectionUtils.isEmpty(responseSfssxxDataEntityList)){
            resultMap.put("data",dataMap);
            return resultMap;
        }
        // The first entity that has fee data is preferred. Failing that, the first non-null entity
        // is used, and failing that, an empty one, so the reads below never see a null entity.
        ResponseSfssxxDataEntity responseSfssxxDataEntity = responseSfssxxDataEntityList.stream()
                .filter(sfssxxDataEntity -> sfssxxDataEntity.getBdcSfxxDTOS() != null)
                .findFirst()
                .orElseGet(() ->
                        responseSfssxxDataEntityList.stream()
                                .filter(sfssxxDataEntity -> sfssxxDataEntity != null)
                                .findFirst()
                                .orElse(new ResponseSfssxxDataEntity())
                );

        List<ResponseBdcSfxxDtos> responseBdcSfxxDtosList = responseSfssxxDataEntity.getBdcSfxxDTOS();
        if (CollectionUtils.isNotEmpty(responseBdcSfxxDtosList)) {
            // Adds hj over all fee entries. An entry without a fee header counts as 0, and a null
            // or non-numeric hj throws.
            Double jfje = responseBdcSfxxDtosList.stream()
                    .mapToDouble(responseBdcSfxxDTO -> {
                        ResponseBdcSlSfxxDO responseBdcSlSfxxDO = responseBdcSfxxDTO.getBdcSlSfxxDO();
                        if (responseBdcSlSfxxDO != null) {
                            return Double.parseDouble(responseBdcSfxxDTO.getBdcSlSfxxDO().getHj());
                        }
                        return 0;
                    })
                    .sum();
            dataMap.put("jfje", jfje);
        }

        List<ResponseBdcSlSqrDO> responseBdcSlSqrDOList = responseSfssxxDataEntity.getBdcSlSqrDOS();
        if (CollectionUtils.isNotEmpty(responseBdcSlSqrDOList)) {
            // Only the first applicant's name is returned as the payer.
            dataMap.put("jfr", responseBdcSlSqrDOList.get(0).getSqrmc());
        }
        dataMap.put("yjdh",yjdh);
        // jfdt and jfzt are put even when null, so the keys are always present.
        dataMap.put("jfdt",responseSfssxxDataEntity.getZsdwmc());
        dataMap.put("jfzt",responseSfssxxDataEntity.getJfztmc());
        resultMap.put("data",dataMap);
        return resultMap;
    }

    @Override
    public Map queryJfxxHlw(HashMap params ) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(params);
        if (pageable == null) {
            // With no paging in the request, the first page of 10 rows is returned.
            pageable = new PageRequest(0, 10);
        }
        String slzts = AppConfig.getProperty("yjjfcx.slzt");
        if(StringUtils.isNotBlank(slzts)){
            List<String> slztList= Arrays.asList(slzts.split(","));
            params.put("slzt",slztList);
        }
        // The suffix widens the end date to cover the whole day. It is appended even when jssj is
        // blank.
        params.put("jssj",CommonUtil.formatEmptyValue(params.get("jssj"))+" 23:59:59");
        String sqlx = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("hlw.jfxxcx.sqlx");
        if (StringUtils.isNotBlank(sqlx)) {
            params.put("sqlxList", Arrays.asList(StringUtils.split(sqlx, ",")));
        }
        if(params.containsKey("yhmc")){
            // The cast throws if yhmc is present but not a CharSequence.
            if (StringUtils.isNotBlank((CharSequence)params.get("yhmc"))) {
                params.put("yhmcList", Arrays.asList(StringUtils.split(String.valueOf(params.get("yhmc")), ",")));
            }
        }
        Page<Map> jfxxList = repository.selectPaging("selectWctJyJfxxListByPage", params, pageable);
        List<Map> jfList = jfxxList.getRows();
        if (CollectionUtils.isNotEmpty(jfList)) {
            for (Map tempMap : jfList) {
                String ywrzjh = CommonUtil.formatEmptyValue(tempMap.get("ywrzjh"));
                if (StringUtils.isNotBlank(ywrzjh)) {
                    // ywrzjh holds comma-separated encrypted ids. Each id is decrypted and the
                    // results are joined with commas.
                    String[] arr = ywrzjh.split(",");
                    String ywrzjhMw = "";
                    for(int i = 0 ;i< arr.length;i++){
                        ywrzjhMw = ywrzjhMw + AESEncrypterUtil.DecryptNull(arr[i],Constants.AES_KEY) + ",";
                    }
                    // Removes the trailing comma left by the loop.
                    tempMap.put("ywrzjh", ywrzjhMw.substring(0,ywrzjhMw.length()-1));
                }
            }
        }
        HashMap dataMap = new HashMap();
        dataMap.put("jfxxList", jfList);
        resultMap.put("data", dataMap);
        resultMap.put("code", "0000");//执行成功，返回码0000
        return resultMap;
    }

    /**
     * Request header with blank region and organisation codes.
     */
    private Map getHead() {
        Map<String, String> head = new HashMap<>();
        head.put("regionCode", "");
        head.put("orgid", "");
        return head;
    }

    /**
     * Writes default size 10 and page 0 into the caller's map. It must run before getData, which
     * removes those keys.
     */
    private Map getPageInfo(Map params) {
        Map<String, String> pageInfo = new HashMap<>();
        params.putIfAbsent("size", "10");
        params.putIfAbsent("page", "0");
        pageInfo.put("pageSize", String.valueOf(params.get("size")));
        pageInfo.put("pageNumber", String.valueOf(params.get("page")));
        return pageInfo;
    }

    /**
     * Changes and returns the caller's own map, with the paging and table-checkbox keys removed.
     */
    private Map getData(Map params) {
        params.remove("page");
        params.remove("size");
        params.remove("layTableCheckbox");
        return params;
    }
}
