package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.dao.BdcFccxDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.WujiangXgRequestParam;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {
	@Autowired
	private BdcFccxService bdcFccxService;
	@Autowired
	private BdcFccxDao bdcFccxDao;
	private Logger logger = Logger.getLogger(this.getClass());

	/**
	 * 相关房产
	 */
	@Override
	public ResponseEntityService xgcx(WujiangXgRequestParam param,String areacode) {
		ResponseEntityService responseEntityService = new ResponseEntityService();
		JSONObject obj = null;
		JSONArray fwList = new JSONArray();
		List<Map<String, Object>> qlrlist = null;
		String bdcSqlCondition = " and instr(q.bdcdyh, 'GB') > 0 ";
		String gdSqlCondition = " and instr(t4.djlx, '农村') <= 0 ";
		if (param != null) {
			qlrlist = JSON.parseObject(JSON.toJSONString(param.getQlrlist()),
					new TypeReference<List<Map<String, Object>>>() {
					});
		}
		Map<String, Object> map = new HashMap<String, Object>();
		List<Config> xgcxFwyt = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"), "xgcxFwyt");
		List<String> fwyts = null;
		boolean isContainNull=false;
		if (CollectionUtils.isNotEmpty(xgcxFwyt)) {
			fwyts = new ArrayList<String>();
			for (Config fwyt : xgcxFwyt) {
				if (StringUtils.equalsIgnoreCase("null", CommonUtil.ternaryOperator(fwyt.getValue()))){
					isContainNull=true;
					continue;
				}
				fwyts.add(CommonUtil.ternaryOperator(fwyt.getValue()));
			}
		}
		map.put("isContainNull",isContainNull);
		map.put("fwyts", fwyts);
		map.put("areacode",areacode);
		StringBuilder qlrSql = new StringBuilder();
		// 条件：参数列表
		if (CollectionUtils.isNotEmpty(qlrlist)) {
			qlrSql.append(" and ( ");
			Object zjh = null;
			Object qlr = null;
			String oldZjh = null;
			for (Map<String, Object> qlrMap : qlrlist) {
				zjh = qlrMap.get("zjh");
				qlr = qlrMap.get("qlr");
				qlrSql.append(" ( ");
				if(qlr != null && StringUtils.isNotBlank(qlr.toString())){
					qlrSql.append(" c.qlrmc = '" + qlr.toString().replace("'", "''") + "'");
				}
				if(qlr != null && StringUtils.isNotBlank(qlr.toString()) && zjh != null && StringUtils.isNotBlank(zjh.toString())){
					qlrSql.append(" and ");
				}
				if (zjh != null && StringUtils.isNotBlank(zjh.toString())){
				    qlrSql.append(" ( c.qlrzjh = '" + zjh.toString().replace("'", "''") + "' ");
				    oldZjh = RegexUtils.turnIdCardFrom18To15(zjh.toString());
				    if(StringUtils.isNotBlank(oldZjh)){
				    	qlrSql.append(" or c.qlrzjh = '" + oldZjh.replace("'", "''") + "'");
					}
				    qlrSql.append(" ) ");
				}
				qlrSql.append(" ) or ");
				if (qlrSql.length() == 101) {					
					responseEntityService.setMessage("请求参数不能为空");
					return responseEntityService;
				}
				
			}
			
			map.put("bdcSqlCondition", bdcSqlCondition);
			map.put("gdSqlCondition", gdSqlCondition);
			map.put("qlrSql", qlrSql.substring(0, qlrSql.lastIndexOf(" or ")) + " ) ");
			map.put("cxlx", "xgcx");
			
			long startTime = System.currentTimeMillis();
			try {
				Map<String, Object> resultMap= bdcFccxService.getLsFcxxList(map);
				responseEntityService.setQtime(System.currentTimeMillis() - startTime);
				List<Map<String, Object>> result =  null;
				if(resultMap!=null && !resultMap.isEmpty()) {
					result = (List<Map<String, Object>>) resultMap.get("result");
				}
				Map<String,Object> map2 = null;
				if (CollectionUtils.isNotEmpty(result)){
					List<String> qlids = new ArrayList<String>();
					// 收集已注销但无登记时间的权利ID
					for(Map<String,Object> nmap : result){
						String qlid=CommonUtil.ternaryOperator(nmap.get("QLID"));
						String qszt = CommonUtil.ternaryOperator(nmap.get("QSZT"));
						String djsj = CommonUtil.ternaryOperator(nmap.get("DJSJ"));
						if ("1".equalsIgnoreCase(qszt) && StringUtils.isBlank(djsj)) {
							qlids.add(qlid);
						}
					}
					//查询终止登簿时间
					map.put("qlids",qlids);
					List<Map<String, Object>> djsjResult = bdcFccxDao.queryFwqsZxdbsj(map);
					responseEntityService.setRecords(result.size());
					Iterator<Map<String, Object>> iterator = null;
					for (Map<String, Object> m : result) {
						obj = new JSONObject();
						iterator = djsjResult.iterator();
						String qszt = CommonUtil.ternaryOperator(m.get("QSZT"));
						String djsj = CommonUtil.ternaryOperator(m.get("DJSJ"));
						obj.put("QuYu","吴江区");
						obj.put("Qzh",m.get("BDCQZH")!=null?m.get("BDCQZH"):"");
						obj.put("ZuoLuo",m.get("ZL")!=null?m.get("ZL"):"");
						obj.put("MianJi",m.get("MJ")!=null?m.get("MJ"):"");
						obj.put("HeTong",m.get("HTH")!=null?m.get("HTH"):"");
						obj.put("ZhuXiao",m.get("QSZT")!=null?m.get("QSZT"):"");
						obj.put("Fangwulx",m.get("YT")!=null?m.get("YT"):"");
						if ("1".equalsIgnoreCase(qszt) && StringUtils.isBlank(djsj)) {
							while (iterator.hasNext()) {
								map2 = iterator.next();
								boolean sameQlid = StringUtils.equalsIgnoreCase(CommonUtil.ternaryOperator(m.get("QLID")), CommonUtil.ternaryOperator(map2.get("QLID")));
								djsj = sameQlid ? CommonUtil.ternaryOperator(map2.get("DJSJ")) : "";
								if (sameQlid) {
									break;
								}
							}
						}
						obj.put("Dengjirq",djsj);
						fwList.add(obj);
					}
				}
				responseEntityService.setData(fwList);
				responseEntityService.setSuccess(true);
			} catch (Exception e) {
				logger.info(e);
				logger.error("msg", e);
				responseEntityService.setMessage(e.getMessage());
			}
		}else {
			responseEntityService.setMessage("请求参数不能为空");
		}
		return responseEntityService;
		
	}
}
