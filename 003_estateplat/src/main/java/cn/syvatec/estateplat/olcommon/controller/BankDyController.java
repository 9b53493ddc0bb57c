/*
 * Serves the bank mortgage HTTP endpoints under /api/v2/bankDy. They cover property-certificate
 * lookups for registering and cancelling mortgages, checks on whether proof numbers already have
 * applications, paged mortgage searches, PDF output of search results, and pass-through queries
 * and saves handled by BankDyService. Each handler turns the data part of RequestMainEntity into a
 * bean or map with PublicUtil, applies rules that set a string result code, calls one or more
 * services and wraps code and data in a ResponseMainEntity. Many branches depend on AppConfig
 * properties and Constants.register_dwdm, so one request can be validated or routed differently
 * per deployment. Besides the injected services, the only shared state touched is Redis, where
 * bdcqzmhByPage stores its search criteria.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.aop.log.LogAspect;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.DyQlrEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyScCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ResponeDyZxCxCqxxMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestScDyZxCxCqzEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseCqzxxFy;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankRemoteService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYySfdService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfQyjbxxcxServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "BankDyModel", description = "银行抵押模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class BankDyController {
    private static final String REGEX_CHINESE = "[\u4e00-\u9fa5]";

    @Autowired
    UserService userService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDzService organizeDzService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    BankRemoteService bankRemoteService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    JkglModelService jkglModelService;
    /**
     * Used only by queryZrzkAndQlzk, which writes its log entry explicitly through saveLog after a
     * successful query.
     */
    @Autowired
    LogAspect logAspect;
    /**
     * Used only by bdcqzmhByPage, which stores each search's criteria under a generated id.
     */
    @Autowired
    RedisUtils redisUtils;
    /**
     * Used only by saveSfd; the other save endpoints go through bankDyService.
     */
    @Autowired
    GxYySfdService gxYySfdService;
    /**
     * Renders the query results of the two bdcDhcx PDF endpoints; its last argument is false for
     * the inline variant and true for the download variant.
     */
    @Autowired
    PdfPrintService pdfPrintService;

    Logger logger = Logger.getLogger(BankDyController.class);

    /**
     * Looks up property-right certificates for a mortgage registration. It validates the search
     * fields, fills the mortgagor from the logged-in user where allowed, picks a region code,
     * calls bankDyService.queryBdcqz and post-processes each returned record. The same data is
     * read twice: once as a typed bean for the fields, and once as a raw Map so that the sqlx key
     * can be checked.
     */
    @RequestMapping("/v2/bankDy/queryBdcqzDy")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600012", czlxmc = "查询不动产权抵押信息")
    @ApiOperation(value = "根据产权证号、权利人名称、权利人证件号、坐落查询不动产权信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST", notes = "查询不动产权信息接口v2版")
    public ResponseMainEntity queryBdcqzDy(@RequestBody RequestMainEntity requestData,
                                           @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"cqzh\":\"产权证号（至少6位，模糊查询）\",\"dyr\":\"抵押人（房屋权利人）\",\"dyrzjh\":\"抵押人证件号（房屋权利人证件号码）\",\"zl\":\"房屋坐落（模糊查询）\"}}",
                                                   value = "出参：") String cs) {
        String code = "0000";
        RequestScDyCxCqzEntity param = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestScDyCxCqzEntity.class);
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // When the whole.test.data property is the string "true", the handler returns the fixed
        // JSON below, parsed into ResponeDyCqxxEntity objects with code 0000. In that case it
        // skips all validation, the user lookup and the service call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            List<ResponeDyCqxxEntity> data = null;
            String test = "{\n" +
                    "    \"head\":{\n" +
                    "        \"msg\":\"成功\",\n" +
                    "        \"returncode\":\"0000\",\n" +
                    "        \"statusCode\":\"0000\"\n" +
                    "    },\n" +
                    "    \"data\":[\n" +
                    "        {\n" +
                    "            \"tddymj\":1297.89,\n" +
                    "            \"tdftmj\":100,\n" +
                    "            \"tdqljssj\":\"2066-04-29\",\n" +
                    "            \"tdsyjsqx\":\"2066-04-29\",\n" +
                    "            \"ghyt\":\"21\",\n" +
                    "            \"ROWNUM_\":1,\n" +
                    "            \"qllx\":4,\n" +
                    "            \"bdcdybh\":\"01861499\",\n" +
                    "            \"bdcdyh\":\"320703207004GB00405F00010001\",\n" +
                    "            \"bdclxdm\":2,\n" +
                    "            \"mj\":3395.09,\n" +
                    "            \"dyzt\":1,\n" +
                    "            \"zdqlxzmc\":\"出让\",\n" +
                    "            \"fwxz\":\"12\",\n" +
                    "            \"zdytdm\":\"061\",\n" +
                    "            \"ghytmc\":\"工业\",\n" +
                    "            \"fwjgmc\":\"钢筋混凝土结构\",\n" +
                    "            \"qlxz\":\"出让\",\n" +
                    "            \"zdzhqlxz\":\"出让\",\n" +
                    "            \"xzqdm\":\"320700\",\n" +
                    "            \"zdqlxzdm\":102,\n" +
                    "            \"bdclxmc\":\"土地和房屋\",\n" +
                    "            \"cqzh\":\"苏(2022)连云港市不动产权第0001969号\",\n" +
                    "            \"zl\":\"示例区示例路1号\",\n" +
                    "            \"djsj\":\"2022-01-10 16:32:50\",\n" +
                    "            \"zsxmid\":\"615G4513BDR6912F\",\n" +
                    "            \"zdytmc\":\"工业用地\",\n" +
                    "            \"cfzt\":1,\n" +
                    "            \"tdqlqssj\":\"2016-04-29\",\n" +
                    "            \"tdsyksqx\":\"2066-04-29\",\n" +
                    "            \"qlr\":[\n" +
                    "                {\n" +
                    "                    \"qlrzjzl\":\"营业执照\",\n" +
                    "                    \"cqzh\":\"苏(2022)连云港市不动产权第0001969号\",\n" +
                    "                    \"qlrmc\":\"示例单位甲\",\n" +
                    "                    \"qlrzjh\":\"000000000000000000\",\n" +
                    "                    \"gyfs\":\"单独所有\"\n" +
                    "                }\n" +
                    "            ],\n" +
                    "            \"gltdzxx\":[\n" +
                    "                {\n" +
                    "                    \"tddymj\":1297.89,\n" +
                    "                    \"tdftmj\":100,\n" +
                    "                    \"tdqljssj\":\"2066-04-29\",\n" +
                    "                    \"zdqlxzdm\":102,\n" +
                    "                    \"tdqlqssj\":\"2016-04-29\"\n" +
                    "                }\n" +
                    "            ],\n" +
                    "            \"fwxzmc\":\"自建房\",\n" +
                    "            \"tdsyqmj\":\"94007.0\",\n" +
                    "            \"bdclx\":2,\n" +
                    "            \"jyjg\":\"0\",\n" +
                    "            \"fwjg\":\"3\",\n" +
                    "            \"zsly\":3\n" +
                    "        }\n" +
                    "    ]\n" +
                    "}";
            JSONObject object = JSONObject.parseObject(test);

            // Only the data array is converted; the head of the fixed JSON is ignored and the code
            // stays 0000.
            data = JSON.parseArray(object.getJSONArray("data").toString(), ResponeDyCqxxEntity.class);
            return new ResponseMainEntity(code, data);
        }
        // flag is true when same.dwdm.enum.ah is blank or does not contain
        // Constants.register_dwdm. Example: with the property "A,B" and register_dwdm "B", flag is
        // false and the generic required-field check below is skipped. The check uses a substring
        // match, so a code that is part of a longer listed code also counts as contained.
        boolean flag = StringUtils.isBlank(AppConfig.getProperty("same.dwdm.enum.ah")) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && !AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm));
        // The request type 2000420 has its own rule: the certificate number is required unless the
        // register.dwdm property occurs in same.dwdm.enum.nmg. StringUtils.indexOf returns -1 when
        // either value is null, so if the nmg list is unset, a blank cqzh gives 0001.
        if (params.get("sqlx") != null && "2000420".equals(params.get("sqlx"))) {
            if (StringUtils.isBlank(param.getCqzh()) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.nmg"), AppConfig.getProperty("register.dwdm")) < 0) {
                code = "0001";
            }
        } else if (flag) {
            // flag1 holds when the certificate number (both cqzh and cqzhjc) or the mortgagor name
            // is missing, and xmid and dyrzjh are both blank as well. Example: cqzh "X", dyr
            // blank, xmid blank, dyrzjh blank gives true. Supplying dyrzjh alone makes it false
            // and lets the query run.
            boolean flag1 = (StringUtils.isBlank(param.getCqzh()) && StringUtils.isBlank(param.getCqzhjc()) || StringUtils.isBlank(param.getDyr())) && StringUtils.isBlank(param.getXmid()) && StringUtils.isBlank(param.getDyrzjh());
            if (flag1) {
                // flag1 already requires a blank xmid, so inside this branch the code becomes
                // 0001.
                if (StringUtils.isBlank(param.getXmid())) {
                    code = "0001";
                } else if (StringUtils.isBlank(param.getCqzh()) && StringUtils.isBlank(param.getCqzhjc())) {
                    code = "0052";
                } else if (StringUtils.isBlank(param.getDyr())) {
                    code = "2003";
                }
            }

        }

        // For role 2, a blank mortgagor is filled with the logged-in user's real name and ID
        // number. When both exist, the code is reset to 0000, so this step overrides any 0001 set
        // by the checks above. If the user lacks either value, the earlier code stands.
        if (StringUtils.isBlank(param.getDyr()) && 2 == requestData.getHead().getRole()) {
            User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                param.setDyr(user.getRealName());
                param.setDyrzjh(user.getUserZjid());
                code = "0000";
            }
        }
        // The region code is taken from the request head first, then from the data, and finally
        // from Constants.register_dwdm. The chosen value is written back into param so that the
        // service sees it.
        String xzqydm = requestData.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = param.getXzqydm();
        }
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;//默认值
        }
        param.setXzqydm(xzqydm);
        try {
            // The service is called only when every check left the code at 0000. Any other code
            // falls through to the final return with null data.
            if (StringUtils.equals("0000", code)) {
                ResponeDyScCxCqxxMainEntity result = bankDyService.queryBdcqz(param);
                logger.info("ResponeDyScCxCqxxMainEntity====" + JSON.toJSONString(result));
                final String cqxxXzxx = AppConfig.getProperty("CQXX_XZXX");
                // A null service result keeps the code 0000 but leaves data null, and the null
                // check below turns that into 2001. Otherwise the remote head's return code
                // becomes the response code as it is.
                code = result == null ? code : result.getHead().getReturncode();
                List<ResponeDyCqxxEntity> data = result == null ? null : result.getData();
                // When the CQXX_XZXX property is "true" and the remote call succeeded, the list is
                // replaced by the output of getDyCqzxxXzql before the dates are processed.
                if (StringUtils.equals(code, "0000") && StringUtils.equals(cqxxXzxx, "true")) {
                    data = bankDyService.getDyCqzxxXzql(data);
                }
                if (data == null) {
                    code = "2001";
                } else {
                    for (ResponeDyCqxxEntity cqxx : data) {
                        // Rewrites both land-use term fields of each record in place through
                        // PdfQyjbxxcxServiceImpl.stampToDate before returning them.
                        cqxx.setTdsyjsqx(PdfQyjbxxcxServiceImpl.stampToDate(cqxx.getTdsyjsqx()));
                        cqxx.setTdsyksqx(PdfQyjbxxcxServiceImpl.stampToDate(cqxx.getTdsyksqx()));
                    }
                }

                return new ResponseMainEntity(code, data);
            }
        } catch (Exception e) {
            // Any exception from the service or the post-processing is logged and reported as 0005
            // with null data.
            logger.error("queryBdcqzDy error:", e);
            code = "0005";
        }


        return new ResponseMainEntity(code, null);

    }

    /**
     * Looks up mortgage proofs so they can be cancelled. It resolves which mortgagee (dyqr) the
     * caller may query from their role and organization, can expand one request into one request
     * per organization alias, and sends them all in a single bankDyService.queryBdcqzDyZx call.
     * Errors in the resolution step leave a non-0000 code, and the remote call is then skipped.
     */
    @RequestMapping("/v2/bankDy/queryBdcqzDyZx")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "抵押注销查询不动产权信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST", notes = "查询不动产权信息接口v2版")
    public ResponseMainEntity queryBdcqzDyZx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        // With whole.test.data set to "true", the fixed JSON below is parsed into
        // ResponeDyZxCqxxEntity objects and returned with 0000, before the request is even parsed.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            List<ResponeDyZxCqxxEntity> data = null;
            String arr = "{\"data\":[{\"bdcdjzmh\":\"黑(2017)大庆市不动产证明第0026742号\",\"bdcdybh\":\"\",\"bdcdyh\":\"230603009008GB00276F00010039\",\"bdclx\":\"200\",\"bdclxmc\":\"土地、房屋\",\"bzdm\":\"\",\"bzmc\":\"\",\"dbfw\":\"\",\"dyfs\":\"1\",\"dyfsmc\":\"一般抵押\",\"dyfw\":\"\",\"dyje\":\"270000.00\",\"dyjssj\":\"2027-09-21\",\"dykssj\":\"2017-09-21\",\"dyqlr\":[{\"fddbrhfzr\":\"\",\"fddbrhfzrdh\":\"\",\"fddbrhfzrsfzjzl\":\"\",\"fddbrhfzrzjh\":\"\",\"gxrdlrlxdh\":\"\",\"gyfs\":\"0\",\"gyfsdm\":\"\",\"gyfsmc\":\"单独所有\",\"qlbl\":\"\",\"qlrdlrList\":[],\"qlrdlrlxdh\":\"\",\"qlrdlrmc\":\"张三\",\"qlrdlrzjh\":\"\",\"qlrdlrzjmc\":\"\",\"qlrdlrzjzl\":\"\",\"qlrfddbr\":\"\",\"qlrfddbrlxdh\":\"\",\"qlrfddbrmc\":\"\",\"qlrfddbrzjh\":\"\",\"qlrfddbrzjzl\":\"\",\"qlrfddbrzjzlmc\":\"\",\"qlrlxdh\":\"0000000\",\"qlrmc\":\"示例金融机构甲\",\"qlrtxdz\":\"\",\"qlryb\":\"\",\"qlrzjh\":\"000000000000000000\",\"qlrzjmc\":\"营业执照\",\"qlrzjzl\":\"7\",\"qlrzldm\":\"\",\"qlrzlmc\":\"7\",\"sfyj\":\"\"}],\"dywjz\":\"\",\"fczh\":\"黑(2017)大庆市不动产权第0054065号\",\"fj\":\"原房产证号：DQ072821\\n庆房他龙凤区字第2017027360号\",\"fjh\":\"\",\"fwjg\":\"\",\"fwjgmc\":\"\",\"fwlx\":\"\",\"fwlxmc\":\"\",\"fwxz\":\"\",\"fwxzmc\":\"\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"iszzzs\":\"\",\"jzmj\":\"108.97\",\"mj\":\"\",\"qlqtzk\":\"\",\"qlr\":[{\"cqzh\":\"黑(2017)大庆市不动产权第0054065号\",\"djsj\":\"\",\"dyrdlr\":\"\",\"dyrdlrlxdh\":\"\",\"dyrdlrzjh\":\"\",\"dyrdlrzjzldm\":\"\",\"dyrdlrzjzlmc\":\"\",\"dyrfddbr\":\"\",\"dyrfddbrlxdh\":\"13800000000\",\"dyrfddbrzjh\":\"\",\"dyrfddbrzjzl\":\"\",\"dyrfddbrzjzlmc\":\"\",\"dyrtxdz\":\"示例省示例市示例路1号\",\"gybl\":\"\",\"gyfs\":\"0\",\"gyfsMc\":\"单独所有\",\"gyfsmc\":\"\",\"qlbl\":\"\",\"qlrdlr\":\"\",\"qlrdlrlxdh\":\"\",\"qlrdlrzjh\":\"\",\"qlrdlrzjzl\":\"\",\"qlrlxdh\":\"13900000000\",\"qlrmc\":\"李四\",\"qlrtxdz\":\"\",\"qlryb\":\"\",\"qlrzjh\":\"000000000000000000\",\"qlrzjmc\":\"身份证\",\"qlrzjzl\":\"1\",\"qlrzldm\":\"\",\"qlrzlmc\":\"\",\"sxh\":\"\"}],\"qxdm\":\"\",\"qxmc\":\"\",\"responseCqzxxFyList\":[],\"roomid\":\"\",\"sfjzdyqjdywzrdm\":\"\",\"sfjzdyqjdywzrmc\":\"\",\"szc\":\"\",\"tnjzmj\":\"\",\"xzjddm\":\"\",\"xzjdmc\":\"\",\"xzqdm\":\"\",\"xzqhszdm\":\"\",\"xzqydm\":\"230600\",\"xzqymc\":\"大庆市\",\"xzxx\":null,\"zcs\":\"\",\"zdmj\":\"637.3\",\"zdqlxz\":\"\",\"zdqlxzdm\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"\",\"zdytmc\":\"城镇住宅用地\",\"zdzhmj\":\"\",\"zgzqe\":\"\",\"zl\":\"示例区示例路2号\",\"zmly\":\"2\",\"zmqlhsx\":\"\",\"zmxmid\":\"19TA47284EWWY8LO\",\"zsdycs\":\"\",\"zsxmid\":\"\",\"zwr\":[]}],\"head\":{\"access_token\":\"\",\"code\":\"0000\",\"msg\":\"成功\",\"orgid\":\"\",\"regionCode\":\"\",\"sign\":\"48F902C00D478242A5679E54DB6B2D01\",\"statusCode\":\"0000\"}}";
            JSONObject object = JSONObject.parseObject(arr);
            data = JSON.parseArray(object.getJSONArray("data").toString(), ResponeDyZxCqxxEntity.class);
            code = "0000";
            return new ResponseMainEntity(code, data);
        }
        RequestScDyZxCxCqzEntity param = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestScDyZxCxCqzEntity.class);
        // A request whose data cannot be converted into the bean is rejected with 0001 before any
        // lookup.
        if (param == null) {
            return new ResponseMainEntity("0001", null);
        }
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // Deployments whose register code is listed in same.dwdm.enum.nmg always query their own
        // region, whatever xzqdm the client sent.
        if(StringUtils.isNotBlank(sameDwdmNmg) && sameDwdmNmg.contains(Constants.register_dwdm)){
            param.setXzqdm(Constants.register_dwdm);
        }
        logger.info("/v2/bankDy/queryBdcqzDyZx查询参数：" + JSON.toJSONString(param));
        // The login user and organization are loaded up front, because the mortgagee resolution
        // below needs them for institution roles.
        UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());

        // Mortgagee resolution runs when no request type is given, or in the 320400 deployment
        // whatever the type. With a type elsewhere, only the sqlx rule in the else branch applies,
        // and dyqr stays as the client sent it.
        if (param == null || StringUtils.isBlank(param.getSqlx()) || StringUtils.equals(Constants.register_dwdm, "320400")) {
            // A client-supplied organization name is turned into an orgId when a matching
            // organization exists. An unknown name leaves orgId as it was.
            if (StringUtils.isNotBlank(param.getOrgMc())) {
                GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgName(param.getOrgMc());
                if (gxYyOrganize != null) {
                    param.setOrgId(gxYyOrganize.getOrgId());
                }
            }
            // Roles 2, 3 and 15 skip the organization rules entirely, so the client's own dyqr is
            // used. Every other role must belong to an organization.
            if (requestData.getHead().getRole() == 2 || 3 == requestData.getHead().getRole() || 15 == requestData.getHead().getRole()) {
                /*个人用户*/
            } else {
                /*机构用户*/
                if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())) {
                    // With no target orgId, the mortgagee defaults to the user's own organization
                    // name. With an orgId equal to the user's own, that name is used too.
                    if (StringUtils.isNotBlank(param.getOrgId())) {
                        if (StringUtils.equals(userAndOrg.getOrgId(), param.getOrgId())) {
                            param.setDyqr(userAndOrg.getOrganizeName());
                        } else {
                            GxYyOrganize organize = organizeService.selectOrganizeByOrgId(param.getOrgId());
                            // A different target organization is accepted when its parent is the
                            // user's organization, or for role 8 whenever the organization exists.
                            // The && binds tighter than ||, so role 8 does not need the parent
                            // match.
                            boolean flag = organize != null && (StringUtils.isNotBlank(organize.getParentOrgId()) && StringUtils.equals(userAndOrg.getOrgId(), organize.getParentOrgId()) || requestData.getHead().getRole() == 8);
                            if (flag){
                                param.setDyqr(organize.getOrgName());
                            }else if (StringUtils.equals(Constants.register_dwdm, "230600") && organize != null&&
                                    userAndOrg.getOrganize() !=null && StringUtils.isNotBlank(organize.getOrgId()) && StringUtils.equals(userAndOrg.getOrganize().getParentOrgId(),organize.getOrgId())){
                                // 所查机构为当前用户机构的父级机构
                                param.setDyqr(organize.getOrgName());
                            }else if (organize != null && StringUtils.equals(Constants.register_dwdm,"320600")){
                                // In the 320600 deployment, any existing target organization is
                                // accepted. Reaching the final else (for example, an unrelated
                                // organization elsewhere) yields 0035.
                                param.setDyqr(organize.getOrgName());
                            }else {
                                code = "0035";
                            }
                        }
                    } else {
                        /*默认用户所在机构*/
                        param.setDyqr(userAndOrg.getOrganizeName());
                    }
                } else {
                    // An institution user whose login has no organization id gets 0044 and no
                    // query.
                    code = "0044";
                }
            }
        } else {
            //申请类型所属用户类型为66时清空申请类型
            Sqlx sqlx = sqlxService.getSqlxByDm(param.getSqlx());
            // A request type whose ssyhlx is "66" is cleared to an empty string before the query.
            // Any other type is sent unchanged.
            if (sqlx != null && sqlx.getSsyhlx().equals("66")) {
                code = "0000";
                param.setSqlx("");
            }
        }

        try {
            List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntityArrayList = new ArrayList<>();
            if (StringUtils.equals("0000", code)) {
                // With wwsq.query.dyxx.url.list set to "true" and an orgId present, one request is
                // built per alias row of that organization. Each copy's mortgagee is the trimmed
                // alias name and its orgId is null. Only the fields copied below carry over, so
                // sqlx, orgMc and the other fields of param are not sent on these copies.
                if (StringUtils.equals("true", AppConfig.getProperty("wwsq.query.dyxx.url.list")) && StringUtils.isNotBlank(param.getOrgId())) {
                    List<GxYyOrganizeDz> gxYyOrganizeDzs = organizeDzService.selectOrganizeDzList(param.getOrgId());
                    if (CollectionUtils.isNotEmpty(gxYyOrganizeDzs)) {
                        for (GxYyOrganizeDz gxYyOrganizeDz : gxYyOrganizeDzs) {
                            RequestScDyZxCxCqzEntity requestScDyZxCxCqzEntity = new RequestScDyZxCxCqzEntity();
                            requestScDyZxCxCqzEntity.setBdcdjzmh(param.getBdcdjzmh());
                            requestScDyZxCxCqzEntity.setOrgId(null);
                            requestScDyZxCxCqzEntity.setDyqr(gxYyOrganizeDz.getOrgNameDz().trim());
                            requestScDyZxCxCqzEntity.setBdcdjzmhjc(param.getBdcdjzmhjc());
                            requestScDyZxCxCqzEntity.setXzqdm(param.getXzqdm());
                            requestScDyZxCxCqzEntity.setDyrmcjq(param.getDyrmcjq());
                            requestScDyZxCxCqzEntity.setDyrzjhjq(param.getDyrzjhjq());
                            requestScDyZxCxCqzEntity.setZl(param.getZl());
                            requestScDyZxCxCqzEntityArrayList.add(requestScDyZxCxCqzEntity);
                        }
                    } else {
                        // An organization without alias rows falls back to the single original
                        // request.
                        requestScDyZxCxCqzEntityArrayList.add(param);
                    }

                } else {
                    requestScDyZxCxCqzEntityArrayList.add(param);
                }
                // Unlike queryBdcqzDy, the region in the data takes precedence here. Example: head
                // "A" with data "B" gives "B"; head "A" with blank data gives "A"; both blank
                // gives Constants.register_dwdm.
                String xzqydm = requestData.getHead().getXzqydm();
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = Constants.register_dwdm;//默认值
                }
                if(StringUtils.isNotBlank(param.getXzqydm())){
                    xzqydm = param.getXzqydm();
                }
                String jkgjz = "wwsq.query.dyxx.url";
                // The remote endpoint is configured per region under the key wwsq.query.dyxx.url,
                // and the resolved JkglModel is passed along with the request list.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                ResponeDyZxCxCqxxMainEntity result = bankDyService.queryBdcqzDyZx(requestScDyZxCxCqzEntityArrayList,jkglModel);
                final String cqxxXzxx = AppConfig.getProperty("CQXX_XZXX");
                // Same rule as in queryBdcqzDy: a null result keeps 0000 with null data. When the
                // code is 0000 and CQXX_XZXX is "true", getBdcqzDyZxXzql post-processes the list.
                code = result == null ? code : result.getHead().getReturncode();
                List<ResponeDyZxCqxxEntity> data = result == null ? null : result.getData();
                if (StringUtils.equals(code, "0000") && StringUtils.equals(cqxxXzxx, "true")) {
                    data = bankDyService.getBdcqzDyZxXzql(data);
                }
                return new ResponseMainEntity(code, data);
            }
        } catch (Exception e) {
            // Failures in the query path here are reported as 2001, not 0005 as in queryBdcqzDy.
            logger.error("queryBdcqzDyZx error:",e);
            code = "2001";
        }
        return new ResponseMainEntity(code, null);
    }

    /**
     * 按抵押权人名称过滤抵押注销查询结果
     */
    private List<ResponeDyZxCqxxEntity> filterByDyqr(List<ResponeDyZxCqxxEntity> data, String orgId, String orgName) {
        List<String> orgNameList = getOrgList(orgId);
        orgNameList.add(orgName);
        if (CollectionUtils.isNotEmpty(data)) {
            data = data.stream().filter(responeDyZxCqxxEntity -> {
                        List<DyQlrEntity> dyqlrList = responeDyZxCqxxEntity.getDyqlr();
                        AtomicBoolean flag = new AtomicBoolean(false);
                        if (CollectionUtils.isEmpty(dyqlrList)) {
                            flag.set(false);
                        } else {
                            dyqlrList.forEach(dyQlrEntity -> {
                                if (orgNameList.contains(dyQlrEntity.getQlrmc())) {
                                    flag.set(true);
                                }
                            });
                        }
                        return flag.get();
                    }
            ).collect(Collectors.toList());
        }
        return data;
    }

    private List<String> getOrgList(String orgId) {
        List<String> orgNameList = new ArrayList<>();
        if (StringUtils.isNotBlank(orgId)) {
            List<GxYyOrganize> gxYyOrganizeList = organizeService.selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                    orgNameList.add(gxYyOrganize.getOrgName());
                    orgNameList.addAll(getOrgList(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgNameList;
    }

    /**
     * Looks up the mortgage proof given by bdcdjzmh and, for each returned record, checks that the
     * login organization is among the mortgagees. It fills that organization's legal
     * representative fields and attaches related property records fetched from a second remote
     * interface. Unlike queryBdcqzDyZx, it returns the collected list whatever the final code is.
     */
    @RequestMapping("/v2/bankDy/queryBdcqzDyZxAll")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "抵押注销查询不动产权信息接口v2版", response = ResponseMainEntity.class, httpMethod = "POST", notes = "查询不动产权信息接口v2版")
    public ResponseMainEntity queryBdcqzDyZxAll(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        RequestScDyZxCxCqzEntity param = PublicUtil.getBeanByJsonObj(requestData.getData(), RequestScDyZxCxCqzEntity.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // isCommon set to "true" turns off the rejection of records whose mortgagee is not the
        // login organization. A missing key reads as "".
        String isCommon = MapUtils.getString(hashMap, "isCommon", "");

        List<ResponeDyZxCqxxEntity> dyZxCqxxEntityArrayList = new ArrayList<>();


        // Validation order: a blank bdcdjzmh gives 200221 first. A present proof number with a
        // non-blank dyqr keeps 0000. A missing dyqr, or data that could not be parsed, gives 0001.
        if (param != null && StringUtils.isBlank(param.getBdcdjzmh())) {
            code = "200221";
        } else if (param != null && StringUtils.isNotBlank(param.getDyqr())) {
            Sqlx sqlx = sqlxService.getSqlxByDm(param.getSqlx());
            if (sqlx != null && sqlx.getSsyhlx().equals("66")) {
                code = "0000";
            }
        } else {
            code = "0001";
        }


        List<RequestScDyZxCxCqzEntity> requestScDyZxCxCqzEntityArrayList = new ArrayList<>();
        if (StringUtils.equals("0000", code)) {
            requestScDyZxCxCqzEntityArrayList.add(param);
            // Only the head or Constants.register_dwdm sets the region here; an xzqydm in the data
            // is not consulted.
            String xzqydm = requestData.getHead().getXzqydm();
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;//默认值
            }
            String jkgjz = "wwsq.query.dyxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            ResponeDyZxCxCqxxMainEntity result = bankDyService.queryBdcqzDyZx(requestScDyZxCxCqzEntityArrayList,jkglModel);
            List<ResponeDyZxCqxxEntity> responeDyZxCqxxEntityList = new ArrayList<>();
            // The login organization supplies the credit code, name and legal representative
            // details that the ownership check and the field filling use.
            UserAndOrganize userOrg = loginModelService.getLoginUserInfo(requestData.getHead().getUserGuid(), requestData.getHead().getRole());

            // params is shared by all records and cleared at the start of each one, so that keys
            // from an earlier record do not leak into the next lookup.
            HashMap<String, String> params = new HashMap<>();
            Map rMap = new HashMap<>();

            if (result != null && null != result.getData()) {
                List<ResponeDyZxCqxxEntity> data = result.getData();
                if (CollectionUtils.isNotEmpty(data)) {
                    for (ResponeDyZxCqxxEntity responeDyZxCqxxEntity : data) {
                        List<DyQlrEntity> dyQlrEntityList = responeDyZxCqxxEntity.getDyqlr();
                        boolean sfbrfc = false;
                        if (CollectionUtils.isNotEmpty(dyQlrEntityList)) {
                            for (DyQlrEntity dyqr : dyQlrEntityList) {
                                // A mortgagee counts as the caller's own only when both its ID
                                // number equals the organization's credit code and its name equals
                                // the organization name.
                                if (StringUtils.equals(dyqr.getQlrzjh(), userOrg.getOrganizeTyXyDm()) && StringUtils.equals(dyqr.getQlrmc(), userOrg.getOrganizeName())) {
                                    sfbrfc = true;
                                    GxYyOrganize organize = userOrg.getOrganize();
                                    if (organize != null) {
                                        // For a matching mortgagee entry, the entry is updated in
                                        // place with the legal representative name, phone and ID
                                        // number taken from the user's organization record.
                                        dyqr.setFddbrhfzr(organize.getOrgFddbr());
                                        dyqr.setFddbrhfzrdh(organize.getOrgFddbrdh());
                                        dyqr.setFddbrhfzrzjh(organize.getOrgFddbrzjh());
                                    }
                                }
                            }
                            // Without a match, and with isCommon not "true", the code becomes
                            // 200234 and the loop over records stops. Records added before this
                            // one stay in the returned list, and this one is not added.
                            if (!sfbrfc && !StringUtils.equals("true", isCommon)) {
                                code = "200234";
                                break;
                            }
                            // Records with an empty mortgagee list skip the ownership check
                            // entirely and continue to the lookup below.
                            responeDyZxCqxxEntityList.add(responeDyZxCqxxEntity);
                        }
                        if (null != responeDyZxCqxxEntity) {
                            // The follow-up query is keyed by location, unit number and the
                            // certificate number of the first rights holder, and each key is added
                            // only when it is non-blank.
                            params.clear();
                            if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getZl())) {
                                params.put("zl", responeDyZxCqxxEntity.getZl());
                            }
                            if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdcdyh())) {
                                params.put("bdcdyh", responeDyZxCqxxEntity.getBdcdyh());
                            }
                            if (StringUtils.isNotBlank(responeDyZxCqxxEntity.getQlr().get(0).getCqzh())) {
                                params.put("cqzh", responeDyZxCqxxEntity.getQlr().get(0).getCqzh());
                            }

                            // The TDZJGZW lookup runs only when the request's bdclx and the
                            // record's bdclx both equal TDZJGZW.
                            if (null != hashMap.get("bdclx") && "TDZJGZW".equals(hashMap.get("bdclx").toString()) && StringUtils.isNotBlank(responeDyZxCqxxEntity.getBdclx()) && "TDZJGZW".equals(responeDyZxCqxxEntity.getBdclx())) {
                                // Users whose belongRole is 2 skip the rights-holder check.
                                // Everyone else must match a mortgagee by organization name plus
                                // either the credit code or the user ID number, with case ignored.
                                if (!userOrg.getBelongRole().equals(2)) {
                                    /**验证权利人*/
                                    for (DyQlrEntity qlr : responeDyZxCqxxEntity.getDyqlr()) {
                                        if (StringUtils.isNotBlank(userOrg.getOrganizeName())) {
                                            boolean flag = userOrg.getOrganizeName().equals(qlr.getQlrmc()) &&
                                                    (userOrg.getOrganizeTyXyDm().equalsIgnoreCase(qlr.getQlrzjh()) || userOrg.getUserZjId().equalsIgnoreCase(qlr.getQlrzjh()));
                                            if (flag) {
                                                code = "0000";
                                                break;
                                            }
                                            // A non-matching entry sets 200234 and empties the
                                            // result list built so far, and a later match sets
                                            // 0000 and stops the check. With no match at all, the
                                            // code stays 200234 and the outer loop ends.
                                            code = "200234";
                                            dyZxCqxxEntityArrayList = new ArrayList<>();
                                        }
                                    }
                                    if (StringUtils.equals("200234", code)) {
                                        break;
                                    }
                                }
                                // The unit data comes from the wwsq.query.getWwsqBdcdyxxFy.url
                                // interface of the same region. It is attached only when the reply
                                // holds a bdcdyxx entry, after conversion by changeCqzxx.
                                String jkgjz2 = "wwsq.query.getWwsqBdcdyxxFy.url";
                                JkglModel jkglModel2 = jkglModelService.getJkglModel(xzqydm, jkgjz2);
                                rMap = djTwoQueryThirdSystemService.getWwsqBdcdyxxFy(PublicUtil.filterPageMapByV2(params), jkglModel2);
                                if (null != rMap && null != rMap.get("bdcdyxx")) {
                                    List<ResponseCqzxxFy> responseCqzxxFyList = bankDyService.changeCqzxx(rMap);
                                    responeDyZxCqxxEntity.setResponseCqzxxFyList(responseCqzxxFyList);
                                }
                            } else if (null != hashMap.get("bdclx") && !"TDZJGZW".equals(hashMap.get("bdclx").toString())) {
                                // Any other non-null bdclx uses the
                                // wwsq.query.getWwsqcfCqzxxFy.url interface, which needs a cqxx
                                // entry. With no bdclx in the request, nothing is attached.
                                String jkgjz2 = "wwsq.query.getWwsqcfCqzxxFy.url";
                                JkglModel jkglModel2 = jkglModelService.getJkglModel(xzqydm, jkgjz2);
                                rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(params), jkglModel2);
                                if (null != rMap && null != rMap.get("cqxx")) {
                                    List<ResponseCqzxxFy> responseCqzxxFyList = bankDyService.changeCqzxx(rMap);
                                    responeDyZxCqxxEntity.setResponseCqzxxFyList(responseCqzxxFyList);
                                }
                            }
                        }
                        // Every record that reaches here is collected, with or without attached
                        // property data.
                        dyZxCqxxEntityArrayList.add(responeDyZxCqxxEntity);
                    }
                }
            }

        }


        // The list is returned even with a failure code. For example, after 200234 it still holds
        // the records gathered before the stop.
        return new ResponseMainEntity(code, dyZxCqxxEntityArrayList);
    }

    /**
     * @description: 验证抵押证明号是否存在申请
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/yzDyzmhSfczsq")
    @CheckAccessToken
    @ApiOperation(value = "验证抵押证明号是否存在申请接口v2版", notes = "验证抵押证明号是否存在申请接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity yzDyzmh(@RequestBody RequestMainEntity requestMainEntity,
                                      @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"dyzmhList\":[\"抵押证明号1\",\"抵押证明号2\"]}}",
                                              value = "出参：{\"data\":[{\"sfczsq\":\"是否存在申请：0:是,1:否\",\"dyzmh\":\"抵押证明号1\"},{\"sfczsq\":\"1\",\"dyzmh\":\"抵押证明号2\"}],\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        // Each proof number in dyzmhList gives one {dyzmh, sfczsq} map, in input order. A request
        // without that key returns 0000 with an empty list.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        ArrayList resultList = new ArrayList<>();
        if (hashMap.containsKey("dyzmhList")) {
            List<String> tableList = PublicUtil.getBeanByJsonObj(hashMap.get("dyzmhList"), List.class);
            for (String dyzmh : tableList) {
                Map result = new HashMap<>();
                result.put("dyzmh", dyzmh);
                Sqxx sqxxDyzm = sqxxService.getSqxxByDyzmh(dyzmh);
                // sfczsq becomes "1" only when an application record exists and its num is exactly
                // "0"; a missing record, a blank num or any other num gives "0". Example: num "0"
                // gives "1", and num "2" gives "0".
                if (sqxxDyzm != null && !StringUtils.isBlank(sqxxDyzm.getNum()) && StringUtils.equals("0", sqxxDyzm.getNum())) {
                    result.put("sfczsq", "1");
                } else {
                    result.put("sfczsq", "0");
                }
                resultList.add(result);
            }
        }

        return new ResponseMainEntity(code, resultList);
    }


    /**
     * @description: 验证抵押证明号，不动产单元编号，不动产单元号是否存在申请
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/yzDyzmhBdcdybhBdcdyhSfczsq")
    @CheckAccessToken
    @ApiOperation(value = "验证抵押证明号/不动产单元编号/不动产单元号是否存在申请接口v2版", notes = "验证抵押证明号/不动产单元编号/不动产单元号是否存在申请接口v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity yzDyzmhBdcdybhBdcdyh(@RequestBody RequestMainEntity requestMainEntity,
                                                   @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":[{\"dyzmh\":\"不动产单元号1\",\"bdcdyh\":\"不动产单元号1\",\"bdcdybh\":\"不动产单元编号1\"},{\"dyzmh\":\"抵押证明号2\",\"bdcdyh\":\"不动产单元号2\",\"bdcdybh\":\"不动产单元编号2\"}]}",
                                                           value = "出参：{\"data\":[{\"sfczsq\":\"0\",\"bdcdybh\":\"不动产单元编号1\",\"bdcdyh\":\"不动产单元号1\",\"dyzmh\":\"抵押证明号1\"},{\"dyzmhsfxt\":\"抵押证明号是否相同：0:是,1:否\",\"sfczsq\":\"是否存在申请：0:是,1:否\",\"bdcdybh\":\"不动产单元编号2\",\"bdcdyh\":\"不动产单元号2\",\"dyzmh\":\"抵押证明号2\"}],\"head\":{\"code\":\"0000\",\"msg\":\"成功\"}}") String cs) {
        // The request data is a list of maps, each carrying dyzmh, bdcdyh and bdcdybh. Each map is
        // updated in place with the result flags and returned in the same order.
        String code = "0000";
        ArrayList resultList = new ArrayList<>();
        List<Map> mapList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        if (CollectionUtils.isNotEmpty(mapList)) {
            // Holds the first non-blank proof number seen; later entries are compared with it in
            // the 340100 branch.
            String dyzmh = "";
            for (Map map : mapList) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("dyzmh")))) {

                    /**
                     * 340100 时校验各条抵押证明号是否与第一条相同
                     */
                    if (StringUtils.equals("340100", AppConfig.getProperty("register.dwdm"))) {
                        // Only when the register.dwdm property is 340100 does each proof number
                        // get dyzmhsfxt: "0" when it equals the first non-blank one (after that
                        // one is trimmed), otherwise "1". Example: A, A, B gives 0, 0, 1.
                        if (StringUtils.isBlank(dyzmh)) {
                            dyzmh = map.get("dyzmh").toString();
                            map.put("dyzmhsfxt", "0");
                        } else if (StringUtils.isNotBlank(dyzmh.trim())
                                && StringUtils.equals(dyzmh.trim(), map.get("dyzmh").toString())) {
                            map.put("dyzmhsfxt", "0");
                        } else {
                            map.put("dyzmhsfxt", "1");
                        }
                    }

                    // The lookup gets the whole map, so all three numbers sent for that entry are
                    // passed. As in yzDyzmh, only an existing record with num "0" sets sfczsq to
                    // "1".
                    Sqxx sqxxDyzm = sqxxService.getDyzmhBdcdybhBdcdyh(map);
                    if (sqxxDyzm != null && !StringUtils.isBlank(sqxxDyzm.getNum()) && StringUtils.equals("0", sqxxDyzm.getNum())) {
                        map.put("sfczsq", "1");
                    } else {
                        map.put("sfczsq", "0");
                    }
                } else {
                    // An entry with a blank proof number gets no lookup and both flags set to "0".
                    // This happens in every deployment, so dyzmhsfxt can appear even outside
                    // 340100.
                    map.put("sfczsq", "0");
                    map.put("dyzmhsfxt", "0");
                }
                resultList.add(map);
            }
        }

        return new ResponseMainEntity(code, resultList);
    }

    /**
     * @description: 根据组织名称查询父组织和兄弟组织名称
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/cxzzmc")
    @ApiOperation(value = "根据组织名称查询父组织和兄弟组织名称", notes = "根据组织名称查询父组织和兄弟组织名称", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity cxzzmc(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns the organizations that selectSelfParentChildren finds for orgName. Without an
        // orgName key, the code is 0000 with an empty list.
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> orgs = new ArrayList<>();
        if (hashMap.get("orgName") != null) {
            orgs = organizeService.selectSelfParentChildren((String) hashMap.get("orgName"));
        }

        return new ResponseMainEntity(code, orgs);
    }


    /**
     * Paged mortgage search. It normalizes the certificate numbers, picks one of two BankDyService
     * paths by deployment, flags whether the caller's organization is listed in configuration, and
     * stores the criteria in Redis under a new id returned with the page.
     */
    @ResponseBody
    @Rzgl(czlx = "700011", czlxmc = "抵押查询")
    @RequestMapping("/v2/bankDy/bdcqzmhByPage")
    @CheckParam(hasValue = {"qlr", "size", "page"})
    public ResponseMainEntity bdcqzmhByPage(@RequestBody RequestMainEntity requestMainEntity) {
        // 是否为配置中指定的组织
        boolean sfzszz = false;
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("抵押查询参数：" + JSON.toJSONString(hashMap));
        // Full-width parentheses in the certificate number are replaced with ASCII ones, so
        // "（2022）" becomes "(2022)" before the search. The same is done for bdcqzmh.
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }

        HashMap result = new HashMap<>();
        boolean isLygDj3 = false;
        logger.info("same.dwdm.enum.lygdj3:" + AppConfig.getProperty("same.dwdm.enum.lygdj3"));
        logger.info("xzqydm:" + hashMap.get("xzqydm"));
        // isLygDj3 holds when same.dwdm.enum.lygdj3 and the request's xzqydm are both non-blank
        // and the property contains that code as a substring.
        if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.lygdj3")) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm"))) && AppConfig.getProperty("same.dwdm.enum.lygdj3").contains(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
            isLygDj3 = true;
        }
        logger.info("isLygDj3:" + isLygDj3);

        // In the 320700 deployment, the request's region alone decides between
        // queryDyxxAndYgdyxxByPage and queryZmhByPage with both flags false.
        if (StringUtils.equals("320700", Constants.register_dwdm)) {
            if (isLygDj3) {
                logger.info("登记3.0");
                result = bankDyService.queryDyxxAndYgdyxxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
            } else {
                logger.info("登记2.0");
                result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, false);
            }
        } else {
            // Elsewhere, the first path is taken when choose.system is "dj3.0", when register_dwdm
            // is one of the four listed codes, or when same.dwdm.enum contains register.dwdm.
            // Because && binds tighter than ||, the blank check applies only to that last
            // condition.
            boolean flag = StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") ||
                    StringUtils.equals("340100", Constants.register_dwdm) ||
                    StringUtils.equals("320600", Constants.register_dwdm) ||
                    StringUtils.equals("320900", Constants.register_dwdm) ||
                    StringUtils.equals("320684", Constants.register_dwdm) ||
                    StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
                            StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),
                                    AppConfig.getProperty("register.dwdm")) > -1;
            if (flag) {
                logger.info("登记3.0");
                result = bankDyService.queryDyxxAndYgdyxxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
            } else {
                logger.info("登记2.0");
                result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), false, false);
            }
        }


        /**获取是否是指定组织**/
        String ids = AppConfig.getProperty("dycxzsdzzzan.ids");
        String org_id = (String) hashMap.get("orgId");
        // sfzszz is true when orgId exactly equals one of the comma-separated dycxzsdzzzan.ids.
        // Entries are not trimmed, so "a, b" does not match orgId "b". A blank orgId or ids leaves
        // it false.
        if (ids != null && StringUtils.isNoneBlank(ids, org_id)) {
            String[] idss = ids.split(",");
            for (String id : idss) {
                if (StringUtils.equals(org_id, id)) {
                    sfzszz = true;
                    break;
                }
            }
        }
        result.put("sfzszz", sfzszz);

        // 设置导出数据的key
        String id = PublicUtil.hex32();
        // The normalized criteria map is stored under EXPORT_DYCX: plus a random 32-hex id. The
        // expiry is Constants.session_expire times 60, computed as a long.
        redisUtils.set("EXPORT_DYCX:" + id, hashMap, Constants.session_expire * 60L);
        // The id is returned next to the page data and sfzszz, so the caller can refer to the
        // stored criteria.
        result.put("id", id);
        return new ResponseMainEntity(code, result);
    }

    /**
     * Paged search that always uses queryDyxxAndYgdyxxByPage, with the same parenthesis
     * normalization as bdcqzmhByPage but no deployment switch, no organization flag and no Redis
     * entry.
     */
    @ResponseBody
    @PostMapping("/v2/bankDy/queryDyxxAndYgdyxxByPage")
    @CheckParam(hasValue = {"size", "page"})
    @CheckAccessToken
    public ResponseMainEntity queryDyxxAndYgdyxxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        boolean sfzszz = false;
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("5.7.27分页抵押查询抵押信息和预告抵押信息查询参数：" + JSON.toJSONString(hashMap));
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }
        HashMap result = bankDyService.queryDyxxAndYgdyxxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
        return new ResponseMainEntity(code, result);
    }


    /**
     * 银行他人权利查询，增加日志
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @Rzgl(czlx = "700012", czlxmc = "银行他人权利信息查询")
    @PostMapping("/v2/bankDy/queryZrzkAndQlzk")
    public ResponseMainEntity queryZrzkAndQlzk(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap result;
        HashMap resultMap = new HashMap();
        // The whole request, head included, is converted to a map only so it can be logged
        // alongside the result.
        HashMap requestMapNew = PublicUtil.getBeanByJsonObj(requestMainEntity, HashMap.class);
        HashMap resultHead = PublicUtil.getBeanByJsonObj(requestMainEntity.getHead(), HashMap.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("6.1.13查询他人权利信息接口入参:：" + JSON.toJSONString(hashMap));
        result = bankDyService.queryZrzkAndQlzk(hashMap);
        // The code comes from the service's result map. A result without a code key is reported as
        // 0005.
        if (result.containsKey("code")) {
            code = CommonUtil.formatEmptyValue(result.get("code"));
        } else {
            code = "0005";
        }
        //查询成功时保存日志
        if (StringUtils.equals("0000", code) && result.containsKey("data")) {
            // On success, the data part is copied into a plain HashMap through a JSON round trip.
            // That copy is both the logged result and the response body.
            resultMap = JSON.parseObject(JSON.toJSONString(result.get("data")), HashMap.class);
            // The log entry is written with the head's userGuid and the operation pair 700012 /
            // 银行他人权利信息查询, with the result and request serialized as JSON.
            logAspect.saveLog(CommonUtil.formatEmptyValue(resultHead.get("userGuid")), "700012", "银行他人权利信息查询", JSON.toJSONString(resultMap), JSON.toJSONString(requestMapNew));
        }

        // When the query fails or returns no data, the response carries the failure code with an
        // empty map.
        return new ResponseMainEntity(code, resultMap);
    }


    @ResponseBody
    @RequestMapping("/v2/bankDy/bdcDhcxByPage")
    @CheckAccessToken
    public ResponseMainEntity bdcDhcxByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap result = new HashMap<>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A blank dyqr is rejected with 0001 and an empty result; otherwise the data goes to
        // queryDhcxByPage after the third-system page filter.
        if (StringUtils.isNotBlank(MapUtils.getString(hashMap, "dyqr"))) {
            result = bankDyService.queryDhcxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code,result);
    }

    /**
     * 生成查询结果pdf并写入响应
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/bdcDhcxByPageCk")
    public void bdcDhcxByPageCk(String dyqr, String zs, String zm, String ydyzmh, String bdclx, String cqzh, String bdcdyh, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        HashMap result = new HashMap<>();
        byte[] pdfByte = null;
        // Criteria arrive as request parameters rather than a JSON body, and isdy is forced to
        // "true" for this query.
        HashMap hashMap = new HashMap<>();
        hashMap.put("dyqr", dyqr);
        hashMap.put("zs", zs);
        hashMap.put("zm", zm);
        hashMap.put("ydyzmh", ydyzmh);
        hashMap.put("bdclx", bdclx);
        hashMap.put("cqzh", cqzh);
        hashMap.put("bdcdyh", bdcdyh);
        hashMap.put("isdy", "true");

        if (StringUtils.isNotBlank(MapUtils.getString(hashMap, "dyqr"))) {
            result = bankDyService.queryDhcxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
            // The false flag selects the inline rendering of printTzDhcx. The bytes are written
            // straight to the servlet response, and nothing is written when no PDF is produced.
            pdfByte = pdfPrintService.printTzDhcx(result,request,false);
            if (pdfByte != null) {
                outPutStream(pdfByte, httpServletResponse);
            }
        } else {
            // When dyqr is blank, no query or PDF is made and nothing is written to the response.
            logger.error(result.get("msg"));
        }
    }

    /**
     * Same query as bdcDhcxByPageCk, rendered with printTzDhcx(..., true) and returned as a file
     * download instead of being streamed.
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/bdcDhcxByPageXz")
    public ResponseEntity<byte[]> bdcDhcxByPageXz(String dyqr, String zs, String zm, String ydyzmh,String bdclx,String cqzh,String bdcdyh, HttpServletRequest request, HttpServletResponse httpServletResponse) {
        HashMap result = new HashMap<>();
        byte[] pdfByte = null;
        HashMap hashMap = new HashMap<>();
        HttpHeaders headers = new HttpHeaders();
        hashMap.put("dyqr", dyqr);
        hashMap.put("zs", zs);
        hashMap.put("zm", zm);
        hashMap.put("ydyzmh", ydyzmh);
        hashMap.put("bdclx", bdclx);
        hashMap.put("cqzh", cqzh);
        hashMap.put("bdcdyh", bdcdyh);
        hashMap.put("isdy", "true");
        if (StringUtils.isNotBlank(MapUtils.getString(hashMap, "dyqr"))) {
            result = bankDyService.queryDhcxByPage(PublicUtil.filterPageMapForThirdSystem(hashMap));
            pdfByte = pdfPrintService.printTzDhcx(result,request,true);
            if(pdfByte!=null){
                String fileName = "";
                // The file name is URL-encoded as UTF-8 so the Chinese name survives in the
                // Content-Disposition header. The raw name is only a fallback if encoding throws.
                try {
                    fileName = URLEncoder.encode("不动产登记信息查询结果.pdf", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    fileName = "不动产登记信息查询结果.pdf";
                }
                // Marks the body as an attachment named fileName with type application/pdf.
                headers.setContentDispositionFormData("attachment", fileName);
                headers.setContentType(MediaType.APPLICATION_PDF);
                return new ResponseEntity(pdfByte, headers, HttpStatus.OK);
            }
        } else {
            logger.error(result.get("msg"));
        }
        // With a blank dyqr or no PDF bytes, the reply is still 200 OK, with a null body and no
        // headers set.
        return new ResponseEntity(pdfByte, headers, HttpStatus.OK);

    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/queryJfxx")
    @CheckParam(hasValue = {})
    public ResponseMainEntity queryJfxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        JSONObject result;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // pageInfo and data are cast to JSONObject, so they must arrive as JSON objects. A missing
        // key passes null on to queryJfxx.
        JSONObject pageInfo = (JSONObject) hashMap.get("pageInfo");
        JSONObject param = (JSONObject) hashMap.get("data");
        result = bankDyService.queryJfxx(pageInfo, param);
        return new ResponseMainEntity(code, result);
    }

    /**
     * Writes the whole byte array to the servlet response and flushes it. Every IOException is
     * logged and swallowed, so the caller never sees a failure.
     */
    private void outPutStream(byte[] bytes, HttpServletResponse httpServletResponse) {
        OutputStream outputStream = null;
        try {
            // If the stream cannot be obtained, it stays null and the write below is skipped.
            outputStream = httpServletResponse.getOutputStream();
        } catch (IOException e) {
            logger.error("outPutStream:{}", e);
        }
        if (outputStream != null) {
            try {
                outputStream.write(bytes);
                outputStream.flush();
            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                // The stream is closed in finally, so a failed write still releases it.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    logger.error("outPutStream close exception", e);
                }
            }
        }

    }

    /**
     * 查询权利人和义务人列表
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/getQlrAndYwrList")
    @CheckParam(hasValue = {})
    public ResponseMainEntity getQlrAndYwrList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // This and the handlers below share one pattern: the data map goes through
        // PublicUtil.filterPageMap to the service. An AppException becomes its numeric code as a
        // string, with an empty list or map in place of the data.
        try {
            result = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new ArrayList();
        }

        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/zlList")
    @CheckParam(hasValue = {})
    public ResponseMainEntity zlList(@RequestBody RequestMainEntity requestMainEntity) {
        // Same pattern as getQlrAndYwrList, calling zlList.
        String code = "0000";
        List result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.zlList(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new ArrayList();
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/getQzltAndJd")
    @CheckParam(hasValue = {})
    public ResponseMainEntity getQzltAndJd(@RequestBody RequestMainEntity requestMainEntity) {
        // Same pattern, calling getQzltAndJd.
        String code = "0000";
        List result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.getQzltAndJd(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new ArrayList();
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Same pattern, calling fcDycs; the request must name bankname.
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/fcDycs")
    @CheckParam(hasValue = {"bankname"})
    public ResponseMainEntity fcDycs(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.fcDycs(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new ArrayList();
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/queryQlxx")
    @CheckParam(hasValue = {"proid"})
    public ResponseMainEntity queryQlxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"proid\":\"项目id\",\"bdcdyid\":\"不动产单元id\",\"bdcdyh\":\"不动产单元号\"}}", value = "") String cs) {
        // Same pattern with a map result, calling queryQlxx for the given proid.
        String code = "0000";
        Map result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.queryQlxx(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);
    }


    @ResponseBody
    @RequestMapping("/v2/bankDy/queryCfxx")
    @CheckParam(hasValue = {"proid"})
    public ResponseMainEntity queryCfxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"proid\":\"项目id\",\"bdcdyid\":\"不动产单元id\",\"bdcdyh\":\"不动产单元号\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"sdxxList\":[{\"sdr\":\"锁定人\",\"xzyy\":\"锁定原因\",\"sdsj\":\"锁定时间\"}],\"cfxxList\":[{\"cfwh\":\"查封文号\",\"cfjg\":\"查封机关\",\"cfksqx\":\"查封开始日期\",\"cfjsqx\":\"查封结束日期\"}],\"ygxxList\":[{\"ygdjzmh\":\"预购登记证明号\",\"qlr\":\"权利人\",\"ydyje\":\"预抵押金额(万元)\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"cxrq\":\"查询日期\",\"yyxxList\":[{\"yydjzmh\":\"异议证明号\",\"qlr\":\"权利人\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"fwCqxxList\":[{\"djsj\":\"登记时间\",\"bdcqzh\":\"不动产权证号\",\"fj\":\"附记\",\"qlrmc\":\"权利人\",\"qlrzjh\":\"证件号\"}],\"bankname\":\"出具单位\",\"fwxxList\":[{\"zl\":\"坐落\",\"fwxz\":\"房屋性质\",\"tdsyjsqx\":\"使用期限\",\"ftmj\":\"分摊面积\",\"zcs\":\"总层数\",\"fwyt\":\"房屋用途\",\"gyqk\":\"共有情况\",\"szc\":\"所在层数\",\"fwjg\":\"房屋结构\",\"jyjg\":\"交易价格\",\"jzmj\":\"建筑面积\"}],\"username\":\"出具人\",\"dyxxList\":[{\"dyqx\":\"抵押期限\",\"dyqr\":\"抵押权人\",\"bdcdjzmh\":\"不动产登记证明号\",\"dyje\":\"抵押金额\"}]}}") String cs) {
        // Same pattern, calling queryCfxx.
        String code = "0000";
        Map result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.queryCfxx(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 查询预告信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/queryYgxx")
    public ResponseMainEntity queryYgxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"proid\":\"项目id\",\"bdcdyid\":\"不动产单元id\",\"bdcdyh\":\"不动产单元号\"}}",
            value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"sdxxList\":[{\"sdr\":\"锁定人\",\"xzyy\":\"锁定原因\",\"sdsj\":\"锁定时间\"}],\"cfxxList\":[{\"cfwh\":\"查封文号\",\"cfjg\":\"查封机关\",\"cfksqx\":\"查封开始日期\",\"cfjsqx\":\"查封结束日期\"}],\"ygxxList\":[{\"ygdjzmh\":\"预购登记证明号\",\"qlr\":\"权利人\",\"ydyje\":\"预抵押金额(万元)\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"cxrq\":\"查询日期\",\"yyxxList\":[{\"yydjzmh\":\"异议证明号\",\"qlr\":\"权利人\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"fwCqxxList\":[{\"djsj\":\"登记时间\",\"bdcqzh\":\"不动产权证号\",\"fj\":\"附记\",\"qlrmc\":\"权利人\",\"qlrzjh\":\"证件号\"}],\"bankname\":\"出具单位\",\"fwxxList\":[{\"zl\":\"坐落\",\"fwxz\":\"房屋性质\",\"tdsyjsqx\":\"使用期限\",\"ftmj\":\"分摊面积\",\"zcs\":\"总层数\",\"fwyt\":\"房屋用途\",\"gyqk\":\"共有情况\",\"szc\":\"所在层数\",\"fwjg\":\"房屋结构\",\"jyjg\":\"交易价格\",\"jzmj\":\"建筑面积\"}],\"username\":\"出具人\",\"dyxxList\":[{\"dyqx\":\"抵押期限\",\"dyqr\":\"抵押权人\",\"bdcdjzmh\":\"不动产登记证明号\",\"dyje\":\"抵押金额\"}]}}") String cs) {
        // Same pattern, calling queryYgxx; unlike its neighbours, this handler declares no
        // @CheckParam.
        String code = "0000";
        Map result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.queryYgxx(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * 查询异议信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/queryYyxx")
    @CheckParam(hasValue = {"proid"})
    public ResponseMainEntity queryYyxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"proid\":\"项目id\",\"bdcdyid\":\"不动产单元id\",\"bdcdyh\":\"不动产单元号\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"sdxxList\":[{\"sdr\":\"锁定人\",\"xzyy\":\"锁定原因\",\"sdsj\":\"锁定时间\"}],\"cfxxList\":[{\"cfwh\":\"查封文号\",\"cfjg\":\"查封机关\",\"cfksqx\":\"查封开始日期\",\"cfjsqx\":\"查封结束日期\"}],\"ygxxList\":[{\"ygdjzmh\":\"预购登记证明号\",\"qlr\":\"权利人\",\"ydyje\":\"预抵押金额(万元)\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"cxrq\":\"查询日期\",\"yyxxList\":[{\"yydjzmh\":\"异议证明号\",\"qlr\":\"权利人\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"fwCqxxList\":[{\"djsj\":\"登记时间\",\"bdcqzh\":\"不动产权证号\",\"fj\":\"附记\",\"qlrmc\":\"权利人\",\"qlrzjh\":\"证件号\"}],\"bankname\":\"出具单位\",\"fwxxList\":[{\"zl\":\"坐落\",\"fwxz\":\"房屋性质\",\"tdsyjsqx\":\"使用期限\",\"ftmj\":\"分摊面积\",\"zcs\":\"总层数\",\"fwyt\":\"房屋用途\",\"gyqk\":\"共有情况\",\"szc\":\"所在层数\",\"fwjg\":\"房屋结构\",\"jyjg\":\"交易价格\",\"jzmj\":\"建筑面积\"}],\"username\":\"出具人\",\"dyxxList\":[{\"dyqx\":\"抵押期限\",\"dyqr\":\"抵押权人\",\"bdcdjzmh\":\"不动产登记证明号\",\"dyje\":\"抵押金额\"}]}}") String cs) {
        // Same pattern, calling queryYyxx.
        String code = "0000";
        Map result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.queryYyxx(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 查询锁定信息
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/querySdxx")
    @CheckParam(hasValue = {"proid"})
    public ResponseMainEntity querySdxx(@RequestBody RequestMainEntity requestMainEntity,
                                        @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"proid\":\"项目id\",\"bdcdyid\":\"不动产单元id\",\"bdcdyh\":\"不动产单元号\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"sdxxList\":[{\"sdr\":\"锁定人\",\"xzyy\":\"锁定原因\",\"sdsj\":\"锁定时间\"}],\"cfxxList\":[{\"cfwh\":\"查封文号\",\"cfjg\":\"查封机关\",\"cfksqx\":\"查封开始日期\",\"cfjsqx\":\"查封结束日期\"}],\"ygxxList\":[{\"ygdjzmh\":\"预购登记证明号\",\"qlr\":\"权利人\",\"ydyje\":\"预抵押金额(万元)\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"cxrq\":\"查询日期\",\"yyxxList\":[{\"yydjzmh\":\"异议证明号\",\"qlr\":\"权利人\",\"ksqx\":\"开始日期\",\"jsqx\":\"结束日期\"}],\"fwCqxxList\":[{\"djsj\":\"登记时间\",\"bdcqzh\":\"不动产权证号\",\"fj\":\"附记\",\"qlrmc\":\"权利人\",\"qlrzjh\":\"证件号\"}],\"bankname\":\"出具单位\",\"fwxxList\":[{\"zl\":\"坐落\",\"fwxz\":\"房屋性质\",\"tdsyjsqx\":\"使用期限\",\"ftmj\":\"分摊面积\",\"zcs\":\"总层数\",\"fwyt\":\"房屋用途\",\"gyqk\":\"共有情况\",\"szc\":\"所在层数\",\"fwjg\":\"房屋结构\",\"jyjg\":\"交易价格\",\"jzmj\":\"建筑面积\"}],\"username\":\"出具人\",\"dyxxList\":[{\"dyqx\":\"抵押期限\",\"dyqr\":\"抵押权人\",\"bdcdjzmh\":\"不动产登记证明号\",\"dyje\":\"抵押金额\"}]}}") String cs) {
        // Same pattern, calling querySdxx.
        String code = "0000";
        Map result = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            result = bankDyService.querySdxx(PublicUtil.filterPageMap(hashMap));
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/yhtx")
    public ResponseMainEntity yhtx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // Uses the no-argument form of getLoginUserInfo, which reads the user from the current
        // login rather than from the request head.
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(user.getOrgId());
        String bankName = "";
        // The name returned as qlr is the parent organization's name when the user's organization
        // has a parent, otherwise the organization's own name. It is "emptyValue" when the
        // organization record is not found.
        if (null != gxYyOrganize && StringUtils.isNotBlank(gxYyOrganize.getParentOrgId())) {
            GxYyOrganize bank = organizeService.selectOrganizeByOrgId(gxYyOrganize.getParentOrgId());
            bankName = bank.getOrgName();
        } else if (null != gxYyOrganize) {
            bankName = gxYyOrganize.getOrgName();
        } else {
            bankName = "emptyValue";
        }
        Map param = new HashMap();
        // The service is queried with the login user's organization name, not the bankName
        // resolved above.
        param.put("bankname", user.getOrganizeName());
        Map result = new HashMap();
        try {
            result = bankDyService.yhtx(param);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        // qlr is added after the call, so it appears even when the service threw and the result
        // was replaced with an empty map.
        result.put("qlr", bankName);
        return new ResponseMainEntity(code, result);
    }


    @ResponseBody
    @RequestMapping("/v2/bankDy/bwyd")
    @CheckParam(hasValue = {"proids", "txlx"})
    public ResponseMainEntity bwyd(@RequestBody RequestMainEntity requestMainEntity) {
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // bankname is always overwritten with the login user's organization name, so a value sent
        // by the client is ignored.
        param.put("bankname", user.getOrganizeName());
        // The service's returned string is used directly as the response code, with an empty map
        // as data.
        String code = bankDyService.bwyd(param);
        return new ResponseMainEntity(code, new HashMap());
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/bdcqzmhByTxPage")
    @CheckParam(hasValue = {"qlr", "size", "page"})
    public ResponseMainEntity bdcqzmhByTxPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }
        // Same normalization as bdcqzmhByPage, but always uses queryZmhByPage, with true as its
        // first flag where bdcqzmhByPage passes false.
        HashMap result = bankDyService.queryZmhByPage(PublicUtil.filterPageMapForThirdSystem(hashMap), true, false);
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/queryFzjlBySlbh")
    @CheckParam(hasValue = {"slbh"})
    public ResponseMainEntity queryFzjlBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            // The raw data map, without page filtering, is passed to queryFzjl. An AppException
            // gives its code and an empty map.
            result = bankDyService.queryFzjl(hashMap);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);

    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/saveFzjl")
    @CheckParam(hasValue = {"slbh"})
    public Object saveFzjl(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap();
        String code = "0000";
        try {
            // The data is bound to a GxYyFzjl entity before saving. The response data is always an
            // empty map, and only the code reports the outcome.
            GxYyFzjl gxYyFzjl = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyFzjl.class);
            bankDyService.saveFzjl(gxYyFzjl);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/queryFzjlBySlbhNew")
    @CheckParam(hasValue = {"slbh"})
    public ResponseMainEntity queryFzjlBySlbhNew(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            // Same as queryFzjlBySlbh, calling queryFzjlNew.
            result = bankDyService.queryFzjlNew(hashMap);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);

    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/saveFzjlNew")
    @CheckParam(hasValue = {"slbh"})
    public Object saveFzjlNew(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap();
        String code = "0000";
        try {
            // Unlike saveFzjl, the raw map is passed on without binding it to an entity.
            HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            bankDyService.saveFzjlNew(map);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/querySfdBySlbh")
    @CheckParam(hasValue = {"slbh"})
    public ResponseMainEntity querySfdBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map result;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        try {
            // Same pattern, calling querySfd with the raw data map.
            result = bankDyService.querySfd(hashMap);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
            result = new HashMap();
        }
        return new ResponseMainEntity(code, result);

    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/saveSfd")
    @CheckParam(hasValue = {"slbh"})
    public ResponseMainEntity saveSfd(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap();
        String code = "0000";
        try {
            HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            // Saving goes through gxYySfdService rather than bankDyService; the response data is
            // always an empty map.
            gxYySfdService.saveGxYySfd(map);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    @ResponseBody
    @RequestMapping("/v2/bankDy/dycx")
    @CheckAccessToken
    @CheckParam(hasValue = "bdczmh")
    public ResponseMainEntity dycx(@RequestBody RequestMainEntity requestMainEntity) {
        // Starts as an empty entity, so an AppException returns the failure code with an empty
        // object rather than null.
        ResponseDyxxDataEntity result = new ResponseDyxxDataEntity();
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("抵押信息查询入参为：" + JSON.toJSONString(queryMap));
        String code = "0000";
        try {
            result = bankDyService.dycx(queryMap);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * @description: 生成并保存不动产登记证明ofd文档
     */
    @ResponseBody
    @RequestMapping("/v2/bankDy/getBdcdjzmOfdAndSave")
    @CheckAccessToken
    public ResponseMainEntity getBdcdjzmOfdAndSave(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap<String, Object> resultMap = new HashMap<>();
        Map queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // The caller's userGuid from the head is added to the query map before the service
        // generates and saves the document. An AppException leaves the result as an empty map.
        queryMap.put("userGuid", userGuid);
        logger.info("getBdcdjzmOfd入参为：" + JSON.toJSONString(queryMap));
        try {
            resultMap = bankDyService.getBdcdjzmOfdAndSave(queryMap);
        } catch (AppException e) {
            code = String.valueOf(e.getCode());
        }
        return new ResponseMainEntity(code, resultMap);
    }


}
