/*
 * Serves a selection page and text/JSON endpoints that link fwfsss records to a project (proid)
 * and its unit (bdcdyid). index turns a proid into the unit's bdcdyh, bdcdyid and fwdcbindex for
 * the list view, and getBdcXmPagesJson returns paged rows for that view. glFwfsss first checks
 * every chosen fsbdcdyh for links that conflict, then creates one BdcFwfsss per code from its djxx
 * row, appends each one's location and area to the fj of the project's BdcFdcq and BdcFdcqDz
 * records, and fills the spxx zl. cancelFwfsss deletes the project's rows and resets those fields,
 * while getGlzt and getFwfsssQlzt report link status and right status for a single code.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.BdcFwfsssMapper;
import cn.syvatec.estateplat.server.core.mapper.DjxxMapper;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcFwfsssService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.core.service.GdqlService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.web.main.BaseController;
import org.apache.commons.lang3.ArrayUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 选择房屋附属设施controller
 */
@Controller
@RequestMapping("/selectFwfsss")
public class SelectFwfsssController extends BaseController {


    /**
     * Runs named paging statements. Used only to feed the list view with getDjsjFwfsssByPage.
     */
    @Autowired
    private Repo repository;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    /**
     * Supplies the raw djxx rows: getFwhsxx for the index page and getDjsjFwfsssByPage when
     * building new fwfsss records.
     */
    @Autowired
    private DjxxMapper djxxMapper;
    /**
     * All writes in this controller go through saveOrUpdate, keyed by the entity's own id field.
     */
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcdyService bdcdyService;
    /**
     * Queried by map keys: bdcdyid with fsbdcdyhsArr for the conflict check, and fwbm or bdcdyh
     * for link status.
     */
    @Autowired
    private BdcFwfsssMapper bdcFwfsssMapper;
    @Autowired
    private BdcFwfsssService bdcFwfsssService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdqlService gdqlService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcZsService bdcZsService;

    /**
     * A blank proid skips every lookup, so the view gets only proid. Otherwise the unit found for
     * proid adds bdcdyh and bdcdyid, and fwdcbindex when its djxx row has one.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, String proid, @RequestParam(value = "wiid", required = false) String wiid, @RequestParam(value = "bdcdyid", required = false) String bdcdyid) {
        String initProid = proid;
        if (StringUtils.isNotBlank(proid)) {
            // May return null when proid has no unit, and the null check below covers that case.
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(proid);
            if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                Map map = new HashMap();
                map.put("bdcdyh", bdcBdcdy.getBdcdyh());
                // Only the first djxx row for the bdcdyh is used, even if several match.
                List<Map> fwhsxxMapList = djxxMapper.getFwhsxx(map);
                if (CollectionUtils.isNotEmpty(fwhsxxMapList)) {
                    Map fwhsxxMap = fwhsxxMapList.get(0);
                    // fwdcbindex is exposed only when that row has a non-null FW_HS_INDEX and a
                    // non-blank formatted FW_DCB_INDEX.
                    if (fwhsxxMap.get("FW_HS_INDEX") != null) {
                        String fwdcbindex = CommonUtil.formatEmptyValue(fwhsxxMap.get("FW_DCB_INDEX"));
                        if (StringUtils.isNotBlank(fwdcbindex))
                            model.addAttribute("fwdcbindex", fwdcbindex);
                    }
                }
                if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                    model.addAttribute("bdcdyh", bdcBdcdy.getBdcdyh());
                }
                if (StringUtils.isNotBlank(bdcBdcdy.getBdcdyid())) {
                    model.addAttribute("bdcdyid", bdcBdcdy.getBdcdyid());
                }
            }
        }
        // The model always gets the proid exactly as received, even when it is blank.
        model.addAttribute("proid", initProid);
        return "query/djsjFwfsssList";
    }

    /**
     * @description 查询房屋相关信息
     */
    @ResponseBody
    @RequestMapping("/getDjsjFwfsssPagesJson")
    public Object getBdcXmPagesJson(Pageable pageable, String djh, String bdcdyh, String dcxc, String
            zl, String fwdcbindex) {
        // Both branches add bdcdyh and fwdcbindex the same way. A non-blank dcxc also adds itself
        // with all whitespace removed, e.g. " A 1 " becomes "A1". Blank values are left out of the
        // map so the statement does not filter on them.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(dcxc)) {
            map.put("dcxc", StringUtils.deleteWhitespace(dcxc));
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            if (StringUtils.isNotBlank(fwdcbindex)) {
                map.put("fwdcbindex", fwdcbindex);
            }
        } else {
            if (StringUtils.isNotBlank(bdcdyh)) {
                map.put("bdcdyh", bdcdyh);
            }
            if (StringUtils.isNotBlank(fwdcbindex)) {
                map.put("fwdcbindex", fwdcbindex);
            }
        }
        // Runs the getDjsjFwfsssByPage statement with these filters and the caller's page and
        // size, and returns the Page as JSON.
        Page<HashMap> dataPaging = repository.selectPaging("getDjsjFwfsssByPage", map, pageable);
        return dataPaging;

    }

    /**
     * 关联房屋附属设施
     */
    @ResponseBody
    @RequestMapping("/glFwfsss")
    public String glFwfsss(String proid, String bdcdyid, String fwbms, String zfbdcdyh, String fsbdcdyhs) {
        // Returns plain text: "成功", a conflict message naming the code, or the closing message
        // when proid is blank.
        String msg = "失败";
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            String zl = "";
            String fj = "";
            Map hsxxMap = null;
            // fwbms and fsbdcdyhs are split without null checks, so both must be sent whenever
            // proid is non-blank. bdcXm must also exist, because its dwdm is read below.
            String[] fwbmArr = fwbms.split(",");
            String[] fsbdcdyhsArr = fsbdcdyhs.split(",");
            // This validation loop runs in full before any write, so a rejected request saves
            // nothing. An empty fsbdcdyhs splits into one empty code, which still passes through
            // both loops.
            if (ArrayUtils.isNotEmpty(fsbdcdyhsArr)) {
                String fwbmStr = "";
                for (String bdcdyh : fsbdcdyhsArr) {
                    HashMap map = new HashMap();
                    map.put("bdcdyid", bdcdyid);
                    map.put("fsbdcdyhsArr", bdcdyh);
                    // Looks up existing links for this bdcdyid and code. The code goes under the
                    // key fsbdcdyhsArr.
                    List<BdcFwfsss> fwfsssList = bdcFwfsssMapper.getBdcFwfsss(map);
                    if (fwfsssList != null && fwfsssList.size() > 0) {
                        //判断附属设施是否已关联到其他不动产单元
                        String zfBdcdyId = fwfsssList.get(0).getBdcdyid();
                        // A code may belong to only one unit. If its first existing row points at
                        // another bdcdyid, the request is refused.
                        if (!bdcdyid.equals(zfBdcdyId)) {
                            return "房屋附属设施" + bdcdyh + "已被关联，不能重复关联！";
                        } else {
                            for (BdcFwfsss fsss : fwfsssList) {//判断当前项目中是否已经存在附属设施数据
                                // A code on the same unit is refused only if this proid already
                                // holds it, so the same unit can reuse it in a different project.
                                if (proid.equals(fsss.getProid())) {
                                    return "房屋附属设施" + bdcdyh + "已被关联，不能重复关联！";
                                }
                            }
                        }
                    }
                }
            }
            // The spxx zl is read before the loop. If it is blank, the first new record's fwzl is
            // used instead.
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getZl())) {
                zl = bdcSpxx.getZl();
            }
            // Second pass: one new BdcFwfsss per code, filled from the first djxx row found for
            // that code.
            for (String bdcdyh : fsbdcdyhsArr) {
                Map map = new HashMap();
                map.put("fsbdcdyh", bdcdyh);
                List<Map> hsMapList = djxxMapper.getDjsjFwfsssByPage(map);
                // Reset for each code so that a code with no djxx rows does not reuse the previous
                // code's values.
                hsxxMap = null;
                if (CollectionUtils.isNotEmpty(hsMapList)) {
                    hsxxMap = hsMapList.get(0);
                }
                // Always true here, because proid was checked at the top of the method.
                if (StringUtils.isNoneBlank(proid)) {
                    BdcFwfsss bdcFwfsss = new BdcFwfsss();
                    // Each record gets a fresh UUID, so saveOrUpdate always inserts a new row.
                    // Duplicates are prevented only by the check above.
                    bdcFwfsss.setFwfsssid(UUIDGenerator.generate());
                    bdcFwfsss.setProid(proid);
                    bdcFwfsss.setBdcdyid(bdcdyid);
                    bdcFwfsss.setDwdm(bdcXm.getDwdm());
                    if (StringUtils.isNotBlank(zfbdcdyh)) {

                    }
                    // Without a djxx row, the record is saved with only its ids and dwdm.
                    if (hsxxMap != null) {
                        // fwbm prefers FWBM and falls back to FCDAH when FWBM is null.
                        if (hsxxMap.get("FWBM") != null) {
                            bdcFwfsss.setFwbm(CommonUtil.formatEmptyValue(hsxxMap.get("FWBM")));
                        } else if (hsxxMap.get("FCDAH") != null) {
                            bdcFwfsss.setFwbm(CommonUtil.formatEmptyValue(hsxxMap.get("FCDAH")));
                        }
                        if (hsxxMap.get("JYJG") != null) {
                            // Numeric columns are converted with formatObjectToDouble, and text
                            // columns with formatEmptyValue.
                            bdcFwfsss.setJyjg(CommonUtil.formatObjectToDouble(hsxxMap.get("JYJG")));
                        }
                        if (hsxxMap.get("GHYT") != null) {
                            bdcFwfsss.setGhyt(CommonUtil.formatEmptyValue(hsxxMap.get("GHYT")));
                        }
                        if (hsxxMap.get("SCJZMJ") != null) {
                            bdcFwfsss.setJzmj(CommonUtil.formatObjectToDouble(hsxxMap.get("SCJZMJ")));
                        }
                        if (hsxxMap.get("SCTNJZMJ") != null) {
                            bdcFwfsss.setTnjzmj(CommonUtil.formatObjectToDouble(hsxxMap.get("SCTNJZMJ")));
                        }
                        if (hsxxMap.get("SCFTJZMJ") != null) {
                            bdcFwfsss.setFtjzmj(CommonUtil.formatObjectToDouble(hsxxMap.get("SCFTJZMJ")));
                        }
                        if (hsxxMap.get("FTTDMJ") != null) {
                            bdcFwfsss.setFttdmj(CommonUtil.formatObjectToDouble(hsxxMap.get("FTTDMJ")));
                        }
                        if (hsxxMap.get("CG") != null) {
                            bdcFwfsss.setCg(CommonUtil.formatObjectToDouble(hsxxMap.get("CG")));
                        }
                        if (hsxxMap.get("ZL") != null) {
                            bdcFwfsss.setFwzl(CommonUtil.formatEmptyValue(hsxxMap.get("ZL")));
                        }
                        if (hsxxMap.get("BDCDYH") != null) {
                            bdcFwfsss.setBdcdyh(CommonUtil.formatEmptyValue(hsxxMap.get("BDCDYH")));
                        }
                    }
                    entityMapper.saveOrUpdate(bdcFwfsss, bdcFwfsss.getFwfsssid());
                    // Builds one line per facility, joined by the two characters backslash and n.
                    // For example, A with 12.5 and B with 8.0 give "A建筑面积：12.5㎡\nB建筑面积：8.0㎡". A
                    // null fwzl or jzmj is written as the text "null".
                    if (StringUtils.isBlank(fj)) {
                        fj = bdcFwfsss.getFwzl() + "建筑面积：" + bdcFwfsss.getJzmj() + "㎡";
                    } else {
                        fj += "\\n" + bdcFwfsss.getFwzl() + "建筑面积：" + bdcFwfsss.getJzmj() + "㎡";
                    }
                    // Keeps the first facility's location, so only the first code can fill a blank
                    // spxx zl.
                    if (StringUtils.isBlank(zl)) {
                        zl = bdcFwfsss.getFwzl();
                    }
                }
            }

            //更新附记
            List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(proid);
            BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDz(proid);
            // Each BdcFdcq of the project gets the new text appended after its existing fj, using
            // the same backslash-n separator. Each record is saved even when fj is blank.
            if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                for (BdcFdcq bdcFdcq : bdcFdcqList) {
                    if (StringUtils.isNotBlank(fj)) {
                        String fdcqFj = bdcFdcq.getFj() == null ? fj : bdcFdcq.getFj() + "\\n" + fj;
                        bdcFdcq.setFj(fdcqFj);
                    }
                    entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
                }
            }
            // The single BdcFdcqDz record, if any, gets the same append as the BdcFdcq records.
            if (bdcFdcqDz != null) {
                if (StringUtils.isNotBlank(fj)) {
                    String fdcqdzFj = bdcFdcqDz.getFj() == null ? fj : bdcFdcqDz.getFj() + "\\n" + fj;
                    bdcFdcqDz.setFj(fdcqdzFj);
                }
                entityMapper.saveOrUpdate(bdcFdcqDz, bdcFdcqDz.getQlid());
            }
            // Writes zl back. It is unchanged when spxx already had a zl.
            if (bdcSpxx != null) {
                bdcSpxx.setZl(zl);
                entityMapper.saveOrUpdate(bdcSpxx, bdcSpxx.getSpxxid());
            }
            msg = "成功";
            return msg;
        }
        // Returned only when proid is blank.
        return "请添加房屋附属设施！";
    }

    /**
     * 根据房屋编码或不动产单元号获取关联状态
     */
    @ResponseBody
    @RequestMapping("/getFwfsssGlzt")
    public String getGlzt(String fwbm, String bdcdyh) {
        // Returns "0" for not linked and "1" when any fwfsss row matches. fwbm takes precedence
        // over bdcdyh, and with neither one the method returns "0" without querying.
        String glzt = "0";
        HashMap<String, String> map = new HashMap<String, String>();
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        } else if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        } else
            return glzt;
        List<BdcFwfsss> fwfsssList = bdcFwfsssMapper.getBdcFwfsss(map);
        if (fwfsssList != null && fwfsssList.size() > 0) {
            return "1";
        }
        return glzt;
    }

    /**
     * 根据不动产单元号获取权利状态
     *
     * @param bdcdyh
     * @return
     */
    @ResponseBody
    @RequestMapping("/getFwfsssQlzt")
    public HashMap getFwfsssQlzt(String bdcdyh) {
        // Returns an empty map when bdcdyh is blank or has no GdFwsyq qlid. Otherwise only the
        // first qlid is checked, and the map gets the key qlzts.
        HashMap resultMap = new HashMap();
        HashMap map = new HashMap();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
            List<String> gdFwsyqQlidList = gdFwService.getGdFwsyqQlid(map);
            String qlid = "";
            if (gdFwsyqQlidList != null && gdFwsyqQlidList.size() > 0) {
                qlid = gdFwsyqQlidList.get(0);
                resultMap = asyncGetGdFwxxByQlid(qlid);
            }
        }
        return resultMap;
    }

    /**
     * 根据qlid获取相关信息
     *
     * @param qlid
     * @return
     */
    @ResponseBody
    @RequestMapping("/asyncGetGdFwxxByQlid")
    private HashMap asyncGetGdFwxxByQlid(String qlid) {
        // Loads the TDFW right list for qlid and passes it into getQlztByQlid. The resulting
        // status string is stored under qlzts, and a blank qlid gives an empty map.
        HashMap resultMap = new HashMap();
        if (StringUtils.isNotBlank(qlid)) {
            List gdQlList = gdFwService.getGdQlListByQlid(qlid, null, "TDFW");
            String qlzt = gdFwService.getQlztByQlid(qlid, null, "TDFW", gdQlList);
            resultMap.put("qlzts", qlzt);
        }
        return resultMap;
    }

    /**
     * 取消关联房屋附属设施
     */
    @ResponseBody
    @RequestMapping("/cancelFwfsss")
    public String cancelFwfsss(String proid, String bdcdyid) {
        // Both proid and bdcdyid must be non-blank, otherwise the method returns "失败". bdcdyid
        // only gates the call: the rows deleted are all fwfsss rows of proid.
        String msg = "失败";
        if (StringUtils.isNotBlank(bdcdyid) && StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcqByProid(proid);
            HashMap map = new HashMap();
            map.put("proid", proid);
            List<BdcFwfsss> bdcFwfsssList = bdcFwfsssService.andEqualQueryBdcFwfsss(map);

            if (CollectionUtils.isNotEmpty(bdcFwfsssList)) {
                for (BdcFwfsss bdcFwfsss : bdcFwfsssList) {
                    bdcFwfsssService.delBdcFwfsssById(bdcFwfsss.getFwfsssid());
                }
            }
            if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                for (BdcFdcq bdcFdcq : bdcFdcqList) {
                    // Sets fj to an empty string on every BdcFdcq of the project. This removes any
                    // earlier fj text along with the text glFwfsss appended.
                    bdcFdcq.setFj("");
                    entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
                }
            }
            if (bdcSpxx != null) {
                String zl = "";
                if (StringUtils.isNotBlank(bdcSpxx.getZl())) {
                    // Keeps only the part of zl before the first comma, e.g. "A,B" becomes "A". A
                    // zl without a comma is saved unchanged.
                    String[] zlArr = bdcSpxx.getZl().split(",");
                    zl = zlArr[0];
                    bdcSpxx.setZl(zl);
                    entityMapper.saveOrUpdate(bdcSpxx, bdcSpxx.getSpxxid());
                }
            }
            msg = "成功";
        }
        return msg;
    }
}
