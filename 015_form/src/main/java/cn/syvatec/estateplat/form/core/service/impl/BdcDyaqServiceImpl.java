/*
 * Spring service that reads, saves and prepares form data for BdcDyaq records and the projects
 * (BdcXm) they belong to. Saving copies some values to linked BdcDyaq records of other projects in
 * the same workflow instance (wiid). It then keeps several stored fields in place of the caller's
 * values and upserts by qlid. initBdcDyaqForPl fills a Spring Model for the form from dictionary
 * lookups, formatted dates and, for one dwdm setting, a summed bdbzzqse total. It may also call
 * saveBdcDyaq to write dyfs. The other methods merge BdcDyaq and GdDy values into one map, copy
 * fields across a workflow instance, or delegate to BdcDyaqMapper.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcFwFsssService;
import cn.syvatec.estateplat.form.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowDefineService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;
import org.springframework.validation.support.BindingAwareModelMap;

/**
 * Singleton bean whose fields are all injected services, so no per-call state is kept between
 * methods.
 */
@Service
public class BdcDyaqServiceImpl implements BdcDyaqService {
    /**
     * Generic mapper used for example-based selects and for saveOrUpdate, which every save in this
     * class keys on the record's qlid.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    /**
     * Backs queryBdcDyaq, the two getPldyDyawqd queries and setTddyMjNull, all called with the
     * caller's arguments passed straight through.
     */
    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private SysWorkFlowInstanceService workFlowInstanceService;
    @Autowired
    private SysWorkFlowDefineService workFlowDefineService;
    @Autowired
    private BdcFwFsssService bdcFwFsssService;
    @Autowired
    private BdcYgService bdcYgService;

    /**
     * Runs in two phases: first it pushes values to BdcDyaq records of other projects in the same
     * workflow instance, then it writes the incoming record. Both phases end in saveOrUpdate calls
     * keyed by qlid.
     */
    @Override
    public void saveBdcDyaq(BdcDyaq bdcDyaq) {
        //同一工作流中附属设施的抵押权同步抵押顺位、债务履行期限及债权数额
        if(bdcDyaq!=null){
            // Without a project for this proid, or with a blank wiid, the sync phase is skipped
            // and only the save below runs.
            BdcXm bdcXm=bdcXmService.getBdcXmByProid(bdcDyaq.getProid());
            if (bdcXm!=null&& StringUtils.isNotBlank(bdcXm.getWiid())){
                List<BdcXm> bdcXmList=bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    // The list is every project of the workflow instance and may include the
                    // project being saved.
                    for(BdcXm fwfsssXm:bdcXmList){
                        HashMap map = new HashMap();
                        map.put("proid", fwfsssXm.getProid());
                        List<BdcDyaq> bdcDyaqList = queryBdcDyaq(map);
                        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                            // Only the first record returned for each proid is checked.
                            BdcDyaq fwfsssBdcDyaq=bdcDyaqList.get(0);
                            if (StringUtils.isNotBlank(fwfsssBdcDyaq.getBdcdyid())){
                                Example example=new Example(BdcBdcdy.class);
                                Example.Criteria criteria=example.createCriteria();
                                // The unit looked up is the one of the project being saved, not of
                                // the looped record. Its bdcdyh is then matched as zfbdcdyh
                                // against the looped record's bdcdyid.
                                criteria.andEqualTo("bdcdyid",bdcXm.getBdcdyid());
                                List<BdcBdcdy> bdcBdcdyList=entityMapper.selectByExample(BdcBdcdy.class,example);
                                if (CollectionUtils.isNotEmpty(bdcBdcdyList)){
                                    BdcBdcdy bdcBdcdy=bdcBdcdyList.get(0);
                                    if(StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())){
                                        HashMap fwssMap=new HashMap();
                                        fwssMap.put("bdcdyid",fwfsssBdcDyaq.getBdcdyid());
                                        fwssMap.put("zfbdcdyh",bdcBdcdy.getBdcdyh());
                                        // A non-empty result means a BdcFwfsss row links the
                                        // looped record's unit to this project's unit. Only then
                                        // are the five values copied.
                                        List<BdcFwfsss> bdcFwfsssList=bdcFwFsssService.getBdcFwfsss(fwssMap);
                                        if(CollectionUtils.isNotEmpty(bdcFwfsssList)){
                                            fwfsssBdcDyaq.setDysw(bdcDyaq.getDysw());
                                            fwfsssBdcDyaq.setZwlxksqx(bdcDyaq.getZwlxksqx());
                                            fwfsssBdcDyaq.setZwlxjsqx(bdcDyaq.getZwlxjsqx());
                                            fwfsssBdcDyaq.setBdbzzqse(bdcDyaq.getBdbzzqse());
                                            fwfsssBdcDyaq.setZgzqqdse(bdcDyaq.getZgzqqdse());
                                            // Each matching record is written at once, so these
                                            // writes come before the incoming record is saved.
                                            entityMapper.saveOrUpdate(fwfsssBdcDyaq,fwfsssBdcDyaq.getQlid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reloads the stored row with the same qlid. The ten fields below take the stored value
        // instead of the caller's: stored dyr "A" with incoming "B" saves "A", and a blank stored
        // dyr sets null even if the caller sent a value.
        Example example = new Example(BdcDyaq.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("qlid", bdcDyaq.getQlid());
        List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(BdcDyaq.class, example);
        // With no stored row, the incoming values are kept unchanged.
        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
            BdcDyaq bdcDyaqTemp = bdcDyaqList.get(0);
            if (StringUtils.isBlank(bdcDyaqTemp.getBdcdyh()))
                bdcDyaq.setBdcdyh(null);
            else
                bdcDyaq.setBdcdyh(bdcDyaqTemp.getBdcdyh());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyr()))
                bdcDyaq.setDyr(null);
            else
                bdcDyaq.setDyr(bdcDyaqTemp.getDyr());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyrzjh()))
                bdcDyaq.setDyrzjh(null);
            else
                bdcDyaq.setDyrzjh(bdcDyaqTemp.getDyrzjh());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyrzjzl()))
                bdcDyaq.setDyrzjzl(null);
            else
                bdcDyaq.setDyrzjzl(bdcDyaqTemp.getDyrzjzl());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyqr()))
                bdcDyaq.setDyqr(null);
            else
                bdcDyaq.setDyqr(bdcDyaqTemp.getDyqr());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyqrzjh()))
                bdcDyaq.setDyqrzjh(null);
            else
                bdcDyaq.setDyqrzjh(bdcDyaqTemp.getDyqrzjh());

            if (StringUtils.isBlank(bdcDyaqTemp.getDyqrzjzl()))
                bdcDyaq.setDyqrzjzl(null);
            else
                bdcDyaq.setDyqrzjzl(bdcDyaqTemp.getDyqrzjzl());

            if (StringUtils.isBlank(bdcDyaqTemp.getZl()))
                bdcDyaq.setZl(null);
            else
                bdcDyaq.setZl(bdcDyaqTemp.getZl());

            if (StringUtils.isBlank(bdcDyaqTemp.getBdcqzh()))
                bdcDyaq.setBdcqzh(null);
            else
                bdcDyaq.setBdcqzh(bdcDyaqTemp.getBdcqzh());

            if (StringUtils.isBlank(bdcDyaqTemp.getBdcqzmh()))
                bdcDyaq.setBdcqzmh(null);
            else
                bdcDyaq.setBdcqzmh(bdcDyaqTemp.getBdcqzmh());
        }

        // 土地抵押面积为空时按0保存
        if (bdcDyaq != null && StringUtils.isNotBlank(bdcDyaq.getQlid()) && bdcDyaq.getTddymj() == null) {
            // Applies only when qlid is non-blank, so a missing tddymj is written as 0.0 rather
            // than null.
            Double nullTddyMj = 0.0;
            bdcDyaq.setTddymj(nullTddyMj);
        }
        // Upsert keyed by qlid; it runs after the sync loop above.
        entityMapper.saveOrUpdate(bdcDyaq, bdcDyaq.getQlid());
    }

    /**
     * bdcXm is dereferenced at once and must be non-null. The model gains names, lists and
     * formatted dates for the form. Each call may also rewrite dyfs through saveBdcDyaq, and for
     * one dwdm value it may add a summed bdbzzqse total.
     */
    @Override
    public Model initBdcDyaqForPl(Model model, String qlid, BdcXm bdcXm) {
        String bdcYwr = "";
        List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
        // 拼接义务人名称
        if(CollectionUtils.isNotEmpty(bdcYwrList)){
            // Joins non-blank names with single spaces and drops repeats. Padding with spaces
            // makes the check match whole names only, so "AB" is not taken as a repeat of "A".
            // Example: ["A","B","A"] gives "A B". If the first name is blank, the next one lands
            // in the else branch, so [null,"B"] gives " B".
            for(int j = 0;j<bdcYwrList.size();j++){
                if(StringUtils.isNotBlank(bdcYwrList.get(j).getQlrmc())) {
                    if (j == 0) {
                        bdcYwr = bdcYwrList.get(j).getQlrmc();
                    } else if(!(" " + bdcYwr + " ").contains(" " + bdcYwrList.get(j).getQlrmc() + " ")){
                        bdcYwr = bdcYwr + " " + bdcYwrList.get(j).getQlrmc();
                    }
                }
            }
        }
        String djlxMc = "";
        String sqlxMc = "";
        if(bdcXm!=null&& StringUtils.isNotBlank(bdcXm.getDjlx())){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("dm",bdcXm.getDjlx());
            // Takes MC from the first dictionary row; djlxMc stays "" when there is no row or MC
            // is null.
            List<HashMap> djlxList=bdcZdGlService.getBdcZdDjlx(map);
            if(CollectionUtils.isNotEmpty(djlxList)){
                if(djlxList.get(0).get("MC")!=null)
                    djlxMc = djlxList.get(0).get("MC").toString();
            }
        }
        if(bdcXm!=null&& StringUtils.isNotBlank(bdcXm.getSqlx())){
            HashMap<String,Object> map = new HashMap<String,Object>();
            map.put("dm",bdcXm.getSqlx());
            List<HashMap> sqlxList=bdcZdGlService.getBdcZdSqlx(map);
            if(CollectionUtils.isNotEmpty(sqlxList)){
                if(sqlxList.get(0).get("MC")!=null)
                    sqlxMc = sqlxList.get(0).get("MC").toString();
            }
        }

        // 权利人证件种类代码转为名称
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        if(CollectionUtils.isNotEmpty(bdcQlrList)){
            for(BdcQlr bdcQlr:bdcQlrList){
                // Replaces the code with its name only on the objects handed to the model; nothing
                // is saved here.
                if(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl())){
                    String qlrsfzjzlmc = bdcZdGlService.getZjlxByDm(bdcQlr.getQlrsfzjzl());
                    bdcQlr.setQlrsfzjzl(qlrsfzjzlmc);
                }
            }
        }
        // May be null for an unknown qlid. The date fields and the djzx branch below allow for
        // that.
        BdcDyaq bdcDyaq = entityMapper.selectByPrimaryKey(BdcDyaq.class, qlid);

        List<HashMap> djzxList = bdcZdGlService.getDjzxByProid(bdcXm.getProid());
        List<Map> dyfsList = bdcZdGlService.getZdDyfs();
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
        // mjdw is added only when a BdcSpxx with a non-blank mjdw exists, so the attribute can be
        // absent.
        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getMjdw()))
            model.addAttribute("mjdw", bdcSpxx.getMjdw());

        /**
         * 登记事由若为代码需显示其对应的中文内容
         */
        if (StringUtils.isNotBlank(bdcXm.getDjsy())) {
            String djsy = "";
            djsy = bdcZdGlService.getDjsyByDm(bdcXm.getDjsy());
            // Falls back to the raw djsy code when the dictionary has no name for it.
            if (djsy != null)
                model.addAttribute("djsy", djsy);
            else
                model.addAttribute("djsy", bdcXm.getDjsy());
        }

        List<HashMap> djsyList = bdcZdGlService.getBdcZdDjsy(new HashMap<String,Object>());
        List<HashMap> dybdclxList = bdcZdGlService.getBdcZdDybdclx(new HashMap<String,Object>());

        String zwlxksqx = "";
        String zwlxjsqx = "";
        String djsj = "";
        String zxsj = "";
        // Each date string stays "" when the record or the date is missing, otherwise it is
        // formatted with CalendarUtil.sdf.
        if (bdcDyaq != null && bdcDyaq.getZwlxksqx() != null) {
            zwlxksqx = CalendarUtil.sdf.format(bdcDyaq.getZwlxksqx());
        }
        if (bdcDyaq != null && bdcDyaq.getZwlxjsqx() != null) {
            zwlxjsqx = CalendarUtil.sdf.format(bdcDyaq.getZwlxjsqx());
        }
        if (bdcDyaq != null && bdcDyaq.getZxsj() != null) {
            zxsj = CalendarUtil.sdf.format(bdcDyaq.getZxsj());
        }
        if (bdcDyaq != null && bdcDyaq.getDjsj() != null) {
            djsj = CalendarUtil.sdf.format(bdcDyaq.getDjsj());
        }
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();

        List<HashMap> qlrxzList = bdcZdGlService.getQlrxz();
        // Side effect on every form load: dyfs becomes "2" when the djzx name contains "最高额", and
        // "1" otherwise, including when no name is found. The record is then saved through
        // saveBdcDyaq, which also runs its workflow sync and stored-field overwrite.
        if (bdcDyaq != null && StringUtils.isNotBlank(bdcXm.getDjzx())) {
            String djzxMc = "";
            djzxMc = bdcZdGlService.getDjzxByDm(bdcXm.getDjzx());
            if (StringUtils.isNotBlank(djzxMc)) {
                if (djzxMc.indexOf("最高额") > -1) {
                    bdcDyaq.setDyfs("2");
                    saveBdcDyaq(bdcDyaq);
                } else {
                    bdcDyaq.setDyfs("1");
                    saveBdcDyaq(bdcDyaq);
                }
            } else {
                bdcDyaq.setDyfs("1");
                saveBdcDyaq(bdcDyaq);
            }
        }

        boolean isYzBdbzqseAndBdcjz = false;/*是否验证被担保债权数额*/
        // The bdbzzqse check runs only when the dwdm property equals "320500". Otherwise neither
        // isYzBdbzqseAndBdcjz nor bdbzqseZj is put in the model.
        String dwdm = AppConfig.getProperty("dwdm");
        if (StringUtils.equals(dwdm, "320500")) {
            isYzBdbzqseAndBdcjz = true;
            // The cast requires the caller's model to be a BindingAwareModelMap; wiid is read from
            // an attribute the caller already set.
            String wiid = CommonUtil.formatEmptyValue(((BindingAwareModelMap) model).get("wiid"));

            if (StringUtils.isNotBlank(wiid)) {
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    // Only the first project of the workflow instance is tested against
                    // SQLX_DY_ZXDJ; a match turns the check off.
                    BdcXm bdcXmTemp = bdcXmList.get(0);
                    if (CommonUtil.indexOfStrs(Constants.SQLX_DY_ZXDJ, bdcXmTemp.getSqlx())) {
                        isYzBdbzqseAndBdcjz = false;
                    }
                }
            }

            if (CommonUtil.indexOfStrs(Constants.SQLX_DY_ZXDJ, bdcXm.getSqlx())) {
                isYzBdbzqseAndBdcjz = false;
            }
            // Sums bdbzzqse over the unit's current BdcDyaq records and its GdDy records, leaving
            // out this project and, for some sqlx codes, the predecessor record.
            if (isYzBdbzqseAndBdcjz) {
                double bdbzqseZj = 0.0;
                /*汇总该单元现势抵押及过渡抵押的被担保债权数额，排除本项目及原抵押*/
                List<String> excludeProidList = new ArrayList<String>();
                List<String> excludeQlidList = new ArrayList<String>();
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    // This project is always excluded, so its own amount never counts toward the
                    // total.
                    if (!excludeProidList.contains(bdcXm.getProid())) {
                        excludeProidList.add(bdcXm.getProid());
                    }
                    HashMap dyaqHashMap = new HashMap();
                    dyaqHashMap.put("bdcdyid", bdcXm.getBdcdyid());
                    dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
                    List<BdcDyaq> bdcDyaqList = queryBdcDyaq(dyaqHashMap);
                    /*指定申请类型时排除原项目的抵押*/
                    if (CommonUtil.indexOfStrs(Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM, bdcXm.getSqlx())) {
                        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                        if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                            // Only the first relation row is used.
                            BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                            if (StringUtils.equals(bdcXmRel.getYdjxmly(), "1")) {
                                if (StringUtils.isNotBlank(bdcXmRel.getYproid())) {
                                    if (!excludeProidList.contains(bdcXmRel.getYproid())) {
                                        excludeProidList.add(bdcXmRel.getYproid());
                                    }
                                }
                            } else {
                                if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                                    if (!excludeQlidList.contains(bdcXmRel.getYqlid())) {
                                        excludeQlidList.add(bdcXmRel.getYqlid());
                                    }
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                        for (BdcDyaq bdcDyaqTemp : bdcDyaqList) {

                            // Example: records with bdbzzqse 100 (this project), 200 and null add
                            // up to 200.0, because the first is excluded and the null one is
                            // skipped.
                            if (bdcDyaqTemp.getBdbzzqse() != null && StringUtils.isNotBlank(bdcDyaqTemp.getProid()) && !excludeProidList.contains(bdcDyaqTemp.getProid())) {
                                bdbzqseZj += bdcDyaqTemp.getBdbzzqse();
                            }
                        }
                    }
                    if(bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getBdcdyh())){
                        List<GdDy> gdDyList=new ArrayList<>();
                        List<BdcGdDyhRel> bdcGdDyhRelList= bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(), null);
                        if(CollectionUtils.isNotEmpty(bdcGdDyhRelList)){
                            // Only the gdid of the first relation is used. Every qlid linked to
                            // that gdid that resolves to a GdDy is collected.
                            String bdcid = bdcGdDyhRelList.get(0).getGdid();
                            if(StringUtils.isNotBlank(bdcid)){
                                List<GdBdcQlRel> gdBdcQlRelList=gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                                    for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                                        GdDy gdDy = gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(),0);
                                        if(gdDy!=null) {
                                            gdDyList.add(gdDy);
                                        }
                                    }
                                }
                            }
                        }
                        if(CollectionUtils.isNotEmpty(gdDyList)){
                            for(GdDy gdDy:gdDyList){
                                // A GdDy whose dyid equals the excluded yqlid is left out; the
                                // rest add their bdbzzqse.
                                if(gdDy != null && gdDy.getBdbzzqse() != null&&!excludeQlidList.contains(gdDy.getDyid())){
                                    bdbzqseZj +=gdDy.getBdbzzqse();
                                }
                            }
                        }
                    }
                }
                // Both attributes are added only when the check stayed on, so the flag placed in
                // the model is always the formatted form of true.
                model.addAttribute("isYzBdbzqseAndBdcjz", CommonUtil.formatEmptyValue(isYzBdbzqseAndBdcjz));
                model.addAttribute("bdbzqseZj", bdbzqseZj);
            }
        }

        // These attributes are added on every call; bdcDyaq may be null here when no record
        // matches qlid.
        model.addAttribute("bdcYwr", bdcYwr);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute("bdcDyaq", bdcDyaq);
        model.addAttribute("djlxMc", djlxMc);
        model.addAttribute("sqlxMc",sqlxMc);
        model.addAttribute("djzxList", djzxList);
        model.addAttribute("dyfsList", dyfsList);
        model.addAttribute("zwlxksqx", zwlxksqx);
        model.addAttribute("zwlxjsqx", zwlxjsqx);
        model.addAttribute("zxsj", zxsj);
        model.addAttribute("djsj", djsj);
        model.addAttribute("djsyList", djsyList);
        model.addAttribute("dybdclxList", dybdclxList);
        model.addAttribute("qlrxzList", qlrxzList);
        model.addAttribute("zjlxList", zjlxList);

        return model;
    }

    /**
     * Read-only transaction around a pass-through mapper query. Keys used in this class are proid,
     * bdcdyid and qszt.
     */
    @Override
    @Transactional(readOnly = true)
    public List<BdcDyaq> queryBdcDyaq(Map map) {
        return bdcDyaqMapper.queryBdcDyaq(map);
    }

    /**
     * @Title: updateBdcDyaqAll
     * @Description: 更新抵押物信息到该工作流实例的所有抵押权利
     */
    @Override
    public void updateBdcDyaqAll(BdcDyaq bdcDyaq, BdcXm bdcXm) {
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // One map is reused; each put replaces proid, so every query sees only the current
            // project.
            Map<String,String> queryMap = new HashMap<String, String>();
            for (BdcXm bdcxm : bdcXmList) {
                queryMap.put("proid",bdcxm.getProid());
                List<BdcDyaq> bdcDyaqList = queryBdcDyaq(queryMap);
                for (BdcDyaq bdcdyaq : bdcDyaqList) {
                    bdcdyaq.setZjgcdyfw(bdcDyaq.getZjgcdyfw());
                    bdcdyaq.setZwlxksqx(bdcDyaq.getZwlxksqx());
                    bdcdyaq.setZwlxjsqx(bdcDyaq.getZwlxjsqx());
                    entityMapper.saveOrUpdate(bdcdyaq, bdcdyaq.getQlid());
                }
            }
        }
    }

    /**
     * Returns a map with all twelve keys always present, null when no source supplies a value.
     * GdDy values are applied after BdcDyaq values and so take precedence.
     */
    @Override
    public Map<String, Object> getDyInfoFromBdcAndGd(BdcDyaq bdcDyaq, GdDy gdDy) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        String zjgcdyfw = null;
        Double tddymj = null;
        Double fwdymj = null;
        String dbfw = null;
        Double bdbzzqse = null;
        String zwlxksqx = null;
        String zwlxjsqx = null;
        Double zj = null;
        Double fwdyjg = null;
        Double tddyjg = null;
        Integer dysw = null;
        Double zgzqqdse = null;

        if (bdcDyaq != null) {
            zjgcdyfw = bdcDyaq.getZjgcdyfw();
            tddymj = bdcDyaq.getTddymj();
            fwdymj = bdcDyaq.getFwdymj();
            dbfw = bdcDyaq.getDbfw();
            fwdyjg = bdcDyaq.getFwdyjg();
            tddyjg = bdcDyaq.getTddyjg();
            // Falls back to zgzqqdse when bdbzzqse is null. Example: bdbzzqse null and zgzqqdse
            // 500 give 500.
            bdbzzqse = (bdcDyaq.getBdbzzqse() != null ? bdcDyaq.getBdbzzqse() : bdcDyaq.getZgzqqdse());
            dysw = bdcDyaq.getDysw();
            zgzqqdse = bdcDyaq.getZgzqqdse();

            if (bdcDyaq.getZwlxksqx() != null) {
                zwlxksqx = CalendarUtil.sdf.format(bdcDyaq.getZwlxksqx());
            }

            if (bdcDyaq.getZwlxjsqx() != null) {
                zwlxjsqx = CalendarUtil.sdf.format(bdcDyaq.getZwlxjsqx());
            }

            // zj is the sum when both prices exist (fwdyjg 300 plus tddyjg 200 gives 500), the one
            // present when only one exists, and null when neither does.
            if (bdcDyaq != null && bdcDyaq.getTddyjg() != null && bdcDyaq.getFwdyjg() != null) {
                zj = bdcDyaq.getFwdyjg() + bdcDyaq.getTddyjg();
            } else if (bdcDyaq != null && bdcDyaq.getTddyjg() != null) {
                zj = bdcDyaq.getTddyjg();
            } else if (bdcDyaq != null && bdcDyaq.getFwdyjg() != null) {
                zj = bdcDyaq.getFwdyjg();
            }
        }

        // GdDy fields replace the BdcDyaq ones even when the GdDy value is null; only the two
        // dates are replaced just when present. dymj fills fwdymj and dysx fills dysw, while
        // tddymj, both prices and zj keep their BdcDyaq values.
        if (gdDy != null) {
            zjgcdyfw = gdDy.getZjgcdyfw();
            fwdymj = gdDy.getDymj();
            dbfw = gdDy.getDbfw();
            bdbzzqse = (gdDy.getBdbzzqse());
            zgzqqdse = gdDy.getZgzqqdse();
            dysw = gdDy.getDysx();

            if (gdDy.getDyksrq() != null)
                zwlxksqx = CalendarUtil.sdf.format(gdDy.getDyksrq());

            if (gdDy.getDyjsrq() != null)
                zwlxjsqx = CalendarUtil.sdf.format(gdDy.getDyjsrq());
        }

        result.put("bdbzzqse", bdbzzqse);
        result.put("zwlxksqx", zwlxksqx);
        result.put("zwlxjsqx", zwlxjsqx);
        result.put("zjgcdyfw", zjgcdyfw);
        result.put("tddymj", tddymj);
        result.put("fwdymj", fwdymj);
        result.put("dbfw", dbfw);
        result.put("fwdyjg", fwdyjg);
        result.put("tddyjg", tddyjg);
        result.put("zj", zj);
        result.put("dysw", dysw);
        result.put("zgzqqdse", zgzqqdse);

        return result;
    }

    /**
     * Pass-through to the mapper with the caller's query map.
     */
    @Override
    public List<HashMap> getPldyDyawqd(Map map) {
        return bdcDyaqMapper.getPldyDyawqd(map);
    }

    /**
     * Pass-through to the mapper with the given proid.
     */
    @Override
    public List<HashMap> getPldyDyawqdByPorid(String proid) {
        return bdcDyaqMapper.getPldyDyawqdByPorid(proid);
    }

    /**
     * Fills a missing fwdymj on the project's first BdcDyaq with mj from its first BdcSpxx. An
     * existing fwdymj is left untouched, and nothing is written when either lookup is empty.
     */
    @Override
    public void dealPldyFwdyMj(BdcXm bdcXm) {
        if (StringUtils.isNoneBlank(bdcXm.getProid())) {
            Example example = new Example(BdcDyaq.class);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);

            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                BdcDyaq bdcDyaq = bdcDyaqList.get(0);
                if (bdcDyaq.getFwdymj() == null) {
                    Example spxxExample = new Example(BdcSpxx.class);
                    spxxExample.createCriteria().andEqualTo("proid", bdcXm.getProid());
                    List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(spxxExample);

                    if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                        BdcSpxx bdcSpxx = bdcSpxxList.get(0);

                        bdcDyaq.setFwdymj(bdcSpxx.getMj());

                        // Saved only when fwdymj was null and a BdcSpxx row was found.
                        entityMapper.saveOrUpdate(bdcDyaq, bdcDyaq.getQlid());
                    }
                }
            }
        }
    }

    @Override
    public void setTddyMjNull(HashMap map) {
        bdcDyaqMapper.setTddyMjNull(map);
    }

    @Override
    public void dealDyfs(String wiid, BdcDyaq bdcDyaq) {
        if (StringUtils.isNotEmpty(wiid) && bdcDyaq != null) {
            String wfDfid = "";
            String zsqlxdm = "";
            // Resolves the workflow definition id from wiid, then the sqlx code for that
            // definition.
            wfDfid = platformUtil.getWfDfidByWiid(wiid);
            zsqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            if (CommonUtil.indexOfStrs(Constants.SQLX_DYSW, zsqlxdm)) {
                bdcDyaq.setDysw(1);
            }
        }
    }
}
