/*
 * Reads, writes and formats person records (BdcQlr) tied to a project id, plus a few queries
 * passed straight to the mapper. Lookups run either through the custom queries of BdcQlrMapper or
 * through the generic EntityMapper with Example criteria, and getDyrAndDyqr can read GdQlr rows
 * through GdQlrMapper instead. The qlrlx values "qlr" and "ywr" split records into two sides, and
 * several lookups fill a blank qlrxz from qlrsfzjzl before returning. getQlrmcByProid chains one
 * of those lookups into combinationQlr to build a single joined name string. The class keeps no
 * state beyond the injected mappers.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcQlrMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.model.exchange.national.DjfDjSqr;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZttGyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcQlrServiceImpl implements BdcQlrService {

    @Autowired
    private BdcQlrMapper bdcQlrMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private GdQlrMapper gdQlrMapper;

    @Override
    public List<BdcQlr> queryBdcQlrList(Map map){
        // The map goes to the mapper unchanged, so the keys it honours are set by that query;
        // queryBdcQlrByProid and getDyrAndDyqr rely on "proid" and "qlrlx".
        return  bdcQlrMapper.queryBdcQlrList(map);
    }

    @Override
    public void insertAllQlrList(List<BdcQlr> bdcQlrList) {
        // A null or empty list skips the batch insert, so no statement runs when there is nothing
        // to write.
        if(CollectionUtils.isNotEmpty(bdcQlrList)){
            entityMapper.insertBatchSelective(bdcQlrList);
        }
    }

    @Override
    public void deleteQlrByProid(String bdcProid,String qlrlx){
        // A blank project id returns without deleting anything. When qlrlx is also given, only
        // rows of that type are removed; otherwise every row with the project id is deleted.
        if(StringUtils.isNotBlank(bdcProid)){
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria=example.createCriteria();
            criteria.andEqualTo("proid",bdcProid);
            if(StringUtils.isNotBlank(qlrlx)){
                criteria.andEqualTo("qlrlx",qlrlx);
            }
            entityMapper.deleteByExample(BdcQlr.class,example);
        }
    }


    @Override
    public Map<String,String> getDyrAndDyqr(String xmly,String proid) {
        String dyr="";
        String dyqr="";
        Map<String,String> qlrmap=new HashMap();
        // Only an xmly of exactly "1" reads BdcQlr rows by proid. Any other value, including null,
        // treats the second argument as a qlid and reads GdQlr rows. In both branches "qlr" rows
        // build dyqr, "ywr" rows build dyr, and rows of any other type are ignored.
        if(StringUtils.isNotBlank(xmly) && StringUtils.equals(xmly,"1")){
            Map<String,String> map=new HashMap<>();
            map.put("proid",proid);
            List<BdcQlr> bdcQlrList=bdcQlrMapper.queryBdcQlrList(map);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
               for(BdcQlr bdcQlr:bdcQlrList){
                  if(StringUtils.equals(bdcQlr.getQlrlx(),"qlr")){
                      dyqr=dyqr+bdcQlr.getQlrmc()+",";
                  }else if(StringUtils.equals(bdcQlr.getQlrlx(),"ywr")){
                      dyr=dyr+bdcQlr.getQlrmc()+",";
                  }
               }
               // Strips the trailing comma left by the loop, so "A,B," becomes "A,B".
               if(StringUtils.isNotBlank(dyr)){
                    dyr=dyr.substring(0,dyr.length()-1);
                }
                if(StringUtils.isNotBlank(dyqr)){
                    dyqr=dyqr.substring(0,dyqr.length()-1);
                }
            }
        }else{
            Map<String,String> map=new HashMap<>();
            map.put("qlid",proid);
            List<GdQlr> gdQlrList=gdQlrMapper.queryGdQlrList(map);
            if(CollectionUtils.isNotEmpty(gdQlrList)){
                for(GdQlr gdQlr:gdQlrList){
                    if(StringUtils.equals(gdQlr.getQlrlx(),"qlr")){
                        dyqr=dyqr+gdQlr.getQlr()+",";
                    }else if(StringUtils.equals(gdQlr.getQlrlx(),"ywr")){
                        dyr=dyr+gdQlr.getQlr()+",";
                    }
                }
                if(StringUtils.isNotBlank(dyr)){
                    dyr=dyr.substring(0,dyr.length()-1);
                }
                if(StringUtils.isNotBlank(dyqr)){
                    dyqr=dyqr.substring(0,dyqr.length()-1);
                }
            }
        }

        // The map is filled only when both sides have at least one name. If either side is empty
        // the caller gets an empty map, never one holding a single key.
        if(StringUtils.isNotBlank(dyr) && StringUtils.isNotBlank(dyqr)){
            qlrmap.put("dyr",dyr);
            qlrmap.put("dyqr",dyqr);
        }
        return qlrmap;
    }

    @Override
    public List<BdcQlr> queryBdcQlrByProid(String proid) {
        // Restricts the shared list query to "qlr" rows of the project.
        Map map = new HashMap();
        map.put("proid", proid);
        map.put("qlrlx","qlr");

        List<BdcQlr> bdcQlrList = queryBdcQlrList(map);
        if(CollectionUtils.isNotEmpty(bdcQlrList)){
            for(BdcQlr bdcQlr : bdcQlrList){
                // A blank qlrxz is filled in place on the returned objects: qlrsfzjzl "6" or "7"
                // gives "2", and any other value, including null, gives "1". A qlrxz that is
                // already set is left alone.
                if(StringUtils.isBlank(bdcQlr.getQlrxz())){
                    if(StringUtils.equals(bdcQlr.getQlrsfzjzl(),"6") || StringUtils.equals(bdcQlr.getQlrsfzjzl(),"7")){
                        bdcQlr.setQlrxz("2");
                    }else{
                        bdcQlr.setQlrxz("1");
                    }
                }
            }
        }
        return bdcQlrList;
    }

    @Override
    public List<BdcQlr> queryBdcQlrByZsid(String zsid) {
        // Returns null, not an empty list, when zsid is blank, so callers must check for null.
        List<BdcQlr> bdcQlrList = null;
        if(StringUtils.isNotBlank(zsid)){
            bdcQlrList = bdcQlrMapper.queryBdcQlrByZsid(zsid);
        }
        return bdcQlrList;
    }

    @Override
    public List<BdcQlr> queryBdcQlrYwrByProid(String proid) {
        List<BdcQlr> list = new ArrayList<BdcQlr>();
        List<BdcQlr> tempList = new ArrayList<BdcQlr>();
        // A blank proid skips the query and yields an empty list. Otherwise only "ywr" rows are
        // read, ordered by sxh.
        if (StringUtils.isNotBlank(proid)) {
            Example bdcQlrExample = new Example(BdcQlr.class);
            bdcQlrExample.createCriteria()
                    .andEqualTo("proid", proid)
                    .andEqualTo("qlrlx", "ywr");
            bdcQlrExample.setOrderByClause("sxh");
            tempList = entityMapper.selectByExample(bdcQlrExample);
        }
        if (tempList != null && tempList.size() > 0) {
            for (BdcQlr bdcQlr : tempList) {
                // Uses the same qlrxz default as queryBdcQlrByProid.
                if(StringUtils.isBlank(bdcQlr.getQlrxz())){
                    if(StringUtils.equals(bdcQlr.getQlrsfzjzl(),"6") || StringUtils.equals(bdcQlr.getQlrsfzjzl(),"7")){
                        bdcQlr.setQlrxz("2");
                    }else{
                        bdcQlr.setQlrxz("1");
                    }
                }
                list.add(bdcQlr);
            }
        }
        return list;
    }

    @Override
    public BdcQlr getBdcQlrByQlrid(String qlrid) {
        BdcQlr bdcQlr = null;
        if(StringUtils.isNotBlank(qlrid)){
            bdcQlr = entityMapper.selectByPrimaryKey(BdcQlr.class,qlrid);
        }
        return bdcQlr;
    }

    @Override
    public List<BdcQlr> queryBdcYwrByProid(String proid) {
        List<BdcQlr> list = new ArrayList<>();
        // Keeps only rows whose qlrlx is exactly "ywr", which the source query already requires,
        // so the order by sxh carries over.
        List<BdcQlr> tempList = queryBdcQlrYwrByProid(proid);
        if (tempList != null && tempList.size() > 0) {
            for (BdcQlr bdcQlr : tempList) {
                if(StringUtils.isNotBlank(bdcQlr.getQlrlx()) && bdcQlr.getQlrlx().equals("ywr")){
                    list.add(bdcQlr);
                }
            }
        }
        return list;
    }

    @Override
    public String combinationYwr(List<BdcQlr> bdcYwrList) {
        StringBuilder qlrBuilder=new StringBuilder();
        if(CollectionUtils.isNotEmpty(bdcYwrList)){
            for (BdcQlr ywr : bdcYwrList) {
                // The separator depends on whether the builder is still blank, so names A, B and C
                // give "A、B、C".
                if (StringUtils.isBlank(qlrBuilder.toString())) {
                    qlrBuilder.append(ywr.getQlrmc());
                } else {
                    qlrBuilder.append("、").append(ywr.getQlrmc());
                }
            }
        }
        return qlrBuilder.toString();
    }

    @Override
    public String combinationQlr(List<BdcQlr> bdcQlrList) {
        StringBuilder qlrBuilder=new StringBuilder();
        // qlridList remembers the ids already written, so a person listed twice is named once. For
        // example, rows (id1, A), (id2, B), (id1, A) give "A、B". The first row is added without
        // this check.
        List<String> qlridList = new ArrayList<String>();
        if(CollectionUtils.isNotEmpty(bdcQlrList)){
            for (BdcQlr qlr : bdcQlrList) {
                if (StringUtils.isBlank(qlrBuilder.toString())) {
                    qlrBuilder.append(qlr.getQlrmc());
                    qlridList.add(qlr.getQlrid());
                } else {
                    if(!qlridList.contains(qlr.getQlrid())){
                        qlrBuilder.append("、").append(qlr.getQlrmc());
                        qlridList.add(qlr.getQlrid());
                    }
                }
            }
        }
        return qlrBuilder.toString();
    }

    @Override
    public String getQlrmcByProid(String proid, String qlrlx) {
        List<BdcQlr> bdcQlrList = Lists.newArrayList();
        // A qlrlx other than "qlr" or "ywr" leaves the list empty, so the joined result is "".
        if (StringUtils.equals(qlrlx, "qlr")) {
            bdcQlrList = queryBdcQlrByProid(proid);
        }

        if (StringUtils.equals(qlrlx, "ywr")) {
            bdcQlrList = queryBdcQlrYwrByProid(proid);
        }

        return combinationQlr(bdcQlrList);
    }

    @Override
    public int saveBdcQlr(BdcQlr bdcQlr) {
        int count=0;
        // saveOrUpdate needs a non-blank qlrid as its key; a null record or blank id writes
        // nothing and returns 0.
        if(null != bdcQlr && StringUtils.isNotBlank(bdcQlr.getQlrid())){
            count=entityMapper.saveOrUpdate(bdcQlr,bdcQlr.getQlrid());
        }
        return count;
    }

    @Override
    public List<YgxxQlr> queryYgxxQlrByProid(String proid) {
        List<YgxxQlr> gyxxQlrList = Lists.newArrayList();
        if(StringUtils.isNotBlank(proid)){
            gyxxQlrList = bdcQlrMapper.queryYgxxQlrByProid(proid);
        }
        // A null or empty result is replaced by ListUtils.EMPTY_LIST, which is shared and
        // unmodifiable, so callers must not add to the returned list.
        if(CollectionUtils.isEmpty(gyxxQlrList)){
            gyxxQlrList =ListUtils.EMPTY_LIST;
        }
        return gyxxQlrList;
    }

    @Override
    public List<ZttGyQlr> queryZttGyQlrList(Map map) {
        return bdcQlrMapper.queryZttGyQlrList(map);
    }

    @Override
    public List<DjfDjSqr> queryDjfDjSqrList(HashMap<String, String> map) {
        return bdcQlrMapper.queryDjfDjSqrList(map);
    }

    @Override
    public List<Map> queryBdcYwrList(String proid) {
        return bdcQlrMapper.queryBdcYwrList(proid);
    }

    @Override
    public List<BdcQlr> queryBdcQlrListByProidAndQlrlx(String proid, String qlrlx) {
       return  bdcQlrMapper.queryBdcQlrListByProidAndQlrlx(proid,qlrlx);
    }

    @Override
    public List<String> getProidsByQlr(Map<String, String> paramMap) {
        List<String> proids = new ArrayList<String>();
        // paramMap must not be null. If both values are blank, no query runs and an empty list is
        // returned.
        String qlrmc = paramMap.get("qlrmc");
        String qlrzjh = paramMap.get("qlrzjh");
        if (StringUtils.isNotBlank(qlrmc) || StringUtils.isNotBlank(qlrzjh)) {
            Example example = new Example(BdcQlr.class);
            // Matches only "qlr" rows; when both name and certificate number are given, both must
            // match.
            Example.Criteria criteria = example.createCriteria().andEqualTo("qlrlx", "qlr");
            if (StringUtils.isNotBlank(qlrmc)) {
                criteria.andEqualTo("qlrmc", qlrmc);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                criteria.andEqualTo("qlrzjh", qlrzjh);
            }
            List<BdcQlr> bdcQlrList = entityMapper.selectByExample(BdcQlr.class, example);
            // Collects distinct, non-blank proids in the order first seen; each contains check
            // scans the list built so far.
            for (BdcQlr bdcQlr : bdcQlrList) {
                if (StringUtils.isNotBlank(bdcQlr.getProid()) && !proids.contains(bdcQlr.getProid())) {
                    proids.add(bdcQlr.getProid());
                }
            }
        }
        return proids;
    }
}
