/*
 * Reads, writes and assembles the party rows (BdcQlr) attached to a project id (proid), where a
 * qlrlx value such as "qlr", "ywr", "qlrdlr", "ywrdlr", "wtr" or "jkr" tells the kind of row. Most
 * typed lookups go through queryBdcQlrYwrByProid, which loads all rows of a project in sxh order
 * and fills a blank qlrxz, and then filter that list by qlrlx. The writers copy or move rows
 * between projects that share a wiid or one workflow, giving each copy a fresh 18-character id
 * from UUIDGenerator. getGyqk and getGyqkByQlrList derive a text or a code from the gyfs values of
 * the "qlr" rows, and getGyqk also saves a non-blank text back onto those rows.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcQlrMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.form.utils.PublicUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.NydQlr;

import com.alnerex.common.util.UUIDGenerator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring-managed bean whose row access goes through the injected EntityMapper for Example-based
 * queries and BdcQlrMapper for named custom queries.
 */
@Repository
public class BdcQlrServiceImpl implements BdcQlrService {

    /**
     * Generic mapper used with Example criteria named by BdcQlr property names, such as "proid",
     * "qlrmc" and "qlrlx".
     */
    @Autowired
    EntityMapper entityMapper;
    /**
     * Custom queries beyond Example criteria, such as lookups by djh or bdcdyh and the map-driven
     * list query.
     */
    @Autowired
    BdcQlrMapper bdcQlrMapper;
    /**
     * Used here only to list the projects that share a wiid in saveBdcQlrForAll.
     */
    @Autowired
    BdcXmService bdcXmService;
    /**
     * Resolves the workflow definition id from a wiid in hbSaveQlrToDyaqYwr.
     */
    @Autowired
    PlatformUtil platformUtil;
    /**
     * Maps the workflow definition id to sqlxdm, and sqlxdm to a djlx, in hbSaveQlrToDyaqYwr.
     */
    @Autowired
    BdcZdGlService bdcZdGlService;

    /**
     * Keeps only rows whose qlrlx is exactly "qlr", in the loader's sxh order; a blank proid
     * yields an empty list, never null.
     */
    @Override
    public List<BdcQlr> queryBdcQlrByProid(final String proid) {
        List<BdcQlr> list = new ArrayList<BdcQlr>();
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                BdcQlr bdcQlr = tempList.get(i);
                if (StringUtils.isNotBlank(bdcQlr.getQlrlx()) && bdcQlr.getQlrlx().equals("qlr"))
                    list.add(bdcQlr);
            }
        }
        return list;
    }

    /**
     * Loads every row of the project whatever its qlrlx, ordered by sxh; a blank proid skips the
     * query and returns an empty list. The filtering getters build on this method, so they all see
     * the qlrxz default applied here.
     */
    @Transactional(readOnly = true)
    @Override
    public List<BdcQlr> queryBdcQlrYwrByProid(String proid) {
        List<BdcQlr> list = new ArrayList<BdcQlr>();
        List<BdcQlr> tempList = new ArrayList<BdcQlr>();
        if (StringUtils.isNotBlank(proid)) {
            Example bdcQlrExample = new Example(BdcQlr.class);
            bdcQlrExample.createCriteria().andEqualTo("proid", proid);
            bdcQlrExample.setOrderByClause("sxh");
            tempList = entityMapper.selectByExample(bdcQlrExample);
        }
        // The default below is applied to the loaded objects only and is not written back to the
        // database.
        if (tempList != null && tempList.size() > 0) {
            for (BdcQlr bdcQlr : tempList) {
                if (StringUtils.isBlank(bdcQlr.getQlrxz())) {
                    // A blank qlrxz becomes "2" when qlrsfzjzl is "6" or "7" and "1" otherwise,
                    // including when qlrsfzjzl is blank; e.g. qlrsfzjzl "7" gives "2", "1" gives
                    // "1".
                    if (StringUtils.equals(bdcQlr.getQlrsfzjzl(), "6")
                            || StringUtils.equals(bdcQlr.getQlrsfzjzl(), "7")) {
                        bdcQlr.setQlrxz("2");
                    } else {
                        bdcQlr.setQlrxz("1");
                    }
                }
                list.add(bdcQlr);
            }
        }
        return list;
    }

    /**
     * Same filter as queryBdcQlrByProid but for qlrlx "ywr"; rows with a blank qlrlx are dropped.
     */
    @Override
    public List<BdcQlr> queryBdcYwrByProid(final String proid) {
        List<BdcQlr> list = new ArrayList<BdcQlr>();
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        if (tempList != null && tempList.size() > 0) {
            for (BdcQlr bdcQlr : tempList) {
                if (StringUtils.isNotBlank(bdcQlr.getQlrlx()) && bdcQlr.getQlrlx().equals("ywr"))
                    list.add(bdcQlr);
            }
        }
        return list;
    }

    /**
     * Returns the last "qlrdlr" row in sxh order when several exist, and a new empty BdcQlr rather
     * than null when none exists, so callers can read fields without a null check.
     */
    @Override
    public BdcQlr queryBdcQlrDlrByProid(String proid) {
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        BdcQlr bdcQlr = new BdcQlr();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                BdcQlr bdcQlrtemp = tempList.get(i);
                if (StringUtils.isNotBlank(bdcQlrtemp.getQlrlx()) && bdcQlrtemp.getQlrlx().equals("qlrdlr"))
                    bdcQlr = bdcQlrtemp;
            }
        }
        return bdcQlr;
    }

    /**
     * Same as queryBdcQlrDlrByProid for qlrlx "ywrdlr": the last match wins and an empty object
     * stands in when there is none.
     */
    @Override
    public BdcQlr queryBdcYwrDlrByProid(String proid) {
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        BdcQlr bdcQlr = new BdcQlr();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                BdcQlr bdcQlrtemp = tempList.get(i);
                if (StringUtils.isNotBlank(bdcQlrtemp.getQlrlx()) && bdcQlrtemp.getQlrlx().equals("ywrdlr"))
                    bdcQlr = bdcQlrtemp;
            }
        }
        return bdcQlr;
    }

    /**
     * Same pattern for qlrlx "wtr": last match in sxh order, or an empty BdcQlr when absent.
     */
    @Override
    public BdcQlr queryWtrByProid(String proid) {
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        BdcQlr bdcQlr = new BdcQlr();
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                BdcQlr bdcQlrtemp = tempList.get(i);
                if (StringUtils.isNotBlank(bdcQlrtemp.getQlrlx()) && bdcQlrtemp.getQlrlx().equals("wtr"))
                    bdcQlr = bdcQlrtemp;
            }
        }
        return bdcQlr;
    }

    /**
     * Joins qlrmc values with "、", skipping a row whose qlrid was already used; e.g. rows (id a,
     * "X"), (id b, "Y"), (id a, "X") give "X、Y". Empty or null input gives "".
     */
    @Override
    public String combinationQlr(List<BdcQlr> bdcQlrList) {
        StringBuilder qlrBuilder = new StringBuilder();
        List<String> qlridList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                // Whether the builder is still blank decides if a row counts as first, so while
                // only empty or whitespace names have been appended the next row gets no
                // separator.
                if (StringUtils.isBlank(qlrBuilder.toString())) {
                    qlrBuilder.append(bdcQlr.getQlrmc());
                    qlridList.add(bdcQlr.getQlrid());
                } else {
                    if (!qlridList.contains(bdcQlr.getQlrid())) {
                        qlrBuilder.append("、").append(bdcQlr.getQlrmc());
                        qlridList.add(bdcQlr.getQlrid());
                    }
                }
            }
        }
        return qlrBuilder.toString();
    }

    /**
     * Joins qlrmc values with "、" like combinationQlr but without de-duplication, so a repeated
     * row appears twice.
     */
    @Override
    public String combinationYwr(List<BdcQlr> bdcYwrList) {
        StringBuilder qlrBuilder = new StringBuilder();
        if (CollectionUtils.isNotEmpty(bdcYwrList)) {
            for (BdcQlr bdcQlr : bdcYwrList) {
                if (StringUtils.isBlank(qlrBuilder.toString())) {
                    qlrBuilder.append(bdcQlr.getQlrmc());
                } else {
                    qlrBuilder.append("、").append(bdcQlr.getQlrmc());
                }
            }
        }
        return qlrBuilder.toString();
    }

    /**
     * Insert-or-update keyed by the qlrid passed along; callers that need a separate new row
     * assign a fresh qlrid before calling.
     */
    @Override
    public void saveBdcQlr(final BdcQlr bdcQlr) {
        entityMapper.saveOrUpdate(bdcQlr, bdcQlr.getQlrid());
    }

    /**
     * Saves the given rows into the project, then makes every other project under the same wiid
     * hold copies of this project's full row set. Nothing happens without a wiid or with an empty
     * list.
     */
    @Override
    public void saveBdcQlrForAll(final List<BdcQlr> bdcQlrList, final BdcXm bdcXm) {
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid()) && CollectionUtils.isNotEmpty(bdcQlrList)) {
            // 保存该环节权利人（根据bdcqlrid判断添加或修改）
            for (BdcQlr bdcQlr : bdcQlrList) {
                // Rows with a blank qlrid or qlrmc are skipped. A qlrid shorter than 10 characters
                // is replaced by a new 18-character id and saved only when isNewQlr finds no
                // matching row; longer ids are saved as they are.
                if (StringUtils.isNotBlank(bdcQlr.getQlrid()) && StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                    if (bdcQlr.getQlrid().length() < 10) {
                        Boolean newQlr = isNewQlr(bdcXm.getProid(),bdcQlr);
                        if(newQlr) {
                            bdcQlr.setQlrid(UUIDGenerator.generate18());
                            saveBdcQlr(bdcQlr);
                        }
                    } else {
                        saveBdcQlr(bdcQlr);
                    }
                }
            }
            // Reloaded after saving so the copies hold what is now stored for this project,
            // including rows that were not in the input list, of every qlrlx.
            List<BdcQlr> newBdcQlrList = queryBdcQlrYwrByProid(bdcXm.getProid());
            // 批量更新该受理编号下其它权利人权利信息
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // 删除并保存
                for (BdcXm bdcXmTemp : bdcXmList) {
                    // The source project itself is skipped, so its own rows are never deleted or
                    // duplicated here.
                    if (!bdcXmTemp.getProid().equals(bdcXm.getProid())) {
                        // 删除
                        List<BdcQlr> tempBdcQlrList = queryBdcQlrYwrByProid(bdcXmTemp.getProid());
                        // The check looks at rows of every type, and the delete passes a null
                        // qlrlx and so removes rows of every type.
                        if (tempBdcQlrList != null && tempBdcQlrList.size() > 0)
                            delBdcQlrByProid(bdcXmTemp.getProid(), null);
                        // 保存
                        for (BdcQlr bdcQlr : newBdcQlrList) {
                            // The same reloaded objects are reused for each target project, each
                            // time with a new id and that project's proid, so after the loop the
                            // in-memory list carries the last target's values.
                            bdcQlr.setQlrid(UUIDGenerator.generate18());
                            bdcQlr.setProid(bdcXmTemp.getProid());
                            saveBdcQlr(bdcQlr);
                        }
                    }
                }

            }
        }
    }

    @Override
    @Transactional
    public void delBdcQlrByQlrid(final String qlrid) {
        // A blank qlrid is ignored rather than passed to the mapper.
        if (StringUtils.isNotBlank(qlrid)) {
            entityMapper.deleteByPrimaryKey(BdcQlr.class, qlrid);
        }
    }

    @Override
    public List<BdcQlr> getBdcQlrByQlrmcZjh(final String qlrmc, final String zjlx, final String zjh) {
        // Matches qlrmc exactly, adding qlrsfzjzl and qlrzjh filters only when they are non-blank;
        // returns null, not an empty list, when qlrmc is blank.
        if (StringUtils.isNotBlank(qlrmc)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("qlrmc", qlrmc);
            if (StringUtils.isNotBlank(zjlx)) {
                criteria.andEqualTo("qlrsfzjzl", zjlx);
            }
            if (StringUtils.isNotBlank(zjh)) {
                criteria.andEqualTo("qlrzjh", zjh);
            }
            return entityMapper.selectByExample(BdcQlr.class, example);
        }
        return null;
    }

    @Override
    public BdcQlr getBdcQlrByQlrid(final String qlrid) {
        BdcQlr bdcQlr = null;
        // Yields null for a blank qlrid without querying.
        if (StringUtils.isNotBlank(qlrid)) {
            bdcQlr = entityMapper.selectByPrimaryKey(BdcQlr.class, qlrid);
        }
        return bdcQlr;
    }

    @Override
    @Transactional(readOnly = true)
    public List<NydQlr> getNydQlrByDjh(String djh) {
        return bdcQlrMapper.getNydQlrByDjh(djh);
    }

    @Override
    @Transactional(readOnly = true)
    public List<String> getGyfsByProid(String proid) {
        return bdcQlrMapper.getGyfsByProid(proid);
    }

    /**
     * The map's entries are handed to the custom query unchanged; getGyqk passes proid, qlrlx and
     * qygyr.
     */
    @Transactional(readOnly = true)
    @Override
    public List<BdcQlr> queryBdcQlrList(Map map) {
        return bdcQlrMapper.queryBdcQlrList(map);
    }

    @Override
    @Transactional
    public void delBdcQlrByProid(final String proid, final String qlrlx) {
        // Deletes every row of the project when qlrlx is blank and only rows of that type
        // otherwise; a blank proid deletes nothing.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("proid", proid);
            if (StringUtils.isNotBlank(qlrlx)) {
                criteria.andEqualTo("qlrlx", qlrlx);
            }
            entityMapper.deleteByExample(BdcQlr.class, example);
        }
    }

    @Transactional(readOnly = true)
    @Override
    public Boolean isNewQlr(String proid, BdcQlr bdcQlr) {
        // True only when proid is non-blank and no row in that project matches qlrmc and qlrlx
        // plus, when non-blank, qlrsfzjzl and qlrzjh. A blank proid yields false, so
        // saveBdcQlrForAll then skips the row.
        Boolean newQlr = false;
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("proid", proid);
            criteria.andEqualTo("qlrmc", bdcQlr.getQlrmc());
            criteria.andEqualTo("qlrlx", bdcQlr.getQlrlx());
            if (StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl())) {
                criteria.andEqualTo("qlrsfzjzl", bdcQlr.getQlrsfzjzl());
            }
            if (StringUtils.isNotBlank(bdcQlr.getQlrzjh())) {
                criteria.andEqualTo("qlrzjh", bdcQlr.getQlrzjh());
            }
            List<BdcQlr> bdcQlrList = entityMapper.selectByExample(BdcQlr.class, example);
            if (CollectionUtils.isEmpty(bdcQlrList)) {
                newQlr = true;
            }
        }
        return newQlr;
    }

    @Override
    public List<BdcQlr> getBdcQlrByMcZjhQlrlxProid(String qlrmc, String zjh, String qlrlx, String proid) {
        // proid is always a filter; qlrmc, zjh and qlrlx each narrow the match only when
        // non-blank, so a blank name and number match every row of that type in the project.
        Example example = new Example(BdcQlr.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("proid", proid);
        if (StringUtils.isNotBlank(qlrmc)) {
            criteria.andEqualTo("qlrmc", qlrmc);
        }
        if (StringUtils.isNotBlank(zjh)) {
            criteria.andEqualTo("qlrzjh", zjh);
        }
        if (StringUtils.isNotBlank(qlrlx)) {
            criteria.andEqualTo("qlrlx", qlrlx);
        }
        List<BdcQlr> bdcQlrList = entityMapper.selectByExample(BdcQlr.class, example);
        return bdcQlrList;
    }

    @Transactional(readOnly = true)
    @Override
    public String getGyqk(String proid) {
        // Builds a co-ownership text from the project's "qlr" rows in one of three shapes chosen
        // by their gyfs values, then stores it on every such row. When no shape applies the result
        // is "" and nothing is saved.
        String gyqk = "";
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);
        List<BdcQlr> bdcQlrList = queryBdcQlrByProid(proid);
        // Mixed case, where the distinct gyfs values are exactly "1" and "2": rows with gyfs "1"
        // are not listed themselves, and each other row contributes its name, widened by the rows
        // sharing its qygyr, plus its share.
        if(isAfgyContainGtgy(bdcQlrList)){
          for(BdcQlr bdcQlr:bdcQlrList){
             if(bdcQlr!=null && !StringUtils.equals(bdcQlr.getGyfs(),"1")){
                 String qlrString= new String();
                 if(StringUtils.isNotBlank(bdcQlr.getQlrmc())){
                  qlrString=bdcQlr.getQlrmc();
                 }
                 // 根据qygyr查询共同共有的权利人
                 if(StringUtils.isNotBlank(bdcQlr.getQygyr())){
                     // The names of the "qlr" rows with the same proid and qygyr are appended;
                     // e.g. name A with matches B and C gives "(A、B、C:共同共有)".
                     HashMap gyrMap= new HashMap();
                     gyrMap.put("proid",bdcQlr.getProid());
                     gyrMap.put("qlrlx","qlr");
                     gyrMap.put("qygyr",bdcQlr.getQygyr());
                     List<BdcQlr> gyrList=queryBdcQlrList(gyrMap);
                     if(CollectionUtils.isNotEmpty(gyrList)){
                         for(BdcQlr gyr:gyrList){
                             if(StringUtils.isNotBlank(qlrString)){
                                 qlrString= qlrString+"、"+gyr.getQlrmc();
                             }else {
                                 qlrString= gyr.getQlrmc();
                             }
                         }
                     }
                     qlrString = "(" + qlrString + ":" + "共同共有" + ")";
                 }
                 // The share is PublicUtil.percentage of qlbl, falling back to the raw qlbl when
                 // that result is blank; entries are joined with ",", each being the name part,
                 // "按份共有" and the share.
                 String qlbl = PublicUtil.percentage(bdcQlr.getQlbl());
                 if (StringUtils.isBlank(qlbl)) {
                     qlbl = bdcQlr.getQlbl();
                 }
                 if (StringUtils.isBlank(gyqk)) {
                     gyqk = qlrString + "按份共有" + qlbl;
                 } else {
                      gyqk = gyqk + "," + qlrString + "按份共有" + qlbl;
                 }
             }
          }
        }else if(CollectionUtils.isNotEmpty(bdcQlrList) && StringUtils.isNotBlank(bdcQlrList.get(0).getGyfs()) && bdcQlrList.get(0).getGyfs().equals("2")){
            // Branch taken when the mix test failed and the first row's gyfs is "2": every row is
            // listed as "name:share" separated by spaces, and the whole is prefixed with "按份共有:".
            for (BdcQlr bdcQlr : bdcQlrList) {
                String qlbl = "";
                // Only a qlbl that starts with "0" and has no "%" goes through
                // PublicUtil.percentage; e.g. "0.3" is converted, while "30%" or "1" is kept as
                // written, and an empty qlbl stays empty.
                if(StringUtils.isNotEmpty(bdcQlr.getQlbl()) && StringUtils.equals(bdcQlr.getQlbl().substring(0, 1), "0") && !bdcQlr.getQlbl().contains("%")){
                    qlbl = PublicUtil.percentage(bdcQlr.getQlbl());
                }
                if (StringUtils.isBlank(qlbl)) {
                    qlbl = bdcQlr.getQlbl();
                }
                if (bdcQlr != null) {
                    if (StringUtils.isBlank(gyqk)) {
                        gyqk =  bdcQlr.getQlrmc()  + ":" + qlbl;
                    } else {
                        gyqk = gyqk + " " + bdcQlr.getQlrmc()  + ":" + qlbl;
                    }
                }
            }
            gyqk = "按份共有:" + gyqk;
        } else if(CollectionUtils.isNotEmpty(bdcQlrList) && StringUtils.isNotBlank(bdcQlrList.get(0).getGyfs()) && bdcQlrList.get(0).getGyfs().equals("1") && bdcQlrList.size() >= 2){
            String qlrStirng = "";
            for (BdcQlr bdcQlr : bdcQlrList) {
                if(StringUtils.isBlank(qlrStirng)){
                    qlrStirng = bdcQlr.getQlrmc();
                }else{
                    qlrStirng = qlrStirng+"、"+bdcQlr.getQlrmc();
                }
            }
            gyqk = gyqk+qlrStirng;
            gyqk = "共同共有:" + gyqk;
        }
        // Writes the result onto every "qlr" row and saves each through saveBdcQlr; rows of other
        // qlrlx values are left as they are.
        if (StringUtils.isNotBlank(gyqk) && CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr:bdcQlrList){
                bdcQlr.setGyqk(gyqk);
                saveBdcQlr(bdcQlr);
            }
        }
        return gyqk;
    }

    @Override
    public List<BdcQlr> setQlrxzByZjlx(String proid) {
        List<BdcQlr> bdcQlrList = queryBdcQlrYwrByProid(proid);
        if (bdcQlrList != null) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.isBlank(bdcQlr.getQlrxz()) && StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) && bdcQlr.getQlrsfzjzl() != "") {
                    if (StringUtils.equals(bdcQlr.getQlrsfzjzl(), "6")
                            || StringUtils.equals(bdcQlr.getQlrsfzjzl(), "7")) {
                        bdcQlr.setQlrxz("2");
                    } else {
                        bdcQlr.setQlrxz("1");
                    }
                }
            }
        }
        return bdcQlrList;
    }

    @Override
    public List<BdcQlr> findQlrByZsInfo(Map map) {
        return bdcQlrMapper.findQlrByZsInfo(map);
    }

    @Override
    public List<Map> getTdsyqrByBdcdyh(String bdcdyh) {
        return bdcQlrMapper.getTdsyqrByBdcdyh(bdcdyh);
    }

    @Override
    public Boolean isAfgyContainGtgy(List<BdcQlr> bdcQlrList) {
        Boolean isAfgyContainGtgy = false;
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            List<String> gyfsList = new ArrayList<String>();
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (!gyfsList.contains(bdcQlr.getGyfs()) && StringUtils.isNotBlank(bdcQlr.getGyfs())) {
                    gyfsList.add(bdcQlr.getGyfs());
                }
            }
            if (CollectionUtils.isNotEmpty(gyfsList) && gyfsList.size() == 2 && gyfsList.contains("2") && gyfsList.contains("1")) {
                isAfgyContainGtgy = true;
            }
        }
        return isAfgyContainGtgy;
    }


    @Override
    public Integer getCzrCountByProid(final String proid) {
        int czrCount = 0;
        czrCount=bdcQlrMapper.getCzrCountByProid(proid);
        return czrCount;
    }



    /**
     * Copies the "qlr" rows of one source project in the list onto target projects as "ywr" rows,
     * or, when isDel is true, removes target "ywr" rows that no longer match a source "qlr".
     * Targets are qllx "18" projects, plus qllx "19" with sqlx "707" under the "999" djlx rule;
     * nothing happens unless isHb ends up true.
     */
    @Override
    public void hbSaveQlrToDyaqYwr(List<BdcXm> bdcXmList, Boolean isDel) {
        //是否注销抵押并合并土地
        Boolean isHb = false;
        BdcXm getQlrBdcxm = null;
        int dyaqNumber = 0;
        int otherNumber=0;
        List<BdcXm> saveYwrBdcxmList = new ArrayList<>();
        String wfDfid = "";
        String sqlxdm = "";
        String wfDjlx = "";
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            // wfDfid and sqlxdm come from the first project's wiid, so the whole list is treated
            // as one workflow.
            wfDfid = platformUtil.getWfDfidByWiid(bdcXmList.get(0).getWiid());
            sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            // isHb is set once at least one mortgage project (qllx "18") and one other project
            // have been seen; every project is still classified. Qllx "19" projects,
            // and sqlx "137" projects under sqlxdm "9980301", count as neither.
            for (Iterator iterator = bdcXmList.iterator(); iterator.hasNext(); ) {
                BdcXm isHbXm = (BdcXm) iterator.next();
                String qllx = isHbXm.getQllx();
                if(StringUtils.equals(qllx,"18")){
                    dyaqNumber++;
                   saveYwrBdcxmList.add(isHbXm);
                }else if(!StringUtils.equals(isHbXm.getQllx(),"19") && !(StringUtils.equals(sqlxdm,"9980301") && StringUtils.equals(isHbXm.getSqlx(),"137"))){
                    otherNumber++;
                    // A later qualifying project replaces an earlier one, so the last one in list
                    // order becomes the source.
                    getQlrBdcxm = isHbXm;
                }
                if(dyaqNumber>0 && otherNumber>0){
                    isHb = true;
                }
                // wfDjlx depends only on sqlxdm, so each pass gets the same value; when it is
                // "999", any qllx "19" project sets isHb by itself, with sqlx "707" making it a
                // target and any other sqlx making it the source.
                wfDjlx= bdcZdGlService.getDjlxBySqlx(sqlxdm);
                if(StringUtils.equals(wfDjlx,"999") && StringUtils.equals(isHbXm.getQllx(),"19")){
                    if(StringUtils.equals(isHbXm.getSqlx(),"707")){
                        saveYwrBdcxmList.add(isHbXm);
                    }else{
                        getQlrBdcxm = isHbXm;
                    }
                    isHb = true;
                }
            }
            // With no source project qlrList stays empty and neither path below runs.
            if(isHb){
                List<BdcQlr> qlrList = new LinkedList<>();
                if(null!=getQlrBdcxm){
                    qlrList = queryBdcQlrByProid(getQlrBdcxm.getProid());
                }
                if(CollectionUtils.isNotEmpty(qlrList) && CollectionUtils.isNotEmpty(saveYwrBdcxmList)){
                    // For each target's "ywr" row, deletes it when the source project has no "qlr"
                    // row with the same name and, when non-blank, the same certificate number.
                    if(isDel){//撤销逻辑，只删除不存在的
                        for(Iterator iterator = qlrList.iterator(); iterator.hasNext();){
                            BdcQlr bdcQlr = (BdcQlr) iterator.next();
                            for(Iterator mcZjhIterator = saveYwrBdcxmList.iterator(); mcZjhIterator.hasNext();){
                                BdcXm saveYwrBdcxm = (BdcXm) mcZjhIterator.next();
                                List<BdcQlr> saveYwrList = queryBdcYwrByProid(saveYwrBdcxm.getProid());
                                if(CollectionUtils.isNotEmpty(saveYwrList)){
                                    for (BdcQlr saveYwr : saveYwrList) {
                                        //查看是否权利人中有该登记人 ，没有则删除
                                        List<BdcQlr> noExistQlrList = getBdcQlrByMcZjhQlrlxProid(saveYwr.getQlrmc(), saveYwr.getQlrzjh(), "qlr", bdcQlr.getProid());
                                        if (CollectionUtils.isEmpty(noExistQlrList)) {
                                            entityMapper.deleteByPrimaryKey(BdcQlr.class, saveYwr.getQlrid());
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        // First clears every existing "ywr" row of each target, then adds one
                        // "ywr" copy of each source "qlr" row per target.
                        for (Iterator mcZjhIterator = saveYwrBdcxmList.iterator(); mcZjhIterator.hasNext(); ) {
                            BdcXm saveYwrBdcxm = (BdcXm) mcZjhIterator.next();
                            //删除已有的抵押不动产登记登记人
                            List<BdcQlr> bdcDyaqYwrList = queryBdcYwrByProid(saveYwrBdcxm.getProid());
                            if (CollectionUtils.isNotEmpty(bdcDyaqYwrList)) {
                                for (Iterator deleteYwrIterator = bdcDyaqYwrList.iterator(); deleteYwrIterator.hasNext(); ) {
                                    BdcQlr bdcDyaqYwr = (BdcQlr) deleteYwrIterator.next();
                                    entityMapper.deleteByPrimaryKey(BdcQlr.class, bdcDyaqYwr.getQlrid());
                                }
                            }
                        }
                        for (Iterator iterator = qlrList.iterator(); iterator.hasNext(); ) {
                            BdcQlr bdcQlr = (BdcQlr) iterator.next();
                            for (Iterator mcZjhIterator = saveYwrBdcxmList.iterator(); mcZjhIterator.hasNext(); ) {
                                BdcXm saveYwrBdcxm = (BdcXm) mcZjhIterator.next();
                                // The loaded source object is re-targeted in place for each
                                // target, with that target's proid, qlrlx "ywr", a new
                                // 18-character id and an empty sfczr, and then saved under the new
                                // id.
                                bdcQlr.setProid(saveYwrBdcxm.getProid());
                                bdcQlr.setQlrlx("ywr");
                                bdcQlr.setQlrid(UUIDGenerator.generate18());
                                bdcQlr.setSfczr("");
                                // Existence is judged by name and certificate number within the
                                // target project; a blank number is skipped by the query.
                                List<BdcQlr> existYwrList = getBdcQlrByMcZjhQlrlxProid(bdcQlr.getQlrmc(), bdcQlr.getQlrzjh(), "ywr", saveYwrBdcxm.getProid());
                                //根据证件号查询，不存在则添加
                                if (CollectionUtils.isEmpty(existYwrList)) {
                                    // A copy is skipped when the target already holds a "ywr" row
                                    // with the same name and number, e.g. when two source rows
                                    // share both.
                                    saveBdcQlr(bdcQlr);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 查询项目下的借款人
     */
    @Override
    public List<BdcQlr> queryBdcJkrByProid(String proid) {
        // Filters the loader's rows to qlrlx "jkr", keeping sxh order; gives an empty list when
        // there are none or proid is blank.
        List<BdcQlr> list = new ArrayList<BdcQlr>();
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        if (tempList != null && tempList.size() > 0) {
            for (BdcQlr  bdcQlr : tempList) {
                if (StringUtils.isNotBlank(bdcQlr.getQlrlx()) && bdcQlr.getQlrlx().equals("jkr"))
                    list.add(bdcQlr);
            }
        }

        return list;
    }

    @Override
    public List<BdcQlr> initYwrtoJkr(List<BdcQlr> bdcYwrList,String proid) {
        // Returns the project's existing "jkr" rows when it has any; otherwise builds unsaved
        // "jkr" rows from the given "ywr" rows, or one blank "jkr" row when none are given. A
        // blank proid gives an empty list.
        List<BdcQlr> bdcJkrList= new ArrayList<>();
        if (StringUtils.isNotBlank(proid) ) {
          bdcJkrList = queryBdcJkrByProid(proid);
         if (CollectionUtils.isEmpty(bdcJkrList)){
             if (CollectionUtils.isNotEmpty(bdcYwrList)) {
                 for (BdcQlr bdcQlr : bdcYwrList) {
                     BdcQlr bdcJkr = new BdcQlr();
                     try {
                         // copyProperties(dest, orig) copies the readable properties, after which
                         // the id and type are replaced so the new row does not share the ywr's
                         // key; a row whose copy throws is printed and left out.
                         BeanUtils.copyProperties(bdcJkr,bdcQlr);
                         bdcJkr.setQlrid(UUIDGenerator.generate18());
                         bdcJkr.setQlrlx("jkr");
                         bdcJkrList.add(bdcJkr);
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
            }else {
                 // Placeholder, so callers with a non-blank proid and no "jkr" rows always receive
                 // at least one row.
                 BdcQlr bdcJkr = new BdcQlr();
                 bdcJkr.setQlrid(UUIDGenerator.generate18());
                 bdcJkr.setQlrlx("jkr");
                 bdcJkrList.add(bdcJkr);
             }
         }
        }
        return bdcJkrList;
    }
    @Override
    public List<String> getQlrmcByDjh(String djh) {
        return bdcQlrMapper.getQlrmcByDjh(djh);
    }

    @Override
    public void delRepeatYwr(String proid) {
        // Removes duplicate "ywr" rows of the project, judged by name plus certificate number.
        // Each pass queries again, so the last copy survives: rows A1 and A2 with equal name and
        // number give 2 matches for A1, which is deleted, then 1 for A2, which is kept.
        List<BdcQlr> bdcYwrList = queryBdcYwrByProid(proid);
        if(CollectionUtils.isNotEmpty(bdcYwrList)){
            for (Iterator iterator = bdcYwrList.iterator(); iterator.hasNext();) {
                BdcQlr bdcYwr = (BdcQlr) iterator.next();
                // A blank name or number drops that filter, so a row with both blank counts every
                // "ywr" row of the project as a match.
                List<BdcQlr> existYwrList = getBdcQlrByMcZjhQlrlxProid(bdcYwr.getQlrmc(), bdcYwr.getQlrzjh(), "ywr", proid);
                if(CollectionUtils.isNotEmpty(existYwrList) && existYwrList.size()>1){
                    entityMapper.deleteByPrimaryKey(BdcQlr.class, bdcYwr.getQlrid());
                }
            }
        }
    }

    @Override
    public List<BdcQlr> getCzQlrListByProid(String proid) {
        List<BdcQlr> bdcQlrList=bdcQlrMapper.getCzQlrListByProid(proid);
        return bdcQlrList;
    }



    /**
    * @Description: 根据权利人的共有方式来判断用哪个字段保存共有方式结果
    */
    @Override
    public String getGyqkByQlrList(String proid) {
        // Returns "2" when the "qlr" rows mix gyfs "1" and "2", else the first row's gyfs, else ""
        // for a blank proid, no rows or a blank gyfs; unlike getGyqk it saves nothing.
        String gyqk = "";
        List<BdcQlr> bdcQlrList = new ArrayList<>();
        if(StringUtils.isNotBlank(proid)){
            bdcQlrList = queryBdcQlrByProid(proid);
        }
        if(CollectionUtils.isNotEmpty(bdcQlrList)){
            Boolean afgy = isAfgyContainGtgy(bdcQlrList);
            if(afgy){
                gyqk="2";
            }else {
                BdcQlr bdcQlr = bdcQlrList.get(0);
                if (StringUtils.isNotBlank(bdcQlr.getGyfs())) {
                    gyqk=bdcQlr.getGyfs();
                }
            }
        }
        return gyqk;
    }
}
