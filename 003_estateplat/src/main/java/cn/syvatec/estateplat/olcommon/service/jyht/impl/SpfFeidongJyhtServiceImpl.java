/*
 * Looks up a filed housing sale contract by its number on a remote query endpoint and turns the
 * reply into a result map of contract records, each with a list of owners. getJyht reads the
 * endpoint URL and a JSON string of extra parameters (unitCode, appKey) from the JkglModel. It
 * builds request headers through getFdfdcGetHeader and posts {"ContractId": htbh} to the endpoint.
 * When the whole.test.data property is "true", a fixed sample reply is used instead of a real
 * request. Each data entry of a reply whose code is "00000" becomes a ResponseDwHtxxDataEntity,
 * and its owner list is parsed from the free-text GyrXx field.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseContractSelectEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseContractSelectEntityData;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpfFeidongJyhtServiceImpl implements JyhtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpfFeidongJyhtServiceImpl.class);

    /**
     * Read once when the class loads; any value other than exactly "true" means real requests are
     * sent.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Autowired
    PublicModelService publicModelService;

    /**
     * The returned code is "60002" only when no non-blank reply text was obtained: missing
     * configuration, headers that are not JSON, a failed request or an empty reply. Otherwise it
     * stays "0000", even when the reply's own code is not "00000" and no records are built.
     */
    @Override
    public Map getJyht(Map hashMap,JkglModel jkglModel) {
        String htbh = CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        Map resultMap = new HashMap();
        String code = "0000";//60002:未获取到合同信息
        String msg = "";
        boolean bahtxx = false;
        String result = null;
        Map<String, String> param = new HashMap<>();
        param.put("ContractId", htbh);
        String jrqtcs = "";
        String queryUrl = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jrqtcs = jkglModel.getJrqtcs();
        }
        Map<String,String> jrqtcsMap = new HashMap<>();
        // Parsed only when non-blank and valid JSON; otherwise the map stays empty and unitCode
        // and appKey are read from an empty map.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String unitCode = CommonUtil.formatEmptyValue(jrqtcsMap.get("unitCode"));
        String appKey = CommonUtil.formatEmptyValue(jrqtcsMap.get("appKey"));
        // The URL, unitCode and appKey must all be non-blank. If not, only the error below is
        // logged, result stays null and the method reports 60002.
        if (StringUtils.isNoneBlank(queryUrl, unitCode, appKey)) {
            String accessToken = getFdfdcGetHeader(unitCode, appKey);
            // getFdfdcGetHeader returns an empty string when its inputs are blank, and that value
            // meets this isJson check.
            if (PublicUtil.isJson(accessToken)) {
                Map<String, String> header = JSON.parseObject(accessToken, HashMap.class);
                // The test reply holds one record whose GyrXx lists two co-owners and no CRLF, so
                // it exercises the co-ownership branch.
                if (StringUtils.equals("true", WHOLE_TEST_DATA)){
                    result = "{\"code\":\"00000\",\"data\":[{\"ContractId\":\"1303500213\",\"Vendee\":\"张三\",\"Cardno\":\"110101199001011234\",\"Location\":\"示例镇示例路1号示例小区1#楼101室\",\"BuildArea\":85.78,\"BargainValue\":467751,\"BargainDate\":\"2013-03-04\",\"HouseUse\":\"住宅\",\"GyrXx\":\"姓名：李四  证件类型：身份证  证件号码：110101200001011235姓名：王五  证件类型：身份证  证件号码：110101197001011236\"}],\"msg\":\"操作成功\"}";
                } else {
                    // 日志中不输出appKey
                    Map<String, String> logHeader = new HashMap<>(header);
                    // Masking a copy keeps the real appKey in the header that is sent while hiding
                    // it in both log lines.
                    logHeader.put("appKey", "******");
                    try {
                        // Any exception is logged and swallowed, leaving result null.
                        result = publicModelService.sendpostData(JSON.toJSONString(param), null, queryUrl.trim(), header);
                        LOGGER.info("备案信息查询,请求URL：{},请求参数：{},请求header：{} 返回信息：{}",queryUrl,JSON.toJSONString(param),logHeader,result);
                    } catch (Exception e) {
                        LOGGER.error("备案信息查询,请求URL：{},请求参数：{},请求header：{} 返回信息：{} ERROR:{}",queryUrl,JSON.toJSONString(param),JSON.toJSONString(logHeader),result,e);
                    }
                }
            }
        } else {
            LOGGER.error("备案信息查询wwsq.query.getcontractselect.url或者wwsq.query.getcontractselect.token.key配置为空");
        }
        // Both lists start empty, so when the reply is not a success the loop below does nothing
        // and no resultList is added.
        List<ResponseContractSelectEntityData> contractSelectEntityDataList = new ArrayList<>();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = new ArrayList<>();
        if (StringUtils.isNotBlank(result)) {
            // Invalid JSON in a non-blank reply makes fastjson throw here, and this method does
            // not catch it.
            ResponseContractSelectEntity responseContractSelectEntity = JSON.parseObject(result, ResponseContractSelectEntity.class);
            if (null != responseContractSelectEntity && StringUtils.equals(responseContractSelectEntity.getCode(), "00000")) {
                contractSelectEntityDataList = responseContractSelectEntity.getData();
            }
            List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
            RequestInitSqxxGxrxxEntity GxrxxEntity;
            // Fixed total of 100 percent, from which the co-owners' shares are subtracted to get
            // the buyer's share.
            BigDecimal countzbl = new BigDecimal("100.00");
            for (ResponseContractSelectEntityData contractSelectEntityData : contractSelectEntityDataList) {
                gxrxxList = new ArrayList<>();
                ResponseDwHtxxDataEntity dwHtxxDataEntity = new ResponseDwHtxxDataEntity();
                // The contract id fills both bahth and bah.
                dwHtxxDataEntity.setBahth(contractSelectEntityData.getContractid());
                dwHtxxDataEntity.setBah(contractSelectEntityData.getContractid());
                dwHtxxDataEntity.setZl(contractSelectEntityData.getLocation());
                dwHtxxDataEntity.setJzmj(contractSelectEntityData.getBuildarea());
                dwHtxxDataEntity.setJyjg(contractSelectEntityData.getBargainvalue());
                dwHtxxDataEntity.setBarq(contractSelectEntityData.getBargaindate());
               /* gxrxx数据格式：
                    姓名：xx  证件类型：xx  证件号码：xx
                    多个共有人以\r\n分隔 */
                //空：规定是单独所有
                boolean flag = StringUtils.isBlank(contractSelectEntityData.getGyrxx()) ||
                        StringUtils.isNotBlank(contractSelectEntityData.getGyrxx()) && StringUtils.isBlank(StringUtils.substring(contractSelectEntityData.getGyrxx(), 3, 4));
                // A blank gyrxx, or a blank or missing fourth character in it, means sole
                // ownership.
                if (flag) {
                    //单独所有
                    //设置共有人信息
                    GxrxxEntity = new RequestInitSqxxGxrxxEntity();
                    // Sole ownership: the buyer (Vendee, Cardno) is the only right holder, with
                    // gyfs "0". In the sample text, the character at index 3 is the first
                    // character of the name after the three-character label, so that record is
                    // co-owned instead.
                    GxrxxEntity.setGxrmc(contractSelectEntityData.getVendee());
                    GxrxxEntity.setGxrlx("qlr");
                    GxrxxEntity.setGxrzjh(contractSelectEntityData.getCardno());
                    GxrxxEntity.setGyfs("0");
                    GxrxxEntity.setGyfsmc("单独所有");
                    gxrxxList.add(GxrxxEntity);

                }

                //共有
                if (StringUtils.isNotBlank(contractSelectEntityData.getGyrxx()) && StringUtils.isNotBlank(StringUtils.substring(contractSelectEntityData.getGyrxx(), 3, 4))) {
                    // Each CRLF-separated line is handled as one group; text without CRLF is a
                    // single group.
                    List<String> gyrList = Arrays.asList(contractSelectEntityData.getGyrxx().split("\\r\\n"));
                    BigDecimal countbl = new BigDecimal("0.00");
                    // Only one buyer entity is created per contract. Its fields are rewritten for
                    // every group and it is appended once, after all co-owners.
                    RequestInitSqxxGxrxxEntity sqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                    for (String gyr : gyrList) {
                        sqxxGxrxxEntity.setGxrmc(contractSelectEntityData.getVendee());
                        sqxxGxrxxEntity.setGxrlx("qlr");
                        sqxxGxrxxEntity.setGxrzjh(contractSelectEntityData.getCardno());
                        // Splitting on the first character of the name label yields one chunk per
                        // co-owner. A leading empty chunk appears when the text starts with the
                        // label, and the blank check below skips it.
                        List<String> cnames = Arrays.asList(gyr.split("姓"));
                        for (String cname : cnames) {
                            RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                            if (StringUtils.isNotBlank(cname)) {
                                // The double spaces between fields produce empty tokens, which the
                                // isNotBlank check skips.
                                List<String> gxrList = Arrays.asList(cname.split(" "));
                                for (String gxr : gxrList) {
                                    // The mode depends on the whole group containing the share
                                    // label, so every token of a group sets the same values.
                                    if (gyr.contains("共有份额")) {
                                        gxrxxEntity.setGyfs("2");
                                        sqxxGxrxxEntity.setGyfs("2");
                                        sqxxGxrxxEntity.setGyfsmc("按份共有");
                                        gxrxxEntity.setGyfsmc("按份共有");
                                    } else {
                                        //共同共有
                                        gxrxxEntity.setGyfs("1");
                                        gxrxxEntity.setGyfsmc("共同共有");
                                        sqxxGxrxxEntity.setGyfs("1");
                                        sqxxGxrxxEntity.setGyfsmc("共同共有");
                                    }
                                    if (StringUtils.isNotBlank(gxr)) {
                                        //设置权利人名称
                                        if (gxr.contains("名")) {
                                            // Drops the two-character name label, so the token
                                            // "名：X" yields "X".
                                            gxrxxEntity.setGxrmc(StringUtils.substring(gxr, 2, gxr.length()));
                                        }
                                        //设置权利人证件类型
                                        if (gxr.contains("证件类型")) {
                                            // Drops the five-character label and colon, leaving
                                            // the document type.
                                            gxrxxEntity.setGxrsfzjzlmc(StringUtils.substring(gxr, 5, gxr.length()));
                                        }
                                        //设置权利人证件号
                                        if (gxr.contains("证件号码")) {
                                            // Takes exactly the 18 characters after the
                                            // five-character label, which is the length of a
                                            // resident ID number. Anything longer is cut off.
                                            gxrxxEntity.setGxrzjh(StringUtils.substring(gxr, 5, 23));
                                        }
                                        //设置权利人共有份额比例
                                        if (gxr.contains("共有份额")) {
                                            // The share text keeps its percent sign, for example
                                            // "30%".
                                            gxrxxEntity.setGybl(StringUtils.substring(gxr, 5, gxr.length()));
                                        }
                                        //计算共有比例
                                        if (StringUtils.isNotBlank(gxrxxEntity.getGybl())) {
                                            // The percent sign is stripped before parsing. Text
                                            // that is not numeric makes BigDecimal throw
                                            // NumberFormatException, which is not caught here.
                                            BigDecimal count = new BigDecimal(gxrxxEntity.getGybl().replace("%", ""));
                                            countbl = countbl.add(count);
                                        }

                                    }
                                }
                                gxrxxEntity.setGxrlx("qlr");
                                // One entity is added per non-blank name chunk, in the order the
                                // chunks appear.
                                gxrxxList.add(gxrxxEntity);
                            }
                        }
                    }
                    //按份共有时，买受人份额为100%减去其余共有人份额之和
                    if (contractSelectEntityData.getGyrxx().contains("共有份额")) {
                        // Example: co-owner shares of 30% and 20% give countbl 50.00, so the buyer
                        // gets "50.00%". Under joint ownership the buyer's gybl is left unset.
                        String first = countzbl.subtract(countbl).toString();
                        sqxxGxrxxEntity.setGybl(first + "%");
                    }
                    // The buyer always comes after the co-owners in the list.
                    gxrxxList.add(sqxxGxrxxEntity);
                }
                dwHtxxDataEntity.setGxrxx(gxrxxList);
                responseDwHtxxDataEntityList.add(dwHtxxDataEntity);
            }
        } else {
            code = "60002";//未获取到合同信息
        }
        resultMap.put("msg", msg);
        resultMap.put("code", code);
        // resultList is present only when at least one contract record was built.
        if (CollectionUtils.isNotEmpty(responseDwHtxxDataEntityList)) {
            resultMap.put("resultList", responseDwHtxxDataEntityList);
        }
        return resultMap;
    }

    /**
     * Builds the request headers as a JSON string holding timestamp, unitCode and appKey. The
     * timestamp is in seconds: 1700000000123 ms becomes "1700000000". When either input is blank
     * it returns the empty string.
     */
    private String getFdfdcGetHeader(String unitCode, String appKey) {
        String hffdcGetHeader = "";
        if (StringUtils.isNoneBlank(unitCode, appKey)) {
            Map<String, String> header = new HashMap<>();
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            header.put("timestamp", timestamp);
            header.put("unitCode", unitCode);
            header.put("appKey", appKey);
            hffdcGetHeader = JSON.toJSONString(header);
        } else {
            LOGGER.info("hffdc.unitcode、hffdc.appkey 未配置");
        }
        return hffdcGetHeader;
    }

}
