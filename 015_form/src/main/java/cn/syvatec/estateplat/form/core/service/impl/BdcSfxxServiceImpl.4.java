package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {

    @Autowired
    BdcSfxxMapper bdcSfxxMapper;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    BdcQlrService bdcQlrService;

    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;

    @Override
    public List<String> getSfxxidBySlbhs(String slbhs) {
        List<String> sfxxidList = new ArrayList<String>();
        List<String> noRepeatSjxxidList = new ArrayList<String>();
        // Throws a NullPointerException on null input. Blank entries are skipped and whitespace
        // inside each entry is removed, so " 12 3" becomes "123".
        String[] slbhsTemp = slbhs.split(",");
        if(slbhsTemp != null && slbhsTemp.length > 0){
            for(String slbh : slbhsTemp){
                if(StringUtils.isNotBlank(slbh)){
                    slbh = StringUtils.deleteWhitespace(slbh);
                    HashMap map = new HashMap();
                    map.put("slbh",slbh);
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                    // Registration projects are preferred; the surveying project lookup is only a
                    // fallback when the acceptance number matches no registration project.
                    if(CollectionUtils.isNotEmpty(bdcXmList)){
                        for(BdcXm bdcXm : bdcXmList){
                            String proid = bdcXm.getProid();
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", proid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                                for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                                    sfxxidList.add(bdcXmsfRel.getSfxxid());
                                }
                            }
                        }
                    }else {
                        HashMap chxmMap = new HashMap();
                        chxmMap.put("slbh",slbh);
                        List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                        if (CollectionUtils.isNotEmpty(chxmXxList)) {
                            // Only the first surveying row is used, even if the query returns
                            // several.
                            HashMap chxmXx = chxmXxList.get(0);
                            if (chxmXx.get("XMID") != null) {
                                String proid = chxmXx.get("XMID").toString();
                                Example example = new Example(BdcXmsfRel.class);
                                example.createCriteria().andEqualTo("proid", proid);
                                List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                                if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                    for (BdcXmsfRel bdcXmsfRel : bdcXmsfRelList) {
                                        sfxxidList.add(bdcXmsfRel.getSfxxid());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Keeps the first occurrence of each id in its original order; a linear contains check
            // makes this quadratic in the number of ids.
            for(String sfxxid : sfxxidList){
                if(!noRepeatSjxxidList.contains(sfxxid)){
                    noRepeatSjxxidList.add(sfxxid);
                }
            }
        }
        return noRepeatSjxxidList;
    }

    @Override
    public String getqlrMcNoRepeat(List<BdcXm> otherBdcXmList){
        // Returns an empty string when the input list is null or empty, or when no project has
        // holders.
        String otherFkrqc = "";
        if(CollectionUtils.isNotEmpty(otherBdcXmList)){
            List<BdcQlr> otherBdcQlrList = new ArrayList<BdcQlr>();
            List<BdcQlr> otherReomoveBdcQlrList = new ArrayList<BdcQlr>();
            for(BdcXm otherBdcXm : otherBdcXmList){
                List<BdcQlr> otherBdcQLrListTemp = bdcQlrService.queryBdcQlrByProid(otherBdcXm.getProid());
                if(CollectionUtils.isNotEmpty(otherBdcQLrListTemp)){
                    otherBdcQlrList.addAll(otherBdcQLrListTemp);
                    otherReomoveBdcQlrList.addAll(otherBdcQLrListTemp);
                }
            }
            List<HashMap> qlrMcMapList = new ArrayList<HashMap>();
            // Nested scan over every holder row, so the work grows with the square of the number
            // of holders and makes a project lookup for each match.
            for(int i = 0; i < otherBdcQlrList.size();i++){
                String proids = "";
                int qlrNumber = 0;
                HashMap qlrMcMap = new HashMap();
                for(int j = 0;j < otherReomoveBdcQlrList.size();j++){
                    // Two holders count as the same only when both name and certificate number
                    // match, so one name with two different certificate numbers yields two
                    // separate groups.
                    if(StringUtils.equals(otherReomoveBdcQlrList.get(j).getQlrmc(),otherBdcQlrList.get(i).getQlrmc()) && StringUtils.equals(otherReomoveBdcQlrList.get(j).getQlrzjh(),otherBdcQlrList.get(i).getQlrzjh())){
                        qlrNumber++;
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(otherReomoveBdcQlrList.get(j).getProid());
                        if(bdcXm != null){
                            String proid = bdcXm.getProid();
                            proids = proids + "," + proid;
                        }
                    }
                }
                // A name already present in the list is skipped even if its certificate number
                // differs, so each display name appears at most once in the result.
                Boolean isPut = true;
                for(HashMap map : qlrMcMapList){
                    if(map.get("fkrqc") != null){
                        String fkrqcTemp = map.get("fkrqc").toString();
                        if(StringUtils.equals(fkrqcTemp,otherBdcQlrList.get(i).getQlrmc())){
                            isPut = false;
                        }
                    }
                }
                if(qlrNumber > 0 && isPut){
                    qlrMcMap.put("fkrqc",otherBdcQlrList.get(i).getQlrmc());
                    qlrMcMap.put("proids",proids);
                }
                // The map is appended even when left empty, so the list has one entry per holder
                // row, and empty maps are skipped when the names are joined below.
                qlrMcMapList.add(qlrMcMap);
            }
            int count = 0;
            for(HashMap qlrMcMap : qlrMcMapList){
                count++;
                if(StringUtils.isBlank(otherFkrqc)){
                    if(qlrMcMap.get("fkrqc") != null){
                        otherFkrqc = qlrMcMap.get("fkrqc").toString();
                    }
                }else {
                    if(qlrMcMap.get("fkrqc") != null){
                        otherFkrqc = otherFkrqc + "," + qlrMcMap.get("fkrqc").toString();
                    }
                }
                // At most two entries are examined; once the second is reached the text is cut off
                // with a trailing "等". With names A, B, C, the result is "A,B等". Because empty
                // maps still count toward the two, a single name can also end in "等".
                if(count > 1){
                    otherFkrqc = otherFkrqc + "等";
                    break;
                }
            }
        }
        return otherFkrqc;
    }

    @Override
    public String wcsf(String slbh,String slbhs) {
        // An empty string is returned when both arguments are blank; "success" is returned
        // whenever a number was given, even if nothing matched and nothing was updated.
        String msg = "";
        // A single number takes precedence; the comma-separated list is used only when it is
        // blank.
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            //先查询slbh是否为发票号，如果是根据发票的获取收件编号
            List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(slbh);
            if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                // The input is first tried as an invoice number; if any charge result matches, it
                // is replaced by the acceptance number derived from those results, so either kind
                // of number can be passed in.
                slbh = getSlbhByBdcSfxxJg(bdcSfxxJgList);
            }
            HashMap map = new HashMap();
            map.put("slbh",slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXmTemp : bdcXmList){
                    bdcXmTemp.setWszt("1");
                    entityMapper.saveOrUpdate(bdcXmTemp,bdcXmTemp.getProid());
                }
            }else {
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if (chxmXx.get("XMID") != null) {
                        String xmid = chxmXx.get("XMID").toString();
                        if (StringUtils.isNotBlank(xmid)) {
                            HashMap updateMap = new HashMap();
                            updateMap.put("xmid",xmid);
                            updateMap.put("wszt","1");
                            bdcSfxxJgMapper.updateChxmWszt(updateMap);
                        }
                    }
                }
            }
            msg = "success";
        }else if(StringUtils.isNotBlank(slbhs)){
            List<BdcXm> allBdcXmList  = new ArrayList<BdcXm>();
            List<HashMap> allChxmXxList  = new ArrayList<HashMap>();
            String[] slbhsTemp = slbhs.split(",");
            if(slbhsTemp != null && slbhsTemp.length > 0) {
                for (String slbhTemp : slbhsTemp) {
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        List<BdcSfxxJg> bdcSfxxJgList = bdcSfxxJgMapper.getFwxxByFph(slbhTemp);
                        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
                            slbhTemp = getSlbhByBdcSfxxJg(bdcSfxxJgList);
                        }
                        HashMap map = new HashMap();
                        map.put("slbh",slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)) {
                            allBdcXmList.addAll(bdcXmList);
                        }else {
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh", slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if (CollectionUtils.isNotEmpty(chxmXxList)) {
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmXxList.add(chxmXx);
                            }
                        }
                    }
                }
                // Surveying records are updated only when none of the numbers matched a
                // registration project; in a mixed batch the surveying entries are left unchanged.
                if(CollectionUtils.isNotEmpty(allBdcXmList)) {
                    for (BdcXm bdcXmTemp : allBdcXmList) {
                        bdcXmTemp.setWszt("1");
                        entityMapper.saveOrUpdate(bdcXmTemp, bdcXmTemp.getProid());
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmXxList)) {
                    for (HashMap chxmXx : allChxmXxList) {
                        if (chxmXx.get("XMID") != null) {
                            String xmid = chxmXx.get("XMID").toString();
                            if (StringUtils.isNotBlank(xmid)) {
                                HashMap updateMap = new HashMap();
                                updateMap.put("xmid", xmid);
                                updateMap.put("wszt", "1");
                                bdcSfxxJgMapper.updateChxmWszt(updateMap);
                            }
                        }
                    }
                }
            }
            msg = "success";
        }
        return msg;
    }

    @Override
    public String checkFpxxExist(String slbh,String slbhs){
        // "success" means at least one linked charge relation exists for the given number or
        // numbers; an empty string means none was found or both arguments were blank.
        String msg = "";
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh",slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXmTemp : bdcXmList){
                    if(StringUtils.isNotBlank(bdcXmTemp.getProid())){
                        Example example = new Example(BdcXmsfRel.class);
                        example.createCriteria().andEqualTo("proid",bdcXmTemp.getProid());
                        List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                        if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                            msg = "success";
                            break;
                        }
                    }
                }
            }else {
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh", slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if (chxmXx.get("XMID") != null) {
                        String proid = chxmXx.get("XMID").toString();
                        if (StringUtils.isNotBlank(proid)) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid",proid);
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                                msg = "success";
                            }
                        }
                    }
                }
            }
        }else if(StringUtils.isNotBlank(slbhs)){
            List<BdcXm> allBdcXmList  = new ArrayList<BdcXm>();
            List<HashMap> allChxmXxList  = new ArrayList<HashMap>();
            String[] slbhsTemp = slbhs.split(",");
            if (slbhsTemp != null && slbhsTemp.length > 0) {
                for(String slbhTemp : slbhsTemp){
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        HashMap map = new HashMap();
                        map.put("slbh",slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)){
                            allBdcXmList.addAll(bdcXmList);
                        }else {
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh", slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if(CollectionUtils.isNotEmpty(chxmXxList)) {
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmXxList.add(chxmXx);
                            }
                        }
                    }
                }
                // Same precedence as in wcsf: surveying records are checked only when no
                // registration project was found in the whole batch.
                if(CollectionUtils.isNotEmpty(allBdcXmList)) {
                    for (BdcXm bdcXmTemp : allBdcXmList) {
                        if (StringUtils.isNotBlank(bdcXmTemp.getProid())) {
                            Example example = new Example(BdcXmsfRel.class);
                            example.createCriteria().andEqualTo("proid", bdcXmTemp.getProid());
                            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                            if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                msg = "success";
                                break;
                            }
                        }
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmXxList)) {
                    for (HashMap chxmXx : allChxmXxList) {
                        if (chxmXx.get("XMID") != null) {
                            String proid = chxmXx.get("XMID").toString();
                            if (StringUtils.isNotBlank(proid)) {
                                Example example = new Example(BdcXmsfRel.class);
                                example.createCriteria().andEqualTo("proid", proid);
                                List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
                                if (CollectionUtils.isNotEmpty(bdcXmsfRelList)) {
                                    msg = "success";
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * True only when the first linked project is marked with state "1". The registration project
     * is checked first and the surveying table only when no registration project exists for that
     * id.
     */
    @Override
    public Boolean getDyzt(String sfxxid) {
        Boolean isDy = false;
        if(StringUtils.isNotBlank(sfxxid)){
            Example example = new Example(BdcXmsfRel.class);
            example.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
            if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                // Only the first relation row decides the result; other projects sharing the same
                // charge id are not checked.
                BdcXmsfRel bdcXmsfRel = bdcXmsfRelList.get(0);
                String proid = bdcXmsfRel.getProid();
                if(StringUtils.isNotBlank(proid)){
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())){
                        if(StringUtils.isNotBlank(bdcXm.getWszt()) && StringUtils.equals(bdcXm.getWszt(),"1")){
                            isDy = true;
                        }
                    }else {
                        HashMap chxmMap = new HashMap();
                        chxmMap.put("xmid",proid);
                        List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                        if(CollectionUtils.isNotEmpty(chxmXxList)){
                            HashMap chxmXx = chxmXxList.get(0);
                            if(chxmXx.get("WSZT") != null && StringUtils.equals(chxmXx.get("WSZT").toString(),"1")){
                                isDy = true;
                            }
                        }
                    }
                }

            }
        }
        return isDy;
    }

    @Override
    public String getSlbh(String sfxxid) {
        return bdcSfxxMapper.getSlbhBySfxxid(sfxxid);
    }

    @Override
    public List<String> getMulSlbh(String sfxxid){
        return bdcSfxxMapper.getMulSlbhBySfxxid(sfxxid);
    }

    /**
     * Each configured value serves as both code and name; an unset or blank property yields an
     * empty list. The value "a,b" gives two entries.
     */
    @Override
    public List<HashMap> getskfsZd() {
        List<HashMap> skfsList = new ArrayList<HashMap>();
        String skfs = AppConfig.getProperty("sfxx.fp.skfs");
        if(StringUtils.isNotBlank(skfs)){
            String[] skfsArr = skfs.split(",");
            for(String skfsTemp : skfsArr){
                HashMap mapTemp = new HashMap();
                mapTemp.put("DM",skfsTemp);
                mapTemp.put("MC",skfsTemp);
                skfsList.add(mapTemp);
            }
        }
        return skfsList;
    }

    @Override
    public List<HashMap> getfpztZd() {
        List<HashMap> fpztList = new ArrayList<HashMap>();
        String fpzt = AppConfig.getProperty("sfxx.fp.fpzt");
        if(StringUtils.isNotBlank(fpzt)){
            String[] fpztArr = fpzt.split(",");
            for(String fpztTemp : fpztArr){
                HashMap mapTemp = new HashMap();
                mapTemp.put("DM",fpztTemp);
                mapTemp.put("MC",fpztTemp);
                fpztList.add(mapTemp);
            }
        }
        return fpztList;
    }

    @Override
    public Boolean delFpxx(String sfxxid){
        Boolean isDel = false;
        if(StringUtils.isNotBlank(sfxxid)){
            Example example = new Example(BdcXmsfRel.class);
            example.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class, example);
            Example xxExample = new Example(BdcSfxxJg.class);
            xxExample.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcSfxxJg> bdcSfxxJgList = entityMapper.selectByExample(BdcSfxxJg.class, xxExample);
            Example xmExample = new Example(BdcSfxmJg.class);
            xmExample.createCriteria().andEqualTo("sfxxid",sfxxid);
            List<BdcSfxmJg> bdcSfxmJgList = entityMapper.selectByExample(BdcSfxmJg.class, xmExample);
            // Voiding happens only when relation, charge result and charge item rows all exist for
            // the id; otherwise nothing is changed and false is returned.
            if(CollectionUtils.isNotEmpty(bdcXmsfRelList) && CollectionUtils.isNotEmpty(bdcSfxxJgList) && CollectionUtils.isNotEmpty(bdcSfxmJgList)){
                for(BdcSfxxJg bdcSfxxJg : bdcSfxxJgList){
                    bdcSfxxJg.setZfsj(new Date());
                    bdcSfxxJg.setFpzt("作废");
                    //作废原因
                    String zfyy = AppConfig.getProperty("sffp_zfyy");
                    // An unset property is stored as an empty reason rather than null.
                    if(StringUtils.isNotEmpty(zfyy)){
                        bdcSfxxJg.setZfyy(zfyy);
                    }else {
                        bdcSfxxJg.setZfyy("");
                    }
                    // Only the charge result rows are marked void; relation and item rows are left
                    // unchanged.
                    saveBdcSfxxJgByPrimaryKey(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                }
                isDel = true;
            }
        }
        return isDel;
    }

}
