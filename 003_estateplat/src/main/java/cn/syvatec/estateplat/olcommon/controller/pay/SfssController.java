/*
 * Serves the HTTP endpoints under /api/v2/sfssPayModel for paying registration fees and taxes: fee
 * data, order creation and resumption, payment status checks, bank callbacks, refunds, manual
 * pushes, statement download, regional variants and monthly-settlement queries. Each handler turns
 * the JSON data of a RequestMainEntity (or plain request parameters) into a Map, checks the keys
 * it needs, passes the map to SfssService and wraps the service's "code" and payload in a
 * ResponseMainEntity. Missing input gives code "0001" or a thrown WwException/AppException, and
 * the service is not called. Several flows call sfssService.getPayResult with an order number
 * before reading fee data or redirecting. The monthly and internet query endpoints cache data in
 * Redis under a new id and return that id.
 */
package cn.syvatec.estateplat.olcommon.controller.pay;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.GxYyDgYjjfDao;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseCcbCallBack;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.XmlUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "sfssPayModel",description = "收费收税模块",produces = "application/json")
public class SfssController {
	/**
	 * Per-instance log4j logger. It records IO failures and traces some requests and results.
	 */
	Logger        logger                 = Logger.getLogger(SfssController.class);
	@Autowired
	SfssService            sfssService;
	@Autowired
	JyDdxxService          jyDdxxService;
	@Autowired
	SqxxService            sqxxService;
	@Autowired
	UserService            userService;
	@Autowired
	LoginModelServiceImpl  loginModelService;
	@Autowired
	GxYyDgYjjfDao          gxYyDgYjjfDao;
	/**
	 * Holds cached export query state under keys of the form "EXPORT_...:" plus an id from
	 * PublicUtil.hex32.
	 */
	@Autowired
	RedisUtils             redisUtils;

	/**
	 * Handles a phone QR-code scan. It sends the service the acceptance number as ywxtslbh, with
	 * jffs "1" and redirect "true". If the service answers with code "0000", the browser is
	 * redirected to the returned url. Any other code is written back as a JSON ResponseMainEntity
	 * with an empty map. A blank slbh writes a message response and skips the service.
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/getqrcodepay")
	@Rzgl(czlx = "400012", czlxmc = "手机扫码缴费（不展示详情）")
	public void qrcodePay(HttpServletResponse response, String slbh) {
		// Set before any write so that the JSON bodies written below are marked as UTF-8 JSON.
		response.setContentType("application/json;charset=UTF-8");
		String ywxtSlbh = slbh;
		if (StringUtils.isNotBlank(ywxtSlbh)) {
			Map map = new HashMap<>();
			map.put("ywxtslbh", ywxtSlbh);
			// Fixed to "1" here. getSfssxx and generateOrder set this same value when the request
			// head origin is "1".
			map.put("jffs", "1");
			map.put("redirect", "true");
			Map result = sfssService.qrcodePay(map);
			// Only an exact "0000" code leads to the redirect. Every other code goes to the JSON
			// branch.
			if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
				try {
					response.sendRedirect(CommonUtil.formatEmptyValue(result.get("url")));
				} catch (IOException e) {
					// IOExceptions from redirecting or writing are logged and swallowed, so the
					// handler returns normally either way.
					logger.error("IOException", e);
				}
			} else {
				try {
					response.getOutputStream()
							.write(JSON.toJSONString(new ResponseMainEntity(CommonUtil.formatEmptyValue(result.get("code")), new HashMap())).getBytes("UTF-8"));
				} catch (IOException e) {
					logger.error("IOError", e);
				}
			}
		} else {
			try {
				// The readable message text is passed as the code argument of ResponseMainEntity.
				// The data is an empty map.
				response.getOutputStream().write(JSON.toJSONString(new ResponseMainEntity("缺少受理编号", new HashMap())).getBytes("UTF-8"));
			} catch (IOException e) {
				logger.error("IOError", e);
			}
		}
	}

	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/getsfssxx")
	@CheckAccessToken
	@Rzgl(czlx = "400014", czlxmc = "获取收费收税数据")
	@ApiOperation(value = "获取登记3.0的收费收税信息",notes = "获取登记3.0的收费收税信息",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity getSfssxx(@RequestBody RequestMainEntity requestMainEntity) {
		String code = null;
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
		String origin = requestMainEntity.getHead().getOrigin();
		if(StringUtils.equals(origin,"1")){
			map.put("jffs","1");
		}else if(StringUtils.equals(origin,"2")){
			map.put("jffs","2");
		}

		Map result = new HashMap<>();
		// A blank slbh still reaches this lookup. The check further down then rejects the request.
		if(StringUtils.isBlank(sqid)){
			List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
			if(CollectionUtils.isNotEmpty(sqxxList)){
				// Only the first record is used, in the order the service returns them.
				sqid = sqxxList.get(0).getSqid();
			}
		}
		if(StringUtils.isNoneBlank(slbh,sqid)){
			Map queryMap = new HashMap<>();
			queryMap.put("ddzt","1");
			queryMap.put("slbh",slbh);
			// The cast matches the service's HashMap parameter. queryMap was created as a HashMap,
			// so the cast holds.
			List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap((HashMap)queryMap);
			if(CollectionUtils.isNotEmpty(wctJyDdxxList)){
				for(WctJyDdxx wctJyDdxx:wctJyDdxxList ){
					// queryMap is reused. Clearing it on each pass means getPayResult gets only
					// ddbh, without the ddzt and slbh filter keys. The list has already been
					// fetched, so clearing does not affect the loop.
					queryMap.clear();
					queryMap.put("ddbh", wctJyDdxx.getDdbh());
					sfssService.getPayResult(queryMap);
				}
			}
			// Gets the client's map plus any jffs set above. A sqid found by the lookup is used
			// only for the check and is not added to the map.
			result = sfssService.getSfssxx(map);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}else{
			code = "0001";
		}
		// When validation fails, result is still the empty map, so the data is null and the code
		// is "0001".
		return new ResponseMainEntity(code,result.get("data"));
	}

	/**
	 * @Description 请求建行缴费接口，生成订单
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/generateorder")
	@CheckAccessToken
	@Rzgl(czlx = "400005", czlxmc = "生成订单")
	@ApiOperation(value = "请求建行缴费接口，生成订单",notes = "请求建行缴费接口，生成订单",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity generateOrder(@RequestBody RequestMainEntity requestMainEntity) {
		String code = null;
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		String origin = requestMainEntity.getHead().getOrigin();
		Map result = new HashMap<>();
		if(StringUtils.isNoneBlank(slbh,origin)){
			if(StringUtils.equals(origin,"1")){
				map.put("jffs","1");
			}else if(StringUtils.equals(origin,"2")){
				map.put("jffs","2");
			}
			result = sfssService.generateOrder(map);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}else{
			code = "0001";
		}
		return new ResponseMainEntity(code,result);
	}

	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/continuepay")
	@CheckAccessToken
	@ApiOperation(value = "继续支付接口",notes = "继续支付接口",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity continuePay(@RequestBody RequestMainEntity requestMainEntity) {
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
		String code = null;
		Map result = new HashMap<>();
		if(StringUtils.isNotBlank(ddbh)){
			result = sfssService.continuePay(ddbh);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}else{
			code = "0001";
		}
		return new ResponseMainEntity(code,result);
	}

	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/getpayresult")
	@CheckAccessToken
	@Rzgl(czlx = "400013",czlxmc = "订单状态查询（查第三方平台）")
	@ApiOperation(value = "请求建行查询缴费状态接口",notes = "请求建行查询缴费状态接口",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity getPayResult(@RequestBody RequestMainEntity requestMainEntity){
		String code=null;
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		Map result = new HashMap<>();
		String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
		if(StringUtils.isNotBlank(ddbh)){
			result = sfssService.getPayResult(map);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}else{
			code = "0001";
		}
		return new ResponseMainEntity(code,result);
	}

	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/postjfzt")
	@Rzgl(czlx = "400015", czlxmc = "支付成功，银行的前端回调")
	public void postJfzt(HttpServletResponse response,String ddbh) {
		String code = null;
		if(StringUtils.isNotBlank(ddbh)){
			Map queryMap = new HashMap<>();
			queryMap.put("ddbh", ddbh);
			sfssService.getPayResult(queryMap);
			try {
				response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
			} catch (IOException e) {
				logger.error("IOException",e);
			}
		}else {
			throw new AppException("未获取到订单编号");
		}
	}

	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/callback")
	@Rzgl(czlx = "400016", czlxmc = "支付成功，银行的后端回调")
	public Map callBack(HttpServletRequest request, HttpServletResponse response) {

		String resString = XmlUtils.parseRequst(request);
		logger.info("建设银行的缴费通知回调接口:" + resString);
		ResponseCcbCallBack responseCCBCallBack = JSON.parseObject(resString, ResponseCcbCallBack.class);
		// Default used when the body has no order number.
		String state = "01";
		Map recall = new HashMap<>();
		if(responseCCBCallBack != null && StringUtils.isNotBlank(responseCCBCallBack.getCmdty_Ordr_No())){
			String ddbh = responseCCBCallBack.getCmdty_Ordr_No();
			if(StringUtils.isNotBlank(ddbh)){
				recall.put("ddbh", ddbh);
				sfssService.getPayResult(recall);
				state = "00";
			}
		}
		// Added after the service call, so the map given to getPayResult holds only ddbh.
		recall.put("Rcv_StCd", state);
		return recall;
	}

	/**
	 * @Description 手动通知银行缴费信息接口
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/push")
	public ResponseMainEntity push(@RequestBody RequestMainEntity requestMainEntity){
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String code = null;
		if(null == map.get("slbh") && null == map.get("ywxtslbh")){
			code = "0001";
		}else{
			Map result = sfssService.pushCCB(map);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}
		return new ResponseMainEntity(code,new HashMap());
	}

	/**
	 * @Description 手动通知银行缴费信息接口
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/pushdj")
	public ResponseMainEntity pushdj(@RequestBody RequestMainEntity requestMainEntity){
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String code = null;
		if(null == map.get("slbh") && null == map.get("ywxtslbh")){
			code = "0001";
		}else{
			String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
			String ywxtslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
			Map result = sfssService.sendJssfsszt(slbh,ywxtslbh);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}
		return new ResponseMainEntity(code,new HashMap());
	}

	/**
	 * @Description 下载银行对账单接口
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/downloadRcnclFile")
	@ApiOperation(value = "下载银行对账单接口",notes = "下载银行对账单接口",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity downloadRcnclFile(@RequestBody RequestMainEntity requestMainEntity){
		String code=null;
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		Map result = new HashMap<>();
		String date = CommonUtil.formatEmptyValue(map.get("date"));
		if(StringUtils.isNotBlank(date)){
			sfssService.downloadRcnclFile(date);
		}else{
			code = "0001";
		}
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 合肥建设银行的退款接口
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/refund")
	@CheckAccessToken
	@ApiOperation(value = "合肥建设银行的退款接口",notes = "合肥建设银行的退款接口",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity refund(@RequestBody RequestMainEntity requestMainEntity){
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String ddbh = CommonUtil.formatEmptyValue(map.get("ddbh"));
		String code = null;
		Map result = new HashMap<>();
		if(StringUtils.isNotBlank(ddbh)){
			result = sfssService.refund(ddbh);
			code = CommonUtil.formatEmptyValue(result.get("code"));
		}else{
			code = "0001";
		}
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 推送缴费信息接口(舒城)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/tsjfxxForSc")
	@CheckAccessToken
	@ApiOperation(value = "推送缴费信息接口(舒城)",notes = "推送缴费信息接口(舒城)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity tsjfxxForSc(@RequestBody RequestMainEntity requestMainEntity){
		logger.info("/v2/sfssPayModel/tsjfxxForSc-->tsjfxxForSc="+JSON.toJSONString(requestMainEntity));
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		String proid = CommonUtil.formatEmptyValue(map.get("proid"));
		if(StringUtils.isAnyBlank(slbh,proid)){
			throw new WwException("0001");
		}
		Map result = sfssService.tsjfxxForSc(map);
		String code = result.get("code").toString();
		result.remove("code");
		logger.info("/v2/sfssPayModel/tsjfxxForSc-->result="+JSON.toJSONString(result));
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 获取缴费状态接口(舒城)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/hqjfztForSc")
	@CheckAccessToken
	@ApiOperation(value = "获取缴费状态接口(舒城)",notes = "获取缴费状态接口(舒城)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity hqjfztForSc(@RequestBody RequestMainEntity requestMainEntity){
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String wwslbh = CommonUtil.formatEmptyValue(map.get("wwslbh"));
		if(StringUtils.isBlank(wwslbh)){
			throw new WwException("0001");
		}
		Map result = sfssService.hqjfztForSc(map);
		String code = result.get("code").toString();
		result.remove("code");
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 获取缴费明细接口(舒城)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/hqjfmxForSc")
	@CheckAccessToken
	@ApiOperation(value = "",notes = "获取缴费明细接口(舒城)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity hqjfmxForSc(@RequestBody RequestMainEntity requestMainEntity){
		// The code is fixed at "0000" whenever slbh is present, whatever the service returns. The
		// whole result becomes the data.
		String code = "0000";
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		if(StringUtils.isBlank(slbh)){
			throw new WwException("0001");
		}
		Map result = sfssService.hqjfmxForSc(map);
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 缴纳税款重定向地址(当涂)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/skjnForDt")
	public ResponseMainEntity  skjnForDt(String slbh, String frontUrl,
										 @RequestParam(value = "qlrlx", required = false) String qlrlx,
										 HttpServletResponse response){
		logger.info("/v2/sfssPayModel/skjnForDt -->skjnForDt-->slbh="+slbh);
		logger.info("/v2/sfssPayModel/skjnForDt -->skjnForDt-->frontUrl="+frontUrl);
		String code = "0000";
		Map map = Maps.newHashMap();
		if(StringUtils.isAnyBlank(slbh,frontUrl)){
			throw new WwException("0001");
		}
		map.put("slbh",slbh);
		map.put("frontUrl",frontUrl);
		map.put("qlrlx",qlrlx);
		logger.info("/v2/sfssPayModel/skjnForDt -->map="+JSON.toJSONString(map));
		Map result = sfssService.skjnForDt(map);
		logger.info("/v2/sfssPayModel/skjnForDt -->result="+JSON.toJSONString(result));
		logger.info("重定向跳转："+result.get("url")+"?"+result.get("param"));
		// Joined before the blank check, but stored back into result only when url is non-blank.
		String url = result.get("url")+"?"+result.get("param");
		if(StringUtils.isBlank(CommonUtil.formatEmptyValue(result.get("url")))){
			code = "61002";
		}else{
			result.put("url",url);
		}
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 税款明细核对(当涂)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/skmxForDt")
	@ApiOperation(value = "税款明细核对",notes = "税款明细核对",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity skmxForDt(@RequestBody RequestMainEntity requestMainEntity){
		// Fixed "0000" code. A blank slbh throws WwException("0001") before the service is called.
		String code = "0000";
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		if(StringUtils.isBlank(slbh)){
			throw new WwException("0001");
		}
		Map result = sfssService.skmxForDt(map);
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 获取缴费明细(当涂)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/hqjfmxForDt")
	@CheckAccessToken
	@ApiOperation(value = "获取缴费明细(当涂)",notes = "获取缴费明细(当涂)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity hqjfmxForDt(@RequestBody RequestMainEntity requestMainEntity){
		// Same pattern as hqjfmxForSc: slbh is required and the code is always "0000".
		String code = "0000";
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
		if(StringUtils.isBlank(slbh)){
			throw new WwException("0001");
		}
		Map result = sfssService.hqjfmxForDt(map);
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 获取缴费状态接口(当涂)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/hqjfztForDt")
	@CheckAccessToken
	@ApiOperation(value = "获取缴费状态接口(当涂)",notes = "获取缴费状态接口(当涂)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity hqjfztForDt(@RequestBody RequestMainEntity requestMainEntity){
		// Keyed by the third-party order number dsfddbh. The code is taken from the result and
		// removed before returning.
		Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),Map.class);
		String dsfddbh = CommonUtil.formatEmptyValue(map.get("dsfddbh"));
		if(StringUtils.isBlank(dsfddbh)){
			throw new WwException("0001");
		}
		Map result = sfssService.hqjfztForDt(map);
		String code = result.get("code").toString();
		result.remove("code");
		return new ResponseMainEntity(code,result);
	}

	/**
	 * @Description 月结缴费查询
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/yjjfcx")
	@ApiOperation(value = "月结缴费查询",notes = "月结缴费查询",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity yjjfcx(@RequestBody RequestMainEntity requestMainEntity){
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);

		String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc"));
		String dbqssj = CommonUtil.formatEmptyValue(map.get("dbqssj"));
		String dbjssj = CommonUtil.formatEmptyValue(map.get("dbjssj"));
		String jfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
		String qxdm = CommonUtil.formatEmptyValue(map.get("qxdm"));
		if(StringUtils.isAnyBlank(yhmc,dbqssj,dbjssj,jfzt,qxdm)){

			logger.info("yjjfcx：存在参数为空");
			return new ResponseMainEntity("0001",new HashMap());
		}

		Map result = sfssService.yjjfcx(PublicUtil.filterPage(map));
		String code = result.get("code").toString();
		Map dataMap = (Map) result.get("data");
		String id = PublicUtil.hex32();
		// Caches the request parameters, while the internet variants below cache the returned
		// data. The lifetime is Constants.session_expire multiplied by 60.
		redisUtils.set("EXPORT_YJJFXX:"+id, map, Constants.session_expire*60L);
		dataMap.put("id",id);
		return new ResponseMainEntity(code,dataMap);
	}

	/**
	 * @Description 月结缴费查询，互联网
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/yjjfcxHlw")
	@ApiOperation(value = "月结缴费查询(查询互联网)",notes = "月结缴费查询(查询互联网)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity yjjfcxHlw(@RequestBody RequestMainEntity requestMainEntity){
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
		String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc"));
		String qssj = CommonUtil.formatEmptyValue(map.get("qssj"));
		String jssj = CommonUtil.formatEmptyValue(map.get("jssj"));
		String jfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
		String qxdm = CommonUtil.formatEmptyValue(map.get("qxdm"));
		if(StringUtils.isAnyBlank(yhmc,qssj,jssj,jfzt,qxdm)){

			logger.info("yjjfcxHlw：存在参数为空");
			return new ResponseMainEntity("0001",new HashMap());
		}

		Map result = sfssService.yjjfcxHlw(map);
		String code = result.get("code").toString();
		Map dataMap = (Map) result.get("data");
		String id = PublicUtil.hex32();
		// The data map is cached before the id is added to it.
		redisUtils.set("EXPORT_YJJFXXHLW:"+id, dataMap, Constants.session_expire*60L);
		dataMap.put("id",id);
		return new ResponseMainEntity(code,dataMap);
	}
	
	/**
	 * @Description 获取缴费信息，互联网
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/queryJfxxHlwByPage")
	@ApiOperation(value = "获取缴费信息(查询互联网)",notes = "获取缴费信息(查询互联网)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity queryJfxxHlwByPage(@RequestBody RequestMainEntity requestMainEntity){
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
		String qssj = CommonUtil.formatEmptyValue(map.get("qssj"));
		String jssj = CommonUtil.formatEmptyValue(map.get("jssj"));
		String jfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
		String qxdm = CommonUtil.formatEmptyValue(map.get("qxdm"));
		if(StringUtils.isAnyBlank(qssj,jssj,jfzt,qxdm)){

			logger.info("qyeryJfxxHlwByPage：存在参数为空");
			return new ResponseMainEntity("0001",new HashMap());
		}

		Map result = sfssService.queryJfxxHlw(map);
		String code = result.get("code").toString();
		Map dataMap = (Map) result.get("data");
		String id = PublicUtil.hex32();
		redisUtils.set("EXPORT_JFXXHLW:"+id, dataMap, Constants.session_expire*60L);
		dataMap.put("id",id);
		return new ResponseMainEntity(code,dataMap);
	}
	

	/**
	 * @Description 生成月结单号
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/scyjdh")
	@ApiOperation(value = "生成月结单号",notes = "生成月结单号",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity scyjdh(@RequestBody RequestMainEntity requestMainEntity){
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);

		String yhmc = CommonUtil.formatEmptyValue(map.get("yhmc"));
		String dbqssj = CommonUtil.formatEmptyValue(map.get("dbqssj"));
		String dbjssj = CommonUtil.formatEmptyValue(map.get("dbjssj"));
		String jfzt = CommonUtil.formatEmptyValue(map.get("jfzt"));
		String qxdm = CommonUtil.formatEmptyValue(map.get("qxdm"));
		if(StringUtils.isAnyBlank(yhmc,dbqssj,dbjssj,jfzt,qxdm)){

			logger.info("scyjdh：存在参数为空");
			return new ResponseMainEntity("0001",new HashMap());
		}

		Map result = sfssService.scyjdh(map);
		String code = result.get("code").toString();
		return new ResponseMainEntity(code,result.get("data"));
	}

	/**
	 * @Description 生成月结单号(互联网)
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/scyjdhHlw")
	@ApiOperation(value = "生成月结单号(互联网生成)",notes = "生成月结单号(互联网生成)",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity scyjdhHlw(@RequestBody RequestMainEntity requestMainEntity){
		// No field is checked here. The whole request map goes straight to scyjdhHlw.
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);
		Map result = sfssService.scyjdhHlw(map);
		String code = result.get("code").toString();
		return new ResponseMainEntity(code,result.get("data"));
	}

	/**
	 * @Description 对公缴费查询
	 */
	@ResponseBody
	@RequestMapping(value = "/v2/sfssPayModel/dgjfcx")
	@ApiOperation(value = "生成月结单号",notes = "生成月结单号",response = ResponseMainEntity.class,httpMethod = "POST")
	public ResponseMainEntity dgjfcx(@RequestBody RequestMainEntity requestMainEntity){
		HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),HashMap.class);

		String yjdh = CommonUtil.formatEmptyValue(map.get("yjdh"));
		if(StringUtils.isBlank(yjdh)){

			logger.info("scyjdh：参数yjdh为空");
			return new ResponseMainEntity("0001",new HashMap());
		}

		Map result = sfssService.dgjfcx(map);
		String code = result.get("code").toString();
		return new ResponseMainEntity(code,result.get("data"));
	}

}
