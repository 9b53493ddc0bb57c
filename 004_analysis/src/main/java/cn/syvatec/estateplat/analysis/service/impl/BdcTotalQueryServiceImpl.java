/*
 * Builds the page of the combined property-unit query: the request string becomes a parameter map,
 * the total-query DAO returns a result map, and its "rows" list is enriched with status flags.
 * combineInfo collects the unit ids of the page, runs each status query once for the whole page,
 * and then walks every row, matching records by uppercase "BDCDYID". Each status check sets its
 * flag to true and clears it to false when a matching record is found. Most checks then remove the
 * used record from the shared list.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcSdDao;
import cn.syvatec.estateplat.analysis.dao.BdcTotalQueryDao;
import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.service.BdcTotalQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcTotalQueryServiceImpl implements BdcTotalQueryService {

    @Autowired
    private BdcTotalQueryDao bdcTotalQueryDao;

    @Autowired
    private BdcCfDao bdcCfDao;

    @Autowired
    private BdcDyaqDao bdcDyaqDao;

    @Autowired
    private BdcYgDao bdcYgDao;

    @Autowired
    private BdcYyDao bdcYyDao;

    @Autowired
    private BdcDyDao bdcDyDao;

    @Autowired
    private BdcSdDao bdcSdDao;

    /**
     * Only the "rows" entry of the DAO result is replaced with the enriched list; every other
     * entry of that map is returned as the DAO produced it.
     */
    @Override
    @AuditLog(name = "总查询", description = "总查询")
    public Map<String, Object> getAllInfoByPage(String smap) {
        Map<String,Object> ps = CommonUtil.turnStrToMap(smap);
        Map<String, Object> result = bdcTotalQueryDao.getAllInfo(ps);
        List<HashMap> rows = combineInfo((List) result.get("rows"),ps);
        result.put("rows",rows);

        return result;

    }

    /**
     * 将所有的不动产基本信息信息整合起来
     *
     * @param rows 不动产基本信息
     * @param ps   参数
     */
    private List<HashMap> combineInfo(List<HashMap> rows, Map<String, Object> ps) {
        // The lowercase "bdcdyid" of every row goes into one list, so each status query below runs
        // once for the page instead of once per row.
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> param = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(rows)) {
            for (HashMap temp : rows) {
                param.add(CommonUtil.ternaryOperator(temp.get("bdcdyid")));
            }
        }

        map.put("bdcdyid", param);

        //查封
        List<Map<String, Object>> cfstatus = bdcCfDao.getCfByBdcdyId(map);
        //抵押
        List<Map<String, Object>> dyaqstatus = bdcDyaqDao.getDyaqInfoByBdcdyIdNoZjgc(map);
        //预告
        List<Map<String, Object>> ygstatus = bdcYgDao.getYgInfoByBdcdyId(map);
        //异议
        List<Map<String, Object>> yystatus = bdcYyDao.getYyInfoByBdcdyId(map);
        //在建工程抵押
        List<Map<String, Object>> zjgcdystatus = bdcDyaqDao.getZjgcdyByBdcdyId(map);
        // All eight queries share one parameter map. Every loop below except the SQLX one removes
        // records through its iterator, so those lists must support Iterator.remove.
        List<Map<String, Object>> dyqstatus = bdcDyDao.getDyqInfoByBdcdyId(map);
        //锁定信息
        List<Map<String, Object>> sdstatus = bdcSdDao.getSdByBdcdyid(map);
        //申请类型
        List<Map<String, Object>> sqlxstatus = bdcTotalQueryDao.getSqlxByBdcdyId(map);

        // Rows are changed in place. A missing BDCDYID becomes "", and "" matches only records
        // whose BDCDYID is also missing.
        for (HashMap<String, Object> row : rows) {

            String bdcdyidTemp = row.get("BDCDYID")!=null?row.get("BDCDYID").toString():"";
            //默认信息为存在
            row.put("DY", true);
            row.put("CF", true);
            row.put("YCF", true);

            //查封
            if (CollectionUtils.isNotEmpty(cfstatus)) {
                // Every matching seizure record clears CF and costs one more DAO lookup of its
                // type. Only a record whose first type is "3" or "预查封" also clears YCF, is removed
                // and ends the scan. Other matching records stay in the list and are checked again
                // for later rows.
                Iterator<Map<String, Object>> cfIterator = cfstatus.iterator();
                while (cfIterator.hasNext()) {
                    Map<String, Object> cfMap = cfIterator.next();
                    if (bdcdyidTemp.equals(cfMap.get("BDCDYID")!=null?cfMap.get("BDCDYID").toString():"")) {
                        row.put("CF", false);
                        if(StringUtils.equals(row.get("CF").toString(),"false")){
                            List<Map<String, Object>> cflxList= bdcCfDao.getBdcCflxByQlid(cfMap);
                            if(CollectionUtils.isNotEmpty(cflxList)){
                                String cflx=CommonUtil.ternaryOperator(cflxList.get(0).get("cflx"));
                                if(StringUtils.equals("3",cflx) || StringUtils.equals("预查封",cflx)){
                                    row.put("YCF", false);
                                    cfIterator.remove();
                                    break;
                                }
                            }
                        }

                    }
                }
            }

            String sqlx = "";
            //申请类型
            if (CollectionUtils.isNotEmpty(sqlxstatus)) {
                // Records here are never removed, so all matches for the row are joined. Example:
                // SQLX values "A" and "B" build "A/B/", which the trim below turns into "A/B".
                Iterator<Map<String, Object>> sqlxIterator = sqlxstatus.iterator();
                while (sqlxIterator.hasNext()) {
                    Map<String, Object> sqlxMap = sqlxIterator.next();
                    if (bdcdyidTemp.equals(sqlxMap.get("BDCDYID")!=null?sqlxMap.get("BDCDYID").toString():"")) {
                        sqlx = sqlx + CommonUtil.ternaryOperator(sqlxMap.get("SQLX")) + "/";
                    }
                }
            }

            // Without this guard an empty sqlx would reach substring(0, -1), because lastIndexOf
            // returns -1, and that call throws.
            if (StringUtils.isNotBlank(sqlx)) {
                sqlx = sqlx.substring(0, sqlx.lastIndexOf("/"));
            }

            row.put("SQLX", sqlx);
            //抵押
            row.put("DYAQ", true);
            if (CollectionUtils.isNotEmpty(dyaqstatus)) {
                // Only the first matching mortgage record counts. It clears DYAQ, copies its DYFS
                // when that is not null, and is removed, so a later row with the same BDCDYID will
                // not see it.
                Iterator<Map<String, Object>> dyaqIterator = dyaqstatus.iterator();
                while (dyaqIterator.hasNext()) {
                    Map<String, Object> dyaqMap = dyaqIterator.next();
                    if (bdcdyidTemp.equals(dyaqMap.get("BDCDYID")!=null?dyaqMap.get("BDCDYID").toString():"")) {
                        row.put("DYAQ", false);
                        if (dyaqMap.get("DYFS") != null) {
                            row.put("DYFS", dyaqMap.get("DYFS"));
                        }

                        dyaqIterator.remove();
                        break;
                    }
                }
            }

            //锁定
            row.put("SD", true);
            if (CollectionUtils.isNotEmpty(sdstatus)) {
                // The lock check, and the construction-mortgage, DYQ and objection checks after
                // it, use the same pattern: the first match clears the flag and is removed.
                Iterator<Map<String, Object>> sdIterator = sdstatus.iterator();
                while (sdIterator.hasNext()) {
                    Map<String, Object> sdMap = sdIterator.next();
                    if (bdcdyidTemp.equals(sdMap.get("BDCDYID")!=null?sdMap.get("BDCDYID").toString():"")) {
                        row.put("SD", false);
                        sdIterator.remove();
                        break;
                    }
                }
            }

            //在建工程抵押
            row.put("ZJGCDY", true);
            if (CollectionUtils.isNotEmpty(zjgcdystatus)) {
                Iterator<Map<String, Object>> zjgcdyIterator = zjgcdystatus.iterator();
                while (zjgcdyIterator.hasNext()) {
                    Map<String, Object> zjgcdyMap = zjgcdyIterator.next();
                    if (bdcdyidTemp.equals(zjgcdyMap.get("BDCDYID")!=null?zjgcdyMap.get("BDCDYID").toString():"")) {
                        row.put("ZJGCDY", false);
                        zjgcdyIterator.remove();
                        break;
                    }
                }
            }

            //DYQ 默认为存在，匹配结果写入 DY
            row.put("DYQ", true);
            if (CollectionUtils.isNotEmpty(dyqstatus)) {
                Iterator<Map<String, Object>> dyqIterator = dyqstatus.iterator();
                while (dyqIterator.hasNext()) {
                    Map<String, Object> dyqMap = dyqIterator.next();
                    if (bdcdyidTemp.equals(dyqMap.get("BDCDYID")!=null?dyqMap.get("BDCDYID").toString():"")) {
                        row.put("DY", false);
                        dyqIterator.remove();
                        break;
                    }
                }
            }

            //异议
            row.put("YY", true);
            if (CollectionUtils.isNotEmpty(yystatus)) {
                Iterator<Map<String, Object>> yyIterator = yystatus.iterator();
                while (yyIterator.hasNext()) {
                    Map<String, Object> yyMap = yyIterator.next();
                    if (bdcdyidTemp.equals(yyMap.get("BDCDYID")!=null?yyMap.get("BDCDYID").toString():"")) {
                        row.put("YY", false);
                        yyIterator.remove();
                        break;
                    }
                }
            }

            //预告
            row.put("YG", true);
            row.put("YDY", true);
            if (CollectionUtils.isNotEmpty(ygstatus)) {
                // Every matching advance-notice record clears YG. Only one whose YGDJZL is "3" or
                // "4" also clears YDY, is removed and stops the scan; other matches stay for later
                // rows, as in the seizure check.
                Iterator<Map<String, Object>> ygIterator = ygstatus.iterator();
                while (ygIterator.hasNext()) {
                    Map<String, Object> ygMap = ygIterator.next();
                    if (bdcdyidTemp.equals(ygMap.get("BDCDYID")!=null?ygMap.get("BDCDYID").toString():"")) {
                        row.put("YG", false);
                        String yglx = CommonUtil.ternaryOperator(ygMap.get("YGDJZL"));
                        if (StringUtils.equals("3", yglx) || StringUtils.equals("4", yglx)) {
                            row.put("YDY", false);
                            ygIterator.remove();
                            break;
                        }
                    }
                }
            }
        }
        // This is the same list object that was passed in, now carrying the flags, SQLX and any
        // copied DYFS.
        return rows;
    }

}
