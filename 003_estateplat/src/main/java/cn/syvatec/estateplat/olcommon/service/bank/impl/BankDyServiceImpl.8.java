package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DyjeFormatUtil;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Queries mortgage and pre-registered mortgage records page by page through a per-region
 * configured interface, and reshapes each row into the upper-case field names the bank side reads.
 */
@Service
public class BankDyServiceImpl implements BankDyService {
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * 分页查询抵押信息及预告抵押信息
     */
    @Override
    public HashMap queryDyxxAndYgdyxxByPage(HashMap param) {
        HashMap<String, Object> resultMap = new HashMap<>();
        logger.info("queryDyxxAndYgdyxxByPage传参param："+JSON.toJSONString(param));
        Map<String,String> pageInfo = new HashMap<>();
        // The caller's size and page are passed on under the interface's names pageSize and
        // pageNumber.
        pageInfo.put("pageSize",CommonUtil.formatEmptyValue(param.get("size")));
        pageInfo.put("pageNumber",CommonUtil.formatEmptyValue(param.get("page")));
        Map<String,String> data = new HashMap<>();
        // Several caller keys differ from the interface keys: bdcqzh becomes cqzh, qlr becomes
        // dyqr, djcjkasj and djcjjssj become djkssj and djjssj, and zlmh becomes zl.
        data.put("cqzh",CommonUtil.formatEmptyValue(param.get("bdcqzh")));
        data.put("bdcdjzmh",CommonUtil.formatEmptyValue(param.get("bdcqzmh")));
        data.put("dyqr",CommonUtil.formatEmptyValue(param.get("qlr")));
        data.put("djkssj",CommonUtil.formatEmptyValue(param.get("djcjkasj")));
        data.put("djjssj",CommonUtil.formatEmptyValue(param.get("djcjjssj")));
        data.put("dyr",CommonUtil.formatEmptyValue(param.get("dyr")));
        data.put("dysw",CommonUtil.formatEmptyValue(param.get("dysw")));
        data.put("slsj",CommonUtil.formatEmptyValue(param.get("slsj")));
        data.put("nwslbh",CommonUtil.formatEmptyValue(param.get("nwslbh")));
        data.put("dyrzjh",CommonUtil.formatEmptyValue(param.get("dyrzjhm")));
        data.put("zl",CommonUtil.formatEmptyValue(param.get("zlmh")));
        data.put("bdcdyh",CommonUtil.formatEmptyValue(param.get("bdcdyh")));
        data.put("lcztdm",CommonUtil.formatEmptyValue(param.get("lczt")));

        // The request's status words are mapped to the interface's qszt codes: xsdy is 1, ls is 0,
        // zx is 2. Any other value adds no status filter.
        switch (CommonUtil.formatEmptyValue(param.get("qlzt"))){
            case "xsdy":
                data.put("qszt" , "1");
                break;
            case "ls":
                data.put("qszt" , "0");
                break;
            case "zx":
                data.put("qszt" , "2");
                break;
            default:
                break;
        }
        // yes and no become 1 and 0. Any other value leaves sfcf out of the query.
        switch (CommonUtil.formatEmptyValue(param.get("iscf"))){
            case "yes":
                data.put("sfcf" , "1");
                break;
            case "no":
                data.put("sfcf" , "0");
                break;
            default:
                break;
        }
        // yes and no become 1 and 0. Any other value leaves sfydy out of the query.
        switch (CommonUtil.formatEmptyValue(param.get("isydy"))){
            case "yes":
                data.put("sfydy" , "1");
                break;
            case "no":
                data.put("sfydy" , "0");
                break;
            default:
                break;
        }
        // xzqdm is always sent, as the empty string when the request has no region.
        String xzqydm = "";
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("xzqydm")))){
            xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        }
        data.put("xzqdm",xzqydm);

        Map<String,Object> queryParam = new HashMap<>();
        queryParam.put("pageInfo",pageInfo);
        queryParam.put("data",data);
        String jkgjz = "wwsq.query.dyxxAndYgdyxx.page.url";
        // The interface address is resolved per region, so an empty xzqydm looks up the
        // configuration stored under an empty region code.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        String queryUrl = "";
        String accessToken = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        logger.info("3.0抵押查询台账入参"+JSON.toJSONString(queryParam));
        // When no interface record or address is configured for this region and key, nothing is
        // queried and an empty map is returned.
        if(StringUtils.isNoneBlank(queryUrl)){
            String result = "";
            // When whole.test.data is "true", a fixed sample page is returned and the interface is
            // never called.
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"total\":\"396\",\"data\":[{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2017-04-06\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000038号\",\"dykssj\":\"2016-04-06\",\"bdcdybh\":\"341802003006GB00564F00050007\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802003006GB00564F00050007\",\"dyrzjh\":\"000000199001010011\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"63FB252185OTJ84V\",\"nwslbh\":\"\",\"dyxmid\":\"048B1820IBOU06B2\",\"cqmj\":\"107.73\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2022)宣城市不动产权第0016620号\",\"djsj\":\"2016-04-08\",\"zl\":\"示例区示例路1号101室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例甲\",\"bdclx\":\"2\",\"dyje\":\"30\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2017-04-08\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000357号\",\"dykssj\":\"2016-04-08\",\"bdcdybh\":\"341802002008GB00248F00010156\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802002008GB00248F00010156\",\"dyrzjh\":\"000000199001010022\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"4C2E5526HUOTJ8YX\",\"nwslbh\":\"\",\"dyxmid\":\"04DA1633M6OU0853\",\"cqmj\":\"64.32\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2020)宣城市不动产权第0085586号\",\"djsj\":\"2016-04-18\",\"zl\":\"示例区示例路2号102室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例乙\",\"bdclx\":\"2\",\"dyje\":\"25\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-03-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000215号\",\"dykssj\":\"2016-03-25\",\"bdcdybh\":\"341802001002GB00702F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00702F00010001\",\"dyrzjh\":\"000000199001010033,000000199001010044\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"20130375862\",\"nwslbh\":\"\",\"dyxmid\":\"04EB4558HDOU007V\",\"cqmj\":\"105.39\",\"zgzqe\":\"\",\"tdzh\":\"国用(2014)1253\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"宣州字第158429号,宣州字第158430号\",\"djsj\":\"2016-04-14\",\"zl\":\"示例区示例路3号103室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例丙,示例丁\",\"bdclx\":\"2\",\"dyje\":\"75\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-03-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000256号\",\"dykssj\":\"2016-03-25\",\"bdcdybh\":\"341802001002GB00688F00010005\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00688F00010005\",\"dyrzjh\":\"000000199001010055\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"F650D750555143C8\",\"nwslbh\":\"\",\"dyxmid\":\"04EE2406RMOU00J9\",\"cqmj\":\"\",\"zgzqe\":\"\",\"tdzh\":\"国用(2007)4204\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"宣城字00013596\",\"djsj\":\"2016-04-14\",\"zl\":\"示例区示例路4号104室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例戊\",\"bdclx\":\"2\",\"dyje\":\"75\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-03-09\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001031号\",\"dykssj\":\"2016-03-09\",\"bdcdybh\":\"341802004003GB00489F00170027\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802004003GB00489F00170027\",\"dyrzjh\":\"000000199001010066\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"23KE0024O3OTJ75E\",\"nwslbh\":\"\",\"dyxmid\":\"04FB1955LBOU07FD\",\"cqmj\":\"78.19\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2018)宣城市不动产权第0010998号\",\"djsj\":\"2016-04-25\",\"zl\":\"示例区示例路5号105室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例己\",\"bdclx\":\"2\",\"dyje\":\"31\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-19\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0000953号\",\"dykssj\":\"2016-04-19\",\"bdcdybh\":\"341802001002GB00703F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001002GB00703F00010001\",\"dyrzjh\":\"000000199001010077\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"66KB2822GMOTJ4FM\",\"nwslbh\":\"\",\"dyxmid\":\"04MB43040SOU08ON\",\"cqmj\":\"105.39\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2022)宣城市不动产权第0035664号\",\"djsj\":\"2016-04-25\",\"zl\":\"示例区示例路6号106室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例庚\",\"bdclx\":\"2\",\"dyje\":\"70\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-12\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001081号\",\"dykssj\":\"2016-04-12\",\"bdcdybh\":\"341802001005GB00562F00010001\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802001005GB00562F00010001\",\"dyrzjh\":\"000000199001010088\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"41JA2127CVOTY176\",\"nwslbh\":\"\",\"dyxmid\":\"04PA3023KROU074I\",\"cqmj\":\"117.7\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2020)宣城市不动产权第0005006号\",\"djsj\":\"2016-04-26\",\"zl\":\"示例区示例路7号107室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例辛\",\"bdclx\":\"2\",\"dyje\":\"50\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-04-25\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001704号\",\"dykssj\":\"2016-04-25\",\"bdcdybh\":\"341802005002GB00237F00010030\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802005002GB00237F00010030\",\"dyrzjh\":\"000000199001010099\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"04MB1651PHOU0714\",\"nwslbh\":\"\",\"dyxmid\":\"04SE29142OOU083G\",\"cqmj\":\"120.42\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"1\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2016)宣城市不动产权第0000367号\",\"djsj\":\"2016-05-01\",\"zl\":\"示例区示例路8号108室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例壬\",\"bdclx\":\"2\",\"dyje\":\"40\"},{\"tddymj\":\"\",\"dyfsmc\":\"一般抵押\",\"dyjssj\":\"2036-04-27\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001774号\",\"dykssj\":\"2016-04-27\",\"bdcdybh\":\"341802001015GB00051F00010008\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"1\",\"dysw\":\"\",\"bdcdyh\":\"341802001015GB00051F00010008\",\"dyrzjh\":\"000000199001010101\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"04MF3254GQOU08R6\",\"nwslbh\":\"\",\"dyxmid\":\"04TE4422K8OU072O\",\"cqmj\":\"106.84\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"1\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2016)宣城市不动产权第0000390号\",\"djsj\":\"2016-05-02\",\"zl\":\"示例区示例路9号109室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例癸\",\"bdclx\":\"2\",\"dyje\":\"39\"},{\"tddymj\":\"\",\"dyfsmc\":\"最高额抵押\",\"dyjssj\":\"2018-04-20\",\"bdcdjzmh\":\"皖(2016)宣城市不动产证明第0001871号\",\"dykssj\":\"2016-04-20\",\"bdcdybh\":\"341802002001GB00389F00010015\",\"dyqrzjh\":\"000000000000000（1-1）\",\"dyfsdm\":\"2\",\"dysw\":\"\",\"bdcdyh\":\"341802002001GB00389F00010015\",\"dyrzjh\":\"000000199001010112\",\"dyqr\":\"示例金融机构测试网点\",\"cqxmid\":\"546F3715NOOTH9XH\",\"nwslbh\":\"\",\"dyxmid\":\"053E0453DWOU037I\",\"cqmj\":\"87.09\",\"zgzqe\":\"\",\"tdzh\":\"\",\"zzbs\":\"\",\"qszt\":\"2\",\"dycs\":\"\",\"xzqdm\":\"\",\"bdclxmc\":\"土地和房屋\",\"cqzh\":\"皖(2021)宣城市不动产权第0015179号\",\"djsj\":\"2016-05-04\",\"zl\":\"示例区示例路10号110室\",\"dyywlx\":\"房屋（构筑物）抵押权登记\",\"dyr\":\"示例子\",\"bdclx\":\"2\",\"dyje\":\"100\"}],\"records\":\"3959\",\"pageSize\":\"10\",\"itemSize\":\"10\",\"page\":\"0\"}";
            }else{
                // The access token is appended directly to the configured address to form the
                // request URL.
                result = publicModelService.httpClientPost(JSON.toJSONString(queryParam),null,queryUrl+accessToken,jkgjz,null);
            }
            logger.info("5.7.27抵押查询台账查询接口出参：{}",result);
            // When the response is not JSON, resultMap stays as the empty map created at the
            // start.
            if(PublicUtil.isJson(result)){
                resultMap = (HashMap) JSON.parseObject(result,HashMap.class);
                //处理pageSize转int
                resultMap.put("pageSize",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("pageSize"))));
                resultMap.put("page",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("page"))));
                resultMap.put("totalNum",Integer.parseInt(CommonUtil.formatEmptyValue(resultMap.get("records"))));
                resultMap.remove("itemSize");
                // total is dropped. The row count the caller sees is totalNum, which is taken from
                // records.
                resultMap.remove("total");
                resultMap.remove("records");

                // Upper-casing the keys of every row is what makes all later lookups (DYQR, QSZT,
                // BDCLX and the rest) work. A lower-case key read after this line finds nothing.
                String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(resultMap.get("data")));
                List<HashMap> resultDataList = new ArrayList<>();
                if(PublicUtil.isJsonArray(newData)){
                    resultDataList = JSONArray.parseArray(newData,HashMap.class);
                }
                for(HashMap<String, Object> resultDataMap : resultDataList){
                    // The renamed copies are taken before the originals are removed further down.
                    // Moving the removals above these puts null into QLRMC, YWRMC and the other
                    // copies.
                    resultDataMap.put("QLRMC",resultDataMap.get("DYQR"));
                    resultDataMap.put("YWRMC",resultDataMap.get("DYR"));
                    resultDataMap.put("YWRZJH",resultDataMap.get("DYRZJH"));
                    resultDataMap.put("DYKSRQ",resultDataMap.get("DYKSSJ"));
                    resultDataMap.put("DYJSRQ",resultDataMap.get("DYJSSJ"));

                    String bdbzzqse = "";
                    // When register.dwdm is exactly 320900 the secured amount is built by the
                    // Yancheng variant; every other region uses the dj3.0 variant. Both read the
                    // upper-cased row keys, so this must stay after the key transform.
                    if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320900")){
                        bdbzzqse = DyjeFormatUtil.getBdbzzqseForYancheng(resultDataMap);
                    }else{
                        bdbzzqse = DyjeFormatUtil.getBdbzzqseForDj3(resultDataMap);
                    }
                    //same.dwdm.enum中配置的地区且为dj3.0时，直接按DYJE换算
                    if(StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0")){
                        bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
                    }
                    resultDataMap.put("BDBZZQSE",bdbzzqse);


                    resultDataMap.put("PROID",resultDataMap.get("CQXMID"));
                    resultDataMap.put("BDCQZH",resultDataMap.get("CQZH"));

                    // ZGZQE goes through the same yuan conversion as the override above.
                    resultDataMap.put("ZGZQE",TransformUtil.jeTransYuan(resultDataMap.get("ZGZQE")));
                    // This decodes the same qszt codes the request encodes above: 0 is 临时, 1 is
                    // 现势, 2 is 注销. Any other value leaves DYZT unset.
                    switch (CommonUtil.formatEmptyValue(resultDataMap.get("QSZT"))){
                        case "0":
                            resultDataMap.put("DYZT","临时");
                            break;
                        case "1":
                            resultDataMap.put("DYZT","现势");
                            break;
                        case "2":
                            resultDataMap.put("DYZT","注销");
                            break;
                        default:
                            break;
                    }
                    // Every row is stamped with the region code from the request, not with the
                    // row's own xzqdm. When the request had no region, this is the empty string.
                    resultDataMap.put("xzqydm",xzqydm);
                    resultDataMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                    //动态key转换 清除多余数据
                    resultDataMap.remove("DYQR");
                    resultDataMap.remove("DYR");
                    resultDataMap.remove("DYKSSJ");
                    resultDataMap.remove("DYJSSJ");
                    resultDataMap.remove("DYJE");//标定债权金额的字段名是BDBZZQSE
                    resultDataMap.remove("QSZT");
                    resultDataMap.remove("CQXMID");
                    // The name is looked up only when the type code is present and the interface
                    // left BDCLXMC blank. A name already supplied by the interface is kept.
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("BDCLX"))) && StringUtils.isBlank(CommonUtil.formatEmptyValue(resultDataMap.get("BDCLXMC")))){
                        resultDataMap.put("BDCLXMC",zdService.getRedisUtilsDictMcByDm("BDCLX",CommonUtil.formatEmptyValue(resultDataMap.get("BDCLX"))));
                    }

                }
                // The converted rows go out under rows, and the raw data list is removed. When
                // data was not a JSON array, rows is an empty list.
                resultMap.put("rows",resultDataList);
                resultMap.remove("data");
            }


        }

        return resultMap;
    }

}
