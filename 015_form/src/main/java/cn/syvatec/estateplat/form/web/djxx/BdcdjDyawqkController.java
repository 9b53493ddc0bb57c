/*
 * Renders and edits the mortgaged-property list of a registration project, both for single
 * mortgages and for batch mortgages. The two GET handlers load rows through the services, add
 * counts and area totals to the model, and return a FreeMarker view path resolved with the
 * inherited dwdm. The POST handlers take JSON arrays from the page, parse them with fastjson, save
 * or delete each record that carries its key, and answer with a map holding only "msg". A project
 * whose sqlx is "1018" reads its list from the source project named by its first BdcXmRel.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZjjzwxxService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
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

@Controller
@RequestMapping("/bdcdjDyawqk")
public class BdcdjDyawqkController extends BaseController {

    @Autowired
    BdcZjjzwxxService bdcZjjzwxxService;

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    private BdcDyaqService bdcDyaqService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    /**
     * Builds the single-mortgage list page; when proid is blank nothing is added to the model and
     * only the view path is returned.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid,
                        @RequestParam(value = "qlid", required = false) String qlid, @RequestParam(value = "wiid", required = false) String wiid,
                        HttpServletRequest request) {

        List<Map<String, Object>> returnValueList = new LinkedList<Map<String, Object>>();
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            // Defaults shown when no list rows come back: count "0" and total area 0.0.
            String num = "0";
            Double zmj = 0.0;
            Map map = new HashMap();
            map.put("proid", proid);
            map.put("wiid", wiid);
            // For sqlx "1018" the list query is redirected to the first relation's yproid, and to
            // that project's wiid when it has one; otherwise the request's proid and wiid are used
            // as given.
            if (StringUtils.isNotEmpty(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(), "1018")) {
                List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
                bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
                if (bdcXmRelList.size() > 0) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    if (StringUtils.isNotEmpty(bdcXmRel.getYproid())) {
                        //map中proid赋值为源项目的proid
                        map.put("proid", bdcXmRel.getYproid());
                        //源项目
                        BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        if (ybdcXm != null && StringUtils.isNotEmpty(ybdcXm.getWiid())) {
                            //map中wiid赋值为源项目的wiid
                            map.put("wiid", ybdcXm.getWiid());
                        }
                    }
                }
            }

            // The list and totals come from this query, while the per-project rows below are
            // driven by the request's wiid.
            List<HashMap> bdcdyawqdList = bdcZjjzwxxService.getDyawqd(map);
            // The request's wiid is used here even when the map above was switched to the source
            // project's wiid.
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);

            if (CollectionUtils.isNotEmpty(bdcXmList)) {

                // One returnValue row per project in the workflow instance, holding its first
                // BDCDYH, first list record and first BdcDyaq when found.
                for (BdcXm dyawBdcXm : bdcXmList) {
                    HashMap<String, Object> returnValue = new HashMap<String, Object>();
                    String dyawProid = dyawBdcXm.getProid();
                    HashMap queryMap = new HashMap();
                    queryMap.put("proid", dyawProid);
                    // The same redirect as above: with sqlx "1018" and a yproid on the first
                    // relation, queryMap's proid is replaced by that source proid for this row.
                    if (StringUtils.isNotEmpty(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(), "1018")) {
                        List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
                        bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
                        if (bdcXmRelList.size() > 0) {
                            BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                            if (StringUtils.isNotEmpty(bdcXmRel.getYproid())) {
                                queryMap.put("proid", bdcXmRel.getYproid());
                            }
                        }
                    }
                    List<HashMap> dyawqdList = bdcZjjzwxxService.getDyawqdByProid(queryMap);
                    if (CollectionUtils.isNotEmpty(dyawqdList)) {
                        returnValue.put("bdcdyh", dyawqdList.get(0).get("BDCDYH").toString());
                        returnValue.put("bdcZjjzwxx", dyawqdList.get(0));
                    }
                    List<BdcDyaq> bdcDyaqList = new ArrayList<BdcDyaq>();
                    bdcDyaqList = bdcDyaqService.queryBdcDyaq(queryMap);
                    if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                        returnValue.put("bdcDyaq", bdcDyaqList.get(0));
                    }

                    // A row is added only if at least one record was found, so projects with
                    // neither record are left out.
                    if (returnValue != null && returnValue.size() > 0) {
                        returnValueList.add(returnValue);
                    }
                }
            }

            //获取数量和总面积
            if (CollectionUtils.isNotEmpty(bdcdyawqdList)) {
                // The count is the number of list rows, not of returnValueList entries.
                num = String.valueOf(bdcdyawqdList.size());

                for (int i = 0; i < bdcdyawqdList.size(); i++) {
                    if (bdcdyawqdList.get(i).get("DYMJ") != null) {
                        // DYMJ is parsed from its string form, so numeric and numeric-string
                        // values both work; rows with a null DYMJ add nothing, e.g. 50.5, null and
                        // 30 give 80.5.
                        Double dymj = Double.parseDouble(bdcdyawqdList.get(i).get("DYMJ").toString());
                        zmj = zmj + dymj;
                    }

                }
            }

            zmj = CommonUtil.formatTwoNumber(zmj);
            model.addAttribute("returnValueList", returnValueList);
            model.addAttribute("bdcdyawqdList", bdcdyawqdList);
            model.addAttribute("bdcXm", bdcXm);
            model.addAttribute("num", num);
            model.addAttribute("zmj", zmj);
        }

        // The base template name is passed with dwdm to getPath, which returns the view name to
        // render.
        String path = "wf/core/dwdm/djxx/bdcdjDyawqd";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * @description 保存抵押物权保存
     */
    @ResponseBody
    @RequestMapping(value = "saveDyawqd", method = RequestMethod.POST)
    public Map saveDyawqd(Model model, String proid, String wiid, String dyawqd, String dyaq) {
        // "msg" is "true" once at least one record from either array was saved, else "fail".
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(dyawqd)) {
            // dyawqd is a JSON array of BdcZjjzwxx; each entry is saved only when its zjwid is not
            // blank.
            List<BdcZjjzwxx> bdcDyawqdList = JSON.parseArray(dyawqd, BdcZjjzwxx.class);
            model.addAttribute("bdcDyawqdList", bdcDyawqdList);
            if (CollectionUtils.isNotEmpty(bdcDyawqdList) && bdcDyawqdList.size() > 0) {
                for (BdcZjjzwxx bdcZjjzwxx : bdcDyawqdList) {
                    if (StringUtils.isNotBlank(bdcZjjzwxx.getZjwid())) {
                        bdcZjjzwxxService.saveZjjzwxx(bdcZjjzwxx);
                        returnvalue = "true";
                    }
                }
            }
        }
        // dyaq entries are not saved as sent: the stored record with the same qlid is loaded and
        // only bdbzzqse and zgzqqdse are copied onto it before saving.
        if (StringUtils.isNotBlank(dyaq)) {
            List<BdcDyaq> bdcDyaqList = JSON.parseArray(dyaq, BdcDyaq.class);
            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                for (BdcDyaq bdcDyaq : bdcDyaqList) {
                    if (StringUtils.isNotBlank(bdcDyaq.getQlid())) {
                        Example example = new Example(BdcDyaq.class);
                        example.createCriteria().andEqualTo("qlid", bdcDyaq.getQlid());
                        // If several rows share the qlid only the first is updated; when none is
                        // found the entry is skipped and does not set "true".
                        List<BdcDyaq> ybdcDyaqList = entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(ybdcDyaqList)) {
                            BdcDyaq ybdcDyaq = ybdcDyaqList.get(0);
                            ybdcDyaq.setBdbzzqse(bdcDyaq.getBdbzzqse());
                            ybdcDyaq.setZgzqqdse(bdcDyaq.getZgzqqdse());
                            bdcDyaqService.saveBdcDyaq(ybdcDyaq);
                            returnvalue = "true";
                        }
                    }
                }
            }
        }
        map.put("msg", returnvalue);
        return map;
    }


    //删除
    @ResponseBody
    @RequestMapping("delDyawqd")
    public Map delDyawqd(Model model, String proid, String wiid, String dyawqd, String dyaq) {
        // Answers "success" when at least one entry with a zjwid was passed to delZjjzwxx, else
        // "fail"; these values differ from the save handlers' "true".
        HashMap map = new HashMap();
        String msg = "fail";
        if (StringUtils.isNotBlank(dyawqd)) {
            List<BdcZjjzwxx> bdcDyawqdList = JSON.parseArray(dyawqd, BdcZjjzwxx.class);
            if (CollectionUtils.isNotEmpty(bdcDyawqdList)) {
                for (BdcZjjzwxx bdcZjjzwxx : bdcDyawqdList) {
                    if (StringUtils.isNotBlank(bdcZjjzwxx.getZjwid())) {
                        bdcZjjzwxxService.delZjjzwxx(bdcZjjzwxx);
                        msg = "success";
                    }
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    /**
     * @description 打开批量抵押抵押物权信息编辑界面
     */
    @RequestMapping(value = "pldyDyawQd", method = RequestMethod.GET)
    public String dyawQdForPldy(Model model, @RequestParam(value = "proid", required = false) String proid,
                                @RequestParam(value = "qlid", required = false) String qlid, @RequestParam(value = "wiid", required = false) String wiid,
                                HttpServletRequest request) {

        // Builds the batch-mortgage list page; the list is looked up by wiid alone, and proid is
        // used only to load bdcXm.
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            String num = "0";
            Double zfwdymj = 0.0;
            Double ztddymj = 0.0;
            String zdymj = "";
            Map map = new HashMap();
            map.put("wiid", wiid);
            List<HashMap> bdcdyawqdList = bdcDyaqService.getPldyDyawqd(map);
            // House and land mortgage areas are summed separately; null values are skipped.
            if (CollectionUtils.isNotEmpty(bdcdyawqdList)) {
                num = String.valueOf(bdcdyawqdList.size());
                for (int i = 0; i < bdcdyawqdList.size(); i++) {
                    if (bdcdyawqdList.get(i).get("FWDYMJ") != null) {
                        Double fwdymj = Double.parseDouble(bdcdyawqdList.get(i).get("FWDYMJ").toString());
                        zfwdymj = zfwdymj + fwdymj;
                    }
                    if (bdcdyawqdList.get(i).get("TDDYMJ") != null) {
                        Double tddymj = Double.parseDouble(bdcdyawqdList.get(i).get("TDDYMJ").toString());
                        ztddymj = ztddymj + tddymj;
                    }
                }
            }
            // Each total is rounded to two decimals and joined with "/", e.g. house 80.5 + 40.257
            // = 120.757, times 100 is 12075.7, rounded to 12076, giving 120.76; with land 30 the
            // string is "120.76/30.0".
            zdymj = Math.round(zfwdymj * 100) / 100.0 + "/" + Math.round(ztddymj * 100) / 100.0;
            model.addAttribute("bdcdyawqdList", bdcdyawqdList);
            model.addAttribute("bdcXm", bdcXm);
            model.addAttribute("num", num);
            model.addAttribute("zdymj", zdymj);
        }

        // Same view resolution as the single list, with the batch template.
        String path = "wf/core/dwdm/djxx/bdcdjPldyDyawqd";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl", request);
        return path;
    }

    /**
     * @description 批量抵押抵押物权信息保存
     */
    @ResponseBody
    @RequestMapping(value = "savePldyDyawqd", method = RequestMethod.POST)
    public Map savePldyDyawqd(Model model, String proid, String wiid, String dyawqd) {
        // Unlike saveDyawqd, each submitted BdcDyaq with a non-blank qlid is passed whole to
        // saveBdcDyaq, so every field the page sends is written.
        Map map = Maps.newHashMap();
        String returnvalue = "fail";
        if (StringUtils.isNotBlank(dyawqd)) {
            List<BdcDyaq> bdcDyawqdList = JSON.parseArray(dyawqd, BdcDyaq.class);
            model.addAttribute("bdcDyawqdList", bdcDyawqdList);
            if (CollectionUtils.isNotEmpty(bdcDyawqdList) && bdcDyawqdList.size() > 0) {
                for (BdcDyaq bdcDyaq : bdcDyawqdList) {
                    if (StringUtils.isNotBlank(bdcDyaq.getQlid())) {
                        bdcDyaqService.saveBdcDyaq(bdcDyaq);
                        returnvalue = "true";
                    }
                }
            }
        }
        map.put("msg", returnvalue);
        return map;
    }
}
