package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;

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
                    if(StringUtils.isNotBlank(bdcZs.getNf()) && StringUtils.isNotBlank(bdcZs.getZhlsh())){
                        zhlsh = bdcZs.getZhlsh();
                        if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                            nf = bdcZs.getNf();
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")) {
                            nf = "(" + bdcZs.getNf() + ")";
                        }else if(StringUtils.equals(bdcZs.getZstype(),"不动产证明")){
                            nf = "(" + bdcZs.getNf() + ")";
                        }
                        fpbh = nf +zhlsh;
                    }
                }
            }
        }
        return fpbh;
    }

    @Override
    public synchronized void dealFph(String fph, String userName, BdcSfxxJg bdcSfxxJg) {
        if(StringUtils.isNotBlank(fph)){
            Boolean existValue = true;
            // Steps the number up until no stored record uses it. Example: if "1001" and "1002"
            // are both taken, the loop ends on "1003". fph must then be a plain decimal integer,
            // because Integer.parseInt throws NumberFormatException on anything else.
            do {
                // 判断是否有重复的
                List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(fph);
                // 不为空
                if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                    fph = String.valueOf(Integer.parseInt(fph) + 1);
                }else{
                    existValue = false;
                }
            } while (existValue);
            dealFphWithInput(fph,userName);
        }else{
            dealFphWithNoInput(fph,userName);
        }
        // Whichever branch ran, the resulting fph is written onto the record passed in and saved
        // under its own sfxxid.
        bdcSfxxJg.setFph(fph);
        entityMapper.saveOrUpdate(bdcSfxxJg, bdcSfxxJg.getSfxxid());
    }

    @Override
    public String noRepeatFkr(List<BdcSfxx> bdcSfxxList, String jkr) {
        String fkr = "";
        String fkrTemp = "";
        String[] fkrs = null;
        if(CollectionUtils.isNotEmpty(bdcSfxxList)){
            for(BdcSfxx bdcSfxx : bdcSfxxList){
                if(StringUtils.isNotBlank(bdcSfxx.getJkr())){
                    if(StringUtils.isNotBlank(fkrTemp)){
                        fkrTemp = fkrTemp + "、" + bdcSfxx.getJkr();
                    }else {
                        fkrTemp = bdcSfxx.getJkr();
                    }
                }
            }
            if(StringUtils.isNotBlank(fkrTemp)){
                fkrs = fkrTemp.split("、");
            }
            if(fkrs!=null){
                // With more than one name, duplicates are dropped. Example: "A、B、A" gives "A、B" or
                // "B、A".
                if (fkrs.length>1){
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < fkrs.length; i++) {
                        set.add(fkrs[i]);
                    }
                    String[] fkrsTemp = (String[]) set.toArray(new String[set.size()]);
                    if (fkrsTemp != null && fkrsTemp.length > 0) {
                        for (int i = 0; i < fkrsTemp.length; i++) {
                            String addFkr = fkrsTemp[i];
                            if(StringUtils.isNotBlank(addFkr)){
                                if(StringUtils.isNotBlank(fkr)){
                                    fkr = fkr +"、"  + addFkr;
                                }else{
                                    fkr = addFkr;
                                }
                            }
                        }
                    }
                }else{
                    fkr = fkrs[0];
                }
            }
        }else if(StringUtils.isNotBlank(jkr)){
            String[] jkrs = jkr.split("、");
            if(jkrs!=null){
                if (jkrs.length>1){
                    Set<String> set = new HashSet<String>();
                    for (int i = 0; i < jkrs.length; i++) {
                        set.add(jkrs[i]);
                    }
                    String[] jkrsTemp = (String[]) set.toArray(new String[set.size()]);
                    if (jkrsTemp != null && jkrsTemp.length > 0) {
                        for (int i = 0; i < jkrsTemp.length; i++) {
                            String addJkr = jkrsTemp[i];
                            if(StringUtils.isNotBlank(addJkr)){
                                if(StringUtils.isNotBlank(fkr)){
                                    fkr = fkr +"、"  + addJkr;
                                }else{
                                    fkr = addJkr;
                                }
                            }
                        }
                    }
                }else{
                    fkr = jkrs[0];
                }
            }
        }
        return fkr;
    }

    @Override
    public void saveDetailMulBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, String userName, String fph, List<BdcXm> bdcXmList, Boolean fghbWorkflow) {
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
            for (int i = 0; i < bdcSfxmList.size(); i++) {
                List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm iBdcSfxm = bdcSfxmList.get(i);
                Boolean dealed = false;
                // An item counts as done when an earlier item with the same non-blank sfxmid was
                // already placed in a group. Items with a blank sfxmid are never treated as done
                // by this check.
                if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp : dealedBdcSfxmList){
                        if(StringUtils.isNotBlank(iBdcSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(iBdcSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dealed = true;
                            }
                        }
                    }
                }
                if(!dealed){
                    dealedBdcSfxmList.add(iBdcSfxm);
                    saveSfxmList.add(iBdcSfxm);
                    // Only later items are scanned, so each group is built around the first item
                    // in list order.
                    for(int j = i+1;j<bdcSfxmList.size();j++){
                        BdcSfxm jBdcSfxm = bdcSfxmList.get(j);
                        if(StringUtils.isNotBlank(iBdcSfxm.getBz())&&StringUtils.isNotBlank(jBdcSfxm.getBz())){
                            if(StringUtils.equals(iBdcSfxm.getBz(),jBdcSfxm.getBz())){
                                dealedBdcSfxmList.add(jBdcSfxm);
                                saveSfxmList.add(jBdcSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveSfxmList)){
                        if(fghbWorkflow){
                            saveMulDyaqFpxx(saveSfxmList,bdcXmList,userName,fph);
                        }else{
                            saveGruopJeMulFpxx(saveSfxmList,bdcXmList,userName,fph);
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getFkrBymulBdcSfxm(List<BdcSfxm> bdcSfxmList){
        String fkr = "";
        List<BdcSfxx> getJkrBdcSfxxList = new ArrayList<BdcSfxx>();
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            for(BdcSfxm bdcSfxm : bdcSfxmList){
                if(StringUtils.isNotBlank(bdcSfxm.getSfxxid())){
                    Example example = new Example(BdcSfxx.class);
                    Example.Criteria criteria = example.createCriteria();
                    criteria.andEqualTo("sfxxid",bdcSfxm.getSfxxid());
                    List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class,example);
                    if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                        getJkrBdcSfxxList.addAll(bdcSfxxList);
                    }
                }
            }
            fkr = noRepeatFkr(getJkrBdcSfxxList,"");
        }
        return fkr;
    }

    @Override
    public void saveMulDyaqBdcSfxxJgAndBdcSfxmJg(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        if(CollectionUtils.isNotEmpty(bdcSfxmList) && CollectionUtils.isNotEmpty(bdcXmList)){
            List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
            for (int i = 0; i < bdcSfxmList.size(); i++) {
                List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm iBdcSfxm = bdcSfxmList.get(i);
                Boolean dealed = false;
                if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp : dealedBdcSfxmList){
                        if(StringUtils.isNotBlank(iBdcSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(iBdcSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dealed = true;
                            }
                        }
                    }
                }
                if(!dealed){
                    dealedBdcSfxmList.add(iBdcSfxm);
                    saveSfxmList.add(iBdcSfxm);
                    for(int j = i+1;j<bdcSfxmList.size();j++){
                        BdcSfxm jBdcSfxm = bdcSfxmList.get(j);
                        if(StringUtils.isNotBlank(iBdcSfxm.getBz())&&StringUtils.isNotBlank(jBdcSfxm.getBz())){
                            if(StringUtils.equals(iBdcSfxm.getBz(),jBdcSfxm.getBz())){

                                dealedBdcSfxmList.add(jBdcSfxm);
                                saveSfxmList.add(jBdcSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveSfxmList)){
                        saveMulDyaqFpxx(saveSfxmList,bdcXmList,userName,fph);
                    }
                }
            }

        }
    }

    @Override
    public void saveMulDyaqFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        List<BdcSfxm> dealedDyaqBdcSfxmList = new ArrayList<BdcSfxm>();
        if(CollectionUtils.isNotEmpty(bdcSfxmList)){
            for(int x = 0; x < bdcSfxmList.size(); x++){
                Boolean dyaqDealed = false;
                List<BdcSfxm> saveDyaqSfxmList = new ArrayList<BdcSfxm>();
                BdcSfxm xSaveSfxm = bdcSfxmList.get(x);
                if(CollectionUtils.isNotEmpty(dealedDyaqBdcSfxmList)){
                    for(BdcSfxm bdcSfxmTemp:dealedDyaqBdcSfxmList){
                        if(StringUtils.isNotBlank(xSaveSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                            if(StringUtils.equals(xSaveSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                                dyaqDealed = true;
                            }
                        }
                    }
                }
                if(!dyaqDealed){
                    saveDyaqSfxmList.add(xSaveSfxm);
                    dealedDyaqBdcSfxmList.add(xSaveSfxm);
                    String xJkr = "";
                    if(StringUtils.isNotBlank(xSaveSfxm.getSfxxid())){
                        List<BdcSfxx> xBdcSfxxTempList = getBdcSfxxListByField("sfxxid",xSaveSfxm.getSfxxid());
                        // Starts from an empty record so that a missing fee record leaves the
                        // payer blank.
                        BdcSfxx xBdcSfxx = new BdcSfxx();
                        if(CollectionUtils.isNotEmpty(xBdcSfxxTempList)){
                            xBdcSfxx = xBdcSfxxTempList.get(0);
                        }
                        if(xBdcSfxx!=null){
                            if(StringUtils.isNotBlank(xBdcSfxx.getJkr())){
                                xJkr = xBdcSfxx.getJkr();
                            }
                        }
                    }
                    for(int y = x+1;y<bdcSfxmList.size();y++){
                        BdcSfxm ySaveSfxm = bdcSfxmList.get(y);
                        String yJkr = "";
                        if(StringUtils.isNotBlank(ySaveSfxm.getSfxxid())){
                            List<BdcSfxx> yBdcSfxxTempList = getBdcSfxxListByField("sfxxid",ySaveSfxm.getSfxxid());
                            BdcSfxx yBdcSfxx = new BdcSfxx();
                            if(CollectionUtils.isNotEmpty(yBdcSfxxTempList)){
                                yBdcSfxx = yBdcSfxxTempList.get(0);
                            }
                            if(yBdcSfxx!=null){
                                if(StringUtils.isNotBlank(yBdcSfxx.getJkr())){
                                    yJkr = yBdcSfxx.getJkr();
                                }
                            }
                        }
                        if(StringUtils.isNotBlank(xJkr)&&StringUtils.isNotBlank(yJkr)){
                            if(StringUtils.equals(xJkr,yJkr)){
                                saveDyaqSfxmList.add(ySaveSfxm);
                                dealedDyaqBdcSfxmList.add(ySaveSfxm);
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(saveDyaqSfxmList)){
                        String  jkr = xJkr;
                        List<BdcXm> dyaqBdcXmList = getSameQlrDyaqXm(xJkr,bdcXmList);
                        if(CollectionUtils.isNotEmpty(dyaqBdcXmList)){
                            saveBdcSfxxJgAndBdcSfxmJg(jkr,saveDyaqSfxmList,userName,fph,dyaqBdcXmList);
                        }

                        // Each saved group takes the next number, so the groups in one call get
                        // consecutive numbers starting from the fph passed in (e.g. 500, 501,
                        // 502). The number moves on even when no matching project was found and
                        // nothing was saved. This copy of fph is local, so the caller's value does
                        // not change.
                        fph = String.valueOf(Integer.parseInt(fph)+1);
                    }
                }
            }
        }
    }

    @Override
    public List<BdcSfxx> getBdcSfxxListByField(String field, String value){
        Example example = new Example(BdcSfxx.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo(field,value);
        List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(BdcSfxx.class,example);
        return bdcSfxxList;
    }

    @Override
    public List<BdcXm> getSameQlrDyaqXm(String qlrMc, List<BdcXm> bdcXmList) {
        List<BdcXm> dyaqBdcXmList = new ArrayList<BdcXm>();
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm : bdcXmList){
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

    @Override
    public void saveGruopJeMulFpxx(List<BdcSfxm> bdcSfxmList, List<BdcXm> bdcXmList, String userName, String fph) {
        List<BdcSfxm> dealedBdcSfxmList = new ArrayList<BdcSfxm>();
        for(int x = 0; x < bdcSfxmList.size(); x++){
            Boolean dealed = false;
            List<BdcSfxm> saveSfxmList = new ArrayList<BdcSfxm>();
            BdcSfxm xSaveSfxm = bdcSfxmList.get(x);
            if(CollectionUtils.isNotEmpty(dealedBdcSfxmList)){
                for(BdcSfxm bdcSfxmTemp:dealedBdcSfxmList){
                    if(StringUtils.isNotBlank(xSaveSfxm.getSfxmid())&&StringUtils.isNotBlank(bdcSfxmTemp.getSfxmid())){
                        if(StringUtils.equals(xSaveSfxm.getSfxmid(),bdcSfxmTemp.getSfxmid())){
                            dealed = true;
                        }
                    }
                }
            }
            if(!dealed){
                saveSfxmList.add(xSaveSfxm);
                dealedBdcSfxmList.add(xSaveSfxm);
                for(int y = x+1;y<bdcSfxmList.size();y++){
                    BdcSfxm ySaveSfxm = bdcSfxmList.get(y);
                    if(xSaveSfxm.getSfbl()!=null&&ySaveSfxm.getSfbl()!=null) {
                        if (xSaveSfxm.getSfbl().equals(ySaveSfxm.getSfbl())) {
                            saveSfxmList.add(ySaveSfxm);
                            dealedBdcSfxmList.add(ySaveSfxm);
                        }
                    }
                }
                if(CollectionUtils.isNotEmpty(saveSfxmList)){
                    Double sfbl = null;
                    if(xSaveSfxm.getSfbl()!=null){
                        sfbl = xSaveSfxm.getSfbl();
                    }
                    String jkr = getFkrBymulBdcSfxm(saveSfxmList);
                    List<BdcXm> theSameSfblBdcXmList = filterDifferentSfblXm(bdcXmList,sfbl);
                    saveBdcSfxxJgAndBdcSfxmJg(jkr,saveSfxmList,userName,fph,theSameSfblBdcXmList);
                    // Same numbering as the grouping by payer: one consecutive number per rate
                    // group, starting from the fph passed in.
                    fph = String.valueOf(Integer.parseInt(fph)+1);
                }
            }
        }
    }
}
