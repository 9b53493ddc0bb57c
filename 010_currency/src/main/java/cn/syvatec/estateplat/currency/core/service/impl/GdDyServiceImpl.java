/*
 * Reads GdDy rows for the service layer, either straight through GdDyMapper or through an Example
 * on GdDy run by EntityMapper. getSbDyaqList is the one method that combines sources. Each raw row
 * map from GdDyMapper.getGdDyList is copied into a new Dyaq by the Dozer mapper. The GdQlr rows
 * for that row's DYID are then loaded and folded into two comma-joined name strings. The
 * single-record lookups return the first match, or null when the key is blank or nothing matches.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdDyMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyaq;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdDyServiceImpl implements GdDyService {
    @Autowired
    private GdDyMapper gdDyMapper;
    @Autowired
    private GdQlrMapper gdQlrMapper;
    /**
     * Injected by bean name, so the mapping set up for "dozerSbjGyMapper" decides which row-map
     * keys reach which Dyaq fields.
     */
    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;
    @Autowired
    private EntityMapper entityMapper;
    /**
     * The map is passed on unchanged and its keys are read by the mapper SQL;
     * GdYgServiceImpl.cfdyZt calls this with "isjy" and "bdcid".
     */
    @Override
    public List<GdDy> queryGdDyList(Map map) {


        return gdDyMapper.queryGdDyList(map);
    }

    @Override
    public List<Dyaq> getSbDyaqList(Map<String, String> paramMap) {
        List<Dyaq> dyaqList=new ArrayList<Dyaq>();

        // Each element is a raw column map, and the code below reads its "DYID" entry by that
        // exact key.
        List<Map> gdDyList=gdDyMapper.getGdDyList(paramMap);
        if(CollectionUtils.isNotEmpty(gdDyList)){
            for(Map gdDyMap:gdDyList){
                Dyaq dyaq=new Dyaq();
                gyDozerMapper.map(gdDyMap,dyaq);
                Map<String,String> map=new HashMap<String, String>();
                // The row's DYID value, passed through CommonUtil.ternaryOperator, becomes the
                // only filter for the party query.
                map.put("qlid",CommonUtil.ternaryOperator(gdDyMap.get("DYID")));
                List<GdQlr> gdQlrs=gdQlrMapper.queryGdQlrList(map);
                // With no party rows, setDyqr and setDyr are not called, so both fields keep
                // whatever the Dozer mapping put there.
                if(CollectionUtils.isNotEmpty(gdQlrs)){
                    String dyqr="";
                    String dyr="";
                    for(GdQlr gdQlr:gdQlrs){
                        // Type "qlr" goes to dyqr and type "ywr" goes to dyr; any other type is
                        // skipped. Each name is followed by a comma, so qlr A, qlr B and ywr C
                        // give "A,B," and "C,".
                        if(StringUtils.equals(gdQlr.getQlrlx(),"qlr")){
                            dyqr=dyqr+gdQlr.getQlr()+",";
                        }else
                        if(StringUtils.equals(gdQlr.getQlrlx(),"ywr")){
                            dyr=dyr+gdQlr.getQlr()+",";
                        }
                    }
                    // Cuts the trailing comma. The blank check means an empty string is never cut,
                    // so with no "ywr" rows dyr is set to "".
                    if(StringUtils.isNotBlank(dyr)){
                        dyr=dyr.substring(0,dyr.length()-1);
                    }
                    if(StringUtils.isNotBlank(dyqr)){
                        dyqr=dyqr.substring(0,dyqr.length()-1);
                    }
                    dyaq.setDyqr(dyqr);
                    dyaq.setDyr(dyr);
                }
                // Each mapper row yields exactly one Dyaq, with or without parties, so the result
                // has as many entries as the mapper returned; with no rows it is an empty list,
                // never null.
                dyaqList.add(dyaq);

            }
        }
        return dyaqList;
    }

    @Override
    public List<GdDy> queryGdDyListByBdcdyid(String bdcdyid) {
        // A blank id returns null rather than an empty list, so callers must check for null.
        if(StringUtils.isNotBlank(bdcdyid)){
            return gdDyMapper.queryGdDyListByBdcdyid(bdcdyid);
        }
        return null;
    }

    /**
     * 根据抵押权证号判断权利是否存在
     *
     * @param cqzh
     * @param bdclx
     * @return
     */
    @Override
    public GdDy queryGdDyByDydjzmh(String cqzh, String bdclx) {
        // cqzh is matched against the dydjzmh column. The bdclx condition is added only when it is
        // not blank, so a blank bdclx matches every type. With several matches the first row of an
        // unordered query is returned.
        GdDy gdDy=null;
        if(StringUtils.isNotBlank(cqzh)){
            Example example=new Example(GdDy.class);
            Example.Criteria criteria=example.createCriteria();
             criteria.andEqualTo("dydjzmh",cqzh);
            if(StringUtils.isNotBlank(bdclx)){
                criteria.andEqualTo("bdclx",bdclx);
            }
            List<GdDy> gdDyList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gdDyList)){
                gdDy=gdDyList.get(0);
            }
        }

        return gdDy;
    }

    /**
     * 根据proid查询是否存在该抵押权
     *
     * @param proid
     * @param bdclx
     * @return
     */
    @Override
    public GdDy queryGdDyByProid(String proid, String bdclx) {
        // Same pattern as queryGdDyByDydjzmh, keyed on proid: a blank proid or no match gives
        // null, and a blank bdclx adds no type filter.
        GdDy gdDy=null;
        if(StringUtils.isNotBlank(proid)){
            Example example=new Example(GdDy.class);
            Example.Criteria criteria=example.createCriteria();
            criteria.andEqualTo("proid",proid);
            if(StringUtils.isNotBlank(bdclx)){
                criteria.andEqualTo("bdclx",bdclx);
            }
            List<GdDy> gdDyList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gdDyList)){
                gdDy=gdDyList.get(0);
            }
        }

        return gdDy;
    }
}
