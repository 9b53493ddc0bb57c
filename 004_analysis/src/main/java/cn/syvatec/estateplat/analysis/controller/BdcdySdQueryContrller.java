/*
 * Endpoints under /bdcdySdQuery that list, check, create and release records for a unit, all
 * through BdcdySdService. An xzType of "sd" is reported as a lock and "tx" as a reminder. Creating
 * a record stamps the current user and time as sdr and sdsj. Releasing first looks up matching
 * records, updates them only if one exists, and stamps jsr and jssj.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcdySdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登记簿设定查询核心类
 *
 */
@Controller
@RequestMapping("/bdcdySdQuery")
public class BdcdySdQueryContrller extends BaseController {
	private Logger logger = Logger.getLogger(getClass());
	@Autowired
	private BdcdySdService bdcdySdService;
	
	/**
	 * @param params
	 * @return
	 * @desc 不动产单元锁定信息查询<br>
	 * 获取基础数据，支持分页查询
	 */
	@ResponseBody
	@RequestMapping(value = "/dysdQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
		ResponseEntity responseEntity = new ResponseEntity();
		// page is required: a missing value throws NullPointerException and a non-numeric one
		// NumberFormatException. The full params map goes to the service unchanged.
		int page = Integer.parseInt(params.get("page").toString());
		
		// 调用查询服务获取分页数据
		Map<String, Object> result = bdcdySdService.getBdcdySdxx(params);
		responseEntity.setMessage("");
		responseEntity.setRows(result.get("rows"));
		responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
		responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
		responseEntity.setPage(page);
		responseEntity.setQtime(1L);
		return responseEntity;
	}
	
	/**
	 * 检查不动产单元锁定状态
	 * @param bdcdyh
	 * @param xzType
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/checkBdcdySd", method = RequestMethod.GET)
	public String checkBdcSjSd(String bdcdyh, String xzType) {
		HashMap<String,Object> map = new HashMap<String,Object>();
		String msg = "true";
		// Blank arguments are left out of the filter. The answer is "true" when no matching record
		// exists and "false" when at least one does.
		if(StringUtils.isNotBlank(bdcdyh)){
			map.put("bdcdyh", bdcdyh);
		}
		if(StringUtils.isNotBlank(xzType)){
			map.put("xzType", xzType);
		}
		List<Map<String,Object>> result = bdcdySdService.getBdcDySdList(map);
		if(CollectionUtils.isNotEmpty(result)){
			msg = "false";
		}
		return msg;
	}
	
	/**
	 * 锁定数据
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "lockBdcDySj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> lockBdcZsSj(@RequestBody Map<String,Object> params){
		HashMap<String,String> map = new HashMap<String,String>();
		Date sdsj = new Date();
		// A new SimpleDateFormat is built on each call because the class is not thread-safe. The
		// pattern gives a 24-hour time with seconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("sdr", super.getUserName());
		params.put("sdsj",sdf.format(sdsj));
		// A failed insert is reported as flag "false" with a fixed message; the exception itself
		// is only logged.
		try{
			bdcdySdService.insertBdcdySd(params);
			map.put("flag", "true");
			map.put("msg", "设定成功!");
		}catch (Exception e){
			logger.error("Exception" + e);
			map.put("flag", "false");
			map.put("msg", "设定失败!");
		}
		return map;
	}
	
	 /**
     * 解锁数据
     * @param params
     * @return
     */
	@ResponseBody
	@RequestMapping(value = "UnlockBdcDySj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> UnlockBdcDySj(@RequestBody Map<String,Object> params){
		HashMap<String,Object> map = new HashMap<String,Object>();
		HashMap<String,String> resultTemp = new HashMap<String,String>();
		Date jssj = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("jsr", super.getUserName());
		params.put("jssj",sdf.format(jssj));
		// Unlike checkBdcSjSd, missing values are put as "" rather than omitted from the filter.
		String bdcdyh = params.get("bdcdyh") != null ? params.get("bdcdyh").toString() : "";
		String xzType = params.get("xzType") != null ? params.get("xzType").toString() : "";
		map.put("bdcdyh", bdcdyh);
		map.put("xzType", xzType);
		List<Map<String,Object>> result = bdcdySdService.getBdcDySdList(map);
		// When nothing matches, flag is "false". A msg key is added only for xzType "sd" or "tx";
		// any other value yields no msg.
		if(CollectionUtils.isEmpty(result)){
			resultTemp.put("flag", "false");
			if(StringUtils.isNotBlank(xzType)&&StringUtils.equals("sd", xzType)){
				resultTemp.put("msg", "该数据没有被锁定，不能解锁！");
			}else if(StringUtils.isNotBlank(xzType)&&StringUtils.equals("tx", xzType)){
				resultTemp.put("msg", "该数据没有设定提醒 ！");
			}
		}else{
			// The lookup and the update are separate service calls. The update receives the full
			// params, including jsr and jssj, and only the first found record's bdcdyh is echoed
			// back.
			bdcdySdService.updateBdcdySd(params);
			Map<String, Object> sdMap = result.get(0);
			resultTemp.put("bdcdyh",CommonUtil.ternaryOperator(sdMap.get("bdcdyh")));
			resultTemp.put("flag", "true");
			if(StringUtils.isNotBlank(xzType)&&StringUtils.equals("sd", xzType)){
				resultTemp.put("msg", "解锁成功 ！");
			}else if(StringUtils.isNotBlank(xzType)&&StringUtils.equals("tx", xzType)){
				resultTemp.put("msg", "取消提醒成功 ！");
			}
		}
		return resultTemp;
	}
}
