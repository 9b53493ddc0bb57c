/*
 * Builds an XML view of a project's relation chain for one real-estate unit, and maps raw relation
 * rows from BdcXmRelDao into BdcXmRel objects. getAllXmRelXml finds the historical relation rows
 * for the given proid and restarts from the first row's proid to load the full chain. It then
 * narrows the rows to the unit identified by bdcdyh and gathers rights records, certificates,
 * projects, the status dictionary and right holders. All of this goes to XmRelModel.getXmRel,
 * which builds the document. The three list methods share one column-to-field mapping and return
 * null when proid is blank.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXmRelDao;
import cn.syvatec.estateplat.analysis.service.BdcQllxService;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.service.BdcXmRelService;
import cn.syvatec.estateplat.analysis.service.BdcXmService;
import cn.syvatec.estateplat.analysis.service.BdcZdGlService;
import cn.syvatec.estateplat.analysis.service.BdcZsService;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.utils.XmRelModel;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZdQlzt;
import cn.syvatec.estateplat.model.server.core.BdcZdSqlx;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import org.apache.commons.lang3.ArrayUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {
    @Autowired
    BdcXmRelDao bdcXmRelDao;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcQllxService qllxService;
    @Autowired
    EntityMapper entityMapper;

    /**
     * 按照项目关联关系组装成项目关联关系xml
     *
     * @param proid
     * @return
     */
    @Override
    public String getAllXmRelXml(String proid, String bdcdyh, String portalUrl) {
        // The empty string is returned for a blank proid, an unknown unit, an empty relation chain
        // or a null document.
        String xml = "";
        if (StringUtils.isNoneBlank(proid)) {
            // This lookup only supplies a starting point: the first row's proid seeds
            // getAllHisRelList, which replaces the list with the whole chain. With no historical
            // rows the list stays empty and the XML step below is skipped.
            List<BdcXmRel> bdcXmRelList = getHisBdcXmRelByProid(proid);
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                String firstProid = bdcXmRelList.get(0).getProid();
                HashMap<String, Object> map1 = new HashMap<>();
                map1.put("proid", firstProid);
                bdcXmRelList = getAllHisRelList(map1);
            }
            HashMap<String, Object> bdcdyMap = new HashMap<>();
            bdcdyMap.put("bdcdyh", bdcdyh);
            // Takes the first unit matching bdcdyh; an unknown bdcdyh returns an empty xml.
            List<?> bdcdyList = bdcdyService.getBdcBdcdy(bdcdyMap);
            if (CollectionUtils.isEmpty(bdcdyList)) {
                return xml;
            }
            // The unit's internal id is used later to keep only those BdcFdcq records that belong
            // to this unit.
            String bdcdyid = ((BdcBdcdy) bdcdyList.get(0)).getBdcdyid();
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                // One slot per relation row; the proids are later joined into the IN-style
                // parameter for the certificate and project queries.
                String[] proids = new String[bdcXmRelList.size()];
                List<BdcXmRel> queryBdcXmRelList = new ArrayList();
                List<QllxVo> qllxVoList = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                String djid = "";
                // djid comes from the "ID" of the first row returned by getDjBdcdyList. It stays
                // empty when bdcdyh is blank or no row has an ID, and an empty djid turns off the
                // qjid filter in the loop.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh", bdcdyh);
                    List<Map<String, Object>> bdcdyhMapList = bdcdyService.getDjBdcdyList(map);
                    if (CollectionUtils.isNotEmpty(bdcdyhMapList) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(bdcdyhMapList.get(0).get("ID")))) {
                        djid = CommonUtil.formatEmptyValue(bdcdyhMapList.get(0).get("ID"));
                    }

                }

                // i advances once per row, so slot i always pairs with row i. When a proid is
                // already in the array, its slot is left unset.
                int i = 0;
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    if (!ArrayUtils.contains(proids, bdcXmRel.getProid())) {
                        proids[i] = bdcXmRel.getProid();
                    }
                    if (StringUtils.isNotBlank(djid)) {
                        // Because && binds tighter than ||, a row is kept when its qjid equals
                        // djid, or when its qjid is blank and bdcdyid is non-null.
                        if (StringUtils.equals(bdcXmRel.getQjid(), djid) || StringUtils.isBlank(bdcXmRel.getQjid()) && bdcdyid != null)
                            queryBdcXmRelList.add(bdcXmRel);
                    } else {
                        // Without a djid there is nothing to match qjid against, so every relation
                        // row is kept.
                        queryBdcXmRelList.add(bdcXmRel);
                    }
                    i++;
                }
                if (CollectionUtils.isNotEmpty(queryBdcXmRelList)) {
                    // For each kept row, the first project with that proid is loaded and its
                    // rights record looked up. A BdcFdcq record is kept only when its bdcdyid
                    // matches this unit; any other non-null rights type is kept as is.
                    for (BdcXmRel bdcXmRel : queryBdcXmRelList) {
                        List<BdcXm> bdcXmList = bdcXmService.queryBdcxmByProid(bdcXmRel.getProid());
                        BdcXm bdcXm = bdcXmList.get(0);
                        QllxVo qllxVoTemp = qllxService.queryQllxVo(bdcXm);
                        if (qllxVoTemp != null) {
                            if (qllxVoTemp instanceof BdcFdcq) {
                                if (StringUtils.isNotBlank(bdcdyid) && bdcdyid.equals(((BdcFdcq) qllxVoTemp).getBdcdyid()))
                                    qllxVoList.add(qllxVoTemp);
                            } else {
                                qllxVoList.add(qllxVoTemp);
                            }
                        }
                    }
                }

                // A fresh map means the certificate and project queries receive only the proids
                // parameter, not the bdcdyh used above.
                map = new HashMap<>();
                String sproid = "";
                if (proids.length > 0) {
                    // Example: proids {"A","B"} build "'A','B',". The substring then drops the
                    // trailing comma, so "proids" receives "'A','B'".
                    for (int j = 0; j < proids.length; j++) {
                        sproid = sproid + "'" + proids[j] + "'" + ",";
                    }
                    map.put("proids", sproid.substring(0, sproid.length() - 1));
                }
                // Each certificate row is cast to HashMap because XmRelModel takes a
                // List<HashMap>, so the DAO rows must be HashMap instances.
                List<Map<String, Object>> bdcZsXmRel = bdcZsService.getBdcqzList(map);
                List<HashMap> bdcZsXmRelList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bdcZsXmRel)) {
                    for (int j = 0; j < bdcZsXmRel.size(); j++) {
                        bdcZsXmRelList.add((HashMap) bdcZsXmRel.get(j));
                    }
                }
                // Projects are loaded for every proid in the chain, not only the filtered rows,
                // and their sqlx codes are swapped for names before rendering.
                List<BdcXm> bdcXmList = bdcXmService.queryBdcxm(map);
                bdcXmList = changeBdcXmSqlx(bdcXmList);
                List<BdcZdQlzt> bdcZdQlztList = bdcZdGlService.getQlztList();
                List<HashMap> hashMapList = bdcQlrService.getQlrByXmList(bdcXmList);
                // The filtered relation rows set which links appear in the document; the other
                // lists supply details for those links.
                Document document = XmRelModel.getXmRel(queryBdcXmRelList, bdcZsXmRelList, bdcXmList, qllxVoList, bdcZdQlztList, bdcdyh, hashMapList, portalUrl);
                if (document != null) {
                    xml = document.asXML();
                }
            }
        }


        return xml;
    }

    /**
     * Replaces each project's sqlx code with the name (mc) of the first matching dictionary entry.
     * The passed BdcXm objects are changed in place and collected into a new list. Null entries
     * are dropped; projects with a blank sqlx or no dictionary match are kept unchanged. A null or
     * empty input gives an empty list.
     */
    public List<BdcXm> changeBdcXmSqlx(List<BdcXm> bdcXmList) {
        List<BdcXm> bdcXmLists = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                if (bdcXm != null) {
                    if (StringUtils.isNotBlank(bdcXm.getSqlx())) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("dm", bdcXm.getSqlx());
                        List<BdcZdSqlx> bdcZdSqlxList = bdcZdGlService.getSqlxListByDm(hashMap);
                        if (CollectionUtils.isNotEmpty(bdcZdSqlxList)) {
                            bdcXm.setSqlx(bdcZdSqlxList.get(0).getMc());
                        }
                        bdcXmLists.add(bdcXm);
                    } else {
                        bdcXmLists.add(bdcXm);
                    }
                }
            }
        }
        return bdcXmLists;
    }


    /**
     * Loads the whole relation chain for the "proid" map entry, which must be a String or absent.
     * Each of the six columns relid, proid, qjid, ydjxmly, yproid and yqlid fills the matching
     * field, with a null column becoming "". A blank proid returns null rather than an empty list.
     */
    @Override
    public List<BdcXmRel> getAllHisRelList(Map<String, Object> map) {
        List<BdcXmRel> bdcXmRelList = null;
        String proid = (String) map.get("proid");
        Map<String, Object> ps = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            bdcXmRelList = new ArrayList<>();
            ps.put("proid", proid);
            List<Map<String, Object>> resultList = bdcXmRelDao.getAllBdcXmRelByProid(ps);
            for (Map<String, Object> relmap : resultList) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setRelid(relmap.get("relid") != null ? relmap.get("relid").toString() : "");
                bdcXmRel.setProid(relmap.get("proid") != null ? relmap.get("proid").toString() : "");
                bdcXmRel.setQjid(relmap.get("qjid") != null ? relmap.get("qjid").toString() : "");
                bdcXmRel.setYdjxmly(relmap.get("ydjxmly") != null ? relmap.get("ydjxmly").toString() : "");
                bdcXmRel.setYproid(relmap.get("yproid") != null ? relmap.get("yproid").toString() : "");
                bdcXmRel.setYqlid(relmap.get("yqlid") != null ? relmap.get("yqlid").toString() : "");
                bdcXmRelList.add(bdcXmRel);
            }
        }
        return bdcXmRelList;
    }

    /**
     * Same mapping as getAllHisRelList, but built from the historical-relation DAO query.
     * getAllXmRelXml uses it to find the proid that starts the chain.
     */
    @Override
    public List<BdcXmRel> getHisBdcXmRelByProid(String proid) {
        List<BdcXmRel> bdcXmRelList = null;
        Map<String, Object> ps = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            bdcXmRelList = new ArrayList<>();
            ps.put("proid", proid);
            List<Map<String, Object>> resultList = bdcXmRelDao.getHisBdcXmRelByProid(ps);
            for (Map<String, Object> map : resultList) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setRelid(map.get("relid") != null ? map.get("relid").toString() : "");
                bdcXmRel.setProid(map.get("proid") != null ? map.get("proid").toString() : "");
                bdcXmRel.setQjid(map.get("qjid") != null ? map.get("qjid").toString() : "");
                bdcXmRel.setYdjxmly(map.get("ydjxmly") != null ? map.get("ydjxmly").toString() : "");
                bdcXmRel.setYproid(map.get("yproid") != null ? map.get("yproid").toString() : "");
                bdcXmRel.setYqlid(map.get("yqlid") != null ? map.get("yqlid").toString() : "");
                bdcXmRelList.add(bdcXmRel);
            }
        }
        return bdcXmRelList;
    }

    /**
     * 根据proid查询项目关系列表
     *
     * @param map
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<BdcXmRel> queryBdcXmRelByProid(Map<String, Object> map) {
        // The entry is cast to String, so a non-String "proid" value throws ClassCastException. A
        // blank proid skips the query and returns null. This variant runs in a read-only
        // transaction.
        String proid = (String) map.get("proid");
        List<BdcXmRel> bdcXmRelList = null;
        Map<String, Object> ps = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            bdcXmRelList = new ArrayList<>();
            ps.put("proid", proid);
            List<Map<String, Object>> resultList = bdcXmRelDao.getBdcXmRelByProid(ps);
            for (Map<String, Object> xmrMap : resultList) {
                BdcXmRel bdcXmRel = new BdcXmRel();
                bdcXmRel.setRelid(xmrMap.get("relid") != null ? xmrMap.get("relid").toString() : "");
                bdcXmRel.setProid(xmrMap.get("proid") != null ? xmrMap.get("proid").toString() : "");
                bdcXmRel.setQjid(xmrMap.get("qjid") != null ? xmrMap.get("qjid").toString() : "");
                bdcXmRel.setYdjxmly(xmrMap.get("ydjxmly") != null ? xmrMap.get("ydjxmly").toString() : "");
                bdcXmRel.setYproid(xmrMap.get("yproid") != null ? xmrMap.get("yproid").toString() : "");
                bdcXmRel.setYqlid(xmrMap.get("yqlid") != null ? xmrMap.get("yqlid").toString() : "");
                bdcXmRelList.add(bdcXmRel);
            }
        }
        return bdcXmRelList;
    }


}
