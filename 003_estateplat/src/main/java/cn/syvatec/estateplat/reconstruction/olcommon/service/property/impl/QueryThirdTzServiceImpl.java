/*
 * Both query methods fetch a JSON list of records from an external interface and return it as a
 * list of maps. Each one looks up the interface address by region code and a fixed key, and fails
 * fast if none is configured. When the `whole.test.data` property is exactly "true", it uses a
 * built-in sample response instead of posting `paraMap` as a JSON body. It returns the parsed
 * `data` array only if the response is valid JSON whose `code` reads "0"; otherwise it returns an
 * empty list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.property.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.QueryThirdTzService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring bean with no mutable state of its own. Both methods share the two injected services
 * below, so concurrent calls do not interfere through this class.
 */
@Service
public class QueryThirdTzServiceImpl implements QueryThirdTzService {

    /**
     * Resolves the interface record (including its address, `getJkdz`) for a region code and
     * interface key pair.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Performs the outbound HTTP POST; its first argument is the JSON request body and its fourth
     * is the interface key.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Uses the key "tzzzt.query.scyclp.url" to find the address, then reads the top-level `data`
     * array of the response.
     */
    @Override
    public List<Map> queryThirdLpxx(Map paraMap, String xzqydm) {
        // Starts as an empty list, so callers get an empty list rather than null whenever the
        // response is not JSON or its code is not "0".
        List<Map> resList = new ArrayList<>();
        String url = "";
        String jkgjz = "tzzzt.query.scyclp.url";
        // A null lookup result is allowed here; `url` then stays empty and the check below rejects
        // it.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null) {
            url = jkglModel.getJkdz();
        }
        // `isBlank` treats a null, empty or whitespace-only address alike and throws before any
        // request or test-mode check runs, so test mode still needs an address configured.
        if (StringUtils.isBlank(url)) {
            throw new WwException("0024");
        }
        String result = "";
        // 测试模式下返回固定的示例数据
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            // Sample with one record whose fields are all empty strings and with `code` given as
            // the string "0", so it passes the code check below.
            result = "{\n" +
                    "\t\"code\": \"0\",\n" +
                    "\t\"msg\": \"查询成功\",\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"BDCDYH\": \"\",\n" +
                    "\t\t\"FWDM\": \"\",\n" +
                    "\t\t\"YT\": \"\",\n" +
                    "\t\t\"ZL\": \"\",\n" +
                    "\t\t\"FWXZ\": \"\",\n" +
                    "\t\t\"FWJG\": \"\",\n" +
                    "\t\t\"SZC\": \"\",\n" +
                    "\t\t\"ZCS\": \"\",\n" +
                    "\t\t\"FWLX\": \"\",\n" +
                    "\t\t\"MYC\": \"\",\n" +
                    "\t\t\"ZRZH\": \"\",\n" +
                    "\t\t\"FJH\": \"\",\n" +
                    "\t\t\"JZMJ\": \"\",\n" +
                    "\t\t\"TNMJ\": \"\",\n" +
                    "\t\t\"FTMJ\": \"\",\n" +
                    "\t\t\"TDQLLX\": \"\",\n" +
                    "\t\t\"QLQSSJ\": \"\",\n" +
                    "\t\t\"QLJSSJ\": \"\",\n" +
                    "\t\t\"TDQLXZ\": \"\"\n" +
                    "\t}]\n" +
                    "}\n";
        }else{
            // `paraMap` is serialized whole by fastjson as the request body; the interface key is
            // passed along with the address.
            result = publicModelService.httpClientPost(JSON.toJSONString(paraMap), null, url, jkgjz, null);
        }
        // Guards against non-JSON replies such as plain-text errors, which leave `resList` empty
        // instead of failing to parse.
        if(PublicUtil.isJson(result)){
            Map map = PublicUtil.getBeanByJsonObj(result, Map.class);
            // Compares `code` via `toString`, so both "0" and a numeric 0 are accepted, while a
            // missing code or any other value such as "1" yields the empty list.
            if(null != map.get("code") && StringUtils.equals("0",map.get("code").toString())){
                // Re-serializes `data` and parses it as a list; each JSON object element comes
                // back as a fastjson `JSONObject`, which implements `Map`.
                List data = JSON.parseObject(map.get("data").toString(), List.class);
                resList = data;
            }
        }

        return resList;
    }

    /**
     * Follows the same lookup, test-mode and parsing path as `queryThirdLpxx`, but uses the key
     * "tzzzt.query.ygxx.url".
     */
    @Override
    public List<Map> queryThirdYgxx(Map paraMap, String xzqydm) {
        List<Map> resList = new ArrayList<>();
        String url = "";
        String jkgjz = "tzzzt.query.ygxx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (jkglModel != null) {
            url = jkglModel.getJkdz();
        }
        if (StringUtils.isBlank(url)) {
            throw new WwException("0024");
        }
        String result = "";
        // 测试模式下返回固定的示例数据
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            // This sample gives `code` as the number 0 and nests `DYXX`, `CFXX` and `QLR` arrays
            // inside the record. After parsing, these stay as nested lists inside each returned
            // map rather than being flattened.
            result = "{\n" +
                    "\t\"code\": 0,\n" +
                    "\t\"msg\": \"查询成功\",\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"BDCDYH\": \"321202050002GB00019F00250107\",\n" +
                    "\t\t\"FWDM\": \"TS-190108093940-360061C2\",\n" +
                    "\t\t\"CQZH\": \"苏(2019)泰州不动产证明第0000510号\",\n" +
                    "\t\t\"BDCLX\": \"包含土地、包含建筑物\",\n" +
                    "\t\t\"YT\": \"成套住宅\",\n" +
                    "\t\t\"ZL\": \"示例小区25幢107室\",\n" +
                    "\t\t\"FWXZ\": \"市场化商品房\",\n" +
                    "\t\t\"FWJG\": \"aaa\",\n" +
                    "\t\t\"SJC\": \"1\",\n" +
                    "\t\t\"ZCS\": \"1\",\n" +
                    "\t\t\"FWLX\": \"bbb\",\n" +
                    "\t\t\"MYC\": \"1\",\n" +
                    "\t\t\"ZRZH\": \"0025\",\n" +
                    "\t\t\"FJH\": \"107\",\n" +
                    "\t\t\"JZMJ\": 1.0000,\n" +
                    "\t\t\"TNMJ\": 2.0000,\n" +
                    "\t\t\"FTMJ\": 33.1100,\n" +
                    "\t\t\"DJSJ\": \"2019-01-09 10:32:36\",\n" +
                    "\t\t\"FCZFZSJ\": \"2019-02-13 00:00:00\",\n" +
                    "\t\t\"TDQLLX\": \"国有建设用地使用权\",\n" +
                    "\t\t\"QLQSSJ\": \"2017-04-01 10:02:03\",\n" +
                    "\t\t\"QLJSSJ\": \"2020-04-01 00:00:00\",\n" +
                    "\t\t\"TDQLXZ\": \"出让\",\n" +
                    "\t\t\"TDYT\": \"城镇住宅用地\",\n" +
                    "\t\t\"FJ\": \"fdsvdsfsdaf\",\n" +
                    "\t\t\"TDSYQMJ\": 123123.0000,\n" +
                    "\t\t\"TDFTMJ\": 3.0006,\n" +
                    "\t\t\"TDDYMJ\": 1.0010,\n" +
                    "\t\t\"DYXX\": [{\n" +
                    "\t\t\t\"FWDM\": \"TS-190108093940-360061C2\",\n" +
                    "\t\t\t\"BDCDYH\": \"321202050002GB00019F00250107\",\n" +
                    "\t\t\t\"BDCDJZMH\": \"20190008679\",\n" +
                    "\t\t\t\"DYQR\": \"无味\",\n" +
                    "\t\t\t\"DYJE\": 123.000000,\n" +
                    "\t\t\t\"DYKSSJ\": \"2020-04-01 00:00:00\",\n" +
                    "\t\t\t\"DYJSSJ\": \"2021-04-28 09:04:56\",\n" +
                    "\t\t\t\"DJSJ\": \"2019-11-11 10:37:16\",\n" +
                    "\t\t\t\"QSZT\": \"现势\",\n" +
                    "\t\t\t\"FJ\": \"543523452345\",\n" +
                    "\t\t\t\"CQZH\": \"苏(2019)泰州不动产证明第0000510号\",\n" +
                    "\t\t\t\"DYFS\": \"一般抵押\",\n" +
                    "\t\t\t\"DBFW\": \"详见抵押合同\",\n" +
                    "\t\t\t\"DYR\": \"张三,李四\",\n" +
                    "\t\t\t\"DYQRZJZL\": \"组织机构代码\",\n" +
                    "\t\t\t\"DYQRZJHM\": \"36987858965585\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"CFXX\": [{\n" +
                    "\t\t\t\"FWDM\": \"TS-190108093940-360061C2\",\n" +
                    "\t\t\t\"BDCDYH\": \"321202050002GB00019F00250107\",\n" +
                    "\t\t\t\"CFJG\": \"泰州法院\",\n" +
                    "\t\t\t\"CFLX\": \"预查封\",\n" +
                    "\t\t\t\"CFWH\": \"2020-0241\",\n" +
                    "\t\t\t\"CFKSSJ\": \"2020-03-19 00:00:00\",\n" +
                    "\t\t\t\"CFJSSJ\": \"2021-03-18 00:00:00\",\n" +
                    "\t\t\t\"DJSJ\": \"2020-03-19 17:09:44\",\n" +
                    "\t\t\t\"QSZT\": \"现势\",\n" +
                    "\t\t\t\"FJ\": \"123123123\",\n" +
                    "\t\t\t\"CQZH\": \"苏(2019)泰州不动产证明第0000510号\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"QLR\": [{\n" +
                    "\t\t\t\t\"QLRMC\": \"张三\",\n" +
                    "\t\t\t\t\"QLRZJZL\": \"身份证\",\n" +
                    "\t\t\t\t\"QLRZJH\": \"00000019900101001X\",\n" +
                    "\t\t\t\t\"GYFS\": \"共同共有\",\n" +
                    "\t\t\t\t\"QLBL\": \"30%\",\n" +
                    "\t\t\t\t\"CQZH\": \"苏(2019)泰州不动产证明第0000510号\"\n" +
                    "\t\t\t},\n" +
                    "\t\t\t{\n" +
                    "\t\t\t\t\"QLRMC\": \"李四\",\n" +
                    "\t\t\t\t\"QLRZJZL\": \"身份证\",\n" +
                    "\t\t\t\t\"QLRZJH\": \"000000199001010020\",\n" +
                    "\t\t\t\t\"GYFS\": \"共同共有\",\n" +
                    "\t\t\t\t\"QLBL\": \"70%\",\n" +
                    "\t\t\t\t\"CQZH\": \"苏(2019)泰州不动产证明第0000510号\"\n" +
                    "\t\t\t}\n" +
                    "\t\t]\n" +
                    "\t}]\n" +
                    "}";
        }else{
            // Same request shape as `queryThirdLpxx`; only the address and key differ.
            result = publicModelService.httpClientPost(JSON.toJSONString(paraMap), null, url, jkgjz, null);
        }
        if(PublicUtil.isJson(result)){
            Map map = PublicUtil.getBeanByJsonObj(result, Map.class);
            // Worked case: the sample's numeric `code` 0 is parsed as an Integer, and `toString`
            // gives "0", so the comparison succeeds and the `data` array is returned.
            if(null != map.get("code") && StringUtils.equals("0",map.get("code").toString())){
                List data = JSON.parseObject(map.get("data").toString(), List.class);
                resList = data;
            }
        }
        // Returns either the parsed records or the empty list created at the start; every failed
        // check above ends here.
        return resList;
    }
}
