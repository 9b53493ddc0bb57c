/*
 * Converts an incoming application into the shared GxWwSqxm, GxWwSqxx, GxWwSqxxQlr, GxWwSqxxWlxx,
 * GxWwSqxxClxx, GxWwSqxxFjxx and tax models, taking it either from a JSON request whose content
 * sits under "data" or from YhWwSqxm and YhZxWwSqxm objects. The JSON methods walk the "bdcdyxx"
 * list, where a unit may hold "cqxx", "dyxx" and "cfxx" nodes, map them with the dozerHlwMapper
 * and write generated keys back into the same JSON so that later calls can link their records.
 * That makes call order matter: getGxWwSqxm stores "xmid" in the data node, getGxWwSqxx reads it
 * and stores "sqxxid" in each node, the qlr, wlxx and tax methods then pass or read those nodes,
 * and getGxWwSqxxClxx rewrites "fjxx" with a "clid" before getGxWwSqxxFjxx reads it. The Yh
 * methods flatten the request objects into maps by reflection, merge parent and child maps, map
 * them with dozerYhCxMapper, and fill a missing bdcdyh from a ygdjzmh through a chain of lookup
 * services.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqBdcdy;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqDyaq;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqDyr;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwsqJkr;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxWlxxService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps no per-request fields; all working state lives in locals and in the caller's request JSON,
 * which several methods change in place, so a caller that reuses one JSON object across these
 * methods sees the keys earlier calls added.
 */
@Service
public class GxWwDataDozerHlwServiceImpl implements GxWwDataDozerService {

    /**
     * Mapper for every JSON conversion here, tax records included; its field rules are configured
     * outside this class and decide which JSON keys reach which properties, so a key missing from
     * that configuration is silently ignored.
     */
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerMapper;

    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;

    @Autowired
    private GxWwSqxxWlxxService gxWwSqxxWlxxService;

    @Autowired
    private WwxxService wwxxService;

    @Autowired
    private GxWwSqxmService gxWwSqxmServer;

    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    /**
     * Mapper for the YhWwSqxm and YhZxWwSqxm paths, where the source is the request object itself
     * or a reflection-built map of its declared fields rather than JSON.
     */
    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerYhMapper;

    /**
     * gdYgService and the next four injected services, up to and including bdcYgService, are read
     * only by getBdcdyxxByYgdjzmh.
     */
    @Autowired
    private GdYgService gdYgService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyhRelService gdDyhRelService;
    @Autowired
    private DjsjFwService djsjFwService;

    @Autowired
    private BdcYgService bdcYgService;

    /**
     * Builds the project record from the data node. With no "data" key it returns an empty
     * GxWwSqxm with no xmid and writes nothing back, which leaves getGxWwSqxx without an xmid to
     * stamp.
     */
    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject jsonObject) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            // Mapping runs first, so the generated xmid and the two current timestamps set next
            // replace whatever the mapper wrote into those properties.
            dozerMapper.map(dataObj, gxWwSqxm);
            gxWwSqxm.setXmid(UUIDGenerator.generate18());
            gxWwSqxm.setGxsj(new Date());
            gxWwSqxm.setSqsj(new Date());

            // wszt is taken from the first unit whose cqxx has a non-blank swzt: "0" or "3" give
            // wszt "1", any other value gives "0", and units without cqxx or swzt are passed over.
            // With no such unit wszt keeps the mapped value.
            if (dataObj.containsKey("bdcdyxx")) {
                List<JSONObject> bdcdyxxList = (List<JSONObject>) dataObj.get("bdcdyxx");
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (JSONObject bdcdyxx : bdcdyxxList) {
                        // dwdm is overwritten on every pass, so it ends up from the unit where the
                        // loop stopped. Example: three units where only the second has swzt "3"
                        // give the second unit's dwdm and wszt "1"; if none has swzt, the third
                        // unit's dwdm is kept.
                        gxWwSqxm.setDwdm(CommonUtil.formatEmptyValue(bdcdyxx.get("dwdm")));
                        if (bdcdyxx.containsKey("cqxx")) {
                            JSONObject cqxx = (JSONObject) bdcdyxx.get("cqxx");
                            if (cqxx.containsKey("swzt") && StringUtils.isNotBlank(cqxx.getString("swzt"))) {
                                if (StringUtils.equals(cqxx.getString("swzt"), "0") || StringUtils.equals(cqxx.getString("swzt"), "3")) {
                                    gxWwSqxm.setWszt("1");
                                } else {
                                    gxWwSqxm.setWszt("0");
                                }
                                // Stops at the first decided swzt, which also freezes dwdm at that
                                // unit.
                                break;
                            }
                        }
                    }
                }
            }
            // Writes the new xmid back into the request data, where getGxWwSqxx picks it up for
            // every record it builds; calling getGxWwSqxx before this leaves their xmid unset by
            // that step.
            dataObj.put("xmid", gxWwSqxm.getXmid());
        }
        return gxWwSqxm;
    }

    /**
     * Produces up to three records per unit, one per present "cqxx", "dyxx" or "cfxx" node, in
     * that order, all sharing the unit-level properties mapped from the unit itself. Each record
     * gets its own sqxxid, which is also written into its node for the methods that run later on
     * the same JSON.
     */
    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject) {
        String htbh = "";
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("bdcdyxx")) {
                List<JSONObject> bdcdyxxList = (List<JSONObject>) dataObj.get("bdcdyxx");
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (int i = 0; i < bdcdyxxList.size(); i++) {
                        // Both carried values are reset per unit so that nothing from the previous
                        // unit's cqxx leaks into this unit's dyxx or cfxx.
                        Double jyjg = new Double(0);
                        htbh = "";
                        GxWwSqxx gxWwSqxx = new GxWwSqxx();
                        JSONObject bdcdyxx = bdcdyxxList.get(i);
                        // Unit-level mapping goes into a template record that is never returned
                        // itself; it is copied into each node's record below.
                        dozerMapper.map(bdcdyxx, gxWwSqxx);

                        if (bdcdyxx.containsKey("cqxx")) {
                            GxWwSqxx gxWwSqxxcqxx = new GxWwSqxx();
                            // Spring's copyProperties copies the template's readable properties by
                            // reference into the new record before the node's own mapping is
                            // applied on top.
                            BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxcqxx);
                            gxWwSqxxcqxx.setSqxxid(UUIDGenerator.generate18());
                            if (dataObj.containsKey("sqdjlx")) {
                                // sqlx comes from the request-wide "sqdjlx" and is set before the
                                // node is mapped, so a value the mapper writes to the same
                                // property from cqxx takes precedence.
                                gxWwSqxxcqxx.setSqlx(dataObj.get("sqdjlx").toString());
                            }
                            JSONObject cqxx = (JSONObject) bdcdyxx.get("cqxx");
                            dozerMapper.map(cqxx, gxWwSqxxcqxx);
                            // Set after mapping so the project id written by getGxWwSqxm wins over
                            // any xmid the node mapping produced.
                            if (dataObj.containsKey("xmid")) {
                                gxWwSqxxcqxx.setXmid(dataObj.get("xmid").toString());
                            }

                            // A non-blank "xmid" inside the node itself is kept separately as
                            // zsxmid, distinct from the project xmid set just above.
                            if (cqxx.containsKey("xmid") && StringUtils.isNotBlank((CharSequence) cqxx.get("xmid"))) {
                                gxWwSqxxcqxx.setZsxmid(String.valueOf(cqxx.get("xmid")));
                            }
                            // htbh and jyjg are taken from the cqxx record and carried into the
                            // dyxx and cfxx records of the same bdcdyxx. Both are reset for each
                            // element, so an element without cqxx carries no htbh.
                            htbh = gxWwSqxxcqxx.getHtbh();
                            // Writes the record's sqxxid into the cqxx node; getGxWwSqxxQlr,
                            // getGxWwSqxxWlxx and getGxWwSwxx later receive or read this node, so
                            // this method has to run before them.
                            cqxx.put("sqxxid", gxWwSqxxcqxx.getSqxxid());
                            jyjg = gxWwSqxxcqxx.getJyjg();
                            if (cqxx.containsKey("wlxx")) {
                                List<JSONObject> wlxxList = (List<JSONObject>) cqxx.get("wlxx");
                                if (CollectionUtils.isNotEmpty(wlxxList)) {
                                    JSONObject wlxx = wlxxList.get(0);
                                    // Only the first wlxx entry is merged into the record, and
                                    // because it is mapped last its mapped properties overwrite
                                    // those from the unit and the cqxx node.
                                    dozerMapper.map(wlxx, gxWwSqxxcqxx);
                                }
                            }
                            gxWwSqxxList.add(gxWwSqxxcqxx);
                        }
                        // Same construction as the cqxx record, with two values inherited from
                        // this unit's cqxx record when one was built.
                        if (bdcdyxx.containsKey("dyxx")) {
                            GxWwSqxx gxWwSqxxdyxx = new GxWwSqxx();
                            BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxdyxx);
                            gxWwSqxxdyxx.setSqxxid(UUIDGenerator.generate18());
                            if (dataObj.containsKey("sqdjlx")) {
                                gxWwSqxxdyxx.setSqlx(dataObj.get("sqdjlx").toString());
                            }
                            JSONObject dyxx = (JSONObject) bdcdyxx.get("dyxx");
                            dozerMapper.map(dyxx, gxWwSqxxdyxx);
                            if (dataObj.containsKey("xmid")) {
                                gxWwSqxxdyxx.setXmid(dataObj.get("xmid").toString());
                            }
                            if (dyxx.containsKey("xmid") && StringUtils.isNotBlank((CharSequence) dyxx.get("xmid"))) {
                                gxWwSqxxdyxx.setZsxmid(String.valueOf(dyxx.get("xmid")));
                            }
                            // Set after mapping, so it replaces any htbh mapped from dyxx, with
                            // the cqxx value or with "" when this unit has no cqxx.
                            gxWwSqxxdyxx.setHtbh(htbh);
                            dyxx.put("sqxxid", gxWwSqxxdyxx.getSqxxid());
                            // The cqxx price replaces the dyxx one only when it is non-null and
                            // non-zero. Example: cqxx jyjg 850000.0 makes the dyxx record carry
                            // 850000.0; a cqxx jyjg of 0.0, or no cqxx at all, leaves whatever
                            // dyxx mapped itself.
                            if (jyjg != null && jyjg != 0.0) {
                                gxWwSqxxdyxx.setJyjg(jyjg);
                            }

                            if (dyxx.containsKey("wlxx")) {
                                List<JSONObject> wlxxList = (List<JSONObject>) dyxx.get("wlxx");
                                if (CollectionUtils.isNotEmpty(wlxxList)) {
                                    JSONObject wlxx = wlxxList.get(0);
                                    dozerMapper.map(wlxx, gxWwSqxxdyxx);
                                }
                            }
                            gxWwSqxxList.add(gxWwSqxxdyxx);
                        }
                        // cfxx records follow the same rules as dyxx, including the inherited htbh
                        // and jyjg.
                        if (bdcdyxx.containsKey("cfxx")) {
                            GxWwSqxx gxWwSqxxCfxx = new GxWwSqxx();
                            BeanUtils.copyProperties(gxWwSqxx, gxWwSqxxCfxx);
                            gxWwSqxxCfxx.setSqxxid(UUIDGenerator.generate18());
                            if (dataObj.containsKey("sqdjlx")) {
                                gxWwSqxxCfxx.setSqlx(dataObj.get("sqdjlx").toString());
                            }
                            JSONObject cfxx = (JSONObject) bdcdyxx.get("cfxx");
                            dozerMapper.map(cfxx, gxWwSqxxCfxx);
                            if (dataObj.containsKey("xmid")) {
                                gxWwSqxxCfxx.setXmid(dataObj.get("xmid").toString());
                            }
                            if (cfxx.containsKey("xmid") && StringUtils.isNotBlank((CharSequence) cfxx.get("xmid"))) {
                                gxWwSqxxCfxx.setZsxmid(String.valueOf(cfxx.get("xmid")));
                            }
                            gxWwSqxxCfxx.setHtbh(htbh);
                            cfxx.put("sqxxid", gxWwSqxxCfxx.getSqxxid());
                            if (jyjg != null && jyjg != 0.0) {
                                gxWwSqxxCfxx.setJyjg(jyjg);
                            }

                            if (cfxx.containsKey("wlxx")) {
                                List<JSONObject> wlxxList = (List<JSONObject>) cfxx.get("wlxx");
                                if (CollectionUtils.isNotEmpty(wlxxList)) {
                                    JSONObject wlxx = wlxxList.get(0);
                                    dozerMapper.map(wlxx, gxWwSqxxCfxx);
                                }
                            }
                            gxWwSqxxList.add(gxWwSqxxCfxx);
                        }
                    }
                }
            }
        }

        return gxWwSqxxList;
    }

    /**
     * Collects qlr records from the "qlrxx" lists of cqxx and dyxx nodes; cfxx nodes are not read
     * here. Each node is handed over whole, so it carries the "sqxxid" written by getGxWwSqxx when
     * that ran first.
     */
    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("bdcdyxx")) {
                List<JSONObject> bdcdyxxList = (List<JSONObject>) dataObj.get("bdcdyxx");
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (int i = 0; i < bdcdyxxList.size(); i++) {
                        JSONObject bdcdyxx = bdcdyxxList.get(i);
                        if (bdcdyxx.containsKey("cqxx")) {
                            JSONObject cqxx = (JSONObject) bdcdyxx.get("cqxx");
                            if (cqxx.containsKey("qlrxx")) {
                                List<JSONObject> qlrxxList = (List<JSONObject>) cqxx.get("qlrxx");
                                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                                    // Conversion of the list itself is done by GxWwSqxxQlrService;
                                    // an empty or null result is skipped rather than added.
                                    List<GxWwSqxxQlr> gxWwSqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlr(qlrxxList, cqxx);
                                    if (CollectionUtils.isNotEmpty(gxWwSqxxQlrs))
                                        gxWwSqxxQlrList.addAll(gxWwSqxxQlrs);
                                }
                            }

                        }
                        if (bdcdyxx.containsKey("dyxx")) {
                            JSONObject dyxx = (JSONObject) bdcdyxx.get("dyxx");
                            if (dyxx.containsKey("qlrxx")) {
                                List<JSONObject> qlrxxList = (List<JSONObject>) dyxx.get("qlrxx");
                                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                                    List<GxWwSqxxQlr> gxWwSqxxQlrs = gxWwSqxxQlrService.getGxWwSqxxQlr(qlrxxList, dyxx);
                                    if (CollectionUtils.isNotEmpty(gxWwSqxxQlrs))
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
     * Same traversal as getGxWwSqxxQlr, but over the "wlxx" lists of cqxx and dyxx nodes, with
     * each list converted by GxWwSqxxWlxxService together with its node.
     */
    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonObject) {
        List<GxWwSqxxWlxx> gxWwSqxxWlxxList = Lists.newArrayList();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("bdcdyxx")) {
                List<JSONObject> bdcdyxxList = (List<JSONObject>) dataObj.get("bdcdyxx");
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (int i = 0; i < bdcdyxxList.size(); i++) {
                        JSONObject bdcdyxx = bdcdyxxList.get(i);
                        if (bdcdyxx.containsKey("cqxx")) {
                            JSONObject cqxx = (JSONObject) bdcdyxx.get("cqxx");
                            if (cqxx.containsKey("wlxx")) {
                                List<JSONObject> wlxxList = (List<JSONObject>) cqxx.get("wlxx");
                                if (CollectionUtils.isNotEmpty(wlxxList)) {
                                    List<GxWwSqxxWlxx> gxWwSqxxWlxxes = gxWwSqxxWlxxService.getGxWwSqxxWlxx(wlxxList, cqxx);
                                    if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxes))
                                        gxWwSqxxWlxxList.addAll(gxWwSqxxWlxxes);
                                }
                            }

                        }
                        if (bdcdyxx.containsKey("dyxx")) {
                            JSONObject dyxx = (JSONObject) bdcdyxx.get("dyxx");
                            if (dyxx.containsKey("wlxx")) {
                                List<JSONObject> wlxxList = (List<JSONObject>) dyxx.get("wlxx");
                                if (CollectionUtils.isNotEmpty(wlxxList)) {
                                    List<GxWwSqxxWlxx> gxWwSqxxWlxxes = gxWwSqxxWlxxService.getGxWwSqxxWlxx(wlxxList, dyxx);
                                    if (CollectionUtils.isNotEmpty(gxWwSqxxWlxxes))
                                        gxWwSqxxWlxxList.addAll(gxWwSqxxWlxxes);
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
     * Builds one material record per distinct "clmc" among the attachments, then replaces the
     * request's "fjxx" list with the grouped attachments, each stamped with its group's clid, for
     * getGxWwSqxxFjxx to read afterwards. Nothing is produced unless "proid" is present and
     * non-blank and "fjxx" is non-empty.
     */
    @Override
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList<>();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("proid") && StringUtils.isNotBlank(dataObj.get("proid").toString())) {
                if (dataObj.containsKey("fjxx")) {
                    List<JSONObject> fjxxList = (List<JSONObject>) dataObj.get("fjxx");
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        // lclx, looked up once by proid, decides below how the xmid and sqxxid of
                        // every material are found.
                        String lclx = wwxxService.getLclx(dataObj.get("proid").toString());
                        // Groups attachments by clmc; attachments without a "clmc" key belong to
                        // no group and are left out of the rebuilt "fjxx" list.
                        Map<String, List<JSONObject>> clMap = fzCl(fjxxList);

                        List<JSONObject> fjxxNewList = new ArrayList<>();

                        // HashMap iteration order is not defined, so the order of the material
                        // records and of the rebuilt "fjxx" list need not follow the request
                        // order.
                        if (MapUtils.isNotEmpty(clMap)) {
                            for (String key : clMap.keySet()) {
                                GxWwSqxxClxx gxWwSqxxClxx = new GxWwSqxxClxx();
                                List<JSONObject> fjList = clMap.get(key);
                                // Each group list was created with at least one element by fzCl,
                                // so index 0 always exists; the material takes its mapped
                                // properties from the first attachment of its name.
                                JSONObject fjObj = fjList.get(0);
                                dozerMapper.map(fjObj, gxWwSqxxClxx);
                                gxWwSqxxClxx.setClid(UUIDGenerator.generate18());
                                // For "DG" and "PL", xmid comes from the stored project found by
                                // proid and sqxxid from the first stored record for that proid;
                                // these lookups are repeated for every group and give the same
                                // result each time.
                                if (StringUtils.equals(lclx, "DG") || StringUtils.equals(lclx, "PL")) {
                                    GxWwSqxm gxWwSqxm = gxWwSqxmServer.getGxWwSqxmBySlbh(dataObj.get("proid").toString());
                                    if (gxWwSqxm != null)
                                        gxWwSqxxClxx.setXmid(gxWwSqxm.getXmid());
                                    List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxListBySlbh(dataObj.get("proid").toString(), null);
                                    if (CollectionUtils.isNotEmpty(gxWwSqxxList))
                                        gxWwSqxxClxx.setSqxxid(gxWwSqxxList.get(0).getSqxxid());
                                }
                                // For "ZH", only sqxxid is set, and only when "xldjsqlx" is
                                // non-blank, from the first stored record matching both proid and
                                // that value. Other lclx values leave xmid and sqxxid as the
                                // mapper set them.
                                if (StringUtils.equals(lclx, "ZH")) {
                                    if (dataObj.containsKey("xldjsqlx") && StringUtils.isNotBlank(dataObj.get("xldjsqlx").toString())) {
                                        List<GxWwSqxx> gxWwSqxxList =
                                                gxWwSqxxService.getGxWwSqxxListBySlbh(dataObj.get("proid").toString(), dataObj.get("xldjsqlx").toString());
                                        if (CollectionUtils.isNotEmpty(gxWwSqxxList))
                                            gxWwSqxxClxx.setSqxxid(gxWwSqxxList.get(0).getSqxxid());
                                    }
                                }


                                // Stamps the group's clid into every attachment of the group,
                                // changing the request's JSON objects in place.
                                for (int i = 0; i < fjList.size(); i++) {
                                    JSONObject fjNewObj = fjList.get(i);
                                    fjNewObj.put("clid", gxWwSqxxClxx.getClid());
                                    fjxxNewList.add(fjNewObj);
                                }
                                gxWwSqxxClxxList.add(gxWwSqxxClxx);
                            }
                            // The original list is replaced only when something was grouped.
                            // Example: attachments with clmc A, B, A and one with no clmc give two
                            // materials and a new "fjxx" of three entries, the unnamed one
                            // dropped.
                            if (CollectionUtils.isNotEmpty(fjxxNewList))
                                dataObj.put("fjxx", fjxxNewList);
                        }
                    }
                }
            }
        }
        return gxWwSqxxClxxList;
    }

    /**
     * Maps each "fjxx" entry to an attachment with a fresh fjid; when getGxWwSqxxClxx ran first,
     * the list read here is its rebuilt one, whose entries carry a clid.
     */
    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject) {
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList<GxWwSqxxFjxx>();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("fjxx")) {
                List<JSONObject> fjxxList = (List<JSONObject>) dataObj.get("fjxx");
                if (CollectionUtils.isNotEmpty(fjxxList)) {
                    for (int i = 0; i < fjxxList.size(); i++) {
                        GxWwSqxxFjxx gxWwSqxxFjxx = new GxWwSqxxFjxx();
                        JSONObject fjxx = fjxxList.get(i);
                        dozerMapper.map(fjxx, gxWwSqxxFjxx);
                        gxWwSqxxFjxx.setFjid(UUIDGenerator.generate18());
                        if (fjxx.containsKey("bytes")) {
                            // Content is the string form of "bytes" encoded with the platform
                            // default charset by String.getBytes(); entries without "bytes" get no
                            // fjnr from this step.
                            gxWwSqxxFjxx.setFjnr(fjxx.get("bytes").toString().getBytes());
                        }
                        gxWwSqxxFjxxList.add(gxWwSqxxFjxx);
                    }
                }
            }
        }
        return gxWwSqxxFjxxList;
    }

    /**
     * Maps the Yh project object directly with the Yh mapper; no id or timestamp is generated
     * here, unlike getGxWwSqxm.
     */
    @Override
    public GxWwSqxm getYhGxWwSqxm(YhWwSqxm yhWwSqxm) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        dozerYhMapper.map(yhWwSqxm, gxWwSqxm);

        return gxWwSqxm;
    }

    /**
     * Returns one record per unit of each mortgage. Each record is mapped from a merged map of the
     * unit, project and mortgage fields, then gets its bdcqzh and bdcdyh filled from ygdjzmh where
     * missing and its dyfs code converted.
     */
    @Override
    public List<GxWwSqxx> getYhGxWwSqxx(YhWwSqxm yhWwSqxm) {

        // Flattened once for the whole project and merged into every unit map below.
        Map xmMap = yhWwSqxmToMap(yhWwSqxm);

        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();

        List<YhWwsqDyaq> yhWwsqDyaqList = yhWwSqxm.getYhWwsqDyaqList();

        if (CollectionUtils.isNotEmpty(yhWwsqDyaqList)) {
            for (YhWwsqDyaq yhWwsqDyaq : yhWwsqDyaqList) {

                Map dyaqMap = yhWwsqDyaqToMap(yhWwsqDyaq);

                List<YhWwsqBdcdy> yhWwsqBdcdyList = yhWwsqDyaq.getYhWwsqBdcdyList();

                if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
                    for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {

                        GxWwSqxx gxWwSqxx = new GxWwSqxx();
                        Map bdcdyMap = yhWwsqBdcdyToMap(yhWwsqBdcdy);

                        // putAll order sets precedence: the unit map is the base, project values
                        // overwrite it, and mortgage values overwrite both. Because null fields
                        // were flattened to "", an empty mortgage or project field still replaces
                        // a filled unit field of the same name.
                        bdcdyMap.putAll(xmMap);
                        bdcdyMap.putAll(dyaqMap);
                        dozerYhMapper.map(bdcdyMap, gxWwSqxx);

                        // A blank bdcqzh after mapping falls back to the unit's ygdjzmh.
                        if (StringUtils.isBlank(gxWwSqxx.getBdcqzh()) && StringUtils.isNotBlank(yhWwsqBdcdy.getYgdjzmh()))
                            gxWwSqxx.setBdcqzh(yhWwsqBdcdy.getYgdjzmh());

                        // bdcdyh 为空且 ygdjzmh 不为空时，按预告登记证明号查询不动产单元信息
                        if (StringUtils.isBlank(gxWwSqxx.getBdcdyh()) && StringUtils.isNotBlank(yhWwsqBdcdy.getYgdjzmh())) {
                            getBdcdyxxByYgdjzmh(gxWwSqxx, yhWwsqBdcdy.getYgdjzmh());
                        } else {
                            gxWwSqxx.setBdcdyh(gxWwSqxx.getBdcdyh());
                        }
                        // dyfs codes are shifted down: "3" becomes "2" and "2" becomes "1"; the
                        // else-if keeps a "3" from being converted twice into "1". Any other value
                        // is left as mapped.
                        if (StringUtils.equals(gxWwSqxx.getDyfs(), "3"))
                            gxWwSqxx.setDyfs("2");
                        else if (StringUtils.equals(gxWwSqxx.getDyfs(), "2"))
                            gxWwSqxx.setDyfs("1");
                        gxWwSqxxList.add(gxWwSqxx);
                    }
                }
            }
        }

        return gxWwSqxxList;
    }


    /**
     * Fills bdcdyh and zl from a ygdjzmh. The bdcYgService lookup is tried first; if it returns
     * any map, its non-blank "BDCDYH" and "ZL" are used and the second path is not tried even when
     * both are blank. Only when it returns null does the code go from GdYg by ygdjzmh, to the
     * first GdBdcQlRel whose qlid is the GdYg's ygid, to the BdcGdDyhRel for that rel's bdcid, and
     * finally to the "ZL" of the first house record for that bdcdyh.
     */
    private void getBdcdyxxByYgdjzmh(GxWwSqxx gxWwSqxx, String ygdjzmh) {
        if (StringUtils.isNotBlank(ygdjzmh)) {
            Map map = bdcYgService.getBdcxxByYgdjzmh(ygdjzmh);
            if (map != null) {
                // Upper-case keys are read here; a blank or absent value leaves the record's
                // current property untouched.
                if (map.containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) map.get("BDCDYH"))) {
                    gxWwSqxx.setBdcdyh((String) map.get("BDCDYH"));
                }
                if (map.containsKey("ZL") && StringUtils.isNotBlank((CharSequence) map.get("ZL"))) {
                    gxWwSqxx.setZl((String) map.get("ZL"));
                }
            } else {
                GdYg gdYg = gdYgService.queryGdYgByYgdjzmh(ygdjzmh);
                if (gdYg != null) {
                    Map ygMap = Maps.newHashMap();
                    // The relation query is keyed by "qlid", filled with the GdYg's ygid.
                    ygMap.put("qlid", gdYg.getYgid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(ygMap);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        // Only the first relation is followed; further relations for the same ygid
                        // are not consulted.
                        BdcGdDyhRel gdDyhRel = gdDyhRelService.queryGdDyhRelByBdcid(gdBdcQlRelList.get(0).getBdcid());
                        if (gdDyhRel != null && StringUtils.isNotBlank(gdDyhRel.getBdcdyh())) {
                            gxWwSqxx.setBdcdyh(gdDyhRel.getBdcdyh());
                            Map fwhsmap = Maps.newHashMap();
                            fwhsmap.put("bdcdyh", gdDyhRel.getBdcdyh());
                            // zl is set only when a unit number was found; a unit number without a
                            // house record, or one with a blank "ZL", leaves zl as it was.
                            List<Map> hsxxList = djsjFwService.getHsxx(fwhsmap);
                            if (CollectionUtils.isNotEmpty(hsxxList) && hsxxList.get(0).containsKey("ZL") && StringUtils.isNotBlank((CharSequence) hsxxList.get(0).get("ZL")))
                                gxWwSqxx.setZl((String) hsxxList.get(0).get("ZL"));
                        }
                    }
                }
            }
        }


    }

    /**
     * Returns, per mortgage, one qlr copy and its ywr records for each unit with mortgagors,
     * followed by that mortgage's jkr records, and finally converts two qlrsfzjzl codes across the
     * whole list.
     */
    @Override
    public List<GxWwSqxxQlr> getYhGxWwSqxxQlr(YhWwSqxm yhWwSqxm) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        List<YhWwsqDyaq> yhWwsqDyaqList = yhWwSqxm.getYhWwsqDyaqList();

        if (CollectionUtils.isNotEmpty(yhWwsqDyaqList)) {
            for (YhWwsqDyaq yhWwsqDyaq : yhWwsqDyaqList) {
                Map dyaqMap = yhWwsqDyaqToMap(yhWwsqDyaq);
                // Builds one mortgagee ("qlr") template per mortgage. A copy with its own qlrid and
                // the unit's sqxxid is added once for every unit that has mortgagors, and the
                // template's sqxxid ends up as the sqxxid of the last such unit.
                GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                dozerYhMapper.map(dyaqMap, gxWwSqxxQlr);

                // The template is never added itself; only copies are, so every added qlr carries
                // its own qlrid instead of this one.
                gxWwSqxxQlr.setQlrlx("qlr");
                gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());

                List<YhWwsqBdcdy> yhWwsqBdcdyList = yhWwsqDyaq.getYhWwsqBdcdyList();

                if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
                    for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {
                        // A unit whose mortgagor list is empty contributes nothing, not even the
                        // qlr copy, and does not move the template's sqxxid.
                        if (CollectionUtils.isNotEmpty(yhWwsqBdcdy.getYhWwsqDyrList())) {
                            gxWwSqxxQlr.setSqxxid(yhWwsqBdcdy.getSqxxid());
                            GxWwSqxxQlr gxWwSqxxQlrCopy = new GxWwSqxxQlr();
                            BeanUtils.copyProperties(gxWwSqxxQlr, gxWwSqxxQlrCopy);
                            gxWwSqxxQlrCopy.setQlrid(UUIDGenerator.generate18());
                            gxWwSqxxQlrList.add(gxWwSqxxQlrCopy);
                            for (YhWwsqDyr yhWwsqDyr : yhWwsqBdcdy.getYhWwsqDyrList()) {
                                Map qlrMap = yhWwsqDyrToMap(yhWwsqDyr);

                                GxWwSqxxQlr gxWwSqxxQlrYwr = new GxWwSqxxQlr();
                                dozerYhMapper.map(qlrMap, gxWwSqxxQlrYwr);

                                gxWwSqxxQlrYwr.setQlrid(UUIDGenerator.generate18());
                                gxWwSqxxQlrYwr.setQlrlx("ywr");
                                gxWwSqxxQlrYwr.setSqxxid(yhWwsqBdcdy.getSqxxid());

                                gxWwSqxxQlrList.add(gxWwSqxxQlrYwr);
                            }
                        }
                    }
                }

                // jkr records belong to the mortgage rather than to a unit, so they take the
                // template's sqxxid at this point; if no unit had mortgagors, that is whatever the
                // mortgage mapping put there.
                if (CollectionUtils.isNotEmpty(yhWwsqDyaq.getYhWwsqJkrList())) {
                    for (YhWwsqJkr yhWwsqJkr : yhWwsqDyaq.getYhWwsqJkrList()) {
                        GxWwSqxxQlr gxWwSqxxQlrJkr = new GxWwSqxxQlr();
                        Map jkrMap = yhWwsqJkrToMap(yhWwsqJkr);
                        dozerYhMapper.map(jkrMap, gxWwSqxxQlrJkr);

                        gxWwSqxxQlrJkr.setSqxxid(gxWwSqxxQlr.getSqxxid());
                        gxWwSqxxQlrJkr.setQlrid(UUIDGenerator.generate18());
                        gxWwSqxxQlrJkr.setQlrlx("jkr");
                        gxWwSqxxQlrList.add(gxWwSqxxQlrJkr);
                    }
                }
            }
        }
        // Runs over qlr, ywr and jkr records alike: qlrsfzjzl "10" becomes "7" and "33" becomes
        // "6". Neither result equals the other input, so the second check never re-converts the
        // first one's output.
        if (CollectionUtils.isNotEmpty(gxWwSqxxQlrList)) {
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                if (StringUtils.equals(gxWwSqxxQlr.getQlrsfzjzl(), "10")) {
                    gxWwSqxxQlr.setQlrsfzjzl("7");
                }
                if (StringUtils.equals(gxWwSqxxQlr.getQlrsfzjzl(), "33")) {
                    gxWwSqxxQlr.setQlrsfzjzl("6");

                }
            }
        }
        return gxWwSqxxQlrList;
    }

    /**
     * Same mapping as getYhGxWwSqxm for the YhZxWwSqxm request, with sqsj then parsed from the
     * request string by PublicUtil, replacing the mapped value whenever that string is non-blank.
     */
    @Override
    public GxWwSqxm getYhGxZxWwSqxm(YhZxWwSqxm yhZxWwSqxm) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        dozerYhMapper.map(yhZxWwSqxm, gxWwSqxm);
        if(StringUtils.isNotBlank(yhZxWwSqxm.getSqsj())){
            gxWwSqxm.setSqsj(PublicUtil.getDateBynyrsfm(yhZxWwSqxm.getSqsj()));
        }
        return gxWwSqxm;
    }

    /**
     * Builds one record per unit of the YhZxWwSqxm request from the unit map overwritten by the
     * project map; unlike getYhGxWwSqxx there is no mortgage level and no dyfs conversion.
     */
    @Override
    public List<GxWwSqxx> getYhGxZxWwSqxx(YhZxWwSqxm yhZxWwSqxm) {
        Map xmMap = yhZxWwSqxmToMap(yhZxWwSqxm);
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        List<YhWwsqBdcdy> yhWwsqBdcdyList = yhZxWwSqxm.getYhWwsqBdcdyList();
        if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
            for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {
                GxWwSqxx gxWwSqxx = new GxWwSqxx();
                Map bdcdyMap = yhWwsqBdcdyToMap(yhWwsqBdcdy);
                bdcdyMap.putAll(xmMap);
                dozerYhMapper.map(bdcdyMap, gxWwSqxx);

                // The reflection map holds a key for every declared field, with "" for null, so
                // these checks depend on the field existing in the class rather than on its value,
                // and the string is parsed by PublicUtil.
                if(bdcdyMap.containsKey("zwlxqxksrq")){
                    gxWwSqxx.setZwlxqxksrq(PublicUtil.getDateBynyrsfm(bdcdyMap.get("zwlxqxksrq").toString()));
                }
                if(bdcdyMap.containsKey("zwlxqxjsrq")){
                    gxWwSqxx.setZwlxqxjsrq(PublicUtil.getDateBynyrsfm(bdcdyMap.get("zwlxqxjsrq").toString()));
                }

                // bdcqzh choice: a blank project bdcqzmh takes the unit's bdcqzmh; otherwise, when
                // the project ygdjzmh is non-blank, the unit's ygdjzmh is taken; otherwise the
                // mapped value stays.
                if(StringUtils.isBlank(yhZxWwSqxm.getBdcqzmh())) {
                    gxWwSqxx.setBdcqzh(yhWwsqBdcdy.getBdcqzmh());
                }else if(StringUtils.isNotBlank(yhZxWwSqxm.getYgdjzmh())) {
                    gxWwSqxx.setBdcqzh(yhWwsqBdcdy.getYgdjzmh());
                }
                // Same unit number lookup as in getYhGxWwSqxx, run only when mapping left bdcdyh
                // blank and the unit has a ygdjzmh.
                if (StringUtils.isBlank(gxWwSqxx.getBdcdyh()) && StringUtils.isNotBlank(yhWwsqBdcdy.getYgdjzmh())) {
                    getBdcdyxxByYgdjzmh(gxWwSqxx, yhWwsqBdcdy.getYgdjzmh());
                }
                gxWwSqxxList.add(gxWwSqxx);
            }
        }
        return gxWwSqxxList;
    }

    /**
     * Builds one qlr template from the project map, then walks each unit's mortgagors, adding the
     * template and a ywr record per mortgagor, and finally adds the project's jkr records.
     */
    @Override
    public List<GxWwSqxxQlr> getYhGxZxWwSqxxQlr(YhZxWwSqxm yhZxWwSqxm) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        Map xmMap = yhZxWwSqxmToMap(yhZxWwSqxm);
        // This single object is the one added for every mortgagor below, and its qlrid is
        // generated once.
        GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
        dozerYhMapper.map(xmMap, gxWwSqxxQlr);
        gxWwSqxxQlr.setQlrlx("qlr");
        gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
        List<YhWwsqBdcdy> yhWwsqBdcdyList = yhZxWwSqxm.getYhWwsqBdcdyList();
        if (CollectionUtils.isNotEmpty(yhWwsqBdcdyList)) {
            for (YhWwsqBdcdy yhWwsqBdcdy : yhWwsqBdcdyList) {
                if (CollectionUtils.isNotEmpty(yhWwsqBdcdy.getYhWwsqDyrList())) {
                    for (YhWwsqDyr yhWwsqDyr : yhWwsqBdcdy.getYhWwsqDyrList()) {
                        Map qlrMap = yhWwsqDyrToMap(yhWwsqDyr);

                        GxWwSqxxQlr gxWwSqxxQlrYwr = new GxWwSqxxQlr();
                        dozerYhMapper.map(qlrMap, gxWwSqxxQlrYwr);

                        gxWwSqxxQlrYwr.setQlrid(UUIDGenerator.generate18());
                        gxWwSqxxQlrYwr.setQlrlx("ywr");
                        // The template's sqxxid is reassigned on each mortgagor, so after the loop
                        // it holds the sqxxid of the last unit that had mortgagors.
                        gxWwSqxxQlr.setSqxxid(yhWwsqBdcdy.getSqxxid());
                        gxWwSqxxQlrYwr.setSqxxid(yhWwsqBdcdy.getSqxxid());

                        gxWwSqxxQlrList.add(gxWwSqxxQlr);
                        gxWwSqxxQlrList.add(gxWwSqxxQlrYwr);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(yhZxWwSqxm.getYhWwsqJkrList())) {
            for (YhWwsqJkr yhWwsqJkr : yhZxWwSqxm.getYhWwsqJkrList()) {
                GxWwSqxxQlr gxWwSqxxQlrJkr = new GxWwSqxxQlr();
                Map jkrMap = yhWwsqJkrToMap(yhWwsqJkr);
                dozerYhMapper.map(jkrMap, gxWwSqxxQlrJkr);

                // jkr records take the template's sqxxid as left by the loop above, or the value
                // mapped from the project map when no unit had mortgagors.
                gxWwSqxxQlrJkr.setSqxxid(gxWwSqxxQlr.getSqxxid());
                gxWwSqxxQlrJkr.setQlrid(UUIDGenerator.generate18());
                gxWwSqxxQlrJkr.setQlrlx("jkr");
                gxWwSqxxQlrList.add(gxWwSqxxQlrJkr);
            }
        }

        return gxWwSqxxQlrList;
    }

    /**
     * Groups attachments by the string form of "clmc", keeping request order within each group.
     * Entries without the key are skipped, and every list put into the map starts with one
     * element, so no group is empty.
     */
    private Map<String, List<JSONObject>> fzCl(List<JSONObject> fjxxList) {
        Map<String, List<JSONObject>> clMap = Maps.newHashMap();
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (int i = 0; i < fjxxList.size(); i++) {
                JSONObject fjxx = fjxxList.get(i);
                if (fjxx.containsKey("clmc")) {
                    String clmc = fjxx.get("clmc").toString();
                    if (clMap.containsKey(clmc)) {
                        List<JSONObject> clList = clMap.get(clmc);
                        clList.add(fjxx);
                        clMap.put(clmc, clList);
                    } else {
                        List<JSONObject> clList = new ArrayList<>();
                        clList.add(fjxx);
                        clMap.put(clmc, clList);
                    }
                }
            }
        }
        return clMap;
    }

    /**
     * Flattens every field declared directly on the object's class, collection fields included,
     * into a map keyed by field name, with null values stored as ""; fields inherited from a
     * superclass are not read. The five helpers below do the same for the other request types.
     */
    private Map yhWwSqxmToMap(YhWwSqxm yhWwSqxm) {
        Map map = new HashMap();
        Class cls = yhWwSqxm.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhWwSqxm) != null ? f.get(yhWwSqxm) : "");
            } catch (IllegalAccessException e) {
                // A field that cannot be read is printed and left out of the map rather than
                // failing the conversion.
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Used by getYhGxZxWwSqxx and getYhGxZxWwSqxxQlr as the project-level map.
     */
    private Map yhZxWwSqxmToMap(YhZxWwSqxm yhZxWwSqxm) {
        Map map = new HashMap();
        Class cls = yhZxWwSqxm.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhZxWwSqxm) != null ? f.get(yhZxWwSqxm) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * In getYhGxWwSqxx this map is merged last and so wins on any field name shared with the unit
     * or project.
     */
    private Map yhWwsqDyaqToMap(YhWwsqDyaq yhWwsqDyaq) {

        Map map = new HashMap();
        Class cls = yhWwsqDyaq.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhWwsqDyaq) != null ? f.get(yhWwsqDyaq) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Serves as the base map in the merges, so its values lose to any project or mortgage field of
     * the same name.
     */
    private Map yhWwsqBdcdyToMap(YhWwsqBdcdy yhWwsqBdcdy) {

        Map map = new HashMap();
        Class cls = yhWwsqBdcdy.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhWwsqBdcdy) != null ? f.get(yhWwsqBdcdy) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Source for the ywr records in both qlr builders.
     */
    private Map yhWwsqDyrToMap(YhWwsqDyr yhWwsqDyr) {

        Map map = new HashMap();
        Class cls = yhWwsqDyr.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhWwsqDyr) != null ? f.get(yhWwsqDyr) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Source for the jkr records in both qlr builders.
     */
    private Map yhWwsqJkrToMap(YhWwsqJkr yhWwsqJkr) {

        Map map = new HashMap();
        Class cls = yhWwsqJkr.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(yhWwsqJkr) != null ? f.get(yhWwsqJkr) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * 税务接口
     */
    @Override
    public GxWwSw getGxWwSwxx(JSONObject jsonObject) {
        // Gathers tax records from the "swxx" list of every unit's cqxx node into one GxWwSw. dyxx
        // and cfxx nodes are not read, and the sqid of each record comes from the "sqxxid" that
        // getGxWwSqxx wrote into the cqxx node.
        GxWwSw gxWwSwReturn = new GxWwSw();
        List<GxWwSwxx> gxWwSwxxList = new ArrayList<>();
        List<GxWwSwmx> gxWwSwmxList = new ArrayList<>();
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("bdcdyxx")) {
                List<JSONObject> bdcdyxxList = (List<JSONObject>) dataObj.get("bdcdyxx");
                if (CollectionUtils.isNotEmpty(bdcdyxxList)) {
                    for (int i = 0; i < bdcdyxxList.size(); i++) {
                        JSONObject bdcdyxx = bdcdyxxList.get(i);
                        if (bdcdyxx.containsKey("cqxx")) {
                            JSONObject cqxx = (JSONObject) bdcdyxx.get("cqxx");
                            if (cqxx.containsKey("swxx")) {
                                List<JSONObject> swxxList = (List<JSONObject>) cqxx.get("swxx");
                                if (CollectionUtils.isNotEmpty(swxxList)) {
                                    // Each cqxx list is grouped independently, so the same nsrmc
                                    // under two units yields two separate GxWwSwxx records.
                                    GxWwSw gxWwSw = getGxWwSwxx(swxxList, cqxx);
                                    if (gxWwSw != null && CollectionUtils.isNotEmpty(gxWwSw.getGxWwSwxxList()))
                                        gxWwSwxxList.addAll(gxWwSw.getGxWwSwxxList());
                                    if (gxWwSw != null && CollectionUtils.isNotEmpty(gxWwSw.getGxWwSwmxList()))
                                        gxWwSwmxList.addAll(gxWwSw.getGxWwSwmxList());
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty result list is not set, so the returned GxWwSw keeps its own default for that
        // property.
        if (CollectionUtils.isNotEmpty(gxWwSwxxList))
            gxWwSwReturn.setGxWwSwxxList(gxWwSwxxList);
        if (CollectionUtils.isNotEmpty(gxWwSwmxList))
            gxWwSwReturn.setGxWwSwmxList(gxWwSwmxList);
        return gxWwSwReturn;
    }

    /**
     * Groups tax entries by "nsrmc" within one list. The first entry for a name yields a GxWwSwxx
     * and a GxWwSwmx linked by a new swid; later entries with the same name yield only a GxWwSwmx
     * pointing at that swid. Example: entries named A, B, A give two GxWwSwxx and three GxWwSwmx,
     * the third linked to A's swid.
     */
    protected GxWwSw getGxWwSwxx(List<JSONObject> swxxList, JSONObject qlxx) {

        GxWwSw gxWwSw = new GxWwSw();
        List<GxWwSwxx> gxWwSwxxList = new ArrayList<GxWwSwxx>();
        List<GxWwSwmx> gxWwSwmxList = new ArrayList<>();


        if (CollectionUtils.isNotEmpty(swxxList)) {
            // Maps a name to the swid created for it within this list.
            Map map = new HashMap<>();
            for (int j = 0; j < swxxList.size(); j++) {
                JSONObject swxx = swxxList.get(j);
                // Entries without "nsrmc", or with a blank one, fall through both branches and
                // produce no record.
                if (swxx.containsKey("nsrmc") && StringUtils.isNotBlank(String.valueOf(swxx.get("nsrmc"))) && !map.containsKey(swxx.get("nsrmc"))) {
                    GxWwSwxx gxWwSwxx = new GxWwSwxx();
                    dozerMapper.map(swxx, gxWwSwxx);
                    if (qlxx.containsKey("sqxxid"))
                        gxWwSwxx.setSqid(qlxx.get("sqxxid").toString());
                    gxWwSwxx.setSwid(UUIDGenerator.generate18());
                    gxWwSwxxList.add(gxWwSwxx);

                    // The first entry's detail record is mapped from the same JSON as its header,
                    // so each name has at least one detail.
                    GxWwSwmx gxWwSwmx = new GxWwSwmx();
                    dozerMapper.map(swxx, gxWwSwmx);
                    gxWwSwmx.setSwid(gxWwSwxx.getSwid());
                    gxWwSwmx.setSwmxid(UUIDGenerator.generate18());
                    gxWwSwmxList.add(gxWwSwmx);

                    // Keyed by the mapped nsrmc property, while lookups use the raw JSON value.
                    map.put(gxWwSwxx.getNsrmc(), gxWwSwxx.getSwid());

                } else if (swxx.containsKey("nsrmc") && StringUtils.isNotBlank(String.valueOf(swxx.get("nsrmc"))) && map.containsKey(swxx.get("nsrmc"))) {
                    GxWwSwmx gxWwSwmx = new GxWwSwmx();
                    dozerMapper.map(swxx, gxWwSwmx);
                    gxWwSwmx.setSwmxid(UUIDGenerator.generate18());
                    gxWwSwmx.setSwid(String.valueOf(map.get(swxx.get("nsrmc"))));
                    gxWwSwmxList.add(gxWwSwmx);
                }
            }
        }

        gxWwSw.setGxWwSwxxList(gxWwSwxxList);
        gxWwSw.setGxWwSwmxList(gxWwSwmxList);
        return gxWwSw;
    }

    @Override
    public String getIntetfacaCode() {
        // Fixed code identifying this implementation of GxWwDataDozerService.
        return "hlw";
    }
}
