/*
 * Spring MVC controller that exposes POST endpoints under /api for checking application data
 * before it is submitted. Each handler converts the request's data payload into a Map or a
 * BdcXmCheckInitParam with PublicUtil and tests that its required keys are present. It then
 * delegates to ApplyCheckService, BdcXmCheckModelServiceImpl, SqxxService, the DAOs or
 * DqZjService, and wraps the outcome in a ResponseMainEntity whose code string is "0001" when
 * required input is missing. Otherwise the code is "0000" or the code the service returned.
 * Handlers share nothing between requests except the injected beans and the logger. Some handlers
 * read AppConfig properties on every call, so those switches take effect without rebuilding
 * anything here.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyCheckService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.check.impl.BdcXmCheckModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.DqZjService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 校验接口
 */
@Controller
@RequestMapping("/api")
public class ApplyCheckController {

    /**
     * Runs the certificate, mortgage-certificate, archive, user-existence, tax and hth/cqzh
     * checks; the handlers pass its returned code or map straight through.
     */
    @Autowired
    ApplyCheckService applyCheckService;
    /**
     * Chooses the check logic from the application-type code it is given; used by the three
     * handlers that build a BdcXmCheckInitParam and by none of the others.
     */
    @Autowired
    BdcXmCheckModelServiceImpl bdcXmCheckModelService;
    @Autowired
    SqxxService sqxxService;
    @Resource
    SqxxDao sqxxDao;
    @Resource
    UserDao userDao;
    @Resource
    SqlxDao sqlxDao;
    @Resource
    DqZjService dqZjService;
    /**
     * Used only by flowInfo, checkSqxxByHthOrCqzh and checkBdcdyhSq.
     */
    Logger logger = Logger.getLogger(ApplyCheckController.class);

    /**
     * @param requestMainEntity {"head":{"access_token":"32323323"},"data":{"sqlx":"4","cqzh":"23232"}}
     * @return json数据
     * @函数描述 ${校验产权证号是否已被使用}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：{"head":{"code":"","msg":""},"data":{}}
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkcqzh")
    @CheckAccessToken
    @ApiOperation(value = "校验产权证号", notes = "校验产权证号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkCqzh(@RequestBody RequestMainEntity requestMainEntity) {
        // The response data is an empty map on every path; the outcome is carried only by the
        // code.
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("sqlx") && null != map.get("cqzh")) {
            // The real check runs only when the property "apply.certify.cqzh" is exactly "true";
            // an absent or differently cased value skips it and reports "0000".
            if(StringUtils.equals("true",AppConfig.getProperty("apply.certify.cqzh"))){
                code = applyCheckService.checkCqzh(map);
            }else{
                code = "0000";
            }
        } else {
            // Both sqlx and cqzh must be non-null; empty strings still count as present.
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * @param requestMainEntity {"head":{"access_token":"32323323"},"data":{"sqlx":"4","dyzmh":"23232"}}
     * @return json数据
     * @函数描述 ${校验抵押证明号是否已被使用}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：{"head":{"code":"","msg":""},"data":{}}
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkdyzmh")
    @CheckAccessToken
    @ApiOperation(value = "校验抵押证明号", notes = "校验抵押证明号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkdyzmh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Unlike checkCqzh, no configuration switch applies, so the service's code is always
        // returned when both keys are present.
        if (null != map.get("sqlx") && null != map.get("dyzmh")) {
            code = applyCheckService.checkDyzmh(map);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @param requestMainEntity {"head":{"access_token":"32323323"},"data":{"sqlx":"4","bdcdyhList":[]}}
     * @return json数据
     * @函数描述 ${校验不动产单元号}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：{"head":{"code":"","msg":""},"data":{}}
     */
    @ResponseBody
    @RequestMapping("/v2/BdcXmCheck/checkBdcdyh")
    @CheckAccessToken
    @ApiOperation(value = "校验不动产单元号", notes = "校验不动产单元号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkBdcdyh(@RequestBody RequestMainEntity requestMainEntity) {
        // Stays null when the service returns null or a map whose "code" is blank, so the response
        // can carry a null code.
        String code = null;
        //返回的map
        Map checkXmBySqlxMap = new HashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("bdcdyhList") && null != map.get("sqlx")) {
            String sqlx = map.get("sqlx").toString();
            BdcXmCheckInitParam bdcXmCheckInitParam = new BdcXmCheckInitParam();
            bdcXmCheckInitParam.setMap(map);
            bdcXmCheckInitParam.setSqlxdm(sqlx);
            // The cast assumes bdcdyhList arrived as a JSON array of objects, each parsed to a
            // Map.
            List<Map> mapList = (List<Map>) map.get("bdcdyhList");
            bdcXmCheckInitParam.setMapList(mapList);

            // The service's whole result map becomes the response data, so its "code" key is
            // returned both in the head and in the data.
            checkXmBySqlxMap = bdcXmCheckModelService.checkXmBySqlx(sqlx, bdcXmCheckInitParam);
            if (checkXmBySqlxMap != null) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(checkXmBySqlxMap.get("code")))) {
                    code = checkXmBySqlxMap.get("code").toString();
                }

            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, checkXmBySqlxMap);
    }


    /**
     * @param requestMainEntity {"head":{"access_token":"用户唯一标识token"},"data":{"slbh":"受理编号(必填)","qlrmc":"权利人名称(必填)"}}
     * @return 校验档案申请编号是否可以查询
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkDasqBySlbh")
    @CheckAccessToken
    @ApiOperation(value = "校验档案申请是否可以查看", notes = "校验档案申请是否可以查看", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkDasqBySlbh(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"slbh\":\"受理编号(必填)\",\"qlrmc\":\"权利人名称(必填)\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{\"isGq\":\"是否过期(1是0否)\",\"msg\":\"过期原因\"}}") String cs) {
        Map result = new HashMap<String, Object>();
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Both slbh and qlrmc must be non-blank after formatEmptyValue turns null into an empty
        // string; whitespace-only values fail too.
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrmc")))) {
            result = applyCheckService.checkDasqBySlbh(map);
            // "0000" only means the inputs were accepted; whether the archive request can be
            // viewed is reported inside the service's result map.
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }


    /**
     * @param requestMainEntity {"head":{"access_token":"用户唯一标识token"},"data":{"qlrmc":"权利人名称(精确查询，必填)","qlrzjh":"权利人证件号(精确查询，必填)"}}
     * @return 是否存在该用户信息的校验编码
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkSzczYhxx")
    @CheckAccessToken
    @ApiOperation(value = "校验是否存在该用户信息", notes = "校验是否存在该用户信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkSzczYhxx(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"qlrmc\":\"权利人名称(精确查询，必填)\",\"qlrzjh\":\"权利人证件号(精确查询，必填)\"}}", value = "出参：{\"head\":{\"code\":\"返回code编码\",\"msg\":\"返回code名称\"},\"data\":{}}") String cs) {
        Map result = new HashMap<String, Object>();
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrmc"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("qlrzjh")))) {
            // The code comes from the service and the data stays an empty map, so callers must
            // read the head code for the answer.
            code = applyCheckService.checkSzczYhxx(map);
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * @param requestMainEntity
     * @return 检验不动产单元号或不动产单元编号
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkBdcdyhOrbdcdybh")
    @CheckAccessToken
    @ApiOperation(value = "校验不动产单元号或不动产单元编号", notes = "校验不动产单元号或不动产单元编号", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkBdcdyhOrbdcdybh(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap<String, Object>();
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // sqlx is required together with at least one of bdcdyh or bdcdybh; only null is rejected,
        // so an empty string passes.
        boolean flag = null != map.get("sqlx") && (null != map.get("bdcdyh") || null != map.get("bdcdybh"));
        if (flag) {
            BdcXmCheckInitParam bdcXmCheckInitParam = new BdcXmCheckInitParam();
            String sqlx = map.get("sqlx").toString();
            bdcXmCheckInitParam.setSqlxdm(sqlx);
            bdcXmCheckInitParam.setMap(map);
            // Unlike checkBdcdyh, no mapList is set, and the code is "0000" whatever the service
            // reports; the check outcome is in the result map.
            result = bdcXmCheckModelService.checkXmBySqlx(sqlx, bdcXmCheckInitParam);
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * @param requestMainEntity
     * @return
     * @描述 根据不动产单元号查询对应已办理业务信息
     * new ResponseMainEntity(code, result);
     *   @参数与返回说明
     * requestMainEntity{"head":{"access_token":"用户唯一标识token"},"data":{"bdcdyhList":[{"bdcdyh":"111110002000GB00012F00050107","bdcdybh":"123456"}]}}
     * result = {"yzMapList":[{"createDate":"","realName":"","slbh":"","sqlxMc":""}]}
     */

    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/flowInfo")
    @CheckAccessToken
    @ApiOperation(value = "根据不动产单元号查询对应已办理业务信息", notes = "根据不动产单元号查询对应已办理业务信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity flowInfo(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap<String, Object>();
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (null != map.get("bdcdyhList")) {
            // Re-parses the list through PublicUtil so each element becomes a Map before its keys
            // are read.
            List<Map> bdcdyhList = PublicUtil.getBeanByJsonObj(map.get("bdcdyhList"), List.class);
            Map<String, Object> checkMap = new HashMap<>();
            List<Sqxx> YzsqxxList = new ArrayList<>();
            //默认状态
            List slzt = new ArrayList();
            // Default set of seven slzt codes sent with both queries; it applies only when the
            // configuration below is blank.
            slzt.add("6");
            slzt.add("5");
            slzt.add("11");
            slzt.add("3");
            slzt.add("16");
            slzt.add("7");
            slzt.add("8");
            //受理状态可通过配置自定义
            String slztYzs = AppConfig.getProperty("hlwcf.validate.not.slzt");
            // A non-blank "hlwcf.validate.not.slzt" replaces the defaults entirely rather than
            // adding to them; the value is split on commas without trimming, so "6, 5" yields "6"
            // and " 5".
            if(StringUtils.isNotBlank(slztYzs)) {
                slzt = Arrays.asList(slztYzs.split(","));
            }
            checkMap.put("slzt",slzt);
            String slbh = (String) map.get("slbh");
            if (StringUtils.isNotBlank(slbh)) {
                // The incoming slbh, when non-blank, is passed to both queries under "noSlbh".
                checkMap.put("noSlbh", slbh);
            }
            //不动产单元号、单元编号分开查询
            List<String> bdcdyhs = new ArrayList();
            List<String> bdcdybhs = new ArrayList<>();

            // An entry contributes its bdcdyh if non-blank, otherwise its bdcdybh, and entries
            // with neither are skipped; for example [{bdcdyh:"A",bdcdybh:"1"},{bdcdybh:"2"}] gives
            // bdcdyhs=[A] and bdcdybhs=[2].
            for (Map bdcdyhMap : bdcdyhList) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(bdcdyhMap.get("bdcdyh")))) {
                    bdcdyhs.add(bdcdyhMap.get("bdcdyh").toString());
                } else if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(bdcdyhMap.get("bdcdybh")))) {
                    bdcdybhs.add(bdcdyhMap.get("bdcdybh").toString());
                }
            }

            // Each kind of identifier is queried separately, and a query is skipped when its list
            // is empty.
            if (CollectionUtils.isNotEmpty(bdcdyhs)) {
                checkMap.put("bdcdyhList", bdcdyhs);
                List<Sqxx> list = sqxxDao.checkSqxxByMap(checkMap);
                if (list != null) {
                    // Results are appended without de-duplication, so a record returned by both
                    // queries appears twice in the output.
                    YzsqxxList.addAll(list);
                }
                // The unit-number list is removed so the second query carries only the unit-code
                // list, which goes under the key "bdcdybhhList" as written.
                checkMap.remove("bdcdyhList");
            }
            if (CollectionUtils.isNotEmpty(bdcdybhs)) {
                checkMap.put("bdcdybhhList", bdcdybhs);
                List<Sqxx> list = sqxxDao.checkSqxxByMap(checkMap);
                if (list != null) {
                    YzsqxxList.addAll(list);
                }
            }

            List<Map> yzMapList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(YzsqxxList)) {
                for (int i = 0; i < YzsqxxList.size(); i++) {
                    Map yzMap = new HashMap<>();
                    // A record is output only when "register.dwdm" is configured as "321000" and
                    // the record has a bdcdyh or bdcdybh; under any other dwdm yzMapList stays
                    // empty even when records match.
                    boolean isRes = StringUtils.equals("321000", AppConfig.getProperty("register.dwdm")) && (StringUtils.isNotBlank(YzsqxxList.get(i).getBdcdyh()) || StringUtils.isNotBlank(YzsqxxList.get(i).getBdcdybh()));
                    if (isRes) {
                        // Two lookups per record, one for the creating user and one for the
                        // application type, so n matching records cost 2n extra queries.
                        User user = userDao.selectByUserName(YzsqxxList.get(i).getCreateUser());
                        Sqlx sqlx = sqlxDao.getSqlxByDm(YzsqxxList.get(i).getSqlx());
                        // A failed lookup is only logged; the record is still output with
                        // placeholder text in place of the missing values.
                        if (user == null || sqlx == null) {
                            logger.info("扬州查询核验信息异常,userName:" + YzsqxxList.get(i).getCreateUser() + " ,sqlxdm:" + YzsqxxList.get(i).getSqlx());
                            logger.info("扬州查询核验信息异常,user:" + JSON.toJSONString(user) + " ,sqlx:" + JSON.toJSONString(sqlx));
                        }
                        yzMap.put("slbh", YzsqxxList.get(i).getSlbh() != null ? YzsqxxList.get(i).getSlbh() : "查询失败");
                        yzMap.put("sqlxMc", sqlx != null ? sqlx.getMc() : "查询申请类型名称失败");
                        yzMap.put("realName", user != null ? user.getRealName() : "查询用户姓名失败");
                        // A null createDate yields placeholder text instead of a date formatted
                        // with DateUtils.DATE_FORMAT.
                        yzMap.put("createDate", YzsqxxList.get(i).getCreateDate() != null ? DateUtils.formatTime(YzsqxxList.get(i).getCreateDate(), DateUtils.DATE_FORMAT) : "查询失败");
                        yzMapList.add(yzMap);
                    }
                }
            }
            // yzMapList is always present, possibly empty, and the code is "0000" whenever
            // bdcdyhList was supplied.
            result.put("yzMapList", yzMapList);
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * @param requestMainEntity {"head":{"access_token":"用户唯一标识token"},
     * "data":{"sqlxdm":"申请类型代码,必填",
     * "mapList":[{"fwHsIndex":"登记2.0创建前验证：房屋主键",
     * "xmid":"项目ID","cqzh":"产权证号",
     * "bdcdyh":"不动产单元号","bdcdybh":"不动产单元编号"}],
     * "jswsyz":{"fybh":"金三完税验证接口:房源编号(必填)",
     * "sqrzjhm":[{"zjhm":"权利人证件号码(必填)"}],
     * "ywh":"业务号(不必填)","zl":"坐落(不必填)"}}}
     * @return new ResponseMainEntity(code, result); result json格式数据
     */
    @ResponseBody
    @RequestMapping("/v2/BdcXmCheck/checkBdcxx")
    @CheckAccessToken
    @ApiOperation(value = "校验不动产信息", notes = "校验不动产信息", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkBdcdyh(@RequestBody RequestMainEntity requestMainEntity,  @ApiParam(name = "入参: {\"head\":{\"access_token\":\"用户唯一标识token\"},\"data\":{\"sqlxdm\":\"申请类型代码,必填\",\"mapList\":[{\"fwHsIndex\":\"登记2.0创建前验证：房屋主键\",\"xmid\":\"项目ID\",\"cqzh\":\"产权证号\",\"bdcdyh\":\"不动产单元号\",\"bdcdybh\":\"不动产单元编号\"}],\"jswsyz\":{\"fybh\":\"金三完税验证接口:房源编号(必填)\",\"sqrzjhm\":[{\"zjhm\":\"权利人证件号码(必填)\"}],\"ywh\":\"业务号(不必填)\",\"zl\":\"坐落(不必填)\"}}}", value = "出参： {\"data\":{\"errorMsg\":\"返回信息:该不动产单元已抵押！\",\"promptType\":\"confirm\"},\"head\":{\"code\":\"0000\",\"msg\":\"成功\",\"sign\":\"A9616CB9D52D500AB6F3953FD7204851\"}}" ) String cs){
        //返回的map
        String code = null;
        Map checkXmBySqlxMap = new HashMap();
        // The payload is parsed directly into BdcXmCheckInitParam, so its field names (sqlxdm,
        // mapList, jswsyz and others) must match the JSON keys.
        BdcXmCheckInitParam bdcXmCheckInitParam = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), BdcXmCheckInitParam.class);
        if (null != bdcXmCheckInitParam && StringUtils.isNotBlank(bdcXmCheckInitParam.getSqlxdm())) {
            // The caller's userGuid from the request head is added to the parameter before the
            // check runs.
            bdcXmCheckInitParam.setUserGuid(requestMainEntity.getHead().getUserGuid());
            checkXmBySqlxMap = bdcXmCheckModelService.checkXmBySqlx(bdcXmCheckInitParam.getSqlxdm(), bdcXmCheckInitParam);
            // If the service returns null, code stays null and the response data is null.
            if(checkXmBySqlxMap != null){
                code = "0000";
                // Any "slzt" entry the service put in its result is stripped before the map is
                // returned to the caller.
                if(checkXmBySqlxMap.containsKey("slzt")){
                    checkXmBySqlxMap.remove("slzt");
                }
            }
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, checkXmBySqlxMap);
    }

    /**
     * @param requestMainEntity
     * @return json格式数据
     * @函数描述 ${校验该不动产单元号是否已被核税}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：{"head":{"code":"","msg":""},"data":{}}
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkBdcdyhSfhs")
    @CheckAccessToken
    @ApiOperation(value = "校验不动产单元号是否核税", notes = "校验不动产单元号是否核税", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkSfhs(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap<>();
        String code;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Only sqlxdm is checked here; the whole request map goes to the service as the
        // parameter's map, and setSqlxdm is not called.
        if (null != map.get("sqlxdm")) {
            BdcXmCheckInitParam bdcXmCheckInitParam = new BdcXmCheckInitParam();
            bdcXmCheckInitParam.setMap(map);
            result = applyCheckService.checkBdcdyhSfhs(bdcXmCheckInitParam);
            // "0000" means only that sqlxdm was present; the tax-check outcome is inside the
            // service's result map.
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * Either hth or cqzh is enough; both are passed to the service, with a missing one as an empty
     * string. The service's code is returned and the data is always null, not an empty map.
     */
    @RequestMapping("/v2/applycheckmodel/checkSqxxByHthOrCqzh")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity checkSqxxByHthOrCqzh(@RequestBody RequestMainEntity requestData) {
        Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // formatEmptyValue turns null into an empty string, so the isBlank test below covers
        // absent keys as well as blank ones.
        String hth = CommonUtil.formatEmptyValue(map.get("hth"));
        String cqzh = CommonUtil.formatEmptyValue(map.get("cqzh"));
        if(StringUtils.isBlank(hth) && StringUtils.isBlank(cqzh)) {
            logger.info("mmhth或者cqzh参数为空");
            return new ResponseMainEntity("0001", null);
        }
        String code = applyCheckService.checkSqxxByHthOrBdcqzh(hth, cqzh);
        return new ResponseMainEntity(code, null);
    }

    /**
     * @param requestMainEntity
     * @return json格式数据
     * @函数描述 ${校验该不动产单元号是否存在该授权人}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：[受理编号]
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checkBdcdyhSq")
    @CheckAccessToken
    @ApiOperation(value = "校验不动产单元号是否授权", notes = "校验不动产单元号是否授权", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkBdcdyhSq(@RequestBody RequestMainEntity requestMainEntity) {
        String code;
        List<String> slbhList = new ArrayList<>();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        logger.info("入参为："+ JSON.toJSONString(map));
        // Requires a non-blank bdcdyh or mmhth; unlike several other handlers here, a null map is
        // rejected too.
        boolean flag = null != map && (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("bdcdyh"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("mmhth"))));
        if (flag) {
            // The entire input map serves as the query criteria, and only each matching record's
            // slbh is returned.
            List<Sqxx> ywhYzsqxxList = sqxxService.checkSqxxByMap(map);
            if (CollectionUtils.isNotEmpty(ywhYzsqxxList)) {
                for (Sqxx sqxx : ywhYzsqxxList) {
                    slbhList.add(sqxx.getSlbh());
                }
            }
            code = "0000";
        } else {
            code = "0001";
        }
        // The data is a list of slbh values rather than a map; it is empty both for no matches and
        // for rejected input.
        return new ResponseMainEntity(code, slbhList);
    }

    /**
     * @param requestMainEntity
     * @return json格式数据
     * @函数描述 ${校验实名认证}
     * @参数与返回说明 参数：数据包，数据项如上
     * 返回：{"head":{"code":"","msg":""},"data":{}}
     */
    @ResponseBody
    @RequestMapping("/v2/applycheckmodel/checksmrz")
    @CheckAccessToken
    @ApiOperation(value = "校验实名认证", notes = "校验实名认证", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity checkSmrz(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // qlrList must be present; each element is converted to a Qlr before checking.
        if(null != map.get("qlrList")){
            List<Qlr> qlrList = PublicUtil.getBeanListByJsonArray(map.get("qlrList"),Qlr.class);
            boolean hytg = true;
            StringBuilder msg = new StringBuilder();
            // Each person is checked with name, phone, ID number and ID type, and passes only if
            // the returned "code" is "0"; an empty qlrList leaves hytg true and msg empty.
            for(Qlr qlr:qlrList){
                Map returnParam =  dqZjService.ChexkUser(qlr.getQlrmc(),qlr.getQlrlxdh(),qlr.getQlrzjh(),qlr.getZjlx());
                if(returnParam !=null){
                    // A missing code formats to "" and so counts as a failure; the person's phone
                    // number and the returned message are appended, one line per failure.
                    if(!StringUtils.equals("0",CommonUtil.formatEmptyValue(returnParam.get("code")))){
                        hytg = false;
                        // Example: if the second of two people returns code "1" with message "m",
                        // hytg becomes false and msg becomes that phone number followed by "m" and
                        // a newline.
                        msg.append(qlr.getQlrlxdh()).append(CommonUtil.formatEmptyValue(returnParam.get("message"))).append("\n");
                    }
                }else{
                    // A null reply marks failure without adding a message, so hytg can be false
                    // while msg stays empty.
                    hytg = false;
                }
            }
            Map param = new HashMap();
            param.put("hytg",hytg);
            param.put("msg",msg.toString());
            code = "0000";
            // Returns early with the verdict; only a missing qlrList reaches the empty-map "0001"
            // response below.
            return new ResponseMainEntity(code, param);
        }else{
            code = "0001";
        }
        return new ResponseMainEntity(code, new HashMap());
    }
}
