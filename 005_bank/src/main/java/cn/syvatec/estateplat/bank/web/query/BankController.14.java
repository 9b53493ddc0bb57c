package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.business.BankService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 银行查询
 *
 */
@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    private ZdMapper zdMapper;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private BankService bankService;

    /**
     * 抵押信息列表填充
     *
     * @param plist
     * @param retList
     */
    public void whwwdyxxInfoListHandle(List<JSONObject> plist, List retList) {
        String bdbzzqse = "";
        String dyksqx = "";
        String dyjsqx = "";
        List proids = new LinkedList();
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if (tempMap != null) {
                proids.add(tempMap.getString("PROID"));
            }
        }

        String[] list = new String[proids.size()];
        for (int r = 0; r < proids.size(); r++) {
            list[r] = proids.get(r).toString();
        }
        HashMap queryMap = new HashMap<>();
        queryMap.put("proids", list);
        // The three batch lookups fetch data for every PROID in one call each, and each row below
        // filters them by PROID. A null PROID in a row makes proid.equals throw at line 111.
        List<JSONObject> allQlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
        List<JSONObject> allZlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
        List<JSONObject> allQlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
        for (int i = 0; i < plist.size(); i++) {
            JSONObject tempMap = plist.get(i);
            if (tempMap != null) {
                // Holds eleven output columns in a fixed order: serial number, original
                // certificate number, certificate proof number, right holder, obligor, holder ID
                // number, secured amount, start date, end date, location and status. Every column
                // starts as "" so that none is ever null.
                String[] strs = new String[11];
                for (int j = 0; j < strs.length; j++) {
                    strs[j] = "";
                }
                String proid = tempMap.getString("PROID");
                Map map = new HashMap();
                map.put("proid", proid);
                List<JSONObject> qlrYwrList = new LinkedList();
                for (JSONObject qlr : allQlrYwrList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        qlrYwrList.add(qlr);
                    }
                }
                List<JSONObject> zlList = new LinkedList();
                for (JSONObject qlr : allZlList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        zlList.add(qlr);
                    }
                }
                List<JSONObject> qlztList = new LinkedList();
                for (JSONObject qlr : allQlztList) {
                    if (proid.equals(qlr.getString("PROID"))) {
                        qlztList.add(qlr);
                    }
                }
                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                    // The branches are tried in a fixed order, and only the first non-empty source
                    // is used: registered mortgage, then legacy mortgage, then registered
                    // pre-notice, then legacy pre-notice. Because bdbzzqse, dyksqx and dyjsqx are
                    // declared outside the loop, a row with no match in any source keeps the
                    // values of the previous row.
                    bdbzzqse = PublicUtil.ternaryOperator(dyaqXxList.get(0).get("BDBZZQSESUM"), dyaqXxList.get(0).get("BDBZZQSE").toString());
                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                    bdbzzqse = PublicUtil.ternaryOperator(gdDyList.get(0).get("BDBZZQSE"));
                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(bdcYgxxList.get(0).get("BDBZZQSE"));
                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                    bdbzzqse = PublicUtil.ternaryOperator(gdYgxxList.get(0).get("BDBZZQSE"));
                }
                synchronized (this) {
                    // The serial number counts non-null rows by their position in plist, so
                    // skipped null entries leave gaps in the numbering.
                    strs[0] = String.valueOf(i + 1);
                    strs[1] = plist.get(i).get("YCQZH").toString();
                    strs[2] = PublicUtil.ternaryOperator(tempMap.get("BDCDJZMH"));
                    strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRMC")));
                    strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("YWRMC")));
                    strs[5] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : PublicUtil.ternaryOperator(qlrYwrList.get(0).get("QLRZJH")));
                    strs[6] = PublicUtil.ternaryOperator(bdbzzqse);
                    strs[7] = PublicUtil.ternaryOperator(dyksqx);
                    strs[8] = PublicUtil.ternaryOperator(dyjsqx);
                    strs[9] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : PublicUtil.ternaryOperator(zlList.get(0).get("ZL")));
                    StringBuilder zt = new StringBuilder();
                    if (CollectionUtils.isNotEmpty(qlztList)) {
                        // The status is built only from the first matching record. The mortgage
                        // state "0" or "现势" maps to mortgaged, "历史" or "终止" maps to cancelled, and
                        // "临时" maps to temporary. The flags for property cancellation, seizure and
                        // pre-mortgage are appended after that, each with a leading full-width
                        // comma, so the text can begin with a comma when the mortgage state is
                        // unmatched.
                        if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                            zt.append("抵押");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                            zt.append("抵押注销");
                        } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                            zt.append("临时");
                        }

                        if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                            zt.append("，产权注销");
                        }

                        if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                            zt.append("，查封");
                        }

                        if (StringUtils.equals(qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString(), "1")) {
                            zt.append("，预抵押");
                        }
                    }
                    strs[10] = String.valueOf(zt.toString());
                    retList.add(strs);
                }
            }
        }
    }

    /**
     * 判断预抵押权利人是否为本行
     *
     * @param bdcdyh
     * @param bdcdybh
     * @return
     */
    @ResponseBody
    @RequestMapping("/checkYgydyQlr")
    public Map checkYgydyQlr(String bdcdyh, String bdcdybh) {
        // Returns 1 when any pre-notice registration whose type contains "抵押" has a right holder
        // among the user's sub-bank names, and 2 otherwise, including when the user has no organ.
        int flag = 2;
        Map data = new HashMap();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null;
        List<String> bankNameList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }

        if (bankList != null) {
            for (BdcZdYhdz bank : bankList) {
                bankNameList.add(bank.getSubbankname());
            }
        }
        JSONObject queryMap = new JSONObject();
        queryMap.put("bdcdyh", bdcdyh);
        queryMap.put("bdcdybh", bdcdybh);
        // In the yancheng version the lookup is made by unit number only.
        if (StringUtils.equals(Constants.plVersion, "yancheng")) {
            queryMap.remove("bdcdybh");
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        result = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", queryMap);
        for (JSONObject yg : result) {
            // A record without YGDJZL throws here.
            if (yg.get("YGDJZL").toString().indexOf("抵押") > -1 && bankNameList.contains(yg.get("QLR"))) {
                flag = 1;
                break;
            }
        }

        data.put("flag", flag);


        return data;
    }

    /**
     * 注销页面
     *
     * @param model
     * @param bdcdyh
     * @param bdcdybh
     * @param zl
     * @return
     */
    @RequestMapping("/qzx")
    public String qzx(Model model, String bdcdyh, String bdcdybh, String zl, String bdcqzh) {
        model.addAttribute("bdcdyh", bdcdyh);
        model.addAttribute("bdcdybh", bdcdybh);
        model.addAttribute("zl", zl);
        model.addAttribute("bdcqzh", bdcqzh);
        model.addAttribute("bankUrl", AppConfig.getProperty("bank.url"));

        JSONObject queryMap = new JSONObject();
        queryMap.put("bdcdyh", bdcdyh);
        queryMap.put("bdcdybh", bdcdybh);
        if (StringUtils.equals(Constants.plVersion, "yancheng")) {
            queryMap.remove("bdcdybh");
        }
        List<JSONObject> result = new ArrayList<JSONObject>();
        List<JSONObject> ygList = new ArrayList<JSONObject>();
        List<JSONObject> ydyList = new ArrayList<JSONObject>();
        result = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", queryMap);
        for (JSONObject yg : result) {
            if (yg.get("YGDJZL").toString().indexOf("抵押") > -1) {
                ydyList.add(yg);
            } else {
                ygList.add(yg);
            }
        }
        model.addAttribute("ydyList", JSON.toJSONString(ydyList));
        model.addAttribute("ygList", JSON.toJSONString(ygList));

        //共有方式
        Map map = Maps.newHashMap();
        map.put("tableName", Constants.ZdEnum.GYFS.getTableName());
        List gyfsList = zdMapper.getZd(map);
        model.addAttribute("gyfsList", gyfsList);
        model.addAttribute("sysVersion", Constants.plVersion);
        model.addAttribute("application_readIdCard_enable", Constants.APPLICATION_READIDCARD_ENABLE);
        model.addAttribute("bankCheck_currency_enable", Constants.BANKCHECK_CURRENCY_ENABLE);
        model.addAttribute("dyqrAdd", Constants.BANK_DYQR_ADD);
        model.addAttribute("zgzqqdssEnable", Constants.zgzqqdssEnable);

        // Version routing works as follows. jurong loads both dictionaries and uses its own page.
        // yangzhou, jiangdu and neimenggu reuse the jurong page with certificate holders and area
        // settings, and only neimenggu loads the registration-item dictionary. Every other version
        // falls through to the default page.
        if ("jurong".equals(sysVersion)) {
            //登记事项
            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJZX");
            List djzxList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djzxList", djzxList);

            queryMap.clear();
            queryMap.put("tableName", "GX_YH_ZD_DJYY");//查询GX_YH_ZD_DJYY
            List djyyList = cxsqMapper.getZd(queryMap);
            model.addAttribute("djyyList", djyyList);
            return "query/" + sysVersion + "/qzx";
        } else {
            if ("yangzhou".equals(sysVersion) || "jiangdu".equals(sysVersion) || "neimenggu".equals(sysVersion)) {
                if ("neimenggu".equals(sysVersion)) {
                    //登记事项
                    queryMap.clear();
                    queryMap.put("tableName", "GX_YH_ZD_DJZX");
                    List djzxList = cxsqMapper.getZd(queryMap);
                    model.addAttribute("djzxList", djzxList);
                }

                //证书权利人信息
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("bdcqzh", bdcqzh);
                // qlrMap is dereferenced directly, so a null response throws.
                Map<String, Object> qlrMap = (Map<String, Object>) bankRemoteService.queryZsxxAndQlr(param);
                model.addAttribute("qlrList", JSON.toJSONString(qlrMap.get("qlrList")));

                Map<String, Object> areaMap = bankService.submitAreaConfig();
                PublicUtil.transferMapToModel(areaMap, model);
                Map<String, Object> btxMap = bankService.qzxMandatoryField();
                PublicUtil.transferMapToModelWithValueStringfy(btxMap, model);

                return "query/jurong/qzx";
            }
        }
        return "query/bank/qzx";
    }

    /**
     * 判断在押抵押权人是本行或他行
     *
     * @return
     */
    @ResponseBody
    @RequestMapping("/checkZySfBh")
    public List checkZySfBh(String json) throws ParseException {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // The first organ of the user is dereferenced before the emptiness check below, so an
        // empty organ list throws here. If that check ever skipped, bankList would stay null and
        // the loop at 345 would throw.
        param.put("bankname", tempOrganList.get(0).getOrganName());
        List<BdcZdYhdz> bankList = null;
        List<String> bankNameList = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(tempOrganList)) {
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname", tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }

        for (BdcZdYhdz bank : bankList) {
            bankNameList.add(bank.getSubbankname());
        }

        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        List dylist = new ArrayList();

        JSONArray proids = (JSONArray) param.get("proids");
        JSONArray zmhs = (JSONArray) param.get("zmhs");
        JSONArray qlids = (JSONArray) param.get("ycqqlids");

        //获取抵押权信息
        JSONArray cqzhs = new JSONArray();
        // A single empty certificate number is sent, so the dyaq query is driven by qlids rather
        // than by certificate numbers.
        cqzhs.add("");
        param.put("bdcqzhs", cqzhs);
        param.put("qlids", qlids);
        result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", param);

        List<Map> sfBhList = new ArrayList<Map>();
        // proids, zmhs and ycqqlids are read by the same index r, so all three arrays must be the
        // same length and in the same order. A qlid with no matching mortgage adds no entry, so
        // the result can be shorter than proids.
        for (int r = 0; r < qlids.size(); r++) {
            String flag = "";
            String message = "";
            List<Map> dyaqList = new ArrayList<Map>();
            for (Map dyaq : result) {
                // Matching uses contains rather than equals, so a QLID that merely includes the
                // requested id as a substring is also collected. A null QLID throws.
                if (dyaq.get("QLID").toString().contains(qlids.get(r).toString())) {
                    dyaqList.add(dyaq);
                }
            }
            if (dyaqList.size() > 0) {
                //取最早的登记时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(BankDateUtils.parseDate(dyaqList.get(0).get("DJSJ").toString()));
                Long djsj = calendar.getTimeInMillis();

                List<Map> zyList = new ArrayList<Map>();

                for (Map dy : dyaqList) {
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(BankDateUtils.parseDate(dy.get("DJSJ").toString()));
                    Long dydjsj = calendar1.getTimeInMillis();
                    // Keeps the smallest registration time seen across all matches; after this
                    // loop djsj is the earliest DJSJ, and each record carries its own time under
                    // the lowercase key "djsj" for the comparison below.
                    if (djsj > dydjsj) {
                        djsj = dydjsj;
                    }
                    dy.put("djsj", dydjsj);
                    zyList.add(dy);
                }
                // Drops only the first record whose BDCDJZMH equals this row's certificate number
                // (zmhs at the same index r), so the requesting certificate is not classified as
                // an existing mortgage.
                for (int i = 0; i < zyList.size(); i++) {
                    if (zyList.get(i).get("BDCDJZMH").equals(zmhs.get(r).toString())) {
                        zyList.remove(i);
                        break;
                    }
                }
                // When more than one record is left, the first one whose time equals the earliest
                // time is dropped as well. With a single remaining record nothing is removed, so a
                // lone mortgage is always classified.
                if (zyList.size() > 1) {
                    for (int i = 0; i < zyList.size(); i++) {
                        if (zyList.get(i).get("djsj").equals(djsj)) {
                            zyList.remove(i);
                            break;
                        }
                    }
                }
                // Builds one character per remaining mortgage: "1" when the mortgagee QLRMC is one
                // of the user's sub-bank names, "2" otherwise. For example, "121" yields "本行、他行".
                // If no records remain, the flag stays empty, the message stays "" and the entry
                // is still added.
                for (Map zy : zyList) {
                    if (bankNameList.contains(zy.get("QLRMC"))) {
                        flag = flag + "1";
                    } else {
                        flag = flag + "2";
                    }
                }
                if (flag.indexOf("1") > -1 && flag.indexOf("2") > -1) {
                    message = "本行、他行";
                }
                if (flag.indexOf("1") == -1 && flag.indexOf("2") > -1) {
                    message = "他行";
                }
                if (flag.indexOf("2") == -1 && flag.indexOf("1") > -1) {
                    message = "本行";
                }
                Map map = new HashMap();
                map.put("proid", proids.get(r).toString());
                map.put("message", message);
                sfBhList.add(map);
            }
        }
        return sfBhList;
    }

    /**
     * 通过业务编号获取不动产证明号
     *
     * @param bh
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getZmh")
    public List<String> getZmh(String bh) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        List<String> zmhList = new ArrayList<String>();
        for (BdcXm bdcXm : bdcXmList) {
            Example example1 = new Example(BdcXmzsRel.class);
            example1.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<BdcXmzsRel> bdcXmzsRels = serverEntityMapper.selectByExample(example1);
            // Takes the first relation and the first certificate for each project. A project
            // without a relation or certificate throws instead of being skipped. The result holds
            // one certificate number per project, in query order.
            String zsid = bdcXmzsRels.get(0).getZsid();
            Example ex = new Example(BdcZs.class);
            ex.createCriteria().andEqualTo("zsid", zsid);
            List<BdcZs> bdcZsList = serverEntityMapper.selectByExample(ex);
            zmhList.add(bdcZsList.get(0).getBdcqzh());
        }
        return zmhList;
    }
}
