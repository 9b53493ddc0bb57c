package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxCqxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxmxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjTwoTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    ZdService zdService;

    @Autowired
    TdxxService tdxxService;

    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    GxYyFwXxService fwXxService;

    @Resource
    private GxYySqxxGhxxService gxYySqxxGhxxService;

    @Autowired
    TaxationService taxationService;

    @Resource
    private HtxxService htxxService;

    @Resource
    private JyJfxxService jyJfxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    @Autowired
    private ApplyModelService applyModelService;

    /**
     * 组合模式组合不动产登记基本整合请求数据
     */
    private RequestInitBdcdyxxCqxxDataZhEntity assembleSqxxZhBdcdyxxCqxx(Sqxx sqxx, String tableDz) {

        // Both areas start as "" and are replaced only when land data exists for the slbh.
        RequestInitBdcdyxxCqxxDataZhEntity cqxxDataZhEntity = new RequestInitBdcdyxxCqxxDataZhEntity();
        cqxxDataZhEntity.setZdmj("");//宗地面积
        cqxxDataZhEntity.setFttdmj("");//分摊土地面积
        cqxxDataZhEntity.setHtbh(sqxx.getMmhth());
        cqxxDataZhEntity.setHtqdrq(sqxx.getHtqdrq());
        //合同状态 有买卖合同号为0

        if (StringUtils.isNotBlank(sqxx.getMmhth())) {
            cqxxDataZhEntity.setHtzt("0");
        } else {//否则为2
            cqxxDataZhEntity.setHtzt("2");
        }

        // The price is converted only when the formatted value is non-blank, so a missing price
        // leaves jyjg unset.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getJyjg()))) {
            cqxxDataZhEntity.setJyjg(TransformUtil.yuanTransJe(sqxx.getJyjg()));//成交价格
        }
        //标注个人,如果是个人
        if (StringUtils.equals("99904056", sqxx.getSqlx())) {
            cqxxDataZhEntity.setBz("个人");
        }
        cqxxDataZhEntity.setXmid(CommonUtil.formatEmptyValue(sqxx.getXmid())); //项目
        cqxxDataZhEntity.setDjyy(sqxx.getDjyyMc()); // 登记原因
        cqxxDataZhEntity.setXlsqdjlx(sqxx.getSqdjlx()); // 登记类型
        cqxxDataZhEntity.setBarq(sqxx.getBarq());  // 备案日期
        cqxxDataZhEntity.setRoomid(sqxx.getRoomid()); // 房间ID
        // The dictionary table name is tableDz plus "FKFS". With no match, the lookup is only
        // logged, and fkfsdm and fkfsmc stay unset.
        GxYyZdDz fkfsGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "FKFS", sqxx.getFkfs(), "");

        if (fkfsGxYyZdDz != null) {
            cqxxDataZhEntity.setFkfsdm(fkfsGxYyZdDz.getSjdm());
            cqxxDataZhEntity.setFkfsmc(fkfsGxYyZdDz.getSjmc());
        } else {
            logger.info("付款方式未对照:{} FKFS:{}", tableDz + "FKFS", sqxx.getFkfs());
        }
        cqxxDataZhEntity.setSfzjjg(sqxx.getSfzjjg());

        // Tax data is attached only when the setting is exactly "true". Any other value, or no
        // value, leaves swzt and swxx unset.
        if (StringUtils.equals("true", AppConfig.getProperty("is.need.query.sw"))) {
            cqxxDataZhEntity.setSwzt(sqxx.getSwzt());

            HashMap<Object, Object> map = new HashMap<>();
            map.put("slbh", sqxx.getSlbh());
            List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
            List<DjTwoTaxationEntity> djTwoTaxationEntityList = new ArrayList<>();
            // Each tax record becomes one DjTwoTaxationEntity through the DjTwoTaxationDozer.xml
            // mapping. Record order is kept, and an empty query gives an empty swxx list.
            for (TaxationEntity taxationEntity : taxationEntityList) {
                List<String> xmlNameList = new ArrayList<>();
                xmlNameList.add("DjTwoTaxationDozer.xml");
                DjTwoTaxationEntity djTwoTaxationEntity = dozerUtils.CopyClassAToClassBByXml(taxationEntity, DjTwoTaxationEntity.class, xmlNameList);
                djTwoTaxationEntityList.add(djTwoTaxationEntity);
            }
            cqxxDataZhEntity.setSwxx(djTwoTaxationEntityList);
        }

        // 添加合同信息中的增值税相关金额
        List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
        if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
            // Only the first contract row for the slbh is read. A null amount is skipped, so its
            // field keeps no value.
            GxYyHtxx gxYyHtxx = gxYyHtxxList.get(0);
            if (gxYyHtxx.getBhzzsje() != null) {
                cqxxDataZhEntity.setBhzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getBhzzsje()));
            }
            if (gxYyHtxx.getZzsje() != null) {
                cqxxDataZhEntity.setZzsje(TransformUtil.yuanTransJe(gxYyHtxx.getZzsje()));
            }
            if (gxYyHtxx.getHzzsje() != null){
                cqxxDataZhEntity.setHzzsje(TransformUtil.yuanTransJe(gxYyHtxx.getHzzsje()));
            }
            cqxxDataZhEntity.setSfjfjfz(gxYyHtxx.getSfjfjfz());
            cqxxDataZhEntity.setJfjfzbz(gxYyHtxx.getJfjfzbz());
        }
        //登记原因代码与名称
        cqxxDataZhEntity.setDjyydm(sqxx.getDjyy());
        cqxxDataZhEntity.setDjyymc(sqxx.getDjyyMc());

        //水电气等过户信息
        if (StringUtils.equals(Constants.register_dwdm, "320400")) {
            Map paramsMap = new HashMap(4);
            paramsMap.put("slbh", sqxx.getSlbh());
            List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramsMap);
            if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
                GxYySqxxGhxx gxYySqxxGhxx = sqxxGhxxList.get(0);
                RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh()) ? "0" : gxYySqxxGhxx.getSgh());
                ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh()) ? "0" : gxYySqxxGhxx.getDgh());
                ghxxDataEntity.setQi(gxYySqxxGhxx.getQgh());
                ghxxDataEntity.setGd(gxYySqxxGhxx.getGdgh());
                ghxxDataEntity.setWl(gxYySqxxGhxx.getWlgh());
                cqxxDataZhEntity.setGhxx(ghxxDataEntity);
            }
        }

        // This branch merges every row for the slbh. All six flags default to "0", and account
        // numbers and holder names default to "".
        if (!StringUtils.equals(Constants.register_dwdm, "320400")) {
            //水电气等过户信息,多条合并
            Map paramsMap = new HashMap(2);
            paramsMap.put("slbh", sqxx.getSlbh());
            logger.info("paramMap:{}",paramsMap);
            List<GxYySqxxGhxx> sqxxGhxxList = gxYySqxxGhxxService.querySqxxGhxxByMap(paramsMap);
            logger.info("sqxxGhxxList1:{}",JSON.toJSONString(sqxxGhxxList));
            if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
                logger.info("sqxxGhxxList2:{}",JSON.toJSONString(sqxxGhxxList));
                GxYySqxxGhxx gxYySqxxGhxx = this.mergeGhxx(sqxxGhxxList);
                logger.info("gxYySqxxGhxx:{}",JSON.toJSONString(gxYySqxxGhxx));
                RequestInitSqxxGhxxDataEntity ghxxDataEntity = new RequestInitSqxxGhxxDataEntity();
                ghxxDataEntity.setShui(StringUtils.isBlank(gxYySqxxGhxx.getSgh()) ? "0" : gxYySqxxGhxx.getSgh());
                ghxxDataEntity.setDian(StringUtils.isBlank(gxYySqxxGhxx.getDgh()) ? "0" : gxYySqxxGhxx.getDgh());
                ghxxDataEntity.setQi(StringUtils.isBlank(gxYySqxxGhxx.getQgh()) ? "0" : gxYySqxxGhxx.getQgh());
                ghxxDataEntity.setGd(StringUtils.isBlank(gxYySqxxGhxx.getGdgh()) ? "0" : gxYySqxxGhxx.getGdgh());
                ghxxDataEntity.setWl(StringUtils.isBlank(gxYySqxxGhxx.getWlgh()) ? "0" : gxYySqxxGhxx.getWlgh());
                ghxxDataEntity.setNq(StringUtils.isBlank(gxYySqxxGhxx.getNqgh()) ? "0" : gxYySqxxGhxx.getNqgh());


                ghxxDataEntity.setYskkh(StringUtils.isBlank(gxYySqxxGhxx.getSfhh()) ? "" : gxYySqxxGhxx.getSfhh());
                ghxxDataEntity.setYdkkh(StringUtils.isBlank(gxYySqxxGhxx.getDfhh()) ? "" : gxYySqxxGhxx.getDfhh());
                ghxxDataEntity.setYrqkh(StringUtils.isBlank(gxYySqxxGhxx.getQfhh()) ? "" : gxYySqxxGhxx.getQfhh());
                ghxxDataEntity.setYgdkh(StringUtils.isBlank(gxYySqxxGhxx.getGdhh()) ? "" : gxYySqxxGhxx.getGdhh());
                ghxxDataEntity.setYnqkh(StringUtils.isBlank(gxYySqxxGhxx.getNqhh()) ? "" : gxYySqxxGhxx.getNqhh());

                ghxxDataEntity.setYskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYskhzmc()) ? "" : gxYySqxxGhxx.getYskhzmc());
                ghxxDataEntity.setXskhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXskhzmc()) ? "" : gxYySqxxGhxx.getXskhzmc());
                ghxxDataEntity.setYdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYdkhzmc()) ? "" : gxYySqxxGhxx.getYdkhzmc());
                ghxxDataEntity.setXdkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXdkhzmc()) ? "" : gxYySqxxGhxx.getXdkhzmc());
                ghxxDataEntity.setYrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getYrqkhzmc()) ? "" : gxYySqxxGhxx.getYrqkhzmc());
                ghxxDataEntity.setXrqkhzmc(StringUtils.isBlank(gxYySqxxGhxx.getXrqkhzmc()) ? "" : gxYySqxxGhxx.getXrqkhzmc());
                ghxxDataEntity.setSffgyd(StringUtils.isBlank(gxYySqxxGhxx.getSffgyd()) ? "" : gxYySqxxGhxx.getSffgyd());


                logger.info("ghxxDataEntity:{}",JSON.toJSONString(ghxxDataEntity));
                cqxxDataZhEntity.setGhxx(ghxxDataEntity);
            }

        }

        //收费信息
        Map djxxMap = Maps.newHashMap();
        djxxMap.put("slbh", sqxx.getSlbh());
        djxxMap.put("sqid", sqxx.getSqid());
        List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(djxxMap);

        List<RequestInitSfxxDataEntity> sfxxList = new ArrayList<>();
        // Each registration row fetches its own fee items by its sfxxid. Fee order follows the
        // query results.
        if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
            for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                RequestInitSfxxDataEntity requestInitSfxxDataEntity = new RequestInitSfxxDataEntity();
                requestInitSfxxDataEntity.setQlrmc(wctJyDjxx.getQlrmc());
                requestInitSfxxDataEntity.setQlrlb(wctJyDjxx.getQlrlb());
                requestInitSfxxDataEntity.setHj(wctJyDjxx.getHj());

                Map jfxxHashMap = new HashMap();
                jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                List<RequestInitSfxxmxDataEntity> sfxxmxList = new ArrayList<>();
                for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                    RequestInitSfxxmxDataEntity requestInitSfxxmxDataEntity = new RequestInitSfxxmxDataEntity();
                    requestInitSfxxmxDataEntity.setSfxm(wctJyJfxx.getSfxmdm());
                    requestInitSfxxmxDataEntity.setSfxmmc(wctJyJfxx.getSfxmmc());
                    requestInitSfxxmxDataEntity.setBz(wctJyJfxx.getSfxmbz());
                    requestInitSfxxmxDataEntity.setSl(wctJyJfxx.getSl());
                    requestInitSfxxmxDataEntity.setDw(wctJyJfxx.getJedw());
                    requestInitSfxxmxDataEntity.setDwmc(wctJyJfxx.getJedwmc());
                    requestInitSfxxmxDataEntity.setYjje(wctJyJfxx.getYsje());
                    sfxxmxList.add(requestInitSfxxmxDataEntity);
                }
                requestInitSfxxDataEntity.setSfxmxx(sfxxmxList);
                sfxxList.add(requestInitSfxxDataEntity);
            }
        }
        // Sfxx is always set, and it is an empty list when no registration rows exist.
        cqxxDataZhEntity.setSfxx(sfxxList);
        cqxxDataZhEntity.setFj(sqxx.getFj());//附件


        //物流信息
        List<RequestInitWlxxDataEntity> wlxx = applyModelService.zhRequestInitWlxxDataEntity(sqxx.getSlbh(), sqxx.getSqid());
        logger.info("产权物流信息:" + JSON.toJSONString(wlxx));
        cqxxDataZhEntity.setWlxx(wlxx);
        List<GxYyTdxx> gxYyTdxxList = tdxxService.queryTdxxBySlbh(sqxx.getSlbh());
        logger.info("土地信息:" + JSON.toJSONString(gxYyTdxxList));
        if (CollectionUtils.isNotEmpty(gxYyTdxxList)) {
            // Only the first land row is used, and it overwrites the "" area placeholders set
            // earlier.
            GxYyTdxx gxYyTdxx = gxYyTdxxList.get(0);
            cqxxDataZhEntity.setTdsykssj(gxYyTdxx.getTdsyqssj()); //土地使用开始时间
            cqxxDataZhEntity.setTdsyjssj(gxYyTdxx.getTdsyjssj()); //土地使用结束时间
            cqxxDataZhEntity.setTdytdm(gxYyTdxx.getTdyt()); //土地用途
            cqxxDataZhEntity.setTdytmc(gxYyTdxx.getTdytmc()); //土地用途名称
            cqxxDataZhEntity.setTdqlxzdm(gxYyTdxx.getTdsyqlx());//土地权利性质
            cqxxDataZhEntity.setTdqlxzmc(gxYyTdxx.getTdsyqlxMc());//土地权利性质名称
            cqxxDataZhEntity.setZdmj(gxYyTdxx.getZdmj());//宗地面积
            cqxxDataZhEntity.setFttdmj(gxYyTdxx.getFttdmj());//分摊土地面积

        }
        GxYyFwXx fwxx = fwXxService.selectGxYyFwXxBySlbh(sqxx.getSlbh());
        logger.info("房屋信息" + JSON.toJSONString(fwxx));
        // Completion time is set only when the house record and its jgsj both exist.
        if (fwxx != null && fwxx.getJgsj() != null) {
            cqxxDataZhEntity.setJgsj(fwxx.getJgsj()); // 竣工时间
        }
        cqxxDataZhEntity.setDjsydm(sqxx.getDjsy()); //登记事由代码
        // This must stay after every setter so it covers the fields left unset by the skipped
        // branches above.
        BeanHelper.nullToEmpty(cqxxDataZhEntity);
        return cqxxDataZhEntity;
    }

    /**
     * 合并多条水电气等过户信息
     */
    private GxYySqxxGhxx mergeGhxx(List<GxYySqxxGhxx> sqxxGhxxList) {
        // An empty or null list returns a bare object with every field unset; the caller fills the
        // blank flags with "0".
        GxYySqxxGhxx gxYySqxxGhxx = new GxYySqxxGhxx();
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            // Rows are applied in list order and each row runs the flag step before the account
            // step. Flags are only ever raised to "1", never cleared, while account numbers and
            // holder names are overwritten, so the last row with a non-blank value wins. Example:
            // rows with sfhh "A" then "B" give sfhh "B" with that row's holder names, and sgh "1".
            sqxxGhxxList.forEach(ghxx -> {
                this.setSdqgdwl(gxYySqxxGhxx, ghxx);//设置水电气广电网络过户标识
                this.setSdqgdHh(gxYySqxxGhxx, ghxx);//设置水电气广电户号
            });
        }
        return gxYySqxxGhxx;
    }

    /**
     * 设置水电气广电户号及户主名称
     */
    private void setSdqgdHh(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // A non-blank account number also raises that service's flag to "1", even when the row's
        // own flag is not "1". The same row's hzmc and xhzmc become the old and new holder names
        // for whichever services it carries.
        if (!StringUtils.isBlank(ghxx.getSfhh())) {
            gxYySqxxGhxx.setSfhh(ghxx.getSfhh());
            gxYySqxxGhxx.setYskhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXskhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setSgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getDfhh())) {
            gxYySqxxGhxx.setDfhh(ghxx.getDfhh());
            gxYySqxxGhxx.setYdkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXdkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setDgh("1");
        }

        // Any non-blank sffgyd is copied here, not only "1". This runs after the flag step, so the
        // last row with a non-blank value decides the merged result.
        if (!StringUtils.isBlank(ghxx.getSffgyd())) {
            gxYySqxxGhxx.setSffgyd(ghxx.getSffgyd());
        }

        if (!StringUtils.isBlank(ghxx.getQfhh())) {
            gxYySqxxGhxx.setQfhh(ghxx.getQfhh());
            gxYySqxxGhxx.setYrqkhzmc(ghxx.getHzmc());
            gxYySqxxGhxx.setXrqkhzmc(ghxx.getXhzmc());
            gxYySqxxGhxx.setQgh("1");
        }

        // Cable and natural gas keep no holder names. Wlgh has no account number, so it can only
        // be raised through its flag.
        if (!StringUtils.isBlank(ghxx.getGdhh())) {
            gxYySqxxGhxx.setGdhh(ghxx.getGdhh());
            gxYySqxxGhxx.setGdgh("1");
        }

        if (!StringUtils.isBlank(ghxx.getNqhh())) {
            gxYySqxxGhxx.setNqhh(ghxx.getNqhh());
            gxYySqxxGhxx.setNqgh("1");
        }
    }

    /**
     * 设置水电气广电网络过户标识
     */
    private void setSdqgdwl(GxYySqxxGhxx gxYySqxxGhxx, GxYySqxxGhxx ghxx) {
        // Only the value "1" is copied, so any other value in a later row never lowers a flag
        // already raised by an earlier row.
        if ("1".equals(ghxx.getSgh())) {
            gxYySqxxGhxx.setSgh(ghxx.getSgh());
        }
        if ("1".equals(ghxx.getDgh())) {
            gxYySqxxGhxx.setDgh(ghxx.getDgh());
        }
        if ("1".equals(ghxx.getQgh())) {
            gxYySqxxGhxx.setQgh(ghxx.getQgh());
        }
        if ("1".equals(ghxx.getGdgh())) {
            gxYySqxxGhxx.setGdgh(ghxx.getGdgh());
        }
        if ("1".equals(ghxx.getWlgh())) {
            gxYySqxxGhxx.setWlgh(ghxx.getWlgh());
        }
        if ("1".equals(ghxx.getNqgh())) {
            gxYySqxxGhxx.setNqgh(ghxx.getNqgh());
        }
        if ("1".equals(ghxx.getSffgyd())) {
            gxYySqxxGhxx.setSffgyd(ghxx.getSffgyd());
        }
    }

}
