/*
 * Backs the filing workflow for commodity-housing contracts (HtbaSpf header, HtbaFwxx house rows,
 * HtbaQlr party rows, all keyed by baid). The service creates filings from house ids and assigns
 * them numbers through getSlbh. It also fills a page model, attaches houses, checks filing status
 * and blocking states, and deletes a filing with its rows. House details come from DjsjFwHsMapper,
 * which tries getDjsjFwHsByHsid first and falls back to getDjsjFwYcHsByHsid when that returns
 * nothing. Dictionary tables are read through serverEntityMapper and filing tables through
 * entityMapper.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.contract.FgFyMapper;
import cn.syvatec.estateplat.building.contract.core.mapper.contract.HtbaSpfMapper;
import cn.syvatec.estateplat.building.contract.core.mapper.server.DjsjFwHsMapper;
import cn.syvatec.estateplat.building.contract.core.model.HtbaFwxx;
import cn.syvatec.estateplat.building.contract.core.model.HtbaQlr;
import cn.syvatec.estateplat.building.contract.core.model.HtbaSpf;
import cn.syvatec.estateplat.building.contract.core.model.HtbaZdFkfs;
import cn.syvatec.estateplat.building.contract.core.service.BdcFdcqService;
import cn.syvatec.estateplat.building.contract.core.service.CheckQlztService;
import cn.syvatec.estateplat.building.contract.core.service.HtbaxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcZdFwjg;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class HtbaxxServiceImpl implements HtbaxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private EntityMapper serverEntityMapper;

    @Autowired
    private DjsjFwHsMapper djsjFwHsMapper;

    @Autowired
    private HtbaSpfMapper htbaSpfMapper;

    @Autowired
    private CheckQlztService checkQlztServer;

    @Autowired
    private BdcFdcqService bdcFdcqServer;

    @Autowired
    private FgFyMapper fgFyMapper;

    @Override
    public void initHtbaxx(Model model, String baid) {
        String qdrq="";
        String barq="";
        DjsjFwLjz djsjFwLjz=new DjsjFwLjz();
        List<String> hsidList=new ArrayList<String>();
        List<HtbaQlr> htbaQlrList=new ArrayList<HtbaQlr>();
        HtbaSpf htbaSpf=entityMapper.selectByPrimaryKey(HtbaSpf.class,baid);
        if(htbaSpf!=null){
            if(htbaSpf.getBarq()!=null){
                // Dates are pre-formatted to strings here so the model carries qdrq and barq as
                // text. Each stays "" when its column is null.
                barq= CalendarUtil.formateDatetoStr(htbaSpf.getBarq());
            }

            if(htbaSpf.getQdrq()!=null){
                qdrq=CalendarUtil.formateDatetoStr(htbaSpf.getQdrq());
            }
            Example example=new Example(HtbaFwxx.class);
            example.createCriteria().andEqualTo("baid",baid);
            List<HtbaFwxx> htbaFwxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(htbaFwxxList)){
                for(HtbaFwxx htbaFwxx:htbaFwxxList){
                    hsidList.add(htbaFwxx.getFwid());
                }
            }

            example=new Example(HtbaQlr.class);
            example.createCriteria().andEqualTo("baid",baid);
            htbaQlrList=entityMapper.selectByExample(example);

            // An existing filing with no parties gets one unsaved HtbaQlr holding only a fresh id,
            // so the model's party list is non-empty for any found filing.
            if(CollectionUtils.isEmpty(htbaQlrList)){
                HtbaQlr htbaQlr=new HtbaQlr();
                htbaQlr.setQlrid(UUIDGenerator.generate18());
                htbaQlrList=new ArrayList<HtbaQlr>();
                htbaQlrList.add(htbaQlr);
            }

        }else {
            htbaSpf=new HtbaSpf();
        }
        HashMap map=new HashMap();
        // With no house ids, the map is passed to the mapper without an hsidList key.
        if(CollectionUtils.isNotEmpty(hsidList)){
            map.put("hsidList", hsidList);
        }

        List<DjsjFwHs> djsjFwHsList=djsjFwHsMapper.getDjsjFwHsByHsid(map);
        if(CollectionUtils.isEmpty(djsjFwHsList)){
            djsjFwHsList=djsjFwHsMapper.getDjsjFwYcHsByHsid(map);
        }
        if(CollectionUtils.isNotEmpty(djsjFwHsList)){
            HashMap map1=new HashMap();
            // The building (DjsjFwLjz) is resolved only from the first house's fw_dcb_index. If
            // nothing is found, an empty DjsjFwLjz stays in the model.
            map1.put("fw_dcb_index",djsjFwHsList.get(0).getFwDcbIndex());
            List<DjsjFwLjz> djsjFwLjzList=djsjFwHsMapper.getDjsjFwLjz(map1);
            if(CollectionUtils.isNotEmpty(djsjFwLjzList)){
                djsjFwLjz=djsjFwLjzList.get(0);
            }
        }

        List<BdcZdFwjg> bdcZdFwjgList=serverEntityMapper.selectByExample(new Example(BdcZdFwjg.class));
        List<BdcZdFwyt> bdcZdFwytList=serverEntityMapper.selectByExample(new Example(BdcZdFwyt.class));
        List<BdcZdZjlx> bdcZdZjlxList=serverEntityMapper.selectByExample(new Example(BdcZdZjlx.class));
        List<HtbaZdFkfs> htbaZdFkfsList=entityMapper.selectByExample(new Example(HtbaZdFkfs.class));
        model.addAttribute("htbaZdFkfsList",htbaZdFkfsList);
        model.addAttribute("zjlxList",bdcZdZjlxList);
        model.addAttribute("fwjgList",bdcZdFwjgList);
        model.addAttribute("ghytList",bdcZdFwytList);
        model.addAttribute("djsjFwHsList",djsjFwHsList);
        model.addAttribute("djsjFwLjz",djsjFwLjz);
        model.addAttribute("htbaSpf",htbaSpf);
        model.addAttribute("qdrq",qdrq);
        model.addAttribute("barq",barq);
        model.addAttribute("htbaQlrList",htbaQlrList);
    }

    @Override
    public void saveHtbaSpf(HtbaSpf htbaSpf) {
        // Upserts the header keyed by its baid.
        entityMapper.saveOrUpdate(htbaSpf,htbaSpf.getBaid());
    }


    @Override
    public List<String> ba(String fwids, String userName, String userId) {
        List<String> slbhList= Lists.newArrayList();
        List<String> fwidList=new ArrayList<String>();
        // StringUtils.split drops empty tokens, so "a,,b" yields two ids. The comma branch
        // produces a fixed-size list, which is only iterated here.
        if(StringUtils.indexOf(fwids,",")>-1){
            fwidList= Arrays.asList(StringUtils.split(fwids,","));
        }else if(StringUtils.isNotBlank(fwids)){
            fwidList.add(fwids);
        }
        if(CollectionUtils.isNotEmpty(fwidList)){
            HashMap map=new HashMap();
            for(String fwid:fwidList){
                HashMap fwMap=new HashMap();
                fwMap.put("fwid",fwid);
                List htbaSpfList=htbaSpfMapper.getHtbaSpfList(fwMap);
                if(CollectionUtils.isNotEmpty(htbaSpfList)){
                    // An existing filing for this house is reused. Its id is read from the "BAID"
                    // key of the first result row instead of creating a duplicate filing.
                    slbhList.add((String)(((HashMap) htbaSpfList.get(0)).get("BAID")));
                }else{
                    List<String> hsidList=new ArrayList<String>();
                    hsidList.add(fwid);
                    // The shared map is reused across iterations, and each put replaces hsidList,
                    // so every lookup sees only the current id.
                    map.put("hsidList", hsidList);
                    List<DjsjFwHs> djsjFwHsList=djsjFwHsMapper.getDjsjFwHsByHsid(map);
                    if(CollectionUtils.isEmpty(djsjFwHsList)){
                        djsjFwHsList=djsjFwHsMapper.getDjsjFwYcHsByHsid(map);
                    }
                    if(CollectionUtils.isNotEmpty(djsjFwHsList)){
                        HtbaSpf htbaSpf=new HtbaSpf();
                        htbaSpf.setBaid(UUIDGenerator.generate18());
                        // getSlbh is synchronized, so numbers are handed out one call at a time on
                        // this service instance.
                        htbaSpf.setSlbh(getSlbh());
                        htbaSpf.setBarmc(userName);
                        htbaSpf.setBarid(userId);
                        htbaSpf.setBarq(new Date());
                        htbaSpf.setFwzl(djsjFwHsList.get(0).getZl());
                        // The header is saved before the HtbaFwxx row that points at its baid.
                        entityMapper.saveOrUpdate(htbaSpf,htbaSpf.getBaid());

                        HtbaFwxx htbaFwxx=new HtbaFwxx();
                        htbaFwxx.setFwxxid(UUIDGenerator.generate18());
                        htbaFwxx.setBaid(htbaSpf.getBaid());
                        htbaFwxx.setFwid(fwid);
                        htbaFwxx.setFwzl(djsjFwHsList.get(0).getZl());
                        htbaFwxx.setBdcdyh(djsjFwHsList.get(0).getBdcdyh());
                        htbaFwxx.setFwbm(djsjFwHsList.get(0).getFwbm());
                        entityMapper.saveOrUpdate(htbaFwxx,htbaFwxx.getFwxxid());
                        slbhList.add(htbaSpf.getBaid());
                    }
                }

            }

        }
        return slbhList;
    }

    @Override
    public void delHtba(String baid) {
        if(StringUtils.isNotBlank(baid)){
            entityMapper.deleteByPrimaryKey(HtbaSpf.class,baid);
            Example example=new Example(HtbaFwxx.class);
            example.createCriteria().andEqualTo("baid",baid);
            entityMapper.deleteByExample(example);

            example=new Example(HtbaQlr.class);
            example.createCriteria().andEqualTo("baid",baid);
            entityMapper.deleteByExample(example);
        }
    }

    @Override
    public boolean sfba(String fwid, String bdcdyh) {
        boolean sfba=false;
        Map map = new HashMap();
        //先判断房管系统判断是否备案
        List fgHtfyList=null;
        if(StringUtils.isNotBlank(bdcdyh)){
            map.put("bdcdyh",bdcdyh);
            fgHtfyList = fgFyMapper.selectFgHtfyxx(map);
        }
        if(CollectionUtils.isNotEmpty(fgHtfyList)){
            Map fgHtfyMap = (Map) fgHtfyList.get(0);
            if(MapUtils.isNotEmpty(fgHtfyMap)){
                String bazt=(String) fgHtfyMap.get("HTBAZT");
                // Only an exact match on the HTBAZT status text from the first returned row counts
                // as filed.
                if(StringUtils.equals(bazt,"已备案")){
                    sfba=true;
                }
            }
        }
        // The local table is consulted only when the external check did not already return true.
        if(BooleanUtils.isFalse(sfba)){
            Example example = new Example(HtbaFwxx.class);
            if(StringUtils.isNotBlank(bdcdyh))
                example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
            List<HtbaFwxx> htbaFwxxes=entityMapper.selectByExampleNotNull(example);
            if(CollectionUtils.isNotEmpty(htbaFwxxes)){
                sfba=true;
            }
        }
        return  sfba;

    }

    /**
     * Collects which blocking states apply to the filing's houses; a flag is true if any house
     * has that state.
     */
    @Override
    public Map delCheck(String baid) {
        Example example=new Example(HtbaFwxx.class);
        example.createCriteria().andEqualTo("baid",baid);
        List<HtbaFwxx> htbaSpfList=entityMapper.selectByExample(example);

        example=new Example(HtbaQlr.class);
        example.createCriteria().andEqualTo("baid",baid);
        List<HtbaQlr> htbaQlrList=entityMapper.selectByExample(example);

        Map<String,Object> returnMap=new HashMap<String,Object>();
        // With no house rows, the returned map is empty, so callers see no flags at all rather
        // than false values.
        if(CollectionUtils.isNotEmpty(htbaSpfList)){
            for(HtbaFwxx htbaFwxx:htbaSpfList){
                List<Map<String,Object>> zjgcdyList=null;
                List<Map<String,Object>> ydyList=null;
                List<Map<String,Object>> dyaqList=null;
                List<Map<String,Object>> ycfList=null;
                List<Map<String,Object>>  cfList=null;
                Map<String,Object> map=new HashMap<String,Object>();
                map.put("FWBM",htbaFwxx.getFwbm());
                map.put("BDCDYH",htbaFwxx.getBdcdyh());
                dyaqList=checkQlztServer.getBdcDyaqAndGdDy(map);
                zjgcdyList=checkQlztServer.getZjgcdy(map);
                cfList=checkQlztServer.getCfList(map);
                ycfList=checkQlztServer.getYcfList(map);
                ydyList=checkQlztServer.getYdyList(map);
                String qlr=bdcFdcqServer.getFwQlr(map);
                if(CollectionUtils.isNotEmpty(htbaQlrList)){
                    for(HtbaQlr htbaQlr:htbaQlrList){
                        // StringUtils.indexOf returns -1 when either argument is null or the name
                        // is not a substring of the registered owner text. qlryz is then set, and
                        // once set it is never cleared.
                        if(StringUtils.indexOf(qlr,htbaQlr.getQlrmc())<=-1){
                            returnMap.put("qlryz",true);
                        }
                    }
                }
                // Each flag is OR-ed with its value from earlier houses. If house 1 has a seizure
                // and house 2 does not, cf stays true after house 2.
                returnMap.put("ydy",CollectionUtils.isNotEmpty(ydyList)||Boolean.TRUE.equals(returnMap.get("ydy")));
                returnMap.put("zjgcdy",CollectionUtils.isNotEmpty(zjgcdyList)||Boolean.TRUE.equals(returnMap.get("zjgcdy")));
                returnMap.put("dyaq",CollectionUtils.isNotEmpty(dyaqList)||Boolean.TRUE.equals(returnMap.get("dyaq")));
                returnMap.put("ycf",CollectionUtils.isNotEmpty(ycfList)||Boolean.TRUE.equals(returnMap.get("ycf")));
                returnMap.put("cf",CollectionUtils.isNotEmpty(cfList)||Boolean.TRUE.equals(returnMap.get("cf")));
            }

        }
        return returnMap;
    }

    @Override
    public boolean saveFwfsss(String baid, String fwids) {
        if(StringUtils.isNotBlank(fwids)&& StringUtils.isNotBlank(baid)){
            List<String> fwidList=new ArrayList<String>();
            if(StringUtils.indexOf(fwids,",")>-1){
                fwidList= Arrays.asList(StringUtils.split(fwids,","));
            }else{
                fwidList.add(fwids);
            }
            // All ids are checked before any insert, so a rejected call leaves no partial
            // attachment.
            for(String fwid:fwidList){
                Example example=new Example(HtbaFwxx.class);
                example.createCriteria().andEqualTo("fwid",fwid);
                List<HtbaFwxx> htbaFwxxList=entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(htbaFwxxList)){
                    return false;
                }
            }
            for(String fwid:fwidList){
                HashMap map=new HashMap();
                List<String> hsidList=new ArrayList<String>();
                hsidList.add(fwid);
                map.put("hsidList", hsidList);
                List<DjsjFwHs> djsjFwHsList=djsjFwHsMapper.getDjsjFwHsByHsid(map);
                if(CollectionUtils.isEmpty(djsjFwHsList)){
                    djsjFwHsList=djsjFwHsMapper.getDjsjFwYcHsByHsid(map);
                }
                // Ids found in neither house lookup are skipped silently and still count toward
                // the true result.
                if(CollectionUtils.isNotEmpty(djsjFwHsList)){
                    HtbaFwxx htbaFwxx=new HtbaFwxx();
                    htbaFwxx.setFwxxid(UUIDGenerator.generate18());
                    htbaFwxx.setBaid(baid);
                    htbaFwxx.setFwid(fwid);
                    htbaFwxx.setFwzl(djsjFwHsList.get(0).getZl());
                    htbaFwxx.setBdcdyh(djsjFwHsList.get(0).getBdcdyh());
                    htbaFwxx.setFwbm(djsjFwHsList.get(0).getFwbm());
                    entityMapper.saveOrUpdate(htbaFwxx, htbaFwxx.getFwxxid());
                }
            }
        }
        return true;
    }

    @Override
    public String getBdcdyhs(String htbh) {
        String bdcdyh="";
        Example example =new Example(HtbaSpf.class);
        example.createCriteria().andEqualTo("htbh",htbh);
        List<HtbaSpf> htbaSpfList=entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(htbaSpfList)){
            example =new Example(HtbaFwxx.class);
            example.createCriteria().andEqualTo("baid",htbaSpfList.get(0).getBaid());
            List<HtbaFwxx> htbaFwxxList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(htbaFwxxList)){
                for(HtbaFwxx htbaFwxx:htbaFwxxList){
                    if(StringUtils.isBlank(bdcdyh)){
                        bdcdyh=htbaFwxx.getBdcdyh();
                    }else{
                        bdcdyh=bdcdyh+","+htbaFwxx.getBdcdyh();
                    }
                }
            }
        }
        return bdcdyh;
    }

    @Override
    public List<String> getBaidByFwzl(String fwzl) {
        List<String> baidList=new ArrayList<String>();
        Example example=new Example(HtbaSpf.class);
        example.createCriteria().andLike("fwzl",fwzl);
        List<HtbaSpf> htbaSpfList=entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(htbaSpfList)){
            for(HtbaSpf htbaSpf:htbaSpfList){
                baidList.add(htbaSpf.getBaid());
            }
        }else{
            Example example1=new Example(HtbaFwxx.class);
            example1.createCriteria().andLike("fwzl",fwzl);
            List<HtbaFwxx> htbaFwxxList=entityMapper.selectByExample(example1);
            if(CollectionUtils.isNotEmpty(htbaFwxxList)){
                for(HtbaFwxx htbaFwxx:htbaFwxxList){
                    baidList.add(htbaFwxx.getBaid());
                }
            }
        }
        return baidList;
    }

    @Override
    public List getHtbaSpfList(HashMap map) {
        return htbaSpfMapper.getHtbaSpfList(map);
    }

    @Override
    public synchronized String getSlbh() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        String nyr = sdf.format(new Date());
        String slbh=htbaSpfMapper.getMinSlbhByNyr(nyr);
        if(StringUtils.isNotBlank(slbh)){
            Long bh=Long.parseLong(slbh);
            slbh=(bh+1)+"";
        }else{
            slbh=nyr+"0001";
        }
        return slbh;
    }
}
