package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.GxYhCqxxService;
import cn.syvatec.estateplat.bank.service.bank.GxYhQlrService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/action/bank")
public class BankActionController extends BaseController {
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    private BankRegisterService bankRegisterService;
    @Autowired
    private BankRegisterService registerService;
    @Autowired
    private CxsqMapper cxsqMapper;

    @Autowired
    private GxYhCqxxService gxYhCqxxService;

    @Autowired
    private GxYhQlrService gxYhQlrService;

    @Autowired
    BdcController bdcController;


    @RequestMapping(value = "/printSqs")
    public String printSqs(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx, Model model) throws Exception {
        // The path is joined with a backslash, so the temp directory resolves as intended only on
        // Windows file systems.
        String savePath = req.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        Map dataMap = new HashMap();
        Map param = new HashedMap();
        param.put("ywxxLsh", bh);
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> jkrxxList = new ArrayList<Map>();
        // Lookups run only for a non-blank bh. Otherwise both lists stay empty, and no per-row
        // fields are filled in later.
        if (param.containsKey("ywxxLsh") && StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            lrxxList = (List) registerService.getLrxx(param);
            jkrxxList = cxsqMapper.getJkrxxList(param);
        }
        // The batch-mortgage type has its own template and always returns inside this block.
        // Everything below handles the other business types.
        if (StringUtils.equals(ywlx, "批量抵押")) {
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                // In the "wuhu" version the secured amount comes from DYJZ instead of BDBZZQSE.
                // The per-obligor rows below still use BDBZZQSE.
                if ("wuhu".equals(sysVersion)) {
                    dataMap.put("bdbzzqse", lrxxList.get(0).get("DYJZ") == null ? "" : lrxxList.get(0).get("DYJZ").toString());
                } else {
                    dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                }
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

                // Maps loan-type codes 1 to 4 to their display labels. Any other value is printed
                // unchanged.
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                        dataMap.put("dkfs", "公积金");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                        dataMap.put("dkfs", "商业");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                        dataMap.put("dkfs", "组合");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                        dataMap.put("dkfs", "其他");

                    }
                }

                dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
                dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
                // Mortgage-type codes 1 and 2 become labels, and other values pass through as they
                // are.
                if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                    if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                        dataMap.put("dyfs", "一般抵押");

                    } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                        dataMap.put("dyfs", "最高额抵押");

                    }
                }

                dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
                dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
                dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
                dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());

                dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());

                List<Map> ywrList = new ArrayList<Map>();
                // The rows of lrxxList are changed in place, with lower-case keys added for the
                // template. ywrList holds the same map objects.
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                    ywrMap.put("bdbzzqse", ywrMap.get("BDBZZQSE") == null ? "" : ywrMap.get("BDBZZQSE").toString());
                    ywrMap.put("zwlxksqx", ywrMap.get("ZWLXKSQX") == null ? "" : ywrMap.get("ZWLXKSQX").toString());
                    ywrMap.put("zwlxjsqx", ywrMap.get("ZWLXJSQX") == null ? "" : ywrMap.get("ZWLXJSQX").toString());
                    ywrMap.put("dbfw", ywrMap.get("DBFW") == null ? "" : ywrMap.get("DBFW").toString());
                    ywrMap.put("fwdymj", ywrMap.get("FWDYMJ") == null ? "" : ywrMap.get("FWDYMJ").toString());
                    ywrMap.put("tddymj", ywrMap.get("TDDYMJ") == null ? "" : ywrMap.get("TDDYMJ").toString());
                    ywrMap.put("dkfs", ywrMap.get("DKFS") == null ? "" : ywrMap.get("DKFS").toString());

                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dkfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "1")) {
                            ywrMap.put("dkfs", "公积金");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "2")) {
                            ywrMap.put("dkfs", "商业");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "3")) {
                            ywrMap.put("dkfs", "组合");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dkfs", ""), "4")) {
                            ywrMap.put("dkfs", "其他");

                        }
                    }

                    ywrMap.put("zjjzwdyfw", ywrMap.get("ZJGCDYFW") == null ? "" : ywrMap.get("ZJGCDYFW").toString());
                    ywrMap.put("dyfs", ywrMap.get("DYFS") == null ? "" : ywrMap.get("DYFS").toString());
                    if (StringUtils.isNotBlank(MapUtils.getString(ywrMap, "dyfs", ""))) {
                        if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "1")) {
                            ywrMap.put("dyfs", "一般抵押");

                        } else if (StringUtils.equals(MapUtils.getString(ywrMap, "dyfs", ""), "2")) {
                            ywrMap.put("dyfs", "最高额抵押");

                        }
                    }
                    ywrMap.put("dysw", ywrMap.get("DYSW") == null ? "" : ywrMap.get("DYSW").toString());
                    ywrMap.put("zl", ywrMap.get("ZL") == null ? "" : ywrMap.get("ZL").toString());
                    ywrMap.put("zmfj", ywrMap.get("FJ") == null ? "" : ywrMap.get("FJ").toString());
                    ywrMap.put("dbbz", ywrMap.get("BZ") == null ? "" : ywrMap.get("BZ").toString());
                    ywrMap.put("zxyy", ywrMap.get("ZXDYYY") == null ? "" : ywrMap.get("ZXDYYY").toString());
                    ywrList.add(ywrMap);
                }
                dataMap.put("ywrList", ywrList);
                // The QR image is written under the servlet context's temp directory. Its path is
                // built only after the bh check in resolveEwmPath.
                String ewmPath = resolveEwmPath(savePath, bh);
                dataMap.put("img", getImageStr(ewmPath, bh));
                // param is reused for the REST call. Clearing it drops ywxxLsh, so only yhbh is
                // sent.
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    // The first row of the remote getBdcqk result is merged into dataMap. Its keys
                    // overwrite any matching keys set earlier.
                    dataMap.putAll(bdcqkList.get(0));
                }
                // Deletes the temporary QR image once it has been embedded in dataMap as a string.
                // The return value of delete is ignored.
                File file = new File(ewmPath);
                file.delete();

                //芜湖版本，按义务人名称去重
                if (StringUtils.equals(sysVersion, "wuhu")) {
                    // Dedup is done by substring search on a growing string of names, not by exact
                    // match. A name that is part of an earlier name, such as "张三" after "张三丰", is
                    // therefore dropped. This line needs ywrList to be non-empty and every YWRMC
                    // to be non-null, or it throws.
                    String name = ywrList.get(0).get("YWRMC").toString();
                    List<Map> reYwrList = new LinkedList<Map>();
                    // The first obligor is always kept, and the loop then compares it with itself.
                    // Because its name is already in name, it is not added twice.
                    reYwrList.add(ywrList.get(0));
                    for (Map ywr : ywrList) {
                        if (name.indexOf(ywr.get("YWRMC").toString()) == -1) {
                            reYwrList.add(ywr);
                            name += ywr.get("YWRMC").toString();
                        }
                    }
                    model.addAttribute("reYwrList", reYwrList);
                }
            }
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("bh", bh);
            model.addAttribute("ywlx", ywlx);
            model.addAttribute("sqsylywlx", "批量抵押");

            if (StringUtils.equals(sysVersion, "wuhu")) {//芜湖
                return "query/bank/printSqswuhu";
            }else {
                return "query/bank/printSqs";
            }
        }

        if (CollectionUtils.isNotEmpty(lrxxList)) {
            dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
            String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
            if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
            }
            dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
            dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
            dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
            dataMap.put("lzrmc", lrxxList.get(0).get("LZRMC") == null ? "" : lrxxList.get(0).get("LZRMC").toString());
            dataMap.put("lzrzjh", lrxxList.get(0).get("LZRZJH") == null ? "" : lrxxList.get(0).get("LZRZJH").toString());
            dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
            dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
            dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
            dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
            dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
            dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
            dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
            dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
            dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
            dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
            dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
            dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());

            //不动产证号
            if (lrxxList.get(0).get("LRZH") != "" && lrxxList.get(0).get("LRZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("LRZH"));
            } else if (lrxxList.get(0).get("FCZH") != "" && lrxxList.get(0).get("FCZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("FCZH"));
            } else if (lrxxList.get(0).get("TDZH") != "" && lrxxList.get(0).get("TDZH") != null) {
                dataMap.put("lrzh", lrxxList.get(0).get("TDZH"));
            }

            if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dkfs", ""))) {
                if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "1")) {
                    dataMap.put("dkfs", "公积金");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "2")) {
                    dataMap.put("dkfs", "商业");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "3")) {
                    dataMap.put("dkfs", "组合");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dkfs", ""), "4")) {
                    dataMap.put("dkfs", "其他");

                }
            }

            dataMap.put("zjjzwdyfw", lrxxList.get(0).get("ZJGCDYFW") == null ? "" : lrxxList.get(0).get("ZJGCDYFW").toString());
            dataMap.put("dyfs", lrxxList.get(0).get("DYFS") == null ? "" : lrxxList.get(0).get("DYFS").toString());
            if (StringUtils.isNotBlank(MapUtils.getString(dataMap, "dyfs", ""))) {
                if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "1")) {
                    dataMap.put("dyfs", "一般抵押");

                } else if (StringUtils.equals(MapUtils.getString(dataMap, "dyfs", ""), "2")) {
                    dataMap.put("dyfs", "最高额抵押");

                }
            }
            dataMap.put("dysw", lrxxList.get(0).get("DYSW") == null ? "" : lrxxList.get(0).get("DYSW").toString());
            dataMap.put("zl", lrxxList.get(0).get("ZL") == null ? "" : lrxxList.get(0).get("ZL").toString());
            dataMap.put("zmfj", lrxxList.get(0).get("FJ") == null ? "" : lrxxList.get(0).get("FJ").toString());
            dataMap.put("dbbz", lrxxList.get(0).get("BZ") == null ? "" : lrxxList.get(0).get("BZ").toString());
            dataMap.put("zxyy", lrxxList.get(0).get("ZXDYYY") == null ? "" : lrxxList.get(0).get("ZXDYYY").toString());

            //传递具体的权利信息
            List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);

            if (CollectionUtils.isNotEmpty(cqxxList)) {

                // Only the last property row for this bh is used. The rights holders and obligors
                // shown come from its YWID and QLID.
                Map cqxx = cqxxList.get(cqxxList.size() - 1);

                List<GxYhQlr> qlrList = Lists.newArrayList();
                List<GxYhQlr> ywrList = Lists.newArrayList();

                String ywid = MapUtils.getString(cqxx, "YWID", "");

                if (StringUtils.isNotBlank(ywid)) {

                    List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);

                    if (CollectionUtils.isNotEmpty(list)) {

                        List<Map<String, String>> zjlxList = bankRegisterService.getZjlx();

                        for (GxYhQlr gxYhQlr : list) {

                            // Keeps only persons who belong to the chosen right and whose type is
                            // "qlr" or "ywr". If getQlid() returns null, this line throws.
                            if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))
                                    && (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")
                                    || StringUtils.equals(gxYhQlr.getQlrlx(), "ywr"))) {

                                if (CollectionUtils.isNotEmpty(zjlxList)) {

                                    for (int i = 0; i < zjlxList.size(); i++) {

                                        // Replaces the ID-type code with its display name from the
                                        // getZjlx table. Codes not in the table are left as they
                                        // are, and a null code here throws.
                                        if (gxYhQlr.getQlrsfzjzl().equals(zjlxList.get(i).get("DM"))) {
                                            gxYhQlr.setQlrsfzjzl(zjlxList.get(i).get("MC"));
                                        }
                                    }
                                }

                                if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr")) {
                                    qlrList.add(gxYhQlr);

                                } else {
                                    ywrList.add(gxYhQlr);
                                }
                            }
                        }
                    }
                }

                dataMap.put("qlrList", qlrList);

                dataMap.put("ywrList", ywrList);

                // Passes all three certificate numbers to bdcController. formatEmptyValue
                // normalizes missing values before the lookup.
                Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));

                dataMap.put("bdcxx", bdcxx);

            } else {
                // With no property rows, every lrxx row is treated as one obligor. The
                // rights-holder list is set to empty so the template always finds the key.
                List<Map> ywrList = new ArrayList<Map>();
                for (Map ywrMap : lrxxList) {
                    ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                    ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                    ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                    ywrList.add(ywrMap);
                }

                dataMap.put("qlrList", new ArrayList<Map>());

                dataMap.put("ywrList", ywrList);
            }
            String ewmPath = resolveEwmPath(savePath, bh);
            dataMap.put("img", getImageStr(ewmPath, bh));
            param.clear();
            param.put("yhbh", bh);
            List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
            if (CollectionUtils.isNotEmpty(bdcqkList)) {
                dataMap.putAll(bdcqkList.get(0));
            }
            File file = new File(ewmPath);
            file.delete();
        }
        //盐城版本单独处理义务人和债务人的信息
        if (StringUtils.equals(sysVersion, "yancheng")) {
            //义务人、义务人证件号、义务人联系电话
            String ywrmc = "";
            String ywrmczfc = "";
            String ywrzjh = "";
            String ywrzjhzfc = "";
            String ywrlxdh = "";
            String ywrlxdhzfc = "";
            for (int i = 0; i < lrxxList.size(); i++) {
                // The != "" test compares references, so an empty string loaded from the database
                // can still pass it. The substring dedup then skips it, because indexOf("") is 0.
                if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null) {
                    // The same substring dedup is used here. A value that occurs inside the joined
                    // string is skipped, so a short ID or phone number that is part of a longer
                    // one already added is lost.
                    if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1) {
                        ywrmczfc += lrxxList.get(i).get("YWRMC") + "、";
                    }
                }
                if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null) {
                    if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1) {
                        ywrzjhzfc += lrxxList.get(i).get("YWRZJH") + "/";
                    }
                }
                if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null) {
                    if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1) {
                        ywrlxdhzfc += lrxxList.get(i).get("YWRLXDH") + "/";
                    }
                }
            }
            // The joined string ends with a separator, "、" or "/", and this cuts it off. For
            // example, "甲、乙、" becomes "甲、乙". It is empty only when no row had a value, because the
            // accumulator starts as "".
            if (ywrmczfc != "" && ywrmczfc != null) {
                ywrmc = ywrmczfc.substring(0, ywrmczfc.length() - 1);
            }
            if (ywrzjhzfc != "" && ywrzjhzfc != null) {
                ywrzjh = ywrzjhzfc.substring(0, ywrzjhzfc.length() - 1);
            }
            if (ywrlxdhzfc != "" && ywrlxdhzfc != null) {
                ywrlxdh = ywrlxdhzfc.substring(0, ywrlxdhzfc.length() - 1);
            }
            dataMap.put("ywrmc", ywrmc);
            dataMap.put("ywrzjh", ywrzjh);
            dataMap.put("ywrlxdh", ywrlxdh);
            //债务人、债务人证件号、债务人联系电话
            String zwrmc = "";
            String zwrmczfc = "";
            String zjh = "";
            String zjhzfc = "";
            String lxdh = "";
            String lxdhzfc = "";
            // This does the same join for debtors, but reads jkrxxList, which cxsqMapper filled.
            // That list is still empty when bh is blank.
            for (int i = 0; i < jkrxxList.size(); i++) {
                if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null) {
                    if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1) {
                        zwrmczfc += jkrxxList.get(i).get("ZWRMC") + "、";
                    }
                }
                if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null) {
                    if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1) {
                        zjhzfc += jkrxxList.get(i).get("ZWRZJH") + "/";
                    }
                }
                if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null) {
                    if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1) {
                        lxdhzfc += jkrxxList.get(i).get("ZWRLXDH") + "/";
                    }
                }
            }
            if (zwrmczfc != "" && zwrmczfc != null) {
                zwrmc = zwrmczfc.substring(0, zwrmczfc.length() - 1);
            }
            if (zjhzfc != "" && zjhzfc != null) {
                zjh = zjhzfc.substring(0, zjhzfc.length() - 1);
            }
            if (lxdhzfc != "" && lxdhzfc != null) {
                lxdh = lxdhzfc.substring(0, lxdhzfc.length() - 1);
            }
            dataMap.put("zwrmc", zwrmc);
            dataMap.put("zwrzjh", zjh);
            dataMap.put("zwrlxdh", lxdh);
        }
        model.addAttribute("dataMap", dataMap);
        model.addAttribute("sqsylywlx", "其他抵押");
        // The template is chosen by sysVersion. Any version other than wuhu or yancheng uses the
        // default template.
        if(StringUtils.equals(sysVersion, "wuhu")){
            return "query/bank/printSqswuhu";
        }

        else if (StringUtils.equals(sysVersion, "yancheng")){
            return "query/bank/printSqsyancheng";
        }
        return "query/bank/printSqs";
    }

    /**
     * Builds the path for the temporary QR image, named after bh, and checks that the path stays
     * inside savePath. The caller writes the image to this path through getImageStr and deletes it
     * afterwards.
     */
    private static String resolveEwmPath(String savePath, String bh) throws IOException {
        // The time stamp from BankDateUtils keeps two prints of the same bh from sharing a file
        // name. That matters because each print deletes its own file when it is done.
        String ewmPath = savePath + File.separator + bh + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
        File base = new File(savePath).getCanonicalFile();
        File target = new File(ewmPath).getCanonicalFile();
        // Rejects a bh that would move the file out of savePath once the path is canonicalized,
        // such as one holding ".." or separators. It also rejects a target that resolves to
        // savePath itself. For example, savePath "/app/template/temp" with bh "x" gives
        // "/app/template/temp/x_ewm_<time>.jpg", which passes.
        if (!target.toPath().startsWith(base.toPath()) || target.equals(base)) {
            throw new IllegalArgumentException("Invalid bh: " + bh);
        }
        return ewmPath;
    }

}
