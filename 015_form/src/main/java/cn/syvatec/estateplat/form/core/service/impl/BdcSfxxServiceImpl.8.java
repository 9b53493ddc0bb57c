package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxmService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcXtDyfp;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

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
    BdcSfxxJgMapper bdcSfxxJgMapper;

    @Override
    public List<BdcXm> filterDifferentSfblXm(List<BdcXm> bdcXmList, Double sfbl) {
        List<BdcXm> bdcXmTempList=new ArrayList<BdcXm>();
        List<BdcXm> theSameSfblXmList=new ArrayList<BdcXm>();
        List<String> theSameSfblProidList=new ArrayList<String>();
        // A null ratio or an empty input gives an empty list.
        if(sfbl!=null&&CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm:bdcXmList){
                List<BdcSfxx> bdcSfxxList=new ArrayList<BdcSfxx>();
                Boolean needAdd=false;
                // Only the first charge record of the workflow instance is checked. A project
                // qualifies if any of that record's charge items has exactly the requested ratio.
                // Double.equals treats 0.5 and 0.50 as equal but 0.5 and 0.49999 as different.
                if(StringUtils.isNotBlank(bdcXm.getWiid())){
                    //根据工作流实例id获取收费信息
                    bdcSfxxList=getBdcSfxxListByField("wiid",bdcXm.getWiid());
                    if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                        List<BdcSfxm> bdcSfxmList=new ArrayList<BdcSfxm>();
                        if(StringUtils.isNotBlank(bdcSfxxList.get(0).getSfxxid())){
                            //拿到收费信息对应的收费项目
                            bdcSfxmList=bdcSfxmService.getSfXm("qlr",bdcSfxxList.get(0).getSfxxid());
                        }
                        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
                            for(BdcSfxm bdcSfxm:bdcSfxmList){
                                //当收费项目的收费比例和传入的收费比例相一致时，标记为true放入bdcXmTempList中
                                if(bdcSfxm.getSfbl()!=null&&bdcSfxm.getSfbl().equals(sfbl)){
                                    needAdd=true;
                                }
                            }
                        }
                    }
                }
                if(needAdd){
                    bdcXmTempList.add(bdcXm);
                }
            }
            List<String> bdcXmTempProidList=new ArrayList<String>();
            List<String> bdcXmProidList=new ArrayList<String>();
            if(CollectionUtils.isNotEmpty(bdcXmTempList)){
                //获取bdcXmTempList proid
                for(BdcXm bdcXmTemp:bdcXmTempList){
                    if(StringUtils.isNotBlank(bdcXmTemp.getProid())){
                        bdcXmTempProidList.add(bdcXmTemp.getProid());
                    }
                }
                //获取bdcXmList proid
                for(BdcXm bdcXm:bdcXmList){
                    if(StringUtils.isNotBlank(bdcXm.getProid())){
                        bdcXmProidList.add(bdcXm.getProid());
                    }
                }
                //筛选收费比例相同的项目
                if(CollectionUtils.isNotEmpty(bdcXmTempProidList)&&CollectionUtils.isNotEmpty(bdcXmProidList)){
                    for(String bdcXmTempProid:bdcXmTempProidList){
                        Boolean sameSfbl=false;
                        if (StringUtils.isNotBlank(bdcXmTempProid)) {
                            sameSfbl=bdcXmProidList.contains(bdcXmTempProid);
                        }
                        if(sameSfbl){
                            theSameSfblProidList.add(bdcXmTempProid);
                        }
                    }
                }

                //生成实际要收费的项目
                if(CollectionUtils.isNotEmpty(theSameSfblProidList)){
                    // Projects are reloaded by proid rather than taken from the input list. A
                    // proid that no longer loads is left out, and duplicate proids give duplicate
                    // entries.
                    for(String proid:theSameSfblProidList){
                        BdcXm bdcXm=bdcXmService.getBdcXmByProid(proid);
                        if(bdcXm!=null){
                            theSameSfblXmList.add(bdcXm);
                        }
                    }
                }
            }
        }
        return  theSameSfblXmList;
    }

    @Override
    public String getSfztBySfxxidAndWiid(String sfxxid, String wiid) {
        String sfzt="";
        Boolean finishSf=false;

        String isSfztVersion=AppConfig.getProperty("sfd.version.sfzt");
        // When the sfd.version.sfzt setting is "true", the status comes from the charge record
        // (sfzt "3" means paid). Otherwise it comes from the projects of the workflow instance,
        // which count as paid if any of them has wszt "1". The result is an empty string when no
        // record or project is found.
        if(StringUtils.equals(isSfztVersion,"true")){
            if (StringUtils.isNotBlank(sfxxid)) {
                Example example = new Example(BdcSfxx.class);
                Example.Criteria criteria = example.createCriteria();
                criteria.andEqualTo("sfxxid",sfxxid);
                List<BdcSfxx> bdcSfxxList=entityMapper.selectByExample(BdcSfxx.class,example);
                if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                    BdcSfxx bdcSfxx=bdcSfxxList.get(0);
                    if(StringUtils.isNotBlank(bdcSfxx.getSfzt())&&StringUtils.equals(bdcSfxx.getSfzt(),"3")){
                        finishSf=true;
                    }
                    if(finishSf){
                        sfzt="已收费";
                    }else {
                        sfzt="未收费";
                    }
                }
            }
        }else {
            if(StringUtils.isNotBlank(wiid)){
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    for(BdcXm bdcXm:bdcXmList){
                        if(StringUtils.isNotBlank(bdcXm.getWszt())&&StringUtils.equals(bdcXm.getWszt(),"1")){
                            finishSf=true;
                        }
                    }
                    if(finishSf){
                        sfzt="已收费";
                    }else {
                        sfzt="未收费";
                    }
                }
            }
        }
        return sfzt;
    }

    @Override
    public List<Map<String, Object>> getSfxxMapAndCreatSfxx(String wiid, String proid) {
        List<Map<String, Object>> returnValueList=new LinkedList<Map<String, Object>>();
        List<BdcSfxx> bdcSfxxList=new ArrayList<BdcSfxx>();
        Example example=new Example(BdcSfxx.class);
        Example.Criteria criteria=example.createCriteria();
        criteria.andEqualTo("wiid",wiid);
        bdcSfxxList= entityMapper.selectByExample(BdcSfxx.class,example);
        // Charge records are created on demand the first time a workflow instance has none, then
        // read again, so the returned list reflects what was just created.
        if(CollectionUtils.isEmpty(bdcSfxxList)){
            creatBdcSfxxAndBdcSfxmByQlr(wiid, proid);
            bdcSfxxList= entityMapper.selectByExample(BdcSfxx.class,example);
        }
        if (CollectionUtils.isNotEmpty(bdcSfxxList)) {
            for(BdcSfxx bdcSfxx:bdcSfxxList){
                HashMap<String, Object> returnValue=new HashMap<String, Object>();
                String sfzt="";
                if (StringUtils.isNotBlank(bdcSfxx.getSfxxid())) {
                    returnValue.put("sfxxid", bdcSfxx.getSfxxid());
                    sfzt = getSfztBySfxxidAndWiid(bdcSfxx.getSfxxid(),wiid);
                }
                if (bdcSfxx.getHj() != null) {
                    returnValue.put("hj", bdcSfxx.getHj());
                }
                if (StringUtils.isNotBlank(bdcSfxx.getJkr())) {
                    returnValue.put("jkr", bdcSfxx.getJkr());
                }
                if(StringUtils.isNotBlank(sfzt)){
                    returnValue.put("sfzt", sfzt);
                }
                // Records with none of the listed fields set are left out of the result.
                if(returnValue!=null&&returnValue.size()>0){
                    returnValueList.add(returnValue);
                }
            }
        }
        return returnValueList;
    }

    @Override
    public void creatDyaqSfxx(List<BdcXm> dyaqXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if(CollectionUtils.isNotEmpty(dyaqXmList)){
            // A single project gets one charge record without any grouping.
            if(dyaqXmList.size()==1){
                HashMap detailXxMap = detailSfxx(dyaqXmList, sqlxdm, bdcSpxx);
                BdcSfxx bdcSfxx = initSfxx(dyaqXmList);
                bdcSfxmService.initSfxm(dyaqXmList,detailXxMap, sqlxdm, bdcSfxx);
            }else if(dyaqXmList.size()>1){
                List<BdcXm> dealedDyaqXmList=new ArrayList<BdcXm>();
                // Groups projects whose rights holders have matching names, so that each group
                // gets one charge record. A project already placed in a group is skipped when its
                // turn comes as i.
                for(int i=0;i<dyaqXmList.size();i++){
                    List<BdcXm> creatDyaqXmList=new ArrayList<BdcXm>();
                    Boolean continueCreat=true;
                    BdcXm iDyaqXm=dyaqXmList.get(i);
                    if(CollectionUtils.isNotEmpty(dealedDyaqXmList)){
                        for(BdcXm dealedDyaqXm:dealedDyaqXmList){
                            if(StringUtils.isNotBlank(iDyaqXm.getProid())&&StringUtils.isNotBlank(dealedDyaqXm.getProid())&&StringUtils.equals(iDyaqXm.getProid(),dealedDyaqXm.getProid())){
                                continueCreat=false;
                            }
                        }
                    }
                    if(continueCreat){
                        List<BdcQlr> iDyaqBdcQlrList= bdcQlrService.queryBdcQlrByProid(iDyaqXm.getProid());
                        creatDyaqXmList.add(iDyaqXm);
                        for(int j=0;j<dyaqXmList.size();j++){
                            // Every other project j is compared with project i. Projects with the
                            // same non-blank proid as i are skipped, so i is not added twice.
                            if(!(StringUtils.isNotBlank(dyaqXmList.get(j).getProid())&&StringUtils.equals(iDyaqXm.getProid(),dyaqXmList.get(j).getProid()))){
                                Boolean theSame=true;
                                List<BdcQlr> jDyaqXmQlrList= bdcQlrService.queryBdcQlrByProid(dyaqXmList.get(j).getProid());
                                // Every holder name of i is compared with every holder name of j.
                                // Two projects match only when each list has one holder and the
                                // names are equal. With two or more holders, even identical lists
                                // fail, because unequal pairs are always compared. If either
                                // holder list is empty, theSame stays true and j joins the group.
                                if(CollectionUtils.isNotEmpty(iDyaqBdcQlrList)&&CollectionUtils.isNotEmpty(jDyaqXmQlrList)&&iDyaqBdcQlrList.size()==jDyaqXmQlrList.size()){
                                    for(int k=0;k<iDyaqBdcQlrList.size();k++){
                                        BdcQlr iDyaqXmQlr=iDyaqBdcQlrList.get(k);
                                        for(int n=0;n<jDyaqXmQlrList.size();n++){
                                            BdcQlr jDyaqXmQlr=jDyaqXmQlrList.get(n);
                                            if(!StringUtils.equals(iDyaqXmQlr.getQlrmc(),jDyaqXmQlr.getQlrmc())){
                                                theSame=false;
                                            }
                                        }
                                    }
                                }else if(CollectionUtils.isNotEmpty(iDyaqBdcQlrList)&&CollectionUtils.isNotEmpty(jDyaqXmQlrList)&&iDyaqBdcQlrList.size()!=jDyaqXmQlrList.size()){
                                    theSame=false;
                                }
                                if(theSame){
                                    creatDyaqXmList.add(dyaqXmList.get(j));
                                }
                            }
                        }
                        if(CollectionUtils.isNotEmpty(creatDyaqXmList)){
                            HashMap detailXxMap = detailSfxx(creatDyaqXmList, sqlxdm, bdcSpxx);
                            BdcSfxx bdcSfxx = initSfxx(creatDyaqXmList);
                            bdcSfxmService.initSfxm(creatDyaqXmList,detailXxMap, sqlxdm, bdcSfxx);
                        }
                        // Everything grouped here is marked as done, so each project ends up in at
                        // most one group whose first member came first in the list.
                        dealedDyaqXmList.addAll(creatDyaqXmList);
                    }
                }
            }
        }
    }

    @Override
    public void creatCqSfxx(List<BdcXm> otherXmList, String sqlxdm, BdcSpxx bdcSpxx) {
        if(CollectionUtils.isNotEmpty(otherXmList)) {
            if(otherXmList.size()==1){
                HashMap detailXxMap = detailSfxx(otherXmList, sqlxdm, bdcSpxx);
                BdcSfxx bdcSfxx = initSfxx(otherXmList);
                bdcSfxmService.initSfxm(otherXmList,detailXxMap, sqlxdm, bdcSfxx);
            }else if(otherXmList.size()>1){
                List<BdcXm> dealedOtherXmList=new ArrayList<BdcXm>();
                // Same grouping by holder names as creatDyaqSfxx, applied to the other,
                // non-mortgage projects.
                for(int i=0;i<otherXmList.size();i++){
                    List<BdcXm> creatOtherXmList=new ArrayList<BdcXm>();
                    Boolean continueCreat=true;
                    if(CollectionUtils.isNotEmpty(dealedOtherXmList)){
                        for(BdcXm dealedOtherXm:dealedOtherXmList){
                            if(StringUtils.isNotBlank(otherXmList.get(i).getProid())&&StringUtils.isNotBlank(dealedOtherXm.getProid())&&StringUtils.equals(otherXmList.get(i).getProid(),dealedOtherXm.getProid())){
                                continueCreat=false;
                            }
                        }
                    }
                    if(continueCreat){
                        String iOtherXmProid=otherXmList.get(i).getProid();
                        List<BdcQlr> iOtherXmQlrList= bdcQlrService.queryBdcQlrByProid(iOtherXmProid);
                        creatOtherXmList.add(otherXmList.get(i));
                        for(int j=0;j<otherXmList.size();j++){
                            if(!(StringUtils.isNotBlank(otherXmList.get(j).getProid())&&StringUtils.equals(iOtherXmProid,otherXmList.get(j).getProid()))){
                                Boolean theSame=true;
                                List<BdcQlr> jOtherXmQlrList= bdcQlrService.queryBdcQlrByProid(otherXmList.get(j).getProid());
                                // Matching needs equal-sized non-empty holder lists in which every
                                // cross pair of names is equal. An empty list on either side
                                // counts as a match.
                                if(CollectionUtils.isNotEmpty(iOtherXmQlrList)&&CollectionUtils.isNotEmpty(jOtherXmQlrList)&&iOtherXmQlrList.size()==jOtherXmQlrList.size()){
                                    for(int k=0;k<iOtherXmQlrList.size();k++){
                                        BdcQlr iOtherXmQlr=iOtherXmQlrList.get(k);
                                        for(int n=0;n<jOtherXmQlrList.size();n++){
                                            BdcQlr jOtherXmQlr=jOtherXmQlrList.get(n);
                                            if(!StringUtils.equals(iOtherXmQlr.getQlrmc(),jOtherXmQlr.getQlrmc())){
                                                theSame=false;
                                            }
                                        }
                                    }
                                }else if(CollectionUtils.isNotEmpty(iOtherXmQlrList)&&CollectionUtils.isNotEmpty(jOtherXmQlrList)&&iOtherXmQlrList.size()!=jOtherXmQlrList.size()){
                                    theSame=false;
                                }
                                if(theSame){
                                    creatOtherXmList.add(otherXmList.get(j));
                                }
                            }
                        }
                        if(CollectionUtils.isNotEmpty(creatOtherXmList)){
                            HashMap detailXxMap = detailSfxx(creatOtherXmList, sqlxdm, bdcSpxx);
                            BdcSfxx bdcSfxx = initSfxx(creatOtherXmList);
                            bdcSfxmService.initSfxm(creatOtherXmList, detailXxMap, sqlxdm, bdcSfxx);
                        }
                        dealedOtherXmList.addAll(creatOtherXmList);
                    }
                }
            }
        }
    }

    /**
     * 入参中未输入发票号时
     * 获取发票号，同时发票号+1保存
     *
     * @param fph 发票号
     */
    @Override
    public synchronized String dealFphWithNoInput(String fph,String userName) {
        Example example1=new Example(BdcXtDyfp.class);
        // Only the first counter row is read and updated. The method is synchronized so that two
        // callers in this instance cannot read the same counter value and issue the same number.
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class,example1);
        if (CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
            BdcXtDyfp bdcXtDyfp= bdcXtDyfpList.get(0);
            // A counter of zero means no numbering is set up: nothing is saved, and the caller
            // gets back the fph it passed in unchanged. The same happens when no counter row
            // exists at all.
            if (bdcXtDyfp.getDqxh() != 0) {
                Boolean existValue=true;
                do{
                    // Probes upward from the stored counter until it finds a number that no charge
                    // result uses as its invoice number, so a number already handed out is never
                    // issued twice. This loop does not end until such a gap is found.
                    List<BdcSfxxJg> bdcSfxxJgList=bdcSfxxJgMapper.getFwxxByFph(String.valueOf(bdcXtDyfp.getDqxh()));
                    if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                        bdcXtDyfp.setDqxh(bdcXtDyfp.getDqxh() + 1);
                    }else {
                        existValue=false;
                    }
                }while(existValue);
                fph = String.valueOf(bdcXtDyfp.getDqxh());
                // The number just issued is returned, and the stored counter moves one past it.
                // For example, if the counter is 100 and 100 and 101 are already used, 102 is
                // returned and 103 is saved.
                int newDqxh = bdcXtDyfp.getDqxh() + 1;
                bdcXtDyfp.setDqxh(newDqxh);
                entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
            }
        }
        return fph;
    }

    /**
     * 入参中输入了发票号时
     * 将入参中的发票号+1后保存
     *
     * @param fph 发票号
     */
    @Override
    public synchronized void dealFphWithInput(String fph,String userName) {
        Example example = new Example(BdcXtDyfp.class);
        List<BdcXtDyfp> bdcXtDyfpList = entityMapper.selectByExample(BdcXtDyfp.class, example);
        if (CollectionUtils.isNotEmpty(bdcXtDyfpList)) {
            BdcXtDyfp bdcXtDyfp = bdcXtDyfpList.get(0);
            // fph must be a decimal integer. A blank or non-numeric value throws
            // NumberFormatException before anything is saved. The next number to issue is stored
            // as the input plus one, e.g. input 250 stores 251.
            int dqxh = Integer.parseInt(fph);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh + 1);
            entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
        } else {
            int dqxh = Integer.parseInt(fph);
            BdcXtDyfp bdcXtDyfp = new BdcXtDyfp();
            String id = UUIDGenerator.generate18();
            bdcXtDyfp.setId(id);
            bdcXtDyfp.setUserid(userName);
            bdcXtDyfp.setDqxh(dqxh + 1);
            entityMapper.saveOrUpdate(bdcXtDyfp, bdcXtDyfp.getId());
        }
    }

    /**
     * 获取受理编号
     *
     * @param bdcSfxxJgList 收费信息结果列表
     */
    @Override
    public String getSlbhByBdcSfxxJg(List<BdcSfxxJg> bdcSfxxJgList) {
        String slbh = "";
        // The list must be non-empty: the first element is read without a check, so an empty list
        // throws. The result is an empty string when no link or project number is found.
        BdcSfxxJg bdcSfxxJg = bdcSfxxJgList.get(0);
        List<BdcXmsfRel> bdcXmsfRelList = new ArrayList<>();
        if (StringUtils.isNotBlank(bdcSfxxJg.getSfxxid())) {
            Example example = new Example(BdcXmsfRel.class);
            // The charge info id is matched against the proid column of the project-charge link
            // table, and the link's own proid is then used to load the project.
            example.createCriteria().andEqualTo("proid", bdcSfxxJg.getSfxxid());
            bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
        }
        BdcXm bdcXm = null;
        if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
            BdcXmsfRel bdcXmsfRel = bdcXmsfRelList.get(0);
            if (StringUtils.isNotBlank(bdcXmsfRel.getProid())) {
                bdcXm = bdcXmService.getBdcXmByProid(bdcXmsfRel.getProid());
            }
        }

        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh())) {
            slbh = bdcXm.getBh();
        }
        return slbh;
    }
}
