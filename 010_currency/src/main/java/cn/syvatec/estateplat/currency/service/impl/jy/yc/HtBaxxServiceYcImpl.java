/*
 * Serves contract-filing data for the interface code "yc" in two shapes. getHtBaxx returns filing
 * rows as maps. It adds buyers split out of slash-joined name and ID strings and the first seller.
 * When the row has a bdcdyh and the seller's name was found, it also adds that seller's
 * certificate fields and the seizure and mortgage flags from getQlzx. getClfHtBaxx collects rows
 * from clfHtbaMapper by contract number, by certificate number or holder ID, or by project id. It
 * maps each row to ClfData through the dozerHlwMapper bean and builds the party list from
 * comma-joined buyer and seller columns.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.yc;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.ClfHtbaMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.HtBaxxYcMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.service.jy.std.HtBaxxService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HtBaxxServiceYcImpl implements HtBaxxService {
    @Autowired
    private HtBaxxYcMapper htBaxxYcMapper;
    @Autowired
    private WwsqDataService wwsqDataService;
    @Autowired
    private BdcZsMapper bdcZsMapper;
    @Autowired
    private ClfHtbaMapper clfHtbaMapper;
    @Resource(name = "dozerHlwMapper")
    private DozerBeanMapper dozerHlwMapper;
    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Override
    public List<Map> getHtBaxx(String htbh) {
        List<Map> htxxMapList = Lists.newArrayList();
        if (StringUtils.isNotBlank(htbh)) {
            htxxMapList = htBaxxYcMapper.getHtBaxx(htbh);
            if (CollectionUtils.isNotEmpty(htxxMapList)) {
                for (Map htxxMap : htxxMapList) {
                    List<Map> gxrxx = Lists.newArrayList();
                    Map<String, String> map = Maps.newHashMap();
                    // Parties are queried by the htbh argument, not by anything in the row, so
                    // every row returned for one htbh receives the same parties.
                    map.put("htbabm", htbh);
                    String kfsmc = "";
                    List<Map> qlrxxList = htBaxxYcMapper.getHtBaQlr(map);
                    if (CollectionUtils.isNotEmpty(qlrxxList)) {
                        // Only the first buyer row is split into individual applicants.
                        List<Map> qlrMapList = getQlrMapList(qlrxxList.get(0));
                        if (CollectionUtils.isNotEmpty(qlrMapList))
                            gxrxx.addAll(qlrMapList);
                    }

                    // The list is stored by reference, so the seller added below still appears
                    // under "qlr". When no buyer was found the key is never set, and the seller is
                    // not attached.
                    if (CollectionUtils.isNotEmpty(gxrxx))
                        htxxMap.put("qlr", gxrxx);

                    List<Map> ywrxxList = htBaxxYcMapper.getHtBaYwr(map);
                    if (CollectionUtils.isNotEmpty(ywrxxList) && MapUtils.isNotEmpty(ywrxxList.get(0))) {
                        gxrxx.add(ywrxxList.get(0));
                        // The seller's name becomes the holder filter for the certificate lookup,
                        // so only certificates in the seller's name are matched.
                        if (ywrxxList.get(0).containsKey("qlrmc"))
                            kfsmc = ywrxxList.get(0).get("qlrmc").toString();
                    }

                    if (htxxMap.containsKey("bdcdyh") && StringUtils.isNotBlank(kfsmc)) {
                        // The same map is reused, so htbabm is dropped and only bdcdyh and qlrmc
                        // are passed to the certificate query.
                        map.clear();
                        map.put("bdcdyh", htxxMap.get("bdcdyh").toString());
                        map.put("qlrmc", kfsmc);
                        List<Map> bdcZsList = bdcZsMapper.queryBdcZsxxByBdcdyh(map);
                        if (CollectionUtils.isNotEmpty(bdcZsList)) {
                            // Only the first certificate record is used.
                            Map zsMap = bdcZsList.get(0);
                            if (zsMap.containsKey("ZSID"))
                                htxxMap.put("zsxmid", zsMap.get("PROID"));
                            if (zsMap.containsKey("BDCQZH"))
                                htxxMap.put("cqzh", zsMap.get("BDCQZH"));
                            if (zsMap.containsKey("ZL"))
                                htxxMap.put("zl", zsMap.get("ZL"));
                            if (zsMap.containsKey("PROID"))//获取权利信息（查封，抵押）
                                getQlzx(htxxMap, zsMap.get("PROID").toString());
                            if (zsMap.containsKey("TNMJ"))
                                htxxMap.put("tnmj", zsMap.get("TNMJ"));
                            if (zsMap.containsKey("SZC"))
                                htxxMap.put("szc", zsMap.get("SZC"));
                            if (zsMap.containsKey("ZCS"))
                                htxxMap.put("zcs", zsMap.get("ZCS"));
                        }
                    }

                }
            }
        }
        return htxxMapList;
    }

    /**
     * 根据以"/"分隔的权利人名称和证件号拆分出权利人信息
     */
    private List<Map> getQlrMapList(Map map) {
        // Pairs names and ID numbers by position after removing whitespace and one trailing slash.
        // For example, qlrmc "A / B/" becomes "A/B" and gives ["A","B"], and with qlrzjh "1/2" A
        // gets 1 and B gets 2. A name beyond the end of the ID list gets no qlrzjh key.
        List<Map> gxrxx = new ArrayList<Map>();

        List<String> qlrmcList = new ArrayList<String>();
        List<String> zjhList = new ArrayList<String>();
        if (map.get("qlrmc") != null) {
            String qlrmc = map.get("qlrmc").toString();
            qlrmc = StringUtils.deleteWhitespace(qlrmc);
            if (StringUtils.equals(StringUtils.substring(qlrmc, qlrmc.length() - 1, qlrmc.length()), "/"))
                qlrmc = StringUtils.substring(qlrmc, 0, qlrmc.length() - 1);
            // StringUtils.split drops empty tokens, so "A//B" gives two names, and positions can
            // then differ from an ID string that keeps an empty slot.
            qlrmcList = Arrays.asList(StringUtils.split(qlrmc, "/"));
        }
        if (map.get("qlrzjh") != null) {
            String gxrzjh = map.get("qlrzjh").toString();
            gxrzjh = StringUtils.deleteWhitespace(gxrzjh);
            if (StringUtils.equals(StringUtils.substring(gxrzjh, gxrzjh.length() - 1, gxrzjh.length()), "/"))
                gxrzjh = StringUtils.substring(gxrzjh, 0, gxrzjh.length() - 1);
            zjhList = Arrays.asList(StringUtils.split(gxrzjh, "/"));
        }
        if (CollectionUtils.isNotEmpty(qlrmcList)) {
            for (int i = 0; i < qlrmcList.size(); i++) {
                Map qlrmap = new HashMap();
                qlrmap.put("qlrmc", qlrmcList.get(i));
                if (CollectionUtils.isNotEmpty(zjhList) && i < zjhList.size() && zjhList.get(i) != null)
                    qlrmap.put("qlrzjh", zjhList.get(i));
                // Each split applicant is a rights holder with empty co-ownership mark and
                // certificate type.
                qlrmap.put("qlrlx", "qlr");
                qlrmap.put("gyrbj", "");
                qlrmap.put("qlrzjzl", "");
                gxrxx.add(qlrmap);
            }
        }
        return gxrxx;
    }

    @Override
    public List<ClfData> getClfHtBaxx(String htbh, String cqzh, String qlrzjh, String xmid) {
        // Filters combine: htbh, and each proid from the certificate search, or xmid, asked one
        // project at a time; with no filter at all an empty list is returned without querying.
        List<ClfData> clfDataList = Lists.newArrayList();
        Map map = new HashMap();
        List<String> proids = Lists.newArrayList();
        if (StringUtils.isNotBlank(htbh)) {

            map.put("htbh", htbh);

        }
        // The certificate number and holder ID go into one search together, either one possibly
        // null, and the distinct non-blank proids found are collected.
        if (StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(qlrzjh)) {
            Map cqzMap = new HashMap();
            cqzMap.put("bdcqzh", cqzh);
            cqzMap.put("qlrzjh", qlrzjh);
            List<BdcXmzsRel> bdcXmzsRelList = bdcXmZsRelService.queryBdcXmZsRelList(cqzMap);
            if (CollectionUtils.isNotEmpty(bdcXmzsRelList)) {
                for (BdcXmzsRel bdcXmzsRel : bdcXmzsRelList) {
                    if (StringUtils.isNotBlank(bdcXmzsRel.getProid()) && !proids.contains(bdcXmzsRel.getProid())) {
                        proids.add(bdcXmzsRel.getProid());
                    }

                }
            } else if (StringUtils.isBlank(xmid)) {
                return clfDataList;
            }
        }
        if (StringUtils.isNotBlank(xmid)) {
            // A given xmid replaces all proids found by the certificate search.
            proids = Lists.newArrayList(xmid);
        }
        if (map.size() > 0 || !proids.isEmpty()) {
            // Without proids, a single query uses htbh alone. With proids, one query runs per
            // proid, combined with htbh when it was given, and the results are appended.
            List<Map> htxxMapList = proids.isEmpty() ? clfHtbaMapper.getClfHtxx(map) : Lists.newArrayList();
            for (String proid : proids) {
                map.put("proid", proid);
                htxxMapList.addAll(clfHtbaMapper.getClfHtxx(map));
            }
            if (CollectionUtils.isNotEmpty(htxxMapList)) {
                for (Map htxxMap : htxxMapList) {
                    ClfData clfData = new ClfData();
                    // Row columns are copied into ClfData as set out by the dozerHlwMapper mapping
                    // configuration.
                    dozerHlwMapper.map(htxxMap, clfData);
                    List<Gxr> gxrList = Lists.newArrayList();
                    if (htxxMap.containsKey("GMR")) {
                        String gmr = htxxMap.get("GMR").toString();
                        // Names use split, which drops empty entries, while IDs use
                        // splitPreserveAllTokens, which keeps them, so IDs line up with the raw
                        // positions. For example, GMR "A,B" with GMRSFZ ",X" gives A no ID and B
                        // the ID X.
                        String[] gmrArr = StringUtils.split(gmr, ",");
                        for (int i = 0; i < gmrArr.length; i++) {
                            Gxr gxr = new Gxr();
                            gxr.setGxrmc(gmrArr[i]);
                            gxr.setGxrlx("qlr");
                            // The certificate type is always set to "身份证", whatever the ID looks
                            // like.
                            gxr.setGxrsfzjzl("身份证");
                            if (htxxMap.containsKey("GMRSFZ")) {
                                String gmrsfz = htxxMap.get("GMRSFZ").toString();
                                String[] gmrsfzArr = StringUtils.splitPreserveAllTokens(gmrsfz, ",");
                                if (i < gmrsfzArr.length && StringUtils.isNotEmpty(gmrsfzArr[i]))
                                    gxr.setGxrzjh(gmrsfzArr[i]);
                            }
                            gxrList.add(gxr);
                        }

                    }
                    if (htxxMap.containsKey("CRR")) {
                        String crr = htxxMap.get("CRR").toString();
                        String[] crrArr = StringUtils.split(crr, ",");
                        for (int i = 0; i < crrArr.length; i++) {
                            Gxr gxr = new Gxr();
                            gxr.setGxrmc(crrArr[i]);
                            // Sellers from CRR are built the same way as buyers but marked "ywr",
                            // with IDs from CRRSFZ.
                            gxr.setGxrlx("ywr");
                            gxr.setGxrsfzjzl("身份证");
                            if (htxxMap.containsKey("CRRSFZ")) {
                                String crrsfz = htxxMap.get("CRRSFZ").toString();
                                String[] crrsfzArr = StringUtils.splitPreserveAllTokens(crrsfz, ",");
                                if (i < crrsfzArr.length && StringUtils.isNotEmpty(crrsfzArr[i]))
                                    gxr.setGxrzjh(crrsfzArr[i]);
                            }
                            gxrList.add(gxr);
                        }

                    }
                    clfData.setGxrxx(gxrList);
                    clfDataList.add(clfData);
                }
            }
        }
        return clfDataList;
    }

    @Override
    public String getIntetfacaCode() {
        // The returned code is the key used to pick this implementation.
        return "yc";
    }

    /**
     * 查询查封抵押信息
     */
    public Map getQlzx(Map map, String proid) {
        if (StringUtils.isNotBlank(proid)) {
            Map<String, Object> qlzxMap = wwsqDataService.organizeCqDataByProid(proid, null);
            if (MapUtils.isNotEmpty(qlzxMap)) {
                if (qlzxMap.containsKey("sfcf"))
                    map.put("cfzt", qlzxMap.get("sfcf"));
                if (qlzxMap.containsKey("sfdy"))
                    map.put("dyzt", qlzxMap.get("sfdy"));
            }
        }
        return map;
    }

}
