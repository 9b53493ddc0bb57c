package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.RequestSwcxBody;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.ResponseSwcxBody;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

	private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);
	@Autowired
	SqxxService sqxxService;
	@Autowired
	QlrService qlrService;
	@Autowired
	ZdService zdService;
	@Autowired
	PublicModelService publicModelService;
	@Autowired
	TdxxService tdxxService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Map autoGeneratePdfEjsc(Map paramsMap) {
		// paramsMap must hold slbh; a missing value throws on toString.
		String slbh=paramsMap.get("slbh").toString();
		String url = AppConfig.getProperty("lyg.cjhtba.url");

		String result="";
		Map resultMap=new HashMap();
		Map paramMwpzPdfMap=new HashMap();

		Map param=new HashMap();
		param.put("id",slbh);
		param.put("contractType","2");
		Map dyxxMap=new HashMap();
		dyxxMap.put("slbh",slbh);
		List<GxYySqxxDyxx> dyxxList=sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
		List<GxYyTdxx> tdxxList=tdxxService.queryTdxxBySlbh(slbh);
		List<Sqxx> sqxxList=sqxxService.getSqxxSlbh(slbh);
		List<Qlr> qlrList=qlrService.selectQlrBySlbh(dyxxMap);
		// Only the first land record is used; dates get " 00:00:00" appended to match the
		// yyyy-MM-dd HH:mm:ss form used for other dates, and a blank date is sent as an empty
		// string.
		if(CollectionUtils.isNotEmpty(tdxxList)){
			param.put("dTddjmj",tdxxList.get(0).getZdmj());
			//------土地权利类型------
			param.put("dQsxz",zdService.getRedisUtilsDictMcByDm("SYQLX",tdxxList.get(0).getTdsyqlx()));
			param.put("dTdyt",tdxxList.get(0).getTdyt());

			//------土地使用年限BEGIN------
			String dTdsynxBegin = "";
			if(StringUtils.isNotBlank(tdxxList.get(0).getTdsyqssj())){
				dTdsynxBegin+=tdxxList.get(0).getTdsyqssj() +" 00:00:00";
			}
			String dTdsynxEnd = "";
			//------土地使用年限END------
			if(StringUtils.isNotBlank(tdxxList.get(0).getTdsyjssj())){
				dTdsynxEnd+=tdxxList.get(0).getTdsyjssj() +" 00:00:00";
			}
			param.put("dTdsynxBegin",dTdsynxBegin);
			param.put("dTdsynxEnd",dTdsynxEnd);
		}

		if(CollectionUtils.isNotEmpty(sqxxList)){
			param.put("dTdzl",sqxxList.get(0).getZl());
			param.put("dBdcdyh",sqxxList.get(0).getBdcdyh());
			//------不动产权证号------，默认传fczh
			param.put("dBdcqszh",sqxxList.get(0).getFczh());
			param.put("jzjg",sqxxList.get(0).getJzjg());
            // A null area is sent as the text "null" because of the string concatenation.
            param.put("dZrtdmj", sqxxList.get(0).getMj()+"");
			//------合同签订日期------
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dQdsj = "";
            if(StringUtils.isNotBlank(sqxxList.get(0).getHtqdrq())){
				dQdsj+=sqxxList.get(0).getHtqdrq() +" 00:00:00";
			}
			param.put("dQdsj",dQdsj);
			param.put("dWyzr",sqxxList.get(0).getWyzr());
			//------主合同约定借款期限BEGIN------
			String dHtzyydjjfs=sdf.format(sqxxList.get(0).getZwlxqxksrq());
			//------主合同约定借款期限END------
			String dDyqxEnd=sdf.format(sqxxList.get(0).getZwlxqxjsrq());
			param.put("dHtzyydjjfs",sqxxList.get(0).getZyjjfs());
			param.put("dDyqxBegin",dHtzyydjjfs);
			param.put("dDyqxEnd",dDyqxEnd);
			param.put("dZrzjk", sqxxList.get(0).getBdbzzqse()+"");
			//------土地使用权转让总价------
			param.put("dTdsyqzje", sqxxList.get(0).getPgjz()+"");
			//------抵押方式------
			if("1".equals(sqxxList.get(0).getDyfs())){
				param.put("dfkfs","0");
			}else if("2".equals(sqxxList.get(0).getDyfs())){
				param.put("dfkfs","1");
			}
		}
		//------主合同编号------
		if(CollectionUtils.isNotEmpty(dyxxList)){
			param.put("dZzqhtbh",dyxxList.get(0).getDybahth());
		}
		if(CollectionUtils.isNotEmpty(qlrList)){
			StringBuffer jZrf=new StringBuffer();
			StringBuffer jZjhm=new StringBuffer();
			StringBuffer jTxdz=new StringBuffer();
			StringBuffer jLxdh=new StringBuffer();
			StringBuffer jZjlx=new StringBuffer();
			StringBuffer yZrf=new StringBuffer();
			StringBuffer yZjhm=new StringBuffer();
			StringBuffer yTxdz=new StringBuffer();
			StringBuffer yLxdh=new StringBuffer();
			StringBuffer yZjlx=new StringBuffer();
			// Party type "2" fills the j fields and "1" the y fields; other types are skipped.
			// Several parties of one type are joined with commas in list order, e.g. "A,B".
			for (Qlr qlr : qlrList){
				//------甲方（qlrlx=2）------
				if("2".equals(qlr.getQlrlx())){
					// A separator is added only once the buffer has content; a null field is
					// appended as the text "null".
					if (StringUtils.isBlank(jZrf)) {
						jZrf.append(qlr.getQlrmc());
					} else {
						jZrf.append(",").append(qlr.getQlrmc());
					}

					if (StringUtils.isBlank(jZjhm)) {
						jZjhm.append(qlr.getQlrzjh());
					} else {
						jZjhm.append(",").append(qlr.getQlrzjh());
					}

					if (StringUtils.isBlank(jTxdz)) {
						jTxdz.append(qlr.getQlrtxdz());
					} else {
						jTxdz.append(",").append(qlr.getQlrtxdz());
					}

					if (StringUtils.isBlank(jLxdh)) {
						jLxdh.append(qlr.getQlrlxdh());
					} else {
						jLxdh.append(",").append(qlr.getQlrlxdh());
					}

					if (StringUtils.isBlank(jZjlx)) {
						jZjlx.append(qlr.getQlrsfzjzl());
					} else {
						jZjlx.append(",").append(qlr.getQlrsfzjzl());
					}
				}else if("1".equals(qlr.getQlrlx())){
					//------乙方（qlrlx=1）------
					if (StringUtils.isBlank(yZrf)) {
						yZrf.append(qlr.getQlrmc());
					} else {
						yZrf.append(",").append(qlr.getQlrmc());
					}

					if (StringUtils.isBlank(yZjhm)) {
						yZjhm.append(qlr.getQlrzjh());
					} else {
						yZjhm.append(",").append(qlr.getQlrzjh());
					}

					if (StringUtils.isBlank(yTxdz)) {
						yTxdz.append(qlr.getQlrtxdz());
					} else {
						yTxdz.append(",").append(qlr.getQlrtxdz());
					}

					// The party's own phone is preferred, with the agent's phone used when it is
					// blank.
					if (StringUtils.isBlank(yLxdh)) {
						if(StringUtils.isNotBlank(qlr.getQlrlxdh())){
							yLxdh.append(qlr.getQlrlxdh());
						}else{
							yLxdh.append(qlr.getDlrdh());
						}
					} else {
						if(StringUtils.isNotBlank(qlr.getQlrlxdh())){
							yLxdh.append(",").append(qlr.getQlrlxdh());
						}else{
							yLxdh.append(",").append(qlr.getDlrdh());
						}
					}

					if (StringUtils.isBlank(yZjlx)) {
						yZjlx.append(qlr.getQlrsfzjzl());
					} else {
						yZjlx.append(",").append(qlr.getQlrsfzjzl());
					}
				}
			}

			param.put("jZrf",jZrf);
			param.put("jZjhm",jZjhm);
			param.put("jTxdz",jTxdz);
			param.put("jLxdh",jLxdh);
			param.put("jZjlx",jZjlx);
			param.put("yZrf",yZrf);
			param.put("yZjhm",yZjhm);
			param.put("yTxdz",yTxdz);
			param.put("yLxdh",yLxdh);
			param.put("yZjlx",yZjlx);
		}

		// With no URL configured, result stays empty, is not JSON, and an empty map is returned.
		if(StringUtils.isNotBlank(url)){
			result = publicModelService.httpClientPost(JSON.toJSONString(param), null, url.trim(), "lyg.cjhtba.url", null);
		}
		if(PublicUtil.isJson(result)){
			resultMap = JSON.parseObject(result,Map.class);
		}
		return resultMap;
	}
	@Override
	@Transactional(rollbackFor = Exception.class)
	public Map getPdfUrlEjsc(Map paramsMap) {
		String slbh=paramsMap.get("slbh").toString();
		String url = AppConfig.getProperty("lyg.downloadHt.url");
		String ip = AppConfig.getProperty("lyg.downloadHt.ip");
		String result="";
		Map resultMap=new HashMap();
		Map param=new HashMap();
		param.put("htId",slbh);

		// The contract id is sent as a form field; with no URL configured, an empty map is
		// returned.
		if(StringUtils.isNotBlank(url)){
			result = HttpUtil.post(url.trim(), param);
		}
		if(PublicUtil.isJson(result)){
			resultMap = JSON.parseObject(result,Map.class);

			// Only a string value "true" matches here; the msg URL then has its host part replaced
			// by the configured ip.
			if(resultMap.get("result")!=null&& "true".equals(resultMap.get("result"))){
				String fjurl=CommonUtil.formatEmptyValue(resultMap.get("msg"));
				String[] fjurl2 = fjurl.split("//");
				String[] fjurl3 = fjurl2[1].split("/");
				StringBuilder fjurl4= new StringBuilder(fjurl2[0] + "//" + ip);
				// Starts at 1 so the original host segment is dropped and the rest of the path is
				// kept.
				for(int j = 1; j < fjurl3.length; j++){
					fjurl4.append("/" + fjurl3[j]);
				}
				resultMap.put("msg",fjurl4.toString());
			}
		}

		return resultMap;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Map relieveHtEjsc(Map paramsMap) {
		String slbh=paramsMap.get("slbh").toString();
		String url = AppConfig.getProperty("lyg.relieveHt.url");

		String result="";
		Map resultMap=new HashMap();
		Map param=new HashMap();
		param.put("htId",slbh);

		// With no URL configured or a non-JSON reply, an empty map is returned.
		if(StringUtils.isNotBlank(url)){
			result = HttpUtil.post(url.trim(), param);
		}
		if(PublicUtil.isJson(result)){
			resultMap = JSON.parseObject(result,Map.class);
		}
		return resultMap;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public ResponseMainEntity getWsxxBySlbh(String slbh) {
		//查询申请信息
		List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
		if (CollectionUtils.isEmpty(sqxxList)) {
			logger.error("申请信息不存在====>slbh:{}", slbh);
			// Code 0007 means no application exists for this slbh.
			return new ResponseMainEntity("0007", null);
		}

		// Only applications carrying a sales contract number are kept; the first of them supplies
		// the trade id and contract number sent to the tax system.
		sqxxList = sqxxList.stream().filter(sqxx -> StringUtils.isNotBlank(sqxx.getMmhth())).collect(Collectors.toList());
		Sqxx sqxx = sqxxList.get(0);

		RequestSwcxBody swcxBody = new RequestSwcxBody();
		swcxBody.setYwsldh(slbh);
		swcxBody.setJyuuid(sqxx.getJyid());
		swcxBody.setHtbh(sqxx.getMmhth());
		RequestSwxtEntity requestSwxtEntity = assembleRequestData(swcxBody);

		String url = AppConfig.getProperty("swxt.url");
		if (StringUtils.isBlank(url)) {
			// Code 0024 is returned when the tax system URL is not configured.
			return new ResponseMainEntity("0024", null);
		}

		String result = null;
		// When whole.test.data is "true", a fixed sample response stands in for the tax system
		// call, so the parsing and saving below run without a remote service.
		if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
			result = "{\"body\":{\"bj\":\"1\",\"cqbcdmsye\":\"0.0\",\"sbmxcxlb\":[{\"cjjg\":512385.0,\"fwwzdz\":\"示例区样板路1号1幢1单元101室\",\"jyskblb\":[{\"fcxxId\":\"81d0b6016954431fafeda16fed81736f\",\"jsje\":512385.0,\"jyfe\":0.0,\"mmfbz\":\"1\",\"nsrid\":\"5ced7c1105b74e39a0ceea3be3bd0a83\",\"se\":256.19,\"sl\":0.00050,\"zsxmDm\":\"10111\",\"zsxmmc\":\"印花税\"},{\"fcxxId\":\"81d0b6016954431fafeda16fed81736f\",\"jsje\":489457.38,\"jyfe\":0.0,\"mmfbz\":\"1\",\"nsrid\":\"5ced7c1105b74e39a0ceea3be3bd0a83\",\"se\":19578.29,\"sl\":0.04,\"zsxmDm\":\"10119\",\"zsxmmc\":\"契税\"}],\"jyuuid\":\"81d0b6016954431fafeda16fed81736f\",\"jzmj\":\"80.63\",\"mmfbz\":\"1\",\"nsrmc\":\"测试人\",\"nsrsbh\":\"0000000xxxxxx000000\",\"ynse\":19834.48}]},\"head\":{\"channel_id\":\"AHxxBDC\",\"rtn_code\":\"200\",\"rtn_msg\":\"该合同已经完税\",\"token\":\"xxxxxxxx\",\"tran_date\":\"20181119\",\"tran_id\":\"ahsw.fcjy.yth.fcjyxxcx\",\"tran_seq\":\"4bc12232e7907b56a6006ad3dba4\"}}";
		} else {
			result = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url.trim(), null, null);
		}

		if (PublicUtil.isJson(result)) {
			// A JSON reply without the sbmxcxlb key is treated as still under tax review and
			// answered with success code 0000, not as a failure.
			if (!result.contains("sbmxcxlb")) {
				Map resultMap = new HashMap<>(4);
				resultMap.put("msg", "税务审核中");
				return new ResponseMainEntity("0000", resultMap);
			}
			ResponseSwxtEntity responseSwxtEntity = (ResponseSwxtEntity) PublicUtil.getBeanByJsonObj(result, ResponseSwxtEntity.class);
			ResponseSwcxBody body = (ResponseSwcxBody) PublicUtil.getBeanByJsonObj(responseSwxtEntity.getBody(), ResponseSwcxBody.class);

			if (null != body && CollectionUtils.isNotEmpty(body.getSbmxcxlb())) {
				// The tax rows are saved before the status is updated; both run in one transaction
				// that rolls back on any exception, so neither change persists alone.
				saveWsxx(slbh, sqxxList.get(0).getQydm(), body.getSbmxcxlb());
				sqxxService.updateYstzZt(slbh, sqxx.getSqid(), Constants.GET_WSXX_COMPLETION_STATUS);
				body.setYstzZt(Constants.GET_WSXX_COMPLETION_STATUS);
				Map map = new HashMap<>(4);
				map.put("msg", "核税已完成");
				return new ResponseMainEntity("0000", map);
			} else if (null != body && CollectionUtils.isEmpty(body.getSbmxcxlb())) {
				Map map = new HashMap<>(4);
				map.put("msg", "税务审核中");
				return new ResponseMainEntity("0000", map);
			}
		}
		// Reached when the reply is not JSON or its body cannot be mapped.
		logger.error("查询完税信息失败========>result:{}", JSON.toJSONString(result));
		return new ResponseMainEntity("0005", null);
	}
}
