package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxByParamMainEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Bank mortgage service implementation. Holds the query for mortgage and
 * property-right records by page, which builds the request, reads the remote
 * or test response, and maps it for the caller.
 */
@Service
public class BankDyServiceImpl implements BankDyService {

    private final static Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);




    @Autowired
    PublicModelService publicModelService;

    /**
     * Queries post-loan property records. Certificate fields (zs, zm) take priority over the
     * original mortgage proof number (ydyzmh). If all three are blank, no URL is chosen, the
     * request body stays empty, and in test mode no canned reply is set either.
     */
    public HashMap<String, Object> queryDhcqzsByPage(Map param){
        //证号
        String zs = MapUtils.getString(param, "zs");
        //证明
        String zm = MapUtils.getString(param, "zm");
        String cqzh = MapUtils.getString(param, "cqzh");
        String ydyzmh = MapUtils.getString(param, "ydyzmh");
        String bdcdyh = MapUtils.getString(param, "bdcdyh");
        Map data = new HashMap();

        String jkgjz = "";
        String queryUrl = "";
        if (StringUtils.isNotBlank(zs)|| StringUtils.isNotBlank(zm) ){//不动产权证证号
            queryUrl = AppConfig.getProperty("wwsq.query.tzdhcx.cqzs.url");
            // The branch is chosen by zs or zm, but the body carries cqzh. A caller that sets only
            // zs or zm sends whatever cqzh holds, possibly null.
            data.put("CQZH", cqzh);
        }else{
            if(StringUtils.isNotBlank(ydyzmh) ){//原抵押证明号
                queryUrl = AppConfig.getProperty("wwsq.query.tzdhcx.ygcx.url");
                // The branch is chosen by ydyzmh, but only bdcdyh is sent. The proof number itself
                // never reaches the remote service.
                data.put("BDCDYH", bdcdyh);
            }
        }

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        //接口返回结果
        String result = "";

        //测试数据
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            //不动产权证证号
            if (StringUtils.isNotBlank(zs)|| StringUtils.isNotBlank(zm) ){//不动产权证证号
                // When whole.test.data is "true", this fixed reply replaces the remote call.
                // queryUrl and data are still built but go unused.
                result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":[{\"QLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"YWLX\":\"存量房买卖（含公房、解困房、安居房、经适房、安置房）\",\"FJ\":\"1.本不动产于 2020-12-08 通过[存量房转移登记]换发不动产证，\\n 原不动产权证[泰房权证海陵字第 1000121374 号]注销，不动产权利人变更为[张三,李四]。\\n2.原[泰州国用(2015)第 16539 号]注销。\",\"FJH\":\"503\",\"TDSYQMJ\":20.9,\"YYXX\":null,\"FTMJ\":10.03,\"ZCS\":\"5\",\"BDCLX\":\"包含土地、包含建筑物\",\"ZRZH\":\"0019\",\"FSSS\":[{\"FWLXMC\":\"住宅\",\"ZL\":\"青云里阁楼 19 幢 603 室\",\"FSSSLX\":null,\"FSSSMC\":\"阁楼\",\"FZWDM\":\"KiYX2V824BNRKJ3SK2OQEXiWPC6LVFTO4XiY\",\"CQBID\":100716997090,\"ZDDM\":\"321202406208GB00011\",\"YWH\":\"2020120801139\",\"FWLX\":\"99\",\"GHYT\":null,\"BDCDYH\":\"321202406208GB00011F00193712\",\"JZMJ\":63.86},{\"FWLXMC\":\"车库\",\"ZL\":\"青云里车库 19 幢 106 室\",\"FSSSLX\":null,\"FSSSMC\":\"车库\",\"FZWDM\":\"CMYPG5BTEKiN1PQRTK52POX9B2DiKYWYLW3T\",\"CQBID\":100716997090,\"ZDDM\":\"321202406208GB00011\",\"YWH\":\"2020120801139\",\"FWLX\":\"6\",\"GHYT\":null,\"BDCDYH\":\"321202406208GB00011F00193711\",\"JZMJ\":23.99}],\"SJC\":\"5\",\"BDCDYH\":\"321203002002GB00306F00060301\",\"JZMJ\":106.85,\"MYC\":\"5\",\"QLR\":[{\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"QLRMC\":\"张三\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010011\"},{\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"QLRMC\":\"李四\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010022\"}],\"TDDYMJ\":0,\"QLQSSJ\":\"2020-12-08 00:00:00\",\"YT\":\"住宅\",\"QLQTZK\":\"专有建筑面积：96.82 ㎡\\n 分摊建筑面积：10.03 ㎡\\n 房屋结构：混合结构\\n 房屋总层数：5\\n 所在层：5\\n 阁楼 19 幢 603 室：63.86 ㎡\\n 车库 19 幢 106 室：23.99 ㎡\\n\",\"JZND\":null,\"CXBH\":null,\"YWH\":\"2020120801139\",\"TDQLLX\":\"国有建设用地使用权\",\"TDYT\":\"城镇住宅用地\",\"TDFTMJ\":20.9,\"FWJG\":\"混合结构\",\"TNMJ\":96.82,\"QLJSSJ\":\"2090-12-07 00:00:00\",\"ZL\":\"青云里 19 幢 503 室\",\"FWXZ\":\"市场化商品房\",\"DJLX\":\"转移登记\",\"ZSZBID\":null,\"DYXX\":[{\"QT\":\"抵押方式：一般抵押\\n 担保债权的数额：人民币 62 万元\\n 债务履行期限：2020-12-24~2050-12-24\\n 房屋抵押面积：106.85 平方米\\n 土地抵押面积：20.9平方米\\n 阁楼 19 幢 603 室：63.86 平方米\\n 车库 19 幢 106 室：23.99 平方米\",\"CQZH\":\"苏（2020）泰州市不动产权第 0188933 号\",\"FJ\":\"担保范围：详见抵押合同\\n\",\"BDCDJZMH\":\"20200101778\",\"DYKSSJ\":\"2020-12-24 00:00:00\",\"DYJSSJ\":\"2050-12-24 00:00:00\",\"DYFSMC\":\"一般抵押\",\"YWH\":\"2020122400529\",\"BDCDYH\":\"321202406208GB00011F00190503\",\"DYJE\":62,\"DBFW\":\"详见抵押合同\",\"DYQR\":\"江苏银行股份有限公司泰州海陵支行\",\"QSZT\":\"现势\",\"FWDM\":\"FHID600178458\",\"DYR\":\"张三,李四\",\"DJSJ\":\"2020-12-30 10:26:51\"}],\"CFXX\":[],\"FCZFZSJ\":null,\"QLXZ\":\"出让\",\"DHDZ\":null,\"FWDM\":\"FHID600178458\",\"FWLX\":\"住宅\",\"CFXX\":null,\"DJSJ\":\"2020-12-09 08: 53: 42\"}]}";
            }else{
                //原抵押证明号
                if(StringUtils.isNotBlank(ydyzmh) ){//原抵押证明号
                    result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":[{\"BDCDYH\":\"321203002002GB00306F00060301\",\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"BDCLX\":\"包含土地、包含建筑物\",\"YT\":\"住宅\",\"ZL\":\"白石小区6号楼一单元502室\",\"FWXZ\":\"市场化商品房\",\"FWJG\":\"钢筋混凝土结构\",\"SJC\":null,\"ZCS\":\"9\",\"FWLX\":\"住宅\",\"MYC\":\"9\",\"ZRZH\":\"6幢\",\"FJH\":\"一单元502室\",\"JZMJ\":129.4900,\"TNMJ\":107.5700,\"FTMJ\":21.9200,\"DJSJ\":\"2022-11-14 16:54:44\",\"FCZFZSJ\":null,\"TDQLLX\":\"国有建设用地使用权\",\"QLQSSJ\":\"2020-12-25 00:00:00\",\"QLJSSJ\":\"2090-12-24 00:00:00\",\"TDQLXZ\":\"出让\",\"TDYT\":\"城镇住宅用地\",\"FJ\":\"登记类型：预告设立登记\\n业务小类：商品房预告登记\\n\\n\",\"TDSYQMJ\":0.0000,\"TDFTMJ\":16.7100,\"TDDYMJ\":null,\"DYXX\":[{\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"BDCDYH\":\"321204118003GB00943F00060030\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第1001891号\",\"DYQR\":\"中国农业银行股份有限公司泰州姜堰支行\",\"DYJE\":46.000000,\"DYKSSJ\":\"2022-11-11 00:00:00\",\"DYJSSJ\":\"2052-11-10 00:00:00\",\"DJSJ\":\"2022-11-14 16:54:44\",\"QSZT\":\"现势\",\"FJ\":\"登记类型：预告抵押设立登记\\n业务小类：商品房预告抵押登记\\n担保范围：详见抵押合同\\n存在禁止或限制转让不动产的约定\\n\\n\\n\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"DYFS\":\"一般抵押\",\"DBFW\":\"详见合同\",\"DYR\":\"王五,赵六\",\"YWH\":\"2022111401964\",\"DYQRZJZL\":\"营业执照\",\"DYQRZJHM\":\"91321204608812947X\"},{\"FWDM\":\"6FF951B8-738B-43B1-B455-BEBB01AB2232\",\"BDCDYH\":\"321204118003GB00943F00060030\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第1001890号\",\"DYQR\":\"中国农业银行股份有限公司泰州姜堰支行\",\"DYJE\":105.000000,\"DYKSSJ\":\"2022-11-10 00:00:00\",\"DYJSSJ\":\"2052-11-09 00:00:00\",\"DJSJ\":\"2022-11-14 16:54:44\",\"QSZT\":\"现势\",\"FJ\":\"登记类型：预告抵押设立登记\\n业务小类：商品房预告抵押登记\\n担保范围：详见抵押合同\\n存在禁止或限制转让不动产的约定\\n\",\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\",\"DYFS\":\"一般抵押\",\"DBFW\":\"详见合同\",\"DYR\":\"王五,赵六\",\"YWH\":\"2022111401963\",\"DYQRZJZL\":\"营业执照\",\"DYQRZJHM\":\"91321204608812947X\"}],\"CFXX\":[],\"QLR\":[{\"QLRMC\":\"王五\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010033\",\"GYFS\":\"共同共有\",\"QLBL\":null,\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\"},{\"QLRMC\":\"赵六\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010044\",\"GYFS\":\"共同共有\",\"QLBL\":null,\"CQZH\":\"苏（2022）姜堰不动产证明第1001889号\"}],\"YWH\":\"2022111401962\"}]}";
                }

            }

        }
        else {
            if (StringUtils.isNotBlank(queryUrl)){
                // jkgjz is always the empty string here. It is passed through as the interface key
                // and also appears in the error log below.
                result = publicModelService.httpClientPost(JSON.toJSONString(data),null, queryUrl, jkgjz, null);
            }else{
                // Nothing is sent in this case. result stays empty and takes the non-JSON path
                // below.
                logger.error("查询接口配置异常"+jkgjz);
            }
        }
        // Logs the raw reply, including canned test data, before any parsing.
        logger.info("泰州贷后房屋查询出参：{}",result);

        // Any reply that fails the JSON check yields only code "0007", with no msg, rows or
        // totalNum.
        if (PublicUtil.isJson(result)) {
            HashMap resultJsonMap = JSON.parseObject(result, HashMap.class);
            String code=CommonUtil.formatEmptyValue(resultJsonMap.get("code"));
            // The code is compared as a string, so the map is parsed into the entity only for a
            // success reply.
            if("0".equals(code)){
                ResponseDyxxByParamMainEntity mainEntity = JSON.parseObject(result, ResponseDyxxByParamMainEntity.class);

                // This repeats the success check on the typed entity. On a mismatch, rows becomes
                // an empty string rather than a list.
                if ("0".equals(mainEntity.getCode())) {
                    // totalNum is the count of records in this single reply, not a server-side
                    // total. For example, the canned certificate reply gives 1.
                    resultMap.put("totalNum", mainEntity.getData().size());
                    // Keys are upper-cased after serializing the entity, so rows use upper-case
                    // keys whatever the entity's field names are.
                    String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                    List<HashMap> resultDataList = new ArrayList<HashMap>();
                    // If the transformed text is not a JSON array, rows stays an empty list.
                    if(PublicUtil.isJsonArray(newData)) {
                        resultDataList = JSONArray.parseArray(newData,HashMap.class);
                    }
                    resultMap.put("msg", resultJsonMap.get("msg"));
                    resultMap.put("code", resultJsonMap.get("code"));
                    resultMap.put("rows", resultDataList);
                }else{
                    resultMap.put("msg", resultJsonMap.get("msg"));
                    resultMap.put("code", resultJsonMap.get("code"));
                    resultMap.put("rows", "");
                }
            }else{
                // On a non-zero code, only msg and code are returned. Callers must not expect rows
                // or totalNum.
                resultMap.put("msg", resultJsonMap.get("msg"));
                resultMap.put("code", resultJsonMap.get("code"));
            }
        } else {
            resultMap.put("code", "0007");
        }
        return resultMap;
    }
}
