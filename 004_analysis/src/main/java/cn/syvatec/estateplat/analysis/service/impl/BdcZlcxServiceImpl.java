/*
 * Builds SQL condition fragments from four parallel, separator-joined search inputs (qlr, qlrzjh,
 * zl, fczh), resolves them through the injected services into id lists for bdc and gd records, and
 * runs the resulting queries against a master data source and the slaves named in the dataBaseMc
 * setting. getDynamicRoutingPageInfo and saveDynamicRoutingCxxx set the route strategy on
 * DynamicRoutingContextHolder before each round of getCxcs and mapper calls, and each round also
 * passes the matching routeKey value in the parameter map. For saving, saveCxxx turns each
 * source's hits into BdcZfcxxx rows with holder names and status labels, and updateZfcxjg, through
 * modifyBdcZfcxxxList and getCxdx, adds placeholder rows and a search summary before replacing the
 * rows stored for the proid. getCxxx serves the detail of a single hit, and the HashMap first
 * built by getCxcs carries the parameters that every mapper call reads and that several steps
 * overwrite.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcCfMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDyqMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcYgMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcYyMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcZlcxsqsMapper;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.analysis.model.BdcZlcxsqs;
import cn.syvatec.estateplat.currency.routing.DynamicRoutingContextHolder;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.service.BdcSpxxService;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.service.BdcZlcxService;
import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.service.GdFwService;
import cn.syvatec.estateplat.analysis.service.GdQlrService;
import cn.syvatec.estateplat.analysis.service.GdTdService;
import cn.syvatec.estateplat.analysis.service.QllxService;
import cn.syvatec.estateplat.analysis.utils.ConvertUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

import static cn.syvatec.estateplat.analysis.utils.CommonUtil.ternaryOperator;
import static org.apache.commons.lang3.StringUtils.deleteWhitespace;
import static org.apache.commons.lang3.StringUtils.isNoneBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.apache.commons.lang3.StringUtils.split;

@Repository
public class BdcZlcxServiceImpl implements BdcZlcxService {
    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    GdQlrService gdQlrService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcZlcxsqsMapper bdcZlcxsqsMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    QllxService qllxService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    GdTdService gdTdService;
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    SqlSessionFactory session;
    @Autowired
    BdcYyMapper bdcYyMapper;
    @Autowired
    BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    BdcCfMapper bdcCfMapper;
    @Autowired
    BdcYgMapper bdcYgMapper;
    @Autowired
    BdcDyqMapper bdcDyqMapper;
    @Autowired
    private Repo repository;

    /**
     * Separator joining the parallel entries of each search input; saveCxxx also puts it in front
     * of the route key stored in cxdx, and it separates the two ids of each pair in delIds.
     */
    private final String symbol = "@*@*@";
    /**
     * Regex-escaped form of symbol, for String.split. StringUtils.split, which also receives this
     * value, treats it as a set of single separator characters ('@', '*', backslash) and drops
     * empty tokens, so "a@*@*@###" gives ["a", "###"] and an empty slot between separators yields
     * nothing; positions line up across the inputs only when every slot holds text such as ###.
     */
    private final String symbolSplit = "@\\*@\\*@";

    /**
     * Splits the four inputs into per-entry arrays and, for each index, adds exactly one kind of
     * condition, chosen in the order zl, fczh, qlr, qlrzjh, to one of three OR-joined SQL
     * fragments; getCxMap then resolves the fragments into id lists. The returned map is the one
     * built by getCxMap, so it holds only the id-list keys and "del", not the fragments.
     * Whitespace and ### markers are removed from each value before use.
     */
    @Override
    public HashMap<String, Object> getCxcs(String qlr, String qlrzjh, String zl, String fczh, String dtd, String delIds) {

        HashMap<String, Object> map = new HashMap<String, Object>();

        String[] qlrs = split(qlr, symbolSplit);
        String[] qlrzjhs = split(qlrzjh, symbolSplit);
        String[] zls = split(zl, symbolSplit);
        String[] fczhs = split(fczh, symbolSplit);

        StringBuilder qlrxxBuffer = new StringBuilder();
        StringBuilder zlxxBuffer = new StringBuilder();
        StringBuilder bdcqzhxxBuffer = new StringBuilder();

        // The loop runs over fczhs but reads qlrs, qlrzjhs and zls at the same index, so every
        // input must split into at least as many entries as fczh does.
        if (qlrs.length > 0) {
            for (int i = 0; i < fczhs.length; i++) {
                // 单引号转义后再拼入SQL字符串常量
                String qlrTemp = deleteWhitespace(qlrs[i]).replace("###", "").replace("'", "''");
                String qlrzjhTemp = deleteWhitespace(qlrzjhs[i]).replace("###", "").replace("'", "''");
                String zlTemp = deleteWhitespace(zls[i]).replace("###", "").replace("'", "''");
                String fczhTemp = deleteWhitespace(fczhs[i]).replace("###", "").replace("'", "''");
                // Only the first non-blank field of an entry is used: an entry with zl X and qlr A
                // contributes only a.zl='X', and its name plays no part in the search.
                if (isNotBlank(zlTemp)) {
                    if (zlxxBuffer.length() > 0) {
                        zlxxBuffer.append(" or ");
                    }
                    zlxxBuffer.append(" a.zl='" + zlTemp + "' ");
                } else if (isNotBlank(fczhTemp)) {
                    if (bdcqzhxxBuffer.length() > 0) {
                        bdcqzhxxBuffer.append(" or ");
                    }
                    // instr matches a substring of bdcqzh, so a partial certificate number finds
                    // every certificate that contains it.
                    bdcqzhxxBuffer.append(" instr(z.bdcqzh,'" + fczhTemp + "')>0 ");
                } else if (isNotBlank(qlrTemp)) {
                    if (qlrxxBuffer.length() > 0) {
                        qlrxxBuffer.append(" or ");
                    }
                    if (isNotBlank(qlrzjhTemp)) {
                        // The outer parentheses keep name and id together as one OR alternative;
                        // for A with an id accepted as an id card the fragment reads ( t.qlrmc=
                        // 'A' and ( t.qlrzjh= '<id>' or t.qlrzjh= '<converted id>' ) ).
                        qlrxxBuffer.append(" ( ");
                    }
                    qlrxxBuffer.append(" t.qlrmc= '" + qlrTemp + "' ");
                    if (isNotBlank(qlrzjhTemp)) {
                        qlrxxBuffer.append(" and ");
                        // When RegexUtils.isIdCard accepts the id, a second form is also matched:
                        // turnIdCardFrom18To15 output for an 18-character id, from15to18 output
                        // otherwise; the inner parentheses keep that OR from escaping the AND with
                        // the name.
                        if (RegexUtils.isIdCard(qlrzjhTemp)) {
                            qlrxxBuffer.append(" ( ");
                        }
                        qlrxxBuffer.append(" t.qlrzjh= '" + qlrzjhTemp + "' ");

                        if (RegexUtils.isIdCard(qlrzjhTemp)) {
                            if (qlrzjhTemp.length() == 18) {
                                qlrxxBuffer.append(" or t.qlrzjh= '" + RegexUtils.turnIdCardFrom18To15(qlrzjhTemp) + "' ");
                            } else {
                                qlrxxBuffer.append(" or t.qlrzjh= '" + RegexUtils.from15to18(19, qlrzjhTemp) + "' ");
                            }
                            qlrxxBuffer.append(" ) ");
                        }
                        qlrxxBuffer.append(" ) ");
                    }
                } else if (isNotBlank(qlrzjhTemp)) {
                    if (qlrxxBuffer.length() > 0) {
                        qlrxxBuffer.append(" or ");
                    }
                    if (RegexUtils.isIdCard(qlrzjhTemp)) {
                        qlrxxBuffer.append(" ( ");
                    }
                    qlrxxBuffer.append(" t.qlrzjh= '" + qlrzjhTemp + "' ");
                    if (RegexUtils.isIdCard(qlrzjhTemp)) {
                        if (qlrzjhTemp.length() == 18) {
                            qlrxxBuffer.append(" or t.qlrzjh= '" + RegexUtils.turnIdCardFrom18To15(qlrzjhTemp) + "' ");
                        } else {
                            qlrxxBuffer.append(" or t.qlrzjh= '" + RegexUtils.from15to18(19, qlrzjhTemp) + "' ");
                        }
                        qlrxxBuffer.append(" ) ");
                    }
                }
            }
        }
        // Unused fragments stay as empty strings; getCxMap skips blank fragments, so inputs with
        // no usable entries lead to no lookups at all.
        map.put("qlrxx", qlrxxBuffer.toString());
        map.put("bdcqzhxx", bdcqzhxxBuffer.toString());
        map.put("zlxx", zlxxBuffer.toString());
        // The fragment map is replaced by getCxMap's result, which is a new map holding the
        // resolved id lists.
        map = getCxMap(map, dtd, delIds);

        return map;

    }
    /**
     * Runs the main query for one data source and turns every hit into a BdcZfcxxx with the
     * request proid, a new xxid, the row's fields, comma-joined holder names and ids, and a status
     * label list; it returns an empty list when the map carries no id list or the query finds
     * nothing. The map must come from getCxcs with routeKey added; this method writes zsids,
     * qlids, zsidList, cfTempTable, proidList, dyaqTempTable and bdcDyaqproids into it, so the
     * caller's map holds those keys afterwards.
     */
    @Override
    public List<BdcZfcxxx> saveCxxx(HashMap map, String proid, String qlr, String qlrzjh, String zl, String dtd) {
        // The status lists stay null when their id list is empty, which the per-row loops check
        // before use.
        List<Map<String, Object>> cfList = null;
        List<Map<String, Object>> dyaqList = null;
        List<Map<String, Object>> ygList = null;
        List<Map<String, Object>> yyList = null;
        List<Map<String, Object>> gdcfList = null;
        List<Map<String, Object>> gddyaqList = null;
        List<Map<String, Object>> gdygList = null;
        List<Map<String, Object>> gdyyList = null;
        List<BdcZfcxxx> bdcZfcxxxList = new ArrayList<BdcZfcxxx>();
        // routeKey is taken out so map.size() counts only getCxMap's keys; since "del" is always
        // present and callers strip null values, a size above 1 means at least one id list is
        // left.
        String routeKey = ternaryOperator(map.get("routeKey"));
        map.remove("routeKey");
        List<Map<String, Object>> resultList = null;
        if( map.size() >1){
            // The plain key goes back into the query map, while the local copy gets the symbol
            // prefix and is later stored as cxdx, e.g. @*@*@slave1.
            map.put("routeKey",routeKey);
            if(StringUtils.isNotBlank(routeKey)){
                routeKey =symbol + routeKey;
            }
            resultList = bdcZlcxsqsMapper.queryZfcxByPage(map);
        }
        List<String> zsidList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(resultList)) {
            for (Map<String, Object> idMap : resultList) {
                // ZSID is read with toString(), so each result row is expected to carry a non-null
                // ZSID.
                String zsid = idMap.get("ZSID").toString();
                zsidList.add(zsid);
            }
            // ps carries only the hit zsids and feeds the two bdc dyaq queries, while the other
            // bdc status queries read the whole map, including the zsidList set below.
            Map ps = new HashMap();
            ps.put("zsidList",zsidList);
            // These lists come from getCxMap; a missing or null key becomes an empty list so the
            // loops below need no null checks.
            List<BdcXmzsRel> proids = map.get("proids") != null ? (List<BdcXmzsRel>) map.get("proids") : new ArrayList<BdcXmzsRel>();
            List<BdcXmzsRel> ygids = map.get("ygids") != null ? (List<BdcXmzsRel>) map.get("ygids") : new ArrayList<BdcXmzsRel>();
            List<GdBdcQlRel> fwsyqqlids = map.get("fwsyqqlids") != null ? (List<GdBdcQlRel>) map.get("fwsyqqlids") : new ArrayList<GdBdcQlRel>();
            List<GdBdcQlRel> fwygqlids = map.get("fwygqlids") != null ? (List<GdBdcQlRel>) map.get("fwygqlids") : new ArrayList<GdBdcQlRel>();
            List<GdBdcQlRel> tdqlids = map.get("tdqlids") != null ? (List<GdBdcQlRel>) map.get("tdqlids") : new ArrayList<GdBdcQlRel>();
            List<String> bdczsidsList = new ArrayList<String>();
            List<GdBdcQlRel> allGdqlidList = new ArrayList<GdBdcQlRel>();
            List<String> gdzsidsList = new ArrayList<String>();
            allGdqlidList.addAll(fwsyqqlids);
            allGdqlidList.addAll(fwygqlids);
            allGdqlidList.addAll(tdqlids);
            // proids and ygids both supply bdc certificate ids, and the three gd lists supply
            // qlids that play the same role for gd records.
            for (int i = 0; i < proids.size(); i++) {
                bdczsidsList.add(proids.get(i).getZsid());
            }
            for (int i = 0; i < ygids.size(); i++) {
                bdczsidsList.add(ygids.get(i).getZsid());
            }

            for (int i = 0; i < allGdqlidList.size(); i++) {
                gdzsidsList.add(allGdqlidList.get(i).getQlid());
            }

            List<Map<String, Object>> bdcQlrList = new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(bdczsidsList)) {
                map.put("zsids", bdczsidsList);
                bdcQlrList.addAll(bdcQlrService.queryBdcQlrByZsids(map));
            }
            List<Map<String, Object>> gdQlrList = new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(allGdqlidList)) {
                // For gd holders the full GdBdcQlRel objects are passed under the key qlids, not
                // only their qlid strings.
                map.put("qlids", allGdqlidList);
                gdQlrList.addAll(gdQlrService.getGdQlrByQlids(map));
            }
            // Each bdc status list joins the rows found by zsid with those found through the yg
            // proid path; any failure is logged and rethrown unchecked, so one failing mapper
            // aborts the whole save.
            if (CollectionUtils.isNotEmpty(bdczsidsList)) {
                map.put("zsidList", bdczsidsList);
                try {
                    dyaqList = bdcDyaqMapper.getDyaqInfoByZsidList(ps);
                    dyaqList.addAll(bdcDyaqMapper.getDyaqInfoByYgProid(ps));
                    cfList = bdcCfMapper.getCfInfoByZsidList(map);
                    cfList.addAll(bdcCfMapper.getCfInfoByYgProid(map));
                    ygList = bdcYgMapper.getYgInfoByZsidList(map);
                    ygList.addAll(bdcYgMapper.getYgInfoByYgProid(map));
                    yyList = bdcYyMapper.getYyInfoByZsidList(map);
                    yyList.addAll(bdcYyMapper.getYyInfoByYgProid(map));
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    throw new RuntimeException(e);
                }
            }

            if (CollectionUtils.isNotEmpty(gdzsidsList)) {
                // zsidList is overwritten with the gd qlids, so from here on every mapper that
                // reads zsidList sees gd ids, not bdc ones.
                map.put("zsidList", gdzsidsList);

                try {
                    // For each bdc cf row tied to the gd data, one " union all select 'PROID',
                    // 'BDCID' from dual " piece is appended and the PROID is kept once in
                    // proidList; rows p1/b1 and p1/b2 give two pieces and proidList [p1].
                    List<Map<String, Object>> bdcCfproids = bdcCfMapper.getBdcCfxxConnectedToGdDataDirectlyByZsidList(map);
                    StringBuilder cfTempTable = new StringBuilder();
                    List<String> proidList = new ArrayList<>();
                    for(Map<String,Object> bdcCfMap : bdcCfproids){
                        cfTempTable.append(" union all select '").append(ternaryOperator(bdcCfMap.get("PROID"))).append("',").append(" '")
                                .append(ternaryOperator(bdcCfMap.get("BDCID"))).append("' from dual ");
                        if (!proidList.contains(ternaryOperator(bdcCfMap.get("PROID")))){
                            proidList.add(ternaryOperator(bdcCfMap.get("PROID")));
                        }
                    }
                    map.put("cfTempTable",cfTempTable.toString());
                    // An empty proidList is passed as null, and it is reset to null after the
                    // query so the dyaq, yg and yy queries that share this map do not receive it.
                    map.put("proidList",proidList.size()>0?proidList:null);
                    gdcfList = bdcCfMapper.getCfInfoByZsidList(map);
                    map.put("proidList",null);

                    // Same construction for dyaq, except that the second column is ZSID and the
                    // distinct proids go under bdcDyaqproids.
                    List<Map<String, Object>> bdcDyaqproids = bdcDyaqMapper.getBdcDyaqxxConnectedToGdDataDirectlyByZsidList (map);
                    StringBuilder dyaqTempTable = new StringBuilder();
                    proidList.clear();
                    for(Map<String,Object> dyaqMap : bdcDyaqproids){
                        dyaqTempTable.append(" union all select '").append(ternaryOperator(dyaqMap.get("PROID"))).append("',").append(" '")
                                .append(ternaryOperator(dyaqMap.get("ZSID"))).append("' from dual ");
                        if (!proidList.contains(ternaryOperator(dyaqMap.get("PROID")))){
                            proidList.add(ternaryOperator(dyaqMap.get("PROID")));
                        }
                    }
                    map.put("bdcDyaqproids",proidList.size()>0?proidList:null);
                    map.put("dyaqTempTable",dyaqTempTable.toString());
                    gddyaqList = bdcDyaqMapper.getDyaqInfoByZsidList(map);
                    map.put("bdcDyaqproids",null);

                    // The gd yg and yy queries get no temporary table of their own; they read
                    // whatever zsidList and other keys the map holds at this point.
                    gdygList = bdcYgMapper.getYgInfoByZsidList(map);
                    gdyyList = bdcYyMapper.getYyInfoByZsidList(map);
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    throw new RuntimeException(e);
                }
            }

            // Each result row becomes one BdcZfcxxx; an SJLY containing bdc selects the bdc holder
            // and status lists, any other value the gd ones.
            for (Map<String, Object> bdcZfcxxxMap : resultList) {
                String zfcxqlr = "";
                String zfcxzjh = "";
                String zfcxqszt = "";
                String resultId = ternaryOperator(bdcZfcxxxMap.get("ID"));
                String resultZsid = ternaryOperator(bdcZfcxxxMap.get("ZSID"));

                // xxid is generated afresh for every row, so each save produces new keys.
                BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                bdcZfcxxx.setProid(proid);
                bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                bdcZfcxxx.setBdcdyh(ternaryOperator(bdcZfcxxxMap.get("BDCDYH")));
                bdcZfcxxx.setBdcqz(ternaryOperator(bdcZfcxxxMap.get("BDCQZH")));
                bdcZfcxxx.setMj(ternaryOperator(bdcZfcxxxMap.get("MJ")));
                bdcZfcxxx.setYt(ternaryOperator(bdcZfcxxxMap.get("YT")));
                bdcZfcxxx.setZl(ternaryOperator(bdcZfcxxxMap.get("ZL")));
                bdcZfcxxx.setDjsj((Date) bdcZfcxxxMap.get("DJSJ"));
                // A non-null SYQX is rendered with the suffix 止; a null one becomes an empty
                // string.
                bdcZfcxxx.setSyqx(bdcZfcxxxMap.get("SYQX") != null ? bdcZfcxxxMap.get("SYQX").toString() + "止" : "");
                if (StringUtils.contains(ternaryOperator(bdcZfcxxxMap.get("SJLY")),"bdc")) {
                    for (Map<String, Object> qlrMap : bdcQlrList) {
                        // A bdc holder belongs to the row only when its ZSID equals the row's ZSID
                        // and its PROID equals the row's ID.
                        if (StringUtils.equals(resultZsid, ternaryOperator(qlrMap.get("ZSID"))) && StringUtils.equals(resultId, ternaryOperator(qlrMap.get("PROID")))) {
                            String qlrmcTemp = ternaryOperator(qlrMap.get("QLRMC"));
                            String qlrzjhTemp = ternaryOperator(qlrMap.get("QLRZJH"));
                            // The name and the id are each tested against their own comma list,
                            // not as a pair: with names A,B and ids 1,2, holder A/2 is skipped,
                            // while A/3 is appended and gives A,B,A and 1,2,3.
                            if (("," + zfcxqlr + ",").contains("," + qlrmcTemp + ",") && ("," + zfcxzjh + ",").contains("," + qlrzjhTemp + ",")) {
                                continue;
                            }
                            // A comma goes in before every holder except the first, in both lists
                            // at once, so names and ids are joined in step.
                            if (StringUtils.isNotBlank(zfcxqlr)) {
                                zfcxqlr = zfcxqlr + ",";
                                zfcxzjh = zfcxzjh + ",";
                            }
                            zfcxqlr = zfcxqlr + qlrmcTemp;
                            zfcxzjh = zfcxzjh + qlrzjhTemp;
                        }
                    }

                    // Each label is added at most once per row, guarded by a contains check on the
                    // label with its trailing comma.
                    if (cfList != null && cfList.size() > 0) {
                        for (Map<String, Object> qsztMap : cfList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("查封,")) {
                                zfcxqszt = zfcxqszt + "查封,";
                            }
                        }
                    }
                    if (dyaqList != null && dyaqList.size() > 0) {
                        for (Map<String, Object> qsztMap : dyaqList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("抵押,")) {
                                zfcxqszt = zfcxqszt + "抵押,";
                            }
                        }
                    }
                    if (yyList != null && yyList.size() > 0) {
                        for (Map<String, Object> qsztMap : yyList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("异议,")) {
                                zfcxqszt = zfcxqszt + "异议,";
                            }
                        }
                    }
                    // YGDJZL 1 or 2 adds 预告 and 3 or 4 adds 预告抵押; other or blank values add
                    // nothing. The check for 预告, does not match inside 预告抵押, so one row can carry
                    // both labels.
                    if (ygList != null && ygList.size() > 0) {
                        for (Map<String, Object> qsztMap : ygList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey)) {
                                if (StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "1") || StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "2")) {
                                    if (!zfcxqszt.contains("预告,")) {
                                        zfcxqszt = zfcxqszt + "预告,";
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(ternaryOperator(qsztMap.get("YGDJZL"))) && (StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "3") || StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "4")) && !zfcxqszt.contains("预告抵押,")) {
                                        zfcxqszt = zfcxqszt + "预告抵押,";
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A gd holder matches when its QLID equals the row's ZSID and its BDCID equals
                    // the row's ID.
                    for (Map<String, Object> qlrMap : gdQlrList) {
                        if (StringUtils.equals(resultZsid, ternaryOperator(qlrMap.get("QLID"))) && StringUtils.equals(resultId, ternaryOperator(qlrMap.get("BDCID")))) {
                            String qlrmcTemp = ternaryOperator(qlrMap.get("QLR"));
                            String qlrzjhTemp = ternaryOperator(qlrMap.get("QLRZJH"));
                            if (("," + zfcxqlr + ",").contains("," + qlrmcTemp + ",") && ("," + zfcxzjh + ",").contains("," + qlrzjhTemp + ",")) {
                                continue;
                            }
                            if (StringUtils.isNotBlank(zfcxqlr)) {
                                zfcxqlr = zfcxqlr + ",";
                                zfcxzjh = zfcxzjh + ",";
                            }
                            zfcxqlr = zfcxqlr + qlrmcTemp;
                            zfcxzjh = zfcxzjh + qlrzjhTemp;
                        }
                    }

                    if (gdcfList != null && gdcfList.size() > 0) {
                        for (Map<String, Object> qsztMap : gdcfList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("查封,")) {
                                zfcxqszt = zfcxqszt + "查封,";
                            }
                        }
                    }
                    // gd rows are checked against both the bdc dyaqList and the gd dyaq list; both
                    // add the same 抵押 label, still only once.
                    if (dyaqList != null && dyaqList.size() > 0) {
                        for (Map<String, Object> qsztMap : dyaqList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("抵押,")) {
                                zfcxqszt = zfcxqszt + "抵押,";
                            }
                        }
                    }
                    if (gddyaqList != null && gddyaqList.size() > 0) {
                        for (Map<String, Object> qsztMap : gddyaqList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("抵押,")) {
                                zfcxqszt = zfcxqszt + "抵押,";
                            }
                        }
                    }
                    if (gdyyList != null && gdyyList.size() > 0) {
                        for (Map<String, Object> qsztMap : gdyyList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey) && !zfcxqszt.contains("异议,")) {
                                zfcxqszt = zfcxqszt + "异议,";
                            }
                        }
                    }
                    if (gdygList != null && gdygList.size() > 0) {
                        for (Map<String, Object> qsztMap : gdygList) {
                            String toBeComparedKey = ternaryOperator(qsztMap.get("ZSID"));
                            if (StringUtils.equals(resultZsid, toBeComparedKey)) {
                                if (StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "1") || StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "2")) {
                                    if (!zfcxqszt.contains("预告,")) {
                                        zfcxqszt = zfcxqszt + "预告,";
                                    }
                                } else {
                                    if (StringUtils.isNotBlank(ternaryOperator(qsztMap.get("YGDJZL"))) && (StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "3") || StringUtils.equals(ternaryOperator(qsztMap.get("YGDJZL")), "4")) && !zfcxqszt.contains("预告抵押,")) {
                                        zfcxqszt = zfcxqszt + "预告抵押,";
                                    }
                                }
                            }
                        }
                    }
                }

                // The final comma is cut, so 查封,抵押, becomes 查封,抵押; a row with no label gets 正常.
                if (StringUtils.isNoneBlank(zfcxqszt)) {
                    zfcxqszt = zfcxqszt.substring(0, zfcxqszt.lastIndexOf(","));
                } else {
                    zfcxqszt = "正常";
                }
                bdcZfcxxx.setQlr(zfcxqlr);
                // cxdx holds only the prefixed route key here; modifyBdcZfcxxxList later puts the
                // search summary in front of it.
                bdcZfcxxx.setCxdx(routeKey);
                bdcZfcxxx.setZjh(zfcxzjh);
                bdcZfcxxx.setQszt(zfcxqszt);

                bdcZfcxxxList.add(bdcZfcxxx);
            }
        }
        return bdcZfcxxxList;
    }
    /**
     * Builds the search summary stored in cxdx, of the form 权利人:A,B,权利人证件号:1,-,坐落:X,Y, from the
     * distinct qlr/qlrzjh/zl triples, with ### shown as -. The triples sit in a HashSet, so entry
     * order follows its iteration order, yet the three lists stay aligned with each other because
     * each triple is split in the same pass.
     */
    private String getCxdx(String qlr,String qlrzjh ,String zl)
    {
        StringBuffer cxdx = new StringBuffer();
        String qlrTemp="";
        String qlrzjhTemp="";
        String zlTemp="";
        Set<String> cxxxSet = new HashSet<>();

        String[]  qlrs = StringUtils.split(qlr,symbolSplit);
        String[]  qlrzjhs = StringUtils.split(qlrzjh,symbolSplit);
        String[]  zls = StringUtils.split(zl,symbolSplit);

        // The loop runs over qlrs, so the other two arrays need at least as many entries;
        // identical triples collapse into one set element.
        for (int i =0;i<qlrs.length;i++){
            cxxxSet.add(qlrs[i]+symbol+qlrzjhs[i]+symbol+zls[i]);
        }
        Object[] cxxxs = cxxxSet.toArray();
        for (int i=0;i<cxxxs.length;i++)
        {
            // String.split with the escaped pattern matches the whole separator literally, unlike
            // the StringUtils.split calls above.
            qlrTemp += cxxxs[i].toString().split(symbolSplit)[0].replaceAll("###", "-") + ",";
            qlrzjhTemp += cxxxs[i].toString().split(symbolSplit)[1].replaceAll("###", "-") + ",";
            zlTemp += cxxxs[i].toString().split(symbolSplit)[2].replaceAll("###", "-") + ",";
        }
        // Each list ends in a comma and is non-blank as soon as one triple exists; the substring
        // drops that last comma.
        if(StringUtils.isNotBlank(qlrTemp)){
            cxdx.append("权利人:");
            cxdx.append(qlrTemp.substring(0,qlrTemp.length()-1));
            cxdx.append(",");
        }
        if(StringUtils.isNotBlank(qlrzjhTemp)){
            cxdx.append("权利人证件号:");
            cxdx.append(qlrzjhTemp.substring(0,qlrzjhTemp.length()-1));
            cxdx.append(",");
        }
        if(StringUtils.isNotBlank(zlTemp)){
            cxdx.append("坐落:");
            cxdx.append(zlTemp.substring(0,zlTemp.length()-1));
            cxdx.append(",");
        }
        // The comma after the last section is removed; if the text still ends in a comma, for
        // example because the last location value ended with one, one more is removed.
        if(StringUtils.isNotBlank(cxdx)){
            String cxdx1 =cxdx.substring(0,cxdx.length()-1);
            String cxdxTemp =StringUtils.substring(cxdx1, cxdx1.length()-1,cxdx1.length());
            if(StringUtils.isNotBlank(cxdx1)&& StringUtils.equals(cxdxTemp,",")){
                String cxdx2=cxdx1.substring(0,cxdx1.length()-1);
                cxdx.delete(0,cxdx.length()).append(cxdx2);
            }else{
                cxdx.delete(0,cxdx.length()).append(cxdx1);
            }
        }
        return cxdx.toString();
    }

    /**
     * Writes the final result set for proid: the list, completed by modifyBdcZfcxxxList, replaces
     * any rows stored earlier for the same proid because the delete by proid runs before the batch
     * save, and the matching BdcZlcxsqs gets sqpzt set to "3". Calling it twice for one proid
     * leaves only the second set of rows. saveDynamicRoutingCxxx switches the route to master
     * before calling it.
     */
    @Override
    public void updateZfcxjg(List<BdcZfcxxx> bdcZfcxxxList, String proid, String qlr, String qlrzjh, String zl,String fczh) {
        List<BdcZfcxxx> bdcZfcxxxList2 = modifyBdcZfcxxxList(bdcZfcxxxList, proid,qlr,qlrzjh,zl,fczh);
        Example example = new Example(BdcZfcxxx.class);
        example.createCriteria().andEqualTo("proid",proid);
        //删除此次信息
        entityMapper.deleteByExample(BdcZfcxxx.class, example);
        //保存本次
        entityMapper.batchSaveSelective(bdcZfcxxxList2);
        //更新查询申请完成状态
        BdcZlcxsqs bdcZlcxsqs = entityMapper.selectByPrimaryKey(BdcZlcxsqs.class,proid);
        // A missing request record is skipped without error; the result rows are saved regardless.
        if(bdcZlcxsqs!=null){
            bdcZlcxsqs.setSqpzt("3");
            entityMapper.saveOrUpdate(bdcZlcxsqs,bdcZlcxsqs.getProid());
        }
    }


    /**
     * Puts a placeholder row, with 无 in every field that has no value, in front of the real
     * results for search entries that found nothing, then prefixes every row's cxdx with the
     * summary from getCxdx. With results present the check runs per entry index; with no results
     * at all it creates either one row per name/id entry or a single row listing every location.
     */
    private List<BdcZfcxxx> modifyBdcZfcxxxList(List<BdcZfcxxx> bdcZfcxxxList,String proid,String qlr,String qlrzjh,String zl,String fczh) {
        String cxdx=getCxdx(qlr,qlrzjh,zl);
        List<BdcZfcxxx> bdcZfcxxxList2 = new ArrayList<>();
        String qlrTemp="";
        String qlrzjhTemp="";
        String zlTemp="";
        Set<String> cxxxSet = new HashSet<>();

        String[]  qlrs = StringUtils.split(qlr,symbolSplit);
        String[]  qlrzjhs = StringUtils.split(qlrzjh,symbolSplit);
        String[]  zls = StringUtils.split(zl,symbolSplit);
        String[]  fczhs = StringUtils.split(fczh,symbolSplit);

        // fczhs is indexed alongside qlrs here, so fczh must split into at least as many entries
        // as qlr.
        for (int i =0;i<qlrs.length;i++){
            cxxxSet.add(qlrs[i]+symbol+qlrzjhs[i]+symbol+zls[i] +symbol+fczhs[i]);
        }
        Object[] cxxxs = cxxxSet.toArray();
        for (int i=0;i<cxxxs.length;i++)
        {
            // These strings rejoin the distinct values with symbol, ### turned into -, and are
            // split again below when there are no results.
            qlrTemp = qlrTemp +  cxxxs[i].toString().split(symbolSplit)[0].replaceAll("###", "-") +symbol;
            qlrzjhTemp = qlrzjhTemp +  cxxxs[i].toString().split(symbolSplit)[1].replaceAll("###", "-") +symbol;
            zlTemp = zlTemp + cxxxs[i].toString().split(symbolSplit)[2].replaceAll("###", "-") +symbol;
        }
        if(CollectionUtils.isNotEmpty(bdcZfcxxxList)){
            // The loop covers the longer of the name and id arrays; indexes past an array's end
            // read as ### (or $$$ for the substring tests), so a shorter input does not stop it.
            int max = 0;
            if (qlrs.length >= qlrzjhs.length) {
                max = qlrs.length;
            } else {
                max = qlrzjhs.length;
            }
            for (int i = 0; i < max; i++) {
                boolean isAdd1 = true;
                for (BdcZfcxxx bdcZfcx : bdcZfcxxxList) {
                    // Only prints whether both name and id are placeholders at this index; it does
                    // not change isAdd1.
                    System.out.println(StringUtils.equalsIgnoreCase("###", (qlrs.length > i ? qlrs[i] : "###")) && StringUtils.equalsIgnoreCase("###",(qlrzjhs.length > i ? qlrzjhs[i] : "###")));
                    // A result whose qlr contains the entry's name, or whose zjh contains its id,
                    // counts as a hit and suppresses the placeholder; for name A and a result with
                    // qlr A,B, indexOf returns 0.
                    if (StringUtils.indexOf(bdcZfcx.getQlr(), (qlrs.length > i ? qlrs[i] : "$$$")) > -1 || StringUtils.indexOf(bdcZfcx.getZjh(), (qlrzjhs.length > i ? qlrzjhs[i] : "$$$")) > -1) {
                        isAdd1 = false;
                        break;
                    }
                    // Entries whose name and id are both ### are matched through location here,
                    // then through certificate number below, as substrings of the result's zl and
                    // bdcqz.
                    if (StringUtils.equalsIgnoreCase("###", (qlrs.length > i ? qlrs[i] : "###")) && StringUtils.equalsIgnoreCase("###", (qlrzjhs.length > i ? qlrzjhs[i] : "###")) && StringUtils.indexOf(bdcZfcx.getZl(), (zls.length > i ? zls[i] : "$$$")) > -1) {
                        isAdd1 = false;
                        break;
                    }
                    if (StringUtils.equalsIgnoreCase("###", (qlrs.length > i ? qlrs[i] : "###")) && StringUtils.equalsIgnoreCase("###", (qlrzjhs.length > i ? qlrzjhs[i] : "###")) && StringUtils.indexOf(bdcZfcx.getBdcqz(), (fczhs.length > i ? fczhs[i] : "$$$")) > -1) {
                        isAdd1 = false;
                        break;
                    }
                }
                if (isAdd1) {
                    BdcZfcxxx bdcZfcxxx1 = new BdcZfcxxx();
                    bdcZfcxxx1.setProid(proid);
                    bdcZfcxxx1.setXxid(UUIDGenerator.generate18());
                    // The placeholder keeps the entry's own text, with ### shown as 无, and 无 in
                    // every other field.
                    bdcZfcxxx1.setZl(zls.length > i ? zls[i].replaceAll("###", "无") : "无");
                    bdcZfcxxx1.setQlr(qlrs.length > i ? qlrs[i].replaceAll("###", "无") : "无");
                    bdcZfcxxx1.setZjh(qlrzjhs.length > i ? qlrzjhs[i].replaceAll("###", "无") : "无");
                    bdcZfcxxx1.setBdcdyh("无");
                    bdcZfcxxx1.setBdcqz("无");
                    bdcZfcxxx1.setYt("无");
                    bdcZfcxxx1.setMj("无");
                    bdcZfcxxx1.setSyqx("无");
                    bdcZfcxxx1.setQszt("无");
                    bdcZfcxxxList2.add(bdcZfcxxx1);
                }
            }
        }else{
            // Removes each ### together with its following separator, then any ### left over:
            // ###@*@*@X@*@*@### becomes X@*@*@, which is not empty.
            zlTemp=zl.replace("###@*@*@", "").replaceAll("###","");
            if(StringUtils.isEmpty(zlTemp)){
                int max = 0;
                // qlrTemp and qlrzjhTemp already carry ### as -, so a blank name or id on this
                // path shows as - rather than 无; String.split drops trailing empties, so
                // A@*@*@-@*@*@ gives [A, -].
                qlrs=qlrTemp.split(symbolSplit);
                qlrzjhs=qlrzjhTemp.split(symbolSplit);
                if(qlrs.length>=qlrzjhs.length){
                    max=qlrs.length;
                }else{
                    max=qlrzjhs.length;
                }
                for(int i=0;i<max;i++){
                    BdcZfcxxx bdcZfcxxx1 = new BdcZfcxxx();
                    bdcZfcxxx1.setProid(proid);
                    bdcZfcxxx1.setXxid(UUIDGenerator.generate18());
                    bdcZfcxxx1.setZl("无");
                    bdcZfcxxx1.setQlr((qlrs.length>i?qlrs[i]:"无").replaceAll("###", "无"));
                    bdcZfcxxx1.setZjh((qlrzjhs.length>i?qlrzjhs[i]:"无").replaceAll("###", "无"));
                    bdcZfcxxx1.setBdcdyh("无");
                    bdcZfcxxx1.setBdcqz("无");
                    bdcZfcxxx1.setYt("无");
                    bdcZfcxxx1.setMj("无");
                    bdcZfcxxx1.setSyqx("无");
                    bdcZfcxxx1.setQszt("无");
                    bdcZfcxxxList2.add(bdcZfcxxx1);
                }
            }else{
                // All remaining locations go into one row, joined with commas; X@*@*@ yields just
                // X because splitByWholeSeparator skips the empty token.
                BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                bdcZfcxxx.setProid(proid);
                bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                bdcZfcxxx.setZl(StringUtils.join(StringUtils.splitByWholeSeparator(zlTemp, symbol), ","));
                bdcZfcxxx.setQlr("无");
                bdcZfcxxx.setZjh("无");
                bdcZfcxxx.setBdcdyh("无");
                bdcZfcxxx.setBdcqz("无");
                bdcZfcxxx.setYt("无");
                bdcZfcxxx.setMj("无");
                bdcZfcxxx.setSyqx("无");
                bdcZfcxxx.setQszt("无");
                bdcZfcxxxList2.add(bdcZfcxxx);
            }
        }
        // Real results follow the placeholders, so placeholders come first in the saved list.
        bdcZfcxxxList2.addAll(bdcZfcxxxList);
        for (BdcZfcxxx bdcZfcxxxTemp :bdcZfcxxxList2) {
            // For a row from saveCxxx this gives, e.g., 权利人:A,坐落:X@*@*@master; placeholder rows
            // have no cxdx of their own before this step.
            bdcZfcxxxTemp.setCxdx(cxdx + ternaryOperator(bdcZfcxxxTemp.getCxdx()));
        }
        return bdcZfcxxxList2;
    }

    /**
     * Returns the detail of one hit as a map: comma-joined holder names and ids under qlr and zjh,
     * a status label list under qszt, and the columns of the first workflow row. An sjly
     * containing bdc takes the bdc path keyed by zsid and proid; any other value takes the gd
     * path, where zsid holds comma-separated qlids and id the matching bdcids.
     */
    @Override
    public HashMap getCxxx(String sjly, String zsid, String id, String dtd, String platformUser) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        List<Map<String, Object>> cfList = null;
        List<Map<String, Object>> dyaqList = null;
        List<Map<String, Object>> ygList = null;
        List<Map<String, Object>> yyList = null;

        if (StringUtils.contains(sjly,"bdc")) {
            // zsid may hold several comma-separated ids; the array goes to the holder query under
            // zsids.
            map.put("zsids", zsid.split(","));
            List<Map<String, Object>> bdcQlrList = bdcQlrService.queryBdcQlrByZsids(map);
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                String qlrs = "";
                String zjhs = "";
                for (int i = 0; i < bdcQlrList.size(); i++) {
                    Map<String, Object> qlr = bdcQlrList.get(i);
                    // Names and ids are joined in step, with - for a null value.
                    if (i > 0) {
                        qlrs += ",";
                        zjhs += ",";
                    }
                    qlrs += (qlr.get("QLRMC") != null ? qlr.get("QLRMC").toString() : "-");
                    zjhs += (qlr.get("QLRZJH") != null ? qlr.get("QLRZJH").toString() : "-");
                }
                if (isNoneBlank(qlrs)) {
                    map.put("qlr", qlrs);
                }

                if (isNoneBlank(zjhs)) {
                    map.put("zjh", zjhs);
                }
            }

            try {
                map.put("zsidList",zsid.split(","));
                // Exactly bdc, in any case, uses the zsid-based status queries; other values
                // containing bdc use the yg proid variants.
                if (StringUtils.equalsIgnoreCase(sjly,"bdc")){
                    cfList = bdcCfMapper.getCfInfoByZsidList(map);

                    dyaqList = bdcDyaqMapper.getDyaqInfoByZsidList(map);

                    ygList = bdcYgMapper.getYgInfoByZsidList(map);

                    yyList = bdcYyMapper.getYyInfoByZsidList(map);

                }else {
                    cfList = bdcCfMapper.getCfInfoByYgProid(map);

                    dyaqList = bdcDyaqMapper.getDyaqInfoByYgProid(map);

                    ygList = bdcYgMapper.getYgInfoByYgProid(map);

                    yyList = bdcYyMapper.getYyInfoByYgProid(map);
                }
                // Unlike saveCxxx, a label is added whenever its list is non-empty, with no
                // per-zsid matching.
                String qszt = "";
                if (CollectionUtils.isNotEmpty(cfList)) {
                    qszt = "查封,";
                }
                if (CollectionUtils.isNotEmpty(dyaqList)) {
                    qszt = qszt + "抵押,";

                }
                if (CollectionUtils.isNotEmpty(yyList)) {
                    qszt = qszt + "异议,";

                }
                // YGDJZL 1 or 2 adds 预告 and 3 or 4 adds 预告抵押, each at most once; other values add
                // nothing.
                if (CollectionUtils.isNotEmpty(ygList)) {
                    for (Map<String, Object> bdcYg : ygList) {
                        if (StringUtils.equals((bdcYg.get("YGDJZL") != null ? bdcYg.get("YGDJZL").toString() : ""), "1") || StringUtils.equals((bdcYg.get("YGDJZL") != null ? bdcYg.get("YGDJZL").toString() : ""), "2")) {
                            if (!qszt.contains("预告,")) {
                                qszt = qszt + "预告,";
                            }
                        } else {
                            if (StringUtils.isNotBlank((bdcYg.get("YGDJZL") != null ? bdcYg.get("YGDJZL").toString() : "")) && (StringUtils.equals((bdcYg.get("YGDJZL") != null ? bdcYg.get("YGDJZL").toString() : ""), "3") || StringUtils.equals((bdcYg.get("YGDJZL") != null ? bdcYg.get("YGDJZL").toString() : ""), "4")) && !qszt.contains("预告抵押,")) {
                                qszt = qszt + "预告抵押,";
                            }
                        }
                    }
                }
                // The trailing comma is cut; with no label the status is 正常.
                if (isNoneBlank(qszt)) {
                    map.put("qszt", qszt.substring(0, qszt.lastIndexOf(",")));
                } else {
                    map.put("qszt", "正常");
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new RuntimeException(e);
            }
            // The workflow lookup reads proid and platuser on this path; the first returned row's
            // columns are merged in and overwrite any key of the same name.
            map.put("proid", id);
            map.put("platuser", platformUser);
            List<Map<String, Object>> workflowList = bdcXmService.getWorkflowInstanceInfoByProidYqlid(map);
            if(CollectionUtils.isNotEmpty(workflowList)){
                map.putAll(workflowList.get(0));
            }
        } else {
            String[] qlids = zsid.split(",");
            String[] bdcids=id.split(",");
            // qlids and bdcids are paired by position; the loop reads both arrays up to the longer
            // length, so both strings need the same number of comma-separated parts.
            int max=qlids.length>bdcids.length?qlids.length:bdcids.length;
            List<GdBdcQlRel>  bdcQlRels =new ArrayList<>();
            for(int i=0;i<max;i++){
                GdBdcQlRel gdBdcQlRel1=new GdBdcQlRel();
                gdBdcQlRel1.setBdcid(bdcids[i]);
                gdBdcQlRel1.setQlid(qlids[i]);
                bdcQlRels.add(gdBdcQlRel1);
            }
            // The qlids key is set only when pairs exist.
            if(CollectionUtils.isNotEmpty(bdcQlRels)){
                map.put("qlids", bdcQlRels);
            }
            List<Map<String, Object>> gdQlrList = gdQlrService.getGdQlrByQlids(map);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                String qlrs = "";
                String zjhs = "";
                for (int i = 0; i < gdQlrList.size(); i++) {
                    Map<String, Object> qlr = gdQlrList.get(i);
                    if (i > 0) {
                        qlrs += ",";
                        zjhs += ",";
                    }
                    qlrs += (qlr.get("QLR") != null ? qlr.get("QLR").toString() : "-");
                    zjhs += (qlr.get("QLRZJH") != null ? qlr.get("QLRZJH").toString() : "-");

                }
                if (isNoneBlank(qlrs)) {
                    map.put("qlr", qlrs);
                }

                if (isNoneBlank(zjhs)) {
                    map.put("zjh", zjhs);
                }
            }

            try{
                map.put("zsidList",zsid.split(","));

                // Same temporary-table construction as in saveCxxx, applied to the gd path of a
                // single hit.
                List<Map<String, Object>> bdcCfproids = bdcCfMapper.getBdcCfxxConnectedToGdDataDirectlyByZsidList(map);
                StringBuilder cfTempTable = new StringBuilder();
                List<String> proidList = new ArrayList<>();
                for (Map<String, Object> bdcCfMap : bdcCfproids) {
                    cfTempTable.append(" union all select '").append(ternaryOperator(bdcCfMap.get("PROID"))).append("',").append(" '").append(ternaryOperator(bdcCfMap.get("BDCID"))).append("' from dual ");
                    if (!proidList.contains(ternaryOperator(bdcCfMap.get("PROID")))) {
                        proidList.add(ternaryOperator(bdcCfMap.get("PROID")));
                    }
                }
                map.put("cfTempTable", cfTempTable.toString());
                map.put("proidList", proidList.size() > 0 ? proidList : null);
                cfList = bdcCfMapper.getCfInfoByZsidList(map);
                map.put("proidList", null);

                List<Map<String, Object>> bdcDyaqproids = bdcDyaqMapper.getBdcDyaqxxConnectedToGdDataDirectlyByZsidList(map);
                StringBuilder dyaqTempTable = new StringBuilder();
                proidList.clear();
                for (Map<String, Object> dyaqMap : bdcDyaqproids) {
                    dyaqTempTable.append(" union all select '").append(ternaryOperator(dyaqMap.get("PROID"))).append("',").append(" '").append(ternaryOperator(dyaqMap.get("ZSID"))).append("' from dual ");
                    if (!proidList.contains(ternaryOperator(dyaqMap.get("PROID")))) {
                        proidList.add(ternaryOperator(dyaqMap.get("PROID")));
                    }
                }
                map.put("bdcDyaqproids", proidList.size() > 0 ? proidList : null);
                map.put("dyaqTempTable", dyaqTempTable.toString());
                dyaqList = bdcDyaqMapper.getDyaqInfoByZsidList(map);
                map.put("bdcDyaqproids", null);

                // The yg and yy queries read zsidList and whatever else the map holds now,
                // including cfTempTable and dyaqTempTable.
                ygList=bdcYgMapper.getYgInfoByZsidList(map);
                yyList=bdcYyMapper.getYyInfoByZsidList(map);
                String qszt = "";
                if (CollectionUtils.isNotEmpty(cfList)){
                    qszt = "查封,";
                }
                if (CollectionUtils.isNotEmpty(dyaqList)){
                    qszt = qszt + "抵押,";
                }
                if (CollectionUtils.isNotEmpty(yyList)){
                    qszt = qszt + "异议,";
                }
                if (CollectionUtils.isNotEmpty(ygList)){
                    for (Map<String, Object> bdcYg : ygList) {
                        if (StringUtils.equals(ternaryOperator(bdcYg.get("YGDJZL")), "1") || StringUtils.equals(ternaryOperator(bdcYg.get("YGDJZL")), "2")) {
                            if (!qszt.contains("预告,")) {
                                qszt = qszt + "预告,";
                            }
                        } else {
                            if (StringUtils.isNotBlank(ternaryOperator(bdcYg.get("YGDJZL"))) && (StringUtils.equals(ternaryOperator(bdcYg.get("YGDJZL")), "3") || StringUtils.equals(ternaryOperator(bdcYg.get("YGDJZL")), "4")) && !qszt.contains("预告抵押,")) {
                                qszt = qszt + "预告抵押,";
                            }
                        }
                    }
                }
                if (isNoneBlank(qszt)) {
                    map.put("qszt", qszt.substring(0, qszt.lastIndexOf(",")));
                } else {
                    map.put("qszt", "正常");
                }

            }catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new RuntimeException(e);
            }
            // On the gd path the workflow lookup is keyed by yqlid, the raw zsid string, instead
            // of proid.
            map.put("yqlid", zsid);
            map.put("platuser", platformUser);
            List<Map<String, Object>> workflowList = bdcXmService.getWorkflowInstanceInfoByProidYqlid(map);
            if(CollectionUtils.isNotEmpty(workflowList)) {
                map.putAll(workflowList.get(0));
            }
        }
        return map;

    }

    /**
     * 主体查询参数封装
     *
     * @param paramMap 查询参数map
     * @param dtd      是否查询土地
     * @return 封装的查询参数map
     */
    private HashMap<String, Object> getCxMap(Map<String, Object> paramMap, String dtd, String delIds) {
        // Each non-blank fragment is run against both data families: the bdc lookups return
        // BdcXmzsRel rows split by divideList into proids and ygids, and the gd lookups return
        // GdBdcQlRel rows for house, yg and, when dtd is true, land. Afterwards the pairs listed
        // in delIds are removed from every list.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // delIds must not be null; each comma-separated part is expected as id@*@*@zsid, since
        // index 1 of its split is read below.
        String[]  delIdCouple = delIds.split(",");

        String qlrxx = ternaryOperator(paramMap.get("qlrxx"));
        String bdcqzhxx = ternaryOperator(paramMap.get("bdcqzhxx"));
        String zlxx = ternaryOperator(paramMap.get("zlxx"));

        List<BdcXmzsRel> proids = new ArrayList<BdcXmzsRel>();
        List<BdcXmzsRel> ygids = new ArrayList<BdcXmzsRel>();
        List<GdBdcQlRel> fwsyqqlids = new ArrayList<GdBdcQlRel>();
        List<GdBdcQlRel> fwygqlids = new ArrayList<GdBdcQlRel>();
        List<GdBdcQlRel> tdqlids = new ArrayList<GdBdcQlRel>();
        if (isNotBlank(qlrxx)) {
            List<BdcXmzsRel> bdcQlrList = bdcQlrService.getBdcXmzsRelByQlrAndZjh(paramMap);
            Map<String,List<BdcXmzsRel>> bdcXmzsRels = divideList(bdcQlrList);
            ygids.addAll((List) ternaryOperator(bdcXmzsRels.get("list2"), new ArrayList()));
            proids.addAll((List) ternaryOperator(bdcXmzsRels.get("list1"), new ArrayList()));

            // The gd queries use another column name, so qlrmc= is rewritten: ( t.qlrmc= 'A' ... )
            // becomes ( t.qlr= 'A' ... ). paramMap keeps the rewritten text for the calls that
            // follow.
            paramMap.put("qlrxx", qlrxx.replaceAll("qlrmc=", "qlr="));

            List<GdBdcQlRel> gdFwsyqGdBdcQlRelList = gdQlrService.getGdFwsyqQlrByQlrAndZjh(paramMap);
            fwsyqqlids.addAll(gdFwsyqGdBdcQlRelList);

            List<GdBdcQlRel> gdYgGdBdcQlRelList = gdQlrService.getGdYgQlrByQlrAndZjh(paramMap);
            fwygqlids.addAll(gdYgGdBdcQlRelList);
            // dtd is compared case-insensitively with true; any other value, blank included, skips
            // the land lookups.
            if (StringUtils.equalsIgnoreCase("true", dtd)) {
                List<GdBdcQlRel> gdTdGdBdcQlRelList = gdQlrService.getGdTdQlrByQlrAndZjh(paramMap);
                tdqlids.addAll(gdTdGdBdcQlRelList);

            }
        }

        if (isNotBlank(zlxx)) {
            List<BdcXmzsRel> bdcSpxxList = bdcSpxxService.getBdcXmzsRelByZl(paramMap);
            Map<String,List<BdcXmzsRel>> bdcXmzsRels = divideList(bdcSpxxList);
            ygids.addAll((List) ternaryOperator(bdcXmzsRels.get("list2"), new ArrayList()));
            proids.addAll((List) ternaryOperator(bdcXmzsRels.get("list1"), new ArrayList()));

            // replaceAll also rewrites the prefix, so a.zl='X' becomes a.fwzl='X' for the house
            // queries; the land query then gets the original text back.
            paramMap.put("zlxx", zlxx.replaceAll("zl=", "fwzl="));
            List<GdBdcQlRel> gdFwsyqGdBdcQlRelList = gdFwService.getGdFwsyqByZl(paramMap);
            fwsyqqlids.addAll(gdFwsyqGdBdcQlRelList);

            List<GdBdcQlRel> gdYgGdBdcQlRelList  = gdFwService.getGdYgByZl(paramMap);
            fwygqlids.addAll(gdYgGdBdcQlRelList);
            if (StringUtils.equalsIgnoreCase("true", dtd)) {
                paramMap.put("zlxx", zlxx);
                List<GdBdcQlRel> gdTdsyqGdBdcQlRelList = gdTdService.getTdsyqsByZl(paramMap);
                tdqlids.addAll(gdTdsyqGdBdcQlRelList);
            }
        }

        // The bdc certificate lookup adds only to proids, never to ygids; each gd rewrite starts
        // from the original fragment, so z.bdcqzh becomes t.fczh, t.ygdjzmh or t.tdzh without the
        // rewrites stacking.
        if (isNotBlank(bdcqzhxx)) {
            proids.addAll(bdcZsService.getPoridByBdcqzh(paramMap));

            paramMap.put("bdcqzhxx", bdcqzhxx.replaceAll("z.bdcqzh", "t.fczh"));
            List<GdBdcQlRel> gdFwsyqGdBdcQlRelList = gdFwService.getGdFwsyqByFczhs(paramMap);
            fwsyqqlids.addAll(gdFwsyqGdBdcQlRelList);

            paramMap.put("bdcqzhxx", bdcqzhxx.replaceAll("z.bdcqzh", "t.ygdjzmh"));
            List<GdBdcQlRel> gdYgGdBdcQlRelList = gdFwService.getGdYgByYgdjzmhs(paramMap);
            fwygqlids.addAll(gdYgGdBdcQlRelList);
            if (StringUtils.equalsIgnoreCase("true", dtd)) {
                paramMap.put("bdcqzhxx", bdcqzhxx.replaceAll("z.bdcqzh", "t.tdzh"));
                List<GdBdcQlRel> gdTdsyqGdBdcQlRelList = gdTdService.getTdsyqsByTdzhs(paramMap);
                tdqlids.addAll(gdTdsyqGdBdcQlRelList);
            }
        }
        // Entries are removed when both ids match a delIds pair, ignoring case: proid with id and
        // zsid with zsid for bdc lists, bdcid with id and qlid with zsid for gd lists. A list
        // emptied this way is stored as null, which callers strip before testing the map size.
        if (CollectionUtils.isNotEmpty(proids)) {
            if (isNotBlank(delIds)&& delIdCouple.length>0) {
                for(int i=0;i<delIdCouple.length;i++){
                    String delId=delIdCouple[i].split(symbolSplit)[0];
                    String delZsid=delIdCouple[i].split(symbolSplit)[1];
                    Iterator<BdcXmzsRel> proidIterator = proids.iterator();
                    while (proidIterator.hasNext())
                    {
                        BdcXmzsRel bdcXmzsRel = proidIterator.next();
                        if (StringUtils.equalsIgnoreCase(delId,bdcXmzsRel.getProid())&&StringUtils.equalsIgnoreCase(delZsid,bdcXmzsRel.getZsid())) {
                            proidIterator.remove();
                        }
                    }
                }
            }
            map.put("proids", proids.size() > 0 ? proids : null);
        }
        if (CollectionUtils.isNotEmpty(ygids)) {
            if (isNotBlank(delIds)&& delIdCouple.length>0) {
                for(int i=0;i<delIdCouple.length;i++){
                    String delId=delIdCouple[i].split(symbolSplit)[0];
                    String delZsid=delIdCouple[i].split(symbolSplit)[1];
                    Iterator<BdcXmzsRel> proidIterator = ygids.iterator();
                    while (proidIterator.hasNext())
                    {
                        BdcXmzsRel bdcXmzsRel = proidIterator.next();
                        if (StringUtils.equalsIgnoreCase(delId,bdcXmzsRel.getProid())&&StringUtils.equalsIgnoreCase(delZsid,bdcXmzsRel.getZsid())) {
                           proidIterator.remove();
                        }
                    }
                }
            }
            map.put("ygids", ygids.size() > 0 ? ygids : null);
        }
        if (CollectionUtils.isNotEmpty(fwsyqqlids)) {
            if (isNotBlank(delIds)&& delIdCouple.length>0) {
                for(int i=0;i<delIdCouple.length;i++){
                    String delId=delIdCouple[i].split(symbolSplit)[0];
                    String delZsid=delIdCouple[i].split(symbolSplit)[1];
                    Iterator<GdBdcQlRel> fwsyqqlidIterator = fwsyqqlids.iterator();
                    while (fwsyqqlidIterator.hasNext())
                    {
                        GdBdcQlRel gdBdcQlRel = fwsyqqlidIterator.next();
                        if (StringUtils.equalsIgnoreCase(delId,gdBdcQlRel.getBdcid())&&StringUtils.equalsIgnoreCase(delZsid,gdBdcQlRel.getQlid())) {
                            fwsyqqlidIterator.remove();
                        }
                    }
                }
            }
            map.put("fwsyqqlids", fwsyqqlids.size() > 0 ? fwsyqqlids : null);
        }
        if (CollectionUtils.isNotEmpty(fwygqlids)) {
            if (isNotBlank(delIds)&& delIdCouple.length>0) {
                for(int i=0;i<delIdCouple.length;i++){
                    String delId=delIdCouple[i].split(symbolSplit)[0];
                    String delZsid=delIdCouple[i].split(symbolSplit)[1];
                    Iterator<GdBdcQlRel> fwygqlidIterator = fwygqlids.iterator();
                    while (fwygqlidIterator.hasNext())
                    {
                        GdBdcQlRel gdBdcQlRel = fwygqlidIterator.next();
                        if (StringUtils.equalsIgnoreCase(delId,gdBdcQlRel.getBdcid())&&StringUtils.equalsIgnoreCase(delZsid,gdBdcQlRel.getQlid())) {
                            fwygqlidIterator.remove();
                        }
                    }
                }
            }
            map.put("fwygqlids", fwygqlids.size() > 0 ? fwygqlids : null);
        }
        if (CollectionUtils.isNotEmpty(tdqlids)) {
            if (isNotBlank(delIds)&& delIdCouple.length>0) {
                for(int i=0;i<delIdCouple.length;i++){
                    String delId=delIdCouple[i].split(symbolSplit)[0];
                    String delZsid=delIdCouple[i].split(symbolSplit)[1];
                    Iterator<GdBdcQlRel> tdqlidIterator = tdqlids.iterator();
                    while (tdqlidIterator.hasNext())
                    {
                        GdBdcQlRel gdBdcQlRel = tdqlidIterator.next();
                        if (StringUtils.equalsIgnoreCase(delId,gdBdcQlRel.getBdcid())&&StringUtils.equalsIgnoreCase(delZsid,gdBdcQlRel.getQlid())) {
                            tdqlidIterator.remove();
                        }
                    }
                }
            }
            map.put("tdqlids", tdqlids.size() > 0 ? tdqlids : null);
        }

        // del is always set, as true or false, so the map is never empty and a size of 1 means no
        // id list was found.
        map.put("del", String.valueOf(isNotBlank(delIds)));
        return map;
    }

    /**
     * Returns one page of hits merged across sources: master rows come first, then each slave
     * fills what the page still lacks, in order. records is the sum of all sources' counts and
     * total the page count derived from it. The returned map is the last query map, so it also
     * carries the query keys next to records, total, rows, page and pageSize, and the route
     * strategy stays on the last source used.
     */
    @Override
    public HashMap getDynamicRoutingPageInfo(Pageable pageable, String zl, String qlr, String qlrzjh, String fczh,
                                             String dtd, String proid, String delIds) {

        List<Map<String, Object>> allRows = new ArrayList<>();
        //切换数据源
        DynamicRoutingContextHolder.setRouteStrategy("master");
        logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
        //权利人证件号转换大写
        String qlrzjhTemp = qlrzjh.toUpperCase();
        // fczh goes through ConvertUtil.replaceChToEn before whitespace removal and getCxcs.
        String fczhTemp = ConvertUtil.replaceChToEn(fczh);
        //获取查询条件
        HashMap<String, Object> map = getCxcs(deleteWhitespace(qlr), deleteWhitespace(qlrzjhTemp), deleteWhitespace(zl), deleteWhitespace(fczhTemp), dtd,delIds);

        // Lists emptied by delIds come back as null; removing those entries makes map.size() > 1
        // mean at least one real id list.
        Iterator iterator=map.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry entry=( Map.Entry)iterator.next();
            if(null==entry.getValue()) {
                iterator.remove();
            }
        }
        //总记录数
        int records = 0;
        // total stays 1 unless records exceeds the page size, including when nothing is found.
        int total = 1;
        //数据查询指针记录当前页面上一页显示数据条数(前台页面上已经显示出来的数据条数)
        int rowsShowed = pageable.getPageNumber() * pageable.getPageSize();
        //主数据条数
        int zksjl =0;
        if (map.size() > 1) {
            map.put("routeKey","master");
            map.put("countNum","true");
            //查询主数据源符合条件的最大条数
            List<Map<String, Object>> rowNumList = bdcZlcxsqsMapper.queryZfcxByPage(map);
            // countNum makes the query return a count row whose NUM column holds the master's
            // match count; zksjl tracks how far into the merged sequence the sources handled so
            // far reach.
            if(CollectionUtils.isNotEmpty(rowNumList)){
                records += Integer.parseInt(ternaryOperator(rowNumList.get(0).get("NUM"), "0"));
                zksjl=records ;
            }
            //主数据源数据超过已显示条数时,从主数据源取当前页数据
            if(records>rowsShowed){
                // rnBeging and rnEnd form a 1-based inclusive range: page 1 of size 10 asks for
                // rows 11 to 20. The master is asked for rows only when its count exceeds the rows
                // shown on earlier pages.
                map.remove("countNum");
                map.put("pageSelect","true");
                map.put("rnBeging",rowsShowed+1);
                map.put("rnEnd",rowsShowed+pageable.getPageSize());
                rowNumList = bdcZlcxsqsMapper.queryZfcxByPage(map);
                allRows.addAll(rowNumList);
            }
        }
        //如果主数据源当前页需要填补的row(pageable.getPageSize()-allRows.size())不为0 就去获取从数据源的数据填充当前页
        int currentRowSize = allRows.size();
            //遍历从数据源获取相对于的符合查询条件的所有数据
        String dataBaseMc = AppConfig.getProperty("dataBaseMc");
        // The loop starts at index 1, so a list of n names yields routes slave1 to slave(n-1); the
        // first name is not used as a route.
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
            for (int i = 1; i < dataBaseArray.length; i++) {
                //切换数据源
                DynamicRoutingContextHolder.setRouteStrategy("slave" + i);
                logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
                // getCxcs is rerun after each route switch; here the size is tested without first
                // removing null-valued lists.
                map = getCxcs(deleteWhitespace(qlr), deleteWhitespace(qlrzjhTemp), deleteWhitespace(zl), deleteWhitespace(fczhTemp), dtd,delIds);
                if(map.size() > 1){
                    map.remove("pageSelect");
                    map.put("routeKey","slave"+i);
                    map.put("countNum","true");
                    //查询从数据源符合条件的最大条数
                    List<Map<String, Object>> rowNumList = bdcZlcxsqsMapper.queryZfcxByPage(map);
                    int fksjl=0;
                    if(CollectionUtils.isNotEmpty(rowNumList)){
                        fksjl = Integer.parseInt(ternaryOperator(rowNumList.get(0).get("NUM"), "0"));
                    }
                    records += fksjl;
                    currentRowSize = allRows.size();
                    // Only a page that is still short is filled. With pageSize 10, page 1 and a
                    // master count of 14, the master supplies 4 rows; for a slave with 30 matches
                    // the need is 10*2-14 = 6 and the offset 14-14 = 0, so rows 1 to 6 are fetched
                    // and zksjl becomes 20.
                    if(currentRowSize<pageable.getPageSize()){
                        //yysjl为已有数据量
                        int yysjl = rowsShowed + currentRowSize;
                        //需要填补的数据短,计算本次需要填补的量
                        int fkxyxssjl = pageable.getPageSize() * (pageable.getPageNumber() + 1) - yysjl;
                        // 获取已有的数据在本数据源里的位置
                        int fkyxssjl= yysjl - zksjl;

                        //如果存在足够的可填补的分页row
                        if (fksjl - fkyxssjl > 0) {
                            //可填补数据量大于需要填补的数据量则填补需要数据量    否则 全填补
                            fkxyxssjl = fkxyxssjl < (fksjl - fkyxssjl) ? fkxyxssjl : (fksjl - fkyxssjl);
                            // On page 2 with the same counts the master supplies nothing, the need
                            // is 30-20 = 10 and the offset 20-14 = 6, so slave rows 7 to 16 are
                            // fetched. When a slave has no rows past the offset, its whole count
                            // is added to zksjl instead.
                            map.remove("countNum");
                            map.put("pageSelect","true");
                            map.put("rnBeging",fkyxssjl+1);
                            map.put("rnEnd",fkyxssjl+fkxyxssjl);
                            rowNumList = bdcZlcxsqsMapper.queryZfcxByPage(map);
                            allRows.addAll(rowNumList);
                            //如果存在可填补的数据.重新计算数据指针
                            zksjl = zksjl+fkyxssjl+fkxyxssjl;
                        }else{
                            //如果没有可填补的分页,直接将总数据指针加上这里提取的所有.
                            zksjl += fksjl;
                        }
                    }
                }
            }
        }
        //如果符合条件的总记录数比每页显示的记录数大, 才会进行total的计算
        if (records > pageable.getPageSize()) {
            if(pageable.getPageSize()!=0) {

                // Equals the ceiling of records / pageSize: 25 rows at 10 per page give 2 +
                // ceil(0.5) = 3; a page size of 0 leaves total at 1.
                total = records / pageable.getPageSize() + (int) Math.ceil(((records % pageable.getPageSize()) / (double) (pageable.getPageSize())));
            }
        }else if (records>=0&&records<=pageable.getPageSize()) {
            total = 1;
        }
        // The paging fields are added to the last query map rather than to a fresh one.
        map.put("records", records);
        map.put("total", total);
        map.put("rows", allRows);
        map.put("page",pageable.getPageNumber());
        map.put("pageSize",pageable.getPageSize());
        return map;
    }

    /**
     * Collects BdcZfcxxx rows from the master and then each slave by running getCxcs and saveCxxx
     * under each route, then switches back to master and stores them all in one updateZfcxjg call.
     * dtd is passed on only when it parses as true; otherwise the empty string makes getCxMap skip
     * the land lookups.
     */
    @Override
    public void saveDynamicRoutingCxxx(String proid, String qlr, String qlrzjh, String zl, String fczh,String delIds,String dtd) {

        List<BdcZfcxxx> zfcxxxList = new ArrayList<BdcZfcxxx>();
        //切换数据源
        DynamicRoutingContextHolder.setRouteStrategy("master");
        logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
        HashMap<String, Object> map;
        // Unlike the paging method, the raw inputs go to getCxcs here, without upper-casing or
        // replaceChToEn.
        if(StringUtils.isNotBlank(dtd)&& Boolean.parseBoolean(dtd)){
             map = getCxcs(qlr, qlrzjh, zl, fczh, dtd,delIds);
        }else {
             map = getCxcs(qlr, qlrzjh, zl, fczh, "",delIds);
        }

        // Null-valued id lists are removed so the size test in saveCxxx sees only real ones;
        // routeKey is added first and saveCxxx takes it out again before testing.
        if (map != null) {
            map.put("routeKey", "master");
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (null == entry.getValue()) {
                    iterator.remove();
                }
            }
            //获取备份实体
            zfcxxxList.addAll(saveCxxx(map,deleteWhitespace(proid), deleteWhitespace(qlr), deleteWhitespace(qlrzjh), deleteWhitespace(zl),dtd));

        }
        //遍历从数据源获取相对于的符合查询条件的所有数据
        String dataBaseMc = AppConfig.getProperty("dataBaseMc");
        if (StringUtils.isNotBlank(dataBaseMc)) {
            String[] dataBaseArray = dataBaseMc.split(",");
            for (int i = 1; i < dataBaseArray.length; i++) {
                //切换数据源
                DynamicRoutingContextHolder.setRouteStrategy("slave" + i);
                logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
                if(StringUtils.isNotBlank(dtd)&& Boolean.parseBoolean(dtd)){
                    map = getCxcs(qlr, qlrzjh, zl, fczh, dtd,delIds);
                }else {
                    map = getCxcs(qlr, qlrzjh, zl, fczh, "",delIds);
                }
                // Each slave's map is tagged with its own routeKey, which saveCxxx stores in cxdx
                // of that slave's rows.
                map.put("routeKey", "slave" + i);
                if (map != null) {
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (null == entry.getValue()) {
                            iterator.remove();
                        }
                    }
                    //获取备份实体
                    zfcxxxList.addAll(saveCxxx(map,deleteWhitespace(proid), deleteWhitespace(qlr), deleteWhitespace(qlrzjh), deleteWhitespace(zl),dtd));
                }
            }
        }
        //统一保存
        DynamicRoutingContextHolder.setRouteStrategy("master");
        // The write happens after switching back to master, as the loop left the route on the last
        // slave; updateZfcxjg gets the unstripped inputs for its placeholder and summary logic.
        logger.info("当前数据源是：" + DynamicRoutingContextHolder.getRouteStrategy());
        updateZfcxjg(zfcxxxList,proid,qlr,qlrzjh,zl,fczh);

    }

    /**
     * Looks up one stored result row by its xxid primary key.
     */
    @Override
    public BdcZfcxxx getBdcZfcxxxByXxid(String xxid) {
        return entityMapper.selectByPrimaryKey(BdcZfcxxx.class, xxid);
    }

    /**
     * Returns every stored result row written for one request proid.
     */
    @Override
    public List<BdcZfcxxx> getBdcZfcxxxListByProid(String proid) {
        Example example = new Example(BdcZfcxxx.class);
        example.createCriteria().andEqualTo("proid",proid);
        return entityMapper.selectByExample(example);
    }

    /**
     * Returns the request record whose sqpzt updateZfcxjg sets.
     */
    @Override
    public BdcZlcxsqs getBdcZlcxsqsByProid(String proid) {
        return entityMapper.selectByPrimaryKey(BdcZlcxsqs.class, proid);
    }

    /**
     * A BdcXmzsRel whose proid equals its zsid, ignoring case, goes to list2, which callers use as
     * ygids; every other one goes to list1, used as proids. Both keys are always present, possibly
     * holding empty lists.
     */
    private Map<String,List<BdcXmzsRel>> divideList(List<BdcXmzsRel> list){
        List<BdcXmzsRel> list1 = new ArrayList<>();
        List<BdcXmzsRel> list2 = new ArrayList<>();
        Map<String, List<BdcXmzsRel>> map = new HashMap<>(2);
        for(BdcXmzsRel bdcXmzsRel : list){
            if(StringUtils.equalsIgnoreCase(bdcXmzsRel.getProid(), bdcXmzsRel.getZsid())){
                list2.add(bdcXmzsRel);
            }
            else{
                list1.add(bdcXmzsRel);
            }
        }
        map.put("list1", list1);
        map.put("list2", list2);
        return map;
    }


}
