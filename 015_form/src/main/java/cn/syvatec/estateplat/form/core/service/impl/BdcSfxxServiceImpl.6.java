package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxmService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcYgService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcSfxmService bdcSfxmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    PlatformUtil platformUtil;
    @Autowired
    BdcZdGlService bdcZdGlService;
    @Autowired
    BdcYgService bdcYgService;

    @Override
    public HashMap detailSfxx(List<BdcXm> bdcXmList,String sqlxdm,BdcSpxx bdcSpxx) {
        // Builds the fee summary map of counts and fee names from the project list. Projects with
        // qllx 18 or sqlx 707 fall into the dyaq group and all other projects into the other
        // group.
        HashMap map = new HashMap();
        int dyaqNumber = 0;
        int otherQLNumber = 0;
        int czrNumber=0;
        int czrCount=0;
        String dyaqDjlx ="";
        String otherDjlx = "";
        String isFzz = "false";
        if (CollectionUtils.isNotEmpty(bdcXmList)){
            for (BdcXm bdcXm : bdcXmList){
                if(StringUtils.equals(bdcXm.getQllx(), "18")||StringUtils.equals(bdcXm.getSqlx(),"707")){
                    dyaqNumber++;
                    String djlxdm = bdcXm.getDjlx();
                    if (StringUtils.isNotBlank(djlxdm) ){
                        String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                        if(StringUtils.isNotBlank(djlxmc)){
                            // Each matching item overwrites the name, so the last item with a
                            // resolvable djlx name wins. Items whose lookup is blank leave the
                            // previous value in place.
                            dyaqDjlx=djlxmc+"费";
                        }
                    }
                }else{
                    otherQLNumber++;
                    String djlxdm = bdcXm.getDjlx();
                    // Both conditions must hold to skip the name lookup. Only items with sqlx 137
                    // under workflow sqlxdm 9980301 are excluded.
                    if ((!StringUtils.equals(sqlxdm,"9980301")||!StringUtils.equals(bdcXm.getSqlx(),"137" )) && StringUtils.isNotBlank(djlxdm) ){
                        String djlxmc = bdcZdGlService.getDjlxMcByDm(djlxdm);
                        if(StringUtils.isNotBlank(djlxmc)){
                            otherDjlx=djlxmc+"费";
                        }
                    }
                }
                // This depends only on bdcSpxx and not on the item, so it gives the same result on
                // every pass. isFzz becomes "true" unless the first two characters of zdzhyt are
                // "07".
                if(bdcSpxx!=null && StringUtils.isNotEmpty(bdcSpxx.getZdzhyt())){
                    String zdzhYtDm = bdcSpxx.getZdzhyt().substring(0,2);
                    if(!StringUtils.equals(zdzhYtDm,"07" ))
                        isFzz = "true";
                }
                czrCount=  bdcQlrService.getCzrCountByProid(bdcXm.getProid());
                // The same sqlxdm 9980301 plus sqlx 137 exclusion applies to otherDjlx above. Such
                // items are still counted in otherQLNumber, but their czr count is not added.
                if(!StringUtils.equals(sqlxdm,"9980301") ||!StringUtils.equals(bdcXm.getSqlx(),"137" ))
                    czrNumber=czrNumber+czrCount;

            }
            map.put("dyaqDjlx",dyaqDjlx);
            map.put("otherDjlx",otherDjlx);
            map.put("isFzz",isFzz);
            map.put("dyaqNumber",dyaqNumber);
            map.put("otherQLNumber",otherQLNumber);
            map.put("czrNumber",czrNumber);
        }
        return map;
    }

    @Override
    public BdcSfxx initSfxx(List<BdcXm> bdcXmList) {
        BdcSfxx bdcSfxx = new BdcSfxx();
        String jkr = "";
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            // Payer and ids come from the first project only. An empty list returns a blank
            // BdcSfxx that has not been saved.
            BdcXm bdcXmTemp = bdcXmList.get(0);
            // 通过权利人信息组装缴款人
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXmTemp.getProid());
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                jkr = bdcQlrService.combinationQlr(bdcQlrList);
            }
            bdcSfxx.setSfxxid(UUIDGenerator.generate18());
            bdcSfxx.setJkr(jkr);
            bdcSfxx.setWiid(bdcXmTemp.getWiid());
            bdcSfxx.setProid(bdcXmTemp.getProid());
            entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
        }
        return bdcSfxx;
    }

    @Override
    public Boolean isHbForSf(String proid) {
        // Returns true when the workflow's projects mix qllx 18 with other rights, or when djlx
        // 999 meets qllx 19, except when sqlxdm is 111. It is false when the project or wiid
        // cannot be found.
        Boolean isHb = false;
        //是否合并收费标志(true代表需要合并)
        int dyaqNumber = 0;
        int otherNumber = 0;
        String wiid = "";
        //查询工作流实例id
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            wiid = bdcXm.getWiid();
        }
        if (StringUtils.isNotBlank(wiid)) {
            HashMap filterMap = new HashMap();
            filterMap.put("wiid", wiid);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(filterMap);
            // 根据实例id得到对应的sqlxdm
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            // 根据sqlxdm得到登记类型
            String wfDjlx = bdcZdGlService.getDjlxBySqlx(sqlxdm);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm isHbXm : bdcXmList) {
                    // The merge test runs at the top of each pass, before the current item is
                    // counted. So when the last item is what first makes both counters positive,
                    // the loop exits without setting isHb, and the check after the loop is what
                    // catches it.
                    if (dyaqNumber > 0 && otherNumber > 0) {
                        isHb = true;
                        break;
                    } else {
                        String qllx = isHbXm.getQllx();
                        if (StringUtils.equals(qllx, "18")) {
                            dyaqNumber = dyaqNumber + 1;
                        } else if (!StringUtils.equals(isHbXm.getQllx(), "19")) {
                            otherNumber = otherNumber + 1;
                        }
                    }
                    // 登记类型为999且权利类型为19的项目需要合并收费
                    if (StringUtils.equals(wfDjlx, "999") && StringUtils.equals(isHbXm.getQllx(), "19")) {
                        isHb = true;
                        break;
                    }
                }
                // This repeats the in-loop test so that the final item's count is included.
                // Example: items with qllx 18 and then 1 give dyaqNumber=1 and otherNumber=1 only
                // after the last pass.
                if (dyaqNumber > 0 && otherNumber > 0) {
                    isHb = true;
                }
            }
            //申请类型为111的不进行合并
            if(StringUtils.isNotBlank(sqlxdm)&&StringUtils.equals(sqlxdm,"111")){
                isHb = false;
            }
        }
        return isHb;
    }

    @Override
    public void calculateSfxmByQlr(String wiid, String proid) {
        if (StringUtils.isNotBlank(wiid)) {
            //删除原有的收费信息
            Example example = new Example(BdcSfxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("wiid", wiid);
            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
            if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                // The fee items are deleted before their parent fee record, so no BdcSfxm is left
                // pointing at a removed sfxxid.
                for (BdcSfxx bdcSfxx : bdcSfxxList) {
                    if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                        List<BdcSfxm> bdcSfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                        if (CollectionUtils.isNotEmpty(bdcSfxmList)) {
                            for (BdcSfxm bdcSfxm : bdcSfxmList) {
                                if (StringUtils.isNotBlank(bdcSfxm.getSfxmid())) {
                                    entityMapper.deleteByPrimaryKey(BdcSfxm.class, bdcSfxm.getSfxmid());
                                }
                            }
                        }
                        entityMapper.deleteByPrimaryKey(BdcSfxx.class, bdcSfxx.getSfxxid());
                    }
                }
            }
        }
        //重新创建收费信息和收费项目
        creatBdcSfxxAndBdcSfxmByQlr(wiid, proid);
    }

    @Override
    public String creatFpxx(String slbh, String userName, String fph) {
        String msg = "";
        String wiid = "";
        String proid = "";
        if (StringUtils.isNotBlank(slbh)) {
            //去掉字符的空格
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh", slbh);
            //获取所有项目
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                //取第一个项目的wiid和proid用来获取收费信息和对应的申请类型代码
                BdcXm bdcXm = bdcXmList.get(0);
                // wiid and proid are taken only when both are non-blank. Otherwise both stay "",
                // and the lookups below run with empty keys.
                if (StringUtils.isNotBlank(bdcXm.getWiid()) && StringUtils.isNotBlank(bdcXm.getProid())) {
                    wiid = bdcXm.getWiid();
                    proid = bdcXm.getProid();
                }
                //获取申请类型代码
                String wfDfid = platformUtil.getWfDfidByWiid(wiid);
                String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
                //获取当前是否为合并项目
                Boolean hbWorkFLow = isHbForSf(proid);
                Example example = new Example(BdcSfxx.class);
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("wiid", wiid);
                //获取相关收费信息
                List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                    // The merged check takes precedence over the no-charge sqlx list. Only the
                    // no-charge path passes true for fghbWorkflow.
                    if (hbWorkFLow) {
                        //开具合并收费发票
                        creatFpxxHbAndMulXm(bdcSfxxList, bdcXmList, userName, fph, false);
                    } else if (CommonUtil.indexOfStrs(Constants.SQLX_NOWATT_SQLX, sqlxdm)) {
                        // 不收费的申请类型
                        //不收费 走合并流程
                        creatFpxxHbAndMulXm(bdcSfxxList, bdcXmList, userName, fph, true);
                    } else {
                        //走单工作流流程
                        creatFpxxSingelXm(bdcSfxxList, bdcXmList, userName, fph);
                    }
                    // "success" is returned only when fee records exist for the wiid. Otherwise
                    // msg stays "".
                    msg = "success";
                }
            }
        }
        return msg;
    }

    @Override
    public String creatFpxxMul(String slbhs, String userName, String fph) {
        String msg = "";
        //所有项目列表
        List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
        //所有收费信息列表
        List<BdcSfxx> allBdcSfxxList = new ArrayList<BdcSfxx>();
        if (StringUtils.isNotBlank(slbhs)) {
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                // Each comma-separated slbh is stripped of all whitespace, so " a b " is looked up
                // as "ab". Blank entries are skipped.
                for (String slbh : slbhsTemp) {
                    if (StringUtils.isNotBlank(slbh)) {
                        //去掉字符的空格
                        slbh = StringUtils.deleteWhitespace(slbh);
                        //获取项目信息
                        HashMap map = new HashMap();
                        map.put("slbh", slbh);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }
                        //取第一个项目的wiid用来获取收费信息
                        if (CollectionUtils.isNotEmpty(bdcXmList)) {
                            BdcXm bdcXm = bdcXmList.get(0);
                            Example example = new Example(BdcSfxx.class);
                            Example.Criteria criteria = example.createCriteria();
                            if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                                criteria.andEqualTo("wiid", bdcXm.getWiid());
                            }
                            //获取相关收费信息
                            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class, example);
                            if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
                                allBdcSfxxList.addAll(bdcSfxxList);
                            }
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(allBdcXmList) && CollectionUtils.isNotEmpty(allBdcSfxxList)) {
                // All batches are always invoiced together as a merged invoice, with fghbWorkflow
                // false.
                creatFpxxHbAndMulXm(allBdcSfxxList, allBdcXmList, userName, fph, false);
            }
            // "success" is set whenever slbhs is non-blank, even if no projects or fee records
            // were found and no invoice was written.
            msg = "success";
        }
        return msg;
    }

    @Override
    public void creatFpxxSingelXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    List<BdcSfxm> bdcSfxmList = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                    if (CollectionUtils.isNotEmpty(bdcSfxmList)) {
                        //分开发票类型的收费项目    工本费和登记费
                        List<BdcSfxm> gbfSfxmList = new ArrayList<BdcSfxm>();
                        List<BdcSfxm> djfSfxmList = new ArrayList<BdcSfxm>();

                        for (BdcSfxm bdcSfxm : bdcSfxmList) {
                            // The bz comparison is an exact match against this one fixed string;
                            // any other remark, including a blank one, sends the item to the
                            // registration-fee group. This means each record yields at most two
                            // invoices.
                            if (StringUtils.isNotBlank(bdcSfxm.getBz()) && StringUtils.equals(bdcSfxm.getBz(), "\u4e0d\u52a8\u4ea7\u767b\u8bb0\u8d39\uff08\u5de5\u672c\u8d39\uff09")) {
                                gbfSfxmList.add(bdcSfxm);
                            } else {
                                djfSfxmList.add(bdcSfxm);
                            }
                        }
                        //存储工本费发票
                        saveBdcSfxxJgAndBdcSfxmJg(bdcSfxx.getJkr(), gbfSfxmList, userName, fph, bdcXmList);
                        //存储登记费发票
                        saveBdcSfxxJgAndBdcSfxmJg(bdcSfxx.getJkr(), djfSfxmList, userName, fph, bdcXmList);
                    }
                }
            }
        }
    }

    @Override
    public void creatFpxxHbAndMulXm(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph,Boolean fghbWorkflow) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            //收费信息分为抵押发票的和其他不动产发票的
            List<BdcSfxx> dyaqBdcSfxxList = new ArrayList<BdcSfxx>();
            List<BdcSfxx> otherBdcSfxxList = new ArrayList<BdcSfxx>();
            List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
            List<BdcXm> otherBdcXmList = new ArrayList<BdcXm>();

            // Fee records whose project is missing or has a blank qllx are dropped here and never
            // invoiced.
            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getProid())) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcSfxx.getProid());
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx())) {
                        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
                            dyaqBdcSfxxList.add(bdcSfxx);
                        } else {
                            //预告登记种类为3的按抵押处理
                            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcSfxx.getProid());
                            if(bdcYg != null && StringUtils.isNotBlank(bdcYg.getYgdjzl())
                                    && StringUtils.equals(bdcYg.getYgdjzl(),"3")){
                                dyaqBdcSfxxList.add(bdcSfxx);
                            }else {
                                otherBdcSfxxList.add(bdcSfxx);
                            }
                        }
                    }
                }
            }
            //几种收费项目的项目信息
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm bdcXm : bdcXmList) {
                    if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getQllx())) {
                        if (StringUtils.equals(bdcXm.getQllx(), "18")) {
                            dyaqBdcXmList.add(bdcXm);
                        } else {
                            //预告登记种类为3的按抵押处理
                            BdcYg bdcYg = bdcYgService.getBdcYgByProid(bdcXm.getProid());
                            if(bdcYg != null && StringUtils.isNotBlank(bdcYg.getYgdjzl())
                                    && StringUtils.equals(bdcYg.getYgdjzl(),"3")){
                                dyaqBdcXmList.add(bdcXm);
                            }else {
                                otherBdcXmList.add(bdcXm);
                            }
                        }
                    }
                }
            }
            //开具抵押发票
            saveMulBdcSfxxJgAndBdcSfxmJg(dyaqBdcSfxxList, dyaqBdcXmList, userName, fph, true,fghbWorkflow);
            //开具不动产发票
            saveMulBdcSfxxJgAndBdcSfxmJg(otherBdcSfxxList, otherBdcXmList, userName, fph, false,fghbWorkflow);
        }

    }

    @Override
    public void saveMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxx> bdcSfxxList, List<BdcXm> bdcXmList, String userName, String fph, Boolean dyaFp,Boolean fghbWorkflow) {
        if (CollectionUtils.isNotEmpty(bdcSfxxList) && CollectionUtils.isNotEmpty(bdcXmList)) {
            List<BdcSfxm> bdcSfxmListForSave = new ArrayList<BdcSfxm>();
            for (BdcSfxx bdcSfxx : bdcSfxxList) {
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    List<BdcSfxm> bdcSfxmListTemp = bdcSfxmService.getSfXm("qlr", bdcSfxx.getSfxxid());
                    if (CollectionUtils.isNotEmpty(bdcSfxmListTemp)) {
                        bdcSfxmListForSave.addAll(bdcSfxmListTemp);
                    }
                }
            }
            // The dyaq path is called even when no fee items were collected. The other path
            // requires at least one fee item.
            if (dyaFp) {
                saveMulDyaqBdcSfxxJgAndBdcSfxmJg(bdcSfxmListForSave, bdcXmList, userName, fph);
            } else {
                if(CollectionUtils.isNotEmpty(bdcSfxmListForSave)){
                    saveDetailMulBdcSfxxJgAndBdcSfxmJg(bdcSfxmListForSave, userName, fph, bdcXmList,fghbWorkflow);
                }
            }
        }
    }

    @Override
    @Transactional
    public void saveBdcSfxxJgAndBdcSfxmJg(String fkr, List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList) {
        if (CollectionUtils.isNotEmpty(bdcSfxmList) && CollectionUtils.isNotEmpty(bdcXmList)) {
            //生成发票接口相应的收费信息
            BdcSfxxJg bdcSfxxJg = saveBdcSfxxJg(fkr, userName, fph, bdcXmList);
            //生成发票接口相应的收费项目
            bdcSfxmService.saveBdcSfxmJg(bdcSfxxJg, bdcSfxmList, bdcXmList);
            //生成收费信息关联表
            saveBdcXmsfRel(bdcXmList, bdcSfxxJg);
            dealFph(fph, userName, bdcSfxxJg);
        }

    }

    @Override
    public BdcSfxxJg saveBdcSfxxJg(String fkr, String userName, String fph, List<BdcXm> bdcXmList) {
        BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
        bdcSfxxJg.setFkrqc(fkr);
        bdcSfxxJg.setTzrq(new Date());
        // A fresh id is generated on every call, so saveOrUpdate always creates a new record
        // rather than updating one. The payment method is fixed to cash.
        bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
        bdcSfxxJg.setFkfs("现金");
        // These payee and collecting-unit values come from application configuration and are not
        // checked. A missing key leaves the field as whatever getProperty returns.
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
        entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
        return bdcSfxxJg;
    }

    @Override
    public void saveBdcXmsfRel(List<BdcXm> bdcXmList, BdcSfxxJg bdcSfxxJg) {
        if (CollectionUtils.isNotEmpty(bdcXmList) && bdcSfxxJg != null && StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())) {
            // Writes one link row per project, each with a new relid. Calling this twice for the
            // same invoice duplicates the links.
            for (BdcXm bdcXm : bdcXmList) {
                String relProid = bdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                entityMapper.saveOrUpdate(bdcXmsfRel, bdcXmsfRel.getRelid());
            }
        }
    }
}
