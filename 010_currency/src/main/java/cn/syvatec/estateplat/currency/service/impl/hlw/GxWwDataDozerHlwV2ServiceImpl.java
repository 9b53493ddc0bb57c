/*
 * Converts the JSON payload under "data" (parsed as HlwData: units, each with cqxx, dyxx and cfxx
 * items) into share-exchange entities: a project, application rows, parties, network info,
 * attachment records and tax info. Each method parses "data" again on its own. getGxWwSqxm writes
 * a generated xmid back into "data", and getGxWwSqxx writes a generated sqxxid into each cqxx,
 * dyxx and cfxx. getGxWwSqxxFjxx reads those ids from "data", so the ids are only there if the
 * earlier two methods ran on the same JSONObject first. Field mapping goes through the Dozer
 * mapper, after each source model is round-tripped through fastjson into a JSONObject.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Bdcdyxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Cfxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Cqxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Dyxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Fjxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.HlwData;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Qlrxx;
import cn.syvatec.estateplat.currency.core.model.hlw.initv2.Swxx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Extends the plain hlw implementation and reuses its two-argument getGxWwSwxx to convert tax data
 * for each cqxx item; getIntetfacaCode reports this variant under its own code.
 */
@Service
public class GxWwDataDozerHlwV2ServiceImpl extends GxWwDataDozerHlwServiceImpl implements GxWwDataDozerService {

    /**
     * The mapper is always given fastjson JSONObject maps rather than the model objects, so its
     * field rules are matched against the JSON keys of the serialized models.
     */
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;

    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;
    @Autowired
    private WwxxService wwxxService;
    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;
    @Autowired
    private GxWwSqxxWlxxService gxWwSqxxWlxxService;

    /**
     * With no "data" key this returns an empty GxWwSqxm with no xmid and leaves the json
     * untouched; otherwise it also rewrites "data" as a side effect.
     */
    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject json) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        if (json.containsKey("data")) {
            HlwData hlwData = JSON.parseObject(json.get("data").toString(), HlwData.class);
            // HlwData is serialized and parsed back into a JSONObject so the mapper works on a map
            // of JSON keys.
            dozerMapper.map(com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(hlwData)), gxWwSqxm);//映射数据
            // A new id is generated on every call, so calling this twice replaces the xmid written
            // back into "data" at the end.
            gxWwSqxm.setXmid(UUIDGenerator.generate18());
            gxWwSqxm.setGxsj(new Date());
            gxWwSqxm.setSqsj(new Date());
            // dwdm is overwritten unit by unit until wszt is non-blank, which may already be true
            // from the mapping above. Example: unit A has no cqxx and unit B's first cqxx has swzt
            // "3"; dwdm ends as B's and wszt as "1". If no unit sets wszt, dwdm is the last
            // unit's.
            if (CollectionUtils.isNotEmpty(hlwData.getBdcdyxx())) {
                for (Bdcdyxx bdcdyxx : hlwData.getBdcdyxx()) {
                    gxWwSqxm.setDwdm(bdcdyxx.getDwdm());
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                        for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                            // 只看首个产权：完税状态为"0"或"3"时存1，否则存0
                            if (StringUtils.equals(cqxx.getSwzt(), "0") || StringUtils.equals(cqxx.getSwzt(), "3")) {
                                gxWwSqxm.setWszt("1");
                            } else {
                                gxWwSqxm.setWszt("0");
                            }
                            // Only the first cqxx of a unit decides wszt; the rest are not read.
                            break;
                        }
                    }
                    if (StringUtils.isNotBlank(gxWwSqxm.getWszt())) {
                        break;
                    }
                }
            }
            // "data" is replaced with the re-serialized HlwData carrying the xmid, so keys that
            // HlwData does not model are not carried over.
            hlwData.setXmid(gxWwSqxm.getXmid());
            json.put("data", JSON.parseObject(JSON.toJSONString(hlwData)));
        }
        return gxWwSqxm;
    }

    /**
     * Emits one row per cqxx, dyxx and cfxx item across all units. Example: a unit with 2 cqxx, 1
     * dyxx and no cfxx yields 3 rows, each starting from that unit's mapped fields.
     */
    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject json) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<>();
        if (json.containsKey("data")) {
            HlwData hlwData = JSON.parseObject(json.get("data").toString(), HlwData.class);
            if (CollectionUtils.isNotEmpty(hlwData.getBdcdyxx())) {
                List<Bdcdyxx> bdcdyxxList = hlwData.getBdcdyxx();
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (Bdcdyxx bdcdyxx : bdcdyxxList) {
                        // Reset for each unit, so dyxx and cfxx rows only ever take contract
                        // number and price from the same unit's cqxx; a unit with no cqxx gives
                        // them "" and 0.0.
                        String htbh = "";
                        Double jyjg = 0.0;
                        GxWwSqxx gxWwSqxx = new GxWwSqxx();
                        // Holds the unit-level fields only; it is never added to the result itself
                        // and serves as the template for each item row.
                        dozerMapper.map(JSON.parseObject(JSON.toJSONString(bdcdyxx)), gxWwSqxx); //映射数据
                        //权利信息
                        if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                            for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                                GxWwSqxx gxWwSqxxcqxx = new GxWwSqxx();
                                // Each row starts as a copy of the unit template, and the item
                                // mapping on the next lines then overrides any field it also sets.
                                BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxcqxx);
                                gxWwSqxxcqxx.setSqxxid(UUIDGenerator.generate18());
                                dozerMapper.map(JSON.parseObject(JSON.toJSONString(cqxx)), gxWwSqxxcqxx); //映射数据
                                //把xmid赋值到权利
                                if (StringUtils.isNotBlank(hlwData.getXmid())) {
                                    gxWwSqxxcqxx.setXmid(hlwData.getXmid());
                                }
                                // Overwritten on every cqxx, so with several cqxx the last one's
                                // jyjg and htbh are what the unit's dyxx and cfxx rows receive.
                                jyjg = gxWwSqxxcqxx.getJyjg();
                                htbh = gxWwSqxxcqxx.getHtbh();
                                // The id is stored on the parsed item so the write-back below puts
                                // it into "data", where getGxWwSqxxFjxx later reads it.
                                cqxx.setSqxxid(gxWwSqxxcqxx.getSqxxid());
                                gxWwSqxxList.add(gxWwSqxxcqxx);
                            }
                        }
                        //抵押信息
                        if (CollectionUtils.isNotEmpty(bdcdyxx.getDyxx())) {
                            for (Dyxx dyxx : bdcdyxx.getDyxx()) {
                                GxWwSqxx gxWwSqxxdyxx = new GxWwSqxx();
                                BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxdyxx);
                                gxWwSqxxdyxx.setSqxxid(UUIDGenerator.generate18());
                                dozerMapper.map(JSON.parseObject(JSON.toJSONString(dyxx)), gxWwSqxxdyxx); //映射数据
                                //把xmid赋值到抵押数据
                                if (StringUtils.isNotBlank(hlwData.getXmid())) {
                                    gxWwSqxxdyxx.setXmid(hlwData.getXmid());
                                }
                                // Mortgage rows take the contract number and price from the unit's
                                // cqxx, not from the dyxx mapping.
                                gxWwSqxxdyxx.setHtbh(htbh);
                                gxWwSqxxdyxx.setJyjg(jyjg);
                                dyxx.setSqxxid(gxWwSqxxdyxx.getSqxxid());
                                gxWwSqxxList.add(gxWwSqxxdyxx);
                            }
                        }
                        //查封信息
                        if (CollectionUtils.isNotEmpty(bdcdyxx.getCfxx())) {
                            for (Cfxx cfxx : bdcdyxx.getCfxx()) {
                                GxWwSqxx gxWwSqxxCfxx = new GxWwSqxx();
                                BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxCfxx);
                                gxWwSqxxCfxx.setSqxxid(UUIDGenerator.generate18());
                                dozerMapper.map(JSON.parseObject(JSON.toJSONString(cfxx)), gxWwSqxxCfxx); //映射数据
                                //把xmid赋值到查封数据
                                if (StringUtils.isNotBlank(hlwData.getXmid())) {
                                    gxWwSqxxCfxx.setXmid(hlwData.getXmid());
                                }
                                gxWwSqxxCfxx.setHtbh(htbh);
                                gxWwSqxxCfxx.setJyjg(jyjg);
                                // Stored so the sealed-up item in "data" carries its row id, as
                                // for cqxx and dyxx.
                                cfxx.setSqxxid(gxWwSqxxCfxx.getSqxxid());
                                gxWwSqxxList.add(gxWwSqxxCfxx);
                            }
                        }
                    }
                }
            }
            // Rewrites "data" with the sqxxid values; this happens whenever "data" exists, even
            // when there are no units.
            json.put("data", JSON.parseObject(JSON.toJSONString(hlwData)));
        }
        return gxWwSqxxList;
    }

    /**
     * Gathers parties from cqxx and dyxx items only; cfxx items are not read, and the json is
     * never modified here.
     */
    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonMain) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = Lists.newArrayList();
        if (jsonMain.containsKey("data")) {
            HlwData hlwData = JSON.parseObject(jsonMain.get("data").toString(), HlwData.class);
            if (CollectionUtils.isNotEmpty(hlwData.getBdcdyxx())) {
                for (Bdcdyxx bdcdyxx : hlwData.getBdcdyxx()) {
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                        for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                            //当前所有权利人信息实体
                            if (CollectionUtils.isNotEmpty(cqxx.getQlrxx())) {
                                List<Qlrxx> qlrxxList = cqxx.getQlrxx();
                                // Each party list is passed together with its parent item as
                                // JSONObjects, letting the service combine party fields with the
                                // item's fields.
                                List<GxWwSqxxQlr> gxWwSqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlr(JSONObject.parseArray(JSON.toJSONString(qlrxxList), JSONObject.class), JSONObject.parseObject(JSON.toJSONString(cqxx)));
                                // Empty or null service results are skipped.
                                if (CollectionUtils.isNotEmpty(gxWwSqxxQlrs)) {
                                    gxWwSqxxQlrList.addAll(gxWwSqxxQlrs);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getDyxx())) {
                        for (Dyxx dyxx : bdcdyxx.getDyxx()) {
                            //当前所有权利人信息实体
                            if (CollectionUtils.isNotEmpty(dyxx.getQlrxx())) {
                                List<Qlrxx> qlrxxList = dyxx.getQlrxx();
                                List<GxWwSqxxQlr> gxWwSqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlr(JSONObject.parseArray(JSON.toJSONString(qlrxxList), JSONObject.class), JSONObject.parseObject(JSON.toJSONString(dyxx)));
                                if (CollectionUtils.isNotEmpty(gxWwSqxxQlrs)) {
                                    gxWwSqxxQlrList.addAll(gxWwSqxxQlrs);
                                }
                            }
                        }
                    }
                }
            }
        }
        return gxWwSqxxQlrList;
    }

    /**
     * Same traversal as the party method: network entries from cqxx and dyxx items, with cfxx
     * skipped and the json left unchanged.
     */
    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonMain) {
        List<GxWwSqxxWlxx> gxWwSqxxWlxxList = Lists.newArrayList();
        if (jsonMain.containsKey("data")) {
            HlwData hlwData = JSON.parseObject(jsonMain.get("data").toString(), HlwData.class);
            if (CollectionUtils.isNotEmpty(hlwData.getBdcdyxx())) {
                for (Bdcdyxx bdcdyxx : hlwData.getBdcdyxx()) {
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                        for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                            //当前所有网络信息实体
                            if (CollectionUtils.isNotEmpty(cqxx.getWlxx())) {
                                List<GxWwSqxxWlxx> gxWwSqxxWlxxes = cqxx.getWlxx();
                                // The entries are re-serialized into JSONObjects, together with
                                // the parent item, before the service call.
                                List<GxWwSqxxWlxx> gxWwSqxxWlxxes1 = gxWwSqxxWlxxService.getGxWwSqxxWlxx(JSONObject.parseArray(JSON.toJSONString(gxWwSqxxWlxxes), JSONObject.class), JSONObject.parseObject(JSON.toJSONString(cqxx)));
                                if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxes1)) {
                                    gxWwSqxxWlxxList.addAll(gxWwSqxxWlxxes1);
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getDyxx())) {
                        for (Dyxx dyxx : bdcdyxx.getDyxx()) {
                            //当前所有网络信息实体
                            if (CollectionUtils.isNotEmpty(dyxx.getWlxx())) {
                                List<GxWwSqxxWlxx> gxWwSqxxWlxxes = dyxx.getWlxx();
                                List<GxWwSqxxWlxx> gxWwSqxxWlxxes1 = gxWwSqxxWlxxService.getGxWwSqxxWlxx(JSONObject.parseArray(JSON.toJSONString(gxWwSqxxWlxxes), JSONObject.class), JSONObject.parseObject(JSON.toJSONString(dyxx)));
                                if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxes1)) {
                                    gxWwSqxxWlxxList.addAll(gxWwSqxxWlxxes1);
                                }
                            }
                        }
                    }
                }
            }
        }
        return gxWwSqxxWlxxList;
    }

    /**
     * Returns null on every path; the effect of this method is the getGxWwSqxxClxx call made for
     * each cqxx and dyxx item that has attachments.
     */
    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject json) {
        if (json.containsKey("data")) {
            List<Fjxx> fjxxList = null;
            HlwData hlwData = JSON.parseObject(json.get("data").toString(), HlwData.class);
            List<Bdcdyxx> bdcdyxxList = hlwData.getBdcdyxx();
            if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                // The process type is looked up once by ywh and shared by every item; the lookup
                // only happens when there is at least one unit.
                String lclx = wwxxService.getLclx(hlwData.getYwh());
                for (Bdcdyxx bdcdyxx : bdcdyxxList) {
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                        for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                            if (CollectionUtils.isNotEmpty(cqxx.getFjxx())) {
                                fjxxList = cqxx.getFjxx();
                                // sqxxid comes from "data" as rewritten by getGxWwSqxx; xmid
                                // prefers the top-level value and falls back to the item's own
                                // when the top-level one is blank.
                                gxWwSqxxFjxxService.getGxWwSqxxClxx(fjxxList, lclx, cqxx.getSqxxid(),
                                        StringUtils.isNotBlank(hlwData.getXmid()) ? hlwData.getXmid() : cqxx.getXmid());
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getDyxx())) {
                        for (Dyxx dyxx : bdcdyxx.getDyxx()) {
                            if (CollectionUtils.isNotEmpty(dyxx.getFjxx())) {
                                fjxxList = dyxx.getFjxx();
                                // Same call for mortgage items; cfxx attachments are not handled.
                                gxWwSqxxFjxxService.getGxWwSqxxClxx(fjxxList, lclx, dyxx.getSqxxid(),
                                        StringUtils.isNotBlank(hlwData.getXmid()) ? hlwData.getXmid() : dyxx.getXmid());
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Tax data is read only from cqxx items; dyxx and cfxx are not read.
     */
    @Override
    public GxWwSw getGxWwSwxx(JSONObject json) {
        GxWwSw gxWwSwReturn = new GxWwSw();
        List<GxWwSwxx> gxWwSwxxList = new ArrayList<>();
        List<GxWwSwmx> gxWwSwmxList = new ArrayList<>();
        if (json.containsKey("data")) {
            HlwData hlwData = JSON.parseObject(json.get("data").toString(), HlwData.class);
            if (CollectionUtils.isNotEmpty(hlwData.getBdcdyxx())) {
                for (Bdcdyxx bdcdyxx : hlwData.getBdcdyxx()) {
                    //权利信息
                    if (CollectionUtils.isNotEmpty(bdcdyxx.getCqxx())) {
                        for (Cqxx cqxx : bdcdyxx.getCqxx()) {
                            //当前所有税务信息实体
                            if (CollectionUtils.isNotEmpty(cqxx.getSwxx())) {
                                List<Swxx> swxxList = cqxx.getSwxx();
                                // Delegates each item's tax list to the superclass converter and
                                // merges its two result lists into the accumulators.
                                GxWwSw gxWwSw = super.getGxWwSwxx(JSONObject.parseArray(JSON.toJSONString(swxxList), JSONObject.class), JSONObject.parseObject(JSON.toJSONString(cqxx)));
                                // A null result or empty list from the superclass is skipped.
                                if (gxWwSw != null && CollectionUtils.isNotEmpty(gxWwSw.getGxWwSwxxList())) {
                                    gxWwSwxxList.addAll(gxWwSw.getGxWwSwxxList());
                                }
                                if (gxWwSw != null && CollectionUtils.isNotEmpty(gxWwSw.getGxWwSwmxList())) {
                                    gxWwSwmxList.addAll(gxWwSw.getGxWwSwmxList());
                                }
                            }
                        }
                    }
                }
            }
        }
        // The lists are set only when non-empty, so with no tax data the returned GxWwSw keeps its
        // default list values instead of getting empty lists.
        if (CollectionUtils.isNotEmpty(gxWwSwxxList)) {
            gxWwSwReturn.setGxWwSwxxList(gxWwSwxxList);
        }
        if (CollectionUtils.isNotEmpty(gxWwSwmxList)) {
            gxWwSwReturn.setGxWwSwmxList(gxWwSwmxList);
        }
        return gxWwSwReturn;
    }

    /**
     * Identifies this implementation by the code "hlw_v2".
     */
    @Override
    public String getIntetfacaCode() {
        return "hlw_v2";
    }
}
