package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.mapper.BdcSfxxJgMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSfxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.utils.AmountNumToWordsUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.model.server.core.BdcSfxmJg;
import cn.syvatec.estateplat.model.server.core.BdcSfxxJg;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmsfRel;
import cn.syvatec.estateplat.model.server.core.BdcXtSfxm;

import com.alnerex.common.util.UUIDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Charge-record service for registration projects. It builds the fee header, the fee item and the
 * project-to-fee links, and looks fee ids up by intake number.
 */
@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcSfxxJgMapper bdcSfxxJgMapper;
    /**
     *  创建一组抵押权登记收费信息
     * @param bdcXmList     待创建的不动产项目
     * @param bdcSfxmList   相关的不动产收费项目，
     */
    @Override
    public void creatMulDyaqFpxx(List<BdcXm> bdcXmList, List<BdcSfxm> bdcSfxmList, String userName, String fph){
        //查询待创建不动产项目下抵押权人相关信息
        List<BdcQlr> dyaqBdcQlrList = new ArrayList<BdcQlr>();
        // A second list holding the same holders, so every holder can be compared against every
        // other one, its own entry included.
        List<BdcQlr> dyaqReomoveBdcQlrList = new ArrayList<BdcQlr>();
        for(BdcXm dyaqBdcXm : bdcXmList){
            List<BdcQlr> dyaqBdcQLrListTemp = bdcQlrService.queryBdcQlrByProid(dyaqBdcXm.getProid());
            if(CollectionUtils.isNotEmpty(dyaqBdcQLrListTemp)){
                dyaqBdcQlrList.addAll(dyaqBdcQLrListTemp);
                dyaqReomoveBdcQlrList.addAll(dyaqBdcQLrListTemp);
            }
        }
        //判断是否有同一个抵押权人,同一个抵押权人生成一条收费信息
        List<HashMap> qlrMcMapList = new ArrayList<HashMap>();
        //存放抵押权人相关权利人跟一个权利人相同的不动产项目信息

        for (int i=0;i< dyaqBdcQlrList.size();i++){
            // Ids are appended with a leading comma, giving for example ",p1,p2". The blank first
            // piece is dropped when the string is split again below.
            String proids = "";
            int qlrNumber = 0;
            HashMap qlrMcMap = new HashMap();
            for(int j=0;j< dyaqReomoveBdcQlrList.size();j++){
                // Holders count as the same payer only when both name and certificate number
                // match. Each match adds its project id, so a holder always matches at least
                // itself.
                if(StringUtils.equals(dyaqReomoveBdcQlrList.get(j).getQlrmc(),dyaqBdcQlrList.get(i).getQlrmc()) && StringUtils.equals(dyaqReomoveBdcQlrList.get(j).getQlrzjh(),dyaqBdcQlrList.get(i).getQlrzjh())){
                    qlrNumber++;
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(dyaqReomoveBdcQlrList.get(j).getProid());
                    if(bdcXm != null){
                        String proid = bdcXm.getProid();
                        proids = proids +","+proid;
                    }
                }
            }
            // A payer already in the list is recognised by name alone. A second holder with the
            // same name but a different certificate number is therefore not added again.
            Boolean isPut = true;
            for(HashMap map : qlrMcMapList){
                if(map.get("fkrqc") !=null){
                    String fkrqcTemp = map.get("fkrqc").toString();
                    if(StringUtils.equals(fkrqcTemp,dyaqBdcQlrList.get(i).getQlrmc())){
                        //找到跟待创建抵押权人权利人相同的值不再填入
                        isPut = false;
                    }
                }

            }
            // When the payer is already present, an empty map is still added. It later yields an
            // empty payer and an empty id list, so no charge record is created for it.
            if(qlrNumber>0&&isPut){
                qlrMcMap.put("fkrqc",dyaqBdcQlrList.get(i).getQlrmc());
                qlrMcMap.put("proids",proids);
            }
            // One map is added per holder, so the list always has as many entries as there are
            // holders.
            qlrMcMapList.add(qlrMcMap);
        }

        //创建金额信息 跟收费项目信息
        for(HashMap map : qlrMcMapList){
            String proids = "";
            String fkrqc = "";
            if(map.get("fkrqc") !=null){
                fkrqc=  map.get("fkrqc").toString();
            }
            if(map.get("proids") !=null){
                proids = map.get("proids").toString();
            }
            List<String> proidList = new ArrayList<String>();
            if(StringUtils.isNotBlank(proids)){
                String[] proidsTemp = proids.split(",");
                if(proidsTemp != null && proidsTemp.length>0 ){
                    for(String proid : proidsTemp){
                        if(StringUtils.isNotBlank(proid)){
                            proidList.add(proid);
                        }
                    }
                }
            }
            // Each payer group gets its own charge record, and each group uses the next invoice
            // number.
            creatMulDyaqBdcSfxxJg(fkrqc,proidList, userName, fph,bdcXmList);
            // The invoice number goes up by one per group, for example "1001", then "1002". A
            // non-numeric value makes parseInt throw a NumberFormatException, and a blank value
            // stays blank.
            if(StringUtils.isNotBlank(fph)){
                int dqfph = Integer.parseInt(fph)+1;
                fph = String.valueOf(dqfph);
            }

        }

    }

    /**
     * 创建一组抵押权登记下的缴费信息
     * @param fkrqc  缴款人
     * @param proidList  相关的不动产项目id
     * @param bdcXmList  待收集的不动产项目
     */
    @Override
    public void creatMulDyaqBdcSfxxJg(String fkrqc,List<String> proidList, String userName, String fph,List<BdcXm> bdcXmList){
        // Projects are split by property type: "TD" for land and "TDFW" for land with building.
        // Other types, and projects with no type, get no charge.
        List<BdcXm> tdBdcXmList = new ArrayList<BdcXm> ();
        List<BdcXm> tdfwBdcXmList = new ArrayList<BdcXm> ();
        Boolean isTd = false;
        //分出土地，土地-房屋两种
        for(String proid : proidList){
            BdcXm bdcXmTemp = bdcXmService.getBdcXmByProid(proid);
            if(bdcXmTemp !=null && StringUtils.isNotBlank(bdcXmTemp.getBdclx())){
                if(StringUtils.equals(bdcXmTemp.getBdclx(), "TD")){
                    tdBdcXmList.add(bdcXmTemp);
                }else if(StringUtils.equals(bdcXmTemp.getBdclx(), "TDFW")){
                    tdfwBdcXmList.add(bdcXmTemp);
                }
            }
        }
        // Land projects share one charge record, and its fee quantity is the number of land
        // projects.
        if(tdBdcXmList.size() > 0){
            isTd = true;
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            bdcSfxxJg.setTzrq(new Date());
            // Only the first land project supplies the header details for the whole group.
            bdcSfxxJg = detailForBdcSfxxJg(tdBdcXmList.get(0),bdcSfxxJg,userName,fph);
            // The invoice number is cleared after the land record takes it, so a
            // land-with-building record made in the same call gets a blank number.
            fph = "";
            // isTd is true here and selects the non-residential fee. It stays true for the
            // land-with-building call below whenever a land record was made first.
            creatMulDyaqSfxmJgXx(bdcXmList,bdcSfxxJg,proidList,tdBdcXmList.size(),isTd);
            for(BdcXm tdBdcXm : tdBdcXmList){
                String relProid = tdBdcXm.getProid();
                String sfxxid = bdcSfxxJg.getSfxxid();
                BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                bdcXmsfRel.setSfxxid(sfxxid);
                bdcXmsfRel.setProid(relProid);
                // One link row per project ties each project to this charge record.
                entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
            }

        }
        if(tdfwBdcXmList.size() > 0){
            BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
            bdcSfxxJg.setFkrqc(fkrqc);
            bdcSfxxJg.setTzrq(new Date());
            bdcSfxxJg = detailForBdcSfxxJg(tdfwBdcXmList.get(0),bdcSfxxJg,userName,fph);
            // Quantity is the count of land-with-building projects. The fee type depends on
            // whether a land record was made in the same call.
            creatMulDyaqSfxmJgXx(bdcXmList,bdcSfxxJg,proidList,tdfwBdcXmList.size(),isTd);
            for(BdcXm tdfwBdcXm : tdfwBdcXmList){
                String relProid = tdfwBdcXm.getProid();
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
     * 创建抵押登记的收费项目信息、金额信息
     * @param bdcXmList   待创建的不动产项目
     * @param bdcSfxxJg   所属收费信息记录
     * @param proidList   关联的不动产项目id
     * @param sl          收费项目关联的不动产项目的数量
     * @param isTd        收费信息是否关联土地不动产项目
     *
     */
    @Override
    public void creatMulDyaqSfxmJgXx(List<BdcXm> bdcXmList,BdcSfxxJg bdcSfxxJg,List<String> proidList,int sl,Boolean isTd){

        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
        String sfxmid = UUIDGenerator.generate18();
        bdcSfxmJg.setSfxmid(sfxmid);
        String sfxxid = bdcSfxxJg.getSfxxid();
        bdcSfxmJg.setSfxxid(sfxxid);
        /**
         * 收费项目加载。根据sfxmmc居住不居住设置区分缴费信息
         */
        Example example = new Example(BdcXtSfxm.class);
        // The fee is chosen by payer type, application type code and fee name. Land uses the
        // non-residential fee and the rest use the residential one.
        if(isTd == true){
            example.createCriteria().andEqualTo("qlrlx","qlr").andEqualTo("sqlxdm","103043301").andEqualTo("sfxmmc","不动产登记费（非住宅）");
        }else{
            example.createCriteria().andEqualTo("qlrlx","qlr").andEqualTo("sqlxdm","103043301").andEqualTo("sfxmmc","不动产登记费（住宅）");
        }
        List<BdcXtSfxm> bdcXtSfxmList = entityMapper.selectByExample(BdcXtSfxm.class,example);
        // Only the first configured fee row is used. With no row found, the item keeps no
        // configured fields.
        if(CollectionUtils.isNotEmpty(bdcXtSfxmList)){
            BdcXtSfxm bdcXtSfxm = bdcXtSfxmList.get(0);
            bdcSfxmJg.setSfxmbm("103043301");
            bdcSfxmJg.setSfxmmc(bdcXtSfxm.getSfxmmc());
            bdcSfxmJg.setDw(bdcXtSfxm.getDw());
            bdcSfxmJg.setSfbz(bdcXtSfxm.getSfxmbz());
            bdcSfxmJg.setJsbz(bdcXtSfxm.getJe());
        }
        // Amount equals quantity times unit fee. For example, 3 projects at 80 give 240, which is
        // also written out in words.
        double je = sl*bdcSfxmJg.getJsbz();
        bdcSfxmJg.setJe(je);
        String jedx = AmountNumToWordsUtil.numToWords(new BigDecimal(je));
        bdcSfxmJg.setDxje(jedx);
        bdcSfxmJg.setSl(sl);
        // The header's total amount is overwritten with this item's amount rather than added to
        // it, so the header reflects only this one item.
        List<BdcSfxxJg>  bdcSfxxJgList = bdcSfxxJgMapper.getFwxxBySfxxid(bdcSfxxJg.getSfxxid());
        if(CollectionUtils.isNotEmpty(bdcSfxxJgList)){
            BdcSfxxJg bdcSfxxJgTemp = bdcSfxxJgList.get(0);
            bdcSfxxJgTemp.setZje(je);
            entityMapper.saveOrUpdate(bdcSfxxJgTemp,bdcSfxxJgTemp.getSfxxid());
        }

        // The item id is set just above, so in practice this save always runs.
        if(StringUtils.isNotBlank(bdcSfxmJg.getSfxmid())){
            entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
        }
    }
    /**
     * 根据受理编号，创建一条收费信息
     * @param slbh   收件编号
     * @param userName  登记人
     */
    @Override
    public  String addFpxx (String slbh,String slbhs,String userName, String fph){
        // Returns "success" whenever either intake argument is non-blank, even if nothing matched.
        // It returns "" when both are blank.
        String msg = "";
        // A single intake number takes precedence, and slbhs is ignored when slbh is non-blank.
        if(StringUtils.isNotBlank(slbh)){
            // All whitespace is removed, not just the ends, so "A 1" becomes "A1".
            slbh = StringUtils.deleteWhitespace(slbh);
            //通过收件编号查询不动产项目信息
            BdcXm bdcXm = new BdcXm();
            HashMap map = new HashMap();
            map.put("slbh" ,slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
            if(CollectionUtils.isNotEmpty(bdcXmList)){
                // The first project found supplies the header details, and every project under the
                // intake number is linked below.
                bdcXm = bdcXmList.get(0);
                BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                bdcSfxxJg.setTzrq(new Date());
                bdcSfxxJg = detailForBdcSfxxJg(bdcXm,bdcSfxxJg,userName,fph);
                BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                // A single item is created with quantity 1 and no fee details or amount.
                bdcSfxmJg.setSl(1);
                entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                //收费项目信息对应上不动产项目，
                for(BdcXm bdcXmTemp:bdcXmList){
                    String relProid = bdcXmTemp.getProid();
                    String sfxxid = bdcSfxxJg.getSfxxid();
                    BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                    bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                    bdcXmsfRel.setSfxxid(sfxxid);
                    bdcXmsfRel.setProid(relProid);
                    entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                }

            }else{
                //查不到不动产项目时按受理编号查询chxm项目信息
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh" ,slbh);
                // When no registration project matches, the lookup moves to the other project
                // source. Only its first row is used, and only if that row has an XMID.
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if(chxmXx.get("XMID")!=null){
                        String proid = chxmXx.get("XMID").toString();
                        BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                        bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                        bdcSfxxJg.setTzrq(new Date());
                        // No project is passed here, so the header details are filled without one.
                        bdcSfxxJg = detailForBdcSfxxJg(null,bdcSfxxJg,userName,fph);
                        BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                        bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                        bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                        bdcSfxmJg.setSl(1);
                        entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                        entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                        String sfxxid = bdcSfxxJg.getSfxxid();
                        BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                        bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                        bdcXmsfRel.setSfxxid(sfxxid);
                        bdcXmsfRel.setProid(proid);
                        entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());

                    }
                }
            }
            msg = "success";
        }else if(StringUtils.isNotBlank(slbhs)){
            //通过收件编号查询不动产项目信息
            BdcXm bdcXm = new BdcXm();
            List<BdcXm> allBdcXmList = new ArrayList<BdcXm>();
            List<HashMap> allChxmList = new ArrayList<HashMap>();
            // Blank pieces between commas are skipped, and whitespace is removed from each piece.
            String[] slbhsTemp = slbhs.split(",");
            if(slbhsTemp != null && slbhsTemp.length>0){
                for(String slbhTemp : slbhsTemp){
                    if(StringUtils.isNotBlank(slbhTemp)){
                        slbhTemp = StringUtils.deleteWhitespace(slbhTemp);
                        HashMap map = new HashMap();
                        map.put("slbh" ,slbhTemp);
                        List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);
                        if(CollectionUtils.isNotEmpty(bdcXmList)){
                            allBdcXmList.addAll(bdcXmList);
                        }else{
                            //查不到不动产项目时按受理编号查询chxm项目信息
                            HashMap chxmMap = new HashMap();
                            chxmMap.put("slbh" ,slbhTemp);
                            List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                            if(CollectionUtils.isNotEmpty(chxmXxList)){
                                HashMap chxmXx = chxmXxList.get(0);
                                allChxmList.add(chxmXx);
                            }
                        }

                    }
                }
                // If any intake number matched a registration project, only those projects are
                // linked. Rows from the other source are dropped.
                if(CollectionUtils.isNotEmpty(allBdcXmList)){

                    bdcXm = allBdcXmList.get(0);
                    BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                    bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                    bdcSfxxJg.setTzrq(new Date());
                    bdcSfxxJg = detailForBdcSfxxJg(bdcXm,bdcSfxxJg,userName,fph);
                    // Unlike the single-number path, this item's quantity is not set.
                    BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                    bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                    bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                    //收费项目信息对应上不动产项目，
                    for(BdcXm bdcXmTemp:allBdcXmList){
                        String relProid = bdcXmTemp.getProid();
                        String sfxxid = bdcSfxxJg.getSfxxid();
                        BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                        bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                        bdcXmsfRel.setSfxxid(sfxxid);
                        bdcXmsfRel.setProid(relProid);
                        entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());
                    }
                }else if(CollectionUtils.isNotEmpty(allChxmList)){
                    //创建一条收费信息记录
                    BdcSfxxJg bdcSfxxJg = new BdcSfxxJg();
                    bdcSfxxJg.setSfxxid(UUIDGenerator.generate18());
                    bdcSfxxJg.setTzrq(new Date());
                    bdcSfxxJg = detailForBdcSfxxJg(null,bdcSfxxJg,userName,fph);
                    BdcSfxmJg bdcSfxmJg = new BdcSfxmJg();
                    bdcSfxmJg.setSfxmid(UUIDGenerator.generate18());
                    bdcSfxmJg.setSfxxid(bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxxJg,bdcSfxxJg.getSfxxid());
                    entityMapper.saveOrUpdate(bdcSfxmJg,bdcSfxmJg.getSfxmid());
                    // Rows without XMID are skipped, but the header and item are still saved.
                    for(HashMap chxmXx:allChxmList){
                        if(chxmXx.get("XMID")!=null){
                            String sfxxid = bdcSfxxJg.getSfxxid();
                            BdcXmsfRel bdcXmsfRel = new BdcXmsfRel();
                            bdcXmsfRel.setRelid(UUIDGenerator.generate18());
                            bdcXmsfRel.setSfxxid(sfxxid);
                            bdcXmsfRel.setProid(chxmXx.get("XMID").toString());
                            entityMapper.saveOrUpdate(bdcXmsfRel,bdcXmsfRel.getRelid());

                        }
                    }
                }
            }
            msg = "success";
        }
        return msg;

    }
    //通过收件编号获取收费信息id
    @Override
    public List<String> getSfxxidBySlbh(String slbh){
        // Ids are collected from every project under the intake number. The other source is only
        // tried when no registration project exists.
        List<String> sfxxidList = new ArrayList<String>();
        List<String> noRepeatSjxxidList= new ArrayList<String>();
        if(StringUtils.isNotBlank(slbh)){
            slbh = StringUtils.deleteWhitespace(slbh);
            HashMap map = new HashMap();
            map.put("slbh" ,slbh);
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmList(map);

            if(CollectionUtils.isNotEmpty(bdcXmList)){
                for(BdcXm bdcXm:bdcXmList){
                    String proid = bdcXm.getProid();
                    Example example = new Example(BdcXmsfRel.class);
                    example.createCriteria().andEqualTo("proid",proid);
                    List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class,example);
                    if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                        for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                            sfxxidList.add(bdcXmsfRel.getSfxxid());
                        }
                    }
                }
            }else{
                //查不到不动产项目时按受理编号查询chxm项目信息
                HashMap chxmMap = new HashMap();
                chxmMap.put("slbh" ,slbh);
                List<HashMap> chxmXxList = bdcSfxxJgMapper.getChxmXx(chxmMap);
                if(CollectionUtils.isNotEmpty(chxmXxList)){
                    HashMap chxmXx = chxmXxList.get(0);
                    if(chxmXx.get("XMID")!=null){
                        String proid = chxmXx.get("XMID").toString();
                        Example example = new Example(BdcXmsfRel.class);
                        example.createCriteria().andEqualTo("proid",proid);
                        List<BdcXmsfRel> bdcXmsfRelList = entityMapper.selectByExample(BdcXmsfRel.class,example);
                        if(CollectionUtils.isNotEmpty(bdcXmsfRelList)){
                            for(BdcXmsfRel bdcXmsfRel : bdcXmsfRelList){
                                sfxxidList.add(bdcXmsfRel.getSfxxid());
                            }
                        }
                    }

                }
            }
            //去重
            for(String sfxxid:sfxxidList){
                if(!noRepeatSjxxidList.contains(sfxxid)){
                    noRepeatSjxxidList.add(sfxxid);
                }
            }
        }
        // Empty when the intake number is blank or no links exist, never null.
        return noRepeatSjxxidList;
    }



}
