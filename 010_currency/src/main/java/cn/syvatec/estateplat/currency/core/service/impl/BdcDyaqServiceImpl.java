/*
 * Builds mortgage-right (dyaq) views for a real-estate registration service from two record sets:
 * BdcDyaq rows reached through a bdcdyid, and GdDy rows reached through a gdid. BdcGdDyhRel rows
 * link the two by pairing a bdcdyh with a gdid. getDyaqxx is the main entry: it starts from
 * whichever identifier is given, follows the BdcGdDyhRel links to the other side, and joins the
 * maps built by getBdcdyaqxxByBdcdyid and getGdDyxxByGdid, which share the same keys. Code values
 * such as dyfs, ID types and gyfs become display names through BdcZdGlService. The other public
 * methods hand off to BdcDyaqMapper or EntityMapper, and the class keeps no state beyond its
 * injected collaborators.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcDyaqMapper;
import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Dyaq;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;

import com.alnerex.config.AppConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcDyaqServiceImpl implements BdcDyaqService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;

    /**
     * Dozer mapper bean named dozerSbjGyMapper; getSbDyaqList uses it to copy each query row map
     * onto a Dyaq, so which columns reach which Dyaq fields is set by that bean's configuration.
     */
    @Resource(name = "dozerSbjGyMapper")
    private DozerBeanMapper gyDozerMapper;

    /**
     * Turns stored code values (dyfs, ID type codes, gyfs) into display names for every map and
     * Dyaq built here.
     */
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private GdDyService gdDyService;

    @Autowired
    private GdQlrService gdQlrService;

    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Autowired
    private GdFwService gdFwService;

    @Autowired
    private GdTdService gdTdService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private DjsjFwService djsjFwService;

    /**
     * Passes straight to the mapper; one bdcdyid can yield several BdcDyaq rows, and
     * getBdcdyaqxxByBdcdyid builds one output map per row.
     */
    @Override
    public List<BdcDyaq> queryBdcDyaqByBdcdyid(String bdcdyid) {
        return bdcDyaqMapper.queryBdcDyaqByBdcdyid(bdcdyid);
    }


    @Override
    public BdcDyaq getBdcDyaqByProid(String proid) {
        return bdcDyaqMapper.getBdcDyaqByProid(proid);
    }

    /**
     * Runs queryBdcDyaqList with paramMap as the filter, then turns each row map into a Dyaq,
     * adding the dyfs display name and the dyr and dyqr strings from BdcQlrService. Returns an
     * empty list, not null, when nothing matches.
     */
    @Override
    public List<Dyaq> getSbDyaqList(Map<String, String> paramMap) {
        List<Dyaq> dyaqList = new ArrayList<Dyaq>();
        /*查询抵押信息*/
        List<Map> bdcDyaqList= bdcDyaqMapper.queryBdcDyaqList(paramMap);
        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
            for (Map dymap : bdcDyaqList) {
                Dyaq dyaq = new Dyaq();
                // Copies the row's columns into the Dyaq; XMLY and PROID are read straight from
                // the row map below rather than from dyaq.
                gyDozerMapper.map(dymap, dyaq);
                // The name lookup runs only for a non-blank dyfs code, so a blank code leaves
                // dyfsName unset.
                if (StringUtils.isNotBlank(dyaq.getDyfs())) {
                    String dyfsName = bdcZdGlService.getDyfsmcbyDyfs(dyaq.getDyfs());
                    dyaq.setDyfsName(dyfsName);
                }
                //抵押人和抵押权人
                String xmly = CommonUtil.ternaryOperator(dymap.get("XMLY"));
                String proid = CommonUtil.ternaryOperator(dymap.get("PROID"));
                // xmly and proid from the same row are passed together, and the returned map is
                // read under the keys dyr and dyqr.
                Map<String, String> map = bdcQlrService.getDyrAndDyqr(xmly, proid);
                // An empty or null result leaves dyr and dyqr unset, but the Dyaq is still added
                // to the list.
                if (MapUtils.isNotEmpty(map)) {
                    dyaq.setDyr(map.get("dyr"));
                    dyaq.setDyqr(map.get("dyqr"));
                }
                dyaqList.add(dyaq);
            }
        }
        return dyaqList;
    }


    /**
     * Returns the count from saveOrUpdate keyed by qlid, or 0 without touching the database when
     * bdcDyaq is null or its qlid is blank.
     */
    @Override
    public int saveBdcDyaq(BdcDyaq bdcDyaq) {
        int count = 0;
        if(null != bdcDyaq && StringUtils.isNotBlank(bdcDyaq.getQlid())) {
            count = this.entityMapper.saveOrUpdate(bdcDyaq, bdcDyaq.getQlid());
        }
        return count;
    }

    /**
     * Collects mortgage maps for a property from both record sets. bdcdyid takes priority: when it
     * is non-blank, gdid is ignored and the GD side is found through the unit's bdcdyh. Only when
     * bdcdyid is blank does gdid drive the search. cqzh is not used for lookup and is copied into
     * each map as fczh. With both ids blank the result is an empty list.
     */
    @Override
    public List<Map<String, Object>> getDyaqxx(String cqzh, String bdcdyid,String gdid){
        List<Map<String,Object>> dyaqxxList=new ArrayList<Map<String, Object>>();
        if(StringUtils.isNotBlank(bdcdyid)){
            //查询不动产抵押权信息
            List<Map<String,Object>> bdcDyaqxxList=getBdcdyaqxxByBdcdyid(cqzh,bdcdyid);
            if(CollectionUtils.isNotEmpty(bdcDyaqxxList)){
                dyaqxxList.addAll(bdcDyaqxxList);
            }
            //查询关联的GD抵押信息
            BdcBdcdy bdcBdcdy=entityMapper.selectByPrimaryKey(BdcBdcdy.class,bdcdyid);
            // The unit row is loaded only for its bdcdyh; a missing unit or a blank bdcdyh skips
            // the GD side, leaving only the BdcDyaq maps already added.
            if(bdcBdcdy!=null&&StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())){
                Example example=new Example(BdcGdDyhRel.class);
                example.createCriteria().andEqualTo("bdcdyh",bdcBdcdy.getBdcdyh());
                List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                    // gdids records every gdid handled so far as a comma-led string such as
                    // ",g1,g2", so a GD record linked by several rows is queried and added only
                    // once.
                    StringBuilder gdids=new StringBuilder();
                    for(BdcGdDyhRel gdDyhRel:gdDyhRelList){
                        // Wrapping both sides in commas makes the test match whole ids: with gdids
                        // ",g12" the check looks for ",g1," in ",g12,", finds nothing, and g1 is
                        // still queried.
                        if(StringUtils.isNotBlank(gdDyhRel.getGdid())&&!StringUtils.contains(gdids+",",","+gdDyhRel.getGdid()+",")){
                            gdids.append(","+gdDyhRel.getGdid());
                            //查询GD抵押信息
                            List<Map<String,Object>> gdDyxxList=getGdDyxxByGdid(cqzh,gdDyhRel.getGdid());
                            if(CollectionUtils.isNotEmpty(gdDyxxList)){
                                dyaqxxList.addAll(gdDyxxList);
                            }
                        }
                    }
                }
            }
        }else if(StringUtils.isNotBlank(gdid)){
            //查询GD抵押信息
            List<Map<String,Object>> gdDyxxList=getGdDyxxByGdid(cqzh,gdid);
            // In this branch the GD maps come first in the result, the reverse of the order in the
            // bdcdyid branch.
            if(CollectionUtils.isNotEmpty(gdDyxxList)){
                dyaqxxList.addAll(gdDyxxList);
            }
            //查询不动产抵押权信息
            Example example=new Example(BdcGdDyhRel.class);
            // Finds every unit number linked to this gdid; each distinct non-blank bdcdyh adds
            // that unit's BdcDyaq maps.
            example.createCriteria().andEqualTo("gdid",gdid);
            List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                // Same comma-delimited de-duplication as gdids above, applied to bdcdyh values.
                StringBuilder bdcdyhs=new StringBuilder();
                for(BdcGdDyhRel gdDyhRel:gdDyhRelList){
                    if(StringUtils.isNotBlank(gdDyhRel.getBdcdyh())&&!StringUtils.contains(bdcdyhs+",",","+gdDyhRel.getBdcdyh()+",")){
                        bdcdyhs.append(","+gdDyhRel.getBdcdyh());
                        Example bdcdyExample=new Example(BdcBdcdy.class);
                        bdcdyExample.createCriteria().andEqualTo("bdcdyh",gdDyhRel.getBdcdyh());
                        List bdcBdcdyList=entityMapper.selectByExample(bdcdyExample);
                        if(CollectionUtils.isNotEmpty(bdcBdcdyList)){
                            // When several BdcBdcdy rows share a bdcdyh, only the first one
                            // returned is used, and the mortgages of the others are not added.
                            BdcBdcdy bdcBdcdy=(BdcBdcdy)bdcBdcdyList.get(0);
                            List<Map<String,Object>> bdcDyaqxxList=getBdcdyaqxxByBdcdyid(cqzh,bdcBdcdy.getBdcdyid());
                            if(CollectionUtils.isNotEmpty(bdcDyaqxxList)){
                                dyaqxxList.addAll(bdcDyaqxxList);
                            }
                        }
                    }
                }
            }
        }
        return dyaqxxList;
    }

    /**
     * Returns the mapper's raw row map for the qlid, with none of the name lookups or date
     * formatting that the getDyaqxx maps get.
     */
    @Override
    public Map getDyaqxxByQlid(String qlid){
        return bdcDyaqMapper.getDyaqxxByQlid(qlid);
    }

    /**
     * Raw row map for the proid, straight from the mapper with no further lookups.
     */
    @Override
    public Map getDyaqxxByProid(String proid){
        return bdcDyaqMapper.getDyaqxxByProid(proid);
    }

    /**
     * Looks up mortgages through getBdcDyaqByYproid with the given proid and returns the first in
     * the mapper's order, or null when the list is null or empty.
     */
    @Override
    public BdcDyaq getBdcDyaqByYproid(String proid) {
        BdcDyaq bdcDyaq=null;
        List<BdcDyaq> bdcDyaqList=bdcDyaqMapper.getBdcDyaqByYproid(proid);
        //取第一条抵押信息
        if(CollectionUtils.isNotEmpty(bdcDyaqList)){
            bdcDyaq=bdcDyaqList.get(0);
        }
        return bdcDyaq;
    }

    /**
     * 查询不动产抵押权信息
     */
    private List<Map<String,Object>> getBdcdyaqxxByBdcdyid(String cqzh,String bdcdyid){
        // Builds one map per BdcDyaq on the unit, with keys shared with getGdDyxxByGdid so callers
        // can mix both kinds. Nothing is returned unless the BdcBdcdy row itself exists, even when
        // mortgage rows are found.
        List<Map<String,Object>> dyaqxxList=new ArrayList<Map<String, Object>>();
        //查询不动产抵押权信息
        List<BdcDyaq> bdcDyaqList = queryBdcDyaqByBdcdyid(bdcdyid);
        BdcBdcdy bdcBdcdy=entityMapper.selectByPrimaryKey(BdcBdcdy.class,bdcdyid);
        if (CollectionUtils.isNotEmpty(bdcDyaqList)&&bdcBdcdy!=null) {
            for (BdcDyaq bdcDyaq : bdcDyaqList) {
                Map dyaqxx=new HashMap();
                //房地产证号
                dyaqxx.put("fczh",cqzh);
                dyaqxx.put("bdcdyh",bdcBdcdy.getBdcdyh());
                //坐落
                BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(bdcDyaq.getProid());
                if(bdcSpxx!=null) {
                    // Without a BdcSpxx row the zl key is absent, whereas a blank zl is stored as
                    // an empty string.
                    dyaqxx.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                }
                //不动产登记证明号
                String bdcdjzmh="";
                // Joins every non-blank bdcqzh of the certificates for this proid with commas; for
                // example, two certificates numbered A and B give "A,B", and none gives an empty
                // string.
                Map map=new HashMap();
                map.put("proid",bdcDyaq.getProid());
                List<BdcZs> bdcZsList=bdcZsService.queryBdcZsList(map);
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    for(BdcZs bdcZs:bdcZsList){
                        if(StringUtils.isNotBlank(bdcZs.getBdcqzh())){
                            if(StringUtils.isNotBlank(bdcdjzmh)){
                                bdcdjzmh=bdcdjzmh+","+bdcZs.getBdcqzh();
                            }else{
                                bdcdjzmh=bdcZs.getBdcqzh();
                            }

                        }
                    }
                }
                dyaqxx.put("bdcdjzmh",bdcdjzmh);
                //抵押金额
                if(bdcDyaq.getBdbzzqse()!=null){
                    //抵押金额
                    if(StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"),"元")){
                        // When the property bdcdj.hbdw is exactly 元, bdbzzqse is divided by
                        // 10000.0, so 1500000 becomes 150.0. Any other setting, including an unset
                        // one, passes the stored value through. A null amount leaves dyje absent.
                        dyaqxx.put("dyje",bdcDyaq.getBdbzzqse()/10000.0);
                    }else{
                        dyaqxx.put("dyje",bdcDyaq.getBdbzzqse());
                    }
                }
                //抵押方式
                if(StringUtils.isNotBlank(bdcDyaq.getDyfs())){
                    dyaqxx.put("dyfs",bdcZdGlService.getDyfsmcbyDyfs(bdcDyaq.getDyfs()));
                }
                //抵押范围
                dyaqxx.put("dyfw",bdcDyaq.getDbfw());
                //抵押权起始时间
                DateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
                // A new SimpleDateFormat is made for each row, so no formatter is shared between
                // calls. Each date key is omitted when its source date is null.
                if(bdcDyaq.getZwlxksqx()!=null){
                    dyaqxx.put("dykssj",sf.format(bdcDyaq.getZwlxksqx()));
                }
                //抵押权结束时间
                if(bdcDyaq.getZwlxjsqx()!=null){
                    dyaqxx.put("dyjssj",sf.format(bdcDyaq.getZwlxjsqx()));
                }
                //附记
                dyaqxx.put("fj",StringUtils.isNotBlank(bdcDyaq.getFj())?bdcDyaq.getFj():"");
                //证明项目id
                dyaqxx.put("zmxmid",bdcDyaq.getProid());
                //不动产单元编号
                dyaqxx.put("bdcdybh",djsjFwService.getFwbmByBdcdyh(bdcBdcdy.getBdcdyh()));
                //证明来源
                dyaqxx.put("zmly","1");
                //登记时间
                if(bdcDyaq.getDjsj()!=null){
                    dyaqxx.put("djsj",sf.format(bdcDyaq.getDjsj()));
                }
                //抵押权利人信息
                List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrByProid(bdcDyaq.getProid());
                // People from queryBdcQlrByProid go under dyqlr and people from queryBdcYwrByProid
                // go under qlr; either key is left out when its list is empty.
                if(CollectionUtils.isNotEmpty(bdcQlrList)){
                    List<Map> dyqlrList=new ArrayList<Map>();
                    for(BdcQlr bdcQlr:bdcQlrList){
                        Map dyqlr=new HashMap();
                        dyqlr.put("qlrmc",StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                        // Each text field falls back to an empty string, and each ID type code
                        // becomes its display name, or an empty string when the lookup gives a
                        // blank.
                        dyqlr.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        dyqlr.put("qlrzjh",StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                        dyqlr.put("qlrdlrmc",StringUtils.isNotBlank(bdcQlr.getQlrdlr())?bdcQlr.getQlrdlr():"");
                        dyqlr.put("qlrdlrzjzl ",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrdlrzjzl()):"");
                        dyqlr.put("qlrdlrzjh ",StringUtils.isNotBlank(bdcQlr.getQlrdlrzjh())?bdcQlr.getQlrdlrzjh():"");
                        dyqlrList.add(dyqlr);
                    }
                    dyaqxx.put("dyqlr",dyqlrList);
                }
                //抵押人信息
                List<BdcQlr> bdcYwrList=bdcQlrService.queryBdcYwrByProid(bdcDyaq.getProid());
                if(CollectionUtils.isNotEmpty(bdcYwrList)){
                    List<Map> dyrList=new ArrayList<Map>();
                    for(BdcQlr bdcQlr:bdcYwrList){
                        Map dyr=new HashMap();
                        dyr.put("qlrmc",StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                        dyr.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        dyr.put("qlrzjh",StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                        if(StringUtils.isNotBlank(bdcQlr.getGyfs())){
                            // gyfs holds the display name when the lookup gives one and the raw
                            // code otherwise. A blank code gives an empty string.
                            dyr.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs())) ? bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()):bdcQlr.getGyfs());
                        }else{
                            dyr.put("gyfs","");
                        }
                        dyr.put("qlbl",StringUtils.isNotBlank(bdcQlr.getQlbl())?bdcQlr.getQlbl():"");
                        // Each dyr entry repeats the caller's cqzh.
                        dyr.put("cqzh",cqzh);
                        dyrList.add(dyr);
                    }
                    dyaqxx.put("qlr",dyrList);
                }
                dyaqxxList.add(dyaqxx);
            }
        }
        return dyaqxxList;
    }

    /**
     * 查询GD抵押信息
     */
    private List<Map<String,Object>> getGdDyxxByGdid(String cqzh,String gdid){
        // Builds maps for the GdDy rows matched by bdcid equal to gdid and isjy 0. They carry the
        // same keys as getBdcdyaqxxByBdcdyid, with zmly 3 in place of 1.
        List<Map<String,Object>> dyaqxxList=new ArrayList<Map<String, Object>>();
        Map map=new HashMap();
        map.put("bdcid",gdid);
        map.put("isjy","0");
        List<GdDy> gdDyList=gdDyService.queryGdDyList(map);
        if(CollectionUtils.isNotEmpty(gdDyList)){
            for(GdDy gdDy:gdDyList){
                Map dyaqxx=new HashMap();
                //房地产证号
                dyaqxx.put("fczh",cqzh);
                //不动产登记证明号
                dyaqxx.put("bdcdjzmh",gdDy.getDydjzmh()) ;
                // gdid is sent as both fwid and tdid. zl comes from the first GdFw row, and GdTd
                // is queried only when no GdFw row matches.
                Map mapTemp=new HashMap();
                mapTemp.put("fwid",gdid);
                mapTemp.put("tdid",gdid);
                List<GdFw> gdFwList=gdFwService.queryGdFwList(mapTemp);
                if(CollectionUtils.isNotEmpty(gdFwList)){
                    //坐落
                    dyaqxx.put("zl",StringUtils.isNotBlank(gdFwList.get(0).getFwzl())?gdFwList.get(0).getFwzl():"");
                }else{
                    List<GdTd> gdTdList=gdTdService.queryGdTdList(mapTemp);
                    if(CollectionUtils.isNotEmpty(gdTdList)){
                        //坐落
                        dyaqxx.put("zl",StringUtils.isNotBlank(gdTdList.get(0).getZl())?gdTdList.get(0).getZl():"");
                    }
                }
                //不动产单元号
                Example example=new Example(BdcGdDyhRel.class);
                // These link rows depend only on gdid, as does the GdFw lookup for bdcdybh below,
                // so both are re-run for every GdDy row and give the same values each time.
                example.createCriteria().andEqualTo("gdid",gdid);
                List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                    for(BdcGdDyhRel gdDyhRel:gdDyhRelList){
                        // The first link row with a non-blank bdcdyh wins. If links exist but all
                        // are blank, bdcdyh stays absent, while no links at all store an empty
                        // string.
                        if(StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                            dyaqxx.put("bdcdyh",gdDyhRel.getBdcdyh());
                            break;
                        }
                    }
                }else{
                    dyaqxx.put("bdcdyh","");
                }
                //抵押金额
                if(gdDy.getBdbzzqse()!=null){
                    //抵押金额
                    if(StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"),"元")){
                        // Same unit rule as for BdcDyaq: divided by 10000.0 only when bdcdj.hbdw
                        // equals 元.
                        dyaqxx.put("dyje",gdDy.getBdbzzqse()/10000.0);
                    }else{
                        dyaqxx.put("dyje",gdDy.getBdbzzqse());
                    }
                }
                //抵押方式
                if(StringUtils.isNotBlank(gdDy.getDyfs())){
                    dyaqxx.put("dyfs",bdcZdGlService.getDyfsmcbyDyfs(gdDy.getDyfs()));
                }
                //抵押范围
                dyaqxx.put("dyfw",gdDy.getDbfw());
                //抵押权起始时间
                DateFormat sf=new SimpleDateFormat("yyyy-MM-dd");
                // Dates come from dyksrq, dyjsrq and djsj, in the same yyyy-MM-dd format as the
                // BdcDyaq maps.
                if(gdDy.getDyksrq()!=null){
                    dyaqxx.put("dykssj",sf.format(gdDy.getDyksrq()));
                }
                //抵押权结束时间
                if(gdDy.getDyjsrq()!=null){
                    dyaqxx.put("dyjssj",sf.format(gdDy.getDyjsrq()));
                }
                //附记
                dyaqxx.put("fj",StringUtils.isNotBlank(gdDy.getFj())?gdDy.getFj():"");
                //证明项目id
                dyaqxx.put("zmxmid",gdDy.getProid());
                //登记时间
                if(gdDy.getDjsj()!=null){
                    dyaqxx.put("djsj",sf.format(gdDy.getDjsj()));
                }
                //不动产单元编号
                GdFw gdFw=entityMapper.selectByPrimaryKey(GdFw.class,gdid);
                // bdcdybh is the dah of the GdFw row whose primary key is gdid. Without such a row
                // it is an empty string.
                if(gdFw!=null){
                    dyaqxx.put("bdcdybh",StringUtils.isNotBlank(gdFw.getDah())?gdFw.getDah():"");
                }else{
                    dyaqxx.put("bdcdybh","");
                }
                //证明来源
                dyaqxx.put("zmly","3");
                //抵押权利人信息
                Map gdQlrMap=new HashMap();
                // This filter map is reused: keyed by dyid, first with qlrlx qlr for the dyqlr
                // list, then switched to ywr for the qlr list.
                gdQlrMap.put("qlid",gdDy.getDyid());
                gdQlrMap.put("qlrlx","qlr");
                List<GdQlr> gdQlrList= gdQlrService.queryGdQlrList(gdQlrMap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    List<Map> dyqlrList=new ArrayList<Map>();
                    for(GdQlr gdQlr:gdQlrList){
                        Map dyqlr=new HashMap();
                        dyqlr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                        dyqlr.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                        dyqlr.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                        dyqlr.put("qlrdlrmc",StringUtils.isNotBlank(gdQlr.getQlrdlr())?gdQlr.getQlrdlr():"");
                        dyqlr.put("qlrdlrzjzl ",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrdlrzjlx()):"");
                        dyqlr.put("qlrdlrzjh ",StringUtils.isNotBlank(gdQlr.getQlrdlrzjh())?gdQlr.getQlrdlrzjh():"");
                        dyqlrList.add(dyqlr);
                    }
                    dyaqxx.put("dyqlr",dyqlrList);
                }
                //抵押人信息
                gdQlrMap.put("qlrlx","ywr");
                // Second query on gdQlrMap, now with qlrlx ywr, whose people are stored under qlr.
                List<GdQlr> gdYwrList= gdQlrService.queryGdQlrList(gdQlrMap);
                if(CollectionUtils.isNotEmpty(gdYwrList)){
                    List<Map> dyrList=new ArrayList<Map>();
                    for(GdQlr gdQlr:gdYwrList){
                        Map dyr=new HashMap();
                        dyr.put("qlrmc",StringUtils.isNotBlank(gdQlr.getQlr())?gdQlr.getQlr():"");
                        dyr.put("qlrzjzl",StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                        dyr.put("qlrzjh",StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                        if(StringUtils.isNotBlank(gdQlr.getGyfs())){
                            dyr.put("gyfs",StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()))?bdcZdGlService.getGyfsMcByDm(gdQlr.getGyfs()):gdQlr.getGyfs());
                        }else{
                            dyr.put("gyfs","");
                        }
                        dyr.put("qlbl",StringUtils.isNotBlank(gdQlr.getQlbl())?gdQlr.getQlbl():"");
                        dyr.put("cqzh",cqzh);
                        dyrList.add(dyr);
                    }
                    dyaqxx.put("qlr",dyrList);
                }
                // Every GdDy row yields a map, even when its zl, people or amount lookups find
                // nothing.
                dyaqxxList.add(dyaqxx);
            }
        }
        return dyaqxxList;
    }
}
