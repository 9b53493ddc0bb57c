/*
 * Builds and stores property-holding search results for an application identified by proid.
 * getCxcs turns owner names and ID numbers, or a location, into a map of bdc proids and gd fwids
 * by calling getCxMap once per owner pair or once for the location. saveCxxx clears the earlier
 * BdcZfcxxx rows for the proid, runs queryZfcxByPage with a map of that shape, and writes one row
 * per result. Each row's owners and status label come from the bdc or gd tables according to its
 * SJLY column. When the query returns nothing, saveCxxx still writes rows filled with "无", and
 * getCxxx computes the same owner and status values for one record and returns them in a map.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.analysis.model.BdcZfcxxx;
import cn.syvatec.estateplat.server.core.mapper.BdcZlcxsqsMapper;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZlcxService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring registers the class as a bean; every collaborator below is injected by field, so the
 * class holds no state beyond those references.
 */
@Repository
public class BdcZlcxServiceImpl implements BdcZlcxService {

    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    GdQlrService gdQlrService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    EntityMapper entityMapper;
    /**
     * Supplies queryZfcxByPage, the one query in saveCxxx whose rows decide what gets stored.
     */
    @Autowired
    BdcZlcxsqsMapper bdcZlcxsqsMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    QllxService qllxService;


    /**
     * Collects proids and fwids into one map with keys "proids" and "fwids"; a key is absent when
     * its combined list stays empty.
     */
    @Override
    public  HashMap getCxcs(String qlr,String qlrzjh, String zl){
        HashMap map = new HashMap();
        // A location takes precedence: when zl is given, qlr and qlrzjh are not read at all.
        if(StringUtils.isEmpty(zl)){
            String[] qlrs = StringUtils.split(qlr,",");
            String[] qlrzjhs = StringUtils.split(qlrzjh,",");
            List<String> proids = new ArrayList<>();
            List<String> fwids = new ArrayList<>();
            int maxSize = 0;
            // Names and ID numbers are paired by position; the longer list sets the count and the
            // shorter is padded with empty strings. For qlr "A,B" and qlrzjh "1", maxSize is 2 and
            // the calls are (A,1) and (B,"").
            if(qlrs.length >= qlrzjhs.length){
                maxSize = qlrs.length;
            }else{
                maxSize = qlrzjhs.length;
            }
            for(int i =0;i<maxSize;i++){
                HashMap mapPro =  getCxMap(qlrs.length > i ? qlrs[i] : "",qlrzjhs.length > i ? qlrzjhs[i] : "",  "" );
                // Each getCxMap call in owner mode returns non-empty lists, so the combined lists
                // can hold several "###" entries and repeated ids; nothing here removes them.
                if(mapPro.get("proids") != null){
                    List<String> proidList = (List)mapPro.get("proids");
                    if(CollectionUtils.isNotEmpty(proidList)){
                        proids.addAll(proidList);
                    }
                }
                if(mapPro.get("fwids") != null){
                    List<String> fwidList = (List)mapPro.get("fwids");
                    if(CollectionUtils.isNotEmpty(fwidList)){
                        fwids.addAll(fwidList);
                    }
                }
            }
            // Keys are added only when something was collected, so the result map is empty when
            // every pair was blank.
            if(CollectionUtils.isNotEmpty(proids)){
                map.put("proids",proids);
            }
            if(CollectionUtils.isNotEmpty(fwids)){
                map.put("fwids",fwids);
            }
        }else{
            map = getCxMap("","", zl);
        }
        return map;
    }

    /**
     * Replaces the stored search result for proid with rows built from queryZfcxByPage(map); qlr,
     * qlrzjh and zl are read only when that query returns nothing.
     */
    @Override
    public void saveCxxx(HashMap map, String proid, String qlr,String qlrzjh, String zl){

        // Existing rows for this proid are deleted before any insert, so calling the method again
        // replaces the previous result instead of adding to it.
        Example example = new Example(BdcZfcxxx.class);
        example.createCriteria().andEqualTo("proid",proid);
        entityMapper.deleteByExample(BdcZfcxxx.class,example);
        // The map is passed straight to the mapper; its proids and fwids lists decide which rows
        // come back.
        List<HashMap> mapList = bdcZlcxsqsMapper.queryZfcxByPage(map);
        if(CollectionUtils.isNotEmpty(mapList)){
            for(HashMap zfMap : mapList){
                BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                bdcZfcxxx.setProid(proid);
                // Each row gets a freshly generated xxid, which is also the key handed to
                // saveOrUpdate below.
                bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                if(zfMap.get("ZL") != null){
                    bdcZfcxxx.setZl(zfMap.get("ZL").toString());
                }
                if(zfMap.get("BDCDYH") != null){
                    bdcZfcxxx.setBdcdyh(zfMap.get("BDCDYH").toString());
                }
                if(zfMap.get("YT") != null){
                    bdcZfcxxx.setYt(zfMap.get("YT").toString());
                }
                if(zfMap.get("MJ") != null){
                    bdcZfcxxx.setMj(zfMap.get("MJ").toString());
                }
                if(zfMap.get("SYQX") != null){
                    // The text "止" is appended to the term, so a SYQX value X is stored as "X止".
                    bdcZfcxxx.setSyqx(zfMap.get("SYQX").toString() + "止");
                }
                // ID holds a proid for bdc rows and a fwid for the other rows; it stays empty when
                // the column is null.
                String id = "" ;
                if(zfMap.get("ID") != null){
                    id = zfMap.get("ID").toString() ;
                }
                // SJLY selects the source: "bdc" reads bdc owners and encumbrances, and any other
                // value reads the gd house tables.
                if(StringUtils.equals(zfMap.get("SJLY").toString(),"bdc")){
                    if(zfMap.get("BDCQZH") != null){
                        bdcZfcxxx.setBdcqz(zfMap.get("BDCQZH").toString());
                    }
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(id);
                    if(CollectionUtils.isNotEmpty(bdcQlrList)){
                        String qlrs = "";
                        String zjhs = "";
                        // Names and ID numbers are joined with commas in list order so the two
                        // strings line up by position; owners A and B give "A,B".
                        for(int i = 0; i<bdcQlrList.size() ;i++){
                            if(i ==0){
                                qlrs = bdcQlrList.get(i).getQlrmc();
                                zjhs = bdcQlrList.get(i).getQlrzjh();
                            }else{
                                qlrs += ( "," + bdcQlrList.get(i).getQlrmc());
                                zjhs += ( "," + bdcQlrList.get(i).getQlrzjh());
                            }
                        }
                        // Owner, number and status fields are filled only when the owner list is
                        // non-empty; otherwise the bdc row keeps just the copied columns and the
                        // certificate number.
                        if(StringUtils.isNoneBlank(qlrs)){
                            bdcZfcxxx.setQlr(qlrs);
                        }
                        if(StringUtils.isNoneBlank(zjhs)){
                            bdcZfcxxx.setZjh(zjhs);
                        }
                        List<Map> cfList = null;
                        List<BdcDyaq> dyList = null;
                        // Seizure and mortgage lists come from the project's unit id; with no id
                        // or no unit id both stay null and count as empty below.
                        if(StringUtils.isNotBlank(id)){
                            BdcXm bdcxm = bdcXmService.getBdcXmByProid(id);
                            String bdcdyid = bdcxm.getBdcdyid();
                            if(StringUtils.isNotBlank(bdcdyid)){
                                cfList = qllxService.getCfxxByBdcdyId(bdcdyid);
                                dyList = qllxService.getDyxxByBdcdyId(bdcdyid);
                            }
                        }
                        // With no mortgage record for the unit, isDyByProid is asked; a positive
                        // answer adds an empty BdcDyaq only so the list is non-empty and the
                        // mortgage label applies.
                        if(CollectionUtils.isEmpty(dyList)){
                            //判断是否为抵押项目
                            boolean isdy = gdFwService.isDyByProid(id);
                            if(isdy){
                                if(dyList == null){
                                    dyList = new ArrayList<>();
                                }
                                BdcDyaq bdcDyaq = new BdcDyaq();
                                dyList.add(bdcDyaq);
                            }
                        }
                        // Labels are concatenated in a fixed order: seizure alone gives "查封",
                        // seizure and mortgage give "查封抵押", and neither gives "正常".
                        String qszt = "";
                        if(CollectionUtils.isNotEmpty(cfList)){
                            qszt = "查封";
                        }
                        if(CollectionUtils.isNotEmpty(dyList)){
                            qszt += "抵押";
                        }
                        if(StringUtils.isNoneBlank(qszt)){
                            bdcZfcxxx.setQszt(qszt);
                        }else{
                            bdcZfcxxx.setQszt("正常");
                        }
                    }
                }else{
                    // For non-bdc rows only the first ownership record of the house supplies
                    // certificate number, owners and status.
                    List<GdFwsyq> gdFwsyqList = gdFwService.getFwsyqByFwid(id);
                    if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                        if(StringUtils.isNoneBlank(gdFwsyqList.get(0).getFczh())){
                            bdcZfcxxx.setBdcqz(gdFwsyqList.get(0).getFczh());
                        }
                        // Owners are looked up by that record's qlid with the role value "qlr".
                        List<GdQlr> gdQlrList = gdQlrService.queryGdQlrs(gdFwsyqList.get(0).getQlid(),"qlr");
                        if(CollectionUtils.isNotEmpty(gdQlrList)){
                            String qlrs = "";
                            String zjhs = "";
                            for(int i = 0; i<gdQlrList.size() ;i++){
                                if(i ==0){
                                    qlrs = gdQlrList.get(i).getQlr();
                                    zjhs = gdQlrList.get(i).getQlrzjh();
                                }else{
                                    qlrs += ( "," + gdQlrList.get(i).getQlr());
                                    zjhs += ( "," + gdQlrList.get(i).getQlrzjh());
                                }
                            }
                            if(StringUtils.isNoneBlank(qlrs)){
                                bdcZfcxxx.setQlr(qlrs);
                            }
                            if(StringUtils.isNoneBlank(zjhs)){
                                bdcZfcxxx.setZjh(zjhs);
                            }
                        }
                        // The status string from getQlztByQlid is scanned for the codes CF, DY and
                        // YY, which map to "查封", "抵押" and "异议" in that order; a string containing
                        // CF and YY yields "查封异议".
                        String qlid = gdFwsyqList.get(0).getQlid();
                        List gdQlList = gdFwService.getGdQlListByQlid(qlid,null, "TDFW");
                        //权利状态
                        String qszt = "";
                        String qszts = gdFwService.getQlztByQlid(qlid, null, "TDFW",gdQlList);
                        //查封
                        if (StringUtils.indexOf(qszts, "CF") > -1)
                            qszt += "查封";
                        //抵押
                        if (StringUtils.indexOf(qszts, "DY") > -1)
                            qszt += "抵押";
                        //异议
                        if (StringUtils.indexOf(qszts, "YY") > -1)
                            qszt += "异议";
                        if(StringUtils.isEmpty(qszt)){
                            qszt = "正常";
                        }
                        bdcZfcxxx.setQszt(qszt);
                    }
                }
                // Written inside the loop, once per query row.
                entityMapper.saveOrUpdate(bdcZfcxxx,bdcZfcxxx.getXxid());
            }
        }else{
            // With no rows, the search is still recorded, and every field other than the keys and
            // the searched values is set to "无".
            if(StringUtils.isEmpty(zl)){
                // Uses the same positional pairing as getCxcs: qlr "A,B" with qlrzjh "1" stores
                // (A,1) and (B,"无"), one row per position.
                String[] qlrs = StringUtils.split(qlr,",");
                String[] qlrzjhs = StringUtils.split(qlrzjh,",");
                int maxSize = 0;
                if(qlrs.length >= qlrzjhs.length){
                    maxSize = qlrs.length;
                }else{
                    maxSize = qlrzjhs.length;
                }
                for(int i =0;i<maxSize;i++){
                    BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                    bdcZfcxxx.setProid(proid);
                    bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                    bdcZfcxxx.setZl("无");
                    bdcZfcxxx.setQlr(qlrs.length > i ? qlrs[i] : "无");
                    bdcZfcxxx.setZjh(qlrzjhs.length > i ? qlrzjhs[i] : "无");
                    bdcZfcxxx.setBdcdyh("无");
                    bdcZfcxxx.setBdcqz("无");
                    bdcZfcxxx.setYt("无");
                    bdcZfcxxx.setMj("无");
                    bdcZfcxxx.setSyqx("无");
                    bdcZfcxxx.setQszt("无");
                    entityMapper.saveOrUpdate(bdcZfcxxx,bdcZfcxxx.getXxid());
                }
            }else{
                // A location search stores a single row that carries zl itself, with the other
                // fields set to "无".
                BdcZfcxxx bdcZfcxxx = new BdcZfcxxx();
                bdcZfcxxx.setProid(proid);
                bdcZfcxxx.setXxid(UUIDGenerator.generate18());
                bdcZfcxxx.setZl(zl);
                bdcZfcxxx.setQlr("无");
                bdcZfcxxx.setZjh("无");
                bdcZfcxxx.setBdcdyh("无");
                bdcZfcxxx.setBdcqz("无");
                bdcZfcxxx.setYt("无");
                bdcZfcxxx.setMj("无");
                bdcZfcxxx.setSyqx("无");
                bdcZfcxxx.setQszt("无");
                entityMapper.saveOrUpdate(bdcZfcxxx,bdcZfcxxx.getXxid());
            }
        }
    }
    /**
     * Returns qlr, zjh and qszt for one record, plus bdcqzh for non-bdc records, by the same rules
     * as the per-row logic of saveCxxx. sjly "bdc" treats id as a proid, and any other value
     * treats it as a fwid. The map is empty when a bdc record has no owners or a gd house has no
     * ownership record.
     */
    @Override
    public HashMap getCxxx(String sjly, String id){
        HashMap map = new HashMap();
        if(StringUtils.equals(sjly,"bdc")){
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(id);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                String qlrs = "";
                String zjhs = "";
                for(int i = 0; i<bdcQlrList.size() ;i++){
                    if(i ==0){
                        qlrs = bdcQlrList.get(i).getQlrmc();
                        zjhs = bdcQlrList.get(i).getQlrzjh();
                    }else{
                        qlrs += ( "," + bdcQlrList.get(i).getQlrmc());
                        zjhs += ( "," + bdcQlrList.get(i).getQlrzjh());
                    }
                }
                if(StringUtils.isNoneBlank(qlrs)){
                    map.put("qlr",qlrs);
                }
                if(StringUtils.isNoneBlank(zjhs)){
                    map.put("zjh",zjhs);
                }
                List<Map> cfList = null;
                List<BdcDyaq> dyList = null;
                // The unit id comes from the project found by proid; with a blank id, both
                // encumbrance lists stay null.
                if(StringUtils.isNotBlank(id)){
                    BdcXm bdcxm = bdcXmService.getBdcXmByProid(id);
                    String bdcdyid = bdcxm.getBdcdyid();
                    if(StringUtils.isNotBlank(bdcdyid)){
                        cfList = qllxService.getCfxxByBdcdyId(bdcdyid);
                        dyList = qllxService.getDyxxByBdcdyId(bdcdyid);
                    }
                }
                // As in saveCxxx, isDyByProid can mark the record as mortgaged even when the unit
                // has no mortgage rows.
                if(CollectionUtils.isEmpty(dyList)){
                    //判断是否为抵押项目
                    boolean isdy = gdFwService.isDyByProid(id);
                    if(isdy){
                        if(dyList == null){
                            dyList = new ArrayList<>();
                        }
                        BdcDyaq bdcDyaq = new BdcDyaq();
                        dyList.add(bdcDyaq);
                    }
                }
                // Seizure comes before mortgage in the label; an empty result is reported as "正常".
                String qszt = "";
                if(CollectionUtils.isNotEmpty(cfList)){
                    qszt = "查封";
                }
                if(CollectionUtils.isNotEmpty(dyList)){
                    qszt += "抵押";
                }
                if(StringUtils.isNoneBlank(qszt)){
                    map.put("qszt",qszt);
                }else{
                    map.put("qszt","正常");
                }
            }
        }else{
            // Only the first ownership record is read, and later ones are ignored.
            List<GdFwsyq> gdFwsyqList = gdFwService.getFwsyqByFwid(id);
            if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                if(StringUtils.isNoneBlank(gdFwsyqList.get(0).getFczh())){
                    map.put("bdcqzh",gdFwsyqList.get(0).getFczh());
                }
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrs(gdFwsyqList.get(0).getQlid(),"qlr");
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    String qlrs = "";
                    String zjhs = "";
                    for(int i = 0; i<gdQlrList.size() ;i++){
                        if(i ==0){
                            qlrs = gdQlrList.get(i).getQlr();
                            zjhs = gdQlrList.get(i).getQlrzjh();
                        }else{
                            qlrs += ( "," + gdQlrList.get(i).getQlr());
                            zjhs += ( "," + gdQlrList.get(i).getQlrzjh());
                        }
                    }
                    if(StringUtils.isNoneBlank(qlrs)){
                        map.put("qlr",qlrs);
                    }
                    if(StringUtils.isNoneBlank(zjhs)){
                        map.put("zjh",zjhs);
                    }
                }
                // qszt is set even when no gd owners were found, because the status lookup uses
                // the ownership record's qlid directly.
                String qlid = gdFwsyqList.get(0).getQlid();
                List gdQlList = gdFwService.getGdQlListByQlid(qlid,null,"TDFW");
                //权利状态
                String qszt = "";
                // The codes CF, DY and YY found in the status string add their labels in that
                // order; when none is found, the label is "正常".
                String qszts = gdFwService.getQlztByQlid(qlid, null, "TDFW",gdQlList);
                //查封
                if (StringUtils.indexOf(qszts, "CF") > -1)
                    qszt += "查封";
                //抵押
                if (StringUtils.indexOf(qszts, "DY") > -1)
                    qszt += "抵押";
                //异议
                if (StringUtils.indexOf(qszts, "YY") > -1)
                    qszt += "异议";
                if(StringUtils.isEmpty(qszt)){
                    qszt = "正常";
                }
                map.put("qszt",qszt);
            }
        }
        return map;
    }
    /**
     * Resolves one search into lists of bdc proids and gd fwids. A non-blank qlr or qlrzjh selects
     * owner mode; otherwise a non-blank zl selects location mode; with all three blank it returns
     * an empty map. In either mode both lists end non-empty, holding the single value "###" when
     * nothing matched, so the returned map then always has both keys.
     */
    private HashMap getCxMap(String qlr,String qlrzjh, String zl){
        HashMap<String,Object> map = new HashMap<>();
        HashMap<String,Object> qlrmap = new HashMap<>();
        HashMap<String,Object> zlmap = new HashMap<>();
        List<String> proids  = new ArrayList<>();
        List<String> fwids = new ArrayList<>();
        // deleteWhitespace removes every whitespace character, not just the ends, so "A B" is
        // searched as "AB".
        if(StringUtils.isNoneBlank(qlr)){
            qlrmap.put("qlr", StringUtils.deleteWhitespace(qlr));
        }
        if(StringUtils.isNoneBlank(qlrzjh)){
            qlrmap.put("qlrzjh",StringUtils.deleteWhitespace(qlrzjh) );
        }
        if(StringUtils.isNoneBlank(zl)){
            zlmap.put("zl",StringUtils.deleteWhitespace(zl));
        }
        if(qlrmap == null || qlrmap.size() == 0){
            if(StringUtils.isNoneBlank( zl)){
                Example gdfwExample = new Example(GdFw.class);
                // Houses are matched on exact equality of fwzl with zl as passed in.
                gdfwExample.createCriteria().andEqualTo("fwzl",zl);
                List<GdFw> gdFwList = entityMapper.selectByExample(GdFw.class,gdfwExample);
                if(CollectionUtils.isNotEmpty(gdFwList)){
                    for(GdFw gdFw : gdFwList){
                        List<GdFwsyq> gdFwsyqList = gdFwService.getFwsyqByFwid(gdFw.getFwid());
                        if(CollectionUtils.isNotEmpty(gdFwsyqList)){
                            // 任一房屋所有权已注销则不加入该房屋
                            boolean addfwid = true;
                            for(GdFwsyq gdFwsyq : gdFwsyqList){
                                if(gdFwsyq == null || (gdFwsyq.getIszx() != null && gdFwsyq.getIszx() == 1)){
                                    addfwid = false;
                                    break;
                                }
                            }
                            if(addfwid){
                                fwids.add(gdFw.getFwid());
                            }
                        }
                    }
                }
                // bdc projects are matched on zl in BdcSpxx and contribute their proid without any
                // iszx check.
                Example bdcSpxxExample = new Example(BdcSpxx.class);
                bdcSpxxExample.createCriteria().andEqualTo("zl",zl);
                List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(BdcSpxx.class,bdcSpxxExample);
                if(CollectionUtils.isNotEmpty(bdcSpxxList)){
                    for(BdcSpxx bdcSpxx : bdcSpxxList){
                        proids.add(bdcSpxx.getProid());
                    }
                }
                // An empty list receives the single entry "###", so both keys are present in
                // location mode.
                if(CollectionUtils.isNotEmpty(proids)){
                    map.put("proids",proids);
                }else{
                    proids.add("###");
                    map.put("proids",proids);
                }
                if(CollectionUtils.isNotEmpty(fwids)){
                    map.put("fwids",fwids);
                }else{
                    fwids.add("###");
                    map.put("fwids",fwids);
                }
            }
        }else{
            // Both owner tables are searched with the same map, which holds whichever of qlr and
            // qlrzjh were non-blank.
            List<BdcQlr> bdcQlrList = bdcQlrService.getQlrByQlrAndZjh(qlrmap);
            List<GdQlr> gdQlrList = gdQlrService.getGdqlrByQlrAndZjh(qlrmap);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                for(BdcQlr bdcQlr : bdcQlrList){
                    proids.add(bdcQlr.getProid());
                }
            }
            if(CollectionUtils.isNotEmpty(gdQlrList)){
                for(GdQlr gdQlr : gdQlrList){
                    GdFwsyq gdFwsyq = gdFwService.getGdFwsyqByQlid(gdQlr.getQlid());
                    // The ownership record is used only when found and its iszx is null or not 1.
                    // Every house under its qlid is then added, so one owner can contribute
                    // several fwids, and duplicates are kept.
                    if(gdFwsyq != null && (gdFwsyq.getIszx() == null || (gdFwsyq.getIszx() != null && gdFwsyq.getIszx() != 1))){
                        List<GdFw> gdFwList =  gdFwService.getGdFwByQlid(gdFwsyq.getQlid());
                        if(CollectionUtils.isNotEmpty(gdFwList)){
                            for(GdFw gdFw : gdFwList){
                                fwids.add(gdFw.getFwid());
                            }
                        }
                    }
                }
            }
            // Same rule as in location mode: an empty list becomes ["###"], so owner mode also
            // always returns both keys.
            if(CollectionUtils.isNotEmpty(proids)){
                map.put("proids",proids);
            }else{
                proids.add("###");
                map.put("proids",proids);
            }
            if(CollectionUtils.isNotEmpty(fwids)){
                map.put("fwids",fwids);
            }else{
                fwids.add("###");
                map.put("fwids",fwids);
            }
        }
        return map;
    }
}
