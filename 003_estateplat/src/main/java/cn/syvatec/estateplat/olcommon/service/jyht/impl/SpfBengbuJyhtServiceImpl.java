/*
 * Fetches a housing sale contract from an external HTTP service and maps it into the platform's
 * contract entity, and separately builds XML request strings. getJyht chooses one lookup key,
 * posts it as JSON to the URL held by jkglModel, and parses the JSON reply. It then copies the
 * first house, the buyers, the sellers and the amounts into a single ResponseDwHtxxDataEntity,
 * turning names into dictionary codes through zdService. createParamXml is independent of getJyht
 * and turns a flag and a map into a pretty-printed XML document string.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.bengbu.ResponseHtxxEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.bengbu.ResponseHtxxHouseEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.bengbu.ResponseHtxxQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.htxx.bengbu.ResponseHtxxResultEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 交易合同接口
 */
@Service
public class SpfBengbuJyhtServiceImpl implements JyhtService {
    /**
     * Used only by createParamXml to report a failed XML write.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SpfBengbuJyhtServiceImpl.class);


    /**
     * Performs the HTTP POST to the contract service in getJyht.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Converts display names such as identity type, structure and payment type into dictionary
     * codes.
     */
    @Autowired
    ZdService zdService;

    /**
     * Always returns "resultList", holding zero or one entity; "code" is set only when the reply
     * is JSON: "0000" with a result, "2001" without, and it is absent when the URL is blank or the
     * reply is not JSON.
     */
    @Override
    public Map getJyht(Map map, JkglModel jkglModel) {
        Map returnMap = new HashMap();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = new ArrayList<ResponseDwHtxxDataEntity>();
        String htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
        String houseId = CommonUtil.formatEmptyValue(map.get("houseId"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        Map paramMap = Maps.newHashMap();
        // Only one key is sent, in priority htbh, then houseId, then bdcdyh; with htbh "A1" and
        // houseId "H2" both given, only contractNo=A1 goes out, and if all are blank bdcdyh is
        // still sent.
        if (StringUtils.isNotBlank(htbh)) {
            paramMap.put("contractNo", htbh);
        } else if (StringUtils.isNotBlank(houseId)) {
            paramMap.put("houseId", houseId);
        } else {
            paramMap.put("bdcdyh", bdcdyh);
        }
        // Both values are fixed and go with every request, whichever key was chosen.
        paramMap.put("type", "1");
        paramMap.put("flag", "504");
        String url = jkglModel.getJkdz();
        String responseContent = "";
        // A blank URL skips the call entirely, so the caller gets an empty resultList and no code.
        if (StringUtils.isNotBlank(url)) {
            responseContent = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);
            if (PublicUtil.isJson(responseContent)) {
                ResponseHtxxEntity responseHtxxEntity = PublicUtil.getBeanByJsonObj(responseContent, ResponseHtxxEntity.class);
                if (responseHtxxEntity.getResult() != null) {
                    ResponseDwHtxxDataEntity responseDwHtxxDataEntity = new ResponseDwHtxxDataEntity();
                    ResponseHtxxResultEntity responseHtxxSource = responseHtxxEntity.getResult();
                    List<ResponseHtxxHouseEntity> houses = responseHtxxSource.getHouses();
                    List<ResponseHtxxQlrEntity> qlrxx = responseHtxxSource.getBuyers();
                    List<ResponseHtxxQlrEntity> ywrxx = responseHtxxSource.getSellers();
                    // Starts as an empty house so the house getters used later still work when the
                    // reply lists no houses; those fields then come from a blank entity.
                    ResponseHtxxHouseEntity t = new ResponseHtxxHouseEntity();
                    //合同信息
                    responseDwHtxxDataEntity.setXzqydm(responseHtxxSource.getRegionCode());
                    // The contract number fills both bahth and bah.
                    responseDwHtxxDataEntity.setBahth(responseHtxxSource.getContractNo());
                    responseDwHtxxDataEntity.setBah(responseHtxxSource.getContractNo());
                    //房屋信息
                    if (CollectionUtils.isNotEmpty(houses)) {
                        // Only the first house is used; any further houses are ignored.
                        t = houses.get(0);
                        responseDwHtxxDataEntity.setBdcdybh(t.getBdcdyh());
                        responseDwHtxxDataEntity.setZl(t.getAddress());
                    }
                    //证号
                    if (CollectionUtils.isNotEmpty(ywrxx)) {
                        // The certificate number is taken from the first seller only.
                        responseDwHtxxDataEntity.setCqzh(ywrxx.get(0).getcNo());
                    }
                    //共同申请人
                    List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<RequestInitSqxxGxrxxEntity>();
                    if (CollectionUtils.isNotEmpty(qlrxx)) {
                        for (ResponseHtxxQlrEntity xx : qlrxx) {
                            RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                            requestInitSqxxGxrxxEntity.setGxrmc(xx.getEntName());
                            // The ZJLX dictionary gives the identity type code, while the original
                            // name is kept in gxrsfzjzlmc.
                            requestInitSqxxGxrxxEntity.setGxrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", xx.getIdType()));
                            requestInitSqxxGxrxxEntity.setGxrsfzjzlmc(xx.getIdType());
                            requestInitSqxxGxrxxEntity.setGxrlxdh(xx.getPhone());
                            requestInitSqxxGxrxxEntity.setGxrzjh(xx.getIdCard());
                            requestInitSqxxGxrxxEntity.setGxrlx("qlr");
                            requestInitSqxxGxrxxEntity.setGybl(xx.getPortion());
                            gxrxxList.add(requestInitSqxxGxrxxEntity);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(ywrxx)) {
                        for (ResponseHtxxQlrEntity xx : ywrxx) {
                            RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
                            requestInitSqxxGxrxxEntity.setGxrmc(xx.getEntName());
                            requestInitSqxxGxrxxEntity.setGxrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", xx.getIdType()));
                            requestInitSqxxGxrxxEntity.setGxrsfzjzlmc(xx.getIdType());
                            requestInitSqxxGxrxxEntity.setGxrlxdh(xx.getPhone());
                            requestInitSqxxGxrxxEntity.setGxrzjh(xx.getIdCard());
                            requestInitSqxxGxrxxEntity.setGxrlx("ywr");
                            requestInitSqxxGxrxxEntity.setGybl(xx.getPortion());
                            gxrxxList.add(requestInitSqxxGxrxxEntity);
                        }
                    }
                    responseDwHtxxDataEntity.setGxrxx(gxrxxList);
                    //价格
                    responseDwHtxxDataEntity.setJyjg(responseHtxxSource.getContractAmount());
                    responseDwHtxxDataEntity.setHtje(responseHtxxSource.getContractAmount());
                    //房屋信息
                    responseDwHtxxDataEntity.setJzmj(t.getArea());
                    if (StringUtils.isNotBlank(responseHtxxSource.getRecordTime())){
                        // Slashes in the record time become dashes, so "a/b/c" becomes "a-b-c"; a
                        // blank time leaves barq unset.
                        responseDwHtxxDataEntity.setBarq(responseHtxxSource.getRecordTime().replace("/", "-"));
                    }
                    responseDwHtxxDataEntity.setFwytmc(t.getHouUsage());
                    responseDwHtxxDataEntity.setTnmj(t.getInArea());
                    responseDwHtxxDataEntity.setSzc(t.getfNo());
                    responseDwHtxxDataEntity.setZrzh(t.getNatuNo());
                    responseDwHtxxDataEntity.setFjh(t.getrNo());
                    // Structure and payment type each store both the FWJG or FKFS dictionary code
                    // and the source name.
                    responseDwHtxxDataEntity.setFwjg(zdService.getRedisUtilsDictDmByMc("FWJG", t.getStruct()));
                    responseDwHtxxDataEntity.setFwjgmc(t.getStruct());
                    responseDwHtxxDataEntity.setFkfs(zdService.getRedisUtilsDictDmByMc("FKFS", responseHtxxSource.getPayType()));
                    responseDwHtxxDataEntity.setFkfsMc(responseHtxxSource.getPayType());
                    responseDwHtxxDataEntity.setHouseid(t.getHouseId());
                    // Reached once per call, so the list never holds more than one entity.
                    responseDwHtxxDataEntityList.add(responseDwHtxxDataEntity);
                    returnMap.put("code", "0000");
                } else {
                    returnMap.put("code", "2001");
                }
            }
        }
        // Added on every path, including the failure paths, so callers can read it without a null
        // check.
        returnMap.put("resultList", responseDwHtxxDataEntityList);
        return returnMap;
    }


    /**
     * @param flag ,reqParam
     * @return String
     * @description 根据传参和flag生成请求bengbu部分接口的xml信息
     */
    public String createParamXml(String flag, Map<String, String> reqParam) {
        //创建document对象代表xml文档
        Document document = DocumentHelper.createDocument();
        //添加根节点
        Element root = document.addElement("root");
        //添加子节点
        Element param = root.addElement("param");
        // The flag travels as an attribute of the param element, not as a child element.
        param.addAttribute("flag", flag);
        Element element;
        // Each map entry becomes a child of param, named by its key and holding its value as text,
        // in entrySet order; flag "1" with {"a":"x"} gives root/param[flag="1"]/a with text x.
        for (Map.Entry<String, String> stringStringEntry : reqParam.entrySet()) {
            element = param.addElement(stringStringEntry.getKey());
            element.setText(stringStringEntry.getValue());
        }
        //格式化输出XML文件
        OutputFormat format = OutputFormat.createPrettyPrint();
        // Sets the encoding written in the XML declaration of the produced string.
        format.setEncoding("gb2312");
        StringWriter stringWriter = new StringWriter();
        XMLWriter xmlWriter;
        String bengbuParam = "";
        // Any failure while writing is logged at info level, and the method then returns an empty
        // string instead of throwing.
        try {
            xmlWriter = new XMLWriter(stringWriter, format);
            xmlWriter.setEscapeText(true);//转义文本中的特殊字符
            xmlWriter.write(document);
            bengbuParam = stringWriter.toString();
        } catch (Exception e) {
            LOGGER.info("蚌埠请求xml参数生成失败:" + e.getMessage());
        }
        return bengbuParam;
    }
}
