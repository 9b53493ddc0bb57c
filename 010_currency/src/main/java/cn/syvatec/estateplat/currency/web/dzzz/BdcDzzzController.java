/*
 * Spring MVC controller under /bdcDzzz that turns HTTP requests into BdcDzzzService and
 * ClzsQfService calls and hands back msg maps, paged query results or view names. Most workflow
 * endpoints take proid and wiid, use the wiid of the BdcXm found by proid only when wiid is blank,
 * and then act on every BdcXm or BdcXmRel of that wiid. The batch endpoints split a
 * comma-separated zsids string and fold the outcome for each id into one msg value. The paged and
 * bulk endpoints build filter maps from request parameters that were given. The injected services
 * are the only state shared across requests.
 */
package cn.syvatec.estateplat.currency.web.dzzz;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.service.dzzz.BdcDzzzService;
import cn.syvatec.estateplat.currency.service.dzzz.ClzsQfService;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcDzzz")
public class BdcDzzzController extends BaseController {
    @Autowired
    private BdcDzzzService bdcDzzzService;

    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcXmService bdcXmService;

    /**
     * Runs named paged statements; the two page-JSON endpoints pass a statement name, a filter map
     * and the Pageable to it.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private BdcXmRelService bdcXmRelService;

    @Autowired
    private ClzsQfService clzsQfService;

    @RequestMapping("/createDzzz")
    public void createDzzz(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        // A given wiid wins and proid is ignored. With proid="P1" and wiid="", wiid becomes P1's
        // wiid; if no BdcXm is found or its wiid is empty, nothing is created.
        if (StringUtils.isNotEmpty(proid) && StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getWiid())) {
                wiid = bdcXm.getWiid();
            }
        }
        if (StringUtils.isNotEmpty(wiid)) {
            // Every BdcXm in the resolved wiid is processed, not only the one named by proid.
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm xm : bdcXmList) {
                    bdcDzzzService.createDzzz(xm);
                }
            }
        }
    }

    @ResponseBody
    @RequestMapping("/deleteDzzz")
    public void deleteDzzz(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        // Same proid-to-wiid fallback as createDzzz, applied before deleting for each BdcXm of the
        // wiid.
        if (StringUtils.isNotEmpty(proid) && StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getWiid())) {
                wiid = bdcXm.getWiid();
            }
        }
        if (StringUtils.isNotEmpty(wiid)) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm xm : bdcXmList) {
                    bdcDzzzService.deleteDzzz(xm);
                }
            }
        }
    }

    /**
     * 根据流程id执行电子证照注销zxDzzz
     * @param proid
     * @param wiid
     */
    @ResponseBody
    @RequestMapping("/zxDzzz")
    public void zxDzzz(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        if (StringUtils.isNotEmpty(proid) && StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getWiid())) {
                wiid = bdcXm.getWiid();
            }
        }
        if (StringUtils.isNotEmpty(wiid)) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            for (BdcXm bdcXm : bdcXmList) {
                // Relations are read one BdcXm at a time, so a wiid with several BdcXm can reach
                // the same yproid more than once.
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                //如果原项目信息不为空且原项目来源为1且产权类型不为空，新旧项目的产权类型也不为空，且两项目产权类型相同，且两项目wiid不同，则注销原项目的电子证照
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    for (BdcXmRel bdcXmRel : bdcXmRelList) {
                        // Only relations that carry a yproid and whose ydjxmly is exactly "1" are
                        // followed further.
                        if (StringUtils.isNotBlank(bdcXmRel.getYproid()) && "1".equals(bdcXmRel.getYdjxmly())) {
                            BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                            // With qllx "4" on both records and different wiids, the earlier
                            // BdcXm's BdcZs are passed to zxDzzz. Unequal qllx, a blank qllx on
                            // either side, or a shared wiid skips that relation.
                            if (ybdcXm != null && StringUtils.isNotBlank(ybdcXm.getQllx()) && StringUtils.isNotBlank(bdcXm.getQllx()) && StringUtils.equals(bdcXm.getQllx(), ybdcXm.getQllx()) && !StringUtils.equals(bdcXm.getWiid(), ybdcXm.getWiid())) {
                                Map querymap = new HashMap();
                                querymap.put("proid", bdcXmRel.getYproid());
                                // Every BdcZs stored under the previous proid is looked up through
                                // a map that holds only the proid key.
                                List<BdcZs> ybdcZsList = bdcZsService.queryBdcZsList(querymap);
                                if (CollectionUtils.isNotEmpty(ybdcZsList)) {
                                    for (BdcZs ybdcZs : ybdcZsList) {
                                        bdcDzzzService.zxDzzz(ybdcZs);
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据流程id对原项目证书执行电子证照注销zxDzzz
     * @param proid
     * @param wiid
     */
    @ResponseBody
    @RequestMapping("/zfDzzz")
    public void zfDzzz(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        if (StringUtils.isNotEmpty(proid) && StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getWiid())) {
                wiid = bdcXm.getWiid();
            }
        }
        if (StringUtils.isNotEmpty(wiid)) {
            // Relations are read for the whole wiid at once, not per BdcXm.
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                for (BdcXmRel bdcXmRel : bdcXmRelList) {
                    // Unlike zxDzzz, there is no qllx or wiid comparison: each relation with a
                    // yproid and ydjxmly "1" qualifies, and each of its BdcZs goes to
                    // bdcDzzzService.zxDzzz.
                    if (StringUtils.isNotBlank(bdcXmRel.getYproid()) && "1".equals(bdcXmRel.getYdjxmly())) {
                        Map querymap = new HashMap();
                        querymap.put("proid", bdcXmRel.getYproid());
                        List<BdcZs> ybdcZsList = bdcZsService.queryBdcZsList(querymap);
                        if (CollectionUtils.isNotEmpty(ybdcZsList)) {
                            for (BdcZs ybdcZs : ybdcZsList) {
                                bdcDzzzService.zxDzzz(ybdcZs);
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Mapped at /createDzzzMbpzpdf. It resolves the wiid the same way and calls createDzzzMbpzpdf
     * for each BdcXm in it.
     */
    @ResponseBody
    @RequestMapping("/createDzzzMbpzpdf")
    public void createBdcDzzzZzqz(@RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "wiid", required = false) String wiid) {
        if (StringUtils.isNotEmpty(proid) && StringUtils.isBlank(wiid)) {
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getWiid())) {
                wiid = bdcXm.getWiid();
            }
        }
        if (StringUtils.isNotEmpty(wiid)) {
            List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                for (BdcXm xm : bdcXmList) {
                    bdcDzzzService.createDzzzMbpzpdf(xm);
                }
            }
        }
    }

    /**
     * The empty mapping serves /bdcDzzz itself and returns only a view name; the Model is not
     * filled.
     */
    @RequestMapping("")
    public String index(Model model) {
        return "query/dzzz/bdcDzzz";
    }

    @RequestMapping("bdcDzqz")
    public String bdcDzqz(Model model) {
        return "query/dzzz/bdcDzqz";
    }

    @RequestMapping("clzsqf")
    public String clzsqf(Model model) {
        return "query/dzzz/clzsqf";
    }

    /**
     * errorMsg is bound from the request parameter of the same name and passed to the view
     * unchanged, null included.
     */
    @RequestMapping("/dzzzError")
    public String dzzzError(Model model, String errorMsg) {
        model.addAttribute("errorMsg", errorMsg);
        return "query/dzzz/dzzzError";
    }

    @ResponseBody
    @RequestMapping("/getZsForDzzzPageJson")
    public Object getZsForDzzzPageJson(Pageable pageable, String zl, String bdcqzh, String bh, String exactQuery, String zslx, String ksrq, String jsrq) {
        // Only non-blank parameters become filter keys, so any omitted filter is simply absent
        // from the map the statement receives.
        HashMap<String, String> map = Maps.newHashMap();
        if (StringUtils.isNotBlank(exactQuery)) {
            map.put("exactQuery", exactQuery);
        }
        if (StringUtils.isNotBlank(zl)) {
            // deleteWhitespace strips all whitespace, inner whitespace too: " A 12 3 " becomes
            // "A123".
            map.put("zl", StringUtils.deleteWhitespace(zl));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
        }
        if (StringUtils.isNotBlank(bh)) {
            map.put("bh", StringUtils.deleteWhitespace(bh));
        }
        if (StringUtils.isNotBlank(ksrq)) {
            map.put("ksrq", StringUtils.deleteWhitespace(ksrq));
        }
        if (StringUtils.isNotBlank(jsrq)) {
            map.put("jsrq", StringUtils.deleteWhitespace(jsrq));
        }
        if (StringUtils.isNotBlank(zslx)) {
            map.put("zslx", StringUtils.deleteWhitespace(zslx));
        }
        // The statement name is resolved by Repo. Results come back as a paged object for the
        // Pageable bound from the request.
        return repository.selectPaging("getZsForDzzzJsonByPage", map, pageable);
    }

    @ResponseBody
    @RequestMapping("/getZsForDzzzQfJsonByPage")
    public Object getZsForDzzzQfJsonByPage(Pageable pageable, String bdcqzh, String szrqks, String szrqjs, String zt, String qfrqks, String qfrqjs, String errormsg) {
        // Shares its filter rules with plqf and plxzpdf through initCxcsMap.
        Map cxcsMap = initCxcsMap(bdcqzh, szrqks, szrqjs, zt, qfrqks, qfrqjs, errormsg);
        return repository.selectPaging("getZsForDzzzQfJsonByPage", cxcsMap, pageable);
    }

    @ResponseBody
    @RequestMapping("/createDzzzByZsids")
    public HashMap createDzzzByZsids(String zsids) {
        HashMap map = new HashMap();
        // msg stays "失败" unless at least one zsid resolves to a proid. For "Z1,Z2" where only Z2
        // has a proid, msg is "success" even though Z1 did nothing.
        String msg = "失败";
        if (StringUtils.isNotBlank(zsids)) {
            // String.split keeps inner empty tokens and drops trailing ones: "Z1,,Z2," gives
            // ["Z1","","Z2"], and the empty id is still looked up.
            String[] zsidStr = zsids.split(",");
            for (String zsid : zsidStr) {
                String proid = bdcXmZsRelService.getProidByZsid(zsid);
                if (StringUtils.isNotBlank(proid)) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    bdcDzzzService.createDzzz(bdcXm);
                    msg = "success";
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    @ResponseBody
    @RequestMapping("/createDzqzByZsids")
    public HashMap createDzqzByZsids(String zsids) {
        HashMap map = new HashMap();
        // Same success rule as createDzzzByZsids, but calls createDzzzMbpzpdf for each resolved
        // BdcXm.
        String msg = "失败";
        if (StringUtils.isNotBlank(zsids)) {
            String[] zsidStr = zsids.split(",");
            for (String zsid : zsidStr) {
                String proid = bdcXmZsRelService.getProidByZsid(zsid);
                if (StringUtils.isNotBlank(proid)) {
                    BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                    bdcDzzzService.createDzzzMbpzpdf(bdcXm);
                    msg = "success";
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    @ResponseBody
    @RequestMapping("/zxDzzzByZsids")
    public HashMap zxDzzzByZsids(String zsids) {
        HashMap map = new HashMap();
        String msg = "失败";
        if (StringUtils.isNotBlank(zsids)) {
            String[] zsidStr = zsids.split(",");
            // msg follows each result until the first result that is not "success" and keeps that
            // one. Results "success","err A","success" give msg "err A". Later ids are still
            // processed after a failure.
            boolean failed = false;
            for (String zsid : zsidStr) {
                BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(zsid);
                String result = bdcDzzzService.zxDzzz(bdcZs);
                if (!failed) {
                    msg = result;
                    failed = !"success".equals(result);
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    @ResponseBody
    @RequestMapping("/zfDzzzByZsids")
    public HashMap zfDzzzByZsids(String zsids) {
        HashMap map = new HashMap();
        // Same first-failure rule as zxDzzzByZsids, applied to the results of
        // bdcDzzzService.zfDzzz.
        String msg = "失败";
        if (StringUtils.isNotBlank(zsids)) {
            String[] zsidStr = zsids.split(",");
            boolean failed = false;
            for (String zsid : zsidStr) {
                BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(zsid);
                String result = bdcDzzzService.zfDzzz(bdcZs);
                if (!failed) {
                    msg = result;
                    failed = !"success".equals(result);
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    @ResponseBody
    @RequestMapping("/xzDzzzByZsids")
    public HashMap xzDzzzByZsids(String zsids, String zzlx) {
        String msg = "失败";
        HashMap map = new HashMap();
        // failed is shared across all ids: once a check fails, later successes cannot overwrite
        // msg. Z1 ok then Z2 failing gives Z2's message; Z1 failing then Z2 ok keeps Z1's message.
        boolean failed = false;
        if (StringUtils.isNotBlank(zsids)) {
            String[] zsidStr = zsids.split(",");
            for (String zsid : zsidStr) {
                // Blank entries from the split, as in "Z1,,Z2", are skipped without touching msg.
                if (StringUtils.isNotBlank(zsid)) {
                    String folderName;
                    String zzbs;
                    String proid = bdcXmZsRelService.getProidByZsid(zsid);
                    BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(zsid);
                    // The check runs before the proid test, so it receives the BdcZs as queried,
                    // even for a zsid with no proid. A blank return means the check passed.
                    String checkMsg = bdcDzzzService.checkXzDzzz(bdcZs, zzlx);
                    if (StringUtils.isNotBlank(proid) && StringUtils.isBlank(checkMsg)) {
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                        folderName = "";
                        zzbs = bdcZs.getZzbs();
                        // zzlx "DZQZ" switches to zzqzbs and a non-empty folderName; any other
                        // zzlx keeps zzbs with folderName "". For "DZQZ", qllx "18" gives
                        // folderName "证明电子签章".
                        if ("DZQZ".equals(zzlx)) {
                            folderName = "电子签章";
                            if ("18".equals(bdcXm.getQllx())) {
                                folderName = "证明电子签章";
                            }
                            zzbs = bdcZs.getZzqzbs();
                        }
                        bdcDzzzService.xzDzzz(bdcXm, bdcZs, zzbs, "", folderName, zzlx);
                        if (!failed) {
                            msg = "success";
                        }
                    } else if (!failed) {
                        // A non-blank check message is reported as is. When the check passed but
                        // proid was blank, the generic "失败" is used instead.
                        msg = StringUtils.isNotBlank(checkMsg) ? checkMsg : "失败";
                        failed = true;
                    }
                }
            }
        }
        map.put("msg", msg);
        return map;
    }

    /**
     * @param zsid 证书ID
     */
    @ResponseBody
    @RequestMapping("/getDzzzContent")
    public HashMap getDzzzContent(String zsid, String zzlx) {
        // Both keys are always returned. A blank zsid or a zsid with no proid gives msg "失败" and
        // data "".
        String content = "";
        HashMap map = new HashMap();
        String msg = "失败";
        if (StringUtils.isNotBlank(zsid)) {
            String zzbs;
            String proid = bdcXmZsRelService.getProidByZsid(zsid);
            BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(zsid);
            if (StringUtils.isNotBlank(proid)) {
                zzbs = bdcZs.getZzbs();
                // The blank test is made on zzbs even for "DZQZ"; zzqzbs replaces it only after
                // the test and is passed without its own blank check.
                if (StringUtils.isNotBlank(zzbs)) {
                    if ("DZQZ".equals(zzlx)) {
                        zzbs = bdcZs.getZzqzbs();
                    }
                    content = bdcDzzzService.getDzzzContent(zzbs, "");
                    msg = "success";
                } else {
                    // msg stays "失败" here, and data carries the explanatory text instead of
                    // content.
                    content = "证照标识为空，证照查询失败!";
                }
            }
        }
        map.put("msg", msg);
        map.put("data", content);
        return map;
    }

    /**
     * @param response 响应
     * @param zsid     证书ID
     * @param zzlx     证照类型
     */
    @RequestMapping("/viewDzzz")
    public void viewDzzz(HttpServletResponse response, String zsid, String zzlx) {
        // With a blank zsid nothing is written to the response.
        if (StringUtils.isNotBlank(zsid)) {
            bdcDzzzService.viewDzzz(response, zsid, zzlx);
        }
    }

    @ResponseBody
    @RequestMapping("/getQlrByZsid")
    public HashMap getQlrByZsid(String zsid) {
        HashMap<String, String> map = new HashMap<>();
        // A blank zsid returns an empty map; otherwise the service's map is returned as is.
        if (StringUtils.isNotBlank(zsid)) {
            map = bdcDzzzService.getQlrByZsid(zsid);
        }
        return map;
    }

    @RequestMapping("/xzAndViewDzqz")
    public void xzAndViewDzqz(HttpServletResponse response, String zsid, String zzlx) {
        // The xz step runs first with zzlx fixed to "DZQZ", and its msg map is discarded. The view
        // step then uses the caller's zzlx, which may differ.
        xzDzzzByZsids(zsid, "DZQZ");
        bdcDzzzService.viewDzzz(response, zsid, zzlx);
    }

    @ResponseBody
    @RequestMapping("/plqf")
    public Object plqf(String zsids, String bdcqzh, String szrqks, String szrqjs, String zt, String qfrqks, String qfrqjs, String errormsg, int total) {
        Map map = Maps.newHashMap();
        try {
            Map cxcsMap = Maps.newHashMap();
            if (StringUtils.isNotBlank(zsids)) {
                // Given zsids, only zsidList is sent and the other filters are ignored.
                // StringUtils.split drops empty tokens, so "Z1,,Z2" gives [Z1, Z2].
                cxcsMap.put("zsidList", Arrays.asList(StringUtils.split(zsids, ",")));
            } else {
                cxcsMap = initCxcsMap(bdcqzh, szrqks, szrqjs, zt, qfrqks, qfrqjs, errormsg);
            }
            // total is passed as text: 25 becomes "25". Any exception's message becomes msg, which
            // may be null.
            clzsQfService.clzsQf(total + "", cxcsMap);
            map.put("msg", "success");
        } catch (Exception e) {
            map.put("msg", e.getMessage());
        }
        return map;
    }

    @ResponseBody
    @RequestMapping("/plxzpdf")
    public Object plxzpdf(String zsids, String bdcqzh, String szrqks, String szrqjs, String zt, String qfrqks, String qfrqjs, String errormsg, int total) {
        Map map = Maps.newHashMap();
        try {
            Map cxcsMap = Maps.newHashMap();
            if (StringUtils.isNotBlank(zsids)) {
                // Same filter choice as plqf: explicit ids win over the query filters.
                cxcsMap.put("zsidList", Arrays.asList(StringUtils.split(zsids, ",")));
            } else {
                cxcsMap = initCxcsMap(bdcqzh, szrqks, szrqjs, zt, qfrqks, qfrqjs, errormsg);
            }
            // Same error handling as plqf; a successful call reports "success".
            clzsQfService.clzsXzPdf(total + "", cxcsMap);
            map.put("msg", "success");
        } catch (Exception e) {
            map.put("msg", e.getMessage());
        }
        return map;
    }

    /**
     * Builds the shared filter map from the non-blank parameters only. bdcqzh and errormsg lose
     * all whitespace; the date bounds and zt are copied as received.
     */
    private Map initCxcsMap(String bdcqzh, String szrqks, String szrqjs, String zt, String qfrqks, String qfrqjs, String errormsg) {
        Map<String, String> map = Maps.newHashMap();
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", StringUtils.deleteWhitespace(bdcqzh));
        }
        if (StringUtils.isNotBlank(errormsg)) {
            map.put("errormsg", StringUtils.deleteWhitespace(errormsg));
        }
        if (StringUtils.isNotBlank(szrqks)) {
            map.put("szrqks", szrqks);
        }
        if (StringUtils.isNotBlank(szrqjs)) {
            map.put("szrqjs", szrqjs);
        }
        if (StringUtils.isNotBlank(zt)) {
            map.put("zt", zt);
        }
        if (StringUtils.isNotBlank(qfrqks)) {
            map.put("qfrqks", qfrqks);
        }
        if (StringUtils.isNotBlank(qfrqjs)) {
            map.put("qfrqjs", qfrqjs);
        }
       return map;
    }

    /**
     * 证照标识查询
     * @param requestJsonParm
     */
    @ResponseBody
    @RequestMapping(value = "/queryZzbs", method = RequestMethod.POST)
    public Object queryZzbs(@RequestBody JSONObject requestJsonParm) {
        // Replies with a head/data envelope. On success, status is "0" and data holds the
        // service's list; on any exception, status is "1", message holds the exception text and
        // data stays null.
        Map map = Maps.newHashMap();
        List<Map> data = null;
        Map head = Maps.newHashMap();
        try {
            data = bdcDzzzService.queryZzbs(requestJsonParm);
            head.put("message", "success");
            head.put("status", "0");
        } catch (Exception e) {
            head.put("message", e.getMessage());
            head.put("status", "1");
        }
        map.put("head", head);
        map.put("data", data);
        return map;
    }
}
