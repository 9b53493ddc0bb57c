/*
 * Links the projects of a workflow to a legacy land certificate record, and checks beforehand
 * whether a chosen legacy land record may be linked. index picks one of two views from cqlx.
 * hasMatchtdz reports in msg and isMatch whether the chosen record is cancelled, sealed, mortgaged
 * or already replaced by another link, and returns that other record as ygdproid. matchData
 * rewrites each project's BdcXmRel rows, the unit-to-legacy link tables and the project's ybdcqzh
 * text; a ygdproid parameter tells it to move existing links instead of creating new ones. All
 * reads and writes go through the shared entityMapper, and plain message strings carry the outcome
 * to the page.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.GdTdQl;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.server.core.service.BdcCfService;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.GdTdService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/matchFwtdz")
public class BdcMatchFwtdzController extends BaseController {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private GdTdService gdTdService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcDyaqService bdcDyaqService;

    /**
     * Any cqlx other than exactly "tdz", null included, gets the matchFcz view; proid and wiid are
     * only handed to the view.
     */
    @RequestMapping("")
    public String index(Model model,String proid,String wiid,String cqlx) {
        model.addAttribute("proid",proid);
        model.addAttribute("wiid",wiid);
        if(StringUtils.equals(cqlx, "tdz")) {
            return "query/matchFwtdz";
        }else {
            return "query/matchFcz";
        }
    }

    /**
     * Returns the default failure text unless gdproid is not blank, the workflow has projects and
     * a GdTdQl row exists for gdproid. If gdproid matches no GdTdQl row, nothing is written and
     * the failure text is returned.
     */
    @ResponseBody
    @RequestMapping(value = "/matchData")
    public String matchData(String wiid, String gdproid,String ygdproid) {
        String msg = "失败";
        String proid = "";
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        // A blank gdproid or an empty project list skips all work and returns the failure text.
        if(CollectionUtils.isNotEmpty(bdcXmList) && StringUtils.isNotBlank(gdproid)){
            // Every project's unit is checked before anything is written, so the loop below can
            // rely on each project in the workflow having one.
            for(BdcXm xm:bdcXmList){
                if(bdcSpxxService.queryBdcSpxxByProid(xm.getProid()) == null){
                    msg = "请先选择不动产单元";
                    return msg;
                }
            }
            // Each project is handled on its own with the same legacy land record; proid ends up
            // holding the last project's id.
            for(BdcXm bdcXm:bdcXmList){
                proid = bdcXm.getProid();
                BdcSpxx bdcSpxx1 = bdcSpxxService.queryBdcSpxxByProid(proid);
                Example example = new Example(BdcXmRel.class);
                example.createCriteria().andEqualTo("proid",proid);
                List<BdcXmRel> bdcXmRelList = entityMapper.selectByExample(example);

                // Only the first GdTdQl row for gdproid is used; its tdzh, qlid and tdid feed
                // every write below for this project.
                Example gdTdQlExample = new Example(GdTdQl.class);
                gdTdQlExample.createCriteria().andEqualTo("proid",gdproid);
                List<GdTdQl> gdTdQlList = entityMapper.selectByExample(gdTdQlExample);
                if(CollectionUtils.isNotEmpty(gdTdQlList)){
                    String tdzh = gdTdQlList.get(0).getTdzh();
                    for(BdcXmRel bdcXmRel:bdcXmRelList){
                        // A relation is repointed to the legacy land right with source type "3"
                        // when its yqlid is blank or contains "tddj". Any other predecessor is
                        // left as it was: a yqlid "x-tddj-1" is overwritten, while "x-1" is kept.
                        if((StringUtils.isNotBlank(bdcXmRel.getYqlid()) && bdcXmRel.getYqlid().indexOf("tddj") > -1) || StringUtils.isBlank(bdcXmRel.getYqlid())){
                            bdcXmRel.setYproid(gdproid);
                            bdcXmRel.setYdjxmly("3");
                            bdcXmRel.setYqlid(gdTdQlList.get(0).getQlid());
                            entityMapper.saveOrUpdate(bdcXmRel,bdcXmRel.getRelid());
                        }
                    }
                    // With no earlier land link, two new rows are inserted with fresh generated
                    // ids: one tying the unit number to the land tdid, and one tying it to the
                    // right qlid with type "TD".
                    if(StringUtils.isBlank(ygdproid)){
                        //如果没有原来的土地证关联
                        BdcGdDyhRel gdDyhRel = new BdcGdDyhRel();
                        gdDyhRel.setBdcdyh(bdcSpxx1.getBdcdyh());
                        gdDyhRel.setGdid(gdTdQlList.get(0).getTdid());
                        gdDyhRel.setRelid(UUIDGenerator.generate18());
                        entityMapper.saveOrUpdate(gdDyhRel,gdDyhRel.getRelid());

                        GdQlDyhRel gdQlDyhRel = new GdQlDyhRel();
                        gdQlDyhRel.setBdcdyh(bdcSpxx1.getBdcdyh());
                        gdQlDyhRel.setQlid(gdTdQlList.get(0).getQlid());
                        gdQlDyhRel.setBdclx("TD");
                        gdQlDyhRel.setRelid(UUIDGenerator.generate18());
                        entityMapper.saveOrUpdate(gdQlDyhRel, gdQlDyhRel.getRelid());
                        msg = "成功";
                    }else if(StringUtils.isNotBlank(ygdproid)){
                        //原来有土地证
                        Example gddyhrelExp = new Example(BdcGdDyhRel.class);
                        // Existing unit links are found by gdid equal to ygdproid and moved to the
                        // new tdid. Right links are found through the qlid of the first GdTdQl row
                        // for ygdproid. If either lookup is empty that part is skipped, but
                        // success is still reported.
                        gddyhrelExp.createCriteria().andEqualTo("gdid", ygdproid);
                        List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(gddyhrelExp);
                        if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                            //把不动产单元关联信息中的原来的土地改为关联新的土地
                            for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                                gdDyhRel.setGdid(gdTdQlList.get(0).getTdid());
                                entityMapper.saveOrUpdate(gdDyhRel, gdDyhRel.getRelid());
                            }
                        }

                        Example ygdTdQlExample = new Example(GdTdQl.class);
                        ygdTdQlExample.createCriteria().andEqualTo("proid", ygdproid);
                        List<GdTdQl> ygdTdQlList = entityMapper.selectByExample(ygdTdQlExample);
                        if(CollectionUtils.isNotEmpty(ygdTdQlList)){
                            Example gdqldyhrelExp = new Example(GdQlDyhRel.class);
                            gdqldyhrelExp.createCriteria().andEqualTo("qlid", ygdTdQlList.get(0).getQlid());
                            List<GdQlDyhRel> gdQlDyhRelList = entityMapper.selectByExample(gdqldyhrelExp);
                            if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                                for (GdQlDyhRel gdQlDyhRel : gdQlDyhRelList) {
                                    gdQlDyhRel.setQlid(gdTdQlList.get(0).getQlid());
                                    entityMapper.saveOrUpdate(gdQlDyhRel, gdQlDyhRel.getRelid());
                                }
                            }
                        }
                        msg = "成功";
                    }
                    // The project is read again by proid and the new ybdcqzh is saved onto that
                    // copy, while the old text comes from the list entry bdcXm.
                    BdcXm bdcXm1 = bdcXmService.getBdcXmByProid(proid);
                    if(bdcXm1 != null){
                        String ybdcqzhs = "";
                        // The old text is split on ";". Each segment containing the land
                        // certificate label becomes the label plus the new tdzh, and the other
                        // segments are kept in order, so "A;土地证号：old" becomes "A;土地证号：new". Text
                        // without the label gets the label and tdzh appended, and empty text
                        // becomes just the label and tdzh.
                        if (StringUtils.isNotBlank(bdcXm.getYbdcqzh())){
                            //有原不动产权证号的话 使用土地证关联
                            if(bdcXm.getYbdcqzh().indexOf("土地证号")>-1){
                                //包含土地证号的话 直接覆盖
                                String[] ybdcqzh = bdcXm.getYbdcqzh().split(";");
                                // If several segments carry the label, each one becomes the same
                                // new number, so the result can hold duplicates.
                                for(String zh:ybdcqzh){
                                    if(zh.indexOf("土地证号")>-1){
                                        if (StringUtils.isNotBlank(ybdcqzhs)){
                                            ybdcqzhs = ybdcqzhs +";"+"土地证号："+tdzh;
                                        }else{
                                            ybdcqzhs = "土地证号："+tdzh;
                                        }
                                    }else{
                                        if (StringUtils.isNotBlank(ybdcqzhs)){
                                            ybdcqzhs = ybdcqzhs +";"+zh;
                                        }else{
                                            ybdcqzhs = zh;
                                        }
                                    }
                                }
                            }else{
                                //不包含土地证号的话 追加到原证号后
                                ybdcqzhs =bdcXm.getYbdcqzh()+";"+"土地证号："+tdzh;
                            }
                        }else{
                            ybdcqzhs = "土地证号："+tdzh;
                        }
                        bdcXm1.setYbdcqzh(ybdcqzhs);
                        // The project is saved under its own proid key even when no segment
                        // changed.
                        entityMapper.saveOrUpdate(bdcXm1,bdcXm1.getProid());
                    }

                }

            }

        }
        return msg;

    }

    /**
     * The checks run in a fixed order, and each later check runs only while msg still holds the
     * default failure text. The first problem found therefore wins: cancelled, then sealed, then
     * mortgaged, then linked elsewhere. isMatch becomes true only in the final link check.
     */
    @ResponseBody
    @RequestMapping("hasMatchtdz")
    public HashMap hasMatchtdz(String proid, String gdproid) {
        HashMap map = new HashMap();
        boolean isMatch = false;
        String msg = "选择土地证失败";
        if(StringUtils.isNotBlank(gdproid)){
            Example exampleXmrel = new Example(BdcXmRel.class);
            exampleXmrel.createCriteria().andEqualTo("yproid",gdproid);
            // These are relations of any project whose predecessor is this land record; they are
            // used below to find seals and mortgages registered through those projects.
            List<BdcXmRel> bdcXmRels = entityMapper.selectByExample(exampleXmrel);

            Example exampletdsyq = new Example(GdTdsyq.class);
            exampletdsyq.createCriteria().andEqualTo("proid",gdproid);
            List<GdTdsyq> gdTdsyqList = entityMapper.selectByExample(exampletdsyq);
            if(gdTdsyqList!=null && gdTdsyqList.size() >0){
                // Appending "" turns a null iszx into "null", so only a value that prints as "1"
                // marks the certificate cancelled.
                String iszx = gdTdsyqList.get(0).getIszx()+"";
                if(StringUtils.isNotBlank(iszx) && StringUtils.equals(iszx,"1")){
                    msg = "该土地证已注销！";
                }
            }
            if(CollectionUtils.isNotEmpty(gdTdsyqList)){
                GdTdsyq gdTdsyq = gdTdsyqList.get(0);
                Example examplegdbdcqlrel = new Example(GdBdcQlRel.class);
                // Legacy rights on the land are found through GdBdcQlRel by tdid, and each right's
                // qlid is then tried both as a seal id and as a mortgage id.
                examplegdbdcqlrel.createCriteria().andEqualTo("bdcid",gdTdsyq.getTdid());
                List<GdBdcQlRel> gdBdcQlRelList = entityMapper.selectByExample(examplegdbdcqlrel);
                if(StringUtils.equals(msg ,"选择土地证失败")) {
                    //查封
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            Example exampleCf = new Example(GdCf.class);
                            exampleCf.createCriteria().andEqualTo("cfid", gdBdcQlRel.getQlid());
                            List<GdCf> gdCfList = entityMapper.selectByExample(exampleCf);
                            if (gdCfList != null && gdCfList.size() > 0) {
                                for (GdCf gdCf : gdCfList) {
                                    // A seal counts as active unless isjf prints as "1"; a null
                                    // isjf prints as "null" and so counts as active.
                                    if (!StringUtils.equals(gdCf.getIsjf() + "", "1")) {
                                        msg = "该土地证已查封！";
                                    }
                                }
                            }
                        }
                    }
                    if (bdcXmRels != null && bdcXmRels.size() > 0) {
                        for (BdcXmRel bdcXmRel : bdcXmRels) {
                            if (StringUtils.isNotBlank(bdcXmRel.getProid())) {
                                // The current project's own relation is skipped; for any other
                                // project, a seal whose qszt does not print as "2" blocks the
                                // certificate.
                                if (!StringUtils.equals(bdcXmRel.getProid(), proid)) {
                                    BdcCf bdcCf = bdcCfService.selectCfByProid(bdcXmRel.getProid());
                                    if (bdcCf != null) {
                                        if (!StringUtils.equals(bdcCf.getQszt() + "", "2")) {
                                            msg = "该土地证已查封！";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //抵押
                if(StringUtils.equals(msg ,"选择土地证失败")){
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            Example exampleDy = new Example(GdDy.class);
                            exampleDy.createCriteria().andEqualTo("dyid", gdBdcQlRel.getQlid());
                            List<GdDy> gdDyList = entityMapper.selectByExample(exampleDy);
                            if (gdDyList != null && gdDyList.size() > 0) {
                                for (GdDy gdDy : gdDyList) {
                                    // A legacy mortgage counts as active unless isjy prints as
                                    // "1", following the same null rule as the seal check.
                                    if (!StringUtils.equals(gdDy.getIsjy() + "", "1")) {
                                        msg = "该土地证已抵押！";
                                    }
                                }
                            }
                        }
                    }
                    if (bdcXmRels != null && bdcXmRels.size() > 0) {
                        for (BdcXmRel bdcXmRel : bdcXmRels) {
                            if (StringUtils.isNotBlank(bdcXmRel.getProid())) {
                                if (!StringUtils.equals(bdcXmRel.getProid(), proid)) {
                                    // queryBdcDyaq takes its filter as a map keyed by proid; each
                                    // mortgage found whose qszt does not print as "2" blocks the
                                    // certificate.
                                    HashMap mapdyaq = new HashMap();
                                    mapdyaq.put("proid", bdcXmRel.getProid());
                                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaq(mapdyaq);

                                    if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                                        for (BdcDyaq bdcDyaq : bdcDyaqList) {
                                            if (!StringUtils.equals(bdcDyaq.getQszt() + "", "2")) {
                                                msg = "该土地证已抵押！";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Only when nothing blocks the record, the first relation of the current project
            // decides the result. A different yproid returns a prompt naming its tdzh, sets
            // isMatch to true and puts that yproid in the map as ygdproid. The same yproid gives
            // an empty msg with true, and no yproid gives an empty msg with false. With no
            // relation rows, msg stays the failure text.
            if(StringUtils.equals(msg,"选择土地证失败")){
                Example example = new Example(BdcXmRel.class);
                example.createCriteria().andEqualTo("proid",proid);
                List<BdcXmRel> bdcXmRelList = entityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bdcXmRelList)){
                    //判断是否还有关联原不动产权证或者土地证
                    String ygdproid = bdcXmRelList.get(0).getYproid();
                    if(StringUtils.isNotBlank(ygdproid) && !StringUtils.equals(ygdproid,gdproid)){
                        //有原不动产权证或原土地证，且与之前关联的不一致
                        msg = "已关联土地证："+gdTdService.getTdzhByTdid(ygdproid)+" 是否重新关联" ;
                        isMatch =true;
                        map.put("ygdproid",ygdproid);
                    }else if(StringUtils.isNotBlank(ygdproid) && StringUtils.equals(ygdproid,gdproid)){
                        msg = "";
                        isMatch = true;
                    }else if(StringUtils.isBlank(ygdproid)){
                        //没有关联
                        msg = "";
                        isMatch = false;
                    }
                }
            }

        }
        // A blank gdproid reaches here with the failure text and isMatch false.
        map.put("msg",msg);
        map.put("isMatch",isMatch);
        return map;

    }

}
