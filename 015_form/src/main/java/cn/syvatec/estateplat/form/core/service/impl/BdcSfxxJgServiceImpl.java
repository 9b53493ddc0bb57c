/*
 * Builds invoice records (a BdcSfxxJg header with one BdcSfxmJg item each) for one or more
 * acceptance numbers (slbh) of registration projects. creatFpxx and creatFpxxMul load the projects
 * and choose merged or single handling. Work then fans out by charge standard (sfBz) in
 * creatFpxxBySfbz and by charge ratio (sfBl) in creatFpxxBySfbl. Projects are split into a dyaq
 * group and an other group: dyaq lines, and other lines in an fghb workflow, get one invoice per
 * payer, while the rest get one invoice per ratio with de-duplicated payer names. Every invoice
 * passes through saveBdcSfxxJgAndBdcSfxmJg, which saves the header, its item, the project links,
 * an invoice number and the total, in that order, with numbers taken from the caller or from the
 * first BdcXtDyfp counter row.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxmJgService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxJgService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcXtDyfp;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcSfxxJgServiceImpl implements BdcSfxxJgService {
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcSfxmJgService bdcSfxmJgService;
    @Autowired
    BdcYgService bdcYgService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;
    @Autowired
    BdcQlrService bdcQlrService;

    /**
     * Returns "success" only when projects exist for the trimmed slbh and at least one BdcSfxx row
     * exists for the workflow instance; otherwise it returns "" and writes nothing. Only the first
     * project supplies wiid and proid. A merged workflow (isHbForSf) goes to creatFpxxHbAndMulXm
     * with fghb false, an sqlxdm listed in Constants.SQLX_NOWATT_SQLX goes there with fghb true,
     * and anything else is billed as a single project.
     */
    @Override
    public String creatFpxx(String slbh, String userName, String fph) {
        String msg = "";
        String wiid = "";
        String proid = "";
        if (StringUtils.isNotBlank(slbh)) {
            slbh = StringUtils.deleteWhitespace(slbh);//过滤空格
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                BdcXm bdcXm = bdcXmList.get(0);
                // wiid and proid are taken only as a pair; if either is blank, neither is used.
                if(StringUtils.isNotBlank(bdcXm.getWiid())&&StringUtils.isNotBlank(bdcXm.getProid())){
                    wiid = bdcXm.getWiid();
                    proid = bdcXm.getProid();
                }
                String wfDfid = platformUtil.getWfDfidByWiid(wiid);
                String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
                Boolean hbWorkFLow = isHbForSf(proid);
                Example example = new Example(BdcSfxx.class);
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("wiid",wiid);
                // The BdcSfxx rows are only checked for existence; their content is not read.
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class,example);
                if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                    if(hbWorkFLow){
                        creatFpxxHbAndMulXm(slbh,bdcXmList,userName,fph,false);
                    }else if(CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX,sqlxdm)){
                        creatFpxxHbAndMulXm(slbh,bdcXmList,userName,fph,true);
                    }else{
                        creatFpxxSingelXm(slbh,bdcXmList,userName,fph);
                    }
                    msg = "success";
                }
            }
        }
        return msg;
    }

    /**
     * Collects the projects of every comma-separated slbh into one list and bills them together
     * with fghb false. The untrimmed slbhs string is passed on, so creatFpxxHbAndMulXm splits it
     * again without removing spaces. Returns "success" for any non-blank input, even when no
     * project was found and nothing was written.
     */
    @Override
    public String creatFpxxMul(String slbhs, String userName, String fph) {
        String msg = "";
        if(StringUtils.isNotBlank(slbhs)){
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            String[] slbhsTemp = slbhs.split(",");
            if(slbhsTemp!=null&&slbhsTemp.length>0){
                for (String slbh:slbhsTemp) {
                    if(StringUtils.isNotBlank(slbh)) {
                        slbh = StringUtils.deleteWhitespace(slbh);
                        HashMap map = new HashMap();
                        map.put("slbh", slbh);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }
                    }
                }
            }
            if(CollectionUtils.isNotEmpty(allBdcXmList)){
                creatFpxxHbAndMulXm(slbhs,allBdcXmList,userName,fph,false);
            }
            msg = "success";
        }
        return msg;
    }

    /**
     * Counts the workflow's projects: qllx 18 adds to dyaqNumber, and any qllx other than 18 and
     * 19 adds to otherNumber. The result is merged when both counts are above zero, e.g. qllx 4
     * and 18 give 1 and 1, so true, while 19 and 19 count nothing, so false. A qllx 19 project
     * also makes it true at once when the workflow's djlx is 999. An sqlxdm of 111 overrides
     * everything to false, and a missing project or blank wiid gives false.
     */
    @Override
    public Boolean isHbForSf(String proid) {
        Boolean isHb = false;//是否合并申请标志
        int dyaqNumber = 0;
        int otherNumber = 0;
        String wiid = "";
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if(bdcXm!=null){
            wiid = bdcXm.getWiid();
        }
        if(StringUtils.isNotBlank(wiid)){
            HashMap filterMap = new HashMap();
            filterMap.put("wiid", wiid);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(filterMap);
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            String wfDjlx = bdcZdGlService.getDjlxBySqlx(sqlxdm);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for (BdcXm bdcXm1:bdcXmList) {
                    // This test runs before the current project is counted, so it only sees pairs
                    // completed by earlier projects.
                    if(dyaqNumber >0&&otherNumber>0){
                        isHb = true;
                        break;
                    }
                    String qllx = bdcXm1.getQllx();
                    if(StringUtils.equals(qllx, "18")){
                        dyaqNumber = dyaqNumber+1;
                    }else if(!StringUtils.equals(bdcXm1.getQllx(), "19")){
                        otherNumber = otherNumber+1;
                    }
                    if(StringUtils.equals(wfDjlx, "999")&&StringUtils.equals(bdcXm1.getQllx(), "19")){
                        isHb = true;
                        break;
                    }
                }
                // Catches a pair completed by the last project, which the in-loop test never
                // reaches.
                if(dyaqNumber >0&&otherNumber>0){
                    isHb = true;
                }
            }
            if (StringUtils.isNotBlank(sqlxdm) && StringUtils.equals(sqlxdm, "111") ) {
                isHb = false;//按不合并收费
            }
        }
        return isHb;
    }

    /**
     * Bills one slbh alone with fghbWorkflow false; nothing is written when it has no charge
     * standards.
     */
    @Override
    public void creatFpxxSingelXm(String slbh,List<BdcXm> bdcXmList, String userName, String fph) {
        List<String> slbhList = new ArrayList<String>();
        List<String> sfBzList = new ArrayList<String>();
        if(StringUtils.isNotBlank(slbh)){
            slbhList.add(slbh);
            sfBzList = bdcSfxmJgService.getBzBySlbhList(slbhList);
        }
        if(CollectionUtils.isNotEmpty(sfBzList)){
            creatFpxxBySfbz(slbhList,sfBzList,bdcXmList,userName,fph,false);
        }
    }

    /**
     * Splits slbhs on commas without trimming. Arrays.asList returns a fixed-size list, so
     * slbhList must not be added to afterwards. fghbWorkflow is passed through unchanged to
     * creatFpxxBySfbz.
     */
    @Override
    public void creatFpxxHbAndMulXm(String slbhs, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow) {
        List<String> slbhList = new ArrayList<String>();
        List<String> sfBzList = new ArrayList<String>();
        if(StringUtils.isNotBlank(slbhs)){
            if(StringUtils.contains(slbhs,",")){
                String[] slbhsTemp = slbhs.split(",");
                slbhList = Arrays.asList(slbhsTemp);
            }else{
                slbhList.add(slbhs);
            }
        }
        if(CollectionUtils.isNotEmpty(slbhList)){
            sfBzList = bdcSfxmJgService.getBzBySlbhList(slbhList);
        }
        if(CollectionUtils.isNotEmpty(sfBzList)){
            creatFpxxBySfbz(slbhList,sfBzList,bdcXmList,userName,fph,fghbWorkflow);
        }
    }

    /**
     * Partitions projects: qllx 18, or a BdcYg with ygdjzl 3, puts a project in the dyaq group;
     * others go to the other group; null projects and blank qllx are dropped. For each non-blank
     * standard, the other group is billed with the non-dyaq ratios and fghbWorkflow. The dyaq
     * group is billed with the dyaq ratios and false, but needCreatDyaqFpxx applies the same qllx
     * 18 / ygdjzl 3 test, so that group is always split per payer.
     */
    @Override
    public void creatFpxxBySfbz(List<String> slbhList, List<String> sfBzList, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow) {
        List<BdcXm> otherBdcXmList = new ArrayList<BdcXm>();
        List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm:bdcXmList) {
                if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getQllx())){
                    if(StringUtils.equals(bdcXm.getQllx(), "18")){
                        dyaqBdcXmList.add(bdcXm);
                    }else{
                        BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
                        if(bdcYg!=null&&StringUtils.isNotBlank(bdcYg.getYgdjzl())&& StringUtils.equals(bdcYg.getYgdjzl(), "3")){
                            dyaqBdcXmList.add(bdcXm);
                        }else{
                            otherBdcXmList.add(bdcXm);
                        }
                    }
                }
            }
        }
        if(CollectionUtils.isNotEmpty(sfBzList)&&CollectionUtils.isNotEmpty(slbhList)){
            for (String sfBz:sfBzList) {
                if(StringUtils.isNotBlank(sfBz)){
                    List<Double> notDyaqSfBlList = bdcSfxmJgService.getNotDyaqSfblBySlbhList(slbhList,sfBz);
                    List<Double> dyaqSfblList = bdcSfxmJgService.getDyaqSfblBySlbhList(slbhList,sfBz);
                    if(CollectionUtils.isNotEmpty(notDyaqSfBlList)){
                        // Both branches pass on the value of fghbWorkflow.
                        if(fghbWorkflow){
                            creatFpxxBySfbl(slbhList,sfBz,notDyaqSfBlList,otherBdcXmList,userName,fph,true);
                        }else{
                            creatFpxxBySfbl(slbhList,sfBz,notDyaqSfBlList,otherBdcXmList,userName,fph,false);
                        }
                    }
                    if(CollectionUtils.isNotEmpty(dyaqSfblList)){
                        creatFpxxBySfbl(slbhList,sfBz,dyaqSfblList,dyaqBdcXmList,userName,fph,false);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless all four inputs are non-empty or non-blank. The dyaq mode is decided
     * once, from the first project only, and null or zero ratios are skipped. In dyaq or fghb mode
     * each ratio yields one invoice per payer via creatFpxxByQlr. Otherwise each ratio yields one
     * invoice from the first row of getNotDyaqFpxxBySfbzAndSfbl, with JE, SL and JKR defaulting to
     * 0, 0 and "" when absent.
     */
    @Override
    public void creatFpxxBySfbl(List<String> slbhList, String sfBz, List<Double> sfBlList, List<BdcXm> bdcXmList, String userName, String fph, Boolean fghbWorkflow) {
        if(CollectionUtils.isNotEmpty(sfBlList)&&CollectionUtils.isNotEmpty(slbhList)&&CollectionUtils.isNotEmpty(bdcXmList)&&StringUtils.isNotBlank(sfBz)){
            Boolean dyaqFpxx = needCreatDyaqFpxx(bdcXmList);//判断bdcXmList第一个项目的抵押情况，各项目应该是相同的
            for ( Double sfBl:sfBlList) {
                if(sfBl!=null&&sfBl!=0.0){
                    if(dyaqFpxx || fghbWorkflow){
                        creatFpxxByQlr(slbhList,sfBz,sfBl,bdcXmList,userName,fph);
                    }else{
                        String jkr = "";
                        Integer sl = 0;
                        Double je = 0d;
                        // Only the first row is read. JE and SL are parsed from their text, so
                        // non-numeric values throw.
                        List<Map> fpxxMapList = bdcSfxmJgService.getNotDyaqFpxxBySfbzAndSfbl(slbhList,sfBz,sfBl);
                        if(CollectionUtils.isNotEmpty(fpxxMapList)){
                            Map fpxxMap = fpxxMapList.get(0);
                            if(fpxxMap.get("JE")!=null){
                                je = Double.parseDouble(fpxxMap.get("JE").toString());
                            }
                            if(fpxxMap.get("SL")!=null){
                                sl = Integer.parseInt(fpxxMap.get("SL").toString());
                            }
                            if(fpxxMap.get("JKR")!=null){
                                // The JKR text may repeat a name; noRepeatFkr collapses the
                                // repeats before the name becomes the payer.
                                jkr = noRepeatFkr(fpxxMap.get("JKR").toString());
                            }
                            // Every project in the group is linked to this one invoice.
                            saveBdcSfxxJgAndBdcSfxmJg(jkr,je,sl,sfBz,userName,fph,bdcXmList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes one invoice per payer name from getDyaqJkrBySlbhAndSfbzAndSfbl. Amount and count come
     * from the first row of getDyaqFpxxBySfbzAndSfblAndJkr, and a payer with no row gets no
     * invoice. The linked projects are those whose first right holder has exactly that name. When
     * none match, the invoice is still saved, with no links and a blank fpbh.
     */
    @Override
    public void creatFpxxByQlr(List<String> slbhList, String sfBz, Double sfBl, List<BdcXm> bdcXmList, String userName, String fph) {
        List<String> jkrList = bdcSfxmJgService.getDyaqJkrBySlbhAndSfbzAndSfbl(slbhList,sfBz,sfBl);
        if(CollectionUtils.isNotEmpty(jkrList)){
            for (String jkr:jkrList) {
                if(StringUtils.isNotBlank(jkr)){
                    Integer sl = 0;
                    Double je = 0d;
                    List<Map> fpxxMapList = bdcSfxmJgService.getDyaqFpxxBySfbzAndSfblAndJkr(slbhList,sfBz,sfBl,jkr);
                    // The empty list is replaced on the next line.
                    List<BdcXm> saveBdcXmList = new ArrayList<BdcXm>();
                    saveBdcXmList = getSameQlrDyaqXm(jkr,bdcXmList);
                    if(CollectionUtils.isNotEmpty(fpxxMapList)){
                        Map fpxxMap = fpxxMapList.get(0);
                        if(fpxxMap.get("JE")!=null){
                            je = Double.parseDouble(fpxxMap.get("JE").toString());
                        }
                        if(fpxxMap.get("SL")!=null){
                            sl = Integer.parseInt(fpxxMap.get("SL").toString());
                        }
                        saveBdcSfxxJgAndBdcSfxmJg(jkr,je,sl,sfBz,userName,fph,saveBdcXmList);
                    }
                }
            }
        }
    }

    /**
     * Compares only the first BdcQlr returned for each project, by exact string equality. Projects
     * with a blank proid or no holders never match.
     */
    @Override
    public List<BdcXm> getSameQlrDyaqXm(String qlrMc,List<BdcXm> bdcXmList) {
        List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm:bdcXmList) {
                if(StringUtils.isNotBlank(bdcXm.getProid())){
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
                    if(CollectionUtils.isNotEmpty(bdcQlrList)){
                        BdcQlr bdcQlr = bdcQlrList.get(0);
                        if(StringUtils.isNotBlank(bdcQlr.getQlrmc())&&StringUtils.isNotBlank(bdcQlr.getQlrmc())){
                            if(StringUtils.equals(qlrMc,bdcQlr.getQlrmc())){
                                dyaqBdcXmList.add(bdcXm);
                            }
                        }
                    }

                }
            }
        }
        return dyaqBdcXmList;
    }

    /**
     * Sets the total to the single item's je, because saveBdcSfxxJgAndBdcSfxmJg gives each header
     * exactly one item. Saves only when both ids are set, and this save also persists the fph that
     * dealFph placed on the header object.
     */
    @Override
    public void dealBdcSfxxJgZje(BdcSfxxJg bdcSfxxJg, BdcSfxmJg bdcSfxmJg) {
        if(bdcSfxxJg!=null&&StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())&&bdcSfxmJg!=null&&StringUtils.isNotBlank(bdcSfxmJg.getSfxmid())){
            Double zje = bdcSfxmJg.getJe();
            bdcSfxxJg.setZje(zje);
            entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
        }
    }

    /**
     * The header is saved first so that its sfxxid exists for the item, the link rows and the
     * invoice number. The total comes last because it needs the saved item. fkr becomes the
     * header's payer, while je and sl go to the item.
     */
    @Override
    @Transactional
    public void saveBdcSfxxJgAndBdcSfxmJg(String fkr,Double je,Integer sl,String sfBz,String userName,String fph,List<BdcXm> bdcXmList){
        BdcSfxxJg bdcSfxxJg = saveBdcSfxxJg(fkr,userName,fph,bdcXmList);
        BdcSfxmJg bdcSfxmJg = bdcSfxmJgService.saveBdcSfxmJg(bdcSfxxJg,je,sl,sfBz);
        saveBdcXmsfRel(bdcXmList,bdcSfxxJg);
        dealFph(fph,userName,bdcSfxxJg);
        dealBdcSfxxJgZje(bdcSfxxJg,bdcSfxmJg);
    }

    /**
     * Creates a new header with a fresh id, the current date and the fixed cash payment method. It
     * takes the payee and collecting-unit fields from the sfxx.fp.* AppConfig properties, userName
     * as cpr and fpbh from the first project's certificate. It is saved at once; fph and zje are
     * filled in later by dealFph and dealBdcSfxxJgZje.
     */
    @Override
    public BdcSfxxJg saveBdcSfxxJg(String fkr,String userName,String fph,List<BdcXm> bdcXmList) {
        BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
        bdcSfxxJg.setFkrqc(fkr);
        bdcSfxxJg.setTzrq(new Date());
        bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
        bdcSfxxJg.setFkfs("现金");
        String skrqc = AppConfig.getProperty("sfxx.fp.skrqc");
        bdcSfxxJg.setSkrqc(skrqc);
        String skrzh = AppConfig.getProperty("sfxx.fp.skrzh");
        bdcSfxxJg.setSkrzh(skrzh);
        String skrkhyh = AppConfig.getProperty("sfxx.fp.skrkhyh");
        bdcSfxxJg.setSkrkhyh(skrkhyh);
        bdcSfxxJg.setCpr(userName);
        String zsdwmc = AppConfig.getProperty("sfxx.fp.zsdwmc");
        bdcSfxxJg.setZsdwmc(zsdwmc);
        String zsdwbm = AppConfig.getProperty("sfxx.fp.zsdwbm");
        bdcSfxxJg.setZsdwdm(zsdwbm);
        String fpyh = AppConfig.getProperty("sfxx.fp.fpyh");
        bdcSfxxJg.setFpyh(fpyh);
        String fpbh = dealFpbh(bdcXmList);
        bdcSfxxJg.setFpbh(fpbh);
        entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
        return bdcSfxxJg;
    }

    /**
     * Takes the first certificate of the first project and returns zhlsh prefixed by nf: plain nf
     * for 不动产权 and bracketed nf for 不动产证明. Any other type gives zhlsh alone. For example, nf A and
     * zhlsh 0007 give A0007 or (A)0007. Returns "" when there are no projects or certificates, or
     * when nf or zhlsh is blank.
     */
    @Override
    public String dealFpbh(List<BdcXm> bdcXmList) {
        String fpbh = "";
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            BdcXm bdcXm = bdcXmList.get(0);
            if(StringUtils.isNotBlank(bdcXm.getProid())){
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXm.getProid(),"");
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    String nf = "";
                    String zhlsh = "";
                    BdcZs bdcZs = bdcZsList.get(0);
                    if(StringUtils.isNotBlank(bdcZs.getNf())&&StringUtils.isNotBlank(bdcZs.getZhlsh())){
                        zhlsh = bdcZs.getZhlsh();
                        if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                            nf = bdcZs.getNf();
                        }else if(StringUtils.equals(bdcZs.getZstype(), "不动产证明")){
                            nf = "(" + bdcZs.getNf() + ")";
                        }else if(StringUtils.equals(bdcZs.getZstype(), "不动产证明")){
                            nf = "(" + bdcZs.getNf() + ")";
                        }
                        fpbh = nf+zhlsh;
                    }
                }
            }
        }
        return fpbh;
    }

    /**
     * Writes one new BdcXmsfRel with a fresh relid for each project, so a project listed twice
     * gets two link rows.
     */
    @Override
    public void saveBdcXmsfRel(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg) {
        if(CollectionUtils.isNotEmpty(bdcXmList)&& bdcSfxxJg!=null&&StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())){
            for (BdcXm bdcXm:bdcXmList) {
                String relProid = bdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
            }
        }
    }

    /**
     * synchronized locks this bean instance, so only calls inside this JVM are serialised. A given
     * number is raised by one until no header uses it: with 100 and 101 taken, 100 becomes 102 and
     * the counter becomes 103 through dealFphWithInput. The fph must parse as an int. The final
     * number is stored on the header and saved.
     */
    @Override
    public synchronized void dealFph(String fph, String userName,BdcSfxxJg bdcSfxxJg) {
        if(StringUtils.isNotBlank(fph)){
            Boolean existValue = true;
            do{
                List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(fph);
                if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                    // The increment goes through parseInt, so leading zeros are lost, e.g. "0100"
                    // becomes "101".
                    fph =String.valueOf(Integer.parseInt(fph)+1);
                }else{
                    existValue = false;
                }
            }while(existValue);
            dealFphWithInput(fph,userName);
        }else{
            // The number returned here is used, so with a blank fph the record is saved with
            // the next number from the counter.
            fph = dealFphWithNoInput(fph,userName);
        }

        bdcSfxxJg.setFph(fph);
        entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
    }

    /**
     * Uses the first BdcXtDyfp row as the counter. With no row, or a dqxh of 0, the input is
     * returned unchanged. Otherwise it skips numbers already on a header: with dqxh 500 and 500
     * taken, it returns 501 and saves the counter as 502.
     */
    @Override
    public synchronized String dealFphWithNoInput(String fph,String userName) {
        Example example = new Example(BdcXtDyfp.class);
        // The Example has no criteria, so every counter row is read and only the first is used.
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class,example);
        if(CollectionUtils.isNotEmpty(bdcXtDyfpList)){
            BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
            if(bdcXtDyfp.getDqxh() !=0){//取开始号
                Boolean existValue = true;//用于判断发票号是否已存在
                do{
                    List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(String.valueOf(bdcXtDyfp.getDqxh()));
                    if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                        bdcXtDyfp.setDqxh(bdcXtDyfp.getDqxh()+1);
                    }else{
                        existValue = false;
                    }
                }while(existValue);
                fph = String.valueOf(bdcXtDyfp.getDqxh());
                int newDqxh = bdcXtDyfp.getDqxh()+1;
                bdcXtDyfp.setDqxh(newDqxh);
                entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
            }
        }
        return fph;
    }

    /**
     * Sets the first counter row's dqxh to fph plus one and its userid to userName, whatever its
     * current value, and creates that row when none exists. For example, 102 stores dqxh 103.
     */
    @Override
    public synchronized void dealFphWithInput(String fph, String userName) {
        Example example = new Example(BdcXtDyfp.class);
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class,example);
        if(CollectionUtils.isNotEmpty(bdcXtDyfpList)){
            BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
            int dqxh = Integer.parseInt(fph);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh+1);
            entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
        }else{
            int dqxh = Integer.parseInt(fph);
            BdcXtDyfp bdcXtDyfp = new BdcXtDyfp();
            String id = UUIDGenerator.generate18();
            bdcXtDyfp.setId(id);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh+1);
            entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
        }
    }

    /**
     * True when the first project has qllx 18 or its BdcYg has ygdjzl 3, otherwise false. Callers
     * pass a non-empty list, which creatFpxxBySfbl checks before calling.
     */
    @Override
    public Boolean needCreatDyaqFpxx(List<BdcXm> bdcXmList) {
        Boolean dyaqFpxx = false;
        BdcXm bdcXm = null;
        BdcYg bdcYg = null;
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            bdcXm = bdcXmList.get(0);
        }
        if(bdcXm!=null&&StringUtils.isNotBlank(bdcXm.getQllx())&& StringUtils.equals(bdcXm.getQllx(), "18")){
            dyaqFpxx = true;
        }else if(StringUtils.isNotBlank(bdcXm.getProid())){
           bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
        }
        if(bdcYg!=null&&StringUtils.isNotBlank(bdcYg.getYgdjzl())&& StringUtils.equals(bdcYg.getYgdjzl(), "3")){
            dyaqFpxx = true;
        }
        return dyaqFpxx;
    }

    /**
     * Splits on 、 and rejoins the distinct non-blank names with 、. A HashSet keeps no order, so
     * "A、B、A" may give "A、B" or "B、A". A single name is returned unchanged, and blank input gives
     * "".
     */
    @Override
    public String noRepeatFkr(String jkr) {
        String fkr = "";
        if(StringUtils.isNotBlank(jkr)){
           // String.split drops trailing empty parts, so "A、" has length 1 and returns "A".
           String[] jkrs = jkr.split("、");
            if(jkrs!=null){
                if(jkrs.length>1){
                    Set<String> set = new HashSet();
                    for(int i =0;i<jkrs.length;i++) {
                        set.add(jkrs[i]);
                    }
                    String[] jkrsTemp = set.toArray(new String[set.size()]);
                    if(jkrsTemp!=null&&jkrsTemp.length>0){
                        for (int i=0;i<jkrsTemp.length;i++) {
                            String addJkr = jkrsTemp[i];
                            if(StringUtils.isNotBlank(addJkr)){
                                if(StringUtils.isNotBlank(fkr)){
                                    fkr = fkr+"、"+addJkr;
                                }else{
                                    fkr = addJkr;
                                }
                            }
                        }
                    }
                }else {
                    fkr = jkrs[0];
                }
            }
        }
        return fkr;
    }

}
