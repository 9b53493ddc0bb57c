/*
 * Serves the appointment (预约) HTTP API under /api: paged searches of appointment records, checking
 * and saving bookings, cancelling, date and time-slot lookups, management, Excel export, cashing
 * and review, and helpers that derive an application sub-type and its prompt text. Each endpoint
 * unpacks the data part of a RequestMainEntity into a map or a GxyyYyxx, hands it to the injected
 * services, DAOs or the paging Repo, and wraps a status code and payload in a ResponseMainEntity.
 * Behaviour branches on AppConfig properties and on Constants.register_dwdm. Person fields
 * (certificate number, phone, name) are encrypted before they are used as query filters and
 * decrypted from the *_tm columns of returned rows. After an online save that carries an
 * acceptance number, checkHqStatusAndTransToAcceptance decides whether both parties count as
 * verified and, if so, pushes the application onward. Several v2 endpoints only forward to their
 * v1 counterparts, so a change to a v1 body also changes the v2 route.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.annotion.CheckToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.ApointDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apoint.ApointYspdjhService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DesensitizedEncryptionUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.GxYyYyxxTxr;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYysd;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.LinkedMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import static cn.syvatec.estateplat.register.common.util.PublicUtil.filterPageMapByV2;
import static cn.syvatec.estateplat.register.common.util.PublicUtil.getBusinessOrder;
import static cn.syvatec.estateplat.utils.CommonUtil.formatEmptyValue;

@Controller
@RequestMapping(value = "/api")
@Api(value = "apointModel", description = "预约模块", produces = "application/json")
public class ApointController {

    Logger logger = LoggerFactory.getLogger(ApointController.class);

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
	ApplyModelService applyModelService;

    @Autowired
	SqxxHqService hqService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    RoleService roleService;

    @Autowired
    YyxxService yyxxService;

    @Autowired
    ResourceService resourceService;

	/**
	 * Runs named paged statements (queryYyxxByPage, queryCyYyxxByPage) with a Pageable and returns
	 * a Page whose rows are mutable maps and whose record count feeds totalNum.
	 */
	@Autowired
	Repo repository;

	@Autowired
	SqlxService sqlxService;

	@Autowired
	RoleDao roleDao;

	@Autowired
	ZdService zdService;

	@Autowired
	EntityMapper entityMapper;

	@Autowired
	ApointDao apointDao;

	@Autowired
	ApointYspdjhService apointYspdjhService;

	@Autowired
    SqxxHqService sqxxHqService;

	@Autowired
    SqxxService sqxxService;


	@Autowired
	BankDyTsService dyTsService;

	@Autowired
	PushLifeService pushLifeService;

	@Autowired
	PublicModelService publicModelService;

	@Autowired
	FunctionMenuService functionMenuService;

	@Autowired
	PushInitParmsServiceImpl pushInitParmsService;

	@Autowired
	HqValidateServiceImpl hqValidateService;

	@Autowired
	QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;

	@Autowired
	ApplyTsService applyTsService;

	@Resource
	GxYyYyxxService gxYyYyxxService;

    /**
     * @param requestData
     * @Description 预约信息分页查询接口v1版
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/queryYyByPage")
    @CheckAccessToken
	@ApiOperation(value = "预约信息分页查询接口v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v1版")
    public ResponseMainEntity<List<HashMap>> queryYyByPageV1(@RequestBody RequestMainEntity requestData) {
        // The code starts as "0007" and becomes "0000" only when the body parses to a non-empty
        // map, so an empty body returns "0007" with a null list.
        String code = "0007";
        List<HashMap> list = null;
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        if (map != null && map.size() > 0) {
            // The raw map goes through filterPageMapByV2 before the service query, the same
            // filtering step the paged queries further down apply before Repo.selectPaging.
            list = apointModelService.queryYyxxByPage(PublicUtil.filterPageMapByV2(map));
            code = "0000";
        }
        return new ResponseMainEntity(code, list);
    }

    /**
     * @param requestData
     * @Description 检查预约信息v1版
     */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/checkYyData")
	@ApiOperation(value = "检查预约信息v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查预约信息v1版")
    public ResponseMainEntity<Map> checkYyDataV1(@RequestBody RequestMainEntity requestData) {
        String code = "0007";
        GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(requestData.getData(), GxyyYyxx.class);
        if (gxyyYyxx != null) {
            // The service's check result is returned as the response code as it stands; the
            // payload is an empty map whatever the outcome.
            code = apointModelService.checkYyxx(gxyyYyxx, requestData.getHead().getToken());
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @param requestData
     * @Description 预约保存（无检查）v1版
     */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/saveNoCheckYyData")
	@ApiOperation(value = "预约保存（无检查）v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约保存（无检查）v1版")
    public ResponseMainEntity<Map> saveNoCheckYyDataV1(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = new HashMap();
        String code = "0007";
        GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(requestData.getData(), GxyyYyxx.class);
        if (gxyyYyxx != null) {
            // Passes false as the third argument, where the checked save passes true; the token
            // from the request head goes along with the bean.
            hashMap = apointModelService.saveGxyyYyxx(gxyyYyxx, requestData.getHead().getToken(), false);
            // The service reports its status inside the returned map under "code"; it is lifted
            // out as the response code and removed so the payload does not carry it a second time.
            code =  formatEmptyValue(hashMap.get("code"));
            hashMap.remove("code");
        }
        return new ResponseMainEntity(code, hashMap);
    }

	/**
	 * @param requestData
	 * @Description 预约保存（带检查）v1版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/saveYyData")
    @ApiOperation(value = "预约保存（带检查）v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约保存（带检查）v1版")
    public ResponseMainEntity<Map> saveYyDataV1(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = new HashMap();
        String code = "0007";
        GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(requestData.getData(), GxyyYyxx.class);
        // A checked save needs a hall code (djzxdm), a slot code (yysddm) and a booking time
        // (yysj); if any is missing, nothing is saved and "0007" comes back with an empty map.
        if (gxyyYyxx != null && StringUtils.isNotBlank(gxyyYyxx.getDjzxdm()) && StringUtils.isNotBlank(gxyyYyxx.getYysddm()) && null != gxyyYyxx.getYysj()) {
            hashMap = apointModelService.saveGxyyYyxx(gxyyYyxx, requestData.getHead().getToken(), true);
            code =  formatEmptyValue(hashMap.get("code"));
            hashMap.remove("code");
        }
        return new ResponseMainEntity(code, hashMap);
    }

	/**
	 * @param requestData
	 * @Description 取消预约v1版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/cancelYyData")
    @CheckAccessToken
	@ApiOperation(value = "取消预约v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "取消预约v1版")
    public ResponseMainEntity<Map> cancelYyDataV1(@RequestBody RequestMainEntity requestData) {
    	// "0001" is what the caller gets when yyh is blank; every later step only runs for a
    	// non-blank yyh and only while the code is still "0000".
    	String code = "0001";
    	StringBuilder errorMsg = new StringBuilder();
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String yyh = formatEmptyValue(hashMap.get("yyh"));
        // The user is loaded before yyh is checked; it is read only in the role-2 ownership check
        // below.
        User user = userService.selectByPrimaryKey(requestData.getHead().getUserGuid());
        Integer role = requestData.getHead().getRole();
        if (StringUtils.isNotBlank(yyh)) {
            code = "0000";
            // A role-2 caller may cancel only an appointment whose stored yyrbs equals their own
            // user GUID; any other case, including an unknown yyh, sets "2333", and all later
            // steps then skip because they require "0000".
            if(role != null && 2 == role.intValue()){
                GxyyYyxx gxyyYyxx = yyxxService.getGxyyYyxxByYyh(yyh);
                if(gxyyYyxx !=null && StringUtils.equals(gxyyYyxx.getYyrbs(), user.getUserGuid())){
                }else{
                    code = "2333";
                }
            }
			// Setting yspdjhxt.url turns on forwarding the cancellation to the external queueing
			// system through apointYspdjhService; its "code" replaces ours and its "msg", when
			// non-blank, goes into errorMsg for the response.
			String yzTs= AppConfig.getProperty("yspdjhxt.url");
			if (StringUtils.equals(code,"0000") && StringUtils.isNoneBlank(yyh,yzTs)) {
				Map resultMap = apointYspdjhService.transQxYyxxToYspdjh(yyh);
				if(resultMap !=null){
					code = formatEmptyValue(resultMap.get("code"));
					String msg = formatEmptyValue(resultMap.get("msg"));
					if (StringUtils.isNotBlank(msg)) {
						errorMsg.append(msg);
					}
				}
			}

			//江阴 通知取消预约
			//先查询预约信息，查询不动产登记中心与不动产登记中心外网编码关系
			if(StringUtils.equals(code,"0000") && StringUtils.equals("320281",Constants.register_dwdm)){
				// Runs only for register_dwdm 320281 and only while the earlier steps left "0000";
				// the appointment is read again so its hall code can be turned into the hall name
				// (qtname) and outward code (qtorgcode) sent with yybm.
				GxyyYyxx gxyyYyxx = yyxxService.getGxyyYyxxByYyh(yyh);
				Map param = Maps.newHashMap();
				param.put("yybm", yyh);
				GxyyDjzx djzx = zdService.getGxYyDjzx(gxyyYyxx.getDjzxdm(),null);
				if(djzx !=null){
					param.put("qtname",djzx.getDjzxmc());
					//查询当前站点的配置
					GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("MR:DJZXZJH", djzx.getDjzxdm(), null);
					if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
						param.put("qtorgcode",zdDz.getDm());
					}else{
						param.put("qtorgcode",djzx.getDjzxdm());
					}
				}
				// With jy.qxyy.url unset the remote call is skipped and only logged, so the local
				// cancel still goes ahead. A JSON reply whose respcode is not "000000" sets "2334"
				// and blocks the local cancel; a reply that is not JSON leaves the code as it was.
				String postUrl = AppConfig.getProperty("jy.qxyy.url");
				if (StringUtils.isNoneBlank(postUrl)) {
					String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, postUrl, null, null);
					if (PublicUtil.isJson(result)) {
						Map returnMap =  PublicUtil.getBeanByJsonObj(result, Map.class);
						if(StringUtils.equals("000000",formatEmptyValue(returnMap.get("respcode")))){

						}else{
							code = "2334";
						}
					}
				}else{
					logger.info("江阴取消预约接口地址未配置");
				}
			}
            // The local record is cancelled last, after the ownership check and both outside
            // systems, so a failure at any earlier step leaves the stored appointment untouched.
            if (StringUtils.equals(code,"0000")) {
                code = apointModelService.cancelGxyyYyxx(hashMap);
            }
        }
        // errorMsg carries only the message returned by the queueing-system call; it is empty when
        // that call was skipped or sent no msg.
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }

	/**
	 * @param requestData
	 * @Description 获取预约天数v1版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/getYyDate")
	@ApiOperation(value = "获取预约天数v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取预约天数v1版")
    public ResponseMainEntity<List<String>> getYyDateV1(@RequestBody RequestMainEntity requestData) {
        // "200620" is returned when no day count can be found or the service returns no dates.
        String code = "200620";
        HashMap<String, String> hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        List<String> date = new ArrayList<String>();
        String yyts = "";
        // The yyts property in configuration takes precedence; the request's yyts is read only
        // when that property is blank. For example, with the property blank and a body of
        // {"yyts":"7"}, getYyDate("7") is called and a non-empty list turns the code to "0000".
        if (StringUtils.isNotBlank(AppConfig.getProperty("yyts"))) {
            yyts = AppConfig.getProperty("yyts");
        } else if (StringUtils.isNotBlank(formatEmptyValue(hashMap.get("yyts")))) {
        	yyts = formatEmptyValue(hashMap.get("yyts"));
		}
        if (StringUtils.isNotBlank(yyts)) {
            date = apointModelService.getYyDate(yyts);
            if (CollectionUtils.isNotEmpty(date)) {
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, date);
    }

	/**
	 * @param requestData
	 * @Description 获取可用预约时段v1版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/getYysd")
    @ApiOperation(value = "获取可用预约时段v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取可用预约时段v1版")
    public ResponseMainEntity<List<GxyyYysd>> getYysdV1(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // The date check acts as a gate: the slots are loaded only when it returns "0000"; any
        // other code is returned with an empty list.
        String code = apointModelService.checkYySdByDate(hashMap);
        List<GxyyYysd> gxyyYysdList = new ArrayList<GxyyYysd>();
		if(StringUtils.equals(code, "0000")){
			gxyyYysdList = apointModelService.getYysd(hashMap);
        }
        return new ResponseMainEntity(code, gxyyYysdList);
    }

	/**
	 * @param requestData
	 * @Description 检查预约时段v1版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
    @RequestMapping(value = "/v1/apointModel/checkYysd")
    @ApiOperation(value = "检查预约时段v1版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查预约时段v1版")
    public ResponseMainEntity<Map> checkYysdV1(@RequestBody RequestMainEntity requestData) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // The slot check result is passed straight through as the response code with an empty
        // payload.
        String code = apointModelService.checkYysd(hashMap);
        return new ResponseMainEntity(code, new HashMap());
    }
    /**
     * @param requestData
     * @Description 预约信息分页查询接口v2版
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
	@ResponseBody
    @RequestMapping(value = "/v2/apointModel/queryYyByPage")
    @CheckAccessToken
    @ApiOperation(value = "预约信息分页查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v2版")
    public ResponseMainEntity<HashMap> queryYyByPage(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
        // Builds the v2 paged search: the request map is narrowed to the caller's own records
        // where required, filter values are encrypted, the named query runs, and each returned row
        // is decrypted, labelled and enriched before being returned as totalNum plus yyxxList.
        String code = "0007";
        List<HashMap> list = null;
        HashMap resultMap = new HashMap();
        HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String userId = requestData.getHead().getUserGuid();
        Integer role = requestData.getHead().getRole();
        GxYyRoleResource scope = resourceService.getResourceScope();
        String postUrl = "";
		String result = "";
		// Restricts the search to the caller's own records when a user GUID is present, the role
		// is not 1 (a null role counts as not 1) and the data scope is absent or not "4". For
		// example, role 2 with no scope is restricted, while role 1 or a scope of "4" sees
		// everything the other filters allow.
		boolean flag =StringUtils.isNotBlank(userId) && (role == null || role.intValue() !=1) &&(scope == null ||(scope != null && !StringUtils.equals("4",scope.getDataSelectScope())));
		if(flag){
			User user = userService.selectByPrimaryKey(userId);
			// For the 340100 and 320684 units the restriction filters by the user's certificate
			// number instead of the GUID; it is put into the map in plain form and is encrypted by
			// the step further down, so it has to be added before that step.
			if("340100".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))){
				map.put("yyrzjh", user.getUserZjid());
			}else{
				map.put("yyrbs", user.getUserGuid());
			}
			// A non-null role other than 2 is narrowed further to the organisation the user
			// belongs to, when one is found.
			if(role !=null && role.intValue() !=2){
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null){
					map.put("orgId", gxYyOrganize.getOrgId());
				}
			}
        }
		/*按当前会话用户的区域代码过滤预约信息*/
		boolean isNt="320600".equals(AppConfig.getProperty("register.dwdm")) || "320684".equals(AppConfig.getProperty("register.dwdm"))
				|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
					StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1
					&& StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
        // isNt holds for 320600, 320684, or when same.dwdm.enum contains the unit code as a
        // substring and choose.system is "dj3.0"; the region code then comes from the session user
        // kept in Redis for this request.
        if (isNt) {
			User user = loginModelService.getSessionFromRedis(request);
			map.put("qydm", user.getQydm());
		}

		// Filters added above count toward the size check, so a restricted caller whose body
		// parses to an empty map still reaches the query.
		if (map != null && map.size() > 0) {
            // When the map carries no paging information, the first page of 10 rows is used.
            Pageable pageable = PublicUtil.getPageable(map);
            if(pageable == null){
            	pageable = PageRequest.of(0, 10);
            }
            // Stored certificate numbers and phones are compared in encrypted form, so the filter
            // value is encrypted with SM4 ECB when Constants.SECRET_KEY is set and with AES under
            // Constants.AES_KEY otherwise.
            if (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh")))) {
            	String yyrzjh = null;
            	if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            		yyrzjh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("yyrzjh")));
				}else {
            		yyrzjh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("yyrzjh")), Constants.AES_KEY);
				}
                map.put("yyrzjh", yyrzjh);
            }
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("lxdh")))) {
				String lxdh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					lxdh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("lxdh")));
				}else {
					lxdh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("lxdh")), Constants.AES_KEY);
				}
				map.put("lxdh", lxdh);
			}
			// With ysbm.fjgly.check "true" and a non-null role other than 2, the hall code is
			// derived from the user's organisation, but only when the request sent djzxdm as a
			// blank value; an absent djzxdm key is not filled.
			if ("true".equals(AppConfig.getProperty("ysbm.fjgly.check")) && role != null && role.intValue() != 2) {
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
					//按照部门查询大厅代码
					String djzxdm = apointModelService.getDjzxdmByShorgid(gxYyOrganize.getOrgId());
					if(map.get("djzxdm")!= null && StringUtils.isBlank(map.get("djzxdm").toString())){
						map.put("djzxdm",djzxdm);
					}
					// Once a non-blank hall code is in the map, the per-user and per-organisation
					// filters are dropped so the search covers the whole hall. For example,
					// {"djzxdm":""} with an organisation mapped to hall D01 becomes djzxdm D01
					// without yyrbs or orgId.
					if(map.get("djzxdm")!= null && StringUtils.isNotBlank(map.get("djzxdm").toString())){
						//已有大厅代码时不再按预约人和组织过滤
						map.remove("yyrbs");
						map.remove("orgId");
					}
				}
			}
			// A role-70 caller searching by name plus a certificate number or phone drops the
			// per-user and per-organisation filters, so the person filter alone decides the
			// result.
			if ( role !=null && role.equals(70) && StringUtils.isNotBlank(formatEmptyValue(map.get("yyr"))) && (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh"))) || StringUtils.isNotBlank(formatEmptyValue(map.get("lxdh"))))){
				//按预约人信息查询时不再按预约人标识和组织过滤
				map.remove("yyrbs");
				map.remove("orgId");
			}
            Page<Map> listPage = repository.selectPaging("queryYyxxByPage", filterPageMapByV2(map), pageable);
            if (CollectionUtils.isNotEmpty(listPage.getRows())) {
				for (Map tmMap: listPage.getRows()) {
					// Rows with no business-type name get it looked up from the sqlx table by
					// their djlxdm.
					if (StringUtils.isEmpty(formatEmptyValue(tmMap.get("djlxmc")))){
						tmMap.put("djlxmc",apointDao.getSqlxMc(formatEmptyValue(tmMap.get("djlxdm"))));
					}
					if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"230100")){
						// 解密_tm字段的值放入原字段，原字段的值放入_tm字段
						if (null != tmMap.get("lxdh_tm")) {
							// For unit 230100 the pair is swapped: the decrypted *_tm value moves
							// into the main field and the old main value into *_tm. A row {lxdh:
							// A, lxdh_tm: E(B)} becomes {lxdh: B, lxdh_tm: A}.
							String lxdh_tm = formatEmptyValue(tmMap.get("lxdh"));
							tmMap.put("lxdh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
							tmMap.put("lxdh_tm", lxdh_tm);
						}
						if (null != tmMap.get("yyrmc_tm")) {
							String yyrmc_tm = formatEmptyValue(tmMap.get("yyrmc"));
							tmMap.put("yyrmc", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrmc_tm")), Constants.AES_KEY));
							tmMap.put("yyrmc_tm", yyrmc_tm);
						}
					}else{
						// 解密
						if (null != tmMap.get("lxdh_tm")) {
							// Elsewhere the *_tm value is decrypted in place and the main field is
							// left as the query returned it.
							tmMap.put("lxdh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
						}
						if (null != tmMap.get("yyrmc_tm")) {
							tmMap.put("yyrmc_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrmc_tm")), Constants.AES_KEY));
						}
					}
					// The certificate number's *_tm column is decrypted in place for every unit,
					// outside the 230100 swap.
					if (null != tmMap.get("yyrzjh_tm")) {
						tmMap.put("yyrzjh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrzjh_tm")), Constants.AES_KEY));
					}
					// Status "3" is labelled as an expired appointment (预约失效) and marked as
					// overdue (sfgq 是).
					if (null != tmMap.get("yyzt") && StringUtils.equals("3",tmMap.get("yyzt").toString())) {
						tmMap.put("yyztmc", "预约失效");
						tmMap.put("sfgq", "是");
					}
					//获取预约相对的通讯人
					Map<String,Object> yyhParamMap = new HashMap<>();
					yyhParamMap.put("yyh", formatEmptyValue(tmMap.get("yyh")));

					// The notification persons are loaded one query per row and their names joined
					// with "/"; the last character is cut off to drop the trailing slash, so names
					// A and B give "A/B".
					List<GxYyYyxxTxr> txrList = yyxxService.getGxYyYyxxTxr(yyhParamMap);
					if(CollectionUtils.isNotEmpty(txrList)){
						StringBuffer txrmc = new StringBuffer();
						for(GxYyYyxxTxr yyxxTxr:txrList){
							txrmc.append(yyxxTxr.getTxrmc()).append("/");
						}
						tmMap.put("txrmc", txrmc.toString().substring(0,txrmc.toString().length()-1));
					}
					//江阴处理
					boolean isJy= StringUtils.equals("320281", Constants.register_dwdm)&&("0".equals(map.get("sfgq"))&&"true".equals(map.get("isJyWechat"))||"true".equals(map.get("isWeb")));
					// isJy needs unit 320281 and then either sfgq "0" with isJyWechat "true", or
					// isWeb "true", because && binds tighter than || inside the parentheses. The
					// request flags are read from the search map, not from the row.
					if(isJy){
						GxyyDjzx djzx = zdService.getGxYyDjzx(tmMap.get("djzxdm").toString(),null);
						if(djzx != null){
							Map paramMap = new HashMap();
							paramMap.put("qtorgcode",djzx.getDjzxdm());
							paramMap.put("qtname",djzx.getDjzxmc());
							paramMap.put("yybm",tmMap.get("yyh").toString());
							//查询当前站点的配置
							GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("MR:DJZXZJH", djzx.getDjzxdm(), null);
							// The outward hall code follows the same MR:DJZXZJH rule as
							// cancellation: the dictionary dm when an entry with a non-blank mc
							// exists, the local hall code otherwise.
							if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
								paramMap.put("qtorgcode",zdDz.getDm());
							}else{
								paramMap.put("qtorgcode",djzx.getDjzxdm());
							}
							postUrl = AppConfig.getProperty("jy.yycx.url");
							// The property jy.yycx.url is trimmed before use, so it has to be set
							// whenever this branch runs.
							result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,postUrl.trim(),"江阴在线预约",null);
							if(PublicUtil.isJson(result)){
								Map resultMap0 = JSON.parseObject(result, Map.class);
								// A respcode other than "000000" marks the call as failed and
								// moves on to the next row with its status unchanged; the other
								// rows are still processed.
								if(!"000000".equals(resultMap0.get("respcode"))){
									code = "0056";
									continue;
								}
								Map dataMap = JSON.parseObject(resultMap0.get("respdata").toString(), Map.class);
								// The remote ticket state is mapped onto local status values:
								// isTakeNumber "0", "1" and "2" become yyzt "4", "5" and "6"; any
								// other value leaves yyzt as stored.
								if("0".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","4");
								}else if("1".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","5");
								}else if("2".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","6");
								}
							}else{
								code = "0056";
							}
						}
					}
				}
				// For unit 321183 the main person fields are copied over the *_tm keys after the
				// loop, replacing the values decrypted above.
				if (StringUtils.equals(Constants.register_dwdm,"321183")) {
					setTmData(listPage);
				}
			}
			// Once the query has run the code is set to "0000", and the page's record count and
			// rows become totalNum and yyxxList.
			code = "0000";
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("yyxxList", listPage.getRows());
        }
        return new ResponseMainEntity(code, resultMap);
    }

	/**
	 * Copies each row's name, certificate number and phone into the matching *_tm keys in place;
	 * it changes the page's own row maps, so the caller's later reference to listPage.getRows()
	 * sees the copied values.
	 */
	private void setTmData(Page<Map> listPage) {
		List<Map> rows = listPage.getRows();
		rows.forEach(map -> {
			map.put("yyrmc_tm", map.get("yyrmc"));
			map.put("yyrzjh_tm", map.get("yyrzjh"));
			map.put("lxdh_tm", map.get("lxdh"));
		});
	}

	/**
	 * 预约信息分页查询接口v3版
	 * @param requestData
	 * @return
	 */
	@ApiOperation(value = "预约信息分页查询接口v3版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v3版")
	@ResponseBody
	@RequestMapping(value = "/v3/apointModel/queryYyByPage")
	@CheckToken
	public ResponseMainEntity<HashMap> queryNewYyByPage(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
		// The v3 search applies no per-user or per-organisation restriction: it only encrypts the
		// person filters, runs queryYyxxByPage and returns decrypted rows.
		String code = "0007";
		List<HashMap> list = null;
		HashMap resultMap = new HashMap();
		HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		if (map != null && map.size() > 0) {
			// When the map carries no paging information, the first page of 10 rows is used.
			Pageable pageable = PublicUtil.getPageable(map);
			if(pageable == null){
				pageable = PageRequest.of(0, 10);
			}
			// Certificate number and phone filters are encrypted as in the v2 search: SM4 ECB when
			// SECRET_KEY is set, AES under AES_KEY otherwise.
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh")))) {
				String yyrzjh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					yyrzjh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("yyrzjh")));
				}else {
					yyrzjh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("yyrzjh")), Constants.AES_KEY);
				}
				map.put("yyrzjh", yyrzjh);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("lxdh")))) {
				String lxdh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					lxdh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("lxdh")));
				}else {
					lxdh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("lxdh")), Constants.AES_KEY);
				}
				map.put("lxdh", lxdh);
			}
			Page<Map> listPage = repository.selectPaging("queryYyxxByPage", filterPageMapByV2(map), pageable);
			if (CollectionUtils.isNotEmpty(listPage.getRows())) {
				for (Map tmMap: listPage.getRows()) {
					if (StringUtils.isEmpty(formatEmptyValue(tmMap.get("djlxmc")))){
						tmMap.put("djlxmc",apointDao.getSqlxMc(formatEmptyValue(tmMap.get("djlxdm"))));
					}
					// The decrypted *_tm value replaces the main field and the *_tm key is
					// removed, so each row carries one readable value per person field.
					if (null != tmMap.get("lxdh_tm")) {
						tmMap.put("lxdh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
						tmMap.remove("lxdh_tm");
					}
					if (null != tmMap.get("yyrzjh_tm")) {
						tmMap.put("yyrzjh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrzjh_tm")),
								Constants.AES_KEY));
						tmMap.remove("yyrzjh_tm");
					}
					if (null != tmMap.get("yyrmc_tm")) {
						tmMap.put("yyrmc", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrmc_tm")),
								Constants.AES_KEY));
						tmMap.remove("yyrmc_tm");
					}
					// Status "3" gets the expired label and overdue flag, and status "2" gets the
					// cashed label (兑现预约); other statuses are left without a status name here.
					if (null != tmMap.get("yyzt")){
						if(StringUtils.equals("3",tmMap.get("yyzt").toString())){
							tmMap.put("yyztmc", "预约失效");
							tmMap.put("sfgq", "是");
						}
						if(StringUtils.equals("2",tmMap.get("yyzt").toString())){
							tmMap.put("yyztmc","兑现预约");
						}
					}
				}
			}
			code = "0000";
			resultMap.put("totalNum", listPage.getRecords());
			resultMap.put("yyxxList", listPage.getRows());
		}
		return new ResponseMainEntity(code, resultMap);
	}

	/**
	 * 预约信息分页查询接口v2版
	 * @param requestData
	 * @return
	 */
	@ApiOperation(value = "预约信息分页查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v2版")
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/newQueryYyByPage")
	@CheckAccessToken
	public ResponseMainEntity<HashMap> newQueryYyByPage(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
		// Runs the separate queryCyYyxxByPage statement and returns rows with decrypted person
		// fields under their own keys and sfgq reduced to "1" or "0".
		String code = "0007";
		HashMap resultMap = new HashMap();
		HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		String userId = requestData.getHead().getUserGuid();
		Integer role = requestData.getHead().getRole();
		GxYyRoleResource scope = resourceService.getResourceScope();
		// role.intValue() is called before any null check, so callers of this endpoint must send a
		// role in the request head.
		boolean flag =StringUtils.isNotBlank(userId) && role.intValue() !=1 &&(scope == null ||(scope != null && !StringUtils.equals("4",scope.getDataSelectScope())));
		if(flag){
			if(role !=null && role.intValue() !=2){
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null){
					map.put("orgId", gxYyOrganize.getOrgId());
				}
			}
		}
		// The first page of 10 rows is the default when the map has no paging information.
		if (map != null && map.size() > 0) {
			Pageable pageable = PublicUtil.getPageable(map);
			if(pageable == null){
				pageable = PageRequest.of(0, 10);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh")))) {
				String yyrzjh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					yyrzjh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("yyrzjh")));
				}else {
					yyrzjh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("yyrzjh")), Constants.AES_KEY);
				}
				map.put("yyrzjh", yyrzjh);
			}
			// Unlike the v2 search, a hall code is filled in here whenever djzxdm is blank or
			// absent, and the user and organisation filters are dropped whenever the organisation
			// has an id, even when the derived hall code is empty.
			if ("true".equals(AppConfig.getProperty("ysbm.fjgly.check")) && role != null && role.intValue() != 2) {
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
					if(StringUtils.isBlank(formatEmptyValue(map.get("djzxdm")))){
						//按照部门查询大厅代码
						String djzxdm = apointModelService.getDjzxdmByShorgid(gxYyOrganize.getOrgId());
						map.put("djzxdm",djzxdm);
					}
					map.remove("yyrbs");
					map.remove("orgId");
				}
			}
			// The repository runs queryCyYyxxByPage, not the statement the other searches use.
			Page<Map> listPage = repository.selectPaging("queryCyYyxxByPage", filterPageMapByV2(map), pageable);
			if (CollectionUtils.isNotEmpty(listPage.getRows())) {
				for(Map tmMap:listPage.getRows()){
					// 解密
					if (null != tmMap.get("lxdh_tm")) {
						// The decrypted phone is written to yyrlxdh and the original lxdh value to
						// yyrlxdh_tm; lxdh and lxdh_tm themselves are left in the row.
						String lxdh_tm = formatEmptyValue(tmMap.get("lxdh"));
						tmMap.put("yyrlxdh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
						tmMap.put("yyrlxdh_tm", lxdh_tm);
					}
					if (null != tmMap.get("yyrmc_tm")) {
						String yyrmc_tm = formatEmptyValue(tmMap.get("yyrmc"));
						// The decrypted name replaces yyrmc and the old main value moves to
						// yyrmc_tm; the certificate number below is swapped the same way.
						tmMap.put("yyrmc", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrmc_tm")), Constants.AES_KEY));
						tmMap.put("yyrmc_tm", yyrmc_tm);
					}
					if (null != tmMap.get("yyrzjh_tm")) {
						String yyrzjh_tm = formatEmptyValue(tmMap.get("yyrzjh"));
						tmMap.put("yyrzjh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrzjh_tm")),
								Constants.AES_KEY));
						tmMap.put("yyrzjh_tm", yyrzjh_tm);
					}
					if (null != tmMap.get("yyzt") && StringUtils.equals("3",tmMap.get("yyzt").toString())) {
						tmMap.put("yyztmc","预约失效");
						tmMap.put("sfgq", "是");
					}
					// sfgq is normalised to a flag: "是" becomes "1" and anything else, including
					// an absent value, becomes "0", so an expired row marked just above ends up
					// with "1".
					tmMap.put("sfgq",StringUtils.equals("是",formatEmptyValue(tmMap.get("sfgq")))?"1":"0");
				}
			}
			code = "0000";
			resultMap.put("totalNum", listPage.getRecords());
			resultMap.put("yyxxList", listPage.getRows());
		}
		return new ResponseMainEntity(code, resultMap);
	}


	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/checkYyData")
	@CheckAccessToken
	@ApiOperation(value = "检查预约信息v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查预约信息v2版")
	public ResponseMainEntity<Map> checkYyData(@RequestBody RequestMainEntity requestData,HttpServletRequest request) {
		// "0007" is returned only when the body cannot be parsed; otherwise the service's check
		// code is returned.
		String code = "0007";
		HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		if (hashMap != null ) {
			String userId = requestData.getHead().getUserGuid();
			if(StringUtils.isNotBlank(userId)){
				// The caller's GUID goes into the checked map as userId, and checkYyxxAndYzm gets
				// the token and the HttpServletRequest as well.
				hashMap.put("userId", userId);
			}
			code = apointModelService.checkYyxxAndYzm(hashMap,requestData.getHead().getToken(),request);
		}
		return new ResponseMainEntity(code, new HashMap());
	}


	/**
	 * @param requestData
	 * @Description 预约保存（无检查）v2版
	 */
	@SuppressWarnings({"rawtypes"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/saveNoCheckYyData")
	@CheckAccessToken
	@Rzgl(czlx = "500002", czlxmc = "线下预约")
	@ApiOperation(value = "预约保存（无检查）v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约保存（无检查）v2版")
	public ResponseMainEntity<Map> saveNoCheckYyData(@RequestBody RequestMainEntity requestData) {
		// Runs the v1 unchecked save; this route adds only the access-token check and the 500002
		// operation log type.
		return saveNoCheckYyDataV1(requestData);
	}

	/**
	 * @param requestData
	 * @Description 预约保存（带检查、和申请信息关联起来）v2版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/saveYyDataOnLine")
	@Rzgl(czlx = "500001", czlxmc = "线上预约")
	@CheckAccessToken
	@ApiOperation(value = "预约保存（带检查、和申请信息关联起来）v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约保存（带检查、和申请信息关联起来）v2版")
	public ResponseMainEntity<Map> saveYyData(@RequestBody RequestMainEntity requestData) {
		// Saves an online booking for a known user: the booker's details are taken from the user
		// record, duplicate and rate-limit checks run, the booking and its notification persons
		// are saved, and a linked application (slbh) is pushed onward.
		HashMap hashMap = new HashMap();
		String code = "0007";
		GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(requestData.getData(), GxyyYyxx.class);
		logger.info("v2/apointModel/saveYyDataOnLine 预约保存接口v2版开始调用时间: " + DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss")+"slbh:"+gxyyYyxx.getSlbh());
		logger.info("v2/apointModel/saveYyDataOnLine 预约保存接口v2版: {}",PublicUtil.getBeanByJsonObj(gxyyYyxx,Object.class));
		// The user is resolved from the head's GUID first and from the body's username otherwise;
		// with neither present the code stays "0007" and nothing is saved.
		String userId = requestData.getHead().getUserGuid();
		String username = gxyyYyxx.getUsername();
		if (StringUtils.isNotBlank(userId) || StringUtils.isNotBlank(username)) {
			User user = new User();
			if(StringUtils.isNotBlank(userId)){
				user = userService.selectByPrimaryKey(userId);
			}else if(StringUtils.isNotBlank(gxyyYyxx.getUsername())){
				user = userService.getUserByLoginName(username);
			}
			if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
				// Phone, certificate number, GUID and real name are overwritten from the user
				// record, so values sent in the body for these fields are replaced.
				gxyyYyxx.setLxdh(user.getLxDh());
				gxyyYyxx.setYyrzjh(user.getUserZjid());
				gxyyYyxx.setYyrbs(user.getUserGuid());
				gxyyYyxx.setYyrmc(user.getRealName());
				Integer role = null;
				// On the username path the role is the first role row of that user parsed as an
				// integer (for example roleId "2" becomes 2; a non-numeric roleId makes
				// Integer.parseInt throw NumberFormatException); on the GUID path it is the role
				// in the request head.
				if(StringUtils.isNotBlank(username)){
					List<GxYyUserRoleRel> list = roleService.queryUserRoleByUserId(user.getUserGuid());
					if (CollectionUtils.isNotEmpty(list)&&StringUtils.isNotBlank(list.get(0).getRoleId())) {
						role = Integer.parseInt(list.get(0).getRoleId());
					}
				}else{
					role = requestData.getHead().getRole();
				}
				// A non-null role other than 2 stamps the booking with the organisation found for
				// the head's user GUID.
				if(role != null && role.intValue() != 2){
					GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
					if(gxYyOrganize !=null){
						gxyyYyxx.setOrgId(gxYyOrganize.getOrgId());
					}
				}
				// The code is set to "0000" here and each following check may overwrite it; none
				// resets it, so when several checks fail the last one decides, for example
				// "200623" from the certificate check followed by an exceeded daily limit returns
				// "200628".
				code = "0000";
				// With checkId.yy "true", any stored booking at the same yysj for the same
				// certificate number, encrypted with AES under AES_KEY, that is still in status
				// "0" rejects the save with "200623".
				if (null != AppConfig.getProperty("checkId.yy") && "true".equals(AppConfig.getProperty("checkId.yy"))){
					GxyyYyxx queryGxyyYyxx = new GxyyYyxx();
					queryGxyyYyxx.setYysj(gxyyYyxx.getYysj());
					queryGxyyYyxx.setYyrzjh(AESEncrypterUtil.Encrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
					List <GxyyYyxx> gxyyYyxxList = apointModelService.getYyxxByZjh(queryGxyyYyxx);
					if (CollectionUtils.isNotEmpty(gxyyYyxxList)){
						for (GxyyYyxx yyxxList :gxyyYyxxList){
							if("0".equals(yyxxList.getYyzt())){
								code = "200623";
							}
						}
					}
				}
				//无受理编号时，同一预约时间、同一预约时段相同证件号只能有一笔有效预约
				boolean yzYysd = StringUtils.equals("true", AppConfig.getProperty("yy.yz.yysjAndYysddm")) && StringUtils.isBlank(gxyyYyxx.getSlbh());
				// With yy.yz.yysjAndYysddm "true" and no acceptance number, a booking in status
				// "0" for the same time, slot and certificate number rejects the save with
				// "200630".
				if (Boolean.TRUE.equals(yzYysd)){
					GxyyYyxx queryGxyyYyxx = new GxyyYyxx();
					queryGxyyYyxx.setYysj(gxyyYyxx.getYysj());
					queryGxyyYyxx.setYysddm(gxyyYyxx.getYysddm());
					queryGxyyYyxx.setYyzt("0");
					queryGxyyYyxx.setYyrzjh(AESEncrypterUtil.Encrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
					List <GxyyYyxx> gxyyYyxxList = apointModelService.getYyxxByZjh(queryGxyyYyxx);
					if (CollectionUtils.isNotEmpty(gxyyYyxxList)){
						code = "200630";
					}
				}
				//预约次数限制
				if (StringUtils.isNotBlank(AppConfig.getProperty("day.yycs.limit")) && StringUtils.isNotBlank(AppConfig.getProperty("week.yxyycs.limit")) && gxyyYyxx.getYysj() != null ){
					// The rate limits apply only when both limit properties are set and a booking
					// time exists. The daily count looks up bookings by the AES-encrypted phone
					// and the formatted yysj; with a daily limit of 2 and two bookings found, the
					// result is "200628".
					int dayLimit = AppConfig.getIntProperty("day.yycs.limit");
					int weekLimit = AppConfig.getIntProperty("week.yxyycs.limit");
					//判断预约日数量
					String lxdh = AESEncrypterUtil.EncryptNull(gxyyYyxx.getLxdh(),Constants.AES_KEY);
					HashMap map = new HashMap<>();
					map.put("yyrlxdh",lxdh);
					map.put("yysj", cn.syvatec.estateplat.utils.DateUtils.formatTime(gxyyYyxx.getYysj(),cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
					List<GxyyYyxx>  gxyyYyxxList = yyxxService.getYyxxByLxdh(map);

					if (gxyyYyxxList.size() >= dayLimit){
						code = "200628";
					}else{
						//判断预约周数量
						Calendar cal = Calendar.getInstance();
						cal.setTime(gxyyYyxx.getYysj());
						// 获得一周的第一天，周日是第一天
						int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
						// Calendar counts Sunday as 1, so stepping back DAY_OF_WEEK minus 1 days
						// lands on that week's Sunday and adding 6 lands on Saturday. A Wednesday
						// (DAY_OF_WEEK 4) moves back 3 days; both ends keep the time of day from
						// yysj.
						cal.add(Calendar.DATE, -(weekIndex - 1));
						Date yyqssj = cal.getTime();
						cal.add(Calendar.DATE, 6);
						Date yyjssj = cal.getTime();
						map.clear();
						map.put("yyrlxdh",lxdh);
						map.put("yyqssj",cn.syvatec.estateplat.utils.DateUtils.formatTime(yyqssj,cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
						map.put("yyjssj",cn.syvatec.estateplat.utils.DateUtils.formatTime(yyjssj,cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
						List<GxyyYyxx>  gxyyYyxxWeekList = yyxxService.getYyxxByLxdhAndYysj(map);
						// If the bookings found by phone within that Sunday-to-Saturday window
						// reach the weekly limit, the save is rejected with "200627".
						if(gxyyYyxxWeekList.size() >= weekLimit){
							code = "200627";
						}
					}
				}
				// The save runs only with "0000" and a non-blank hall code; with "0000" but no
				// hall code the response is "0000" with an empty payload.
				if ("0000".equals(code) && gxyyYyxx != null && StringUtils.isNotBlank(gxyyYyxx.getDjzxdm())){
					hashMap = apointModelService.saveGxyyYyxx(gxyyYyxx, requestData.getHead().getToken(), true);
					code =  formatEmptyValue(hashMap.get("code"));
					hashMap.remove("code");
					// The notification persons are read from the raw request map again, and each
					// is stored with the yyh the save returned; the list is echoed back under
					// txrList.
					HashMap yyxxDataMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
					if(StringUtils.equals("0000", code) && yyxxDataMap.get("txrList")!=null){
						List<GxYyYyxxTxr> txrList= PublicUtil.getBeanListByJsonArray(yyxxDataMap.get("txrList"), GxYyYyxxTxr.class);
						if(CollectionUtils.isNotEmpty(txrList)){
							for(GxYyYyxxTxr yyxxTxr:txrList){
								yyxxTxr.setYyh(formatEmptyValue(hashMap.get("yyh")));
								apointModelService.saveGxYyYyxxTxr(yyxxTxr);
							}
							hashMap.put("txrList", yyxxDataMap.get("txrList"));
						}
					}
					// Only a successful save with an acceptance number triggers the verification
					// check and push; it runs in this request and its outcome is not part of the
					// response.
					if(StringUtils.equals("0000", code)&& StringUtils.isNotBlank(gxyyYyxx.getSlbh())){
                        checkHqStatusAndTransToAcceptance(gxyyYyxx.getSlbh());
                    }
				}
			}
		}
		// Any code other than "0000" is logged with the booking bean for diagnosis.
		if (!"0000".equals(code)) {
			logger.info(code + ":v2/apointModel/saveYyDataOnLine 预约保存接口v2版:" + PublicUtil.getBeanByJsonObj(gxyyYyxx, Object.class).toString());
		}
		return new ResponseMainEntity(code, hashMap);
	}

	/**
	 * Decides whether the rights holder (qlrlx "1") and obligor (qlrlx "2") of application slbh
	 * count as verified, updates verification flags in the background when the application type
	 * waives verification, and then pushes the application along a unit- and type-specific route.
	 * Results are only logged.
	 */
	public void checkHqStatusAndTransToAcceptance(String slbh){
        String code = "0000";
        Boolean isTs = false;
        // Both parties start as verified. A party becomes unverified when one of its rows has sfrz
        // "1", and verified again when one of its rows has sfxyhy "0". Rows are read in order, so
        // {qlrlx 1, sfrz 1} followed by {qlrlx 1, sfxyhy 0} leaves the rights holder verified.
        Boolean isYwrHq = true;
        Boolean isQlrHq = true;
        Boolean isYwrNeedUpdateHqStatus = false;
        Boolean isQlrHqNeedUpdateHqStatus = false;
        Map map = new HashMap();
        map.put("slbh", slbh);
        List<Map> mapList = sqxxHqService.getApplyHqBySlbh(map);
        if (CollectionUtils.isNotEmpty(mapList)) {
            for (Map m : mapList) {
                //根据认证和核验标志判断权利人、义务人是否已核验
                if (m != null  && StringUtils.equals("1", formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("1", formatEmptyValue(m.get("sfrz")))) {
                    isQlrHq = false;
                } else if (m != null && StringUtils.equals("2", formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("1", formatEmptyValue(m.get("sfrz")))) {
                    isYwrHq = false;
                }
                if (m != null  && StringUtils.equals("1", formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("0", formatEmptyValue(m.get("sfxyhy")))) {
                    // 不需要核验
                    isQlrHq = true;
                }else if (m != null ) {
                	if (StringUtils.equals("2", formatEmptyValue(m.get("qlrlx"))) && StringUtils.equals("0", formatEmptyValue(m.get("sfxyhy")))){
						isYwrHq = true;
					}
				}
            }
        }
        // A main application whose type code has no sqlx record sets "20043", which stops every
        // later step that needs "0000"; with no main application at all the code stays "0000" and
        // sqlx stays null.
        Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
        Sqlx sqlx = null;
        if (zySqxx != null ){
            sqlx = sqlxService.getSqlxByDm(zySqxx.getSqlx());
			code = (sqlx == null ? "20043" : code);
        }
        if (StringUtils.equals("0000",code)){
			// 申请类型不需要核验时，视为已核验并更新核验状态
			if(!isYwrHq && sqlx != null && StringUtils.equals("0",sqlx.getYwrsfhq())){
				// An application type whose ywrsfhq or qlrsfhq is "0" waives verification for that
				// party; the party is then treated as verified and marked for a flag update.
				isYwrHq = true;
				isYwrNeedUpdateHqStatus = true;
			}
			if(!isQlrHq && sqlx != null && StringUtils.equals("0",sqlx.getQlrsfhq())){
				isQlrHq = true;
				isQlrHqNeedUpdateHqStatus = true;
			}
		}
        // The push is considered only when both parties count as verified.
        if (isYwrHq && isQlrHq) {
            isTs = true;
        }

		if (isYwrNeedUpdateHqStatus || isQlrHqNeedUpdateHqStatus){
			Boolean finalIsYwrNeedUpdateHqStatus = isYwrNeedUpdateHqStatus;
			Boolean finalIsQlrHqNeedUpdateHqStatus = isQlrHqNeedUpdateHqStatus;
			// The flag update runs on a one-thread executor created for this call, with a one-slot
			// queue and discard-oldest policy; the task shuts the executor down in its finally
			// block, and the push below does not wait for it.
			ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
			threadPoolExecutor.execute(() -> {
				try{
					// 将不需要核验的一方的认证状态更新为未认证
					for (Map m:mapList){
						// Each row of a waived party is written back with sfrz 0, keyed by qlrid
						// and slbh; rows of the other party are skipped.
						SqxxHq hq = new SqxxHq();
						hq.setQlrid(CommonUtil.formatEmptyValue(m.get("qlrid")));
						hq.setSlbh(slbh);
						hq.setSfrz(0);
						if (StringUtils.equals("1", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && finalIsQlrHqNeedUpdateHqStatus){
							sqxxHqService.updateSqxxHq(hq);
						}else if (StringUtils.equals("2", CommonUtil.formatEmptyValue(m.get("qlrlx"))) && finalIsYwrNeedUpdateHqStatus){
							sqxxHqService.updateSqxxHq(hq);
						}
					}
					if (finalIsYwrNeedUpdateHqStatus){
						sqxxHqService.getApplyHqBySlbh(map);
					}
				}catch (Exception e){logger.error("更新核验状态失败,受理编号：" + slbh, e);}finally {
					threadPoolExecutor.shutdown();
				}
			});
		}

        String sqlxdm = zySqxx != null ? zySqxx.getSqlx() : null;
		String jkfs = zySqxx != null ? zySqxx.getJkfs() : null;
        // The 320700 route needs "0000", both parties verified, payment mode (jkfs) "1" and one of
        // four listed type codes; it validates the push parameters and, when validation returns
        // "0000", starts the tax task for the application.
        boolean flag = StringUtils.equals("320700", Constants.register_dwdm) &&StringUtils.equals("0000",code)&& isTs&&StringUtils.equals("1", jkfs) && (StringUtils.equals("2000420", sqlxdm) || StringUtils.equals("19", sqlxdm)||StringUtils.equals("641448",sqlxdm) || StringUtils.equals("641447",sqlxdm) ) ;
        if(flag){
            Push push = pushInitParmsService.initPushParms(slbh);
            Map<String, Object> reslutMap = hqValidateService.validate(push);
            String codeTs = formatEmptyValue(reslutMap.get("code"));
            if(StringUtils.equals("0000", codeTs)){
                String rwzt = queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                logger.info("queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs:{}", rwzt);
            }
            // After the 320700 route isTs is cleared whatever validation returned, so the generic
            // pushes below do not run for it.
            isTs = false;
        }
		//该地区此处不推送
		if(StringUtils.equals(Constants.register_dwdm,"321283")){
			// Unit 321283 does not push from here at all.
			isTs = false;
		}
		// Units 340100, 340300, 341802 and 320800 use the asynchronous push. 340300 is not in the
		// exclusion list of the synchronous push that follows, so for that unit both run.
		boolean sfybts =  StringUtils.equals("0000",code) && isTs && (StringUtils.equals(Constants.register_dwdm,"340100")||StringUtils.equals(Constants.register_dwdm,"340300") || StringUtils.equals(Constants.register_dwdm,"341802") ||  StringUtils.equals(Constants.register_dwdm,"320800")) ;
		if(sfybts){
			applyModelService.ybts(slbh);
            logger.info("异步推送了:{}", slbh);
        }
        logger.info("跳过异步推送了"+Constants.register_dwdm);
        if (StringUtils.equals("0000",code) && isTs  && !StringUtils.equals(Constants.register_dwdm,"340100") && !StringUtils.equals(Constants.register_dwdm,"341802") && !StringUtils.equals(Constants.register_dwdm,"320800") && !StringUtils.equals(Constants.register_dwdm,"320700") ) {
			// The acceptance version is looked up per region as acceptance.version.<qydm> when the
			// main application has a region code, falling back to acceptance.version when that is
			// blank. If both are unset, version.toUpperCase() throws inside the try and the code
			// becomes "200215".
			String version = AppConfig.getProperty("acceptance.version");
            logger.info("同步推送了:{}", slbh);
			String xzqydm = "";
			if(zySqxx != null && StringUtils.isNotBlank(zySqxx.getQydm())){
				xzqydm = zySqxx.getQydm();
			}
			if(StringUtils.isNotBlank(xzqydm)){
				version = AppConfig.getProperty("acceptance.version."+xzqydm);
			}
			if(StringUtils.isAnyBlank(version)){
				version = AppConfig.getProperty("acceptance.version");
			}
            try {
				boolean yzSqlx = false;
				// yzSqlx lists the application types that the V4 route does not push; it is not
				// read on any other route.
				if((sqlx != null && (StringUtils.equals("20004009",sqlx.getDm()) || StringUtils.equals("90004026",sqlx.getDm()) || StringUtils.equals("641439",sqlx.getDm()) || StringUtils.equals("20004025",sqlx.getDm()) || StringUtils.equals("641440",sqlx.getDm()) || StringUtils.equals("10004001",sqlx.getDm()) || StringUtils.equals("99904040",sqlx.getDm()) || StringUtils.equals("99904022",sqlx.getDm()) || StringUtils.equals("99904015",sqlx.getDm()) || StringUtils.equals("99904027",sqlx.getDm()) || StringUtils.equals("99904023",sqlx.getDm()) || StringUtils.equals("10004027",sqlx.getDm()) || StringUtils.equals("99904003",sqlx.getDm()) || StringUtils.equals("90004016",sqlx.getDm()) || StringUtils.equals("99904025",sqlx.getDm()) || StringUtils.equals("15",sqlx.getDm()) || StringUtils.equals("99904076",sqlx.getDm())))){
					yzSqlx = true;
				}
            	// The first matching route wins: V4 goes through pushSqxx; four listed types go
            	// through the new or old transfer depending on wether.dbdj; 10004026 and 40004003
            	// outside region 341600 go through the new transfer; types with sfdy "0" push
            	// mortgage data; otherwise wether.dbdj picks the new or old transfer.
            	if(StringUtils.equals("V4", version.toUpperCase())){
					logger.info("调V4创建接口:slbh{},version:{}",slbh,version);
					if(Boolean.FALSE.equals(yzSqlx)){
						Map<String, Object> resultMap = pushLifeService.pushSqxx(slbh);
						if(resultMap != null && resultMap.containsKey("code")){
							logger.info("resultMap:{}",resultMap);
						}
					}
				}else if(sqlx != null && StringUtils.equalsAny(sqlx.getDm(), new CharSequence[] { "99904013", "641452", "641453", "641454" })){
					Map result = null;
					if(StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))){
						result = applyModelService.transSqxxToAcceptanceNewV2(slbh);
					}else{
						result = applyModelService.transSqxxToAcceptance(slbh);
					}
					if(result != null && result.containsKey("code")){
						code = formatEmptyValue(result.get("code"));
					}
				}else if(sqlx != null && StringUtils.equalsAny(sqlx.getDm(),new CharSequence[]{"10004026","40004003"}) && !StringUtils.equals(xzqydm,"341600"))  {
					Map ret = applyModelService.transSqxxToAcceptanceNewV2(slbh);
					code = formatEmptyValue(ret.get("code"));
				}else if(sqlx != null && StringUtils.equals("0",sqlx.getSfdy())){
					//抵押类申请推送抵押信息
					Map result = dyTsService.pushDyxx(slbh);
					code = formatEmptyValue(result.get("code"));
				}else if(StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))){
					Map ret = applyModelService.transSqxxToAcceptanceNewV2(slbh);
					code = formatEmptyValue(ret.get("code"));
				}else{
					Map ret = applyModelService.transSqxxToAcceptance(slbh);
					code = formatEmptyValue(ret.get("code"));
				}
			} catch (Exception e) {
                // Any exception from the push routes is caught, logged and turned into "200215";
                // as the method returns nothing, this code stays inside the method.
                code = "200215";
                logger.info("推送失败,受理编号："+slbh+"");
                logger.info("推送失败"+e.getMessage());
            }
        }
	}

    /**
     * @param requestData
     * @Description 预约保存（带检查）v2版
     */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/saveYyData")
	@Rzgl(czlx = "500002", czlxmc = "线下预约")
	@CheckAccessToken
	@ApiOperation(value = "预约保存（带检查、和申请信息毫无关联）v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约保存（带检查、和申请信息毫无关联）v2版")
	public ResponseMainEntity  saveYyDataUnderLine(@RequestBody RequestMainEntity requestData) {
		// Saves an offline booking that may be made on someone else's behalf: values in the body
		// take precedence, user data only fills gaps, and the queueing system and the 320281
		// remote booking may be called around the local save.
		HashMap hashMap = new HashMap();
		StringBuilder errorMsg = new StringBuilder();
		// The code starts at "0000", unlike the online save, and a request with no user GUID ends
		// with "1010".
		String code = "0000";
		String postUrl = "";
		String result = "";
		GxyyYyxx gxyyYyxx = PublicUtil.getBeanByJsonObj(requestData.getData(), GxyyYyxx.class);
		// The business-type name is looked up before the user check and is applied to the bean
		// only when djlxdm is non-blank.
		String sqlxmc = apointModelService.getSqlxMc(gxyyYyxx.getDjlxdm());
		logger.info("v2/apointModel/saveYyData 预约保存接口v2版: {}",PublicUtil.getBeanByJsonObj(requestData,Object.class));
		String userId = requestData.getHead().getUserGuid();
		if (StringUtils.isNotBlank(userId)) {
			User user = userService.selectByPrimaryKey(userId);
			if (null != user && StringUtils.isNotBlank(user.getUserGuid())) {
				// Each of phone, certificate number, GUID and name is filled from the user record
				// only when the body left it blank, so the booked person's own data is kept.
				if (StringUtils.isBlank(gxyyYyxx.getLxdh())) {
					gxyyYyxx.setLxdh(user.getLxDh());
				}
				if (StringUtils.isBlank(gxyyYyxx.getYyrzjh())) {
					gxyyYyxx.setYyrzjh(user.getUserZjid());
				}
				if (StringUtils.isBlank(gxyyYyxx.getYyrbs())) {
					gxyyYyxx.setYyrbs(user.getUserGuid());
				}
				if (StringUtils.isBlank(gxyyYyxx.getYyrmc())) {
					gxyyYyxx.setYyrmc(user.getRealName());
				}
				if (!StringUtils.isBlank(gxyyYyxx.getDjlxdm())) {
					gxyyYyxx.setDjlxmc(sqlxmc);
				}
                Integer role = requestData.getHead().getRole();
                // Any non-null role gets the organisation stamp here, role 2 included.
                if(role != null){
                	GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
                	if(gxYyOrganize !=null){
                		gxyyYyxx.setOrgId(gxYyOrganize.getOrgId());
					}
                }
                // Same duplicate checks as the online save: any status-"0" booking at the same
                // time for the AES-encrypted certificate gives "200623", and with the slot rule
                // enabled and no slbh a matching status-"0" booking gives "200630".
                if (null != AppConfig.getProperty("checkId.yy") && "true".equals(AppConfig.getProperty("checkId.yy"))){
					GxyyYyxx queryGxyyYyxx = new GxyyYyxx();
					queryGxyyYyxx.setYysj(gxyyYyxx.getYysj());
					queryGxyyYyxx.setYyrzjh(AESEncrypterUtil.Encrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
					List <GxyyYyxx> gxyyYyxxList = apointModelService.getYyxxByZjh(queryGxyyYyxx);
					if (CollectionUtils.isNotEmpty(gxyyYyxxList) && gxyyYyxxList.size() >= 1){
						for (GxyyYyxx yyxxList :gxyyYyxxList){
							if("0".equals(yyxxList.getYyzt())){
								code = "200623";
							}
						}
					}
				}
				//无受理编号时，同一预约时间、同一预约时段相同证件号只能有一笔有效预约
				boolean yzYysd = StringUtils.equals("true", AppConfig.getProperty("yy.yz.yysjAndYysddm")) && StringUtils.isBlank(gxyyYyxx.getSlbh());
				if (Boolean.TRUE.equals(yzYysd)){
					GxyyYyxx queryGxyyYyxx = new GxyyYyxx();
					queryGxyyYyxx.setYysj(gxyyYyxx.getYysj());
					queryGxyyYyxx.setYysddm(gxyyYyxx.getYysddm());
					queryGxyyYyxx.setYyzt("0");
					queryGxyyYyxx.setYyrzjh(AESEncrypterUtil.Encrypt(gxyyYyxx.getYyrzjh(), Constants.AES_KEY));
					List <GxyyYyxx> gxyyYyxxList = apointModelService.getYyxxByZjh(queryGxyyYyxx);
					if (CollectionUtils.isNotEmpty(gxyyYyxxList)){
						code = "200630";
					}
				}
                //预约次数限制
                if (StringUtils.isNotBlank(AppConfig.getProperty("day.yycs.limit")) && StringUtils.isNotBlank(AppConfig.getProperty("week.yxyycs.limit"))){
                    // The limits are parsed with Integer.parseInt, so a non-numeric property
                    // throws; the day and Sunday-to-Saturday week counts then work as in the
                    // online save.
                    int dayLimit = Integer.parseInt(AppConfig.getProperty("day.yycs.limit"));
                    int weekLimit = Integer.parseInt(AppConfig.getProperty("week.yxyycs.limit"));
                    //判断预约日数量
                    String lxdh = AESEncrypterUtil.EncryptNull(gxyyYyxx.getLxdh(),Constants.AES_KEY);
                    HashMap map = new HashMap<>();
                    map.put("yyrlxdh",lxdh);
					map.put("yysj", cn.syvatec.estateplat.utils.DateUtils.formatTime(gxyyYyxx.getYysj(),cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                    List<GxyyYyxx>  gxyyYyxxList = yyxxService.getYyxxByLxdh(map);

                    if (gxyyYyxxList.size() >= dayLimit){
                        code = "200628";
                    }else{
                        //判断预约周数量
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(gxyyYyxx.getYysj());
                        // 获得一周的第一天，周日是第一天
                        int weekIndex = cal.get(Calendar.DAY_OF_WEEK);
                        cal.add(Calendar.DATE, -(weekIndex - 1));
                        Date yyqssj = cal.getTime();
                        cal.add(Calendar.DATE, 6);
                        Date yyjssj = cal.getTime();
                        map.clear();
                        map.put("yyrlxdh",lxdh);
						map.put("yyqssj",cn.syvatec.estateplat.utils.DateUtils.formatTime(yyqssj,cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
						map.put("yyjssj",cn.syvatec.estateplat.utils.DateUtils.formatTime(yyjssj,cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
                        List<GxyyYyxx>  gxyyYyxxWeekList = yyxxService.getYyxxByLxdhAndYysj(map);
                        if(gxyyYyxxWeekList.size() >= weekLimit){
                            code = "200627";
                        }
                    }
                }
				// With the queueing system configured and no acceptance number, a business number
				// is generated as the yyh before the booking is sent there. Its code replaces
				// ours, its message goes into errorMsg, and a failure there stops the local save.
				if ("0000".equals(code) && StringUtils.isNotBlank(AppConfig.getProperty("yspdjhxt.url")) && gxyyYyxx != null&& StringUtils.isBlank(gxyyYyxx.getSlbh())){
					gxyyYyxx.setYyh(getBusinessOrder());
					Map resultMap = apointYspdjhService.transYyxxToYspdjh("", gxyyYyxx);
					if(resultMap !=null){
						code = formatEmptyValue(resultMap.get("code"));
						String msg = formatEmptyValue(resultMap.get("msg"));
						if (StringUtils.isNotBlank(msg)) {
							errorMsg.append(msg);
						}
					}
				}
				if ("0000".equals(code) && gxyyYyxx != null && StringUtils.isNotBlank(gxyyYyxx.getDjzxdm())) {
					// The checked save runs last among the local steps; the status it returns
					// replaces the code, and the notification persons from the raw request are
					// stored under the returned yyh.
					hashMap = apointModelService.saveGxyyYyxx(gxyyYyxx, requestData.getHead().getToken(), true);
					code =  formatEmptyValue(hashMap.get("code"));
					hashMap.remove("code");
					//保存通知人信息
					HashMap yyxxDataMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
					if(StringUtils.equals("0000", code) && yyxxDataMap.get("txrList")!=null){
						List<GxYyYyxxTxr> txrList= PublicUtil.getBeanListByJsonArray(yyxxDataMap.get("txrList"), GxYyYyxxTxr.class);
						if(CollectionUtils.isNotEmpty(txrList)){
							for(GxYyYyxxTxr yyxxTxr:txrList){
								yyxxTxr.setYyh(formatEmptyValue(hashMap.get("yyh")));
								apointModelService.saveGxYyYyxxTxr(yyxxTxr);
							}
						}
					}
					// For unit 320281 a successful local save is also booked remotely. Name, phone
					// and certificate number come from the logged-in user record, not the booking,
					// with the date as yyyy-MM-dd, slot code, hall name and outward hall code.
					if (StringUtils.equals("320281",Constants.register_dwdm) && "0000".equals(code)) {
						GxyyDjzx djzx = zdService.getGxYyDjzx(gxyyYyxx.getDjzxdm(),null);
						if (djzx != null) {
							Map paramMap = Maps.newHashMap();
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							paramMap.put("name", user.getRealName());
							paramMap.put("phoneno", user.getLxDh());
							paramMap.put("idcard", user.getUserZjid());
							paramMap.put("bookingdate", formatter.format(gxyyYyxx.getYysj()));
							paramMap.put("periodcode", gxyyYyxx.getYysddm());
							paramMap.put("qtname", djzx.getDjzxmc());
							paramMap.put("ywcode", "");
							paramMap.put("itemId", gxyyYyxx.getDjlxdm());
							GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("MR:DJZXZJH", djzx.getDjzxdm(), null);
							if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
								paramMap.put("qtorgcode",zdDz.getDm());
							}else{
								paramMap.put("qtorgcode",djzx.getDjzxdm());
							}
							postUrl = AppConfig.getProperty("jy.zxyy.url");
							result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,postUrl.trim(),"江阴在线预约",null);
							if(PublicUtil.isJson(result)){
								Map resultMap = JSON.parseObject(result, Map.class);
								// A reply whose respcode is not "000000", or one that is not JSON,
								// sets "0056"; the local booking saved above stays in place.
								if(!"000000".equals(resultMap.get("respcode"))){
									code = "0056";
								}else{
									Map dataMap = JSON.parseObject(resultMap.get("respdata").toString(), Map.class);
									// When the reply carries a yybm, the stored booking's yyh is
									// replaced with it and the response's yyh is updated to match,
									// so the client sees the remote number.
									if (dataMap.get("yybm") != null) {
										String yybm = dataMap.get("yybm").toString();
										Map changeMap = new HashMap();
										changeMap.put("yyh",gxyyYyxx.getYyh());
										changeMap.put("yyhnew",yybm);
										apointModelService.updateGxYyYyxxYyh(changeMap);
										hashMap.put("yyh",yybm);
									}
								}
							}else{
								code = "0056";
							}
						}
					}
				}
			}
		} else {
			code = "1010";
		}
		if (!"0000".equals(code)) {
			logger.info("v2/apointModel/saveYyData 预约保存接口v2版:" + PublicUtil.getBeanByJsonObj(gxyyYyxx, Object.class).toString());
		}
		// errorMsg holds only the queueing system's message and is returned alongside the code and
		// payload.
		return new ResponseMainEntity(code, errorMsg, hashMap);
	}

	/**
	 * @param requestData
	 * @Description 取消预约v2版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/cancelYyData")
	@Rzgl(czlx = "500004", czlxmc = "取消预约")
	@CheckAccessToken
	@ApiOperation(value = "取消预约v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "取消预约v2版")
	public ResponseMainEntity<Map> cancelYyData(@RequestBody RequestMainEntity requestData) {
		// Runs the v1 cancellation unchanged; this route adds the access-token check and the
		// 500004 operation log type.
		ResponseMainEntity responseMainEntity = cancelYyDataV1(requestData);
		return responseMainEntity;
	}

	/**
	 * @param requestData
	 * @Description 获取预约天数v2版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/getYyDate")
	@ApiOperation(value = "获取预约天数v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取预约天数v2版")
	public ResponseMainEntity<List<String>> getYyDate(@RequestBody RequestMainEntity requestData) {
		// Runs the v1 date lookup unchanged.
		ResponseMainEntity responseMainEntity = getYyDateV1(requestData);
		return responseMainEntity;
	}

	/**
	 * @param requestData
	 * @Description 获取可用预约时段v2版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/getYysd")
	@ApiOperation(value = "获取可用预约时段v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取可用预约时段v2版")
	public ResponseMainEntity<List<GxyyYysd>> getYysd(@RequestBody RequestMainEntity requestData) {
		// Runs the v1 slot lookup unchanged, including its date check gate.
		ResponseMainEntity responseMainEntity = getYysdV1(requestData);
		return responseMainEntity;
	}

	/**
	 * @param requestData
	 * @Description 检查预约时段v2版
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/checkYysd")
	@ApiOperation(value = "检查预约时段v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "检查预约时段v2版")
	public ResponseMainEntity<Map> checkYysd(@RequestBody RequestMainEntity requestData) {
		// Runs the v1 slot check unchanged.
		ResponseMainEntity responseMainEntity = checkYysdV1(requestData);
		return responseMainEntity;
	}

	/**
	 * @param requestData
	 * @Description 根据slbh查预约信息
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/queryYyxxBySlbh")
	@ApiOperation(value = "根据slbh查预约信息", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据slbh查预约信息")
	public ResponseMainEntity<Map> queryYyxxBySlbh(@RequestBody RequestMainEntity requestData) {
		Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
		String code = "2001";
		List<HashMap> result = null;
		// A blank or absent slbh returns "2001" with a null list; otherwise the query result is
		// returned with "0000", even when it is empty.
		if (null != map && map.containsKey("slbh") && StringUtils.isNotBlank(map.get("slbh").toString())) {
			result = apointModelService.queryYyxxByslbh(map);
			code = "0000";
		}
		return new ResponseMainEntity(code, result);
	}

	/**
	 * @param requestData
	 * @Description 根据sqlx获取可用预约时段
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/getYysdBySqlx")
	@ApiOperation(value = "根据sqlx获取可用预约时段", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据sqlx获取可用预约时段")
	public ResponseMainEntity getYysdBySqlx(@RequestBody RequestMainEntity requestData) {
		Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
		// The service returns a map with "code" and "data", and both are passed through to the
		// response as they are.
		Map result = apointModelService.getYysdBySqlx(map);
		String code =formatEmptyValue(result.get("code"));
		return new ResponseMainEntity(code, result.get("data"));
	}

	/**
	 * @param requestData
	 * @Description 为蚌埠管理员开发的获取预约时段
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/getYysdForAdmin")
	@ApiOperation(value = "为蚌埠管理员开发的获取预约时段", httpMethod = "POST", response = ResponseMainEntity.class, notes = "为蚌埠管理员开发的获取预约时段")
	public ResponseMainEntity getYysdForAdmin(@RequestBody RequestMainEntity requestData) {
		Map map = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
		// Same pass-through of the service's code and data as the slot lookup by application type.
		Map result = apointModelService.getYysdForAdmin(map);
		String code =formatEmptyValue(result.get("code"));
		return new ResponseMainEntity(code, result.get("data"));
	}

	/**
	 * @param requestData
	 * @Description 根据sqlx检查预约时段
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/checkYysdBySqlx")
	@ApiOperation(value = "根据sqlx检查预约时段", httpMethod = "POST", response = ResponseMainEntity.class, notes = "根据sqlx检查预约时段")
	public ResponseMainEntity<Map> checkYysdBySqlx(@RequestBody RequestMainEntity requestData) {
		HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		// The service's check code becomes the response code; the payload is empty.
		String code = apointModelService.checkYysdBySqlx(hashMap);
		return new ResponseMainEntity(code, new HashMap());
	}


	@SuppressWarnings({"rawtypes", "unchecked"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/yyManage")
	@CheckAccessToken
	@ApiOperation(value = "预约管理", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约管理")
	public ResponseMainEntity<LinkedMap> yyManage(@RequestBody RequestMainEntity requestData) {
		GxYyRoleResource scope = resourceService.getResourceScope();
		// Management is open to role 1 or to a data scope of "4"; anyone else gets "0006" with an
		// empty map. The head's role is unboxed here, so it must be present.
		boolean flag = 1 == requestData.getHead().getRole() ||(scope != null && StringUtils.equals("4",scope.getDataSelectScope()));
        if (flag) {
            HashMap hashMap = new HashMap();
			String code = "0001";
			// Without data the service gets an empty map, and the code turns to "0000" only when
			// the service returns at least one entry.
			if (requestData.getData() != null) {
				hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
			}
			LinkedMap data = apointModelService.manageYyxx(hashMap);
			if (data.size() > 0) {
				code = "0000";
			}
			return new ResponseMainEntity(code, data);
        }
        return new ResponseMainEntity("0006", new HashMap());
    }

	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getsqlx")
	@CheckAccessToken
	public ResponseMainEntity getSqlxByRole(@RequestBody RequestMainEntity requestMainEntity){
		String code = null;
		// Turns the head's role into a string; a true isRyryy flag in the body overrides it with
		// role "2".
		String role = Integer.toString(requestMainEntity.getHead().getRole());
		Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
		Boolean isRyryy = (Boolean) param.get("isRyryy");
		if(isRyryy != null && isRyryy){
			role = String.valueOf(2);
		}
		List<Dict> dictList = null;
		if(StringUtils.isNotBlank(role)){
			// The role must map to a parent role (belongRole); without one the result is "1007"
			// with a null list.
			GxYyBelongRoleRel belongRole = roleService.queryBelongRole(role);
			if(belongRole != null && StringUtils.isNotBlank(belongRole.getBelongRole())){
			    param.put("role",belongRole.getBelongRole());
			    // roleId is written back in its formatted string form, so it goes to the query as
			    // a string.
			    String roleId = formatEmptyValue(param.get("roleId"));
			    if(StringUtils.isNotBlank(roleId)){
			        param.put("roleId",roleId);
                }
			    //按角色数据权限过滤
                if(StringUtils.equalsAny(Constants.register_dwdm,new CharSequence[]{"320800","321000","320000"})){
                    // For units 320800, 321000 and 320000 the role's DATA_AUTHORITY, when
                    // non-blank, is added as roleAuthority to narrow the types returned.
                    Map map = functionMenuService.getDataAuthorityByRole(role);
                    if(null != map && StringUtils.isNotBlank(formatEmptyValue(map.get("DATA_AUTHORITY"))) ){
                    	param.put("roleAuthority",map.get("DATA_AUTHORITY"));
                    }
                }
                dictList = applyModelService.getSqlxByRole(param);
			    // If filtering by roleId finds nothing, the query is repeated without roleId. For
			    // example, a roleId with no type entries falls back to the list for the parent
			    // role alone.
			    if(StringUtils.isNotBlank(roleId) && CollectionUtils.isEmpty(dictList)){
			        param.remove("roleId");
			        dictList = applyModelService.getSqlxByRole(param);
                }
				code = "0000";
			}else{
				code = "1007";
			}
		}else{
			code = "1007";
		}
		return new ResponseMainEntity(code,dictList);
	}


	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getZsqlxBySqlx")
	@CheckAccessToken
	@CheckParam(hasValue = {"sqlx", "sfcf"})
	public ResponseMainEntity getZsqlxBySqlx(@RequestBody RequestMainEntity requestMainEntity){
		// Works out which application type to continue with and the sealed-or-mortgaged warning
		// text. sfcf "0" marks sealing (查封) and sfdy "0" marks a mortgage (抵押), as the message
		// built below shows.
		String code = "0000";
		Map<String,String> param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
		String sqlxmc = "";
		String sqlxzdm = "";
		Boolean hasCq = false;
		Boolean isCf = false;
		Boolean isDy = false;
		//判断是否存在产权
		if(param.containsKey("qllx") && StringUtils.isNotBlank("qllx") && StringUtils.equals("19",param.get("qllx"))){
			// A rights type (qllx) of "19" forces "no certificate" even when cqzh is present;
			// otherwise a non-blank cqzh means the unit has a certificate.
			hasCq = false;
		}else if(param.containsKey("cqzh") && StringUtils.isNotBlank(param.get("cqzh"))){
			hasCq = true;
		}
		if(StringUtils.equals("0", param.get("sfcf"))){
			isCf = true;
		}
		if(StringUtils.equals("0", param.get("sfdy"))){
			isDy = true;
		}

		if(StringUtils.equals("320281", Constants.register_dwdm)){
			//有证字号且未查封，使用原申请类型
			if(hasCq && !isCf){
				// For 320281 with a certificate and no sealing, the original type's name is kept
				// with sub-code "1". The other cases ask getSqlxZlx for sub-codes "4"
				// (certificate, sealed), "2" (none, unsealed) and "5" (none, sealed).
				Sqlx sqlx = sqlxService.getSqlxByDm(param.get("sqlx"));
				sqlxzdm = "1";
				if(sqlx != null){
					sqlxmc = sqlx.getMc();
				}
			}else if(hasCq && isCf){
				param.put("zdm","4");
				sqlxzdm = "4";
				Map sqlx = sqlxService.getSqlxZlx(param);
				if(sqlx != null && sqlx.containsKey("zdmmc")){
					sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
				}
			}else if(!hasCq && !isCf){//无证字号且未查封
				param.put("zdm", "2");
				sqlxzdm = "2";
				Map sqlx = sqlxService.getSqlxZlx(param);
				if(sqlx != null && sqlx.containsKey("zdmmc")){
					sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
				}
			}else {//无证但是查封
				param.put("zdm", "5");
				sqlxzdm = "5";
				Map sqlx = sqlxService.getSqlxZlx(param);
				if(sqlx != null && sqlx.containsKey("zdmmc")){
					sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
				}
			}
		}else{
			if (hasCq && !isCf) {//有证字号,且非查封
				//使用原来申请类型
				Sqlx sqlx = sqlxService.getSqlxByDm(param.get("sqlx"));
				// Elsewhere, certificate without sealing keeps the original type with an empty
				// sub-code; any sealing uses sub-code "2" and everything else "1". For example, no
				// cqzh with sfcf "1" asks for sub-code "1" and names it from zdmmc.
				if (sqlx != null) {
					sqlxmc = sqlx.getMc();
				}
			} else  if(isCf){//查封
				param.put("zdm", "2");
				sqlxzdm = "2";
				Map sqlx = sqlxService.getSqlxZlx(param);
				if(sqlx != null && sqlx.containsKey("zdmmc")){
					sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
				}
			}else{
				param.put("zdm", "1");
				sqlxzdm = "1";
				Map sqlx = sqlxService.getSqlxZlx(param);
				if(sqlx != null && sqlx.containsKey("zdmmc")){
					sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
				}
			}
		}
		//默认提示，配置中含有指定申请类型时不提示
		String sftcts = "1";
        // The prompt flag defaults to "1" and drops to "0" only for types 641441, 641442 or 641443
        // that also appear in sqxx.fycf.tcts.sqlx; the list is tested with a substring check.
        String tctsList = AppConfig.getProperty("sqxx.fycf.tcts.sqlx");
        if(StringUtils.isNotBlank(tctsList)){
            if(tctsList.contains("641441") && StringUtils.equals("641441", param.get("sqlx"))){
                sftcts = "0";
            }
            if(tctsList.contains("641442") && StringUtils.equals("641442", param.get("sqlx"))){
                sftcts = "0";
            }
            if(tctsList.contains("641443") && StringUtils.equals("641443", param.get("sqlx"))){
                sftcts = "0";
            }
        }
		StringBuilder errorMsg = new StringBuilder();
		errorMsg.append("该不动产单元存在");
		// When the unit is neither sealed nor mortgaged the flag is forced back to "1" whatever
		// the configuration said. Sealed only, with type name X, gives "该不动产单元存在查封，将继续办理X，是否继续?".
		if (isCf && isDy) {
			errorMsg.append("查封和抵押，");
		} else if (!isCf && isDy) {
			errorMsg.append("抵押，");
		} else if (isCf && !isDy) {
			errorMsg.append("查封，");
		}else{
			sftcts = "1";
		}
		errorMsg.append("将继续办理").append(sqlxmc).append("，").append("是否继续?");
		HashMap<String, Object> rMap = new HashMap<>();
		rMap.put("sqlxmc",sqlxmc);
		rMap.put("sqlxzdm",sqlxzdm);
		rMap.put("sftcts",sftcts);
		rMap.put("tcts",errorMsg.toString());
		return new ResponseMainEntity(code,errorMsg, rMap);
	}


	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getZsqlxBySqlxList")
	@CheckAccessToken
	@CheckParam(hasValue = {"sqlx", "sfcf"})
	public ResponseMainEntity getZsqlxBySqlxList(@RequestBody RequestMainEntity requestMainEntity){
		// Handles the single lookup for each element of a list, using the head's region code or,
		// if it is blank, the unit code as xzqydm for the sub-type queries.
		String code = "0000";
		List<Map<String,String>> paramList= PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), List.class);
		List result = new ArrayList();
		String sqlxmc = "";
		String sqlxzdm = "";
		String xzqydm = requestMainEntity.getHead().getXzqydm();
		if(StringUtils.isBlank(xzqydm)){
			xzqydm =	Constants.register_dwdm;
		}
		// All per-item state is reset at the top of each iteration so one element's result cannot
		// carry into the next.
		for (Map param:paramList) {
			Boolean hasCq = false;
			Boolean isCf = false;
			Boolean isDy = false;
			String zl = "";
			String cqzh = "";
			sqlxmc = "";
			sqlxzdm = "";
			//判断是否存在产权
			if (param.containsKey("qllx") && StringUtils.isNotBlank("qllx") && StringUtils.equals("19",
					param.get("qllx").toString())) {
				hasCq = false;
			} else if (param.containsKey("cqzh") && StringUtils.isNotBlank(param.get("cqzh").toString())) {
				hasCq = true;
			}
			// Each element must carry sfcf, sfdy and sqlx values, since each is read with
			// toString.
			if (StringUtils.equals("0", param.get("sfcf").toString())) {
				isCf = true;
			}
			if (StringUtils.equals("0", param.get("sfdy").toString())) {
				isDy = true;
			}
			if(StringUtils.equals("320281", Constants.register_dwdm)){
				//有证字号且未查封，使用原申请类型
				if(hasCq && !isCf){
					// Unlike the single lookup, the 320281 certificate-without-sealing case
					// returns an empty sub-code here; the other 320281 sub-codes are "4", "2" and
					// "5" as there.
					sqlxzdm = "";
					Sqlx sqlx = sqlxService.getSqlxByDm(param.get("sqlx").toString());
					if(sqlx != null){
						sqlxmc = sqlx.getMc();
					}
				}else if(hasCq && isCf){
					param.put("xzqydm", xzqydm);
					param.put("zdm","4");
					sqlxzdm = "4";
					Map sqlx = sqlxService.getSqlxZlx(param);
					if(sqlx != null && sqlx.containsKey("zdmmc")){
						sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
					}
				}else if(!hasCq && !isCf){//无证字号且未查封
					param.put("xzqydm", xzqydm);
					param.put("zdm", "2");
					sqlxzdm = "2";
					Map sqlx = sqlxService.getSqlxZlx(param);
					if(sqlx != null && sqlx.containsKey("zdmmc")){
						sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
					}
				}else {//无证但是查封
					param.put("xzqydm", xzqydm);
					param.put("zdm", "5");
					sqlxzdm = "5";
					Map sqlx = sqlxService.getSqlxZlx(param);
					if(sqlx != null && sqlx.containsKey("zdmmc")){
						sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
					}
				}
			}else{
				// Outside 320281 the three cases give an empty sub-code with the original type
				// name, "2" for any sealing and "1" otherwise, each with the region code added to
				// the query.
				if(hasCq && !isCf){
					sqlxzdm = "";
					Sqlx sqlx = sqlxService.getSqlxByDm(param.get("sqlx").toString());
					if(sqlx != null){
						sqlxmc = sqlx.getMc();
					}
				}else if(isCf){
					param.put("xzqydm", xzqydm);
					param.put("zdm","2");
					sqlxzdm = "2";
					Map sqlx = sqlxService.getSqlxZlx(param);
					if(sqlx != null && sqlx.containsKey("zdmmc")){
						sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
					}
				}else if(!hasCq && !isCf){//无证字号且未查封
					param.put("xzqydm", xzqydm);
					param.put("zdm", "1");
					sqlxzdm = "1";
					Map sqlx = sqlxService.getSqlxZlx(param);
					if(sqlx != null && sqlx.containsKey("zdmmc")){
						sqlxmc = formatEmptyValue(sqlx.get("zdmmc"));
					}
				}
			}
			//默认提示，配置中含有指定申请类型时不提示
			String sftcts = "1";
			// The prompt suppression list here also covers 80004001, 80004002, 80004003 and
			// 90004019, each only when it appears in sqxx.fycf.tcts.sqlx and matches the element's
			// type.
			String tctsList = AppConfig.getProperty("sqxx.fycf.tcts.sqlx");
			if(StringUtils.isNotBlank(tctsList)){
				if(tctsList.contains("641441") && StringUtils.equals("641441", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("641442") && StringUtils.equals("641442", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("641443") && StringUtils.equals("641443", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("80004001") && StringUtils.equals("80004001", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("80004002") && StringUtils.equals("80004002", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("80004003") && StringUtils.equals("80004003", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
				if(tctsList.contains("90004019") && StringUtils.equals("90004019", formatEmptyValue(param.get("sqlx")))){
					sftcts = "0";
				}
			}
			if(param.containsKey("zl") && StringUtils.isNotBlank("zl")){
				zl = param.get("zl").toString();
			}
			// The same warning text and forced flag as the single lookup, returned per element
			// together with the element's zl and cqzh.
			StringBuilder errorMsg = new StringBuilder();
			errorMsg.append("该不动产单元存在");
			if (Boolean.TRUE.equals(isCf) && Boolean.TRUE.equals(isDy)) {
				errorMsg.append("查封和抵押，");
			} else if (Boolean.FALSE.equals(isCf) && Boolean.TRUE.equals(isDy)) {
				errorMsg.append("抵押，");
			} else if (Boolean.TRUE.equals(isCf) && Boolean.FALSE.equals(isDy)) {
				errorMsg.append("查封，");
			}else{
				sftcts = "1";
			}
			errorMsg.append("将继续办理").append(sqlxmc).append("，").append("是否继续?");
			HashMap<String, Object> rMap = new HashMap<>();
			rMap.put("sqlxmc",sqlxmc);
			rMap.put("sqlxzdm",sqlxzdm);
			rMap.put("sftcts",sftcts);
			rMap.put("tcts",errorMsg.toString());
			rMap.put("zl",zl);
			rMap.put("cqzh",param.get("cqzh"));
			result.add(rMap);
		}
		return new ResponseMainEntity(code,result);
	}

	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getFyTctsxx")
	@CheckAccessToken
	@CheckParam(hasValue = {"sqlx", "sfcf","sfdy"})
	public ResponseMainEntity getFyTcts(@RequestBody RequestMainEntity requestMainEntity){
		// Builds only the prompt flag and warning text, naming the original application type, with
		// no sub-type lookup.
		String code = "0000";
		Map<String,String> param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
		Boolean isCf = false;
		Boolean isDy = false;
		if(StringUtils.equals("0", param.get("sfcf"))){
			isCf = true;
		}
		if(StringUtils.equals("0", param.get("sfdy"))){
			isDy = true;
		}
		//默认提示，配置中含有指定申请类型时不提示
		String sftcts = "1";
		// The prompt flag drops to "0" only for 641441, 641442 or 641443 when they appear in
		// sqxx.fycf.tcts.sqlx.
		String tctsList = AppConfig.getProperty("sqxx.fycf.tcts.sqlx");
		if(StringUtils.isNotBlank(tctsList)){
			if(tctsList.contains("641441") && StringUtils.equals("641441", param.get("sqlx"))){
				sftcts = "0";
			}
			if(tctsList.contains("641442") && StringUtils.equals("641442", param.get("sqlx"))){
				sftcts = "0";
			}
			if(tctsList.contains("641443") && StringUtils.equals("641443", param.get("sqlx"))){
				sftcts = "0";
			}
		}
		Sqlx sqlx = sqlxService.getSqlxByDm(param.get("sqlx"));
		String sqlxmc = "";
		if(sqlx != null){
			sqlxmc = sqlx.getMc();
		}
		StringBuilder errorMsg = new StringBuilder();
		errorMsg.append("该不动产单元存在");
		if (Boolean.TRUE.equals(isCf) && Boolean.TRUE.equals(isDy)) {
			errorMsg.append("查封和抵押，");
		} else if (Boolean.FALSE.equals(isCf) && Boolean.TRUE.equals(isDy)) {
			errorMsg.append("抵押，");
		} else if (Boolean.TRUE.equals(isCf) && Boolean.FALSE.equals(isDy)) {
			errorMsg.append("查封，");
		}else{
			// With neither sealing nor mortgage the flag goes back to "1", as in the other prompt
			// builders.
			sftcts = "1";
		}
		errorMsg.append("将继续办理").append(sqlxmc).append("，").append("是否继续?");
		HashMap<String, Object> rMap = new HashMap<>();
		rMap.put("sftcts",sftcts);
		rMap.put("tcts",errorMsg.toString());
		return new ResponseMainEntity(code,errorMsg, rMap);
	}


	/**
	 * @Description 导出预约信息为excel
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
    @RequestMapping(value = "/v2/apointmodel/downloadexcel")
    @ResponseBody
    public void downloadExcel(@Param("djzxdm") String djzxdm,@Param("djlxdm") String djlxdm,
                              @Param("yyzt") String yyzt,@Param("yyqssj") String yyqssj,
                              @Param("yyjssj") String yyjssj,@Param("yysddm") String yysddm,
                              @Param("yyr") String yyr,@Param("yyh") String yyh,
                              @Param("fDjlxdm") String fDjlxdm,@Param("sqlxdm") String sqlxdm){
        // The filter map takes the query parameters plus the configured unit code; nothing is
        // exported unless a session user with a GUID is found in Redis.
        Map map = new HashMap<>();
        map.put("djzxdm",djzxdm);
        map.put("djlxdm",djlxdm);
        map.put("yyzt",yyzt);
        map.put("yyqssj",yyqssj);
        map.put("yyjssj",yyjssj);
        map.put("yysddm",yysddm);
        map.put("yyr",yyr);
        map.put("fDjlxdm", fDjlxdm);
        map.put("yyh",yyh);
        map.put("sqlxdm",sqlxdm);
        map.put("dwdm", Constants.register_dwdm);
        User user = loginModelService.getSessionFromRedis();
        if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
			List<HashMap> yyxxList = apointDao.queryYyxxByPage((HashMap)map);
			if (CollectionUtils.isNotEmpty(yyxxList)) {
				for (HashMap hashMap : yyxxList) {
					// The certificate number and phone are decrypted from their *_tm columns into
					// the main fields, while yyrmc_tm is copied into yyrmc as it stands.
					String yyrzjhTm = formatEmptyValue(hashMap.get("yyrzjh_tm"));
					String lxdhTm = formatEmptyValue(hashMap.get("lxdh_tm"));
					String yyrmcTm = formatEmptyValue(hashMap.get("yyrmc_tm"));
					if (StringUtils.isNotBlank(yyrzjhTm)) {
						hashMap.put("yyrzjh", AESEncrypterUtil.DecryptNull(yyrzjhTm, Constants.AES_KEY));
					}
					if (StringUtils.isNotBlank(lxdhTm)) {
						hashMap.put("lxdh", AESEncrypterUtil.DecryptNull(lxdhTm, Constants.AES_KEY));
					}
					if (StringUtils.isNotBlank(yyrmcTm)) {
						hashMap.put("yyrmc", yyrmcTm);
					}
					String yyhQ= CommonUtil.formatEmptyValue(hashMap.get("yyh"));
					if(StringUtils.isNotBlank(yyhQ)) {
						//查询通讯人
						Map<String,Object> paramMap = new HashMap<>();
						paramMap.put("yyh", yyhQ);
						// The notification persons' names, decrypted certificate numbers and
						// decrypted phones are each joined with "/" and the trailing slash
						// removed, giving one column per attribute.
						List<GxYyYyxxTxr> txrList = yyxxService.getGxYyYyxxTxr(paramMap);
						if(CollectionUtils.isNotEmpty(txrList)) {
							StringBuffer txrmc = new StringBuffer();
							StringBuffer txrzjh = new StringBuffer();
							StringBuffer txrlxdh = new StringBuffer();
							for(GxYyYyxxTxr yyxxTxr: txrList) {
								txrmc.append(yyxxTxr.getTxrmc()).append("/");
								txrzjh.append(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(yyxxTxr.getTxrzjh()),Constants.AES_KEY)).append("/");
								txrlxdh.append(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(yyxxTxr.getTxrlxdh()),Constants.AES_KEY)).append("/");
							}
							hashMap.put("txrmc", txrmc.toString().substring(0,txrmc.toString().length()-1));
							hashMap.put("txrzjh", txrzjh.toString().substring(0,txrzjh.toString().length()-1));
							hashMap.put("txrlxdh", txrlxdh.toString().substring(0,txrlxdh.toString().length()-1));
						}
					}
				}
				// exportExcel gets the whole enriched list; the method itself returns nothing.
				yyxxService.exportExcel(yyxxList);
			}
        }
    }

	/**
	 * 导出预约信息为 excel 开发接口
	 * @param djzxdm
	 * @param djlxdm
	 * @param yyzt
	 * @param yyqssj
	 * @param yyjssj
	 * @param yyr
	 * @param yyh
	 * @param fDjlxdm
	 * @param sqlxdm
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@RequestMapping(value = "/v2/apointmodel/downloadexcelnew")
	@ResponseBody
	public void downloadExcelNew(@Param("djzxdm") String djzxdm,@Param("djlxdm") String djlxdm,
							  @Param("yyzt") String yyzt,@Param("yyqssj") String yyqssj,
							  @Param("yyjssj") String yyjssj,
							  @Param("yyr") String yyr,@Param("yyh") String yyh,
							  @Param("fDjlxdm") String fDjlxdm,@Param("sqlxdm") String sqlxdm){
		// The newer export fills a GxYyYyxxDTO and queries through gxYyYyxxService; the date
		// bounds are parsed as yyyy-MM-dd.
		GxYyYyxxDTO queryParams = new GxYyYyxxDTO();
		queryParams.setDjzxdm(djzxdm);
		queryParams.setDjlxdm(djlxdm);
		queryParams.setYyzt(yyzt);
		queryParams.setYyqssj(DateUtils.StringToDate(yyqssj, "yyyy-MM-dd"));
		queryParams.setYyjssj(DateUtils.StringToDate(yyjssj, "yyyy-MM-dd"));
		queryParams.setYyrmc(yyr);
		queryParams.setYyh(yyh);
		queryParams.setDjlxdm(fDjlxdm);
		queryParams.setSqlxdm(sqlxdm);

		User user = loginModelService.getSessionFromRedis();
		if(user != null && StringUtils.isNotBlank(user.getUserGuid())){
			ResultPageModel<GxYyYyxxDTO> resultPageModel = gxYyYyxxService.queryYyxxListByPage(queryParams);
			// The DTO rows are converted to HashMaps through JSON so the same map-based enrichment
			// and export can be used.
			List<HashMap> yyxxList = PublicUtil.getBeanListByJsonArray(resultPageModel.getRows(), HashMap.class);
			if (CollectionUtils.isNotEmpty(yyxxList)) {
				for (HashMap hashMap : yyxxList) {
					String yyrzjh = formatEmptyValue(hashMap.get("yyrzjh"));
					String lxdh = formatEmptyValue(hashMap.get("lxdh"));
					String yyrmc = formatEmptyValue(hashMap.get("yyrmc"));
					// Here the main fields themselves hold encrypted values, so name, certificate
					// number and phone are each decrypted in place when non-blank.
					if (StringUtils.isNotBlank(yyrzjh)) {
						hashMap.put("yyrzjh", AESEncrypterUtil.DecryptNull(yyrzjh, Constants.AES_KEY));
					}
					if (StringUtils.isNotBlank(lxdh)) {
						hashMap.put("lxdh", AESEncrypterUtil.DecryptNull(lxdh, Constants.AES_KEY));
					}
					if (StringUtils.isNotBlank(yyrmc)) {
						hashMap.put("yyrmc", AESEncrypterUtil.DecryptNull(yyrmc, Constants.AES_KEY));
					}
					String yyhQ= CommonUtil.formatEmptyValue(hashMap.get("yyh"));
					if(StringUtils.isNotBlank(yyhQ)) {
						//查询通讯人
						Map<String,Object> paramMap = new HashMap<>();
						paramMap.put("yyh", yyhQ);
						List<GxYyYyxxTxr> txrList = yyxxService.getGxYyYyxxTxr(paramMap);
						if(CollectionUtils.isNotEmpty(txrList)) {
							StringBuffer txrmc = new StringBuffer();
							StringBuffer txrzjh = new StringBuffer();
							StringBuffer txrlxdh = new StringBuffer();
							for(GxYyYyxxTxr yyxxTxr: txrList) {
								// Unlike the older export, the notification person names are
								// decrypted as well before being joined with "/".
								txrmc.append(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(yyxxTxr.getTxrmc()),Constants.AES_KEY)).append("/");
								txrzjh.append(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(yyxxTxr.getTxrzjh()),Constants.AES_KEY)).append("/");
								txrlxdh.append(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(yyxxTxr.getTxrlxdh()),Constants.AES_KEY)).append("/");
							}
							hashMap.put("txrmc", txrmc.toString().substring(0,txrmc.toString().length()-1));
							hashMap.put("txrzjh", txrzjh.toString().substring(0,txrzjh.toString().length()-1));
							hashMap.put("txrlxdh", txrlxdh.toString().substring(0,txrlxdh.toString().length()-1));
						}
					}

					// After the JSON conversion yysj is read as a Long of epoch milliseconds; the
					// slot text becomes the date, a space and qssj-jssj, for example "<yyyy-MM-dd>
					// 09:00-10:00".
					Date yysj = new Date((Long) hashMap.get("yysj"));
					hashMap.put("yysdms", DateUtils.dateToString(yysj, "yyyy-MM-dd") + " " + hashMap.get("qssj") + "-" + hashMap.get("jssj"));
				}
				yyxxService.exportExcel(yyxxList);
			}
		}
	}

	@Rzgl(czlx = "500003", czlxmc = "兑现预约")
	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/cashapoint")
	@CheckAccessToken
	public ResponseMainEntity<Map> cashYy(@RequestBody RequestMainEntity requestMainEntity){
		// Role 1 may cash any booking given a non-blank yyh, and a blank yyh gives "0001". Other
		// roles are allowed only when the first role row found for their role id has isAdmin "0",
		// and get "2333" otherwise.
		String code = null;
		HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
		String yyh = formatEmptyValue(hashMap.get("yyh"));
		int role = requestMainEntity.getHead().getRole();
		HashMap roleMap = new HashMap();
		roleMap.put("roleId", role);
		List<GxYyRole> roleList = roleDao.queryRolesByPage(roleMap);
		if(role == 1){
			if (StringUtils.isNotBlank(yyh)) {
				apointModelService.cashYy(yyh);
				code = "0000";
			} else {
				code = "0001";
			}
		}else{
			if("0".equals(roleList.get(0).getIsAdmin())){
				apointModelService.cashYy(yyh);
				code = "0000";
			}else{
				code = "2333";
			}
		}
		return new ResponseMainEntity(code, new HashMap());
	}

	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getBalckList")
	@CheckAccessToken
	public ResponseMainEntity<Map> getBalckList(@RequestBody RequestMainEntity requestMainEntity){
		String code = null;
		HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
		String zjh;
		// The certificate number is encrypted, SM4 when SECRET_KEY is set and AES otherwise,
		// because users are looked up by the stored encrypted value.
		if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
			zjh = SM4Util.encryptData_ECB(formatEmptyValue(hashMap.get("zjh")));
		}else {
			zjh = AESEncrypterUtil.Encrypt(formatEmptyValue(hashMap.get("zjh")), Constants.AES_KEY);
		}
		// When the encrypted value is blank the code stays null. A user marked yyhmd "1" gives
		// "200625", any other found user "0000", and no user "1022".
		if (StringUtils.isNotBlank(zjh)) {
			User user = userService.getUserByZjh(zjh);
			if (user != null){
				if (user != null && StringUtils.equals(user.getYyhmd(),"1") ){
					code = "200625";
				}else {
					code = "0000";
				}
			}else{
				code = "1022";
			}
		}
		return new ResponseMainEntity(code, new HashMap());
	}

	/**
	 * APP预约信息审核
	 * @param requestMainEntity
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/examineYyxx")
	@CheckAccessToken
	@CheckParam(hasValue = {"yyh", "shzt"})
	public ResponseMainEntity<Map> examineYyxx(@RequestBody RequestMainEntity requestMainEntity){
		String code = "0007";
		GxyyYyxx yyxx = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),GxyyYyxx.class);
		// Only review states "2" and "3" are accepted; any other state, or a caller that is not an
		// administrator, leaves "0007".
		boolean flag = yyxx != null && (StringUtils.equals("2", yyxx.getShzt()) || StringUtils.equals(("3"), yyxx.getShzt()));
		if (flag) {
			UserAndOrganize user = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());
			// The caller counts as administrator when either their role or their parent role is 1.
			boolean isAdmin = user != null && (user.getRole().intValue() == 1 || user.getBelongRole().intValue() == 1);
			if (isAdmin) {
				apointModelService.examineYyxx(yyxx);
				code = "0000";
				// State "2" reloads the booking, throws WwException "2006" if it no longer exists,
				// decrypts the phone (SM4 or AES as configured) and sends the model.yy.success
				// message for it.
				if(StringUtils.equals("2", yyxx.getShzt())){
					GxyyYyxx queryYyxx = yyxxService.getGxyyYyxxByYyh(yyxx.getYyh());
					logger.info("预约信息："+ JSON.toJSONString(queryYyxx));
					if(queryYyxx ==null){
						throw new WwException("2006");
					}
					String phone = null;
					if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
						phone = SM4Util.decryptData_ECB(queryYyxx.getLxdh());
					}else {
						phone = AESEncrypterUtil.DecryptNull(queryYyxx.getLxdh(), Constants.AES_KEY);
					}
					logger.info("phone:" + phone);
					apointModelService.sendYyMsg(queryYyxx.getYyh(),phone,AppConfig.getProperty("model.yy.success"));
				}
			}
		}
		return new ResponseMainEntity(code, new HashMap());
	}

	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getapointbyqhdm")
	@CheckAccessToken
	@CheckParam(hasValue = {"xzqhszdm"})
	public ResponseMainEntity getApointByQhdm(@RequestBody RequestMainEntity requestMainEntity){
		String code = "2001";
		Map map =PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String xzqhszdm = formatEmptyValue(map.get("xzqhszdm"));
		GxYyZdDz gxYyZdDz = new GxYyZdDz();
		if(StringUtils.isNotBlank(xzqhszdm)){
			// Looks up the DJ3:DJZX dictionary entry for the region code; "0000" only when one is
			// found, and the entry or null is returned as the body.
			gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("DJ3:DJZX", xzqhszdm, null);
			if(null != gxYyZdDz){
				code = "0000";
			}
		}
		return new ResponseMainEntity(code,gxYyZdDz);
	}

	@ResponseBody
	@RequestMapping(value = "/v2/apointmodel/getPddhCount")
    public ResponseMainEntity getPddhCount (){
	    // The response code is "0000" in every case; the data list is filled only when the service
	    // itself reports "0000" and is otherwise empty.
	    Map map = apointModelService.getPddhCount();
	    List<Map> resultMap = new ArrayList<>();
	    if(StringUtils.equals("0000",(String)map.get("code"))){
			resultMap = (List<Map>)map.get("data");
        }
        return  new ResponseMainEntity("0000",resultMap);
    }

	/**
	 * @param requestData
	 * @Description 预约信息分页查询接口v2版
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/queryYyByPage_Xc")
	@CheckAccessToken
	@ApiOperation(value = "预约信息分页查询接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v2版")
	public ResponseMainEntity<HashMap> queryYyByPageXc(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
		// Used at ticket issue: finds the caller's bookings by date, phone and certificate number
		// and marks for each whether a ticket may be printed now (sfkycp) and why (cwms).
		String code = "0007";
		HashMap resultMap = new HashMap();
		HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		if (map != null && map.size() > 0) {
			Pageable pageable = PublicUtil.getPageable(map);
			if(pageable == null){
				pageable = PageRequest.of(0, 10);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh")))) {
				String yyrzjh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					yyrzjh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("yyrzjh")));
				}else {
					yyrzjh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("yyrzjh")), Constants.AES_KEY);
				}
				map.put("yyrzjh", yyrzjh);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("lxdh")))) {
				String lxdh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					lxdh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("lxdh")));
				}else {
					lxdh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("lxdh")), Constants.AES_KEY);
				}
				map.put("lxdh", lxdh);
			}
			// Only yysj, the encrypted phone and the encrypted certificate number go to the query;
			// the request's djzxdm is kept aside for the hall comparison below.
			HashMap map1 = new HashMap();
			map1.put("yysj",map.get("yysj"));
			map1.put("lxdh",map.get("lxdh"));
			map1.put("yyrzjh",map.get("yyrzjh"));
			Page<Map> listPage = repository.selectPaging("queryYyxxByPage", filterPageMapByV2(map1), pageable);
			if (CollectionUtils.isNotEmpty(listPage.getRows())) {
				for (Map tmMap: listPage.getRows()) {
					// 解密
					if (null != tmMap.get("lxdh_tm")) {
						tmMap.put("lxdh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
					}
					if (null != tmMap.get("yyrzjh_tm")) {
						tmMap.put("yyrzjh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrzjh_tm")), Constants.AES_KEY));
					}
					if (null != tmMap.get("yyzt") && StringUtils.equals("3",tmMap.get("yyzt").toString())) {
						tmMap.put("yyztmc", "预约失效");
						tmMap.put("sfgq", "是");
					}
					// A status-"0" booking can get a ticket only at the hall named in the request
					// and within its own slot. A blank request hall gives "hall number empty" and
					// a different hall "no booking at this hall".
					if (tmMap.get("yyzt")!=null && StringUtils.equals(tmMap.get("yyzt").toString(),"0")){
						if (tmMap.get("djzxdm")!=null && map.get("djzxdm")!=null && StringUtils.isNotBlank(map.get("djzxdm").toString())){
							if (!StringUtils.equals(tmMap.get("djzxdm").toString(),map.get("djzxdm").toString())){
								tmMap.put("sfkycp","0");
								tmMap.put("cwms","您在当前大厅未预约业务");
							}else {
								if (tmMap.get("qssj")!=null && tmMap.get("jssj")!=null){
									String jssj = tmMap.get("jssj").toString();
									String qssj = tmMap.get("qssj").toString();
									// Times are parsed as HH:mm only, so the date is ignored. With
									// qssj 09:00 and jssj 10:00, a current time of 09:30 passes
									// and both ends are inclusive.
									DateFormat df = new SimpleDateFormat("HH:mm");
									String curr = df.format(new Date());

									try {
										Date dt1 = df.parse(jssj);
										Date dt2 = df.parse(qssj);
										if (df.parse(curr).getTime() >= dt2.getTime() && df.parse(curr).getTime() <= dt1.getTime()) {
											tmMap.put("sfkycp", "1");
											tmMap.put("cwms", "可以出票");
											GxyyYyxx gxyyYyxx = new GxyyYyxx();
											gxyyYyxx.setYyh(tmMap.get("yyh").toString());
											gxyyYyxx.setYyzt("2");
											// Issuing moves the stored booking to status "2", so a
											// later scan of the same booking falls into the
											// already-taken branch.
											yyxxService.updateGxyyYyxx(gxyyYyxx);
										} else {
											tmMap.put("sfkycp", "0");
											tmMap.put("cwms", "您当前取票时间与预约时段不符合");
										}
									}catch (Exception e){
										// A parse failure is only logged, and that row is returned
										// without sfkycp or cwms.
										logger.error(e.getMessage());
									}
								}else {
									tmMap.put("sfkycp","0");
									tmMap.put("cwms","预约开始、结束时间为空");
								}
							}
						}else{
							tmMap.put("sfkycp","0");
							tmMap.put("cwms","大厅编号为空");
						}
					}else if (tmMap.get("yyzt")!=null && StringUtils.equals(tmMap.get("yyzt").toString(),"2")){
						tmMap.put("sfkycp","0");
						tmMap.put("cwms","已经取过票了");
					}else {
						// Any other status, including a missing one, is reported as a cancelled
						// booking.
						tmMap.put("sfkycp","0");
						tmMap.put("cwms","预约已经取消");
					}
				}
			}else {
				// With no rows, a single placeholder row saying there is no booking is added to
				// the page's list, while totalNum still reports the page's own record count.
				Map tmMap = new HashMap();
				tmMap.put("sfkycp","0");
				tmMap.put("cwms","您未有预约业务");
				listPage.getRows().add(tmMap);
			}
			code = "0000";
			resultMap.put("totalNum", listPage.getRecords());
			resultMap.put("yyxxList", listPage.getRows());
		}
		return new ResponseMainEntity(code, resultMap);
	}

	/**
	 * @Description 根据用户名获取用户信息
	 * @param requestData
	 * @return ResponseMainEntity
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/apointModel/queryUserByUsername")
	@CheckAccessToken
	public ResponseMainEntity<HashMap> queryUserByUsername(@RequestBody RequestMainEntity requestData){
		HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		String username = formatEmptyValue(map.get("username"));
		// A blank username returns "0001" with no body; otherwise the lookup result, which may be
		// null, is returned with "0000".
		if(StringUtils.isBlank(username)){
			logger.info("入参username为空");
			return new ResponseMainEntity("0001",null);
		}
		User user = userService.getUserByLoginName(username);
		return new ResponseMainEntity("0000",user);
	}
	@ResponseBody
	@RequestMapping(value = "/v3/apointModel/queryYyByPageV3")
	@CheckAccessToken
	@ApiOperation(value = "预约信息分页查询接口v3版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "预约信息分页查询接口v3版")
	public ResponseMainEntity<HashMap> queryNewYyByPageV3(@RequestBody RequestMainEntity requestData, HttpServletRequest request) {
		// Same flow as the v2 search, with a second way of presenting person fields controlled by
		// Constants.WHOLE_TM_DATA.
		String code = "0007";
		List<HashMap> list = null;
		HashMap resultMap = new HashMap();
		HashMap map = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
		String userId = requestData.getHead().getUserGuid();
		Integer role = requestData.getHead().getRole();
		GxYyRoleResource scope = resourceService.getResourceScope();
		String postUrl = "";
		String result = "";
		// role.intValue() runs before any null check, so this endpoint needs a role in the request
		// head.
		boolean flag =StringUtils.isNotBlank(userId) && role.intValue() !=1 &&(scope == null ||(scope != null && !StringUtils.equals("4",scope.getDataSelectScope())));
		if(flag){
			User user = userService.selectByPrimaryKey(userId);
			// For 340100 and 320684 the restriction uses the plain certificate number, which the
			// encryption step below turns into its stored form.
			if("340100".equals(AppConfig.getProperty("register.dwdm"))||"320684".equals(AppConfig.getProperty("register.dwdm"))){
				map.put("yyrzjh", user.getUserZjid());
			}else{
				map.put("yyrbs", user.getUserGuid());
			}
			if(role !=null && role.intValue() !=2){
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null){
					map.put("orgId", gxYyOrganize.getOrgId());
				}
			}
		}
		/*按当前会话用户的区域代码过滤预约信息*/
		boolean isNt="320600".equals(AppConfig.getProperty("register.dwdm")) || "320684".equals(AppConfig.getProperty("register.dwdm"))
				|| (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) &&
				StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm"))>-1
				&& StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
		// The region filter from the session user applies under the same isNt rule as the v2
		// search.
		if (isNt) {
			User user = loginModelService.getSessionFromRedis(request);
			map.put("qydm", user.getQydm());
		}

		if (map != null && map.size() > 0) {
			Pageable pageable = PublicUtil.getPageable(map);
			if(pageable == null){
				pageable = PageRequest.of(0, 10);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("yyrzjh")))) {
				String yyrzjh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					yyrzjh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("yyrzjh")));
				}else {
					yyrzjh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("yyrzjh")), Constants.AES_KEY);
				}
				map.put("yyrzjh", yyrzjh);
			}
			if (StringUtils.isNotBlank(formatEmptyValue(map.get("lxdh")))) {
				String lxdh = null;
				if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
					lxdh = SM4Util.encryptData_ECB(formatEmptyValue(map.get("lxdh")));
				}else {
					lxdh = AESEncrypterUtil.Encrypt(formatEmptyValue(map.get("lxdh")), Constants.AES_KEY);
				}
				map.put("lxdh", lxdh);
			}
			// A blank djzxdm in the request is filled from the user's organisation, and a
			// non-blank one then drops the user and organisation filters, as in the v2 search.
			if ("true".equals(AppConfig.getProperty("ysbm.fjgly.check")) && role != null && role.intValue() != 2) {
				GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userId);
				if(gxYyOrganize !=null && StringUtils.isNotBlank(gxYyOrganize.getOrgId())){
					//按照部门查询大厅代码
					String djzxdm = apointModelService.getDjzxdmByShorgid(gxYyOrganize.getOrgId());
					if(map.get("djzxdm")!= null && StringUtils.isBlank(map.get("djzxdm").toString())){
						map.put("djzxdm",djzxdm);
					}
					if(map.get("djzxdm")!= null && StringUtils.isNotBlank(map.get("djzxdm").toString())){
						//已有大厅代码时不再按预约人和组织过滤
						map.remove("yyrbs");
						map.remove("orgId");
					}
				}
			}
			// For role 70 the yyr, yyrzjh and lxdh keys must all be present, because each is read
			// with toString before its blank check.
			if ( role !=null && role.equals(70) && StringUtils.isNotBlank(map.get("yyr").toString()) && (StringUtils.isNotBlank(map.get("yyrzjh").toString()) || StringUtils.isNotBlank(map.get("lxdh").toString()))){
				//按预约人信息查询时不再按预约人标识和组织过滤
				map.remove("yyrbs");
				map.remove("orgId");
			}
			Page<Map> listPage = repository.selectPaging("queryYyxxByPage", filterPageMapByV2(map), pageable);
			if (CollectionUtils.isNotEmpty(listPage.getRows())) {
				for (Map tmMap: listPage.getRows()) {
					if (StringUtils.isEmpty(formatEmptyValue(tmMap.get("djlxmc")))){
						tmMap.put("djlxmc",apointDao.getSqlxMc(formatEmptyValue(tmMap.get("djlxdm"))));
					}
					if(StringUtils.equals(AppConfig.getProperty("register.dwdm"),"230100")){
						// 解密_tm字段的值放入原字段，原字段的值放入_tm字段
						if (null != tmMap.get("lxdh_tm")) {
							String lxdh_tm = formatEmptyValue(tmMap.get("lxdh"));
							tmMap.put("lxdh", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
							tmMap.put("lxdh_tm", lxdh_tm);
						}
						if (null != tmMap.get("yyrmc_tm")) {
							String yyrmc_tm = formatEmptyValue(tmMap.get("yyrmc"));
							tmMap.put("yyrmc", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrmc_tm")), Constants.AES_KEY));
							tmMap.put("yyrmc_tm", yyrmc_tm);
						}
					}else{
						// With WHOLE_TM_DATA set, the old main value is kept under a camel-case
						// *Tm key, the main field becomes the desensitised form of the decrypted
						// *_tm value, and the *_tm key is removed. {lxdh: A, lxdh_tm: E(B)}
						// becomes {lxdh: Encryption(B), lxdhTm: A}.
						if (Constants.WHOLE_TM_DATA) {
							String tmStr = "";
							if (null != tmMap.get("lxdh_tm")) {
								tmStr = formatEmptyValue(tmMap.get("lxdh_tm"));
								tmMap.put("lxdhTm", formatEmptyValue(tmMap.get("lxdh")));
								tmMap.put("lxdh", DesensitizedEncryptionUtil.Encryption(AESEncrypterUtil.DecryptNull(tmStr, Constants.AES_KEY)));
								tmMap.remove("lxdh_tm");
							}
							if (null != tmMap.get("yyrzjh_tm")) {
								tmStr = formatEmptyValue(tmMap.get("yyrzjh_tm"));
								tmMap.put("yyrzjhTm", formatEmptyValue(tmMap.get("yyrzjh")));
								tmMap.put("yyrzjh", DesensitizedEncryptionUtil.Encryption(AESEncrypterUtil.DecryptNull(tmStr, Constants.AES_KEY)));
								tmMap.remove("yyrzjh_tm");
							}
							if (null != tmMap.get("yyrmc_tm")) {
								tmStr = formatEmptyValue(tmMap.get("yyrmc_tm"));
								tmMap.put("yyrmcTm", formatEmptyValue(tmMap.get("yyrmc")));
								tmMap.put("yyrmc", DesensitizedEncryptionUtil.Encryption(AESEncrypterUtil.DecryptNull(tmStr, Constants.AES_KEY)));
								tmMap.remove("yyrmc_tm");
							}
						} else {
							// 解密
							if (null != tmMap.get("lxdh_tm")) {
								// Without WHOLE_TM_DATA, phone and certificate number are
								// decrypted in place in their *_tm keys and the name is left
								// alone.
								tmMap.put("lxdh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("lxdh_tm")), Constants.AES_KEY));
							}
							if (null != tmMap.get("yyrzjh_tm")) {
								tmMap.put("yyrzjh_tm", AESEncrypterUtil.DecryptNull(formatEmptyValue(tmMap.get("yyrzjh_tm")), Constants.AES_KEY));
							}
						}
					}
					if (null != tmMap.get("yyzt") && StringUtils.equals("3",tmMap.get("yyzt").toString())) {
						tmMap.put("yyztmc", "预约失效");
						tmMap.put("sfgq", "是");
					}
					//获取预约相对的通讯人
					Map<String,Object> yyhParamMap = new HashMap<>();
					yyhParamMap.put("yyh", formatEmptyValue(tmMap.get("yyh")));

					List<GxYyYyxxTxr> txrList = yyxxService.getGxYyYyxxTxr(yyhParamMap);
					if(CollectionUtils.isNotEmpty(txrList)){
						StringBuffer txrmc = new StringBuffer();
						for(GxYyYyxxTxr yyxxTxr:txrList){
							txrmc.append(yyxxTxr.getTxrmc()).append("/");
						}
						tmMap.put("txrmc", txrmc.toString().substring(0,txrmc.toString().length()-1));
					}
					//江阴处理
					boolean isJy= StringUtils.equals("320281", Constants.register_dwdm)&&("0".equals(map.get("sfgq"))&&"true".equals(map.get("isJyWechat"))||"true".equals(map.get("isWeb")));
					// The 320281 remote status lookup maps isTakeNumber "0", "1" and "2" to yyzt
					// "4", "5" and "6", and uses the same outward hall code rule as the v2 search.
					if(isJy){
						GxyyDjzx djzx = zdService.getGxYyDjzx(tmMap.get("djzxdm").toString(),null);
						if(djzx != null){
							Map paramMap = new HashMap();
							paramMap.put("qtorgcode",djzx.getDjzxdm());
							paramMap.put("qtname",djzx.getDjzxmc());
							paramMap.put("yybm",tmMap.get("yyh").toString());
							//查询当前站点的配置
							GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc("MR:DJZXZJH", djzx.getDjzxdm(), null);
							if(null != zdDz && StringUtils.isNotBlank(zdDz.getMc())){
								paramMap.put("qtorgcode",zdDz.getDm());
							}else{
								paramMap.put("qtorgcode",djzx.getDjzxdm());
							}
							postUrl = AppConfig.getProperty("jy.yycx.url");
							result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,postUrl.trim(),"江阴在线预约",null);
							if(PublicUtil.isJson(result)){
								Map resultMap0 = JSON.parseObject(result, Map.class);
								if(!"000000".equals(resultMap0.get("respcode"))){
									code = "0056";
									continue;
								}
								Map dataMap = JSON.parseObject(resultMap0.get("respdata").toString(), Map.class);
								if("0".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","4");
								}else if("1".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","5");
								}else if("2".equals(dataMap.get("isTakeNumber"))){
									tmMap.put("yyzt","6");
								}
							}else{
								code = "0056";
							}
						}
					}
				}
				// For 321183 the main fields are copied over the *_tm keys after the loop, as in
				// the v2 search.
				if (StringUtils.equals(Constants.register_dwdm, "321183")) {
					setTmData(listPage);
				}
			}
			code = "0000";
			resultMap.put("totalNum", listPage.getRecords());
			resultMap.put("yyxxList", listPage.getRows());
		}
		return new ResponseMainEntity(code, resultMap);
	}
}
