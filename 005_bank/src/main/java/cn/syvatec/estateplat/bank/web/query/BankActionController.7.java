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
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * 银行受理行为控制
 */
@Controller
@RequestMapping("/action/bank")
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

    //生成打印页面
    @RequestMapping("/exportSqsyc")
    public String exportSqsyc(HttpServletRequest req, HttpServletResponse res, String bh, String ywlx, Model model) throws Exception {
        // The temp directory is built from the web root. The QR image for this request is written
        // here and then deleted further down.
        String savePath = req.getSession().getServletContext().getRealPath("") + "\\template" + "\\temp";
        Map dataMap = new HashMap();
        Map param = new HashedMap();

        param.put("ywxxLsh", bh);
        List<Map> lrxxList = new ArrayList<Map>();
        List<Map> jkrxxList = new ArrayList<Map>();//批量借款人
        // If bh is blank, both lists stay empty. The page then renders with an empty dataMap, or
        // one holding only the yancheng fields.
        if (param.containsKey("ywxxLsh") && StringUtils.isNoneBlank((String) param.get("ywxxLsh"))) {
            // Each row describes one obligor. The shared mortgagee and contract fields are read
            // from the first row only.
            lrxxList = (List<Map>) registerService.getLrxx(param); //获取抵押权人填写的数据
            jkrxxList = cxsqMapper.getJkrxxList(param);//获取借款人填写的数据
        }
        //批量抵押
        if (StringUtils.equals(ywlx, "批量抵押")) {
            //如果为批量抵押
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                //银行填入借款人信息
                dataMap.put("sqlxmc", lrxxList.get(0).get("SQLXMC") == null ? "" : lrxxList.get(0).get("SQLXMC").toString());
                dataMap.put("bh", lrxxList.get(0).get("BH") == null ? "" : lrxxList.get(0).get("BH").toString());
                dataMap.put("qlrmc", lrxxList.get(0).get("QLRMC") == null ? "" : lrxxList.get(0).get("QLRMC").toString());
                dataMap.put("qlrsfzjzl", lrxxList.get(0).get("QLRSFZJZLMC") == null ? "" : lrxxList.get(0).get("QLRSFZJZLMC").toString());
                dataMap.put("qlrzjh", lrxxList.get(0).get("QLRZJH") == null ? "" : lrxxList.get(0).get("QLRZJH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                // The agent ID type name is looked up only when a code is present. Otherwise the
                // key qlrdlrzjzl is never set, unlike the other fields, which default to "".
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("bdbzzqse", lrxxList.get(0).get("BDBZZQSE") == null ? "" : lrxxList.get(0).get("BDBZZQSE").toString());
                dataMap.put("zwlxksqx", lrxxList.get(0).get("ZWLXKSQX") == null ? "" : lrxxList.get(0).get("ZWLXKSQX").toString());
                dataMap.put("zwlxjsqx", lrxxList.get(0).get("ZWLXJSQX") == null ? "" : lrxxList.get(0).get("ZWLXJSQX").toString());
                dataMap.put("dbfw", lrxxList.get(0).get("DBFW") == null ? "" : lrxxList.get(0).get("DBFW").toString());
                dataMap.put("fwdymj", lrxxList.get(0).get("FWDYMJ") == null ? "" : lrxxList.get(0).get("FWDYMJ").toString());
                dataMap.put("tddymj", lrxxList.get(0).get("TDDYMJ") == null ? "" : lrxxList.get(0).get("TDDYMJ").toString());
                dataMap.put("dkfs", lrxxList.get(0).get("DKFS") == null ? "" : lrxxList.get(0).get("DKFS").toString());
                // Loan type codes 1 to 4 are replaced by their names. Any other non-blank code
                // stays as the raw code, and a missing value stays "".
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
                // Only codes 1 and 2 are decoded. Other codes pass through unchanged.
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
                //义务人信息
                List<Map> ywrList = new ArrayList<Map>();
                // Each row map is changed in place: lower-case keys are added next to the
                // upper-case ones. The same map objects are then listed as ywrList, so every row
                // also keeps all of its original columns.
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
                    // Each row decodes its own dkfs and dyfs, because the row values can differ
                    // from the first-row values written into dataMap.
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

                // 生成 二维码
                String ewmPath = savePath + File.separator + new File(bh).getName() + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                // The image file only needs to exist while getImageStr builds the string. It is
                // deleted right after the property lookup below.
                dataMap.put("img", this.getImageStr(ewmPath, bh));

                //获取不动产权信息
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    // putAll runs after the fields above are filled. Any key returned by getBdcqk
                    // with the same name replaces the value already in dataMap.
                    dataMap.putAll(bdcqkList.get(0));
                }
                //删除临时二维码文件
                new File(ewmPath).delete();
            }
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("bh", bh);
            model.addAttribute("ywlx", ywlx);
            model.addAttribute("sqsylywlx", "批量抵押");
            // Batch mortgages have two templates, chosen by sysVersion. Both receive the same
            // model attributes.
            if (StringUtils.equals(sysVersion, "wuhu")) {
                return "query/bank/printSqswuhu";
            } else {
                return "query/bank/printSqs";
            }
            //银行受理单(银行抵押)
        } else {
            if (CollectionUtils.isNotEmpty(lrxxList)) {
                //银行填入借款人信息
                dataMap.put("qlrdlr", lrxxList.get(0).get("QLRDLR") == null ? "" : lrxxList.get(0).get("QLRDLR").toString());
                String qlrdlrzjzl = (String) lrxxList.get(0).get("QLRDLRZJZL");
                if (StringUtils.isNotBlank(qlrdlrzjzl)) {
                    String qlrdlrzjzlmc = cxsqMapper.getZjzlMCByDm(qlrdlrzjzl);
                    dataMap.put("qlrdlrzjzl", qlrdlrzjzlmc);
                }
                dataMap.put("qlrdlrzjh", lrxxList.get(0).get("QLRDLRZJH") == null ? "" : lrxxList.get(0).get("QLRDLRZJH").toString());
                dataMap.put("qlrdlrdh", lrxxList.get(0).get("QLRDLRDH") == null ? "" : lrxxList.get(0).get("QLRDLRDH").toString());
                dataMap.put("qlrlxdh", lrxxList.get(0).get("QLRLXDH") == null ? "" : lrxxList.get(0).get("QLRLXDH").toString());
                //领证人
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
                // The certificate number is taken from LRZH first, then FCZH, then TDZH. If none
                // of them is usable, lrzh is left out of dataMap.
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
                //判断是否存在产权信息
                List<Map> cqxxList = gxYhCqxxService.getYhCqxxListByBh(bh);
                if (CollectionUtils.isNotEmpty(cqxxList)) {
                    // Only the last record in the list is used.
                    Map cqxx = cqxxList.get(cqxxList.size() - 1);
                    List<GxYhQlr> qlrList = Lists.newArrayList();
                    List<GxYhQlr> ywrList = Lists.newArrayList();
                    //获取权利人和义务人
                    String ywid = MapUtils.getString(cqxx, "YWID", "");
                    // With no YWID, or no matching people, qlrList and ywrList are still put into
                    // dataMap as empty lists.
                    if (StringUtils.isNotBlank(ywid)) {
                        List<GxYhQlr> list = gxYhQlrService.getListByYwid(ywid);
                        if (CollectionUtils.isNotEmpty(list)) {
                            // The ID type code list is loaded once per request and reused for
                            // every person below.
                            List<Map<String, String>> zjlxList = bankRegisterService.getZjlx();
                            for (GxYhQlr gxYhQlr : list) {
                                //只取与该产权信息同一权利的权利人和义务人
                                if (gxYhQlr.getQlid().equals(MapUtils.getString(cqxx, "QLID", ""))) {
                                    // Only types "qlr" and "ywr" are kept. Anyone else linked to
                                    // the same right is dropped.
                                    if (StringUtils.equals(gxYhQlr.getQlrlx(), "qlr") || StringUtils.equals(gxYhQlr.getQlrlx(), "ywr")) {
                                        if (CollectionUtils.isNotEmpty(zjlxList)) {
                                            for (int i = 0; i < zjlxList.size(); i++) {
                                                // The ID type code is replaced by its name. A code
                                                // with no entry in the list is left as the code.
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
                    }
                    dataMap.put("qlrList", qlrList);
                    dataMap.put("ywrList", ywrList);
                    // The three certificate numbers are passed through formatEmptyValue, so the
                    // lookup gets empty-formatted values rather than raw nulls.
                    Object bdcxx = bdcController.bdcxxByCqzh(CommonUtil.formatEmptyValue(lrxxList.get(0).get("LRZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("FCZH")), CommonUtil.formatEmptyValue(lrxxList.get(0).get("TDZH")));
                    dataMap.put("bdcxx", bdcxx);
                } else {
                    // In this fallback, holders are not available, so qlrList is set to an empty
                    // list and the template can still iterate over it.
                    List<Map> ywrList = new ArrayList<Map>();
                    for (Map ywrMap : lrxxList) {
                        ywrMap.put("ywrmc", ywrMap.get("YWRMC") == null ? "" : ywrMap.get("YWRMC").toString());
                        ywrMap.put("ywrsfzjzl", ywrMap.get("YWRSFZJZLMC") == null ? "" : ywrMap.get("YWRSFZJZLMC").toString());
                        ywrMap.put("ywrzjh", ywrMap.get("YWRZJH") == null ? "" : ywrMap.get("YWRZJH").toString());
                        ywrList.add(ywrMap);
                    }
                    dataMap.put("qlrList", new ArrayList<>());
                    dataMap.put("ywrList", ywrList);
                }
                // 生成 二维码
                String ewmPath = savePath + File.separator + new File(bh).getName() + "_ewm_" + BankDateUtils.currentDateTime_3() + ".jpg";
                dataMap.put("img", this.getImageStr(ewmPath, bh));

                //获取不动产权信息
                param.clear();
                param.put("yhbh", bh);
                List<Map> bdcqkList = (List<Map>) restRequestService.getRestPostData("/rest/v2/getBdcqk", param);
                if (CollectionUtils.isNotEmpty(bdcqkList)) {
                    dataMap.putAll(bdcqkList.get(0));
                }
                //删除临时二维码文件
                new File(ewmPath).delete();

            }

            // Only the yancheng version joins all obligors and debtors into single strings. Other
            // versions rely on the lists built above.
            if (StringUtils.equals(sysVersion, "yancheng")) {
                //义务人,用顿号隔开
                String ywrmc = "";
                String ywrmczfc = "";
                String ywrzjh = "";
                String ywrzjhzfc = "";
                String ywrlxdh = "";
                String ywrlxdhzfc = "";
                // Each value is appended only if it does not already appear anywhere in the string
                // built so far. Names are joined with "、"; ID numbers and phone numbers are joined
                // with "/".
                for (int i = 0; i < lrxxList.size(); i++) {
                    if (lrxxList.get(i).get("YWRMC") != "" && lrxxList.get(i).get("YWRMC") != null) {
                        if (ywrmczfc.indexOf(lrxxList.get(i).get("YWRMC").toString()) <= -1) {
                            ywrmczfc = ywrmczfc + lrxxList.get(i).get("YWRMC") + "、";
                        }
                    }
                    if (lrxxList.get(i).get("YWRZJH") != "" && lrxxList.get(i).get("YWRZJH") != null) {
                        if (ywrzjhzfc.indexOf(lrxxList.get(i).get("YWRZJH").toString()) <= -1) {
                            ywrzjhzfc = ywrzjhzfc + lrxxList.get(i).get("YWRZJH") + "/";
                        }
                    }
                    if (lrxxList.get(i).get("YWRLXDH") != "" && lrxxList.get(i).get("YWRLXDH") != null) {
                        if (ywrlxdhzfc.indexOf(lrxxList.get(i).get("YWRLXDH").toString()) <= -1) {
                            ywrlxdhzfc = ywrlxdhzfc + lrxxList.get(i).get("YWRLXDH") + "/";
                        }
                    }
                }
                // Removes the trailing separator. For example, "甲、乙、" becomes "甲、乙". If nothing
                // was appended, the value stays "".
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

                //债务人名称、证件号、联系电话
                String zwrmc = "";
                String zwrmczfc = "";
                String zjh = "";
                String zjhzfc = "";
                String lxdh = "";
                String lxdhzfc = "";
                // Debtors come from jkrxxList, the borrower data, and are kept apart from the
                // obligors above. This list is empty when bh was blank.
                for (int i = 0; i < jkrxxList.size(); i++) {
                    if (jkrxxList.get(i).get("ZWRMC") != "" && jkrxxList.get(i).get("ZWRMC") != null) {
                        if (zwrmczfc.indexOf(jkrxxList.get(i).get("ZWRMC").toString()) <= -1) {
                            zwrmczfc = zwrmczfc + jkrxxList.get(i).get("ZWRMC") + "、";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRZJH") != "" && jkrxxList.get(i).get("ZWRZJH") != null) {
                        if (zjhzfc.indexOf(jkrxxList.get(i).get("ZWRZJH").toString()) <= -1) {
                            zjhzfc = zjhzfc + jkrxxList.get(i).get("ZWRZJH") + "/";
                        }
                    }
                    if (jkrxxList.get(i).get("ZWRLXDH") != "" && jkrxxList.get(i).get("ZWRLXDH") != null) {
                        if (lxdhzfc.indexOf(jkrxxList.get(i).get("ZWRLXDH").toString()) <= -1) {
                            lxdhzfc = lxdhzfc + jkrxxList.get(i).get("ZWRLXDH") + "/";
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

            // This marker is set on every non-batch page so the template can render in print mode.
            dataMap.put("print", "print");
            model.addAttribute("dataMap", dataMap);
            model.addAttribute("sqsylywlx", "其他抵押");

            // Every non-batch request uses this template, whatever the value of sysVersion.
            return "query/bank/printSqsyancheng";
        }
    }
}
