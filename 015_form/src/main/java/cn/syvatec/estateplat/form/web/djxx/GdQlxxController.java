/*
 * Spring MVC controller under /gdQlxx that shows FreeMarker edit pages for stored rights records
 * (ownership, land, forest, mortgage, seizure, notice and objection classes) and for the house or
 * land they belong to, and saves the posted forms back. The GET editors each load a record by id,
 * or build a blank one under a new UUIDGenerator.generate18 id. They put it in the Model with
 * formatted dates, dictionary lists from bdcZdGlService and whatever gdFwService.initGdqlxx adds.
 * They then resolve the view through freeMarkConfigService.getPath with the inherited dwdm. gdQlxx
 * builds the tab page and picks which editor opens first from the first stored house and rights
 * rows of a project. The POST handlers return a map whose "msg" is "success" or "fail". saveGdQlxx
 * also mirrors each saved rights record into a GdFwQl or GdTdQl summary row that uses the same id
 * as its key.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;
import cn.syvatec.estateplat.form.core.mapper.DwxxMapper;
import cn.syvatec.estateplat.form.core.service.BdcTdService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdCfService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.core.service.GdLqService;
import cn.syvatec.estateplat.form.core.service.GdQlrService;
import cn.syvatec.estateplat.form.core.service.GdTdService;
import cn.syvatec.estateplat.form.core.service.GdqlService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdCflx;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.Dwxx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFw;
import cn.syvatec.estateplat.model.server.core.GdFwQl;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdLq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdTd;
import cn.syvatec.estateplat.model.server.core.GdTdQl;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdXm;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.GdYy;
import cn.syvatec.estateplat.utils.CalendarUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Spring injects every field below once and shares it across requests, so the handlers keep
 * per-request data only in locals and the Model.
 */
@Controller
@RequestMapping("/gdQlxx")
public class GdQlxxController extends BaseController {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    GdTdService gdTdService;
    @Autowired
    GdQlrService gdQlrService;
    @Autowired
    BdcTdService bdcTdService;
    /**
     * Generic persistence used throughout: saveOrUpdate and deleteByPrimaryKey take an entity (or
     * its class) and the primary key value to act on.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    GdLqService gdLqService;
    @Autowired
    DwxxMapper dwxxMapper;
    /**
     * Runs the named paged queries in gdQlxx, each limited to its first row.
     */
    @Autowired
    Repository repository;
    @Autowired
    GdqlService gdqlService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;
    @Autowired
    private GdCfService gdCfService;

    /**
     * Entry page. A non-blank infoId is read according to info: "QL" treats it as a rights id and
     * picks a template from the loaded record's class, while "FW" and "TD" treat it as a house or
     * land id. Any other info value, or a blank infoId, adds only editFlag and iszx before
     * resolving the path.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String editFlag, String iszx,
                        @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "wiid", required = false) String wiid,
                        @RequestParam(value = "infoId", required = false) String infoId,
            @RequestParam(value = "info", required = false) String info, HttpServletRequest request) {
        // Stays "" unless a branch sets it, so getPath receives an empty path for a blank infoId,
        // an unknown info value, or a QL lookup that does not return exactly one record.
        String path = "";
        List<HashMap> list = null;
        if (StringUtils.isNotBlank(infoId)) {
            //关联登记权利编辑（查封、预告、异议、抵押）
            if (StringUtils.equals(info, "QL")) {
                // Only a result of exactly one record is used. Zero or several matches add no
                // rights attributes, but initGdqlxx below still runs for infoId.
                List gdQlList = gdFwService.getGdQlListByQlid(infoId, null);
                if (CollectionUtils.isNotEmpty(gdQlList) && gdQlList.size() == 1) {
                    Object qlxx = gdQlList.get(0);
                    // Each branch casts to one concrete rights class and chooses its template. A
                    // record of any other class leaves path unchanged.
                    if (qlxx instanceof GdFwsyq) {
                        GdFwsyq gdFwsyq = (GdFwsyq) qlxx;
                        model.addAttribute("gdFwsyq", gdFwsyq);
                        model.addAttribute("title", "房屋所有权");
                        path = "wf/core/dwdm/qlxx/gdFwsyqxx";
                    } else if (qlxx instanceof GdTdsyq) {
                        GdTdsyq gdTdsyq = (GdTdsyq) qlxx;
                        HashMap tempMap = new HashMap();
                        tempMap.put("qlid", infoId);
                        // A GdTdsyq alone does not tell which of the two land templates applies,
                        // so the QLLX column of the first row from getGdTdQl decides. If no row
                        // comes back, neither gdTdsyq nor a title is added and path stays empty.
                        list = gdTdService.getGdTdQl(tempMap);
                        if (list != null && list.size() > 0) {
                            HashMap hashMap = list.get(0);
                            String qllx = hashMap.get("QLLX").toString();
                            if (StringUtils.equals(qllx, "土地所有权")) {
                                model.addAttribute("title", "土地所有权");
                                path = "wf/core/dwdm/qlxx/gdTdsyqxx";
                            } else {
                                model.addAttribute("title", "土地使用权");
                                path = "wf/core/dwdm/qlxx/gdTdsynqxx";
                            }
                            model.addAttribute("gdTdsyq", gdTdsyq);
                        }
                    } else if (qlxx instanceof GdDy) {
                        GdDy gdDy = (GdDy) qlxx;
                        String dyksrq = "";
                        String dyjsrq = "";
                        // Dates become strings through CalendarUtil.sdf for the form. A null date
                        // is sent as "" rather than left out, so the template always finds the
                        // attribute.
                        if (gdDy.getDyksrq() != null) {
                            dyksrq = CalendarUtil.sdf.format(gdDy.getDyksrq());
                        }
                        if (gdDy.getDyjsrq() != null) {
                            dyjsrq = CalendarUtil.sdf.format(gdDy.getDyjsrq());
                        }
                        // Options list for the mortgage form, exposed as dyfsList. gdDyxx below
                        // loads the same list.
                        List<Map> dyfsList = bdcZdGlService.getZdDyfs();
                        model.addAttribute("dyksrq", dyksrq);
                        model.addAttribute("dyjsrq", dyjsrq);
                        model.addAttribute("gdDy", gdDy);
                        model.addAttribute("dyfsList", dyfsList);
                        model.addAttribute("title", "抵押");
                        path = "wf/core/dwdm/qlxx/gdDyxx";
                    } else if (qlxx instanceof GdCf) {
                        GdCf gdCf = (GdCf) qlxx;
                        String cfksrq = "";
                        String cfjsrq = "";
                        String cfsdsj = "";
                        if (gdCf.getCfksrq() != null) {
                            cfksrq = CalendarUtil.sdf.format(gdCf.getCfksrq());
                        }
                        if (gdCf.getCfjsrq() != null) {
                            cfjsrq = CalendarUtil.sdf.format(gdCf.getCfjsrq());
                        }
                        if (gdCf.getCfsdsj() != null) {
                            // The seizure time uses its own pattern so it keeps hours, minutes and
                            // seconds, unlike the day-only dates formatted with CalendarUtil.sdf.
                            cfsdsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gdCf.getCfsdsj());
                        }
                        List<BdcZdCflx> cflxList = bdcZdGlService.getBdcCflx();
                        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
                        model.addAttribute("djlxList", djlxList);
                        // Fills a default document text only on the object handed to the view.
                        // Nothing is saved here.
                        if (StringUtils.isBlank(gdCf.getCfwj())) {
                            gdCf.setCfwj("协助执行通知书、执行裁定书");
                        }
                        model.addAttribute("cfksrq", cfksrq);
                        model.addAttribute("cfjsrq", cfjsrq);
                        model.addAttribute("cfsdsj", cfsdsj);
                        model.addAttribute("cflxList", cflxList);
                        model.addAttribute("gdCf", gdCf);
                        // isJf and wiid reach the seizure template only through this entry page;
                        // the gdCfxx editor sets neither. saveGdQlxx uses a posted wiid when a
                        // release number is filled in.
                        model.addAttribute("isJf", "true");
                        model.addAttribute("title", "查封");
                        model.addAttribute("wiid", wiid);
                        path = "wf/core/dwdm/qlxx/gdCfxx";
                    } else if (qlxx instanceof GdYg) {
                        GdYg gdYg = (GdYg) qlxx;
                        model.addAttribute("gdYg", gdYg);
                        model.addAttribute("title", "预告");
                        path = "wf/core/dwdm/qlxx/gdYgxx";
                    } else if (qlxx instanceof GdYy) {
                        GdYy gdYy = (GdYy) qlxx;
                        model.addAttribute("gdYy", gdYy);
                        model.addAttribute("title", "异议");
                        path = "wf/core/dwdm/qlxx/gdYyxx";
                    } else if (qlxx instanceof GdLq) {
                        GdLq gdLq = (GdLq) qlxx;
                        String ldsyksrq = "";
                        String ldsyjsrq = "";
                        if (gdLq.getLdsyksrq() != null) {
                            ldsyksrq = CalendarUtil.sdf.format(gdLq.getLdsyksrq());
                        }
                        if (gdLq.getLdsyjsrq() != null) {
                            ldsyjsrq = CalendarUtil.sdf.format(gdLq.getLdsyjsrq());
                        }
                        List<Map> gyfsList = bdcZdGlService.getZdGyfs();
                        List<Dwxx> dwxxList = dwxxMapper.getDwxxList(null);
                        model.addAttribute("gyfsList", gyfsList);
                        model.addAttribute("dwxxList", dwxxList);
                        model.addAttribute("ldsyksrq", ldsyksrq);
                        model.addAttribute("ldsyjsrq", ldsyjsrq);
                        model.addAttribute("gdLq", gdLq);
                        path = "wf/core/dwdm/qlxx/gdLqxx";
                    }
                }
                // Runs for every QL request, even when no record matched. The Model it returns
                // replaces the local reference, so later attributes go onto that object.
                model = gdFwService.initGdqlxx(model, infoId);
            } else if (StringUtils.equals(info, "FW")) {
                // infoId is passed as the house id, with no project id.
                model = gdFwService.initGdFwxx(model, infoId, null);
                path = "wf/core/dwdm/qlxx/gdFwxx";
            } else if (StringUtils.equals(info, "TD")) {
                model = gdFwService.initGdTdxx(model, infoId);
                path = "wf/core/dwdm/qlxx/gdTdxx";
            }
            model.addAttribute("info", info);
        }
        if (StringUtils.isNotBlank(editFlag)) {
            model.addAttribute("editFlag", editFlag);
        }
        if (StringUtils.isNotBlank(iszx)) {
            model.addAttribute("iszx", iszx);
        }
        // Maps the logical template path to the one configured for dwdm with the "ftl" suffix. The
        // result is the view name.
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 删除共有人
     *
     * @param model
     * @param s 权利人主键
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "delGdqlr", method = RequestMethod.POST)
    public Map delGdqlr(Model model, String s) {
        // Deletes the GdQlr row whose primary key is s. The reply is "success" for any non-blank
        // s, because the row count is not checked, and "fail" for a null or blank s.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(s)) {
            if (StringUtils.isNotBlank(s)) {
                entityMapper.deleteByPrimaryKey(GdQlr.class, s);
            }
            returnvalue = "success";
        }
        map.put("msg", returnvalue);

        return map;
    }


    /**
     * Saves one posted rights form in four steps: the co-owner list, the project, one ownership
     * record chosen by bdclx, then at most one of mortgage, seizure, notice or objection. Spring
     * builds each entity argument from the request parameters, so the id checks, not the null
     * checks, decide what is written. The response stays "fail" unless some branch succeeds.
     */
    @ResponseBody
    @RequestMapping(value="/saveGdQlxx",method = RequestMethod.POST)
    public Map saveGdQlxx(Model model, String s,
                          GdFwsyq gdFwsyq,
                          GdTdsyq gdTdsyq,
                          GdLq gdLq,
                          GdCf gdCf,
                          GdDy gdDy,
                          GdYg gdYg, GdYy gdYy, String bdclx, String zslx, String info, GdXm gdXm, String wiid){
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        // One summary object per table is reused by whichever branches run. Each branch sets its
        // own qlid, and that qlid is the key the summary row is saved under.
        GdFwQl gdFwQl = new GdFwQl();
        GdTdQl gdTdQl = new GdTdQl();
        // Names of the saved co-owners, each followed by a space. For example, owners "A" and "B"
        // give "A B ". It becomes the qlr of summary rows only when non-blank.
        StringBuilder qlrmc = new StringBuilder();
        if (StringUtils.isNotBlank(s)) {
            // s is a JSON array of GdQlr objects parsed with fastjson.
            List<GdQlr> gdQlrList = JSON.parseArray(s, GdQlr.class);
            if (CollectionUtils.isNotEmpty(gdQlrList)) {
                for (GdQlr gdQlr : gdQlrList) {
                    // An entry missing either its id or its name is skipped completely: it is not
                    // saved and not added to qlrmc.
                    if ((StringUtils.isNotBlank(gdQlr.getQlrid()) && StringUtils.isNotBlank(gdQlr.getQlr()))) {
                        // An id shorter than 10 characters is replaced. The row under the short id
                        // is deleted first, then the owner gets a new generated id. For example,
                        // an id "3" removes row "3" and saves the owner under a fresh id.
                        if(gdQlr.getQlrid().length() < 10){
                            entityMapper.deleteByPrimaryKey(GdQlr.class, gdQlr.getQlrid());
                            gdQlr.setQlrid(UUIDGenerator.generate18());
                        }
                        entityMapper.saveOrUpdate(gdQlr, gdQlr.getQlrid());
                        qlrmc.append(gdQlr.getQlr()).append(" ");
                    }
                }
            }
        }
        // The project is written only when it carries a proid, which serves as its key.
        if(gdXm != null && StringUtils.isNotBlank(gdXm.getProid())){
            entityMapper.saveOrUpdate(gdXm, gdXm.getProid());
        }
        // Only one of TDFW, TD and TDSL runs. Any other bdclx skips straight to the encumbrance
        // checks with the reply still "fail".
        if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDFW")) {
            // Needs both an id and a certificate number. The summary row copies the id, project,
            // number and djlx and gets the fixed house-ownership zslx.
            if (gdFwsyq != null && StringUtils.isNotBlank(gdFwsyq.getQlid()) && StringUtils.isNotBlank(gdFwsyq.getFczh())) {
                entityMapper.saveOrUpdate(gdFwsyq, gdFwsyq.getQlid());
                gdFwQl.setQlid(gdFwsyq.getQlid());
                gdFwQl.setProid(gdFwsyq.getProid());
                gdFwQl.setFczh(gdFwsyq.getFczh());
                gdFwQl.setDjlx(gdFwsyq.getDjlx());
                gdFwQl.setZslx("房屋所有权");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdFwQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdFwQl, gdFwQl.getQlid());
                returnvalue = "success";
            }
        } else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TD")) {
            if (gdTdsyq != null && StringUtils.isNotBlank(gdTdsyq.getQlid()) && StringUtils.isNotBlank(gdTdsyq.getTdzh())) {
                entityMapper.saveOrUpdate(gdTdsyq, gdTdsyq.getQlid());
                gdTdQl.setProid(gdTdsyq.getProid());
                gdTdQl.setQlid(gdTdsyq.getQlid());
                gdTdQl.setTdzh(gdTdsyq.getTdzh());
                gdTdQl.setDjlx(gdTdsyq.getDjlx());
                // Unlike the house branch, the land summary takes its zslx from the request rather
                // than from a fixed string.
                gdTdQl.setZslx(zslx);
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdTdQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdTdQl,gdTdQl.getQlid());
                returnvalue = "success";
            }
        } else if (StringUtils.isNotBlank(bdclx) && StringUtils.equals(bdclx, "TDSL") && gdLq != null && StringUtils.isNotBlank(gdLq.getLqid())) {
            entityMapper.saveOrUpdate(gdLq, gdLq.getLqid());
            List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByQlid(gdLq.getLqid());
            if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                for(GdBdcQlRel gdBdcQlRel : gdBdcQlRelList){
                    gdBdcQlRel.setQlid(gdLq.getLqid());
                    gdBdcQlRel.setBdcid(gdLq.getLqid());
                    gdBdcQlRel.setBdclx(bdclx);
                    entityMapper.saveOrUpdate(gdBdcQlRel, gdBdcQlRel.getRelid());
                }
            }
            returnvalue = "success";
        }

        // else-if chain: only the first of mortgage, seizure, notice and objection with a
        // non-blank id is saved. Any of them sets "success", even if the ownership step above
        // saved nothing.
        if (gdDy != null && StringUtils.isNotBlank(gdDy.getDyid())){
            entityMapper.saveOrUpdate(gdDy,gdDy.getDyid());
            // info must be exactly lowercase "fw" or "td" to write a summary row. Any other value
            // saves only the mortgage record itself.
            if(StringUtils.equals(info,"fw")){
                gdFwQl.setQlid(gdDy.getDyid());
                gdFwQl.setProid(gdDy.getProid());
                // The mortgage certificate number is stored in the house summary's fczh field
                // (tdzh in the land branch), with zslx set to the fixed certificate type.
                gdFwQl.setFczh(gdDy.getDydjzmh());
                gdFwQl.setDjlx(gdDy.getDjlx());
                gdFwQl.setZslx("他项证");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdFwQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdFwQl, gdFwQl.getQlid());
            }else if (StringUtils.equals(info, "td")) {
                gdTdQl.setQlid(gdDy.getDyid());
                gdTdQl.setProid(gdDy.getProid());
                gdTdQl.setTdzh(gdDy.getDydjzmh());
                gdTdQl.setDjlx(gdDy.getDjlx());
                gdTdQl.setZslx("他项证");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdTdQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdTdQl, gdTdQl.getQlid());
            }
            returnvalue = "success";
        }else if(gdCf != null && StringUtils.isNotBlank(gdCf.getCfid())){
            // A non-blank jfwh marks a release. The release and registration dates are set to now
            // and both user fields to the current user before the save below, so they are written
            // with it.
            if (StringUtils.isNotBlank(gdCf.getJfwh())) {
                gdCf.setJfdbsj(new Date());
                gdCf.setJfrq(new Date());
                gdCf.setJfdbr(super.getUserName());
                gdCf.setJfr(super.getUserName());
                if (StringUtils.isNotBlank(wiid)) {
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        BdcXm bdcXm = bdcXmList.get(0);
                        // Only the first project of the workflow is checked. The extra seizure
                        // save runs only when its sqlx equals that fixed code and it has no
                        // bdcdyid.
                        if (StringUtils.isNotBlank(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(), "8009910") && StringUtils.isBlank(bdcXm.getBdcdyid())) {
                            gdCfService.saveSfCdMulGdCfxx(bdcXm, gdCf);
                        }
                    }
                }
            }
            // Saved after the release fields so they are persisted in the same write.
            entityMapper.saveOrUpdate(gdCf,gdCf.getCfid());
            if(StringUtils.equals(info,"fw")){
                gdFwQl.setQlid(gdCf.getCfid());
                gdFwQl.setProid(gdCf.getProid());
                gdFwQl.setFczh(gdCf.getCfwh());
                gdFwQl.setDjlx(gdCf.getDjlx());
                gdFwQl.setZslx("查封");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdFwQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdFwQl,gdFwQl.getQlid());
            }else if(StringUtils.equals(info,"td")){
                gdTdQl.setQlid(gdCf.getCfid());
                gdTdQl.setProid(gdCf.getProid());
                gdTdQl.setTdzh(gdCf.getCfwh());
                gdTdQl.setDjlx(gdCf.getDjlx());
                gdTdQl.setZslx("查封");
                if (StringUtils.isNotBlank(gdCf.getJfwh())) {
                    gdCf.setJfdbsj(new Date());
                    gdCf.setJfrq(new Date());
                    gdCf.setJfdbr(super.getUserName());
                    gdCf.setJfr(super.getUserName());
                }
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdTdQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdTdQl,gdTdQl.getQlid());
            }
            //同步其他非主流程项目查封信息
            String proid = gdCf.getProid();
            // Copies this seizure into the seizures of every project in the same workflow as
            // gdCf's project. For each project, the first seizure from getGdcfByGdproid is
            // overwritten with the posted fields but keeps its own proid and cfid. Its house and
            // land summary rows under that cfid then get the new cfwh and the owner names.
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null) {
                List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    for (BdcXm xm : bdcXmList) {
                        List<GdCf> cfList = gdFwService.getGdcfByGdproid(xm.getProid(), 0);
                        if (CollectionUtils.isNotEmpty(cfList)) {
                            GdCf cf = cfList.get(0);
                            // gdCf itself is changed here, so after the loop its proid and cfid
                            // belong to the last seizure that matched.
                            gdCf.setProid(cf.getProid());
                            gdCf.setCfid(cf.getCfid());
                            entityMapper.saveOrUpdate(gdCf, gdCf.getCfid());
                            // Both summary tables are checked, since the seizure may have been
                            // recorded against either a house or a land parcel; a row missing from
                            // one table is skipped.
                            GdFwQl cfFwQl = entityMapper.selectByPrimaryKey(GdFwQl.class, cf.getCfid());
                            if (cfFwQl != null) {
                                cfFwQl.setFczh(gdCf.getCfwh());
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    cfFwQl.setQlr(qlrmc.toString());
                                }
                                entityMapper.saveOrUpdate(cfFwQl, cfFwQl.getQlid());
                            }
                            GdTdQl cfTdQl = entityMapper.selectByPrimaryKey(GdTdQl.class, cf.getCfid());
                            if (cfTdQl != null) {
                                cfTdQl.setTdzh(gdCf.getCfwh());
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    cfTdQl.setQlr(qlrmc.toString());
                                }
                                entityMapper.saveOrUpdate(cfTdQl, cfTdQl.getQlid());
                            }
                        }
                    }
                }
            }
            returnvalue = "success";
        }else  if(gdYg != null && StringUtils.isNotBlank(gdYg.getYgid())){
            entityMapper.saveOrUpdate(gdYg,gdYg.getYgid());
            if (StringUtils.equals(info, "fw")) {
                gdFwQl.setQlid(gdYg.getYgid());
                gdFwQl.setProid(gdYg.getProid());
                gdFwQl.setFczh(gdYg.getYgdjzmh());
                gdFwQl.setDjlx(gdYg.getDjlx());
                gdFwQl.setZslx("预告");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdFwQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdFwQl, gdFwQl.getQlid());
            }else if(StringUtils.equals(info, "td")){
                gdTdQl.setQlid(gdYg.getYgid());
                gdTdQl.setProid(gdYg.getProid());
                gdTdQl.setTdzh(gdYg.getYgdjzmh());
                gdTdQl.setDjlx(gdYg.getDjlx());
                gdTdQl.setZslx("预告");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdTdQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdTdQl,gdTdQl.getQlid());
            }
            returnvalue = "success";
        }else if (gdYy != null && StringUtils.isNotBlank(gdYy.getYyid())) {
            entityMapper.saveOrUpdate(gdYy,gdYy.getYyid());
            if (StringUtils.equals(info, "fw")) {
                gdFwQl.setQlid(gdYy.getYyid());
                gdFwQl.setProid(gdYy.getProid());
                gdFwQl.setDjlx(gdYy.getDjlx());
                gdFwQl.setZslx("异议");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdFwQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdFwQl, gdFwQl.getQlid());
            }else if(StringUtils.equals(info,"td")){
                gdTdQl.setQlid(gdYy.getYyid());
                gdTdQl.setProid(gdYy.getProid());
                gdTdQl.setDjlx(gdYy.getDjlx());
                gdTdQl.setZslx("异议");
                if (StringUtils.isNotBlank(qlrmc)) {
                    gdTdQl.setQlr(qlrmc.toString());
                }
                entityMapper.saveOrUpdate(gdTdQl,gdTdQl.getQlid());
            }
            returnvalue = "success";
        }

        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 关联登记宗地权利登记房屋权利信息
     * @param model
     * @param proid
     * @param bdclx
     * @param editFlag
     * @return
     */
    @RequestMapping(value = "indexql", method = RequestMethod.GET)
    public String indexql(Model model, @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "bdclx", required = false) String bdclx,
            @RequestParam(value = "editFlag", required = false) String editFlag,
            @RequestParam(value = "wiid", required = false) String wiid,String qllx,HttpServletRequest request) {
        // Only copies bdclx, proid, wiid and qllx into the model for the ygdxx template. No record
        // is loaded here.
        model.addAttribute("bdclx", bdclx);
        model.addAttribute("proid", proid);
        model.addAttribute("wiid", wiid);
        model.addAttribute("qllx", qllx);
        String path = "wf/core/dwdm/qlxx/ygdxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑房屋所有权信息
     * @param model
     * @param proid
     * @return
     */
    @RequestMapping(value = "gdFwsyqxx", method = RequestMethod.GET)
    public String gdFwsyqxx(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request)  {
        // A blank qlid starts a new record under a generated id with iszx 0. Otherwise the stored
        // record is loaded by qlid.
        GdFwsyq gdFwsyq = new GdFwsyq();
        if (StringUtils.isNotBlank(qlid)) {
            gdFwsyq = gdFwService.getGdFwsyqByQlid(qlid);
        }else {
            qlid = UUIDGenerator.generate18();
            gdFwsyq.setQlid(qlid);
            gdFwsyq.setIszx(0);
        }
        // If the lookup returned null, this is skipped and the view gets an empty GdFwsyq without
        // the request proid. The land editors instead substitute an empty object and still fill
        // its proid.
        if (gdFwsyq != null && StringUtils.isBlank(gdFwsyq.getProid())) {
            gdFwsyq.setProid(proid);
        }
        model.addAttribute("gdFwsyq",gdFwsyq!=null?gdFwsyq:new GdFwsyq());
        // For a new record this runs with the generated id, so the view and initGdqlxx share the
        // same id.
        model = gdFwService.initGdqlxx(model, qlid);
        model.addAttribute("title","");
        String path = "wf/core/dwdm/qlxx/gdFwsyqxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    @RequestMapping(value = "gdTdsyqxx", method = RequestMethod.GET)
    public String gdTdsyqxx(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request){
        // Same flow as the house editor, with the land-ownership template. A missing record is
        // replaced by an empty one that has no qlid, while initGdqlxx still receives the requested
        // qlid.
        GdTdsyq gdTdsyq = new GdTdsyq();
        if(StringUtils.isNotBlank(qlid)){
            gdTdsyq = gdTdService.getGdTdsyqByQlid(qlid);
            if(gdTdsyq == null){
                gdTdsyq = new GdTdsyq();
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdTdsyq.setQlid(qlid);
            gdTdsyq.setIszx(0);
        }
        // The request proid only fills a blank value, so a stored proid always wins.
        if(StringUtils.isBlank(gdTdsyq.getProid())){
            gdTdsyq.setProid(proid);
        }
        model.addAttribute("gdTdsyq",gdTdsyq);
        model = gdFwService.initGdqlxx(model, qlid);
        String path = "wf/core/dwdm/qlxx/gdTdsyqxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }


    @RequestMapping(value = "gdTdsynqxx", method = RequestMethod.GET)
    public String gdTdsynqxx(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request){
        // Identical to gdTdsyqxx except for the template, which gdQlxx and the entry page choose
        // for the land-use kind.
        GdTdsyq gdTdsyq = new GdTdsyq();
        if(StringUtils.isNotBlank(qlid)){
            gdTdsyq = gdTdService.getGdTdsyqByQlid(qlid);
            if(gdTdsyq == null){
                gdTdsyq = new GdTdsyq();
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdTdsyq.setQlid(qlid);
            gdTdsyq.setIszx(0);
        }
        if(StringUtils.isBlank(gdTdsyq.getProid())){
            gdTdsyq.setProid(proid);
        }
        model.addAttribute("gdTdsyq",gdTdsyq);
        model = gdFwService.initGdqlxx(model, qlid);
        String path = "wf/core/dwdm/qlxx/gdTdsynqxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑林权信息
     * @param model
     * @param proid
     * @param lqid
     * @return
     */
    @RequestMapping(value = "gdLqxx", method = RequestMethod.GET)
    public String gdLqxx(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "lqid", required = false) String lqid,HttpServletRequest request) {
        // The forest dates are formatted only for a loaded record. A new record sends "" for both.
        GdLq gdLq = new GdLq();
        String ldsyksrq = "";
        String ldsyjsrq = "";
        if (StringUtils.isNotBlank(lqid)) {
            gdLq = gdLqService.queryGdLqById(lqid);
            if (gdLq == null) {
                gdLq = new GdLq();
            }
            if (gdLq.getLdsyksrq() != null) {
                ldsyksrq = CalendarUtil.sdf.format(gdLq.getLdsyksrq());
            }
            if (gdLq.getLdsyjsrq() != null) {
                ldsyjsrq = CalendarUtil.sdf.format(gdLq.getLdsyjsrq());
            }
        }else{
            lqid = UUIDGenerator.generate18();
            gdLq.setLqid(lqid);
            gdLq.setIszx(0);
        }
        List<Map> gyfsList = bdcZdGlService.getZdGyfs();
        List<Dwxx> dwxxList = dwxxMapper.getDwxxList(null);

        // A record without a unit code takes the controller's dwdm, so new forest records start
        // with the current unit.
        if (StringUtils.isBlank(gdLq.getDwdm())) {
            gdLq.setDwdm(dwdm);
        }
        model.addAttribute("ldsyksrq", ldsyksrq);
        model.addAttribute("ldsyjsrq", ldsyjsrq);
        model.addAttribute("gdLq", gdLq);
        // initGdqlxx runs before the option lists are added; those two lists are added to the
        // Model it returns.
        model = gdFwService.initGdqlxx(model, lqid);
        model.addAttribute("gyfsList", gyfsList);
        model.addAttribute("dwxxList", dwxxList);

        String path = "wf/core/dwdm/qlxx/gdLqxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑查封信息
     * @param model
     * @param proid
     * @param qlid
     * @param editFlag
     * @return
     */
    @RequestMapping(value = "gdCfxx", method = RequestMethod.GET)
    public String gdCfxx(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlid", required = false) String qlid,
            @RequestParam(value = "editFlag",required = false) String editFlag,HttpServletRequest request) {
        // A new seizure gets a generated cfid and isjf 0. The default document text below applies
        // to both new and loaded seizures.
        GdCf gdCf = new GdCf();
        String cfksrq = "";
        String cfjsrq = "";
        String cfsdsj = "";
        if (StringUtils.isNotBlank(qlid)) {
            gdCf = gdFwService.getGdCfByCfid(qlid, null);
            if (gdCf == null) {
                gdCf = new GdCf();
            }
            if (gdCf.getCfksrq() != null) {
                cfksrq = CalendarUtil.sdf.format(gdCf.getCfksrq());
            }
            if (gdCf.getCfjsrq() != null) {
                cfjsrq = CalendarUtil.sdf.format(gdCf.getCfjsrq());
            }
            if (gdCf.getCfsdsj() != null) {
                cfsdsj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(gdCf.getCfsdsj());
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdCf.setCfid(qlid);
            gdCf.setIsjf(0);
        }
        if (StringUtils.isBlank(gdCf.getCfwj())) {
            gdCf.setCfwj("协助执行通知书、执行裁定书");
        }
        List<BdcZdCflx> cflxList = bdcZdGlService.getBdcCflx();
        if (StringUtils.isBlank(gdCf.getProid())) {
            gdCf.setProid(proid);
        }
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();
        model.addAttribute("djlxList",djlxList);
        model.addAttribute("cfksrq", cfksrq);
        model.addAttribute("cfjsrq", cfjsrq);
        model.addAttribute("cfsdsj", cfsdsj);
        model.addAttribute("gdCf",gdCf);
        model.addAttribute("cflxList", cflxList);
        // A null editFlag is sent as "" so the template always has a value.
        model.addAttribute("editFlag",null!=editFlag?editFlag:"");
        model = gdFwService.initGdqlxx(model,qlid);

        String path = "wf/core/dwdm/qlxx/gdCfxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑抵押信息
     * @param model
     * @param proid
     * @param qlid
     * @return
     */
    @RequestMapping(value = "gdDyxx", method = RequestMethod.GET)
    public String gdDyxx(Model model, @RequestParam(value = "proid", required = false) String proid,@RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request) {
        // A new mortgage gets a generated dyid and isjy 0. The dates stay "" unless a stored
        // record has them.
        GdDy gdDy = new GdDy();
        String dyksrq = "";
        String dyjsrq = "";
        if (StringUtils.isNotBlank(qlid)) {
            gdDy = gdFwService.getGdDyByDyid(qlid, null);
            if (gdDy == null) {
                gdDy = new GdDy();
            }
            if (gdDy.getDyksrq() != null) {
                dyksrq = CalendarUtil.sdf.format(gdDy.getDyksrq());
            }
            if (gdDy.getDyjsrq() != null) {
                dyjsrq = CalendarUtil.sdf.format(gdDy.getDyjsrq());
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdDy.setDyid(qlid);
            gdDy.setIsjy(0);
        }
        List<Map> dyfsList = bdcZdGlService.getZdDyfs();
        if (StringUtils.isBlank(gdDy.getProid())){
            gdDy.setProid(proid);
        }
        model.addAttribute("dyksrq", dyksrq);
        model.addAttribute("dyjsrq", dyjsrq);
        model.addAttribute("gdDy", gdDy);
        model.addAttribute("dyfsList",dyfsList);
        model = gdFwService.initGdqlxx(model, qlid);

        String path = "wf/core/dwdm/qlxx/gdDyxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑预告信息
     * @param model
     * @param proid
     * @param qlid
     * @return
     */
    @RequestMapping(value = "gdYgxx", method = RequestMethod.GET)
    public String gdYgxx(Model model, @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request)
            {
        // Notice editor: load by qlid, falling back to an empty object, or start a new record with
        // iszx 0. A blank proid is then filled from the request.
        GdYg gdYg = new GdYg();
        if (StringUtils.isNotBlank(qlid)) {
            gdYg = gdFwService.getGdYgByYgid(qlid, null);
            if (gdYg == null) {
                gdYg = new GdYg();
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdYg.setYgid(qlid);
            gdYg.setIszx(0);
        }
        if (StringUtils.isBlank(gdYg.getProid())) {
            gdYg.setProid(proid);
        }
        model.addAttribute("gdYg", gdYg);
        model = gdFwService.initGdqlxx(model, qlid);
        String path = "wf/core/dwdm/qlxx/gdYgxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑异议信息
     * @param model
     * @param proid
     * @param qlid
     * @return
     */
    @RequestMapping(value = "gdYyxx", method = RequestMethod.GET)
    public String gdYyxx(Model model, @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request){
        // Objection editor, built the same way as the notice editor.
        GdYy gdYy = new GdYy();
        if (StringUtils.isNotBlank(qlid)) {
            gdYy = gdFwService.getGdYyByYyid(qlid, null);
            if (gdYy == null) {
                gdYy = new GdYy();
            }
        }else{
            qlid = UUIDGenerator.generate18();
            gdYy.setYyid(qlid);
            gdYy.setIszx(0);
        }
        if (StringUtils.isBlank(gdYy.getProid())) {
            gdYy.setProid(proid);
        }
        model.addAttribute("gdYy", gdYy);
        model = gdFwService.initGdqlxx(model, qlid);
        String path = "wf/core/dwdm/qlxx/gdYyxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑房屋信息
     * @param model
     * @param fwid
     * @param proid
     * @param qlid
     * @return
     */
    @RequestMapping(value = "gdFwxx", method = RequestMethod.GET)
    public String gdFwxx(Model model, @RequestParam(value = "fwid", required = false) String fwid,
            @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "qlid", required = false) String qlid,
            HttpServletRequest request) {
        // Passes fwid and proid to initGdFwxx, which fills the house form in the Model.
        model = gdFwService.initGdFwxx(model, fwid, proid);
        String path = "wf/core/dwdm/qlxx/gdFwxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * 编辑土地信息
     * @param model
     * @param tdid
     * @param proid
     * @param qlid
     * @return
     */
    @RequestMapping(value = "gdTdxx", method = RequestMethod.GET)
    public String gdTdxx(Model model, @RequestParam(value = "tdid", required = false) String tdid,
            @RequestParam(value = "proid", required = false) String proid,
            @RequestParam(value = "qlid", required = false) String qlid,HttpServletRequest request) {
        // Only tdid is passed to initGdTdxx.
        model = gdFwService.initGdTdxx(model, tdid);
        String path = "wf/core/dwdm/qlxx/gdTdxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    @RequestMapping(value = "gdQlxx", method = RequestMethod.GET)
    public String gdQlxx(Model model, @RequestParam(value = "proid", required = false) String proid,
                         @RequestParam(value = "bdclx", required = false) String bdclx,
                         @RequestParam(value = "editFlag", required = false) String editFlag,
                         @RequestParam(value = "iscp", required = false) String iscp,
                         @RequestParam(value = "tdid", required = false) String tdid,HttpServletRequest request) {
        // Everything depends on proid. A blank proid renders the tab page with no attributes set.
        if (StringUtils.isNotBlank(proid)) {
            // Tab order list: "xm" and "ql" always, plus "fw" when bdclx is "fw".
            List<String> gdTabOrderList = new ArrayList<String>();
            gdTabOrderList.add("xm");
            gdTabOrderList.add("ql");
            if (StringUtils.equals(bdclx, "fw")) {
                gdTabOrderList.add("fw");
            }
            model.addAttribute("proid", proid);
            model.addAttribute("gdTabOrderList", gdTabOrderList);
            // Maps editor page names to the labels offered for a new rights record. "fw" adds
            // house ownership, "td" adds both land kinds, and all four encumbrance kinds are
            // always offered. As a HashMap it has no fixed iteration order.
            HashMap qlSelect = new HashMap();
            if (StringUtils.equals(bdclx, "fw")) {
                qlSelect.put("gdFwsyqxx", "房屋所有权");
            }else if (StringUtils.equals(bdclx, "td")) {
                qlSelect.put("gdTdsyqxx", "土地所有权");
                qlSelect.put("gdTdsynqxx", "土地使用权");
            }
            qlSelect.put("gdCfxx", "查封");
            qlSelect.put("gdYgxx", "预告");
            qlSelect.put("gdYyxx", "异议");
            qlSelect.put("gdDyxx", "抵押");
            model.addAttribute("qlSelect", qlSelect);
            if (StringUtils.isNoneBlank(editFlag)) {
                model.addAttribute("editFlag", editFlag);
            }
            model.addAttribute("tdid", tdid);
            model.addAttribute("bdclx", bdclx);
            // A fixed tab order string sent alongside gdTabOrderList.
            String gdTabOrder = "fw,xm,lq,cq";
            model.addAttribute("gdTabOrder", gdTabOrder);

            // Configuration value passed to the template unchanged.
            String gdTabLoadData = AppConfig.getProperty("gdTab.loadData");
            model.addAttribute("gdTabLoadData", gdTabLoadData);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("proid", proid);
            //判断是否已关联房屋信息
            String fwid = "";
            // Page 0 with size 1 returns only the first house row of the project; its FWID, when
            // present, becomes fwid.
            Page<HashMap> dataPaging =  repository.selectPaging("getGdFwLrJsonByPage", map, 0, 1);
            if (dataPaging.getRows() != null && dataPaging.getRows().size() > 0 && (dataPaging.getRows().get(0).get("FWID") != null)) {
                fwid = dataPaging.getRows().get(0).get("FWID").toString();
                model.addAttribute("fwid", fwid);
            }
            // bdcid prefers the project's house id and falls back to the tdid request parameter.
            if (StringUtils.isNotBlank(fwid)) {
                model.addAttribute("bdcid", fwid);
            }else if(StringUtils.isNotBlank(tdid)){
                model.addAttribute("bdcid", tdid);
            }

            // A land project with no house rows gets a freshly generated tdqlid for the page.
            if (CollectionUtils.isEmpty(dataPaging.getRows()) && StringUtils.equals(bdclx, "td")) {
                model.addAttribute("tdqlid", UUIDGenerator.generate18());
            }
            // First rights row of the project, used to choose the editor that opens first.
            Page<HashMap> dataPagingql = repository.selectPaging("getGdQlJsonByPage", map, 0, 1);

            // Default editor by bdclx, kept when no rights row exists or its QLLX matches none of
            // the labels below. For example, bdclx "td" with a first row of the seizure kind gives
            // cpt "gdCfxx" and that row's qlid.
            String cpt = "";
            if (StringUtils.equals(bdclx, "fw")) {
                cpt = "gdFwsyqxx";
            }else if (StringUtils.equals(bdclx, "td")) {
                cpt = "gdTdsyqxx";
            }
            if (dataPagingql.getRows() != null && dataPagingql.getRows().size() > 0 && (dataPagingql.getRows().get(0).get("QLID") != null)) {
                String qlid = dataPagingql.getRows().get(0).get("QLID").toString();
                String qllx = dataPagingql.getRows().get(0).get("QLLX").toString();
                if (StringUtils.equals(qllx, "房屋所有权")) {
                    cpt = "gdFwsyqxx";
                } else if (StringUtils.equals(qllx, "查封")){
                    cpt = "gdCfxx";
                }else if(StringUtils.equals(qllx, "抵押")){
                    cpt = "gdDyxx";
                }else if(StringUtils.equals(qllx,"预告")){
                    cpt = "gdYgxx";
                }else if (StringUtils.equals(qllx, "异议")){
                    cpt = "gdYyxx";
                }else if (StringUtils.equals(qllx, "土地所有权")){
                    cpt = "gdTdsyqxx";
                }else if (StringUtils.equals(qllx, "土地使用权")){
                    cpt = "gdTdsynqxx";
                }
                model.addAttribute("qlid", qlid);
            }
            model.addAttribute("cpt", cpt);
        }
        String path = "wf/core/dwdm/qlxx/gdQlxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }


    @ResponseBody
    @RequestMapping(value = "/saveGdxx", method = RequestMethod.POST)
    public Map saveGdxx(Model model, GdFw gdFw, GdTd gdTd) {
        // The house takes priority: the land record is written only when no house id was posted.
        // After saving, gdqlService is called with the same id. The reply is "fail" when neither
        // id is present.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (gdFw != null && StringUtils.isNotBlank(gdFw.getFwid())) {
            entityMapper.saveOrUpdate(gdFw, gdFw.getFwid());
            gdqlService.saveGdfw(gdFw.getFwid());
            returnvalue = "success";
        } else if (gdTd != null && StringUtils.isNotBlank(gdTd.getTdid())) {
            entityMapper.saveOrUpdate(gdTd, gdTd.getTdid());
            gdqlService.saveGdtd(gdTd.getTdid());
            returnvalue = "success";
        }
        map.put("msg", returnvalue);
        return map;
    }
}
