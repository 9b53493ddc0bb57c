/*
 * Backs the registration screens and saves for practitioner enterprises (cyqy) and practitioner
 * persons (cyry). The init methods fill a Spring Model with an existing or freshly keyed record,
 * dictionary lists and the last configured registration code. The save, transfer and change
 * methods write through the shared EntityMapper. The change flow snapshots the live enterprise row
 * into a history entity and later compares the two to open or close parent–child enterprise links.
 * The check methods return an empty message when input passes, or a warning string for the page to
 * show.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.config.entity.PfUser;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.log.CyztLog;
import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztMapper;
import cn.syvatec.estateplat.employment.subject.mapper.HtbaCyztMapper;
import cn.syvatec.estateplat.employment.subject.service.CacheEvictService;
import cn.syvatec.estateplat.employment.subject.service.EsUserService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyglgxService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.GetLshService;
import cn.syvatec.estateplat.employment.subject.service.HtbaCyztService;
import cn.syvatec.estateplat.employment.subject.util.PublicUtil;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyglgx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyryglgx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;
import cn.syvatec.estateplat.model.employment.subject.LsFcjyCyztCyqyjbxx;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class HtbaCyztServiceImpl implements HtbaCyztService {
    private static final Log log = LogFactory.getLog(HtbaCyztServiceImpl.class);
    /**
     * Used only to copy an enterprise row into its history entity and back, in bgCyztCyqyjbxx and
     * history2cyqyjbxx.
     */
    @Resource(name="dozerMapper")
    private DozerBeanMapper dozerMapper;

    /**
     * Generic mapper behind nearly every insert, update and example query in this class; the typed
     * mappers below are used only for counts and bulk deletes.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private FcjyCyztService fcjyCyztService;
    @Autowired
    private FcjyCyztMapper fcjyCyztMapper;
    @Autowired
    private GetLshService getLshService;
    @Autowired
    private DictionaryCache dictionaryCache;
    @Autowired
    private HtbaCyztMapper htbaCyztMapper;
    @Autowired
    private EsUserService esUserService;
    @Autowired
    private FcjyCyztCyqyglgxService fcjyCyztCyqyglgxService;
    @Autowired
    private CacheEvictService cacheEvictService;

    /**
     * Loads the enterprise by qyid, or builds a new one with a fresh UUID and bazt "101". Its
     * first parent link supplies zqyid. badm is the last entry of the comma-separated bazt.order
     * property, so "101,102,103" gives "103", and a blank property gives "".
     */
    @Override
    public void initCyqyModel(Model model, String qyid){
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = new FcjyCyztCyqyjbxx();
        String zqyid = "";
        if(StringUtils.isNotBlank(qyid)){
            fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);

        }else{//没有qyid，从业主体备案的新增
            fcjyCyztCyqyjbxx.setQyid(UUIDGenerator.generate());
            fcjyCyztCyqyjbxx.setBazt("101");
        }
        String csqyid = fcjyCyztCyqyjbxx.getQyid();
        // Only the first row of the returned list is read, taken as the enterprise's current
        // parent.
        List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = fcjyCyztCyqyglgxService.getmzCyqyglgxByCqyidOrderglsj(csqyid);

        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
            zqyid = fcjyCyztCyqyglgxList.get(0).getZqyid();
        }
        String baztOrder = AppConfig.getProperty("bazt.order");
        String bazt="";
        if(StringUtils.isNotBlank(baztOrder)){
            String [] baztArr = baztOrder.split(",");
            bazt = baztArr[baztArr.length-1];
        }
        String bgzt = fcjyCyztCyqyjbxx.getBgzt();
        // With bgzt "102" the parent shown is the enterprise's own mqyid, which bgCyztCyqyjbxx
        // writes, rather than the link table's, so a pending change shows its requested parent.
        if(StringUtils.isNotBlank(bgzt)&&bgzt.equals("102")){
            model.addAttribute("zqyid",fcjyCyztCyqyjbxx.getMqyid());
            model.addAttribute("fcjyCyztCyqyjbxx",fcjyCyztCyqyjbxx);
        }else{
            model.addAttribute("zqyid",zqyid);
            model.addAttribute("fcjyCyztCyqyjbxx",fcjyCyztCyqyjbxx);
        }
        model.addAttribute("badm",bazt);
        model.addAttribute("bgzt",bgzt);
        // The enterprise select list is filtered only by the badm code worked out above; category
        // and the other filter are passed blank.
        List<Map> cyztcyqySelect = fcjyCyztService.getAllqyxxByQylbAndBazt("","",bazt);
        model.addAttribute("cyztcyqySelect",cyztcyqySelect);
        model.addAttribute("qylbList",dictionaryCache.getDicMap("FCJY_ZD_FDCQYLB"));
        model.addAttribute("zzdjList",dictionaryCache.getDicMap("FCJY_ZD_ZZDJ"));
        model.addAttribute("cyqyztList",dictionaryCache.getDicMap("FCJY_ZD_CYQYZT"));
        model.addAttribute("qxhList",dictionaryCache.getDicMap("FCJY_ZD_QXH"));
        model.addAttribute("baztList",dictionaryCache.getDicMap("FCJY_ZD_CYZTBAZT"));
        model.addAttribute("bzList",dictionaryCache.getDicMap("FCJY_ZD_BZ"));

    }

    /**
     * Builds the person form. A new person gets a fresh ryid and bazt "101". An existing one is
     * reloaded, and its enterprise name, qyid and position come from its active (sfyx "1") link,
     * overriding the qyid argument.
     */
    @Override
    public void initCyryModel(Model model, String ryid ,String qyid){
        FcjyCyztCyryjbxx fcjyCyztCyryjbxx = new FcjyCyztCyryjbxx();

        String qymc = "" ,zqyzzw="";
        // For a given enterprise, rylb is derived from qylb: "3" becomes "5", "4" becomes "3", "5"
        // becomes "4", and any other value is copied unchanged, so qylb "1" gives rylb "1".
        if(StringUtils.isNotBlank(qyid)){
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
            if(fcjyCyztCyqyjbxx!=null){
                qymc = fcjyCyztCyqyjbxx.getQymc();
                // 由企业类别推出人员类别
                if(fcjyCyztCyqyjbxx.getQylb().equals("3")){
                    fcjyCyztCyryjbxx.setRylb("5");
                }else if(fcjyCyztCyqyjbxx.getQylb().equals("4")){
                    fcjyCyztCyryjbxx.setRylb("3");
                }
                else if(fcjyCyztCyqyjbxx.getQylb().equals("5")){
                    fcjyCyztCyryjbxx.setRylb("4");
                }else{
                    fcjyCyztCyryjbxx.setRylb(fcjyCyztCyqyjbxx.getQylb());
                }
            }
        }
        if(StringUtils.isNotBlank(ryid)){
            // Replacing the object here drops the rylb derived above; an existing person keeps its
            // stored category.
            fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
            HashMap map = new HashMap();
            map.put("ryid",ryid);
            map.put("sfyx","1");
            List<FcjyCyztCyqyryglgx> fcjyCyztCyqyryglgxList = fcjyCyztService.getFcjyCyztCyqyryglgx(map);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyryglgxList)){
                FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx = fcjyCyztCyqyryglgxList.get(0);
                if(fcjyCyztCyqyryglgx!=null){
                    qyid = fcjyCyztCyqyryglgx.getQyid();
                    FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
                    if(fcjyCyztCyqyjbxx!=null){
                        qymc = fcjyCyztCyqyjbxx.getQymc();
                    }
                    zqyzzw = fcjyCyztCyqyryglgx.getZqyzzw();
                }
            }
        }else{//没有ryid，新增人员
            fcjyCyztCyryjbxx.setRyid(UUIDGenerator.generate());
            fcjyCyztCyryjbxx.setBazt("101");
        }
        model.addAttribute("fcjyCyztCyryjbxx",fcjyCyztCyryjbxx);
        model.addAttribute("xbList",dictionaryCache.getDicMap("FCJY_ZD_XB"));
        model.addAttribute("zjlbList",dictionaryCache.getDicMap("FCJY_ZD_ZJLX"));
        model.addAttribute("yxxList",dictionaryCache.getDicMap("FCJY_ZD_YXX"));
        model.addAttribute("jycdList",dictionaryCache.getDicMap("FCJY_ZD_JYCD"));
        model.addAttribute("cyrylbList",dictionaryCache.getDicMap("FCJY_ZD_CYRYLB"));
        model.addAttribute("cyryztList",dictionaryCache.getDicMap("FCJY_ZD_CYRYZT"));
        model.addAttribute("baztList",dictionaryCache.getDicMap("FCJY_ZD_CYZTBAZT"));

        model.addAttribute("qymc",qymc);
        model.addAttribute("qyid",qyid);
        model.addAttribute("zqyzzw",zqyzzw);
        // Same badm rule as initCyqyModel: last item of bazt.order.
        String baztOrder = AppConfig.getProperty("bazt.order");
        String bazt="";
        if(StringUtils.isNotBlank(baztOrder)){
            String [] baztArr = baztOrder.split(",");
            bazt = baztArr[baztArr.length-1];
        }
        model.addAttribute("badm", bazt);

    }

    /**
     * Does nothing unless ryid is set. An existing person is merged and updated, and the position
     * is written onto its first link. A new person is inserted and, when qyid is given, gets a new
     * active link carrying that position.
     */
    @CyztLog(name = "saveCyryxx",description = "从业人员新增保存")
    @Override
    public void saveCyryxx(FcjyCyztCyryjbxx fcjyCyztCyryjbxx,String qyid,String zqyzzw){
        if(fcjyCyztCyryjbxx!=null&&StringUtils.isNotBlank(fcjyCyztCyryjbxx.getRyid())){
            // A missing rybh is built from characters 8 to 16 of the enterprise's zzjgdm plus a
            // serial. The substring needs a zzjgdm of at least 17 characters, and nine characters
            // "123456789" with serial "0005" give "1234567890005".
            if(StringUtils.isBlank(fcjyCyztCyryjbxx.getRybh())){
                FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
                if(fcjyCyztCyqyjbxx!=null){
                    String zzjghm = fcjyCyztCyqyjbxx.getZzjgdm().substring(8,17);
                    String rylsh = getLshByQyid(fcjyCyztCyqyjbxx.getQyid(),zzjghm);
                    fcjyCyztCyryjbxx.setRybh(zzjghm+rylsh);
                }
            }
            FcjyCyztCyryjbxx cyryxx = fcjyCyztService.getRyjbxxByRyid(fcjyCyztCyryjbxx.getRyid());
            if(cyryxx!=null){

                // This query has no sfyx filter, so the first link in any state receives the new
                // position.
                HashMap map = new HashMap();
                map.put("ryid",cyryxx.getRyid());
                List<FcjyCyztCyqyryglgx> fcjyCyztCyqyryglgxList = fcjyCyztService.getFcjyCyztCyqyryglgx(map);
                if(CollectionUtils.isNotEmpty(fcjyCyztCyqyryglgxList)){
                    FcjyCyztCyqyryglgx cyqyryglgx = fcjyCyztCyqyryglgxList.get(0);
                    if(cyqyryglgx!=null){
                        cyqyryglgx.setZqyzzw(zqyzzw);
                        entityMapper.saveOrUpdate(cyqyryglgx,cyqyryglgx.getGxid());
                    }
                }

                // updateVo is given the submitted object and the stored row; the stored row is
                // what gets written, and updateByPrimaryKeyNull writes every column of it.
                PublicUtil.updateVo(fcjyCyztCyryjbxx,cyryxx);
                entityMapper.updateByPrimaryKeyNull(cyryxx);
            }else{
                entityMapper.insertSelective(fcjyCyztCyryjbxx);
                if(StringUtils.isNotBlank(qyid)){
                    FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx = new FcjyCyztCyqyryglgx();
                    fcjyCyztCyqyryglgx.setGxid(UUIDGenerator.generate());
                    fcjyCyztCyqyryglgx.setQyid(qyid);
                    fcjyCyztCyqyryglgx.setRyid(fcjyCyztCyryjbxx.getRyid());
                    fcjyCyztCyqyryglgx.setZqyzzw(zqyzzw);
                    fcjyCyztCyqyryglgx.setSfyx("1");
                    entityMapper.insertSelective(fcjyCyztCyqyryglgx);
                }
            }

        }

    }

    /**
     * Assigns a qybh from the "QY" sequence only when none is set, then updates the row found by
     * qyid or inserts a new one. Records with a blank qyid are ignored.
     */
    @CyztLog(name = "saveCyqyxx",description = "从业企业新增保存")
    @Override
    public void saveCyqyxx(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx){
        if(fcjyCyztCyqyjbxx!=null&& StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getQyid())){
            if(fcjyCyztCyqyjbxx.getQybh()==null){
                String slbh = getSlbhFromService("QY");
                // The sequence value is parsed as a long, so the service must return digits.
                fcjyCyztCyqyjbxx.setQybh(Long.parseLong(slbh));
            }
            FcjyCyztCyqyjbxx cyqyjbxx = entityMapper.selectByPrimaryKey(FcjyCyztCyqyjbxx.class,fcjyCyztCyqyjbxx.getQyid());
            if(cyqyjbxx!=null){
                PublicUtil.updateVo(fcjyCyztCyqyjbxx,cyqyjbxx);
                entityMapper.updateByPrimaryKeyNull(cyqyjbxx);
            }else{
                entityMapper.insertSelective(fcjyCyztCyqyjbxx);
            }
        }
    }

    /**
     * Moves a person to enterprise qyid. The first active link is closed with sfyx "2" and a leave
     * time, the first certificate with zszt "1" is set to "2", and a new active link is inserted.
     * Closing comes first so the sfyx "1" query never returns the link being created.
     */
    @CyztLog(name = "glQy",description = "从业人员转移")
    @Override
    public void glQy(String qyid, String ryid, String zw) {
        if(StringUtils.isNotBlank(qyid)&&StringUtils.isNotBlank(ryid)){

            Example example = new Example(FcjyCyztCyqyryglgx.class);
            example.createCriteria().andEqualTo("ryid", ryid).andEqualTo("sfyx","1");
            List<FcjyCyztCyqyryglgx> fcjyCyztCyqyryglgxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyryglgxList)){
                FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx = fcjyCyztCyqyryglgxList.get(0);
                fcjyCyztCyqyryglgx.setSfyx("2");
                fcjyCyztCyqyryglgx.setLkqysj(new Date());
                entityMapper.saveOrUpdate(fcjyCyztCyqyryglgx,fcjyCyztCyqyryglgx.getGxid());
            }

            //离开企业变更证书状态
            Example example1 = new Example(FcjyCyztCyryzs.class);
            example1.createCriteria().andEqualTo("ryid",ryid).andEqualTo("zszt","1");
            List<FcjyCyztCyryzs> fcjyCyztCyryzsList = entityMapper.selectByExample(example1);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyryzsList)){
                FcjyCyztCyryzs fcjyCyztCyryzs = fcjyCyztCyryzsList.get(0);
                fcjyCyztCyryzs.setZszt("2");
                entityMapper.saveOrUpdate(fcjyCyztCyryzs,fcjyCyztCyryzs.getZsid());
            }

            FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx = new FcjyCyztCyqyryglgx();
            // This link id comes from generate18, unlike the generate() ids used elsewhere in this
            // class.
            fcjyCyztCyqyryglgx.setGxid(UUIDGenerator.generate18());
            fcjyCyztCyqyryglgx.setJrqysj(new Date());
            fcjyCyztCyqyryglgx.setQyid(qyid);
            fcjyCyztCyqyryglgx.setRyid(ryid);
            fcjyCyztCyqyryglgx.setZqyzzw(zw);
            fcjyCyztCyqyryglgx.setSfyx("1");
            entityMapper.insertSelective(fcjyCyztCyqyryglgx);
        }
    }

    /**
     * Clears the enterprise's persons, then its person links, then the enterprise itself. The
     * empty second argument makes the link delete go by qyid.
     */
    @CyztLog(name = "delQyxx",description = "草稿状态从业企业删除")
    @Override
    public void delQyxx(String qyid) {
        fcjyCyztMapper.delCyryjbxxByQyid(qyid);
        fcjyCyztService.deleteFcjyCyztCyqyryglgxByQyidOrRyid(qyid,"");
        fcjyCyztService.deleteFcjyCyztCyqyjbxxByQyid(qyid);
    }

    /**
     * Removes the person's links before the person row; the empty first argument makes the link
     * delete go by ryid.
     */
    @Override
    public void delRyxx(String ryid) {
        fcjyCyztService.deleteFcjyCyztCyqyryglgxByQyidOrRyid("",ryid);
        fcjyCyztService.deleteFcjyCyztCyryjbxxByRyid(ryid);
    }

    /**
     * Returns the mapper's count of practitioner records using loginName for the given type, with
     * cyztid passed so the query can leave the record itself out.
     */
    @Override
    public int checkLoginName(String loginName, String type, String cyztid) {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("type",type);
        map.put("loginName",loginName);
        map.put("cyztid",cyztid);
        return htbaCyztMapper.checkLoginName(map);
    }

    /**
     * Merges the changed enterprise onto the stored one and writes it. Then it evicts the cached
     * enterprise entries keyed by the submitted userid and by the merged qybh, so later reads
     * reload from the database.
     */
    @CyztLog(name = "bgCyqyjbxx",description = "企业基本信息变更")
    @Override
    public void bgCyqyjbxx(FcjyCyztCyqyjbxx yfcjyCyztCyqyjbxx, FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx) {
        if(fcjyCyztCyqyjbxx !=null){
            PublicUtil.updateVo(fcjyCyztCyqyjbxx,yfcjyCyztCyqyjbxx);
            entityMapper.updateByPrimaryKeyNull(yfcjyCyztCyqyjbxx);
            if(StringUtils.isNotBlank(fcjyCyztCyqyjbxx.getUserid())){
                cacheEvictService.deleteCyqyCacheByUserid(fcjyCyztCyqyjbxx.getUserid());
            }
            // getQybh() is a Long, so the merged row's value is checked for null before it is
            // turned into the cache key.
            if(yfcjyCyztCyqyjbxx.getQybh()!=null){
                cacheEvictService.deleteCyqyCacheByQybh(yfcjyCyztCyqyjbxx.getQybh().toString());
            }

        }
    }

    /**
     * Starts an enterprise change. The stored row is copied to the history entity with bgzt "102",
     * and its current parent from the link table goes into mqyid. The submitted row is then
     * written with the requested parent zqyid in mqyid.
     */
    @CyztLog(name = "bgCyztCyqyjbxx",description = "企业基本信息变更")
    @Override
    public void bgCyztCyqyjbxx(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx ,String zqyid) {
        String qyid = fcjyCyztCyqyjbxx.getQyid();
        FcjyCyztCyqyjbxx ycyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
        LsFcjyCyztCyqyjbxx lsFcjyCyztCyqyjbxx = new LsFcjyCyztCyqyjbxx();
        ycyqyjbxx.setBgzt("102");
        // One timestamp is shared so the history snapshot and the updated live row carry the same
        // xgsj.
        Date xgsj = new Date();
        ycyqyjbxx.setXgsj(xgsj);
        dozerMapper.map(ycyqyjbxx,lsFcjyCyztCyqyjbxx);

        List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = fcjyCyztCyqyglgxService.getmzCyqyglgxByCqyidOrderglsj(qyid);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
            String yzqyid = "";
            yzqyid = fcjyCyztCyqyglgxList.get(0).getZqyid();
            lsFcjyCyztCyqyjbxx.setMqyid(yzqyid);
        }
        entityMapper.insertSelective(lsFcjyCyztCyqyjbxx);

        fcjyCyztCyqyjbxx.setXgsj(xgsj);
        // Category, zzjgdm and login credentials are always taken from the stored row, so this
        // path cannot change them.
        fcjyCyztCyqyjbxx.setQylb(ycyqyjbxx.getQylb());
        fcjyCyztCyqyjbxx.setZzjgdm(ycyqyjbxx.getZzjgdm());
        fcjyCyztCyqyjbxx.setDlmm(ycyqyjbxx.getDlmm());
        fcjyCyztCyqyjbxx.setDlyhm(ycyqyjbxx.getDlyhm());
        fcjyCyztCyqyjbxx.setBgzt("102");
        fcjyCyztCyqyjbxx.setMqyid(zqyid);
        entityMapper.updateByPrimaryKeyNull(fcjyCyztCyqyjbxx);
    }

    /**
     * Applies a reviewed parent change by comparing the first history row's mqyid (old parent)
     * with the live row's mqyid (new parent). Nothing happens when both are blank or equal.
     */
    @CyztLog(name = "cxglCyqyByglgx",description = "企业关联关系变更")
    @Override
    public void cxglCyqyByglgx(String qyid) {
        String zqyid = "";// 当前的关联关系
        String yzqyid = "";// 原来的 关联关系
        List<LsFcjyCyztCyqyjbxx> lsQyjbxxList = fcjyCyztService.getLsQyjbxxListByQyid(qyid);
        if(CollectionUtils.isNotEmpty(lsQyjbxxList)){
            yzqyid = lsQyjbxxList.get(0).getMqyid();
        }
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
        if(fcjyCyztCyqyjbxx!=null){
            zqyid = fcjyCyztCyqyjbxx.getMqyid();
        }

        if(StringUtils.isBlank(yzqyid)&&StringUtils.isBlank(zqyid)){
            return;
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)&&yzqyid.equals(zqyid)){
            return;
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isBlank(zqyid)){//原来有关联企业，现在没有
            // Parent removed: the old link's glzt is set to "3".
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(yzqyid,qyid,"3");
        }else if(StringUtils.isBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)){//原来没有关联企业，现在有 正常关联企业
            // First parent added: the link is created with gxlx "1", then its glzt is raised from
            // the "1" given at creation to "2".
            glCyqyByglgx(zqyid , qyid ,"1");
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(zqyid,qyid,"2");
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)){//原来有关联关系，现在也有
            // Parent replaced: the old link gets glzt "3", and the new one is created with gxlx
            // "2" and glzt "2".
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(yzqyid,qyid,"3");
            glCyqyByglgx(zqyid , qyid ,"2");
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(zqyid,qyid,"2");
        }
    }

    /**
     * Rolls the live enterprise back to the first history row returned for qyid, by mapping the
     * history entity onto the loaded row and saving it.
     */
    @Override
    public void history2cyqyjbxx(String qyid) {
        LsFcjyCyztCyqyjbxx lsFcjyCyztCyqyjbxx = null;
        FcjyCyztCyqyjbxx cyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
        List<LsFcjyCyztCyqyjbxx> lsFcjyCyztCyqyjbxxList = fcjyCyztService.getLsQyjbxxListByQyid(qyid);
        if(CollectionUtils.isNotEmpty(lsFcjyCyztCyqyjbxxList)){
            lsFcjyCyztCyqyjbxx = lsFcjyCyztCyqyjbxxList.get(0);
        }
        dozerMapper.map(lsFcjyCyztCyqyjbxx,cyqyjbxx);
        entityMapper.saveOrUpdate(cyqyjbxx,cyqyjbxx.getQyid());
    }

    /**
     * Like cxglCyqyByglgx, except that the old parent comes from the link table and the new one
     * from the argument. New links always use gxlx "1" and keep the glzt "1" they are created
     * with.
     */
    @Override
    public void ztglqybyglgx(String qyid, String zqyid) {

        List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = fcjyCyztCyqyglgxService.getmzCyqyglgxByCqyidOrderglsj(qyid);
        String yzqyid = "";
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
            yzqyid = fcjyCyztCyqyglgxList.get(0).getZqyid();
        }
        if(StringUtils.isBlank(yzqyid)&&StringUtils.isBlank(zqyid)){
            return;
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)&&yzqyid.equals(zqyid)){
            return;
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isBlank(zqyid)){//原来有关联企业，现在没有
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(yzqyid,qyid,"3");
        }else if(StringUtils.isBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)){//原来没有关联企业，现在有 正常关联企业
            glCyqyByglgx(zqyid , qyid ,"1");
        }else if(StringUtils.isNotBlank(yzqyid)&&StringUtils.isNotBlank(zqyid)){//原来有关联关系，现在也有
            fcjyCyztCyqyglgxService.changeCyqyglgxGlzt(yzqyid,qyid,"3");
            glCyqyByglgx(zqyid , qyid ,"1");
        }
    }

    /**
     * Merges and writes the changed person, then evicts the person caches keyed by the submitted
     * userid and rybh. It also evicts the staff list of the enterprise the person belongs to, so
     * lists showing this person reload.
     */
    @CyztLog(name = "bgCyryjbxx",description = "人员基本信息变更")
    @Override
    public void bgCyryjbxx(FcjyCyztCyryjbxx yfcjyCyztCyryjbxx, FcjyCyztCyryjbxx fcjyCyztCyryjbxx) {
        if(fcjyCyztCyryjbxx!=null){
            PublicUtil.updateVo(fcjyCyztCyryjbxx,yfcjyCyztCyryjbxx);
            entityMapper.updateByPrimaryKeyNull(yfcjyCyztCyryjbxx);

            if(StringUtils.isNotBlank(fcjyCyztCyryjbxx.getUserid())){
                cacheEvictService.deleteCyryCaheByUserid(fcjyCyztCyryjbxx.getUserid());
            }
            if(StringUtils.isNotBlank(fcjyCyztCyryjbxx.getRybh())){
                cacheEvictService.deleteCyryCacheByRybh(fcjyCyztCyryjbxx.getRybh());
            }

            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getCyqyjbxxByRyid(fcjyCyztCyryjbxx.getRyid());
            if(fcjyCyztCyqyjbxx!=null){
                // An enterprise without qybh has no staff-list cache keyed by it.
                if(fcjyCyztCyqyjbxx.getQybh()!=null){
                    cacheEvictService.deleteQyryListByQybh(fcjyCyztCyqyjbxx.getQybh().toString());
                }
            }

        }
    }

    /**
     * Returns a warning if more than one enterprise has this zzjgdm, or if the single match has
     * another qyid. Re-saving enterprise A when the only match is A returns "".
     */
    @Override
    public String checkCyqyHasBa(String qyid, String zzjgdm) {
        String msg = "";
        List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList = fcjyCyztService.getQyjbxxByZzjgdm(zzjgdm);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
            if(fcjyCyztCyqyjbxxList.size()>1){
                msg = "该企业已经备案或正在备案中！";
            }else if(!qyid.equals(fcjyCyztCyqyjbxxList.get(0).getQyid())){
                msg = "该企业已经备案或正在备案中！";
            }
        }
        return msg;
    }

    /**
     * Same rule as checkCyqyHasBa, keyed on identity document type and number and compared by
     * ryid.
     */
    @Override
    public String checkCyryHasBa(String ryid, String zjlx, String zjhm) {
        String msg = "";
        List<FcjyCyztCyryjbxx> fcjyCyztCyryjbxxList = fcjyCyztService.getRyjbxxByZjh(zjlx,zjhm);
        if(CollectionUtils.isNotEmpty(fcjyCyztCyryjbxxList)){
            if(fcjyCyztCyryjbxxList.size()>1){
                msg = "该人员已经备案或正在备案中！";
            }else if(!ryid.equals(fcjyCyztCyryjbxxList.get(0).getRyid())){
                msg = "该人员已经备案或正在备案中！";
            }
        }
        return msg;
    }

    /**
     * Checks the practitioner tables first. If they have no match, it checks platform user
     * accounts: more than one account with the name, or one owned by a userid other than the one
     * linked to cyztid, is a conflict. Any type other than "cyqy" is treated as a person.
     */
    @Override
    public String checkCyztLoginName(String loginName, String type, String cyztid) {
        String msg = "";
        int dlyhmNum = checkLoginName(loginName,type,cyztid);
        if(dlyhmNum>0){
            msg = "该登录名已经存在，请更换";
        }else{
            List<PfUser> pfUserList = esUserService.getPfUser(loginName);
            String userid = "";
            if(StringUtils.equals(type,"cyqy")){
                FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(cyztid);
                if(fcjyCyztCyqyjbxx!=null){
                    userid = fcjyCyztCyqyjbxx.getUserid();
                }
            }else{
                FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(cyztid);
                if(fcjyCyztCyryjbxx!=null){
                    userid = fcjyCyztCyryjbxx.getUserid();
                }
            }

            if(CollectionUtils.isNotEmpty(pfUserList)){
                if(pfUserList.size()>1){
                    msg = "该登录名已经存在，请更换";
                }else{
                    // A name whose single account belongs to this same enterprise or person is
                    // accepted, so re-saving under an unchanged login passes.
                    if(!pfUserList.get(0).getUserId().equals(userid)){
                        msg = "该登录名已经存在，请更换";
                    }
                }
            }
        }
        return msg ;
    }

    /**
     * The zzjgdm duplicate check runs only after the login check passes, so the returned "msg"
     * reports at most one problem.
     */
    @Override
    public Map checkCyqyxx(String loginName, String qyid, String zzjgdm) {
        HashMap map = new HashMap();
        String msg = checkCyztLoginName(loginName,"cyqy",qyid);
        if(StringUtils.isBlank(msg)){
            msg = checkCyqyHasBa(qyid,zzjgdm);
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * Warns when the mapper finds any existing link of type glgx for this pair; a count of 0
     * leaves msg empty.
     */
    @Override
    public Map checkglMqyByCqy(String cqyid, String zqyid,String glgx) {
        HashMap map = new HashMap();
        String msg = "";

        HashMap<String,String> map1 = new HashMap<String,String>();
        map1.put("zqyid",zqyid);
        map1.put("cqyid",cqyid);
        map1.put("gxlx",glgx);
        int mqycount = htbaCyztMapper.checkCyztCqyid(map1);
        if(mqycount>0){
            msg = "所关联企业已经存在母企业，请更换";
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * Runs the same query as checkglMqyByCqy and differs only in the warning text.
     */
    @Override
    public Map checkxsglgxqyByZqyandCqy(String cqyid, String zqyid,String glgx) {
        HashMap map = new HashMap();
        String msg = "";
        HashMap<String,String> map1 = new HashMap<String,String>();
        map1.put("zqyid",zqyid);
        map1.put("cqyid",cqyid);
        map1.put("gxlx",glgx);
        int mqycount = htbaCyztMapper.checkCyztCqyid(map1);
        if(mqycount>0){
            msg = "所关联关系已存在，请更换";
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * Login first, then identity document duplicates; the result is returned under "msg".
     */
    @Override
    public Map checkCyryxx(String loginName, String ryid, String xm, String zjlb,String zjhm) {
        HashMap map = new HashMap();
        String msg = checkCyztLoginName(loginName,"cyry",ryid);
        if(StringUtils.isBlank(msg)){
            msg = checkCyryHasBa(ryid,zjlb,zjhm);
        }
        map.put("msg",msg);
        return map;
    }

    /**
     * Creates a link with glzt "1" and the current time, only when all three arguments are
     * non-blank. Nothing is written if the lookup by cqyid and zqyid returns any row, so repeated
     * calls add no duplicates.
     */
    @CyztLog(name = "glCyqyByglgx",description = "关联企业")
    @Override
    public void glCyqyByglgx(String zqyid , String cqyid ,String gxlx){
        if(StringUtils.isNoneBlank(zqyid,cqyid,gxlx)){
            List<FcjyCyztCyqyglgx> fcjyCyztCyqyglgxList = fcjyCyztCyqyglgxService.getFcjyCyztCyqyglgxByCqyidOrZqyid(cqyid,zqyid);
            if(CollectionUtils.isNotEmpty(fcjyCyztCyqyglgxList)){
                return;
            }
            FcjyCyztCyqyglgx fcjyCyztCyqyglgx = new FcjyCyztCyqyglgx();
            fcjyCyztCyqyglgx.setGxid(UUIDGenerator.generate());
            fcjyCyztCyqyglgx.setZqyid(zqyid);
            fcjyCyztCyqyglgx.setCqyid(cqyid);
            fcjyCyztCyqyglgx.setGxlx(gxlx);
            fcjyCyztCyqyglgx.setGlsj(new Date());
            fcjyCyztCyqyglgx.setGlzt("1");
            entityMapper.saveOrUpdate(fcjyCyztCyqyglgx,fcjyCyztCyqyglgx.getGxid());
        }
    }

    /**
     * Serialised on this service instance. A failure is logged and turned into an empty string
     * instead of an exception.
     */
    private synchronized String getSlbhFromService(String ywlx) {
        String slbh = "";
        try {
            slbh = getLshService.getLsh(ywlx);
        } catch (Exception e) {
            log.error("获取服务生成的受理编号失败", e);
        }
        return slbh;
    }


    //获取下一个未被占用的人员流水号
    private synchronized String getLshByQyid(String qyid,String zzjghm){
        // Starts from the enterprise's person count and steps upward until the zzjghm-prefixed
        // number is unused. With 3 persons and "0004" taken, it returns "0005". After an error it
        // formats whatever count was reached.
        Integer lsh = 0;
        try {

            lsh = fcjyCyztMapper.getCountCyryByQyid(qyid);
            String formatlsh = "";
            String rybh = "";
            do{
                lsh=lsh+1;
                formatlsh = formatLsh(lsh);
                rybh = zzjghm+formatlsh;
            }while(fcjyCyztMapper.countcyryByRybh(rybh)>0);
        } catch (Exception e) {
            log.error("获取流水号失败", e);
        }
        return formatLsh(lsh);
    }

    /**
     * Pads the serial with the strFormat property pattern, or "0000" when that is blank. With
     * "0000", 7 gives "0007" and 12345 gives "12345", since the pattern sets only a minimum width.
     */
    private String formatLsh(Integer lsh) {
        DecimalFormat df;
        String strFormat = AppConfig.getProperty("strFormat");
        if (StringUtils.isNotBlank(strFormat)) {
            df = new DecimalFormat(strFormat);
        } else {
            df = new DecimalFormat("0000");
        }
        return df.format(lsh);
    }
}
