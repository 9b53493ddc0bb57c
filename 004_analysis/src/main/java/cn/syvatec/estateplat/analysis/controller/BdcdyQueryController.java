/*
 * Spring MVC endpoints under /bdcdyQuery for querying, exporting and cross-referencing
 * registration units. The two list endpoints work the same way. They turn request fields into a
 * filter map, split the comma-separated djhs into djhList, and may add a dwdm value from
 * getWhereXzqdm when an XML config entry named userDwdm reads "true". They then pass the map to
 * BdcdyService as a JSON string and copy rows, total and records into a ResponseEntity. The export
 * endpoint queries with a filter map, renders a FreeMarker template, writes the text to an Excel
 * file and returns the file name parsed from the writer's result. The lookup endpoints chain
 * EntityMapper example queries, taking the first row at each step.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcBdcdyService;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 登记簿查询核心类
 *
 */
@Controller
@RequestMapping("/bdcdyQuery")
public class BdcdyQueryController extends BaseController {
	/**
	 * Only djsjdyQuery and exportbdcdy write to this logger.
	 */
	private Logger log = Logger.getLogger(getClass());
	@Autowired
	BdcdyService bdcdyService;
	@Autowired
	private FreeMarkConfigService freeMarkConfigService;
	@Autowired
	BdcBdcdyService bdcBdcdyService;
	@Autowired
	private EntityMapper entityMapper;

	/**
	 * @param params
	 * @return
	 * @desc 登记簿查询<br>
	 * 获取基础数据，支持分页无条件查询
	 */
	@ResponseBody
	@RequestMapping(value = "/dyQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
		ResponseEntity responseEntity = new ResponseEntity();
		List<String> djhList = null;
		// Integer.valueOf does not trim, so " 2" or "abc" throws NumberFormatException before any
		// query runs. The round trip also normalises values, so "007" becomes "7". Missing values
		// default to page "1" and rows "10".
		String page = Integer.valueOf(params.get("page") != null ? params.get("page").toString() : "1").toString();
		String rows = Integer.valueOf(params.get("rows") != null ? params.get("rows").toString() : "10").toString();

		HashMap<String, Object> map = new HashMap<String, Object>();
		String bdcdyh = params.get("bdcdyh") != null ? params.get("bdcdyh").toString() : "";
		String bdclx = params.get("bdclx") != null ? params.get("bdclx").toString() : "";
		String zl = params.get("zl") != null ? params.get("zl").toString() : "";
		String type = params.get("type") != null ? params.get("type").toString() : "";
		String qlr = CommonUtil.ternaryOperator(params.get("qlr"));
		String cztype = params.get("cztype") != null ? params.get("cztype").toString() : "";

		// A field enters the map only when not blank, with all inner whitespace removed, so "320
		// 102" is sent as "320102". Blank fields are simply absent.
		if (StringUtils.isNotBlank(bdcdyh)) {
			map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		}
		if (StringUtils.isNotBlank(bdclx)) {
			map.put("bdclx", StringUtils.deleteWhitespace(bdclx));
		}
		if (StringUtils.isNotBlank(type)) {
			map.put("type", StringUtils.deleteWhitespace(type));
		}
		if (StringUtils.isNotBlank(cztype)) {
			map.put("cztype", StringUtils.deleteWhitespace(cztype));
		}
		if (StringUtils.isNotBlank(zl)) {
			map.put("zl", StringUtils.deleteWhitespace(zl));
		}
		if (StringUtils.isNotBlank(qlr)) {
			map.put("qlr", StringUtils.deleteWhitespace(qlr));
		}

		//处理登记号（逗号分隔）
		String djhs = CommonUtil.ternaryOperator(params.get("djhs"));
		if (StringUtils.isNotBlank(djhs)) {
			djhList = new ArrayList<String>();
			// String.split keeps inner empty entries and drops trailing ones, and entries are not
			// trimmed. So "a,,b" gives ["a","","b"], "a,b," gives ["a","b"], and "a, b" gives
			// ["a"," b"].
			String[] djhArray = djhs.split(",");
			for (int i = 0; i < djhArray.length; i++) {
				djhList.add(djhArray[i]);
			}
		}
		// A non-blank input can still yield an empty list: "," splits to zero elements. This check
		// then leaves djhList out of the map.
		if (CollectionUtils.isNotEmpty(djhList)) {
			map.put("djhList", djhList);
		}
		//处理单位代码
		boolean userDwdm = false;
		// No loop breaks on a match, so when several entries are named userDwdm the last one
		// decides the flag.
		List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcdjbDjdy", "Config"), "userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			for (int i = 0; i < dwdmList.size(); i++) {
				if (dwdmList.get(i).getName().equals("userDwdm")) {
					userDwdm = StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
				}
			}
		}
		String dataCenter = CommonUtil.ternaryOperator(params.get("dataCenter"));
		// A non-blank dataCenter in the request suppresses the dwdm restriction even when the
		// config flag is on.
		if (StringUtils.isBlank(dataCenter) && userDwdm) {
			map.put("dwdm", getWhereXzqdm());
		}

		map.put("page", page);
		map.put("rows", rows);
		// The service takes its filters as a JSON string, so the map is serialised here, page and
		// rows included.
		String smap = JSONObject.fromObject(map).toString();
		Map<String, Object> result = bdcdyService.getBdcdyxx(smap);
		responseEntity.setMessage("");
		responseEntity.setRows(result.get("rows"));
		// The service result must contain total and records; a missing one makes toString throw
		// NullPointerException.
		responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
		responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
		responseEntity.setPage(Integer.parseInt(page));
		responseEntity.setQtime(1L);
		return responseEntity;
	}
	
	/**
	 * 登记数据不动产单元信息查询
	 * @param param
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/djsjdyQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public Object djsjdyQuery(@RequestBody Map<String,Object> param) {
		// Page is parsed only to echo it back. The raw value also stays in param and reaches the
		// service inside the JSON.
		Integer page =  Integer.valueOf(param.get("page") != null ? param.get("page").toString() : "1");
		ResponseEntity responseEntity = new ResponseEntity();
		// Replacing the value under a key that is already present does not change a HashMap's
		// structure, so the iterator stays valid. Removals are collected and applied after the
		// loop, because removing through the map during iteration would break the iterator.
		Iterator it = param.entrySet().iterator(); 
		List<String> keyToDelete = new ArrayList<String>(); 
		List<String> djhList = null;
		while(it.hasNext()){
			Map.Entry entry = (Map.Entry) it.next();  
			// A null value is treated like a blank one and removed as well.
			if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
				keyToDelete.add(entry.getKey().toString());
			} else {
				// Values are trimmed only at the ends, unlike queryQlr, which deletes all
				// whitespace. Non-string values become their String.valueOf text, so a number 2 is
				// sent as "2".
				param.put(String.valueOf(entry.getKey()), StringUtils.trim(String.valueOf(entry.getValue())));
			}
		}
		for(String deleteKey : keyToDelete){
			param.remove(deleteKey);
		}

		String djhs = CommonUtil.ternaryOperator(param.get("djhs"));
		if (StringUtils.isNotBlank(djhs)) {
			djhList = new ArrayList<String>();
			String[] djhArray = djhs.split(",");
			for (int i = 0; i < djhArray.length; i++) {
				djhList.add(djhArray[i]);
			}
		}
		// Unlike queryQlr, djhList is put even when null or empty.
		param.put("djhList", djhList);
		boolean userDwdm = false;
		List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("djsjBdcdy", "Config"), "userDwdm");
		if (CollectionUtils.isNotEmpty(dwdmList)) {
			for (int i = 0; i < dwdmList.size(); i++) {
				if (StringUtils.equals("userDwdm",dwdmList.get(i).getName())) {
					userDwdm = StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
				}
			}
		}
		// This flag comes from the djsjBdcdy config section, and no request field can override it.
		if(userDwdm) {
			param.put("dwdm", getWhereXzqdm());
		}
		// cztype is forced to "1", replacing any value the client sent.
		param.put("cztype", "1");
		String smap = JSONObject.fromObject(param).toString();
		// On any failure the error is logged and the entity is still returned, with rows unset and
		// success never set to true.
		try{
			// 调用查询服务
			Map<String,Object> resultMap = bdcdyService.getdjsjBdcdyxx(smap);
			responseEntity.setRows(resultMap.get("rows"));
			responseEntity.setPage(page);
			// A missing records or total counts as 0. Integer.parseInt rejects values beyond int
			// range, and that exception falls into the catch below.
			responseEntity.setRecords(Integer.parseInt(resultMap.get("records")!=null?resultMap.get("records").toString():"0"));
			responseEntity.setTotal(Integer.parseInt(resultMap.get("total")!=null?resultMap.get("total").toString():"0"));
			responseEntity.setSuccess(true);
		}catch (Exception e){
			log.info(e);
			log.error("msg",e);
		}
		return responseEntity;
	}

	/**
	 * @param params
	 * @return
	 * @desc 导出登记簿查询结果到excel
	 */
	@ResponseBody
	@RequestMapping(value = "/exportbdcdy/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public Object exportbdcdy(@RequestBody Map<String, Object> params) {
		Map<String,Object> result = null;
		HashMap<String, Object> map = new HashMap<String, Object>();
		String bdcdyh = params.get("bdcdyh") != null ? params.get("bdcdyh").toString() : "";
		String bdclx = params.get("bdclx") != null ? params.get("bdclx").toString() : "";
		String zl = params.get("zl") != null ? params.get("zl").toString() : "";
		String ywr = CommonUtil.ternaryOperator(params.get("ywr"));
		String type = params.get("type") != null ? params.get("type").toString() : "";
        // items is passed through unchanged into the result map for the template to use; no
        // element type is checked.
        List<Map<String,Object>> list = params.get("items") != null ? (List)params.get("items") : null;

		if (StringUtils.isNotBlank(bdcdyh)) {
			map.put("bdcdyh", StringUtils.deleteWhitespace(bdcdyh));
		}
		if (StringUtils.isNotBlank(bdclx)) {
			map.put("bdclx", StringUtils.deleteWhitespace(bdclx));
		}
		if (StringUtils.isNotBlank(type)) {
			map.put("type", StringUtils.deleteWhitespace(type));
		}
		if (StringUtils.isNotBlank(zl)) {
			map.put("zl", StringUtils.deleteWhitespace(zl));
		}
		if (StringUtils.isNotBlank(ywr)) {
			map.put("ywr", StringUtils.deleteWhitespace(ywr));
		}
		// If the query throws or returns no map, the error is passed on to the caller and no
		// template is rendered.
		try {
			// 查询导出数据
			result = bdcdyService.getBdcdyList(map);
            result.put("items", list);
		} catch (Exception e) {
			log.error("Exception" + e);
			throw new RuntimeException(e);
		}
		// 导出excel表
		String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcdyListExcel.ftl");
		String returnFilePath = "";
		if(StringUtils.isNotBlank(dateExcelStr)) {
			returnFilePath  = CommonUtil.writeStrToExcel(dateExcelStr, "登记簿（登记单元）查询_");
		}
		
		String[] fileLocation = returnFilePath.split("@");
		// The request map is cleared and reused as the response, so none of the submitted filters
		// are echoed back.
		params.clear();
		if(fileLocation.length > 1) {
			String fileName = fileLocation[1];
			// The file name must contain a '.' after its last '_'; otherwise the substring indices
			// are invalid and it throws.
			String middleFilePath = fileName.substring(fileName.lastIndexOf("_")+1,fileName.lastIndexOf("."));
			params.put("fileName", fileLocation[1]);
			params.put("filePath",middleFilePath);
		} else {
			return null ;
		}
		
		return params;
	}

	/**
	 * @param params
	 * @return
	 * @desc 判断登记簿是否登记过
	 */
	@ResponseBody
	@RequestMapping(value = "/validateIsDj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,Object> validateIsDj(@RequestBody Map<String,Object> params){
		// params go to the service unchanged. The answer is "success" when at least one BdcBdcdy
		// row matches and "fail" otherwise.
		HashMap<String,Object> result = new HashMap<String,Object>();
		List<BdcBdcdy> bdcdyList = bdcdyService.getBdcBdcdy(params);
		if(CollectionUtils.isNotEmpty(bdcdyList)){
			result.put("msg","success");
		}else{
			result.put("msg","fail");
		}
		return result;
	}

	/**
	 * 根据不动产单元号获取项目proid
	 * @param bdcdyh
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/getProidByBdcdyh", method = RequestMethod.GET)
	public String getProidByBdcdyh(String bdcdyh) {
		// Two lookups run in turn: bdcdyh finds the first BdcBdcdy, then its bdcdyid finds the
		// first BdcXm. An empty string is returned when the input is blank or either step finds
		// nothing.
		String proid = "";
		if(StringUtils.isNotBlank(bdcdyh)){
			Example example = new Example(BdcBdcdy.class);
			example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
			List<BdcBdcdy> bdcdyList = entityMapper.selectByExample(BdcBdcdy.class,example);
			if(CollectionUtils.isNotEmpty(bdcdyList)){
				BdcBdcdy bdcBdcdy = bdcdyList.get(0);
				if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
					Example exampleTemp = new Example(BdcXm.class);
					exampleTemp.createCriteria().andEqualTo("bdcdyid",bdcBdcdy.getBdcdyid());
					List<BdcXm> bdcXmList = entityMapper.selectByExample(BdcXm.class,exampleTemp);
					if(CollectionUtils.isNotEmpty(bdcXmList)){
						proid = bdcXmList.get(0).getProid();
					}
				}
			}
		}
		return proid;
	}

	/**
	 * 根据登记簿id获取项目proid
	 * @param djbid
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/getProidByDjbid", method = RequestMethod.GET)
	public String getProidByDjbid(String djbid) {
		// Only the first matching BdcBdcdjb is used. An empty string is returned for blank input,
		// no match or a blank proid.
		String proid = "";
		if(StringUtils.isNotBlank(djbid)){
			Example example = new Example(BdcBdcdjb.class);
			example.createCriteria().andEqualTo("djbid",djbid);
			List<BdcBdcdjb> bdcBdcdjbList = entityMapper.selectByExample(BdcBdcdjb.class,example);
			if(CollectionUtils.isNotEmpty(bdcBdcdjbList)){
				BdcBdcdjb bdcBdcdjb = bdcBdcdjbList.get(0);
				if(StringUtils.isNotBlank(bdcBdcdjb.getProid())){
					proid = bdcBdcdjb.getProid();
				}
			}
		}
		return proid;
	}

	/**
	 * 根据不动产单元id获取登记簿id
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "/getDjbidByBdcdyid", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public Map<String,Object> getDjbidByBdcdyid(@RequestBody Map<String,Object> params) {
		String djbid = "";
		String bdcdyh = "";
		// The map stays empty unless the first unit found has a non-blank djbid. In that case
		// bdcdyh is added alongside, unchecked.
		Map<String,Object> map =  new HashMap<String,Object>();
		String bdcdyid = CommonUtil.ternaryOperator(params.get("bdcdyid"));
		if(StringUtils.isNotBlank(bdcdyid)){
			Example example = new Example(BdcBdcdy.class);
			example.createCriteria().andEqualTo("bdcdyid",bdcdyid);
			List<BdcBdcdy> bdcdyList = entityMapper.selectByExample(BdcBdcdy.class,example);
			if(CollectionUtils.isNotEmpty(bdcdyList)){
				BdcBdcdy bdcBdcdy = bdcdyList.get(0);
				if(StringUtils.isNotBlank(bdcBdcdy.getDjbid())){
					djbid = bdcBdcdy.getDjbid();
					bdcdyh = bdcBdcdy.getBdcdyh();
					map.put("djbid",djbid);
					map.put("bdcdyh",bdcdyh);
				}
			}
		}
		return map;
	}
}
