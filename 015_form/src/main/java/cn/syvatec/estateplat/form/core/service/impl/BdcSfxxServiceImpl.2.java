package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.utils.AmountNumToWordsUtil;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcXtDyfp;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 收费信息SERVICE IMPL
 */
@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    BdcZsService bdcZsService;

    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;
    @Override
    public BdcSfxxJg detailForBdcSfxxJg(BdcXm bdcXm, BdcSfxxJg bdcSfxxJg, String userName,String fph) {

        if(bdcSfxxJg != null){

            String sfxxid = UUIDGenerator.generate18();
            bdcSfxxJg.setSfxxid(sfxxid);
            bdcSfxxJg.setFkfs("现金");
            String skrqc = AppConfig.getProperty("sfxx.fp.skrqc");
            bdcSfxxJg.setSkrqc(skrqc);
            String skrzh = AppConfig.getProperty("sfxx.fp.skrzh");
            bdcSfxxJg.setSkrzh(skrzh);
            String skrkhyh =AppConfig.getProperty("sfxx.fp.skrkhyh");
            bdcSfxxJg.setSkrkhyh(skrkhyh);

            String fpbh = "";
            if(bdcXm != null){
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(bdcXm.getProid(),"");
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    String nf="";
                    String zhlsh="";
                    BdcZs bdcZs = bdcZsList.get(0);
                    // The serial is set only when both year and running number are present. For
                    // example, year 2020 with running number 123 gives "2020123" for a 不动产权
                    // certificate and "(2020)123" for a 不动产证明 one. Any other type gives just
                    // "123".
                    if(StringUtils.isNotBlank(bdcZs.getNf()) && StringUtils.isNotBlank(bdcZs.getZhlsh())){
                        zhlsh = bdcZs.getZhlsh();
                        if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                            nf = bdcZs.getNf();
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "("+bdcZs.getNf()+")";
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "("+bdcZs.getNf()+")";
                        }
                        fpbh = nf+zhlsh;
                        bdcSfxxJg.setFpbh(fpbh);
                    }
                }
            }

            bdcSfxxJg.setCpr(userName);

            String zsdwmc = AppConfig.getProperty("sfxx.fp.zsdwmc");
            bdcSfxxJg.setZsdwmc(zsdwmc);

            String zsdwbm = AppConfig.getProperty("sfxx.fp.zsdwbm");
            bdcSfxxJg.setZsdwdm(zsdwbm);

            String fpyh = AppConfig.getProperty("sfxx.fp.fpyh");
            bdcSfxxJg.setFpyh(fpyh);

            Example example = new Example(BdcXtDyfp.class);
            List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class, example);
            if(StringUtils.isNotBlank(fph)) {
                Boolean existValue = true;
                do {
                    List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(fph);
                    if (CollectionUtils.isNotEmpty(bdcSfxxJgList)) {
                        // Skips forward one number at a time until no stored fee record uses the
                        // candidate, so a requested number already taken becomes the next free
                        // one. For example, if "1005" and "1006" both exist, "1005" ends as "1006"
                        // and then "1007". Integer.parseInt throws on a non-numeric or
                        // over-int-range fph.
                        fph = String.valueOf(Integer.parseInt(fph)+1);
                    } else {
                        existValue = false;
                    }
                } while (existValue);

                // Only the first sequence row is read and updated; a single shared row is assumed.
                if(CollectionUtils.isNotEmpty(bdcXtDyfpList)){
                    BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
                    int dqxh =Integer.parseInt(fph) ;
                    bdcSfxxJg.setFph(fph);
                    bdcXtDyfp.setUserid(userName);
                    // The sequence row keeps the number after the one just issued, so a later call
                    // with a blank fph starts there. For example, issuing 1007 stores 1008.
                    bdcXtDyfp.setDqxh(dqxh+1);
                    entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
                }else{
                    bdcSfxxJg.setFph(fph);

                    int dqxh =Integer.parseInt(fph) ;
                    //新增一个发票记录
                    BdcXtDyfp bdcXtDyfp = new BdcXtDyfp();
                    String id = UUIDGenerator.generate18();
                    bdcXtDyfp.setId(id);
                    bdcXtDyfp.setUserid(userName);
                    bdcXtDyfp.setDqxh(dqxh+1);
                    entityMapper.saveOrUpdate(bdcXtDyfp,bdcXtDyfp.getId());
                }
            }else {
                if(CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
                    BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
                    // A zero stored number means no numbering is set up. In that case no invoice
                    // number is assigned, and the fee record is saved without one.
                    if(bdcXtDyfp.getDqxh()!=0) {
                        Boolean existValue = true;
                        do {
                            // Same skip-forward search as above, but starting from the stored
                            // current number instead of a caller-supplied one.
                            List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(String.valueOf(bdcXtDyfp.getDqxh()));
                            if (CollectionUtils.isNotEmpty(bdcSfxxJgList)) {
                                bdcXtDyfp.setDqxh(bdcXtDyfp.getDqxh() + 1);
                            } else {
                                existValue = false;
                            }
                        } while (existValue);
                        //获取数据库中原有发票信息，并且如果输入的发票为空则递增获取新的发票信息
                        bdcSfxxJg.setFph(String.valueOf(bdcXtDyfp.getDqxh()));
                        //更新当前序号为下一个值
                        int newDqxh = bdcXtDyfp.getDqxh() + 1;
                        // Step past the number just issued so that the next call does not hand it
                        // out again.
                        bdcXtDyfp.setDqxh(newDqxh);
                        entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
                    }
                }
            }
            //保存票据信息
            entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
        }
        return bdcSfxxJg;
    }

    @Override
    public BdcSfxmJg creatSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg, Boolean isGbf,List<BdcSfxm> bdcSfxmList) {
        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
        Boolean isTd = false;
        if(StringUtils.isNotBlank(bdcXmList.get(0).getBdclx()) && StringUtils.equals(bdcXmList.get(0).getBdclx(),"TD")){
            isTd = true;
        }

        //收费项目编号
        String sfxmid = UUIDGenerator.generate18();
        bdcSfxmJg.setSfxmid(sfxmid);

        //收费信息编号
        String sfxxid = bdcSfxxJg.getSfxxid();
        bdcSfxmJg.setSfxxid(sfxxid);
        Example example = new Example(BdcXtSfxm.class);
        // Item selection order matters. The 工本费 item wins over the land check, and land (TD) takes
        // the 非住宅 item; everything else takes 住宅.
        if (isGbf) {
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（工本费）");
        }else if(isTd){
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（非住宅）");
        } else {
            example.createCriteria().andEqualTo("qlrlx",  "qlr")
                    .andEqualTo("sqlxdm","103043301")
                    .andEqualTo("sfxmmc","不动产登记费（住宅）");
        }
        List<BdcXtSfxm> bdcXtSfxmList = entityMapper.selectByExample(BdcXtSfxm.class, example);
        // When no matching system fee item exists, the code, name, unit and standard are left
        // unset, but the totals are still computed and saved.
        if (CollectionUtils.isNotEmpty(bdcXtSfxmList)) {
            BdcXtSfxm bdcXtSfxm = bdcXtSfxmList.get(0);
            bdcSfxmJg.setSfxmbm("103043301");
            bdcSfxmJg.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcXtSfxm.getDw());
            bdcSfxmJg.setSfbz(bdcXtSfxm.getSfxmbz());
            bdcSfxmJg.setJsbz(bdcXtSfxm.getJe());
        }

        //总金额 数量
        double je = 0;
        int sl = 0;
        for(BdcSfxm bdcSfxm:bdcSfxmList) {
            // Null amounts and quantities count as zero. Quantities are truncated to int, so for
            // example 1.9 counts as 1.
            if(bdcSfxm.getJe()!=null){
                je+=bdcSfxm.getJe();
            }
            if(bdcSfxm.getSl()!=null){
                sl+=bdcSfxm.getSl().intValue();
            }
        }
        bdcSfxmJg.setJe(je);
        // The total is also stored in words. new BigDecimal(double) carries the binary value
        // exactly, so for example 0.1 is not exactly one tenth.
        String jedx = AmountNumToWordsUtil.numToWords(new BigDecimal(je));
        bdcSfxmJg.setDxje(jedx);

        //更新收费信息总金额
        List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxBySfxxid(bdcSfxxJg.getSfxxid());
        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
            BdcSfxxJg bdcSfxxJgTemp = bdcSfxxJgList.get(0);
            bdcSfxxJgTemp.setZje(je);
            entityMapper.saveOrUpdate(bdcSfxxJgTemp,bdcSfxxJgTemp.getSfxxid());
        }

        bdcSfxmJg.setSl(sl);
        //保存开票信息
        if(StringUtils.isNotBlank(bdcSfxmJg.getSfxmid())) {
            entityMapper.saveOrUpdate(bdcSfxmJg, bdcSfxmJg.getSfxmid());
        }
        return bdcSfxmJg;
    }



    @Override
    public void creatHbBdcSfxxJgAndBdcSfxmJg(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList ,String fkrqc, String userName,String fph,Boolean isGbf) {
        //将不动产项目分为抵押权、其他-土地、其他-土地房屋，并汇总全部其他项目
        List<BdcXm> dyaqBdcXmList = new ArrayList<>();
        List<BdcXm> otherTdBdcXmList = new ArrayList<>();
        List<BdcXm> otherTdFwBdcXmList = new ArrayList<>();
        List<BdcXm> otherBdcXmList = new ArrayList<>();
        for(BdcXm bdcXm:bdcXmList){
            Example example = new Example(BdcYg.class);
            example.createCriteria().andEqualTo("proid",bdcXm.getProid());
            List<BdcYg> bdcYgList = entityMapper.selectByExample(BdcYg.class, example);
            Boolean isYgdy = false;
            // Only the first advance-registration row for the project is checked. A type of "3"
            // routes the project to the mortgage group the same way qllx "18" does.
            if (CollectionUtils.isNotEmpty(bdcYgList)){
                BdcYg bdcYg = bdcYgList.get(0);
                if (StringUtils.isNotBlank(bdcYg.getYgdjzl()) && StringUtils.equals(bdcYg.getYgdjzl(),"3")) {
                    isYgdy = true;
                }
            }

            if((StringUtils.isNotBlank(bdcXm.getQllx())&&StringUtils.equals(bdcXm.getQllx(),"18"))||isYgdy){
                dyaqBdcXmList.add(bdcXm);
            }else{
                // Projects with a blank bdclx fall into no group and get no invoice. A non-blank
                // type other than TD or TDFW is counted only in the all-other list, which is used
                // only for 工本费.
                if(StringUtils.isNotBlank(bdcXm.getBdclx())){
                    if(StringUtils.equals(bdcXm.getBdclx(),"TD")){
                        otherTdBdcXmList.add(bdcXm);
                    }else if(StringUtils.equals(bdcXm.getBdclx(),"TDFW")){
                        otherTdFwBdcXmList.add(bdcXm);
                    }
                    otherBdcXmList.add(bdcXm);
                }
            }
        }
        String otherFkrqc = getqlrMcNoRepeat(otherBdcXmList);
        if(isGbf){//是否工本费
            //其他
            if(CollectionUtils.isNotEmpty(otherBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                // An empty fph lets the sequence table pick the invoice number.
                bdcSfxxJg = detailForBdcSfxxJg(otherBdcXmList.get(0), bdcSfxxJg, userName,"");

                //将收费项目对接处理
                List<BdcSfxm> otherBdcSfxmList = new ArrayList<>();
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    // Items with a blank code are dropped along with mortgage fees.
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        otherBdcSfxmList.add(bdcSfxm);
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherBdcXmList,bdcSfxxJg,isGbf,otherBdcSfxmList);

                for (BdcXm bdcXm:otherBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }
        }else {
            //抵押权
            if(CollectionUtils.isNotEmpty(dyaqBdcXmList)) {
                creatMulDyaqFpxx(dyaqBdcXmList,bdcSfxmList,userName,fph);
                // The supplied invoice number is used up by the mortgage invoice, so later groups
                // draw from the sequence instead.
                fph = "";
            }

            //其他-土地
            String otherTdFkrqc = getqlrMcNoRepeat(otherTdBdcXmList);
            if(CollectionUtils.isNotEmpty(otherTdBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherTdFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                // If there were no mortgage projects, the land invoice gets the supplied fph. The
                // land-with-house invoice below gets it too, and the skip-forward search then
                // moves it past the number just used.
                bdcSfxxJg = detailForBdcSfxxJg(otherTdBdcXmList.get(0), bdcSfxxJg, userName,fph);

                //将收费项目对接处理
                List<BdcSfxm> otherTdBdcSfxmList= new ArrayList<>();
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        Boolean isTd = false;
                        // A fee item counts as land when the first project of its source fee
                        // record's workflow has bdclx TD. Items whose source can't be resolved
                        // count as non-land.
                        Example example = new Example(BdcSfxx.class);
                        example.createCriteria().andEqualTo("sfxxid", bdcSfxm.getSfxxid());
                        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                            BdcSfxx bdcSfxx = bdcSfxxList.get(0);
                            if (StringUtils.isNotBlank(bdcSfxx.getWiid())) {
                                List<BdcXm> bdcXmListTemp = bdcXmService.getBdcXmListByWiid(bdcSfxx.getWiid());
                                if (CollectionUtils.isNotEmpty(bdcXmListTemp)) {
                                    BdcXm bdcXmTemp = bdcXmListTemp.get(0);
                                    if (StringUtils.isNotBlank(bdcXmTemp.getBdclx()) && StringUtils.equals(bdcXmTemp.getBdclx(), "TD")) {
                                        isTd = true;
                                    }
                                }
                            }
                        }
                        if(isTd) {
                            otherTdBdcSfxmList.add(bdcSfxm);
                        }
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherTdBdcXmList,bdcSfxxJg,isGbf,otherTdBdcSfxmList);

                for (BdcXm bdcXm:otherTdBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }

            //其他-土地房
            String otherTdFwFkrqc = getqlrMcNoRepeat(otherTdFwBdcXmList);
            if(CollectionUtils.isNotEmpty(otherTdFwBdcXmList)) {
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setFkrqc(otherTdFwFkrqc);
                bdcSfxxJg.setTzrq(new Date());
                bdcSfxxJg = detailForBdcSfxxJg(otherTdFwBdcXmList.get(0), bdcSfxxJg, userName, fph);

                //将收费项目对接处理
                List<BdcSfxm> otherTdFwBdcSfxmList= new ArrayList<>();
                for (BdcSfxm bdcSfxm : bdcSfxmList) {
                    if (StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) && !StringUtils.equals(bdcSfxm.getSfxmdm(),"抵押权登记费") ) {
                        Boolean isTd = false;
                        Example example = new Example(BdcSfxx.class);
                        example.createCriteria().andEqualTo("sfxxid", bdcSfxm.getSfxxid());
                        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                            BdcSfxx bdcSfxx = bdcSfxxList.get(0);
                            if (StringUtils.isNotBlank(bdcSfxx.getWiid())) {
                                List<BdcXm> bdcXmListTemp = bdcXmService.getBdcXmListByWiid(bdcSfxx.getWiid());
                                if (CollectionUtils.isNotEmpty(bdcXmListTemp)) {
                                    BdcXm bdcXmTemp = bdcXmListTemp.get(0);
                                    if (StringUtils.isNotBlank(bdcXmTemp.getBdclx()) && StringUtils.equals(bdcXmTemp.getBdclx(), "TD")) {
                                        isTd = true;
                                    }
                                }
                            }
                        }
                        // The complement of the land filter above, so each non-mortgage item goes
                        // to exactly one of the two land groups.
                        if(!isTd) {
                            otherTdFwBdcSfxmList.add(bdcSfxm);
                        }
                    }
                }
                //生成BDC_SFXMJG
                creatSfxmJgXx(otherTdFwBdcXmList,bdcSfxxJg,isGbf,otherTdFwBdcSfxmList);

                // Links every project in the group to the single shared fee record.
                for (BdcXm bdcXm:otherTdFwBdcXmList){
                    //生成BdcXmsfRel
                    String relProid = bdcXm.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel =new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }
            }
        }
    }

}
