/*
 * Runs the 查封查询 list query in two forms: a paged one for display and an unpaged one for export.
 * Both pick an exact or fuzzy mapped statement from the request's type. Each form then gathers the
 * result rows' QLID values, split by the LYBZ flag, and asks BdcCfDao once for matching data. It
 * writes the matched QLR and CQZH values back into the same row maps. appendDistinct is shared by
 * both merges to build comma-joined lists without repeats.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcCfMapper;
import cn.syvatec.estateplat.analysis.service.BdcCfqlQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcCfqlQueryServiceImpl implements BdcCfqlQueryService {
    @Autowired
    BdcCfMapper bdcCfMapper;
    @Autowired
    Repo repository;
    @Autowired
    SqlSessionFactory sessionFactory;
     @Autowired
    private BdcCfDao bdcCfDao;
    @Override
    @AuditLog(name = "查封查询", description = "查封查询")
    public Map<String,Object> queryBdcCfqlList(String smap){
        // CommonUtil turns the smap string into the parameter map. That map is passed to the query
        // as is and is read again later for qlrlx.
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        HashMap<String,Object> map=new HashMap<>();
        // Missing page or rows values default to 1 and 10, and a present value that is not an
        // integer makes parseInt throw NumberFormatException. The page goes to selectPaging as
        // page-1, so page 1 is passed as 0.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        // A missing type becomes the text "null" through String.valueOf, so only an exact "sure"
        // selects queryBdcCfqlSureByPage and anything else uses queryBdcCfqlLikeByPage.
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        //确定查询  默认为模糊查询
        String method=StringUtils.equals(String.valueOf(ps.get("type")),"sure")?"queryBdcCfqlSureByPage":"queryBdcCfqlLikeByPage";
        //分页查询
        Page<HashMap> dataPaging=repository.selectPaging(method,ps,page-1,pageSize);
        // If the repository returns no page object, the caller gets an empty map without records,
        // total or rows keys.
        if(dataPaging!=null) {
            // combineCfInfo edits the page's row maps in place and returns that same list.
            List<HashMap> rows =combineCfInfo(dataPaging.getRows(),ps);
            map.put("records",dataPaging.getRecords());
            map.put("total",dataPaging.getTotal());
            map.put("rows",rows);
            map.put("page",dataPaging.getPage());
            map.put("pageSize",dataPaging.getPageSize());
        }
        return map;
    }

    /**
     * Appends value unless it is blank or already a whole comma-separated entry; wrapping both
     * sides in commas avoids partial matches. For example, with sb "A,AB", value "A" finds ",A,"
     * in ",A,AB," and is skipped, while value "B" does not match and gives "A,AB,B".
     */
    private static void appendDistinct(StringBuilder sb, String value) {
        if (StringUtils.isNotBlank(value) && ("," + sb + ",").indexOf("," + value + ",") < 0) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
    }

    /**
     * The first pass puts QLIDs of rows with LYBZ 不动产 into bdc and those with LYBZ 过渡 into gd,
     * leaving a list null when no row has that flag. One DAO call with bdc, gd and qlrlx then
     * fetches all candidate rows, and the second pass matches them to each row by QLID.
     */
    private List<HashMap> combineCfInfo(List<HashMap> rows, Map<String,Object> ps) {
        List<String> bdc=null;
        List<String> gd=null;
        Map<String, Object> map=new HashMap<>();
        // A null or empty page skips the DAO call and returns rows unchanged.
        if(CollectionUtils.isNotEmpty(rows)){
            for (HashMap temp : rows) {
                String lybz=CommonUtil.ternaryOperator(temp.get("LYBZ"));
                String qlid=CommonUtil.ternaryOperator(temp.get("QLID"));
                // A row whose LYBZ is neither value adds no QLID to the DAO call.
                if(StringUtils.isNotBlank(lybz)&& StringUtils.equals(lybz, "不动产")){
                    if(bdc==null){
                        bdc=new ArrayList<>();
                    }
                    if(StringUtils.isNotBlank(qlid)){
                        bdc.add(qlid);
                    }
                }
                if(StringUtils.isNotBlank(lybz)&&StringUtils.equals(lybz,"过渡")){
                    if(gd==null){
                        gd=new ArrayList<>();
                    }
                    if(StringUtils.isNotBlank(qlid)) {
                        gd.add(qlid);
                    }
                }
            }
            map.put("bdc",bdc);
            map.put("gd",gd);
            //权利人类型
            map.put("qlrlx",CommonUtil.ternaryOperator(ps.get("qlrlx")));
            // The DAO result is fetched once for the whole page and is consumed by the matching
            // loop below.
            List<Map<String,Object>> rowObj=bdcCfDao.queryCfInfoByQlid(map);
           //匹配权利人 产权证号
            for (HashMap row : rows) {
                //权利ID
                String qlid=CommonUtil.ternaryOperator(row.get("QLID"));

                // Each row rescans what is left of rowObj, and matched entries are removed. The
                // list therefore shrinks as rows are filled, and a later row with the same QLID
                // finds nothing and keeps its own QLR and CQZH.
                Iterator iterator=rowObj.iterator();
                StringBuilder qlr=new StringBuilder();
                StringBuilder cqzh=new StringBuilder();
                String column=null;
                while(iterator.hasNext()) {
                    HashMap<String,Object> rowMap= (HashMap)iterator.next();
            /*rows >1
             以数据查询出来的权利id循环 完成与权利人 产权证号匹配赋值
             */
                    if (CollectionUtils.isNotEmpty(rowObj) && rowMap != null) {
                        //相同权利id
                        if (StringUtils.equals(qlid,CommonUtil.ternaryOperator(rowMap.get("QLID")))) {
                            //权利人
                            column=rowMap.get("QLR")!=null?rowMap.get("QLR").toString():null;
                            // A value equal to one already in the text is skipped, so duplicates
                            // from several result rows are kept once; values are joined with ",".
                            appendDistinct(qlr, column);
                            //产权证号
                            column=rowMap.get("CQZH")!=null?rowMap.get("CQZH").toString():null;
                            appendDistinct(cqzh, column);
                            // Removing through the iterator lets the list shrink during the scan
                            // without a ConcurrentModificationException.
                            iterator.remove();
                        }
                    }
                }
                // QLR and CQZH are overwritten only when at least one non-blank value matched;
                // otherwise the row keeps the values from the base query.
                if(qlr.length()>0){
                    row.put("QLR",qlr.toString());
                }
                if(cqzh.length()>0){
                    row.put("CQZH",cqzh.toString());
                }
            }
        }
        return rows;
    }
    @Override
    public Map<String,Object> queryAllBdcCfqlList(Map<String,Object> ps){
        //确定查询  默认为模糊查询
        String method=StringUtils.equals(String.valueOf(ps.get("type")),"sure")?"queryBdcCfqlSureByPage":"queryBdcCfqlLikeByPage";
        // Uses the same statement choice as the paged query, but selectList returns every matching
        // row without page limits, and ps is used as given with no string parsing.
        List<Map<String, Object>> list = repository.selectList(method, ps);
        list=combineCfInfoForExport(list,ps);
        Map<String, Object> map = new HashMap<>();
        map.put("resultList", list);
        return map;
    }

    /**
     * Follows combineCfInfo step for step: the same LYBZ grouping, single DAO call, QLID matching
     * and in-place writes, typed for the plain Map rows that selectList returns.
     */
    private List<Map<String, Object>> combineCfInfoForExport(List<Map<String, Object>> rows, Map<String, Object> ps) {
        List<String> bdc=null;
        List<String> gd=null;
        Map<String, Object> map=new HashMap<>();
        if(CollectionUtils.isNotEmpty(rows)){
            for (Map<String,Object> temp : rows) {
                String lybz=CommonUtil.ternaryOperator(temp.get("LYBZ"));
                String qlid=CommonUtil.ternaryOperator(temp.get("QLID"));
                if(StringUtils.isNotBlank(lybz)&& StringUtils.equals(lybz, "不动产")){
                    if(bdc==null){
                        bdc=new ArrayList<>();
                    }
                    if(StringUtils.isNotBlank(qlid)){
                        bdc.add(qlid);
                    }
                }
                if(StringUtils.isNotBlank(lybz)&&StringUtils.equals(lybz,"过渡")){
                    if(gd==null){
                        gd=new ArrayList<>();
                    }
                    if(StringUtils.isNotBlank(qlid)) {
                        gd.add(qlid);
                    }
                }
            }
            map.put("bdc",bdc);
            map.put("gd",gd);
            //权利人类型
            map.put("qlrlx",CommonUtil.ternaryOperator(ps.get("qlrlx")));
            List<Map<String,Object>> rowObj=bdcCfDao.queryCfInfoByQlid(map);
            //匹配权利人 产权证号
            for (Map<String,Object> row : rows) {
                //权利ID
                String qlid=CommonUtil.ternaryOperator(row.get("QLID"));

                Iterator iterator=rowObj.iterator();
                StringBuilder qlr=new StringBuilder();
                StringBuilder cqzh=new StringBuilder();
                String column=null;
                while(iterator.hasNext()) {
                    HashMap<String,Object> rowMap= (HashMap)iterator.next();
            /*rows >1
             以数据查询出来的权利id循环 完成与权利人 产权证号匹配赋值
             */
                    if (CollectionUtils.isNotEmpty(rowObj) && rowMap != null) {
                        //相同权利id
                        if (StringUtils.equals(qlid,CommonUtil.ternaryOperator(rowMap.get("QLID")))) {
                            //权利人
                            column=rowMap.get("QLR")!=null?rowMap.get("QLR").toString():null;
                            // Values equal to one already present are skipped and the rest are
                            // joined with ",".
                            appendDistinct(qlr, column);
                            //产权证号
                            column=rowMap.get("CQZH")!=null?rowMap.get("CQZH").toString():null;
                            appendDistinct(cqzh, column);
                            // As in the paged merge, each DAO row is consumed by the first export
                            // row with its QLID.
                            iterator.remove();
                        }
                    }
                }
                if(qlr.length()>0){
                    row.put("QLR",qlr.toString());
                }
                if(cqzh.length()>0){
                    row.put("CQZH",cqzh.toString());
                }
            }
        }
        return rows;
    }
}
