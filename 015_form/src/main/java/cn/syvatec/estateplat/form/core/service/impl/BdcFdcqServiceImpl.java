/*
 * Reads and writes property-rights records (BdcFdcq) through the generic EntityMapper and the
 * dedicated BdcFdcqMapper, and assembles display data for the batch form. The save paths first
 * reconcile the incoming record with rows already stored, then upsert by qlid. When the configured
 * dwdm equals 320500 and either land-use date is missing, they also call saveFdcqTdsyqx. The list
 * variant of saveBdcFdcqForPl maps each BdcSpxx item to its project's first record and sends that
 * record back through saveBdcFdcq. initBdcFdcqForPl, getTdsyqxForShow and getMyzcsForShow turn
 * dictionary lists, owner names, dates and floor values into display strings; the class keeps no
 * state between calls apart from the injected collaborators.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcFdcqMapper;
import cn.syvatec.estateplat.form.core.service.BdcFdcqService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcTdService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.Model;

/*
 * 房地产权证信息接口实现类
 */
@Repository
public class BdcFdcqServiceImpl implements BdcFdcqService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcdyService bdcdyService;

    /**
     * A null record is ignored. If a row with the same qlid already exists, seven identity fields
     * (bdcdyh, ywrzjh, qlrzjh, ywrzjzl, qlrzjzl, zl, bdcqzh) are overwritten with the stored
     * values before the upsert, and a blank stored value becomes null. Once a row exists, the
     * caller therefore cannot change these fields through this method; for example, an incoming zl
     * is replaced by the stored zl.
     */
    @Override
    public void saveBdcFdcq(BdcFdcq record) {
        if (record != null) {
            String dwdm = AppConfig.getProperty("dwdm");
            // The stored jyjg is cleared by a separate mapper call keyed by qlid. This runs before
            // the lookup and the upsert, whenever the incoming record has no jyjg.
            if (record.getJyjg() == null)
                bdcFdcqMapper.setJyjgNull(record.getQlid());
            Example example=new Example(BdcFdcq.class);
            Example.Criteria criteria=example.createCriteria();
            criteria.andEqualTo("qlid",record.getQlid());
            List<BdcFdcq> bdcFdcqList=entityMapper.selectByExample(BdcFdcq.class,example);
            // Only the first matching row supplies the identity fields.
            if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                BdcFdcq bdcFdcqTemp=bdcFdcqList.get(0);
                if(StringUtils.isBlank(bdcFdcqTemp.getBdcdyh()))
                    record.setBdcdyh(null);
                else
                    record.setBdcdyh(bdcFdcqTemp.getBdcdyh());
                if(StringUtils.isBlank(bdcFdcqTemp.getYwrzjh()))
                    record.setYwrzjh(null);
                else
                    record.setYwrzjh(bdcFdcqTemp.getYwrzjh());
                if(StringUtils.isBlank(bdcFdcqTemp.getQlrzjh()))
                    record.setQlrzjh(null);
                else
                    record.setQlrzjh(bdcFdcqTemp.getQlrzjh());
                if(StringUtils.isBlank(bdcFdcqTemp.getYwrzjzl()))
                    record.setYwrzjzl(null);
                else
                    record.setYwrzjzl(bdcFdcqTemp.getYwrzjzl());
                if(StringUtils.isBlank(bdcFdcqTemp.getQlrzjzl()))
                    record.setQlrzjzl(null);
                else
                    record.setQlrzjzl(bdcFdcqTemp.getQlrzjzl());
                if(StringUtils.isBlank(bdcFdcqTemp.getZl()))
                    record.setZl(null);
                else
                    record.setZl(bdcFdcqTemp.getZl());
                if(StringUtils.isBlank(bdcFdcqTemp.getBdcqzh()))
                    record.setBdcqzh(null);
                else
                    record.setBdcqzh(bdcFdcqTemp.getBdcqzh());
            }
            entityMapper.saveOrUpdate(record, record.getQlid());
            // The extra land-use-term write runs only when dwdm is 320500 and at least one of the
            // two dates is null. It runs after the upsert and receives the record as saved.
            if(StringUtils.equals(dwdm,"320500")&&(record.getTdsyksqx() == null || record.getTdsyjsqx() == null)){
                saveFdcqTdsyqx(record);
            }
        }
    }

    /**
     * Batch save for a whole workflow instance. gyqk is copied from record onto every BdcFdcq
     * found under the project's wiid, and under dwdm 320500 both land-use dates are copied as
     * well. Each sibling row is upserted, and then record itself is saved. If the project is not
     * found, the query map stays empty.
     */
    @Override
    public void saveBdcFdcqForPl(BdcFdcq record) {
        if (record != null) {
            String dwdm = AppConfig.getProperty("dwdm");
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(record.getProid());
            HashMap map = new HashMap();
            if (bdcXm != null)
                map.put("wiid", bdcXm.getWiid());
            List<BdcFdcq> bdcFdcqList = getBdcFdcq(map);
            if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                if (StringUtils.equals(dwdm, "320500")) {
                    for (BdcFdcq syqxBdcFdcq : bdcFdcqList) {
                        syqxBdcFdcq.setTdsyksqx(record.getTdsyksqx());
                        syqxBdcFdcq.setTdsyjsqx(record.getTdsyjsqx());
                        syqxBdcFdcq.setGyqk(record.getGyqk());
                        entityMapper.saveOrUpdate(syqxBdcFdcq, syqxBdcFdcq.getQlid());
                    }
                    // saveFdcqTdsyqx receives the batch record, not each sibling, and only when
                    // one of its dates is null.
                    if (record.getTdsyksqx() == null || record.getTdsyjsqx() == null)
                        saveFdcqTdsyqx(record);
                } else {
                    for (BdcFdcq syqxBdcFdcq : bdcFdcqList) {
                        syqxBdcFdcq.setGyqk(record.getGyqk());
                        entityMapper.saveOrUpdate(syqxBdcFdcq, syqxBdcFdcq.getQlid());
                    }
                }
            }
            // A record without a qlid takes qlid, bdcdyid and proid from the first BdcFdcq on the
            // project's bdcdyid. The save below then updates that existing row instead of being
            // skipped.
            if (StringUtils.isEmpty(record.getQlid()) || StringUtils.equals(record.getQlid(), "")) {
                HashMap tmpMap = new HashMap();
                if(bdcXm != null) {
                    tmpMap.put("bdcdyid", bdcXm.getBdcdyid());
                    List<BdcFdcq> bdcFdcqListTmp = getBdcFdcq(tmpMap);
                    if (CollectionUtils.isNotEmpty(bdcFdcqListTmp)) {
                        record.setQlid(bdcFdcqListTmp.get(0).getQlid());
                        record.setBdcdyid(bdcFdcqListTmp.get(0).getBdcdyid());
                        record.setProid(bdcFdcqListTmp.get(0).getProid());
                    }
                }
            }
            // If no qlid could be found, record is not written, although the sibling updates above
            // have already been saved.
            if (StringUtils.isNotEmpty(record.getQlid()))
                entityMapper.saveOrUpdate(record, record.getQlid());
        }
    }

    /**
     * Only BdcSpxx elements are handled; any other element type is skipped. For each one, the
     * stored spxx is read again by spxxid to find its proid. Area (mj becomes jzmj) and use (yt
     * becomes ghyt) are copied onto the first BdcFdcq of that project, and the result goes through
     * saveBdcFdcq, so that record's identity fields keep their stored values.
     */
    @Override
    public <T> void saveBdcFdcqForPl(List<T> record) {
        for (Object t : record) {
            if (t instanceof BdcSpxx) {
                String proid = "";
                HashMap map = new HashMap();
                String spxxid = ((BdcSpxx) t).getSpxxid();
                map.put("spxxid", spxxid);
                BdcSpxx bdcSpxx = bdcSpxxService.getBdcSpxx(map);
                if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getProid()))
                    proid = bdcSpxx.getProid();
                List<BdcFdcq> list = getBdcFdcqByProid(proid);
                if (CollectionUtils.isNotEmpty(list)) {
                    BdcFdcq bdcFdcq = list.get(0);
                    bdcFdcq.setJzmj(((BdcSpxx) t).getMj());
                    bdcFdcq.setGhyt(((BdcSpxx) t).getYt());
                    saveBdcFdcq(bdcFdcq);
                }
            }
        }
    }

    /**
     * 根据project id获取房地产权证信息
     *
     * @param proid
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<BdcFdcq> getBdcFdcqByProid(String proid) {
        // Equality filter on proid inside a read-only transaction; a project can return several
        // rows.
        Example bdcFdcqExample = new Example(BdcFdcq.class);
        bdcFdcqExample.createCriteria().andEqualTo("proid", proid);
        return entityMapper.selectByExample(bdcFdcqExample);
    }

    /*
     * 更新房地产权信息
     * @param record
     */
    @Override
    public void updateFdcq(BdcFdcq record) {
        // Unlike saveBdcFdcq, no field is reconciled with the stored row; the record is passed
        // straight to the mapper.
        entityMapper.updateByPrimaryKeyNull(record);
    }

    /*
     * (non-Javadoc)
     * @see cn.syvatec.estateplat.form.core.service.BdcFdcqService#getTdsyqx(String proid)
     */
    @Override
    public List<Map<String,Object>> getTdsyqx(String proid){
        return bdcFdcqMapper.getTdsyqx(proid);
    }

    /*
     * 房地产权批量初始化
     * @return model
     */
    @Override
    public Model initBdcFdcqForPl(Model model, String qlid,BdcXm bdcXm) {
        // Builds the batch-form model. Registration-type and application-type names come from
        // dictionary lookups on their codes, taking the first row's MC value, and stay "" when the
        // code is blank or no row is found. Dates are formatted with CalendarUtil.sdf and stay ""
        // when null.
        String djlxMc = "";
        String sqlxMc = "";
        String gyfs = "";
        String tdsyksqx = "";
        String tdsyjsqx = "";
        String jgsj = "";
        String djsj = "";
        String myzcs=null;
        String szmyc=null;
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getDjlx())) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("dm", bdcXm.getDjlx());
            List<HashMap> djlxList = bdcZdGlService.getBdcZdDjlx(map);
            if (CollectionUtils.isNotEmpty(djlxList)) {
                if (djlxList.get(0).get("MC") != null) {
                    djlxMc = djlxList.get(0).get("MC").toString();
                }
            }
        }
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getSqlx())) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("dm", bdcXm.getSqlx());
            List<HashMap> sqlxList = bdcZdGlService.getBdcZdSqlx(map);
            if (CollectionUtils.isNotEmpty(sqlxList)) {
                if (sqlxList.get(0).get("MC") != null) {
                    sqlxMc = sqlxList.get(0).get("MC").toString();
                }
            }
        }
        String dwdm = AppConfig.getProperty("dwdm");
        List<HashMap> djzxList = bdcZdGlService.getDjzxByProid(bdcXm.getProid());
        List<HashMap> fwlxList = bdcZdGlService.getBdcZdFwlxList(new HashMap());
        List<HashMap> fwxzList = bdcZdGlService.getBdcZdFwxz(new HashMap());
        List<BdcZdFwyt> fwytList = null;
        // The source of the house-use list depends on dwdm: 320500 and 320900 use getFwyt, and
        // every other value uses getBdcZdFwyt.
        if (StringUtils.equals(dwdm, "320500") || StringUtils.equals(dwdm, "320900")) {
            fwytList = bdcZdGlService.getFwyt(new HashMap());
        } else {
            fwytList = bdcZdGlService.getBdcZdFwyt();
        }
        List<Map> fwjgList = bdcZdGlService.getZdFwjg();
        List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        BdcFdcq bdcFdcq = null;
        // With a blank or unknown qlid, an empty BdcFdcq is placed in the model, so the view
        // always gets an object and the date and floor strings keep their defaults.
        if (StringUtils.isNotBlank(qlid)) {
            bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qlid);
        }
        if (bdcFdcq != null) {
            if (bdcFdcq.getTdsyksqx() != null)
                tdsyksqx = CalendarUtil.sdf.format(bdcFdcq.getTdsyksqx());
            if (bdcFdcq.getTdsyjsqx() != null)
                tdsyjsqx = CalendarUtil.sdf.format(bdcFdcq.getTdsyjsqx());
            if (bdcFdcq.getJgsj() != null)
                jgsj = CalendarUtil.sdf.format(bdcFdcq.getJgsj());
            if (bdcFdcq.getDjsj() != null)
                djsj = CalendarUtil.sdf.format(bdcFdcq.getDjsj());
            // A shared land area within 0.000001 of zero counts as absent. For example, 0.0000004
            // becomes null, so the field shows blank instead of zero.
            if(bdcFdcq.getFttdmj()!=null && Math.abs(bdcFdcq.getFttdmj().doubleValue()) < 0.000001){
                bdcFdcq.setFttdmj(null);
            }
            // An explicit myzcs or szmyc text takes precedence; otherwise the numeric zcs or szc
            // is turned into text. For example, a blank myzcs with zcs 18 gives "18".
            myzcs=StringUtils.isBlank(bdcFdcq.getMyzcs())?String.valueOf(bdcFdcq.getZcs()):bdcFdcq.getMyzcs();
            szmyc=StringUtils.isBlank(bdcFdcq.getSzmyc())?String.valueOf(bdcFdcq.getSzc()):bdcFdcq.getSzmyc();
            if(szmyc=="null")
                szmyc="";
            if(myzcs=="null")
                myzcs="";
        }
        else
            bdcFdcq = new BdcFdcq();

        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getMjdw())) {
            model.addAttribute("mjdw", bdcSpxx.getMjdw());
        }
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();
        List<HashMap> qlrxzList = bdcZdGlService.getQlrxz();
        // Co-ownership codes "0" to "3" are replaced by their display labels; any other value,
        // including null, passes through unchanged.
        gyfs = bdcFdcq.getGyqk();
        if (StringUtils.equals(gyfs, "0"))
            gyfs = "单独所有";
        else if (StringUtils.equals(gyfs, "1"))
            gyfs = "共同共有";
        else if (StringUtils.equals(gyfs, "2"))
            gyfs = "按份共有";
        else if (StringUtils.equals(gyfs, "3"))
            gyfs = "其他共有";
        String bdcqzh = "";
        // The project's certificate numbers are joined with "/" and blank ones are skipped. For
        // example, numbers A, blank and B give "A/B".
        List<BdcZs> bdcZsList = bdcZsService.getPlZsByProid(bdcXm.getProid());
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            for (BdcZs bdcZs : bdcZsList) {
                if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                    if (StringUtils.isBlank(bdcqzh))
                        bdcqzh = bdcZs.getBdcqzh();
                    else
                        bdcqzh = bdcqzh + "/" + bdcZs.getBdcqzh();
                }
            }
        }
        // For dwdm 320900 and 320500, tdsyqr is replaced by the space-joined non-blank
        // rights-holder names, for example "Zhang Li". If every name is blank, the stored tdsyqr
        // is kept.
        if (StringUtils.equals(dwdm, "320900") || StringUtils.equals(dwdm, "320500")) {
            String tdsyqr = "";
            if (bdcQlrList != null && bdcQlrList.size() > 0) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    if (StringUtils.isNotBlank(bdcQlr.getQlrmc())) {
                        if (StringUtils.isBlank(tdsyqr)) {
                            tdsyqr = bdcQlr.getQlrmc();
                        } else {
                            tdsyqr = tdsyqr + " " + bdcQlr.getQlrmc();
                        }
                    }
                }
                if (StringUtils.isNotBlank(tdsyqr)) {
                    bdcFdcq.setTdsyqr(tdsyqr);
                }
            }
        }
        // From here on, the BdcFdcq in the model carries the display label in gyqk, not the stored
        // code.
        bdcFdcq.setGyqk(gyfs);
        model.addAttribute("szmyc",szmyc);
        model.addAttribute("myzcs", myzcs);
        model.addAttribute("tdsyksqx", tdsyksqx);
        model.addAttribute("tdsyjsqx", tdsyjsqx);
        model.addAttribute("jgsj", jgsj);
        model.addAttribute("djsj", djsj);
        model.addAttribute("qlrxzList", qlrxzList);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("djlxMc", djlxMc);
        model.addAttribute("sqlxMc", sqlxMc);
        model.addAttribute("djzxList", djzxList);
        model.addAttribute("fwlxList", fwlxList);
        model.addAttribute("fwxzList", fwxzList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("fwjgList", fwjgList);
        model.addAttribute("bdcQlrList", bdcQlrList);
        model.addAttribute("bdcFdcq", bdcFdcq);
        model.addAttribute("bdcqzh", bdcqzh);
        return model;
    }

    /**
     * 根据条件获取房地产权信息
     *
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<BdcFdcq> getBdcFdcq(Map map) {
        // Query criteria are taken from map; inside this class the keys used are wiid and bdcdyid.
        return bdcFdcqMapper.getBdcFdcq(map);
    }

    @Override
    public Map<String, Object> getTdsyqxByBdcdyid(String bdcdyid) {
        // Fallback used by getTdsyqxForShow when no land-use row exists for the project.
        return bdcFdcqMapper.getTdsyqxByBdcdyid(bdcdyid);
    }

    @Override
    public List<String> getXsQlProid(HashMap map) {
        return bdcFdcqMapper.getXsQlProid(map);
    }

    @Override
    public void updateFzlx(HashMap map){
        bdcFdcqMapper.updateFzlx(map);
    }

    /**
     * Package-private helper, called from both save paths when a land-use date is missing.
     */
    void saveFdcqTdsyqx(BdcFdcq bdcFdcq){
        bdcFdcqMapper.saveFdcqTdsyqx(bdcFdcq);
    }

    /**
     * Resolves the land-use start and end dates as display strings. The lookup order is: the
     * project's own getTdsyqx rows; then, for a merged project (isHb) with a wiid, the first
     * project in the workflow that returns a row; then a lookup by bdcdyid; and finally
     * bdcTdService.getPpTdSyqx. Both keys are always returned, holding "" when nothing is found or
     * when bdcXm or its proid is missing.
     */
    @Override
    public HashMap getTdsyqxForShow(BdcXm bdcXm){
        HashMap tdsyqxMap = new HashMap();
        String tdsyksrq = "";
        String tdsyjsrq = "";
        if(bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())){
            Map<String, Object> tdsyqx = null;
            List<Map<String, Object>> tdsyqxList = getTdsyqx(bdcXm.getProid());
            if(CollectionUtils.isNotEmpty(tdsyqxList)){
                tdsyqx = tdsyqxList.get(0);
                Boolean isHb = false;
                isHb = bdcXmService.isHb(bdcXm.getProid());
                // In the merged case, the project's own row is replaced by the first row from the
                // workflow's project list, which may belong to another project in the same
                // workflow.
                if(isHb && StringUtils.isNotBlank(bdcXm.getWiid())){
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    if(CollectionUtils.isNotEmpty(bdcXmList)){
                        for(BdcXm bdcXmTemp : bdcXmList){
                            List<Map<String, Object>> tdsyqxListTemp = getTdsyqx(bdcXmTemp.getProid());
                            if(CollectionUtils.isNotEmpty(tdsyqxListTemp)){
                                tdsyqx = tdsyqxListTemp.get(0);
                                if(tdsyqx != null){
                                    break;
                                }
                            }
                        }
                    }
                }
            }else if(StringUtils.isNotBlank(bdcXm.getBdcdyid())){
                tdsyqx = getTdsyqxByBdcdyid(bdcXm.getBdcdyid());
            }
            if(tdsyqx != null){
                if(tdsyqx.get("SYKSQX") != null){
                    // Values from the mapper are formatted as dates with CalendarUtil.sdf.
                    tdsyksrq =CalendarUtil.sdf.format(tdsyqx.get("SYKSQX"));
                }
                if(tdsyqx.get("SYJSQX") != null){
                    tdsyjsrq =CalendarUtil.sdf.format(tdsyqx.get("SYJSQX"));
                }
            }else {
                // Last fallback: these values go through CommonUtil.formatEmptyValue and are not
                // date-formatted.
                BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
                HashMap hashMap =bdcTdService.getPpTdSyqx(bdcXm,bdcBdcdy);
                if(hashMap!=null && hashMap.size()>0){
                    if (hashMap.containsKey("SYKSQX")) {
                        tdsyksrq = CommonUtil.formatEmptyValue(hashMap.get("SYKSQX"));
                    }
                    if (hashMap.containsKey("SYJSQX")) {
                        tdsyjsrq = CommonUtil.formatEmptyValue(hashMap.get("SYJSQX"));
                    }
                }
            }
        }
        tdsyqxMap.put("tdsyksrq",tdsyksrq);
        tdsyqxMap.put("tdsyjsrq",tdsyjsrq);
        return tdsyqxMap;
    }

    /**
     * The property record takes precedence over the advance-notice record. For example, an fdcq
     * with a blank myzcs and zcs 6 gives "6". If fdcq is null and yg has zcs 5, the result is "5".
     * If both are null, the result is "".
     */
    @Override
    public String getMyzcsForShow(BdcFdcq bdcFdcq, BdcYg bdcYg){
        String myzcs = "";
        if(bdcFdcq != null){
            if(StringUtils.isNotBlank(bdcFdcq.getMyzcs())){
                myzcs = bdcFdcq.getMyzcs();
            }else {
                myzcs = String.valueOf(bdcFdcq.getZcs());
            }
        }else if(bdcYg != null && StringUtils.isNotBlank(String.valueOf(bdcYg.getZcs()))){
            myzcs = String.valueOf(bdcYg.getZcs());
        }
        if(myzcs=="null")
            myzcs="";
        return myzcs;
    }
}
