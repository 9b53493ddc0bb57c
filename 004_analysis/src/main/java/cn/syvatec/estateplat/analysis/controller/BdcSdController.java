/*
 * Exposes HTTP endpoints under /bdcSdQuery that list, lock, unlock, remind and un-remind property
 * certificate records, and that append a lock reason to chosen lock records. Lock, unlock and
 * remind requests take the JSON body as a map, add the current user name and a formatted
 * timestamp, and hand it to BdcSdService. Unlock-type calls first look up existing rows through
 * getBdcZsSdList or getBdcZsTxList, and the outcome of that lookup decides the flag and message
 * sent back. makeupSdReason loads lock entities directly through entityMapper, resets their lock
 * time and appends the supplied reason before saving each one.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcSdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcBdcZsSd;
import cn.syvatec.estateplat.model.server.core.BdcBdcdySd;
import cn.syvatec.estateplat.model.server.core.GdBdcSd;

import com.alnerex.common.util.UUIDGenerator;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description:    不动产锁定查询管理
 */
@Controller
@RequestMapping("/bdcSdQuery")
public class BdcSdController extends BaseController {
	/**
	 * Only the catch blocks of lockBdcZsSj and remindBdcZsSj write to this logger.
	 */
	private Logger logger= Logger.getLogger(this.getClass());

	@Autowired
	BdcSdService bdcSdService;
	@Autowired
	private EntityMapper entityMapper;//业务Mapper

	/**
	 * @param params 查询参数
	 */
	@ResponseBody
	@RequestMapping(value = "/sdQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public ResponseEntity queryQlr(@RequestBody Map<String, Object> params) {
		ResponseEntity responseEntity = new ResponseEntity();
		// "page" must be present and hold an integer string, or parseInt throws before any cleanup
		// runs. It is read here, before blank entries are removed.
		int page = Integer.parseInt(params.get("page").toString());
		// Keys with null or blank values are collected and removed only after the loop, because
		// removing entries while iterating entrySet would throw ConcurrentModificationException.
		// Putting a new value under an existing key is not a structural change, so that is allowed
		// inside the loop.
		Iterator it = params.entrySet().iterator();
		List<String> keyToDelete = new ArrayList<>();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			//去空格
			if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
				keyToDelete.add(entry.getKey().toString());
				continue;
			}
			// Trimming and then deleteWhitespace strips inner whitespace as well, so " 苏 A 1 "
			// becomes "苏A1". Every kept value, numbers included, is stored back as a String.
			params.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
		}
		for (String deleteKey : keyToDelete) {
			params.remove(deleteKey);
		}
		// The service result must contain non-null "total" and "records" whose toString parses as
		// a long. Otherwise Long.valueOf fails below.
		Map<String, Object> result = bdcSdService.getBdcAndSdxx(params);
		responseEntity.setMessage("");
		responseEntity.setRows(result.get("rows"));
		responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
		responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
		responseEntity.setPage(page);
		responseEntity.setQtime(1l);
		return responseEntity;

	}


	/**
	 * 检查不动产是否被锁定
	 *
	 * @param zsid
	 * @param ly
	 * @return "false" 已锁定，"true" 未锁定
	 */
	@ResponseBody
	@RequestMapping(value = "/checkBdcSjSd", method = RequestMethod.GET)
	public String checkBdcSjSd(String zsid, String ly) {
		// Blank zsid or ly is left out of the filter map rather than passed empty, so with both
		// blank the service is queried with no conditions. The method answers "false" as soon as
		// any lock row matches.
		List<Map<String, Object>> result = null;
		HashMap<String,Object> map = new HashMap<String,Object>();
		String msg="true";
		if(org.apache.commons.lang.StringUtils.isNotBlank(zsid)) {
			map.put("zsid",zsid);
		}
		if(org.apache.commons.lang.StringUtils.isNotBlank(ly)) {
			map.put("ly",ly);
		}
		result = bdcSdService.getBdcZsSdList(map);
		if (CollectionUtils.isNotEmpty(result)) {
			msg="false";
		}
		return msg;
	}
	/**
	 * 锁定不动产 锁定时间
	 *
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "lockBdcZsSj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> lockBdcZsSj(@RequestBody Map<String,Object> params) {
		HashMap map = new HashMap();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssS");
		Date sdsj=new Date();
		//格式化时间
		sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Each lock gets a fresh 18-character id from UUIDGenerator, the logged-in user as sdr,
		// and the time formatted with the second pattern above.
		params.put("sdid", UUIDGenerator.generate18());
		params.put("sdr",super.getUserName());
		params.put("sdsj",sdf.format(sdsj));
		try {
			// Any exception from the insert is caught and turned into flag "false" with a failure
			// message. The caller therefore always receives a normal response body.
			bdcSdService.insertBdcAndGdSd(params);
			map.put("flag", "true");
			map.put("msg","锁定成功!");
		}catch (Exception e){
			logger.info(e);
			logger.error("msg",e);
			map.put("flag","false");
			map.put("msg","锁定失败!");
		}
		return map;
	}

	/**
	 * 解锁不动产 解锁时间
	 *
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "UnlockBdcZsSj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> UnlockBdcZsSj(@RequestBody Map<String,Object> params) {
		List<Map<String, Object>> result = null;
		HashMap map = new HashMap();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssS");
		Date jssj=new Date();
		sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("jsr",super.getUserName());
		params.put("jssj",sdf.format(jssj));
		// Unlike the GET checks, a missing zsid or ly is put as an empty string rather than
		// omitted. Because the same map is returned, the response also echoes zsid and ly.
		String zsid = params.get("zsid")!=null?params.get("zsid").toString():"";
		String ly = params.get("ly")!=null?params.get("ly").toString():"";
		map.put("zsid",zsid);
		map.put("ly",ly);
		result = bdcSdService.getBdcZsSdList(map);
		if(CollectionUtils.isEmpty(result)){
			map.put("flag","false");
			map.put("msg","该数据没有被锁定，不能解锁！");
		}else {
			// The update runs only when at least one lock row exists. params carries jsr and jssj
			// for it. cqzh is copied from the first matched row only.
			bdcSdService.updateBdcAndGdSd(params);
			Map<String, Object> sdMap = result.get(0);
			map.put("cqzh",sdMap.get("cqzh"));
			map.put("flag", "true");
			map.put("msg","解锁成功!");

		}
		return map;
	}

	/**
	 * 判断解锁页面的解锁原因
	 *
	 * @param zsid
	 * @param ly
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "getXzyy", method = RequestMethod.GET)
	public HashMap<String,String> getXzyy(@RequestParam(value="zsid",required = false) String zsid,@RequestParam(value="ly",required = false) String ly) {
		// msg "false" means a lock row exists and xzyy carries the first row's reason, or an empty
		// string if that reason is null. msg "true" means no lock was found.
		List<Map<String, Object>> result = null;
		HashMap<String,String> resultMap = new HashMap<String,String>();
		HashMap<String,Object> map = new HashMap<String,Object>();
		if(org.apache.commons.lang.StringUtils.isNotBlank(zsid)) {
			map.put("zsid",zsid);
		}
		if(org.apache.commons.lang.StringUtils.isNotBlank(ly)) {
			map.put("ly",ly);
		}
		result = bdcSdService.getBdcZsSdList(map);
		if (CollectionUtils.isNotEmpty(result)) {
			Map<String, Object> sdMap = result.get(0);
			String xzyy = sdMap.get("xzyy") != null ? sdMap.get("xzyy").toString() : "";
			resultMap.put("msg","false");
			resultMap.put("xzyy",xzyy);
		}else{
			resultMap.put("msg","true");
		}
		return resultMap;
	}




	/**
	 * 检查不动产是否被提醒
	 * @param zsid
	 * @param ly
	 * @return "false" 已提醒，"true" 未提醒
	 */
	@ResponseBody
	@RequestMapping(value = "/checkBdcSjtx", method = RequestMethod.GET)
	public String checkBdcSjtx(String zsid, String ly) {
		List<Map<String, Object>> result = null;
		HashMap<String,Object> map = new HashMap<String,Object>();
		String msg="true";
		if(org.apache.commons.lang.StringUtils.isNotBlank(zsid)) {
			map.put("zsid",zsid);
		}
		if(org.apache.commons.lang.StringUtils.isNotBlank(ly)) {
			map.put("ly",ly);
		}
		// Same logic as checkBdcSjSd, but it reads the reminder list instead of the lock list.
		result = bdcSdService.getBdcZsTxList(map);
		if (CollectionUtils.isNotEmpty(result)) {
			msg="false";
		}
		return msg;
	}

	/**
	 * 提醒不动产 提醒时间
	 *
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "remindBdcZsSj", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> remindBdcZsSj(@RequestBody Map<String,Object> params) {
		HashMap map = new HashMap();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssS");
		Date sdsj=new Date();
		sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Reminders are stored through the same insertBdcAndGdSd call and keys as locks. Any
		// distinction between the two comes from the fields sent in params.
		params.put("sdid", UUIDGenerator.generate18());
		params.put("sdr",super.getUserName());
		params.put("sdsj",sdf.format(sdsj));
		try {
			bdcSdService.insertBdcAndGdSd(params);
			map.put("flag", "true");
			map.put("msg","设定成功!");
		}catch (Exception e){
			logger.info(e);
			logger.error("msg",e);
			map.put("flag","false");
			map.put("msg","设定失败!");
		}
		return map;
	}

	/**
	 * 解除提醒
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "UnRmdBdcZstx", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> UnRmdBdcZstx(@RequestBody Map<String,Object> params) {
		List<Map<String, Object>> result = null;
		HashMap map = new HashMap();
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmssS");
		Date jssj=new Date();
		sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		params.put("jsr",super.getUserName());
		params.put("jssj",sdf.format(jssj));
		String zsid = params.get("zsid")!=null?params.get("zsid").toString():"";
		String ly = params.get("ly")!=null?params.get("ly").toString():"";
		map.put("zsid",zsid);
		map.put("ly",ly);
		// Existence is checked against the reminder list, while the write reuses updateBdcAndGdSd,
		// the same call unlock uses.
		result = bdcSdService.getBdcZsTxList(map);
		if(CollectionUtils.isEmpty(result)){
			map.put("flag","false");
			map.put("msg","该数据没有被锁定，不能解锁！");
		}else {
			bdcSdService.updateBdcAndGdSd(params);
			Map<String, Object> sdMap = result.get(0);
			map.put("cqzh",sdMap.get("cqzh"));
			map.put("flag", "true");
			map.put("msg","设定成功!");

		}
		return map;
	}

	/**
	 * 批量打印补录锁定原因接口
	 * @param params
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value = "makeupSdReason", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	public HashMap<String,String> makeupSdReason(@RequestBody Map<String,Object> params) {
		// The failure message is returned unless at least one record with a recognised source
		// label is processed. Success is reported even when no entity matched that id.
		String msg = "操作失败!";
		List<Map<String, Object>> result = null;
		HashMap map = new HashMap();
		Date sdsj = null;
		// A single timestamp is taken once, so every record touched in this call gets the same
		// sdsj, which overwrites its previous lock time.
		sdsj = CommonUtil.getCurrDate();
		String makeupSdReason = CommonUtil.ternaryOperator(params.get("makeupSdReason"));//补录锁定原因
		List<BdcBdcZsSd> bdcZsSdList=null;
		BdcBdcZsSd bdcZsSd=null;
		List<GdBdcSd> gdBdcSdList=null;
		GdBdcSd gdBdcSd=null;
		List<BdcBdcdySd> bdcBdcdySdList=null;
		BdcBdcdySd bdcBdcdySd=null;
		String isPrintAll = CommonUtil.ternaryOperator(params.get("isPrintAll"));//isPrintAll 是否从查询结果中打印全部数据
		// isPrintAll "false" uses the explicit id lists, and "true" uses the current query result
		// minus exclusions. Any other value, or a missing one, updates nothing.
		if(org.apache.commons.lang.StringUtils.isNotBlank(isPrintAll) && org.apache.commons.lang.StringUtils.equals(isPrintAll,"false")){
			String sdids = CommonUtil.ternaryOperator(params.get("sdids"));//sdids  要打印的sdids
			String lys = CommonUtil.ternaryOperator(params.get("lys"));//lys  与sdids一一对应的锁定来源
			// sdids and lys are parallel comma-separated lists. For example, sdids "a,b" with lys
			// "不动产证书锁定,过渡证书锁定" updates a in BdcBdcZsSd and b in GdBdcSd. If the two counts differ,
			// nothing is updated.
			String[] lyArray = lys.split(",");
			String[] sdidArray = sdids.split(",");
			if(lyArray.length == sdidArray.length){
				for(int i=0;i<lyArray.length;i++){
					// Labels matching none of the three branches are skipped silently.
					if(lyArray[i].equals("不动产证书锁定")){
						Example example = new Example(BdcBdcZsSd.class);
						example.createCriteria().andEqualTo("sdid", sdidArray[i]);
						bdcZsSdList = entityMapper.selectByExample(BdcBdcZsSd.class, example);
						if(CollectionUtils.isNotEmpty(bdcZsSdList)){
							bdcZsSd = bdcZsSdList.get(0);
							bdcZsSd.setSdsj(sdsj);
							bdcZsSd.setXzyy(appendXzyy(bdcZsSd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(bdcZsSd, bdcZsSd.getSdid());
						}
						msg = "操作成功";
					}else if(lyArray[i].equals("过渡证书锁定")){
						Example example = new Example(GdBdcSd.class);
						example.createCriteria().andEqualTo("sdid", sdidArray[i]);
						gdBdcSdList = entityMapper.selectByExample(GdBdcSd.class, example);
						if(CollectionUtils.isNotEmpty(gdBdcSdList)){
							gdBdcSd = gdBdcSdList.get(0);
							gdBdcSd.setSdsj(sdsj);
							gdBdcSd.setXzyy(appendXzyy(gdBdcSd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(gdBdcSd, gdBdcSd.getSdid());
						}
						msg = "操作成功";
					}else if(lyArray[i].equals("不动产单元锁定")){
						Example example = new Example(BdcBdcdySd.class);
						// For unit locks, the id from sdids is matched against bdcdyid, and the
						// entity is saved under its bdcdyid rather than an sdid.
						example.createCriteria().andEqualTo("bdcdyid", sdidArray[i]);
						bdcBdcdySdList = entityMapper.selectByExample(BdcBdcdySd.class, example);
						if(CollectionUtils.isNotEmpty(bdcBdcdySdList)){
							bdcBdcdySd = bdcBdcdySdList.get(0);
							bdcBdcdySd.setSdsj(sdsj);
							bdcBdcdySd.setXzyy(appendXzyy(bdcBdcdySd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(bdcBdcdySd, bdcBdcdySd.getBdcdyid());
						}
						msg = "操作成功";
					}

				}
			}
		}
		else if(org.apache.commons.lang.StringUtils.isNotBlank(isPrintAll) && org.apache.commons.lang.StringUtils.equals(isPrintAll,"true")){
			String removeSdids = CommonUtil.ternaryOperator(params.get("removeSdids"));//removeSdids  要排除打印的sdids
			// The listing query is re-run with the same request params, so the rows match what the
			// user was shown. Ids listed in removeSdids are then skipped.
			List<Map<String, Object>> resultList = bdcSdService.getBdcAndGdSdxxList(params);
			Map<String,Object> mapTemp=new HashMap<>();
			List<String> removeSdidList = new ArrayList<>();
			List<String> sdidList = new ArrayList<>();
			String sdid = "";
			if(org.apache.commons.lang.StringUtils.isNotBlank(removeSdids)){
				String[] removeSdidArray = removeSdids.split(",");
				// Exclusion uses exact string matches against the split parts, so stray spaces
				// around commas would prevent a match.
				removeSdidList = Arrays.asList(removeSdidArray);
			}
			if(CollectionUtils.isNotEmpty(resultList)){
				for(Map<String,Object> map1:resultList){
					sdid = CommonUtil.ternaryOperator(map1.get("sdid"));
					if(removeSdidList.contains(sdid)){
						continue;
					}else{
						sdidList.add(sdid);
					}
				}
			}
			mapTemp.put("sdidList",sdidList);
			// The service turns the sdid list into rows tagged with ly codes. "bdc", "gd" and
			// "bdcdyh" select the same three entity types that the Chinese labels select above.
			result = bdcSdService.getZsAndDyhSdList(mapTemp);
			if (CollectionUtils.isNotEmpty(result)) {
				for(Map<String,Object> map2:result){
					//封装到bdcZsSd对象中
					if(org.apache.commons.lang.StringUtils.isNotBlank(CommonUtil.ternaryOperator(map2.get("ly"))) && org.apache.commons.lang.StringUtils.equals("bdc",CommonUtil.ternaryOperator(map2.get("ly")))){
						Example example = new Example(BdcBdcZsSd.class);
						example.createCriteria().andEqualTo("sdid", map2.get("sdid"));
						bdcZsSdList = entityMapper.selectByExample(BdcBdcZsSd.class, example);
						if(CollectionUtils.isNotEmpty(bdcZsSdList)){
							bdcZsSd = bdcZsSdList.get(0);
							bdcZsSd.setSdsj(sdsj);
							bdcZsSd.setXzyy(appendXzyy(bdcZsSd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(bdcZsSd, bdcZsSd.getSdid());
						}
						msg = "操作成功";
					}
					//封装到gdBdcSd对象中
					else if(org.apache.commons.lang.StringUtils.isNotBlank(CommonUtil.ternaryOperator(map2.get("ly"))) && org.apache.commons.lang.StringUtils.equals("gd",CommonUtil.ternaryOperator(map2.get("ly")))){
						Example example = new Example(GdBdcSd.class);
						example.createCriteria().andEqualTo("sdid", map2.get("sdid"));
						gdBdcSdList = entityMapper.selectByExample(GdBdcSd.class, example);
						if(CollectionUtils.isNotEmpty(gdBdcSdList)){
							gdBdcSd = gdBdcSdList.get(0);
							gdBdcSd.setSdsj(sdsj);
							gdBdcSd.setXzyy(appendXzyy(gdBdcSd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(gdBdcSd, gdBdcSd.getSdid());
						}
						msg = "操作成功";
					}
					//封装到bdcdySd对象中
					else if(org.apache.commons.lang.StringUtils.isNotBlank(CommonUtil.ternaryOperator(map2.get("ly"))) && org.apache.commons.lang.StringUtils.equals("bdcdyh",CommonUtil.ternaryOperator(map2.get("ly")))){
						Example example = new Example(BdcBdcdySd.class);
						// As in the explicit branch, a "bdcdyh" row's sdid is looked up as
						// bdcdyid.
						example.createCriteria().andEqualTo("bdcdyid", map2.get("sdid"));
						bdcBdcdySdList = entityMapper.selectByExample(BdcBdcdySd.class, example);
						if(CollectionUtils.isNotEmpty(bdcBdcdySdList)){
							bdcBdcdySd = bdcBdcdySdList.get(0);
							bdcBdcdySd.setSdsj(sdsj);
							bdcBdcdySd.setXzyy(appendXzyy(bdcBdcdySd.getXzyy(), makeupSdReason));
							entityMapper.saveOrUpdate(bdcBdcdySd, bdcBdcdySd.getBdcdyid());
						}
						msg = "操作成功";
					}

				}
			}
		}
		map.put("msg",msg);
		return map;

	}

	/**
	 * A null existing reason is replaced by the new one. Otherwise the two are joined with one
	 * space, so "查封" plus "补录" gives "查封 补录". Repeated calls keep appending, and an empty existing
	 * reason yields a leading space.
	 */
	private static String appendXzyy(String xzyy, String makeupSdReason) {
		return xzyy == null ? makeupSdReason : xzyy.concat(" ").concat(makeupSdReason);
	}

}
