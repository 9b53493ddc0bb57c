/*
 * Looks up second-hand housing contracts for a person by name and ID number and turns each one
 * into a response entity with its parties. Configuration picks one of three sources for the reply:
 * a fixed sample reply, an HTTP POST to a configured URL, or a SOAP call. The JSON reply is then
 * read in one of two shapes, chosen again by whether that POST URL is set. Only contracts whose
 * qzcode passes DataTypeConversionUtils.hasSameElement against the requested cqzh are kept, and
 * each party's role and document label are mapped to codes. No state is kept between calls.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.ClfQlrInfo;
import cn.syvatec.estateplat.olcommon.entity.jyxt.ClfwqInfo;
import cn.syvatec.estateplat.olcommon.entity.jyxt.GetClfHtinfoResult;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spfxshtxx.GetClfHtLsinfoResult;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.impl.QueryServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.QueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.CallWebServiceUtil;
import cn.syvatec.estateplat.olcommon.util.DataTypeConversionUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HaQueryThirdSystemServiceImpl implements QueryThirdSystemService {

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    private static final Logger logger = LoggerFactory.getLogger(QueryServiceImpl.class);

    /**
     * Reads cqzh, qlrmc and qlrzjh from the input map through CommonUtil.formatEmptyValue. qlrmc
     * and qlrzjh are sent as the name and pid request parameters, while cqzh is used only
     * afterwards to filter the returned contracts. When the reply is not JSON or no contract
     * matches, the method returns the empty list built below rather than null.
     */
    @Override
    public List<ResponseDwHtxxDataEntity> getClfinfoBynameAndPid(Map map) {
        String cqzh = CommonUtil.formatEmptyValue(map.get("cqzh"));
        HashMap<String, String> params = new HashMap<>();
        params.put("name", CommonUtil.formatEmptyValue(map.get("qlrmc")));
        params.put("pid", CommonUtil.formatEmptyValue(map.get("qlrzjh")));
        // Default endpoint, used by the SOAP branch; the POST branch replaces it with its own
        // property.
        String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.bahtxx.clf.ha.url"));
        String namespace = "http://tempuri.org/";
        String htxxJson;
        // When whole.test.data is exactly "true", a fixed sample reply is used and no remote
        // system is called; this check comes first, so it takes precedence over both endpoints.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            htxxJson = "{\"msg\":\"交易成功\",\"code\":\"0000\",\"results\":[{\"clfwqInfo\":{\"totalPrice\":546000.0,\"caseId\":\"2522021102900164\",\"batchDate\":\"2021-10-29T08:12:40.000+0000\",\"location\":\"示例路1幢01室\",\"qzCode\":\"L201426294\",\"buildArea\":127.24},\"clfqlrInfo\":[{\"personalId\":\"110101199001010011\",\"dhhm\":\"13800000001\",\"qltype\":\"1\",\"pid\":\"居民身份证\",\"buyer\":\"张三\"},{\"personalId\":\"110101199001010022\",\"dhhm\":\"13800000002\",\"qltype\":\"2\",\"pid\":\"居民身份证\",\"buyer\":\"李四\"}]}]}";
        } else if (StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.bahtxx.clfinfobyid.ls.url"))){
            // A non-blank POST URL selects the HTTP branch: the two parameters are sent as a JSON
            // body with keys name and pid, and the URL is trimmed before use.
            queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.bahtxx.clfinfobyid.ls.url"));
            htxxJson = publicModelService.httpClientPost(JSON.toJSONString(params),null,queryUrl.trim(), null, null);
            logger.info("涟水存量房htxxJson==="+htxxJson);
        } else {
            // Otherwise the SOAP operation GetClfinfoBynameAndPid is called in the tempuri.org
            // namespace with the same name and pid parameters.
            htxxJson = CallWebServiceUtil.callWebservice(queryUrl, namespace, "GetClfinfoBynameAndPid", params);
        }
        List<ResponseDwHtxxDataEntity> list = new ArrayList<>();
        // A reply that fails the JSON check skips all parsing, so the method returns the empty
        // list.
        if (PublicUtil.isJson(htxxJson)) {
            //存量房新涟水
            if (StringUtils.isNotBlank(AppConfig.getProperty("wwsq.query.bahtxx.clfinfobyid.ls.url"))){
                // The shape is chosen by the same property as the fetch, not by which branch
                // produced the reply, so the sample reply is read with the flat shape below unless
                // the POST URL is also set.
                Map resultMap = PublicUtil.getBeanByJsonObj(htxxJson, Map.class);
                logger.info("涟水存量房resultMap==="+ JSON.toJSONString(resultMap));
                // Each entry of "results" carries its own contract and its own party list, so no
                // caseid matching is needed here. A missing "results" key yields an empty list.
                List<GetClfHtLsinfoResult> results = resultMap.get("results") == null ? new ArrayList<>() : JSONArray.parseArray(resultMap.get("results").toString(), GetClfHtLsinfoResult.class);
                for (GetClfHtLsinfoResult result : results) {
                    ClfwqInfo clfwqInfo = result.getClfwqinfo();
                    List<ClfQlrInfo> clfQlrInfos = result.getClfqlrinfo();
                    logger.info("涟水存量房clfwqInfo==="+JSON.toJSONString(clfwqInfo));
                    logger.info("涟水存量房clfQlrInfo==="+JSON.toJSONString(clfQlrInfos));

                    // A contract whose qzcode fails hasSameElement against the requested cqzh is
                    // dropped; each contract that passes becomes one response entity.
                    if (DataTypeConversionUtils.hasSameElement(cqzh, clfwqInfo.getQzcode())) {
                        ResponseDwHtxxDataEntity htxxDataEntity = new ResponseDwHtxxDataEntity();
                        // The case id fills both bah and bahth.
                        htxxDataEntity.setBah(clfwqInfo.getCaseid());
                        htxxDataEntity.setBahth(clfwqInfo.getCaseid());
                        htxxDataEntity.setHtqdrq(clfwqInfo.getBatchdate());
                        htxxDataEntity.setJyjg(clfwqInfo.getTotalprice());
                        htxxDataEntity.setZl(clfwqInfo.getLocation());
                        htxxDataEntity.setJzmj(clfwqInfo.getBuildarea());
                        htxxDataEntity.setYt(clfwqInfo.getUsage());
                        htxxDataEntity.setFwjg(clfwqInfo.getStructure());
                        htxxDataEntity.setCqzh(clfwqInfo.getQzcode());

                        List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();

                        for (ClfQlrInfo clfQlrInfo : clfQlrInfos) {

                            RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                            // Name, ID number and phone are copied as given; gxrmc takes the buyer
                            // field whatever the party's role is.
                            gxrxxEntity.setGxrmc(clfQlrInfo.getBuyer());
                            gxrxxEntity.setGxrzjh(clfQlrInfo.getPersonalid());
                            gxrxxEntity.setGxrlxdh(clfQlrInfo.getDhhm());
                            // 义务人 ：ywr 、 权利人： qlr
                            if (StringUtils.equals("1", clfQlrInfo.getQltype())) {
                                gxrxxEntity.setGxrlx("ywr");
                            }else if (StringUtils.equals("2", clfQlrInfo.getQltype())) {
                                gxrxxEntity.setGxrlx("qlr");
                            }
                            // The pid field carries the document label and is matched exactly, so
                            // "护照" gives "3". A null pid becomes "" through defaultString and,
                            // like any unlisted label, gives "99".
                            switch (StringUtils.defaultString(clfQlrInfo.getPid())) {
                                case "身份证":
                                    // 身份证
                                    gxrxxEntity.setGxrsfzjzl("1");
                                    break;
                                case "港澳台身份证":
                                    // 港澳台身份证
                                    gxrxxEntity.setGxrsfzjzl("2");
                                    break;
                                case "护照":
                                    // 国际护照
                                    gxrxxEntity.setGxrsfzjzl("3");
                                    break;
                                case "户口簿":
                                    // 户口簿
                                    gxrxxEntity.setGxrsfzjzl("4");
                                    break;
                                case "军官证（士兵证）":
                                    // 军官证（士兵证）
                                    gxrxxEntity.setGxrsfzjzl("5");
                                    break;
                                case "组织机构代码":
                                    // 机构代码
                                    gxrxxEntity.setGxrsfzjzl("6");
                                    break;
                                case "营业执照":
                                    // 营业执照
                                    gxrxxEntity.setGxrsfzjzl("7");
                                    break;
                                default:
                                    // 其它证件
                                    gxrxxEntity.setGxrsfzjzl("99");
                                    break;
                            }
                            gxrxxList.add(gxrxxEntity);
                        }
                        // The party list is attached even when empty, so every contract that
                        // passes the filter appears in the result.
                        htxxDataEntity.setGxrxx(gxrxxList);
                        list.add(htxxDataEntity);
                    }

                }
            }else {
                // Flat shape: one list of contracts and one list of parties covering all cases,
                // linked only by caseid.
                GetClfHtinfoResult htxx = JSON.parseObject(htxxJson, GetClfHtinfoResult.class);
                List<ClfwqInfo> clfwqInfoList = htxx.getClfwqinfo();
                List<ClfQlrInfo> qlrInfoList = htxx.getClfqlrinfo();

                for (ClfwqInfo clfwqInfo : clfwqInfoList) {
                    // 根据权证号筛选
                    if (DataTypeConversionUtils.hasSameElement(cqzh, clfwqInfo.getQzcode())) {
                        ResponseDwHtxxDataEntity htxxDataEntity = new ResponseDwHtxxDataEntity();
                        htxxDataEntity.setBah(clfwqInfo.getCaseid());
                        htxxDataEntity.setBahth(clfwqInfo.getCaseid());
                        htxxDataEntity.setHtqdrq(clfwqInfo.getBatchdate());
                        htxxDataEntity.setJyjg(clfwqInfo.getTotalprice());
                        htxxDataEntity.setZl(clfwqInfo.getLocation());
                        htxxDataEntity.setJzmj(clfwqInfo.getBuildarea());
                        htxxDataEntity.setYt(clfwqInfo.getUsage());
                        htxxDataEntity.setFwjg(clfwqInfo.getStructure());
                        htxxDataEntity.setCqzh(clfwqInfo.getQzcode());

                        List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
                        // Each matched party is removed from qlrInfoList, so a party is never
                        // attached twice and later contracts scan a shorter list.
                        for (Iterator<ClfQlrInfo> iterator = qlrInfoList.iterator(); iterator.hasNext(); ) {
                            ClfQlrInfo clfQlrInfo = iterator.next();
                            // 根据案件编号筛选
                            if (StringUtils.isNotBlank(clfwqInfo.getCaseid()) && StringUtils.isNotBlank(clfQlrInfo.getCaseid()) && StringUtils.equals(clfwqInfo.getCaseid(), clfQlrInfo.getCaseid())) {
                                RequestInitSqxxGxrxxEntity gxrxxEntity = new RequestInitSqxxGxrxxEntity();
                                gxrxxEntity.setGxrmc(clfQlrInfo.getBuyer());
                                gxrxxEntity.setGxrzjh(clfQlrInfo.getPersonalid());
                                gxrxxEntity.setGxrlxdh(clfQlrInfo.getDhhm());
                                // 义务人 ：ywr 、 权利人： qlr
                                if (StringUtils.equals("1", clfQlrInfo.getQltype())) {
                                    gxrxxEntity.setGxrlx("ywr");
                                }else if (StringUtils.equals("2", clfQlrInfo.getQltype())) {
                                    gxrxxEntity.setGxrlx("qlr");
                                }
                                // Same exact-label mapping as the nested branch; a null or
                                // unlisted label gives "99".
                                switch (StringUtils.defaultString(clfQlrInfo.getPid())) {
                                    case "身份证":
                                        // 身份证
                                        gxrxxEntity.setGxrsfzjzl("1");
                                        break;
                                    case "港澳台身份证":
                                        // 港澳台身份证
                                        gxrxxEntity.setGxrsfzjzl("2");
                                        break;
                                    case "护照":
                                        // 国际护照
                                        gxrxxEntity.setGxrsfzjzl("3");
                                        break;
                                    case "户口簿":
                                        // 户口簿
                                        gxrxxEntity.setGxrsfzjzl("4");
                                        break;
                                    case "军官证（士兵证）":
                                        // 军官证（士兵证）
                                        gxrxxEntity.setGxrsfzjzl("5");
                                        break;
                                    case "组织机构代码":
                                        // 机构代码
                                        gxrxxEntity.setGxrsfzjzl("6");
                                        break;
                                    case "营业执照":
                                        // 营业执照
                                        gxrxxEntity.setGxrsfzjzl("7");
                                        break;
                                    default:
                                        // 其它证件
                                        gxrxxEntity.setGxrsfzjzl("99");
                                        break;
                                }
                                gxrxxList.add(gxrxxEntity);
                                // Removing through the iterator keeps the loop valid while
                                // shrinking the shared party list.
                                iterator.remove();
                            }
                        }
                        htxxDataEntity.setGxrxx(gxrxxList);
                        list.add(htxxDataEntity);
                    }

                }
            }

        }
        // Logs the final list for both shapes before returning it.
        logger.info("涟水存量房list==="+JSON.toJSONString(list));
        return list;
    }

}
