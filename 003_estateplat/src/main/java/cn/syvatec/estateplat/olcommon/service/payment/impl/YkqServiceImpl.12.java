package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySqrxxDao;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxHsxxMx;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSfxm;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSfxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSqr;
import cn.syvatec.estateplat.olcommon.entity.ykq.JfmxSwxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.YkqJfmxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.entity.WctJySqrxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds fee collection records (sfssxx) and their fee, fee item, tax and applicant child rows
 * from payment data, linking each child to its parent through generated ids.
 */
@Service
public class YkqServiceImpl implements YkqService {


	Logger logger = Logger.getLogger(YkqServiceImpl.class);

	@Autowired
	ZdService zdService;

	@Autowired
	WctJySfssxxDao wctJySfssxxDao;

	@Autowired
	WctJySqrxxDao wctJySqrxxDao;

	@Autowired
	WctJyHsxxService wctJyHsxxService;

	@Autowired
	WctJyHsxxmxService wctJyHsxxmxService;

	@Autowired
	JyDjxxService jyDjxxService;

	@Autowired
	JyJfxxService jyJfxxService;

	@Autowired
	SqxxDao sqxxdao;


	@Override
	public String saveSfxxZh(Map dataMap) {
		logger.info("v2/ykqjfModel/saveSfxxZh,{}"+JSON.toJSONString(dataMap));
		String code = "2334";
		String slbh = CommonUtil.formatEmptyValue(dataMap.get("slbh"));
		CommonUtil.formatEmptyValue(dataMap.get("sqlxdm"));
		String qydm = CommonUtil.formatEmptyValue(dataMap.get("qydm"));
		String zsdwdm = "";
		String zsdwmc = "";
		//如果没传区域代码 则使用配置项中的
		if(StringUtils.isBlank(qydm)){
			qydm = Constants.register_dwdm;
		}
		// The collection unit is looked up by region code; if no entry is found, zsdwdm and zsdwmc
		// stay empty strings on every row written below.
		GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", qydm, "");
		if(zsdwGxYyZdDz != null) {
			zsdwdm = zsdwGxYyZdDz.getDm();
			zsdwmc = zsdwGxYyZdDz.getMc();
		}
		logger.info("执收单位代码"+zsdwdm);
		logger.info("saveSfxxZh:{}"+JSON.toJSONString(dataMap));
		List<WctJySfssxx> sfssxxList = new ArrayList<>();
		List<WctJyDjxx> sfxxList = new ArrayList<>();
		List<WctJyJfxx> sfxxmxList = new ArrayList<>();
		List<WctJySqrxx> sqrxxList = new ArrayList<>();
		boolean isExist = false;
		Map searchSfssxxMap = Maps.newHashMap();
		searchSfssxxMap.put("nwslbh",slbh);
		List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
		//已经存在 进行清除重建
		if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
			logger.info("saveSfxxZh,wctJySfssxxList:{}"+JSON.toJSONString(wctJySfssxxList));
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				//如果没有值 说明还没执收 则更新
				if(StringUtils.isBlank(wctJySfssxx.getZsdwdm())){
					wctJySfssxx.setZsdwdm(zsdwdm);
					wctJySfssxx.setZsdwmc(zsdwmc);
					wctJySfssxxDao.updateWctJySfssxxZsdw(wctJySfssxx);
				}
			}
			isExist = true;
		}
		String qlrSfssxxid = null;
		String ywrSfssxxid = null;
		String dyqrSfssxxid = null;
		// qlrlb 1, 2 and 3 map to the qlr, ywr and dyqr ids; if several existing rows share a
		// qlrlb, the last one in the list wins.
		if(isExist){
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				if(StringUtils.equals("1",wctJySfssxx.getQlrlb())){
					qlrSfssxxid = wctJySfssxx.getSfssxxid();
				}else if(StringUtils.equals("2",wctJySfssxx.getQlrlb())){
					ywrSfssxxid = wctJySfssxx.getSfssxxid();
				}else if(StringUtils.equals("3",wctJySfssxx.getQlrlb())){
					dyqrSfssxxid = wctJySfssxx.getSfssxxid();
				}
			}
		}

		// The ywrSfxxInfo branch sits inside this check, so ywr data is only read when qlrSfxxInfo
		// is a JSON array.
		if(dataMap.containsKey("qlrSfxxInfo") && PublicUtil.isJsonArray(CommonUtil.formatEmptyValue(dataMap.get("qlrSfxxInfo")))){
			//权利人收费信息
			if(dataMap.containsKey("qlrSfxxInfo")) {
				List<Map> list = JSON.parseObject(CommonUtil.formatEmptyValue(dataMap.get("qlrSfxxInfo")), List.class);
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map qlrSfxxMap : list) {
						String qlrlb = "1";
						String qlrlbMc = "权利人";
						if(StringUtils.equals("3",CommonUtil.formatEmptyValue(qlrSfxxMap.get("qlrlb")))){
							qlrlb = "3";
							qlrlbMc = "抵押权人";
						}
						String sfssxxid = null;
						// Once a qlr row exists, entries reuse the existing ids; a dyqr entry gets
						// null here if no existing row had qlrlb 3.
						if(StringUtils.isNotBlank(qlrSfssxxid)){
							//判断抵押权人已经有了就 就按抵押权人的id走
							if(StringUtils.equals("3",CommonUtil.formatEmptyValue(qlrSfxxMap.get("qlrlb")))){
								sfssxxid = dyqrSfssxxid;
							}else{
								sfssxxid = qlrSfssxxid;
							}
						}else{
							// With no existing qlr row, each list entry gets its own new sfssxx
							// row, filled from the top-level dataMap fields.
							sfssxxid = PublicUtil.hex32();
							WctJySfssxx wctJySfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
							wctJySfssxx.setSfssxxid(sfssxxid);
							wctJySfssxx.setXmid(sfssxxid);
							wctJySfssxx.setNwslbh(slbh);
							wctJySfssxx.setJfzt("0");
							wctJySfssxx.setQlrlb(qlrlb);
							wctJySfssxx.setSfyj("0");
							wctJySfssxx.setZsdwdm(zsdwdm);
							wctJySfssxx.setZsdwmc(zsdwmc);
							wctJySfssxx.setQxdm(Constants.register_dwdm);
							sfssxxList.add(wctJySfssxx);
						}
						// Setting ykq.sfxxid.len to "30" switches to 30-character ids; any other
						// value, or none, gives 32 characters.
						String sfxxid = StringUtils.equals("30",AppConfig.getProperty("ykq.sfxxid.len"))?PublicUtil.hex30():PublicUtil.hex32();
						WctJyDjxx wctJyDjxx = (WctJyDjxx) PublicUtil.getBeanByJsonObj(qlrSfxxMap,WctJyDjxx.class);
						String sqid = wctJyDjxx.getSqid();//缴费方式保存到数据源
						String jffs = "";
						wctJyDjxx.setSfxxid(sfxxid);
						wctJyDjxx.setSfssxxid(sfssxxid);
						wctJyDjxx.setSlbh(slbh);
						wctJyDjxx.setQlrlb(qlrlb);
						wctJyDjxx.setQlrlbmc(qlrlbMc);
						wctJyDjxx.setZsdwdm(zsdwdm);
						wctJyDjxx.setZsdwmc(zsdwmc);
						sfxxList.add(wctJyDjxx);
						if(qlrSfxxMap.containsKey("qlrList")){
							// Applicants take their sfssxxid and qlrlb from the enclosing entry,
							// not from the incoming data.
							List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrList"),WctJySqrxx.class);
							for(WctJySqrxx wctJySqrxx : wctJySqrxxList){
								wctJySqrxx.setSfssxxid(sfssxxid);
								wctJySqrxx.setSqrid(PublicUtil.hex32());
								wctJySqrxx.setQlrlb(qlrlb);
								wctJySqrxx.setQlrlbmc(qlrlbMc);
								sqrxxList.add(wctJySqrxx);
							}
						}
						if(qlrSfxxMap.containsKey("qlrSfxxmxList")){
							List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("qlrSfxxmxList"),WctJyJfxx.class);
							for(WctJyJfxx wctJyJfxx : wctJyJfxxList){
								// jffs ends up holding the value from the last detail row of this
								// entry.
								jffs = wctJyJfxx.getJffs();
								if(StringUtils.equals("30",AppConfig.getProperty("ykq.sfxmid.len"))){
									wctJyJfxx.setJfxxid(PublicUtil.hex30());
								}else{
									wctJyJfxx.setJfxxid(PublicUtil.hex32());
								}
								wctJyJfxx.setSlbh(slbh);
								wctJyJfxx.setSfxxid(sfxxid);
								sfxxmxList.add(wctJyJfxx);
							}
						}
						// The payment method is written to the application extension only when
						// both sqid and jffs are non-blank.
						if(StringUtils.isNoneBlank(sqid,jffs)){
							GxYySqxxKz sqxxKz = new GxYySqxxKz();
							sqxxKz.setSqid(sqid);
							sqxxKz.setJffs(jffs);
							sqxxdao.updateSelectiveKz(sqxxKz);
						}
					}
				}
			}
			if(dataMap.containsKey("ywrSfxxInfo")) {
				List<Map> list = JSON.parseObject(CommonUtil.formatEmptyValue(dataMap.get("ywrSfxxInfo")), List.class);
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map qlrSfxxMap : list) {

						String sfssxxid = null;
						if(StringUtils.isNotBlank(qlrSfssxxid)){
							//判断义务人已经有了就 就按义务人的id走
							sfssxxid = ywrSfssxxid;
						}else{
							sfssxxid = PublicUtil.hex32();
							WctJySfssxx wctJySfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(dataMap, WctJySfssxx.class);
							wctJySfssxx.setSfssxxid(sfssxxid);
							wctJySfssxx.setXmid(sfssxxid);
							wctJySfssxx.setNwslbh(slbh);
							wctJySfssxx.setJfzt("0");
							wctJySfssxx.setQlrlb("2");
							wctJySfssxx.setSfyj("0");
							wctJySfssxx.setZsdwdm(zsdwdm);
							wctJySfssxx.setZsdwmc(zsdwmc);
							wctJySfssxx.setQxdm(Constants.register_dwdm);
							sfssxxList.add(wctJySfssxx);
						}
						String sfxxid =StringUtils.equals("30",AppConfig.getProperty("ykq.sfxxid.len"))?PublicUtil.hex30():PublicUtil.hex32();
						WctJyDjxx wctJyDjxx = (WctJyDjxx) PublicUtil.getBeanByJsonObj(qlrSfxxMap,WctJyDjxx.class);
						wctJyDjxx.setSfxxid(sfxxid);
						wctJyDjxx.setSfssxxid(sfssxxid);
						wctJyDjxx.setSlbh(slbh);
						wctJyDjxx.setQlrlb("2");
						wctJyDjxx.setQlrlbmc("义务人");
						wctJyDjxx.setZsdwdm(zsdwdm);
						wctJyDjxx.setZsdwmc(zsdwmc);
						//如果合计是0 的就不添加收费记录
						if(!(Math.abs(wctJyDjxx.getHj())<=1E-15)){
							sfxxList.add(wctJyDjxx);
						}
						if(qlrSfxxMap.containsKey("ywrList")){
							List<WctJySqrxx> wctJySqrxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrList"),WctJySqrxx.class);
							for(WctJySqrxx wctJySqrxx : wctJySqrxxList){
								wctJySqrxx.setSfssxxid(sfssxxid);
								wctJySqrxx.setSqrid(PublicUtil.hex32());
								wctJySqrxx.setQlrlb("2");
								wctJySqrxx.setQlrlbmc("义务人");
								sqrxxList.add(wctJySqrxx);
							}
						}
						if(qlrSfxxMap.containsKey("ywrSfxxmxList")){
							List<WctJyJfxx> wctJyJfxxList = PublicUtil.getBeanListByJsonArray(qlrSfxxMap.get("ywrSfxxmxList"),WctJyJfxx.class);
							for(WctJyJfxx wctJyJfxx : wctJyJfxxList){
								wctJyJfxx.setJfxxid(StringUtils.equals("30",AppConfig.getProperty("ykq.sfxmid.len"))?PublicUtil.hex30():PublicUtil.hex32());
								wctJyJfxx.setSlbh(slbh);
								wctJyJfxx.setSfxxid(sfxxid);
								sfxxmxList.add(wctJyJfxx);
							}
						}
					}
				}
			}
		}
		logger.info("saveSfxxZh,isExist:"+JSON.toJSONString(isExist));
		logger.info("saveSfxxZh,wctJySfssxxList:"+JSON.toJSONString(wctJySfssxxList));
		//清除已有的收费信息、收费项目明细和申请人信息
		if(isExist){
			for(WctJySfssxx wctJySfssxx : wctJySfssxxList){
				HashMap queryMap = Maps.newHashMap();
				queryMap.put("sfssxxid",wctJySfssxx.getSfssxxid());
				List<WctJyDjxx> wctJySfxxList = jyDjxxService.getWctJyDjxxByMap(queryMap);
				logger.info("saveSfxxZh,WctJyDjxx:"+JSON.toJSONString(wctJySfxxList));
				if(CollectionUtils.isNotEmpty(wctJySfxxList)){
					for(WctJyDjxx sfxx : wctJySfxxList){
						//删除收费项目明细
						HashMap deleteSfxxmxMap = Maps.newHashMap();
						deleteSfxxmxMap.put("sfxxid",sfxx.getSfxxid());
						logger.info("saveSfxxZh,deleteSfxxmxMap:" + JSON.toJSONString(deleteSfxxmxMap));
						// Fee items are deleted per fee record before the fee records themselves,
						// since they are found only through each sfxxid.
						jyJfxxService.delByMap(deleteSfxxmxMap);
					}
					//删除收费信息
					jyDjxxService.deleteDjxx(queryMap);
				}
				//删除申请人信息
				wctJySqrxxDao.deleteSqrxxBySfssxxid(wctJySfssxx.getSfssxxid());
			}
		}
		//保存收费收缴信息
		logger.info("准备更新的sfssxxList:"+JSON.toJSONString(sfssxxList));
		// Parent rows are inserted before the rows that reference their ids.
		if(CollectionUtils.isNotEmpty(sfssxxList)){
			wctJySfssxxDao.saveSfssxxBatch(sfssxxList);
		}
		logger.info("准备更新的sfxxList:"+JSON.toJSONString(sfxxList));
		//保存收费信息
		if(CollectionUtils.isNotEmpty(sfxxList)){
			jyDjxxService.saveDjxxBatch(sfxxList);
		}
		//保存收费项目明细
		if(CollectionUtils.isNotEmpty(sfxxmxList)){
			jyJfxxService.saveJfxxBatch(sfxxmxList);
		}
		//保存申请人信息
		if(CollectionUtils.isNotEmpty(sqrxxList)){
			wctJySqrxxDao.saveSqrxxBatch(sqrxxList);
		}
		// Whenever the method runs to the end it returns "0000"; a failure in any DAO call
		// propagates instead.
		code = "0000";
		return code;
	}

	@Override
	public String saveHlwJfmx(List<YkqJfmxModel> models) {
		String code = "0000";
		String slbh = "";
		List<WctJySfssxx> wctJySfssxxList = new ArrayList<>();
		List<WctJyDjxx> wctJySfxxList = new ArrayList<>();
		List<WctJyJfxx> sfxxmxList = new ArrayList<>();
		List<WctJyHsxx> wctJyHsxxList = new ArrayList<>();
		List<WctJyHsxxmx> wctJyHsxxmxList = new ArrayList<>();
		List<WctJySqrxx>wctJySqrxxList=new ArrayList<>();
		if(CollectionUtils.isNotEmpty(models)){
			// The slbh of the first model is used for all fee, fee item and tax rows, while each
			// sfssxx row takes its own model's slbh.
			slbh = models.get(0).getSlbh();
			for(YkqJfmxModel model:models){
				String qlrlb=model.getQlrlb();
				//生成收费收缴信息
				String uuid = PublicUtil.hex32();
				WctJySfssxx wctJySfssxx = (WctJySfssxx) PublicUtil.getBeanByJsonObj(model, WctJySfssxx.class);
				wctJySfssxx.setNwslbh(model.getSlbh());
				wctJySfssxx.setZsdwdm(model.getZsdwdm());
				wctJySfssxx.setZsdwmc(model.getZsdwmc());
				wctJySfssxx.setSfssxxid(uuid);
				wctJySfssxx.setXmid(uuid);
				wctJySfssxxList.add(wctJySfssxx);
				//生成收费信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSfxxDTOS())){
					for (JfmxSfxxModel jfmxSfxxModelodel:model.getBdcSfxxDTOS()){
						WctJyDjxx sfxx = (WctJyDjxx) PublicUtil.getBeanByJsonObj(jfmxSfxxModelodel.getBdcSlSfxxDO(), WctJyDjxx.class);
						String uuid2 = PublicUtil.hex32();
						sfxx.setSfssxxid(uuid);
						sfxx.setSfxxid(uuid2);
						sfxx.setSlbh(slbh);
						wctJySfxxList.add(sfxx);
						//生成收费信息明细
						for(JfmxSfxm sfxm:jfmxSfxxModelodel.getBdcSlSfxmDOS()){
							WctJyJfxx jfxx = (WctJyJfxx) PublicUtil.getBeanByJsonObj(sfxm, WctJyJfxx.class);
							String uuid3 = PublicUtil.hex32();
							jfxx.setSfxxid(uuid2);
							jfxx.setJfxxid(uuid3);
							jfxx.setSlbh(slbh);
							// hsje is set from the item's ssje, replacing whatever the bean copy
							// put there.
							jfxx.setHsje(Double.valueOf(sfxm.getSsje()));
							sfxxmxList.add(jfxx);
						}
					}
				}
				//生成税务信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSwxxDTOS())){
					for(JfmxSwxxModel jfmxSwxxModel:model.getBdcSwxxDTOS()){
						String uuid4=PublicUtil.hex32();
						WctJyHsxx hsxx=(WctJyHsxx) PublicUtil.getBeanByJsonObj(jfmxSwxxModel.getBdcSlHsxxDO(),WctJyHsxx.class);
						hsxx.setSfssxxid(uuid);
						hsxx.setHsxxid(uuid4);
						hsxx.setYwxtslbh(slbh);
						// Tax rows take qlrlb from the model, not from the tax data.
						hsxx.setQlrlb(qlrlb);
						wctJyHsxxList.add(hsxx);
						//生成税务信息明细表
						for(JfmxHsxxMx jfmxHsxxMx:jfmxSwxxModel.getBdcSlHsxxMxDOList()){
							String uuid5=PublicUtil.hex32();
							WctJyHsxxmx hsxxmx=(WctJyHsxxmx) PublicUtil.getBeanByJsonObj(jfmxHsxxMx,WctJyHsxxmx.class);
							hsxxmx.setHsxxid(uuid4);
							hsxxmx.setHsxxmxid(uuid5);
							wctJyHsxxmxList.add(hsxxmx);
						}
					}
				}
				//生成申请人信息表
				if(CollectionUtils.isNotEmpty(model.getBdcSlSqrDOS())){
					for(JfmxSqr jfmxSqr:model.getBdcSlSqrDOS()){
						String uuid6= PublicUtil.hex32();

					 WctJySqrxx sqrxx=(WctJySqrxx) PublicUtil.getBeanByJsonObj(jfmxSqr,WctJySqrxx.class);
					 sqrxx.setSfssxxid(uuid);
					 sqrxx.setSqrid(uuid6);
					 wctJySqrxxList.add(sqrxx);
				   }
				}
			}
		}
		// Empty or null models skip every insert, and the method still returns "0000".
		if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
			wctJySfssxxDao.saveSfssxxBatch(wctJySfssxxList);
		}
		if(CollectionUtils.isNotEmpty(wctJySfxxList)){
			jyDjxxService.saveDjxxBatch(wctJySfxxList);
		}
		if(CollectionUtils.isNotEmpty(sfxxmxList)){
			jyJfxxService.saveJfxxBatch(sfxxmxList);
		}
		if(CollectionUtils.isNotEmpty(wctJyHsxxList)){
			wctJyHsxxService.saveHsxxBatch(wctJyHsxxList);
		}
		if(CollectionUtils.isNotEmpty(wctJyHsxxmxList)){
			wctJyHsxxmxService.saveHsxxmxBatch(wctJyHsxxmxList);
		}
		if(CollectionUtils.isNotEmpty(wctJySqrxxList)){
			wctJySqrxxDao.saveSqrxxBatch(wctJySqrxxList);
		}
		return code;


	}



}
