/*
 * Looks up sqxx records and the cf, dyaq, yy and yg rows tied to them, and returns them as plain
 * maps. Rows come either from mapper queries as maps or from entities copied field by field
 * through reflection. Status codes then become 现势, 历史 or 临时, dictionary codes become names and
 * dates become yyyy-MM-dd strings. getCqzxxByQlrmcAndZjhm is the main path: it gathers records
 * from the bdc tables and then from the gd tables, adds right-holders through getGxQlrInfo, and
 * merges related rows by bdcdyh through queryQtQlxxByBdcdyh. The remaining public methods are
 * single queries, and getCxLsh builds a serial number from a database sequence.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;
import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;
import cn.syvatec.estateplat.currency.core.entity.GxYcslSqxx;
import cn.syvatec.estateplat.currency.core.entity.GxYcslYg;
import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxCfMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxDyaqMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxYgMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxYyMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxSequenceMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslCfMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslDyaqMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslSqxxMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslYyMapper;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslSqxxService;
import cn.syvatec.estateplat.currency.core.service.GxYcslWlbService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.IDRegexUtils;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Keeps no state beyond the injected mappers and services, so each public method works only from
 * its argument and the database. There are two side effects outside the returned value.
 * getCqzxxByQlrmcAndZjhm writes query keys into the caller's map, and getCxLsh advances a database
 * sequence.
 */
@Service
public class GxYcslWlbServiceImpl implements GxYcslWlbService {

    /**
     * Supplies the raw sqxx rows as maps to the name and number search and to the bdcdybh lookup.
     * Both pass the rows through CommonUtil.MapKeyUpperToLower before use.
     */
    @Autowired
    private GxYcslSqxxMapper gxYcslSqxxMapper;

    @Autowired
    private GxYcslYyMapper gxYcslYyMapper;

    @Autowired
    private GxYcslDyaqMapper gxYcslDyaqMapper;

    @Autowired
    private GxYcslCfMapper gxYcslCfMapper;

    @Autowired
    private BdcZsService bdcZsService;

    /**
     * Used only by getCxLsh, where each successful call takes one value from the named sequence.
     */
    @Autowired
    private GxSequenceMapper gxSequenceMapper;

    /**
     * Shared by every cf lookup in this class. The rows returned depend on the query method chosen
     * (queryGxYcslCf, queryGxYcslGdCf or queryGxYcslGdCfNotPp) and on the flags placed in its
     * parameter map.
     */
    @Autowired
    private BdcGxCfMapper bdcGxCfMapper;

    @Autowired
    private GxYcslSqxxService gxYcslSqxxService;

    @Autowired
    private BdcGxDyaqMapper bdcGxDyaqMapper;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcGxYyMapper bdcGxYyMapper;

    @Autowired
    private BdcGxYgMapper bdcGxYgMapper;

    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;

    @Autowired
    private GdQlrService gdQlrService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    /**
     * Serves only the ycsl_zd_cx dictionary. Every other code-to-name lookup in this class goes
     * through bdcZdGlService.
     */
    @Autowired
    private GxYcslZdGlService ycslZdGlService;

    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private GdFwSyqService gdFwSyqService;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;

    /**
     * Returns sqxx rows as key-converted maps. Each row gets qlqtzk, a qszt label when the key is
     * present, and dyxx and cfxx lists read by that row's own bdcdyh and bdcdybh. The caller's map
     * is left unchanged.
     */
    @Override
    public List<Map> getGxYcslSqxxByQlrmcAndZjhm(Map param) {
        // Works on a copy, so turnedQlrzjhm never ends up in the caller's map.
        Map newParam = Maps.newHashMap();
        newParam.putAll(param);
        String qlrzjhm = MapUtils.getString(newParam, "qlrzjhm");
        String qlrmc = MapUtils.getString(newParam, "qlrmc");
        String cqzh = MapUtils.getString(newParam, "cqzh");
        String certId = MapUtils.getString(newParam, "certId");
        List<Map> sqxxList = Lists.newArrayList();
        // 证件号码转换，转换结果另作查询条件
        if (StringUtils.isNotBlank(qlrzjhm)) {
            // The mapper receives both the number as given and its converted form under
            // turnedQlrzjhm. A blank conversion adds no key.
            String turnedQlrzjhm = IDRegexUtils.idCardTransforme(qlrzjhm);
            if (StringUtils.isNotBlank(turnedQlrzjhm)) {
                newParam.put("turnedQlrzjhm", turnedQlrzjhm);
            }
        }
        // The query runs only when qlrzjhm and qlrmc are both non-blank, or when cqzh or certId is
        // given. A name alone or a number alone returns an empty list without querying anything.
        if (StringUtils.isNoneBlank(qlrzjhm, qlrmc) || StringUtils.isNotBlank(cqzh) || StringUtils.isNotBlank(certId)) {
            // The loop below and the second pass read cqzh, bdcdyh and qszt under lowercase keys,
            // which depends on the key conversion done on this line.
            List<Map> mapList = CommonUtil.MapKeyUpperToLower(gxYcslSqxxMapper.getGxYcslSqxxList(newParam));
            if (CollectionUtils.isNotEmpty(mapList)) {
                for (Map sqxx : mapList) {
                    //处理权利其他状况
                    String qlqtzk = "";
                    // qlqtzk comes from the first BdcZs whose bdcqzh equals this row's cqzh. A row
                    // with no cqzh, or whose first match has a blank qlqtzk, gets an empty string,
                    // so the key is always present.
                    if (sqxx.containsKey("cqzh") && StringUtils.isNotBlank(String.valueOf(sqxx.get("cqzh")))) {
                        Map querymap = new HashMap();
                        querymap.put("bdcqzh", String.valueOf(sqxx.get("cqzh")));
                        List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(querymap);
                        if (CollectionUtils.isNotEmpty(bdcZsList) && StringUtils.isNotBlank(bdcZsList.get(0).getQlqtzk())) {
                            qlqtzk = bdcZsList.get(0).getQlqtzk();
                        }
                    }
                    sqxx.put("qlqtzk", qlqtzk);
                    sqxxList.add(sqxx);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Map sqxx : sqxxList) {
                // Each row is queried on its own. These two lists hold at most one value each, so
                // N rows cost up to 2N extra queries, one for cf and one for dyaq per row.
                List<String> bdcdyhList = new ArrayList<>();
                List<String> bdcdybhList = new ArrayList<>();
                Map map = new HashMap();
                // cxls is sent as "false" to both the cf query and the dyaq query below.
                map.put("cxls", "false");
                if (sqxx.get("bdcdyh") != null && StringUtils.isNotBlank(String.valueOf(sqxx.get("bdcdyh")))) {
                    bdcdyhList.add(String.valueOf(sqxx.get("bdcdyh")));
                }
                if (sqxx.get("bdcdybh") != null && StringUtils.isNotBlank(String.valueOf(sqxx.get("bdcdybh")))) {
                    bdcdybhList.add(String.valueOf(sqxx.get("bdcdybh")));
                }
                if (sqxx.containsKey("qszt") && StringUtils.isNotBlank("qszt")) {
                    // "1" becomes 现势 and "2" becomes 历史. Any other value becomes 临时, including a
                    // null one, which String.valueOf turns into "null".
                    sqxx.put("qszt", StringUtils.equals(String.valueOf(sqxx.get("qszt")), "1") ? "现势" : StringUtils.equals(String.valueOf(sqxx.get("qszt")), "2") ? "历史" : "临时");
                }
                List<Map> gxYcslCfList = new ArrayList<>();
                List<Map> gxYcslDyaqTtList = new ArrayList<>();
                // When the row has neither value, no query runs, and dyxx and cfxx are still
                // written below as empty lists.
                if (CollectionUtils.isNotEmpty(bdcdyhList) || CollectionUtils.isNotEmpty(bdcdybhList)) {
                    //带出查封以及抵押信息
                    map.put("bdcdyhList", bdcdyhList);
                    map.put("bdcdybhList", bdcdybhList);
                    gxYcslCfList = gxYcslCfMapper.getGxYcslCfList(map);
                    if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
                        for (Map cf : gxYcslCfList) {
                            // These rows still carry the mapper's uppercase QSZT key, so the label
                            // is written under QSZT. The keys are converted only when the lists
                            // are stored at the end of the loop.
                            cf.put("QSZT", StringUtils.equals(String.valueOf(cf.get("QSZT")), "1") ? "现势" : StringUtils.equals(String.valueOf(cf.get("QSZT")), "2") ? "历史" : "临时");
                        }
                    }
                    gxYcslDyaqTtList = gxYcslDyaqMapper.getGxYcslDyaqList(map);
                    if (CollectionUtils.isNotEmpty(gxYcslDyaqTtList)) {
                        for (Map dy : gxYcslDyaqTtList) {
                            dy.put("QSZT", StringUtils.equals(String.valueOf(dy.get("QSZT")), "1") ? "现势" : StringUtils.equals(String.valueOf(dy.get("QSZT")), "2") ? "历史" : "临时");
                        }
                    }
                }
                // Both keys are always written. A non-empty list is replaced by its key-converted
                // form, and an empty one is stored as it is.
                sqxx.put("dyxx", CollectionUtils.isNotEmpty(gxYcslDyaqTtList) ? CommonUtil.MapKeyUpperToLower(gxYcslDyaqTtList) : gxYcslDyaqTtList);
                sqxx.put("cfxx", CollectionUtils.isNotEmpty(gxYcslCfList) ? CommonUtil.MapKeyUpperToLower(gxYcslCfList) : gxYcslCfList);
            }
        }
        return sqxxList;
    }

    /**
     * Reads cf rows with param unchanged and hands them, key-converted, to
     * CommonUtil.divideMapByKey with the grouping key chosen below.
     */
    @Override
    public Map<String, List<Map>> getGxYcslCfxxByCqzh(Map param) {
        List<Map> gxYcslCfList = gxYcslCfMapper.getGxYcslCfList(param);
        // cqzhList wins when both lists are present, and bdcdybhList is used otherwise. With
        // neither list, the grouping key stays an empty string. The third argument is false in all
        // three grouping methods.
        String fztj = "";
        if (param.containsKey("cqzhList")) {
            fztj = "cqzh";
        } else if (param.containsKey("bdcdybhList")) {
            fztj = "bdcdybh";
        }
        return CommonUtil.divideMapByKey(CommonUtil.MapKeyUpperToLower(gxYcslCfList), fztj, false);
    }

    /**
     * Same grouping rule as getGxYcslCfxxByCqzh, applied to the dyaq rows.
     */
    @Override
    public Map<String, List<Map>> getGxYcslDyaqxxByCqzh(Map param) {
        List<Map> gxYcslDyaqTtList = gxYcslDyaqMapper.getGxYcslDyaqList(param);
        String fztj = "";
        if (param.containsKey("cqzhList")) {
            fztj = "cqzh";
        } else if (param.containsKey("bdcdybhList")) {
            fztj = "bdcdybh";
        }
        return CommonUtil.divideMapByKey(CommonUtil.MapKeyUpperToLower(gxYcslDyaqTtList), fztj, false);
    }

    /**
     * Same grouping rule as getGxYcslCfxxByCqzh, applied to the yy rows.
     */
    @Override
    public Map<String, List<Map>> getGxYcslYyxxByCqzh(Map param) {
        List<Map> gxYcslYyTtList = gxYcslYyMapper.getGxYcslYyList(param);
        String fztj = "";
        if (param.containsKey("cqzhList")) {
            fztj = "cqzh";
        } else if (param.containsKey("bdcdybhList")) {
            fztj = "bdcdybh";
        }
        return CommonUtil.divideMapByKey(CommonUtil.MapKeyUpperToLower(gxYcslYyTtList), fztj, false);
    }

    /**
     * Fills the placeholders in example with the current date, taken from the JVM's default time
     * zone, and with the next value of the database sequence sequenceName.
     */
    @Override
    public String getCxLsh(String sequenceName, String example, int lshLength) {
        // Falls back to UUIDGenerator.generate18() when sequenceName or example is blank or
        // lshLength is not positive. In that case no sequence value is consumed.
        if (StringUtils.isNoneBlank(sequenceName, example) && lshLength > 0) {
            Calendar ca = Calendar.getInstance();
            int day = ca.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1.
            int month = ca.get(Calendar.MONTH) + 1;
            int year = ca.get(Calendar.YEAR);
            //序号
            int seqVal = gxSequenceMapper.getNextVal(sequenceName);
            // Each of the four placeholders is replaced wherever it occurs, and all other text is
            // copied as is. month is padded to two digits but day is not, and lsh is zero-padded
            // to lshLength without truncation. With month 3, day 5, seqVal 27 and lshLength 4,
            // "${month}${day}-${lsh}" becomes "035-0027", while a seqVal of 12345 stays "12345".
            String lsh = example.replace("${year}", String.valueOf(year))
                    .replace("${month}", String.format("%02d", month))
                    .replace("${day}", String.valueOf(day))
                    .replace("${lsh}", String.format("%0" + lshLength + "d", seqVal));
            return lsh;
        }

        return UUIDGenerator.generate18();
    }

    /**
     * Passes param straight to the mapper. The only processing is the key conversion of the
     * returned rows.
     */
    @Override
    public List<Map> getGxYcslSqxxByBdcdybh(Map param) {

        return CommonUtil.MapKeyUpperToLower(gxYcslSqxxMapper.getGxYcslSqxxByBdcdybh(param));
    }

    /**
     * Builds one list in two passes, first from the bdc tables (BdcZs entries and their sqxx
     * records), then from the gd tables. Each record is a map of its entity fields plus qlqtzk and
     * qlr. Where related rows are found, the record also gets cfxx, dyxx, yyxx and ygxx from
     * queryQtQlxxByBdcdyh and, for gd records, from getGdQtQlxxByQlid.
     */
    @Override
    public List<Map> getCqzxxByQlrmcAndZjhm(Map param) {

        List<Map> cqzxxList = new ArrayList<>();

        //不动产证书
        List<BdcZs> zsList = bdcZsService.queryXsqlBdcZsList(param);
        List<BdcZs> bdcZsList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(zsList)) {
            // A BdcZs entry is kept only when its linked project has qszt "1". An entry with no
            // proid from bdcXmZsRelService, or with any other status, is dropped, at a cost of two
            // lookups per entry.
            for (BdcZs bdcZs : zsList) {
                String proid = bdcXmZsRelService.getProidByZsid(bdcZs.getZsid());
                if (StringUtils.isNotBlank(proid)) {
                    String qszt = bdcXmService.getQlQsztByProid(proid);
                    if (StringUtils.equals(qszt, "1")) {
                        bdcZsList.add(bdcZs);
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            List<String> zsidList = new ArrayList<>();
            for (BdcZs bdcZs : bdcZsList) {
                zsidList.add(bdcZs.getZsid());
            }
            Map map = new HashMap();
            map.put("zsidList", zsidList);
            // One query fetches the sqxx records for all kept zsid values at once.
            List<GxYcslSqxx> gxYcslSqxxList = gxYcslSqxxService.queryBdcGxYcslSqxxList(map);
            // Names replace codes on the entities before tableToMap copies them, so the maps carry
            // names. The call comes before the empty check because it ignores null and empty
            // lists.
            this.changeGxYcslSqxxZdbdmToMc(gxYcslSqxxList);
            if (CollectionUtils.isNotEmpty(gxYcslSqxxList)) {
                // This list feeds the "bdc" call to queryQtQlxxByBdcdyh after the loop, which
                // looks up rows from both the bdc and the gd tables for these values.
                List<String> bdcdyhList = new ArrayList<>();
                // Every record adds its bdcdyh, blank or null included, unlike the gd pass, which
                // skips blank ones. So whenever this pass has records, the "bdc" call gets a
                // non-empty list and writes all four lists on each record.
                for (GxYcslSqxx gxYcslSqxx : gxYcslSqxxList) {
                    //申请信息
                    bdcdyhList.add(gxYcslSqxx.getBdcdyh());
                    Map gxYcslSqxxMap = this.tableToMap(gxYcslSqxx);
                    gxYcslSqxxMap = CommonUtil.MapKeyUpperToLower(gxYcslSqxxMap);
                    // tableToMap stores Date fields as Date objects and null fields as empty
                    // strings. The three date keys are overwritten with yyyy-MM-dd strings only
                    // when set, so a missing date stays "".
                    if (gxYcslSqxx.getFczfzsj() != null) {
                        gxYcslSqxxMap.put("fczfzsj", CommonUtil.getDateFormat(gxYcslSqxx.getFczfzsj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslSqxx.getQlqssj() != null) {
                        gxYcslSqxxMap.put("qlqssj", CommonUtil.getDateFormat(gxYcslSqxx.getQlqssj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslSqxx.getQljssj() != null) {
                        gxYcslSqxxMap.put("qljssj", CommonUtil.getDateFormat(gxYcslSqxx.getQljssj(), "yyyy-MM-dd"));
                    }
                    //处理权利其他状况
                    String qlqtzk = "";
                    // Same qlqtzk rule as getGxYcslSqxxByQlrmcAndZjhm: the first BdcZs matched by
                    // bdcqzh, otherwise an empty string.
                    if (gxYcslSqxxMap.containsKey("cqzh") && StringUtils.isNotBlank(String.valueOf(gxYcslSqxxMap.get("cqzh")))) {
                        Map querymap = new HashMap();
                        querymap.put("bdcqzh", String.valueOf(gxYcslSqxxMap.get("cqzh")));
                        List<BdcZs> bdcZss = bdcZsService.queryBdcZsList(querymap);
                        if (CollectionUtils.isNotEmpty(bdcZss) && StringUtils.isNotBlank(bdcZss.get(0).getQlqtzk()))
                            qlqtzk = bdcZss.get(0).getQlqtzk();
                    }
                    gxYcslSqxxMap.put("qlqtzk", qlqtzk);
                    // Only this pass turns qszt into 现势, 历史 or 临时. gd records keep the value their
                    // entity had after changeGxYcslSqxxZdbdmToMc.
                    gxYcslSqxxMap.put("qszt", StringUtils.equals(String.valueOf(gxYcslSqxxMap.get("qszt")), "1") ? "现势" : StringUtils.equals(String.valueOf(gxYcslSqxxMap.get("qszt")), "2") ? "历史" : "临时");

                    //权利人
                    gxYcslSqxxMap.put("qlr", this.getGxQlrInfo(gxYcslSqxx));

                    cqzxxList.add(gxYcslSqxxMap);
                }
                //查封、抵押、预告、异议
                this.queryQtQlxxByBdcdyh(cqzxxList, bdcdyhList, "bdc");
            }
        }

        // These puts go into the caller's own map, so after the method returns, param also holds
        // iszx, qlrlx and possibly qlr. A blank or missing qlrmc leaves any existing qlr
        // untouched.
        if (param.containsKey("qlrmc") && StringUtils.isNotBlank(String.valueOf(param.get("qlrmc")))) {
            param.put("qlr", param.get("qlrmc"));
        }
        param.put("iszx", "0");
        param.put("qlrlx", "qlr");
        // The gd records come from a second query on the same param map, now carrying the added
        // keys.
        List<GxYcslSqxx> gdGxYcslSqxxList = gxYcslSqxxService.queryGdGxYcslSqxxList(param);
        this.changeGxYcslSqxxZdbdmToMc(gdGxYcslSqxxList);
        if (CollectionUtils.isNotEmpty(gdGxYcslSqxxList)) {
            List<String> bdcdyhList = new ArrayList<>();
            for (GxYcslSqxx gxYcslSqxx : gdGxYcslSqxxList) {
                // Blank bdcdyh values are skipped. When no gd record has one, the "gd" call below
                // does nothing, and whatever getGdQtQlxxByQlid wrote stays as it is.
                if (StringUtils.isNotBlank(gxYcslSqxx.getBdcdyh())) {
                    bdcdyhList.add(gxYcslSqxx.getBdcdyh());
                }
                Map gxYcslSqxxMap = this.tableToMap(gxYcslSqxx);
                gxYcslSqxxMap = CommonUtil.MapKeyUpperToLower(gxYcslSqxxMap);
                if (gxYcslSqxx.getFczfzsj() != null) {
                    gxYcslSqxxMap.put("fczfzsj", CommonUtil.getDateFormat(gxYcslSqxx.getFczfzsj(), "yyyy-MM-dd"));
                }
                if (gxYcslSqxx.getQlqssj() != null) {
                    gxYcslSqxxMap.put("qlqssj", CommonUtil.getDateFormat(gxYcslSqxx.getQlqssj(), "yyyy-MM-dd"));
                }
                if (gxYcslSqxx.getQljssj() != null) {
                    gxYcslSqxxMap.put("qljssj", CommonUtil.getDateFormat(gxYcslSqxx.getQljssj(), "yyyy-MM-dd"));
                }
                // gd records always get an empty qlqtzk, and no BdcZs lookup is made for them.
                gxYcslSqxxMap.put("qlqtzk", "");
                //其他权利信息
                if (StringUtils.isNotBlank(gxYcslSqxx.getProid())) {
                    // getGdQtQlxxByQlid writes cfxx, dyxx, yyxx and ygxx only when it finds
                    // related qlid values. Otherwise those keys stay absent until
                    // queryQtQlxxByBdcdyh runs.
                    this.getGdQtQlxxByQlid(gxYcslSqxxMap, gxYcslSqxx.getProid(), gxYcslSqxx.getCqzh());
                    // These cf rows are reached through BdcXmRel from the record's proid and are
                    // limited to rows with a blank bdcdyh.
                    List<Map> gxYcslCfList = this.queryBdcCfByQlidNoBdcdyh(gxYcslSqxx.getProid());
                    // The extra seizures are merged with any entries already in cfxx.
                    if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
                        if (gxYcslSqxxMap.containsKey("cfxx") && CollectionUtils.isNotEmpty((Collection) gxYcslSqxxMap.get("cfxx"))) {
                            // The new rows come first and the earlier cfxx entries follow. The
                            // list returned by queryBdcCfByQlidNoBdcdyh is itself the object
                            // stored as cfxx.
                            gxYcslCfList.addAll((Collection) gxYcslSqxxMap.get("cfxx"));
                        }
                        gxYcslSqxxMap.put("cfxx", gxYcslCfList);
                    }
                }
                gxYcslSqxxMap.put("qlr", this.getGxQlrInfo(gxYcslSqxx));
                cqzxxList.add(gxYcslSqxxMap);
            }
            // Because getGdQtQlxxByBdcdyh runs only for "bdc", this call reads only bdc-table rows
            // for the gd bdcdyh values. It receives the whole cqzxxList, so records from the first
            // pass are matched against these rows as well.
            this.queryQtQlxxByBdcdyh(cqzxxList, bdcdyhList, "gd");

        }

        return cqzxxList;
    }

    //将码值转换为名称
    private void changeGxYcslSqxxZdbdmToMc(List<GxYcslSqxx> gxYcslSqxxList) {
        // Rewrites the entities in place. Each non-blank code field is replaced by its name from
        // the dictionary named in the call, and keeps the code when the lookup returns blank. Each
        // replaced field costs two identical lookups, one for the test and one for the value.
        // zdzhqlxz, qlxz and zsqlxz all use bdc_zd_qlxz. Null or empty lists are ignored.
        if (CollectionUtils.isNotEmpty(gxYcslSqxxList)) {
            for (GxYcslSqxx gxYcslSqxx : gxYcslSqxxList) {
                //不动产类型
                if (StringUtils.isNotBlank(gxYcslSqxx.getBdclx())) {
                    gxYcslSqxx.setBdclx(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", gxYcslSqxx.getBdclx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_bdclx", gxYcslSqxx.getBdclx()) : gxYcslSqxx.getBdclx());
                }
                //房屋用途
                if (StringUtils.isNotBlank(gxYcslSqxx.getDzwyt())) {
                    gxYcslSqxx.setDzwyt(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gxYcslSqxx.getDzwyt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", gxYcslSqxx.getDzwyt()) : gxYcslSqxx.getDzwyt());
                }
                //宗地用途
                if (StringUtils.isNotBlank(gxYcslSqxx.getZdzhyt())) {
                    gxYcslSqxx.setZdzhyt(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gxYcslSqxx.getZdzhyt())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", gxYcslSqxx.getZdzhyt()) : gxYcslSqxx.getZdzhyt());
                }
                //宗地权利性质
                if (StringUtils.isNotBlank(gxYcslSqxx.getZdzhqlxz())) {
                    gxYcslSqxx.setZdzhqlxz(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getZdzhqlxz())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getZdzhqlxz()) : gxYcslSqxx.getZdzhqlxz());
                }
                //房屋性质
                if (StringUtils.isNotBlank(gxYcslSqxx.getFwxz())) {
                    gxYcslSqxx.setFwxz(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", gxYcslSqxx.getFwxz())) ? bdcZdGlService.getZdbMcByDm("djsj_zd_fwxz", gxYcslSqxx.getFwxz()) : gxYcslSqxx.getFwxz());
                }
                //房屋结构
                if (StringUtils.isNotBlank(gxYcslSqxx.getFwjg())) {
                    gxYcslSqxx.setFwjg(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", gxYcslSqxx.getFwjg())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwjg", gxYcslSqxx.getFwjg()) : gxYcslSqxx.getFwjg());
                }
                //房屋类型
                if (StringUtils.isNotBlank(gxYcslSqxx.getFwlx())) {
                    gxYcslSqxx.setFwlx(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", gxYcslSqxx.getFwlx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwlx", gxYcslSqxx.getFwlx()) : gxYcslSqxx.getFwlx());
                }
                //朝向
                if (StringUtils.isNotBlank(gxYcslSqxx.getCx())) {
                    // cx is the one field resolved through ycslZdGlService, with the ycsl_zd_cx
                    // dictionary.
                    gxYcslSqxx.setCx(StringUtils.isNotBlank(ycslZdGlService.getZdbMcByDm("ycsl_zd_cx", gxYcslSqxx.getCx())) ? ycslZdGlService.getZdbMcByDm("ycsl_zd_cx", gxYcslSqxx.getCx()) : gxYcslSqxx.getCx());
                }
                //共有方式
                if (StringUtils.isNotBlank(gxYcslSqxx.getGyfs())) {
                    gxYcslSqxx.setGyfs(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_gyfs", gxYcslSqxx.getGyfs())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_gyfs", gxYcslSqxx.getGyfs()) : gxYcslSqxx.getGyfs());
                }
                //权利类型
                if (StringUtils.isNotBlank(gxYcslSqxx.getQllx())) {
                    gxYcslSqxx.setQllx(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", gxYcslSqxx.getQllx())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qllx", gxYcslSqxx.getQllx()) : gxYcslSqxx.getQllx());
                }
                //权利性质
                if (StringUtils.isNotBlank(gxYcslSqxx.getQlxz())) {
                    gxYcslSqxx.setQlxz(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getQlxz())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getQlxz()) : gxYcslSqxx.getQlxz());
                }
                //证书权利性质
                if (StringUtils.isNotBlank(gxYcslSqxx.getZsqlxz())) {
                    gxYcslSqxx.setZsqlxz(StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getZsqlxz())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", gxYcslSqxx.getZsqlxz()) : gxYcslSqxx.getZsqlxz());
                }
            }
        }
    }

    /**
     * Adds the cf, dyaq, yy and yg rows found for the bdcdyhList values to each record whose
     * bdcdyh matches. When either list is empty, nothing is read and no key is written. bdc-table
     * rows are always read. gd-table rows are added only when qqly is "bdc", and any other value
     * is treated like "gd".
     */
    private void queryQtQlxxByBdcdyh(List<Map> cqzxxList, List<String> bdcdyhList, String qqly) {
        if (CollectionUtils.isNotEmpty(bdcdyhList) && CollectionUtils.isNotEmpty(cqzxxList)) {
            List<Map> gxYcslDyaqList = new ArrayList<>();
            List<Map> gxYcslCfList = new ArrayList<>();
            List<Map> gxYcslYyList = new ArrayList<>();
            List<Map> gxYcslYgList = new ArrayList<>();
            Map bdcqtqlMap = new HashMap();
            Map gdqtqlMap = new HashMap();

            this.getBdcQtQlxxByBdcdyh(bdcqtqlMap, bdcdyhList);
            if (StringUtils.equals(qqly, "bdc")) {
                this.getGdQtQlxxByBdcdyh(gdqtqlMap, bdcdyhList);
            }
            // Each helper fills its map under cfxx, dyxx, yyxx and ygxx. These checks copy them
            // into one combined list per kind, bdc-table rows first.
            if (bdcqtqlMap.containsKey("dyxx") && CollectionUtils.isNotEmpty((Collection) bdcqtqlMap.get("dyxx"))) {
                gxYcslDyaqList.addAll((Collection) bdcqtqlMap.get("dyxx"));
            }
            if (bdcqtqlMap.containsKey("cfxx") && CollectionUtils.isNotEmpty((Collection) bdcqtqlMap.get("cfxx"))) {
                gxYcslCfList.addAll((Collection) bdcqtqlMap.get("cfxx"));
            }
            if (bdcqtqlMap.containsKey("yyxx") && CollectionUtils.isNotEmpty((Collection) bdcqtqlMap.get("yyxx"))) {
                gxYcslYyList.addAll((Collection) bdcqtqlMap.get("yyxx"));
            }
            if (bdcqtqlMap.containsKey("ygxx") && CollectionUtils.isNotEmpty((Collection) bdcqtqlMap.get("ygxx"))) {
                gxYcslYgList.addAll((Collection) bdcqtqlMap.get("ygxx"));
            }

            // gdqtqlMap stays empty unless qqly is "bdc", so these four checks add nothing in the
            // "gd" case.
            if (gdqtqlMap.containsKey("dyxx") && CollectionUtils.isNotEmpty((Collection) gdqtqlMap.get("dyxx"))) {
                gxYcslDyaqList.addAll((Collection) gdqtqlMap.get("dyxx"));
            }
            if (gdqtqlMap.containsKey("cfxx") && CollectionUtils.isNotEmpty((Collection) gdqtqlMap.get("cfxx"))) {
                gxYcslCfList.addAll((Collection) gdqtqlMap.get("cfxx"));
            }
            if (gdqtqlMap.containsKey("yyxx") && CollectionUtils.isNotEmpty((Collection) gdqtqlMap.get("yyxx"))) {
                gxYcslYyList.addAll((Collection) gdqtqlMap.get("yyxx"));
            }
            if (gdqtqlMap.containsKey("ygxx") && CollectionUtils.isNotEmpty((Collection) gdqtqlMap.get("ygxx"))) {
                gxYcslYgList.addAll((Collection) gdqtqlMap.get("ygxx"));
            }

            // The record's bdcdyh is compared with each row's bdcdyh key as strings, so the cost
            // is records times rows for each kind. A row whose bdcdyh matches several records is
            // copied into each of them.
            for (Map cqzxx : cqzxxList) {
                String bdcdyh = String.valueOf(cqzxx.get("bdcdyh"));
                String cqzh = String.valueOf(cqzxx.get("cqzh"));

                List<Map> gxYcslDyaqs = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gxYcslDyaqList)) {
                    for (Map gxYcslDyaq : gxYcslDyaqList) {
                        if (gxYcslDyaq.containsKey("bdcdyh") && StringUtils.equals(bdcdyh, String.valueOf(gxYcslDyaq.get("bdcdyh")))) {
                            // Each record gets its own copy of the row, so writing cqzh here does
                            // not change it for other records with the same unit number.
                            Map dyaqCopy = new HashMap(gxYcslDyaq);
                            dyaqCopy.put("cqzh", cqzh);
                            gxYcslDyaqs.add(dyaqCopy);
                        }
                    }
                }
                // Entries the record already held, such as those from getGdQtQlxxByQlid, go after
                // the matched copies. They are appended without copying and keep the cqzh they
                // had.
                if (cqzxx.containsKey("dyxx") && CollectionUtils.isNotEmpty((Collection) cqzxx.get("dyxx"))) {
                    gxYcslDyaqs.addAll((Collection) cqzxx.get("dyxx"));
                }

                List<Map> gxYcslCfs = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
                    for (Map gxYcslCf : gxYcslCfList) {
                        if (gxYcslCf.containsKey("bdcdyh") && StringUtils.equals(bdcdyh, String.valueOf(gxYcslCf.get("bdcdyh")))) {
                            Map cfCopy = new HashMap(gxYcslCf);
                            cfCopy.put("cqzh", cqzh);
                            gxYcslCfs.add(cfCopy);
                        }
                    }

                }
                if (cqzxx.containsKey("cfxx") && CollectionUtils.isNotEmpty((Collection) cqzxx.get("cfxx"))) {
                    gxYcslCfs.addAll((Collection) cqzxx.get("cfxx"));
                }

                List<Map> gxYcslYys = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gxYcslYyList)) {
                    for (Map gxYcslYy : gxYcslYyList) {
                        if (gxYcslYy.containsKey("bdcdyh") && StringUtils.equals(bdcdyh, String.valueOf(gxYcslYy.get("bdcdyh")))) {
                            Map yyCopy = new HashMap(gxYcslYy);
                            yyCopy.put("cqzh", cqzh);
                            gxYcslYys.add(yyCopy);
                        }
                    }

                }
                if (cqzxx.containsKey("yyxx") && CollectionUtils.isNotEmpty((Collection) cqzxx.get("yyxx"))) {
                    gxYcslYys.addAll((Collection) cqzxx.get("yyxx"));
                }

                List<Map> gxYcslYgs = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gxYcslYgList)) {
                    for (Map gxYcslYg : gxYcslYgList) {
                        if (gxYcslYg.containsKey("bdcdyh") && StringUtils.equals(bdcdyh, String.valueOf(gxYcslYg.get("bdcdyh")))) {
                            Map ygCopy = new HashMap(gxYcslYg);
                            ygCopy.put("cqzh", cqzh);
                            gxYcslYgs.add(ygCopy);
                        }
                    }

                }
                if (cqzxx.containsKey("ygxx") && CollectionUtils.isNotEmpty((Collection) cqzxx.get("ygxx"))) {
                    gxYcslYgs.addAll((Collection) cqzxx.get("ygxx"));
                }

                // All four keys are overwritten with new lists, even when a list is empty, so a
                // record never shares a list object with the helper maps.
                cqzxx.put("dyxx", gxYcslDyaqs);
                cqzxx.put("cfxx", gxYcslCfs);
                cqzxx.put("yyxx", gxYcslYys);
                cqzxx.put("ygxx", gxYcslYgs);
            }
        }

    }

    //根据权利id查询查封信息
    private List<Map> queryBdcCfByQlidNoBdcdyh(String qlid) {
        // Reads cf rows through each BdcXmRel whose yqlid equals qlid, using that relation's
        // yproid with qszt "1" and wpp "true", and keeps only rows with a blank bdcdyh. No
        // de-duplication is done across relations. A blank qlid returns an empty list without any
        // query.
        List<Map> gxYcslCfList = new ArrayList<>();
        if (StringUtils.isNotBlank(qlid)){
            Map map = new HashMap();
            map.put("yqlid", qlid);
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRel(map);
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    Map qtqlMap = Maps.newHashMap();
                    qtqlMap.put("yproid", bdcXmRel.getYproid());
                    qtqlMap.put("qszt", "1");
                    qtqlMap.put("wpp", "true");
                    List<GxYcslCf> gxYcslCfs = bdcGxCfMapper.queryGxYcslCf(qtqlMap);
                    if (CollectionUtils.isNotEmpty(gxYcslCfs)) {
                        for (GxYcslCf gxYcslCf : gxYcslCfs) {
                            if (StringUtils.isBlank(gxYcslCf.getBdcdyh())) {
                                // The label is written onto the entity before gxYcslCfToMap copies
                                // it, so the map receives 现势, 历史 or 临时 rather than the code. The
                                // same order is used in every helper below.
                                gxYcslCf.setQszt(StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                                Map cfMap = this.gxYcslCfToMap(gxYcslCf);
                                if (gxYcslCf.getCfkssj() != null) {
                                    cfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                                }
                                if (gxYcslCf.getCfjssj() != null) {
                                    cfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                                }
                                if (gxYcslCf.getDjsj() != null) {
                                    cfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                                }
                                if (gxYcslCf.getCflx() != null) {
                                    // cflx keeps its code when getCflxMcByCflx returns blank. When
                                    // the lookup succeeds it runs twice.
                                    cfMap.put("cflx", StringUtils.isNotBlank(bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx())) ? bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()) : gxYcslCf.getCflx());
                                }
                                gxYcslCfList.add(cfMap);
                            }
                        }
                    }
                }
            }
        }
        return  gxYcslCfList;
    }

    //查询抵押、查封、预告、异议信息
    private void getGdQtQlxxByBdcdyh(Map map, List<String> bdcdyhList) {
        // Reads the gd-table cf, dyaq, yy and yg rows for the bdcdyh values and stores the
        // formatted maps under cfxx, dyxx, yyxx and ygxx. An empty list leaves the map untouched.
        // One parameter map serves all four queries and gains a flag before each: cf sees isjf,
        // dyaq sees isjf and isjy, and yy and yg see all three with iszx. Reordering the puts
        // changes what each query receives.
        if (CollectionUtils.isNotEmpty(bdcdyhList)) {
            Map qlMap = Maps.newHashMap();
            qlMap.put("bdcdyhList", bdcdyhList);
            qlMap.put("isjf", "0");
            List<Map> cfList = new ArrayList<>();
            List<GxYcslCf> gxYcslCfList = bdcGxCfMapper.queryGxYcslGdCf(qlMap);
            for (GxYcslCf gxYcslCf : gxYcslCfList) {
                gxYcslCf.setQszt(StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                Map cfMap = this.gxYcslCfToMap(gxYcslCf);
                if (gxYcslCf.getCfkssj() != null) {
                    cfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getCfjssj() != null) {
                    cfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getDjsj() != null) {
                    cfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getCflx() != null) {
                    cfMap.put("cflx", StringUtils.isNotBlank(bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx())) ? bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()) : gxYcslCf.getCflx());
                }
                cfList.add(cfMap);
            }

            qlMap.put("isjy", "0");
            List<Map> dyaqList = new ArrayList<>();
            List<GxYcslDyaq> gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslGdDyaq(qlMap);
            for (GxYcslDyaq gxYcslDyaq : gxYcslDyaqList) {
                if (StringUtils.isNotBlank(gxYcslDyaq.getProid())) {
                    // dyqr is the first qlr-type GdQlr of the row's proid. dyr joins the non-blank
                    // names of all ywr-type GdQlr with commas, so names A, blank and B give "A,B".
                    // If every name is blank, dyr keeps the value from the query. The same qlrMap
                    // is reused, and only qlrlx is replaced.
                    Map qlrMap = Maps.newHashMap();
                    qlrMap.put("qlid", gxYcslDyaq.getProid());
                    qlrMap.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                    if (CollectionUtils.isNotEmpty(gdQlrList)) {
                        gxYcslDyaq.setDyqr(gdQlrList.get(0).getQlr());
                    }

                    qlrMap.put("qlrlx", "ywr");
                    List<GdQlr> gdDyqrList = gdQlrService.queryGdQlrList(qlrMap);
                    if (CollectionUtils.isNotEmpty(gdDyqrList)) {
                        String dyr = "";
                        for (GdQlr gdQlr : gdDyqrList) {
                            if (StringUtils.isNotBlank(gdQlr.getQlr())) {
                                if (StringUtils.isNotBlank(dyr)) {
                                    dyr = dyr + "," + gdQlr.getQlr();
                                } else {
                                    dyr = gdQlr.getQlr();
                                }
                            }
                        }
                        if (StringUtils.isNotBlank(dyr)) {
                            gxYcslDyaq.setDyr(dyr);
                        }
                    }
                }
                gxYcslDyaq.setQszt(StringUtils.equals(gxYcslDyaq.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslDyaq.getQszt(), "2") ? "历史" : "临时");
                if (StringUtils.isNotBlank(gxYcslDyaq.getDyfs())) {
                    // dyfs keeps its code when getDyfsmcbyDyfs returns blank.
                    gxYcslDyaq.setDyfs(StringUtils.isNotBlank(bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs())) ? bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs()) : gxYcslDyaq.getDyfs());
                }
                Map dyaqMap = gxYcslDyaqToMap(gxYcslDyaq);
                if (gxYcslDyaq.getDykssj() != null) {
                    dyaqMap.put("dykssj", CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                }
                if (gxYcslDyaq.getDyjssj() != null) {
                    dyaqMap.put("dyjssj", CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                }
                if (gxYcslDyaq.getDjsj() != null) {
                    dyaqMap.put("djsj", CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                }
                // Only when the configured currency unit is "元" is the amount divided by 10000 to
                // give units of ten thousand. For example, 1500000 becomes 150.0. Any other
                // setting leaves dyje exactly as the field mapping produced it. The fractional
                // part is kept.
                if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元") && gxYcslDyaq.getDyje() != null) {
                    dyaqMap.put("dyje", gxYcslDyaq.getDyje().doubleValue() / 10000d);
                }
                dyaqList.add(dyaqMap);

            }

            qlMap.put("iszx", "0");
            List<Map> yyList = new ArrayList<>();
            List<GxYcslYy> gxYcslYyList = bdcGxYyMapper.queryGxYcslGdYy(qlMap);
            for (GxYcslYy gxYcslYy : gxYcslYyList) {
                if (StringUtils.isNotBlank(gxYcslYy.getProid())) {
                    Map qlrMap = Maps.newHashMap();
                    qlrMap.put("qlid", gxYcslYy.getProid());
                    qlrMap.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                    if (CollectionUtils.isNotEmpty(gdQlrList)) {
                        // yysqr and yysqrzjhm come only from the first qlr-type GdQlr. With none
                        // found, the values from the query remain.
                        gxYcslYy.setYysqr(gdQlrList.get(0).getQlr());
                        gxYcslYy.setYysqrzjhm(gdQlrList.get(0).getQlrzjh());
                    }
                }
                gxYcslYy.setQszt(StringUtils.equals(gxYcslYy.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYy.getQszt(), "2") ? "历史" : "临时");
                Map yyMap = gxYcslYyToMap(gxYcslYy);

                if (gxYcslYy.getDjsj() != null) {
                    // The formatted date is stored under Djsj with a capital D, while the cf and
                    // dyaq maps use djsj. A lowercase entry filled by reflection, if any, keeps
                    // the entity's own value beside it.
                    yyMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                }

                yyList.add(yyMap);
            }

            qlMap.put("iszx", "0");
            List<Map> ygList = new ArrayList<>();
            List<GxYcslYg> gxYcslYgList = bdcGxYgMapper.queryGxYcslGdYg(qlMap);
            for (GxYcslYg gxYcslYg : gxYcslYgList) {
                gxYcslYg.setQszt(StringUtils.equals(gxYcslYg.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYg.getQszt(), "2") ? "历史" : "临时");
                Map ygMap = gxYcslYgToMap(gxYcslYg);
                if (gxYcslYg.getDjsj() != null) {
                    ygMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYg.getDjsj(), "yyyy-MM-dd"));
                }
                ygList.add(ygMap);
            }

            map.put("cfxx", cfList);
            map.put("dyxx", dyaqList);
            map.put("yyxx", yyList);
            map.put("ygxx", ygList);
        }

    }

    /**
     * Builds one map per right-holder of a sqxx record with qlrmc, qlrzjzl, qlrzjh, gyfs, qlbl,
     * gybl and djsj, plus cqzh where found. A blank proid gives an empty list. The proid's BdcQlr
     * entries are used when there are any. Otherwise the qlr-type GdQlr entries with qlid equal to
     * the proid are used.
     */
    private List<Map> getGxQlrInfo(GxYcslSqxx gxYcslSqxx) {
        //查询proid不为空时，从主表中获取登记时间
        NumberFormat nf = NumberFormat.getPercentInstance();
        List<Map> qlrxxList = new ArrayList<>();
        if (StringUtils.isNotBlank(gxYcslSqxx.getProid())) {
            String djsj = "";
            BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(gxYcslSqxx.getProid());
            // BdcFdcq is preferred, and BdcFdcqDz is consulted only when no BdcFdcq exists for the
            // proid. djsj stays empty when neither has a date. This value is used only by the
            // BdcQlr branch.
            if (bdcFdcq != null) {
                djsj = bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd") : "";
            } else {
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(gxYcslSqxx.getProid());
                if (bdcFdcqDz != null && bdcFdcqDz.getDjsj() != null) {
                    djsj = CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd");
                }
            }
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(gxYcslSqxx.getProid());
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    Map qlrxx = Maps.newHashMap();
                    qlrxx.put("qlrmc", CommonUtil.ternaryOperator(bdcQlr.getQlrmc(), ""));
                    // qlrzjzl becomes the bdc_zd_zjlx name, or an empty string when the code is
                    // blank or has no name. Unlike changeGxYcslSqxxZdbdmToMc, the raw code is
                    // never shown.
                    qlrxx.put("qlrzjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", bdcQlr.getQlrsfzjzl()) : "") : "");
                    qlrxx.put("qlrzjh", CommonUtil.ternaryOperator(bdcQlr.getQlrzjh(), ""));
                    if (StringUtils.isNotBlank(bdcQlr.getGyfs())) {
                        qlrxx.put("gyfs", CommonUtil.ternaryOperator(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()), ""));
                    } else {
                        qlrxx.put("gyfs", "");
                    }

                    //权利比例、共有比例由百分比转换成数字
                    if (StringUtils.isNotBlank(bdcQlr.getQlbl()) && StringUtils.contains(bdcQlr.getQlbl(), "%")) {
                        // Only values containing % are parsed, with the default-locale percent
                        // format. "50%" is stored as the Number 0.5 and "12.5%" as 0.125, under
                        // both qlbl and gybl, while "0.5" passes through as a string. A value that
                        // fails to parse is stored as null after its stack trace is printed.
                        Number qlbl = null;
                        try {
                            qlbl = nf.parse(bdcQlr.getQlbl());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        qlrxx.put("qlbl", qlbl);
                        qlrxx.put("gybl", qlbl);
                    } else {
                        qlrxx.put("qlbl", CommonUtil.ternaryOperator(bdcQlr.getQlbl(), ""));
                        qlrxx.put("gybl", CommonUtil.ternaryOperator(bdcQlr.getQlbl(), ""));
                    }
                    // cqzh is taken from the BDCQZH column of the first row for this qlrid. With
                    // no row, the key is left out of this holder's map.
                    List<Map> mapList = bdcZsService.queryBdcZsByQlrid(bdcQlr.getQlrid());
                    if (CollectionUtils.isNotEmpty(mapList)) {
                        qlrxx.put("cqzh", CommonUtil.ternaryOperator(mapList.get(0).get("BDCQZH"), ""));
                    }
                    qlrxx.put("djsj", djsj);
                    qlrxxList.add(qlrxx);
                }
            } else {
                // Reached only when the proid has no BdcQlr. Here djsj comes from the first
                // GdFwsyq whose fczh equals the record's cqzh, not from the value computed above.
                Map hashMap = new HashMap();
                hashMap.put("fczh", gxYcslSqxx.getCqzh());
                List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(hashMap);
                GdFwsyq gdFwsyq = null;
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    gdFwsyq = gdFwsyqList.get(0);
                }
                Map map = new HashMap();
                map.put("qlid", gxYcslSqxx.getProid());
                map.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    for (GdQlr gdQlr : gdQlrList) {
                        Map qlrxx = Maps.newHashMap();
                        qlrxx.put("qlrmc", CommonUtil.ternaryOperator(gdQlr.getQlr(), ""));
                        qlrxx.put("qlrzjzl", StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? (StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", gdQlr.getQlrsfzjzl())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_zjlx", gdQlr.getQlrsfzjzl()) : "") : "");
                        qlrxx.put("qlrzjh", CommonUtil.ternaryOperator(gdQlr.getQlrzjh(), ""));
                        if (StringUtils.isNotBlank(gdQlr.getGyfs())) {
                            qlrxx.put("gyfs", CommonUtil.ternaryOperator(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()), ""));
                        } else {
                            qlrxx.put("gyfs", "");
                        }

                        if (StringUtils.isNotBlank(gdQlr.getQlbl()) && StringUtils.contains(gdQlr.getQlbl(), "%")) {
                            Number qlbl = null;
                            try {
                                qlbl = nf.parse(gdQlr.getQlbl());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            qlrxx.put("qlbl", qlbl);
                            qlrxx.put("gybl", qlbl);
                        } else {
                            qlrxx.put("qlbl", CommonUtil.ternaryOperator(gdQlr.getQlbl(), ""));
                            qlrxx.put("gybl", CommonUtil.ternaryOperator(gdQlr.getQlbl(), ""));
                        }
                        // Every GdQlr holder gets the record's own cqzh.
                        qlrxx.put("cqzh", CommonUtil.ternaryOperator(gxYcslSqxx.getCqzh(), ""));
                        qlrxx.put("djsj", gdFwsyq != null && gdFwsyq.getDjsj() != null ? CommonUtil.getDateFormat(gdFwsyq.getDjsj(), "yyyy-MM-dd") : "");
                        qlrxxList.add(qlrxx);
                    }
                }
            }
        }

        return qlrxxList;
    }

    /**
     * Collects every qlid linked through GdBdcQlRel to any bdcid of the given proid and reads the
     * cf, dyaq, yy and yg rows for those qlid values. The results replace cfxx, dyxx, yyxx and
     * ygxx on gxYcslSqxxMap, and a non-blank cqzh is written onto every row before conversion.
     * When no qlid is found, the map is left unchanged.
     */
    private void getGdQtQlxxByQlid(Map gxYcslSqxxMap, String proid, String cqzh) {
        //权利信息
        Map map = new HashMap();
        map.put("qlid", proid);
        List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
        List<String> qlidList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                // There are two levels of lookup: the proid's relations give bdcid values, and
                // each bdcid's relations give qlid values. Blank ids are skipped, and the contains
                // check keeps each qlid once.
                if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                    Map bdcidMap = new HashMap();
                    bdcidMap.put("bdcid", gdBdcQlRel.getBdcid());
                    List<GdBdcQlRel> gdBdcQlRels = gdBdcQlRelService.queryGdBdcQlRelList(bdcidMap);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRels)) {
                        for (GdBdcQlRel bdcQlRel : gdBdcQlRels) {
                            if (StringUtils.isNotBlank(bdcQlRel.getQlid()) && !qlidList.contains(bdcQlRel.getQlid())) {
                                qlidList.add(bdcQlRel.getQlid());
                            }
                        }
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map qlMap = Maps.newHashMap();
            qlMap.put("qlidList", qlidList);
            qlMap.put("isjf", "0");
            // When the record has a non-blank bdcdyh, all four queries are narrowed to that single
            // value. Otherwise only qlidList and the flags apply.
            if (gxYcslSqxxMap.containsKey("bdcdyh") && StringUtils.isNotBlank((CharSequence) gxYcslSqxxMap.get("bdcdyh"))) {
                List<String> bdcdyhList = new ArrayList<>();
                bdcdyhList.add(String.valueOf(gxYcslSqxxMap.get("bdcdyh")));
                qlMap.put("bdcdyhList", bdcdyhList);
            }
            List<Map> cfList = new ArrayList<>();
            List<GxYcslCf> gxYcslCfList = bdcGxCfMapper.queryGxYcslGdCf(qlMap);
            // If the first cf query finds nothing, queryGxYcslGdCfNotPp is tried with the same
            // parameters. The dyaq query below has the same fallback, but the yy and yg queries do
            // not.
            if (CollectionUtils.isEmpty(gxYcslCfList)) {
                gxYcslCfList = bdcGxCfMapper.queryGxYcslGdCfNotPp(qlMap);
            }
            if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
                for (GxYcslCf gxYcslCf : gxYcslCfList) {
                    // cqzh is set on the entity, so it reaches the map through gxYcslCfToMap along
                    // with the other fields.
                    if (StringUtils.isNotBlank(cqzh)) {
                        gxYcslCf.setCqzh(cqzh);
                    }
                    gxYcslCf.setQszt(StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                    Map cfMap = this.gxYcslCfToMap(gxYcslCf);
                    if (gxYcslCf.getCfkssj() != null) {
                        cfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslCf.getCfjssj() != null) {
                        cfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslCf.getDjsj() != null) {
                        cfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslCf.getCflx() != null) {
                        cfMap.put("cflx", StringUtils.isNotBlank(bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx())) ? bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()) : gxYcslCf.getCflx());
                    }
                    cfList.add(cfMap);
                }
            }

            // isjf stays in qlMap, so the dyaq query and its fallback see both flags, as in
            // getGdQtQlxxByBdcdyh.
            qlMap.put("isjy", "0");
            List<Map> dyaqList = new ArrayList<>();
            List<GxYcslDyaq> gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslGdDyaq(qlMap);
            if (CollectionUtils.isEmpty(gxYcslDyaqList)) {
                gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslGdDyaqNotPp(qlMap);
            }
            if (CollectionUtils.isNotEmpty(gxYcslDyaqList)) {
                for (GxYcslDyaq gxYcslDyaq : gxYcslDyaqList) {
                    if (StringUtils.isNotBlank(cqzh)) {
                        gxYcslDyaq.setCqzh(cqzh);
                    }
                    if (StringUtils.isNotBlank(gxYcslDyaq.getProid())) {
                        Map qlrMap = Maps.newHashMap();
                        qlrMap.put("qlid", gxYcslDyaq.getProid());
                        qlrMap.put("qlrlx", "qlr");
                        List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                        if (CollectionUtils.isNotEmpty(gdQlrList)) {
                            gxYcslDyaq.setDyqr(gdQlrList.get(0).getQlr());
                        }

                        qlrMap.put("qlrlx", "ywr");
                        List<GdQlr> gdDyqrList = gdQlrService.queryGdQlrList(qlrMap);
                        if (CollectionUtils.isNotEmpty(gdDyqrList)) {
                            String dyr = "";
                            for (GdQlr gdQlr : gdDyqrList) {
                                if (StringUtils.isNotBlank(gdQlr.getQlr())) {
                                    if (StringUtils.isNotBlank(dyr)) {
                                        dyr = dyr + "," + gdQlr.getQlr();
                                    } else {
                                        dyr = gdQlr.getQlr();
                                    }
                                }
                            }
                            if (StringUtils.isNotBlank(dyr)) {
                                gxYcslDyaq.setDyr(dyr);
                            }
                        }
                    }
                    gxYcslDyaq.setQszt(StringUtils.equals(gxYcslDyaq.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslDyaq.getQszt(), "2") ? "历史" : "临时");
                    if (StringUtils.isNotBlank(gxYcslDyaq.getDyfs())) {
                        gxYcslDyaq.setDyfs(StringUtils.isNotBlank(bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs())) ? bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs()) : gxYcslDyaq.getDyfs());
                    }
                    Map dyaqMap = gxYcslDyaqToMap(gxYcslDyaq);
                    if (gxYcslDyaq.getDykssj() != null) {
                        dyaqMap.put("dykssj", CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslDyaq.getDyjssj() != null) {
                        dyaqMap.put("dyjssj", CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
                    }
                    if (gxYcslDyaq.getDjsj() != null) {
                        dyaqMap.put("djsj", CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
                    }
                    // The dyje conversion depends on bdcdj.hbdw exactly as in getGdQtQlxxByBdcdyh,
                    // and the setting is read again for each row.
                    if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元") && gxYcslDyaq.getDyje() != null) {
                        dyaqMap.put("dyje", gxYcslDyaq.getDyje().doubleValue() / 10000d);
                    }
                    dyaqList.add(dyaqMap);
                }
            }

            qlMap.put("iszx", "0");
            List<Map> yyList = new ArrayList<>();
            List<GxYcslYy> gxYcslYyList = bdcGxYyMapper.queryGxYcslGdYy(qlMap);
            for (GxYcslYy gxYcslYy : gxYcslYyList) {
                if (StringUtils.isNotBlank(cqzh)) {
                    gxYcslYy.setCqzh(cqzh);
                }
                if (StringUtils.isNotBlank(gxYcslYy.getProid())) {
                    Map qlrMap = Maps.newHashMap();
                    qlrMap.put("qlid", gxYcslYy.getProid());
                    qlrMap.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                    if (CollectionUtils.isNotEmpty(gdQlrList)) {
                        gxYcslYy.setYysqr(gdQlrList.get(0).getQlr());
                        gxYcslYy.setYysqrzjhm(gdQlrList.get(0).getQlrzjh());
                    }
                }
                gxYcslYy.setQszt(StringUtils.equals(gxYcslYy.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYy.getQszt(), "2") ? "历史" : "临时");
                Map yyMap = gxYcslYyToMap(gxYcslYy);
                if (gxYcslYy.getDjsj() != null) {
                    yyMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
                }
                yyList.add(yyMap);
            }

            // The yg query reuses qlMap with isjf, isjy and iszx all still set from the steps
            // above.
            List<Map> ygList = new ArrayList<>();
            List<GxYcslYg> gxYcslYgList = bdcGxYgMapper.queryGxYcslGdYg(qlMap);
            for (GxYcslYg gxYcslYg : gxYcslYgList) {
                if (StringUtils.isNotBlank(cqzh)) {
                    gxYcslYg.setCqzh(cqzh);
                }
                gxYcslYg.setQszt(StringUtils.equals(gxYcslYg.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYg.getQszt(), "2") ? "历史" : "临时");
                Map yyMap = gxYcslYgToMap(gxYcslYg);
                if (gxYcslYg.getDjsj() != null) {
                    yyMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYg.getDjsj(), "yyyy-MM-dd"));
                }
                ygList.add(yyMap);
            }

            gxYcslSqxxMap.put("cfxx", cfList);
            gxYcslSqxxMap.put("dyxx", dyaqList);
            gxYcslSqxxMap.put("yyxx", yyList);
            gxYcslSqxxMap.put("ygxx", ygList);
        }
    }

    /**
     * Reads the bdc-table cf, dyaq, yy and yg rows for the bdcdyh values, with all four queries
     * filtered by qszt "1" from one shared parameter map. All four keys are always written,
     * possibly with empty lists. There is no empty check on bdcdyhList here. queryQtQlxxByBdcdyh,
     * its only caller, checks before calling.
     */
    private void getBdcQtQlxxByBdcdyh(Map map, List<String> bdcdyhList) {
        Map qtqlMap = Maps.newHashMap();
        qtqlMap.put("bdcdyhList", bdcdyhList);
        qtqlMap.put("qszt", "1");
        List<Map> cfList = new ArrayList<>();
        List<GxYcslCf> gxYcslCfList = bdcGxCfMapper.queryGxYcslCf(qtqlMap);
        if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
            for (GxYcslCf gxYcslCf : gxYcslCfList) {
                gxYcslCf.setQszt(StringUtils.equals(gxYcslCf.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslCf.getQszt(), "2") ? "历史" : "临时");
                Map cfMap = this.gxYcslCfToMap(gxYcslCf);
                if (gxYcslCf.getCfkssj() != null) {
                    cfMap.put("cfkssj", CommonUtil.getDateFormat(gxYcslCf.getCfkssj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getCfjssj() != null) {
                    cfMap.put("cfjssj", CommonUtil.getDateFormat(gxYcslCf.getCfjssj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getDjsj() != null) {
                    cfMap.put("djsj", CommonUtil.getDateFormat(gxYcslCf.getDjsj(), "yyyy-MM-dd"));
                }
                if (gxYcslCf.getCflx() != null) {
                    cfMap.put("cflx", StringUtils.isNotBlank(bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx())) ? bdcZdGlService.getCflxMcByCflx(gxYcslCf.getCflx()) : gxYcslCf.getCflx());
                }
                cfList.add(cfMap);
            }
        }
        map.put("cfxx", cfList);
        List<Map> dyaqList = new ArrayList<>();
        List<GxYcslDyaq> gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslDyaq(qtqlMap);
        for (GxYcslDyaq gxYcslDyaq : gxYcslDyaqList) {
            if (StringUtils.isNotBlank(gxYcslDyaq.getProid())) {
                Map zmsMap = Maps.newHashMap();
                // bdcdjzmh takes the bdcqzh of the first BdcZs of the row's proid. The same zmsMap
                // then queries BdcQlr with qlrlx qlr, whose first name becomes dyqr, and with
                // qlrlx ywr, whose non-blank names are joined by commas into dyr.
                zmsMap.put("proid", gxYcslDyaq.getProid());
                List<BdcZs> bdcDyaqZsList = bdcZsService.queryBdcZsByProid(gxYcslDyaq.getProid());
                if (CollectionUtils.isNotEmpty(bdcDyaqZsList)) {
                    gxYcslDyaq.setBdcdjzmh(bdcDyaqZsList.get(0).getBdcqzh());
                }
                zmsMap.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(zmsMap);
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    gxYcslDyaq.setDyqr(bdcQlrList.get(0).getQlrmc());
                }

                zmsMap.put("qlrlx", "ywr");
                List<BdcQlr> bdcDyqrList = bdcQlrService.queryBdcQlrList(zmsMap);
                if (CollectionUtils.isNotEmpty(bdcDyqrList)) {
                    String dyr = "";
                    for (BdcQlr bdcQlr : bdcDyqrList) {
                        if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                            if (StringUtils.isNotBlank(dyr)) {
                                dyr = dyr + "," + bdcQlr.getQlrmc();
                            } else {
                                dyr = bdcQlr.getQlrmc();
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(dyr)) {
                        gxYcslDyaq.setDyr(dyr);
                    }
                }
            }
            gxYcslDyaq.setQszt(StringUtils.equals(gxYcslDyaq.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslDyaq.getQszt(), "2") ? "历史" : "临时");
            if (StringUtils.isNotBlank(gxYcslDyaq.getDyfs())) {
                gxYcslDyaq.setDyfs(StringUtils.isNotBlank(bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs())) ? bdcZdGlService.getDyfsmcbyDyfs(gxYcslDyaq.getDyfs()) : gxYcslDyaq.getDyfs());
            }
            Map dyaqMap = gxYcslDyaqToMap(gxYcslDyaq);
            if (gxYcslDyaq.getDykssj() != null) {
                dyaqMap.put("dykssj", CommonUtil.getDateFormat(gxYcslDyaq.getDykssj(), "yyyy-MM-dd"));
            }
            if (gxYcslDyaq.getDyjssj() != null) {
                dyaqMap.put("dyjssj", CommonUtil.getDateFormat(gxYcslDyaq.getDyjssj(), "yyyy-MM-dd"));
            }
            if (gxYcslDyaq.getDjsj() != null) {
                dyaqMap.put("djsj", CommonUtil.getDateFormat(gxYcslDyaq.getDjsj(), "yyyy-MM-dd"));
            }
            // Same bdcdj.hbdw test as in the two gd helpers. Only the map entry changes, and the
            // entity's dyje keeps its original value.
            if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"), "元") && gxYcslDyaq.getDyje() != null) {
                dyaqMap.put("dyje", gxYcslDyaq.getDyje().doubleValue() / 10000d);
            }
            dyaqList.add(dyaqMap);
        }
        map.put("dyxx", dyaqList);

        List<Map> yyList = new ArrayList<>();
        List<GxYcslYy> gxYcslYyList = bdcGxYyMapper.queryGxYcslYy(qtqlMap);
        for (GxYcslYy gxYcslYy : gxYcslYyList) {
            if (StringUtils.isNotBlank(gxYcslYy.getProid())) {
                // Unlike the gd-table helpers, yysqr here comes from the first BdcQlr of the proid
                // with no qlrlx filter.
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(gxYcslYy.getProid());
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    gxYcslYy.setYysqr(bdcQlrList.get(0).getQlrmc());
                    gxYcslYy.setYysqrzjhm(bdcQlrList.get(0).getQlrzjh());
                }
            }
            gxYcslYy.setQszt(StringUtils.equals(gxYcslYy.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYy.getQszt(), "2") ? "历史" : "临时");
            Map yyMap = gxYcslYyToMap(gxYcslYy);
            if (gxYcslYy.getDjsj() != null) {
                yyMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYy.getDjsj(), "yyyy-MM-dd"));
            }
            yyList.add(yyMap);
        }
        map.put("yyxx", yyList);

        List<Map> ygList = new ArrayList<>();
        List<GxYcslYg> gxYcslYgList = bdcGxYgMapper.queryGxYcslYg(qtqlMap);
        for (GxYcslYg gxYcslYg : gxYcslYgList) {
            gxYcslYg.setQszt(StringUtils.equals(gxYcslYg.getQszt(), "1") ? "现势" : StringUtils.equals(gxYcslYg.getQszt(), "2") ? "历史" : "临时");
            Map ygMap = gxYcslYgToMap(gxYcslYg);
            if (gxYcslYg.getDjsj() != null) {
                ygMap.put("Djsj", CommonUtil.getDateFormat(gxYcslYg.getDjsj(), "yyyy-MM-dd"));
            }
            ygList.add(ygMap);
        }
        map.put("ygxx", ygList);


    }

    /**
     * Copies every field declared directly on the entity's runtime class into a map keyed by field
     * name. Inherited fields are not included, while static fields declared on the class are. Null
     * values become empty strings and other values keep their type, which is why callers overwrite
     * Date fields with formatted strings. A field that cannot be read is skipped after its stack
     * trace is printed.
     */
    private Map tableToMap(GxYcslSqxx gxYcslSqxx) {
        Map map = new HashMap();
        Class cls = gxYcslSqxx.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxYcslSqxx) != null ? f.get(gxYcslSqxx) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same reflective copy as tableToMap, for dyaq rows. The bdcdyh key it produces is the one
     * queryQtQlxxByBdcdyh matches on.
     */
    private Map gxYcslDyaqToMap(GxYcslDyaq gxYcslDyaq) {
        Map map = new HashMap();
        Class cls = gxYcslDyaq.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxYcslDyaq) != null ? f.get(gxYcslDyaq) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same reflective copy as tableToMap, for cf rows. Callers set the qszt label and cqzh on the
     * entity first, so both arrive in the map.
     */
    private Map gxYcslCfToMap(GxYcslCf gxYcslCf) {
        Map map = new HashMap();
        Class cls = gxYcslCf.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxYcslCf) != null ? f.get(gxYcslCf) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same reflective copy as tableToMap, for yy rows. Callers add the formatted date afterwards
     * under Djsj.
     */
    private Map gxYcslYyToMap(GxYcslYy gxYcslYy) {
        Map map = new HashMap();
        Class cls = gxYcslYy.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxYcslYy) != null ? f.get(gxYcslYy) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same reflective copy as tableToMap, for yg rows. Callers add the formatted date afterwards
     * under Djsj.
     */
    private Map gxYcslYgToMap(GxYcslYg gxYcslYg) {
        Map map = new HashMap();
        Class cls = gxYcslYg.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxYcslYg) != null ? f.get(gxYcslYg) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
