/*
 * Fills the mortgage-right (QlfQlDyaq) section of a national exchange data model for one business
 * number and returns the same DataModel it was given. The mapper is queried first by ywh, plus
 * bdcdyh when given. Only when that finds nothing is it queried again with ywh as the prior
 * business number yywh. Each row found is then patched from other services: the first obligor
 * name, an abbreviated certificate number, a fallback certificate number and mortgage mode from
 * GdDy rows, and scywh/zxdyywh adjustments driven by the project's sqlx dictionary mapping and its
 * dydjlx. The patched list replaces the model's list only when it is non-empty.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.QlfQlDyaqMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcExchangeZddz;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataDyaqImpl implements NationalAccessDataService {

    /**
     * Serves both the QlfQlDyaq queries and the GdDy lookups made by the two private helpers.
     */
    @Autowired
    QlfQlDyaqMapper qlfQlDyaqMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    /**
     * Used only to check whether any QlfQlDyaq row has a ywh equal to another row's zxdyywh.
     */
    @Autowired
    private EntityMapper gxEntityMapper;

    /**
     * Returns dataModel untouched, without querying, when ywh is blank or dataModel is null.
     * bdcdyh is optional and narrows both queries when it is not blank.
     */
    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        if (StringUtils.isNotBlank(ywh) && dataModel != null) {
            // The same map is first the dictionary query and then the mapper query, so the bdcdjdm
            // and zdlx keys added below also go to queryQlfQlDyaqList.
            Map<String, String> map = new HashMap<String, String>();
            List<QlfQlDyaq> qlfQlDyaqTempList = null;
            String dyr = "";
            map.put("ywh", ywh);
            if (StringUtils.isNotBlank(bdcdyh))
                map.put("bdcdyh", bdcdyh);
            BdcXm bdcxm = bdcXmService.getBdcXmByProid(ywh);
            // Stays empty unless the project has a sqlx with a dictionary match; it holds the
            // mapped standard code and is only ever compared with "100" below.
            String scywh = "";
            if (bdcxm != null && StringUtils.isNotBlank(bdcxm.getSqlx())) {
                map.put("bdcdjdm", bdcxm.getSqlx());
                map.put("zdlx", "sqlxDzDjlx");
                BdcExchangeZddz bdcExchangeZddz = bdcZdGlService.queryBdcdjExchangeZddz(map);
                if (bdcExchangeZddz != null) {
                    scywh = bdcExchangeZddz.getStddm();
                }
            }
            List<QlfQlDyaq> qlfQlDyaqList = qlfQlDyaqMapper.queryQlfQlDyaqList(map);
            if (CollectionUtils.isNotEmpty(qlfQlDyaqList)) {
                qlfQlDyaqTempList = new ArrayList<QlfQlDyaq>();
                List<Map> bdcDyrList = bdcQlrService.queryBdcYwrList(ywh);
                // Only the first row's YWR value is used as the mortgagor; it is cast to
                // CharSequence before the blank check.
                if(CollectionUtils.isNotEmpty(bdcDyrList) && bdcDyrList.get(0).containsKey("YWR") && StringUtils.isNotBlank((CharSequence) bdcDyrList.get(0).get("YWR"))){
                    dyr = String.valueOf(bdcDyrList.get(0).get("YWR"));
                }
                for(QlfQlDyaq qlfQlDyaq :qlfQlDyaqList){
                    // When zxdyywh is set but no row has that ywh, scywh is moved into zxdyywh and
                    // scywh is cleared; if scywh is blank, zxdyywh stays as it was.
                    if(StringUtils.isNotBlank(qlfQlDyaq.getZxdyywh())){
                        Example example = new Example(QlfQlDyaq.class);
                        Example.Criteria criteria = example.createCriteria();
                        criteria.andEqualTo("ywh", qlfQlDyaq.getZxdyywh());
                        List<QlfQlDyaq> qlfQldydjList1 = gxEntityMapper.selectByExampleNotNull(example);
                        if(CollectionUtils.isEmpty(qlfQldydjList1) && StringUtils.isNotBlank(qlfQlDyaq.getScywh())){
                            qlfQlDyaq.setZxdyywh(qlfQlDyaq.getScywh());
                            qlfQlDyaq.setScywh("");
                        }
                    }
                    if (StringUtils.isNotBlank(dyr)) {
                        qlfQlDyaq.setDyr(dyr);
                    }
                    // The abbreviation depends only on ywh: it is the service result minus its
                    // last character, e.g. "X1," gives "X1". A blank result leaves bdcdjzmhjc as
                    // the mapper returned it.
                    StringBuilder bdcqzhJc = new StringBuilder();
                    if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                        bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                    }
                    if (bdcqzhJc.length() > 0) {
                        bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                    }
                    if (StringUtils.isNotBlank(bdcqzhJc)) {
                        qlfQlDyaq.setBdcdjzmhjc(String.valueOf(bdcqzhJc));
                    }
                    // The fallback returns "/" when no GdDy value exists, so bdcdjzmh is never
                    // blank after this step.
                    if(StringUtils.isBlank(qlfQlDyaq.getBdcdjzmh())) {
                       qlfQlDyaq.setBdcdjzmh(getBdcdydjzmhByproid(ywh));
                    }
                    // A literal "null" string counts as a blank mortgage mode; the fallback may
                    // itself return "".
                    if(StringUtils.isBlank(qlfQlDyaq.getDyfs()) || StringUtils.equals("null",qlfQlDyaq.getDyfs())) {
                        qlfQlDyaq.setDyfs(getGdDyfsByProid(ywh));
                    }
                    // && binds tighter than ||, so scywh becomes "0" when the mapped code is "100"
                    // or when dydjlx is "100". This also overrides the "" set by the existence
                    // check above.
                    if (StringUtils.isNotBlank(scywh) && StringUtils.equals(scywh, "100") ||
                            (bdcxm != null && StringUtils.equals(bdcxm.getDydjlx(),"100"))) {
                        qlfQlDyaq.setScywh("0");
                    }
                    // A dydjlx of "400" forces zxdyywh to the current ywh and overrides any value
                    // set by the existence check.
                    if(bdcxm != null && StringUtils.equals(bdcxm.getDydjlx(),"400")){
                        qlfQlDyaq.setZxdyywh(ywh);
                    }
                    qlfQlDyaqTempList.add(qlfQlDyaq);
                }
            }else{
                // Clearing also drops the dictionary keys, so this query uses only yywh and,
                // optionally, bdcdyh.
                map.clear();
                //按原业务号查询
                map.put("yywh", ywh);
                if(StringUtils.isNotBlank(bdcdyh)) {
                    map.put("bdcdyh", bdcdyh);
                }
                List<QlfQlDyaq> yqlfQlDyaqList = qlfQlDyaqMapper.queryQlfQlDyaqList(map);
                if (CollectionUtils.isNotEmpty(yqlfQlDyaqList)) {
                    qlfQlDyaqTempList = new ArrayList<QlfQlDyaq>();
                    List<Map> bdcYdyrList = bdcQlrService.queryBdcYwrList(ywh);
                    if(CollectionUtils.isNotEmpty(bdcYdyrList) && bdcYdyrList.get(0).containsKey("YWR") && StringUtils.isNotBlank((CharSequence) bdcYdyrList.get(0).get("YWR"))){
                        dyr = String.valueOf(bdcYdyrList.get(0).get("YWR"));
                    }
                    // Unlike the first path, these rows skip the zxdyywh existence check and the
                    // mortgage mode fallback.
                    for(QlfQlDyaq qlfQlDyaq : yqlfQlDyaqList){
                        StringBuilder bdcqzhJc = new StringBuilder();
                        if (StringUtils.isNotBlank(bdcZsService.queryBdcqzhByProid(ywh))) {
                            bdcqzhJc.append(bdcZsService.queryBdcqzhByProid(ywh));
                        }
                        if (bdcqzhJc.length() > 0) {
                            bdcqzhJc.deleteCharAt(bdcqzhJc.length() - 1).toString();
                        }
                        if (StringUtils.isNotBlank(bdcqzhJc)) {
                            qlfQlDyaq.setBdcdjzmhjc(String.valueOf(bdcqzhJc));
                        }
                        if(StringUtils.isNotBlank(dyr)) {
                            qlfQlDyaq.setDyr(dyr);
                        }
                        if(StringUtils.isBlank(qlfQlDyaq.getBdcdjzmh())) {
                            qlfQlDyaq.setBdcdjzmh(getBdcdydjzmhByproid(ywh));
                        }
                        if (StringUtils.isNotBlank(scywh) && StringUtils.equals(scywh, "100") ||
                                (bdcxm != null && StringUtils.equals(bdcxm.getDydjlx(),"100"))) {
                            qlfQlDyaq.setScywh("0");
                        }
                        // Here zxdyywh is set to ywh only when it is blank, whatever dydjlx is.
                        if(StringUtils.isBlank(qlfQlDyaq.getZxdyywh())){
                            qlfQlDyaq.setZxdyywh(ywh);
                        }
                        qlfQlDyaqTempList.add(qlfQlDyaq);
                    }
                }
            }
            // If neither query found rows, the list is still null and the model's existing list is
            // kept.
            if (CollectionUtils.isNotEmpty(qlfQlDyaqTempList)) {
                dataModel.setQlfQlDyaqList(qlfQlDyaqTempList);
            }
        }
        return dataModel;
    }

    /**
     * Returns the first GdDy row's dyfs only when that row's dydjzmh is non-blank. It returns ""
     * for a blank proid, for no rows, or for a blank dydjzmh.
     */
    private String getGdDyfsByProid(String proid){
        String dyfs="";
        if(StringUtils.isNotBlank(proid)) {
            List<GdDy> gdDyList = qlfQlDyaqMapper.getGdDyByProid(proid);
            if (CollectionUtils.isNotEmpty(gdDyList) && StringUtils.isNotBlank(gdDyList.get(0).getDydjzmh())) {
                dyfs = gdDyList.get(0).getDyfs();
            }
        }
        return dyfs;
    }

    /**
     * Returns an immutable empty list; this section contributes only through the DataModel.
     */
    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh, dataModel, null);
    }

    public String getAccessDataTagName() {
        return "QLF_QL_DYAQ";
    }

    /**
     * Uses the same lookup as getGdDyfsByProid but returns the first row's dydjzmh. It defaults to
     * "/" when proid is blank, when there are no rows, or when the value is blank.
     */
    private String getBdcdydjzmhByproid(String proid){
        String bdcdydjzmh="/";
        if(StringUtils.isNotBlank(proid)) {
            List<GdDy> gdDyList = qlfQlDyaqMapper.getGdDyByProid(proid);
            if (CollectionUtils.isNotEmpty(gdDyList) && StringUtils.isNotBlank(gdDyList.get(0).getDydjzmh())) {
                bdcdydjzmh = gdDyList.get(0).getDydjzmh();
            }
        }
        return bdcdydjzmh;
    }
}
