/*
 * Builds the model for the permit pages and keeps FcjyXjspfYxsxk permit records linked to Ljz
 * records, Xjspfh household rows, projects, enterprises and certificate records. The init methods
 * load a permit by xkid, or create and save one with status "101", then put related lists,
 * computed areas, an expiry flag and lookup data into a Spring Model. The check methods validate a
 * proposed Ljz or household selection before selectLjz is called. selectLjz clears the permit's
 * previous links, writes the new ones and recomputes counts and areas. Behaviour branches on the
 * static dwdm value compared with fixed code lists, and the same six-code list recurs across
 * several methods. applyYzxByljzid and getBzInfo read and write a JSON blob in yzxbz in which
 * every double quote is stored as the text "yinhao".
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.YxsxkWebService;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfCzxx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsgcghxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydghxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJzgcsgxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyZdXzdm;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BdcdyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfBaYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCzxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsgcghxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydghxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJzgcsgxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyZdXzdmService;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;
import cn.syvatec.estateplat.ret.common.service.employment.subject.FcjyCyztRemoteService;
import cn.syvatec.estateplat.ret.common.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * A Spring singleton with no per-request fields: every method reads and writes through the
 * injected services, so the record state lives in those services.
 */
@Service
public class YxsxkWebServiceImpl implements YxsxkWebService {
    /**
     * Shared by every instance; used by setKDYfxq for per-Ljz household counts and failed rows,
     * and by selectLjz for progress messages.
     */
    private static Logger logger = LoggerFactory.getLogger(YxsxkWebServiceImpl.class);
    /**
     * Read once from AppConfig when the class loads, so a change to the property needs a restart.
     * Branches that call dwdm.equals directly rather than StringUtils.equals need the property to
     * be set.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    @Autowired
    private FcjyZdXzdmService fcjyZdXzdmService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfKfxmService fcjyXjspfKfxmService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Autowired
    private FcjyXjspfJsgcghxkzService fcjyXjspfJsgcghxkzService;
    @Autowired
    private FcjyXjspfJzgcsgxkzService fcjyXjspfJzgcsgxkzService;
    @Autowired
    private FcjyXjspfJsydghxkzService fcjyXjspfJsydghxkzService;
    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;
    @Autowired
    private FcjyXjspfCzxxService fcjyXjspfCzxxService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfBaYxsxkService fcjyXjspfBaYxsxkService;
    @Autowired
    private BdcdyZtService bdcdyZtService;
    /**
     * Injected by bean name rather than by type. It is used only by initLsYxsxk, to copy a BaYxsxk
     * record field by field into a new FcjyXjspfYxsxk.
     */
    @Resource(name = "dozerMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private LpbService lpbService;
    @Autowired
    protected FcjyCyztRemoteService fcjyCyztRemoteService;

    /**
     * Prepares the edit page for one permit. It loads the permit by xkid, or creates and saves a
     * new one, and resolves the developer enterprise from the user or from the permit. It then
     * fills the model with project and enterprise lists, location codes, the Ljz list, Czxx
     * records, the summed xkmj, an expiry flag, a generated permit number, bank account rows and
     * certificate lists. It may save the permit more than once and marks a permit number as used.
     * The order matters: the permit must exist before the Ljz list and the area sums are built.
     */
    @Override
    public void initYxsxkCzxx(Model model, String xkid, String lx, String userId, String zt) {
        // Stays null when xkid is blank. The record is then created further down, so every later
        // step can assume a non-null permit.
        FcjyXjspfYxsxk fcjyXjspfYxsxk = null;
        // Holds the expiry flag. It stays "" unless the expiry check further down sets "jjdq" or
        // "ygq".
        String dqtx = "";
        if (StringUtils.isNotBlank(xkid)) {
            fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        }
        // fdckfqybh and fdckfqymc become the enterprise number and name passed to
        // addFcjyXjspfYxsxk. With no user and no stored enterprise they stay null and "".
        Long fdckfqybh = null;
        String fdckfqymc = "";
        String fwzls = "";
        // The user's own enterprise wins. The permit's stored fdckfqybh is looked up only when the
        // user has none. With a blank userId neither lookup runs and "cyzt" is not added to the
        // model.
        if (StringUtils.isNotBlank(userId)) {
            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(userId);
            String cyzt = fcjyXjspfCyztService.getCyztQyorRyByUserid(userId);
            model.addAttribute("cyzt", cyzt);
            if (fcjyCyztCyqyjbxx != null) {
                fdckfqybh = fcjyCyztCyqyjbxx.getQybh();
                fdckfqymc = fcjyCyztCyqyjbxx.getQymc();
            } else {
                if (fcjyXjspfYxsxk != null && fcjyXjspfYxsxk.getFdckfqybh() != null) {
                    // The enterprise lookup takes the number as text, so the Long is converted
                    // with toString before the call.
                    fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByQybh(fcjyXjspfYxsxk.getFdckfqybh().toString());
                    if (fcjyCyztCyqyjbxx != null) {
                        fdckfqybh = fcjyCyztCyqyjbxx.getQybh();
                        fdckfqymc = fcjyCyztCyqyjbxx.getQymc();
                    }
                }
            }
        }

        // Builds the project list shown on the page. With a known enterprise it lists that
        // enterprise's projects, using getYshKfxm when dwdm is "152221". Otherwise it falls back
        // to the single project named by the permit's xmid.
        List<FcjyXjspfKfxm> fcjyXjspfKfxmList = null;
        // 查询出企业下的所有项目
        if (fdckfqybh != null) {
            if (StringUtils.equals(dwdm, "152221")) {
                fcjyXjspfKfxmList = fcjyXjspfKfxmService.getYshKfxm(fdckfqybh);
                // The attribute is set only when the list is non-empty, so the page must handle a
                // missing "fcjyXjspfKfxmList".
                if (CollectionUtils.isNotEmpty(fcjyXjspfKfxmList)) {
                    model.addAttribute("fcjyXjspfKfxmList", fcjyXjspfKfxmList);
                }
            }else{
                fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmByFdckfqybh(fdckfqybh);
                if (CollectionUtils.isNotEmpty(fcjyXjspfKfxmList)) {
                    model.addAttribute("fcjyXjspfKfxmList", fcjyXjspfKfxmList);
                }
            }

        } else {
            // Unlike the enterprise branch, this adds the list even when it is empty, as long as
            // the permit carries a non-blank xmid.
            if (fcjyXjspfYxsxk != null && StringUtils.isNotBlank(fcjyXjspfYxsxk.getXmid())) {
                FcjyXjspfKfxm xjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfYxsxk.getXmid());
                fcjyXjspfKfxmList = new ArrayList<>();
                if (xjspfKfxm != null) {
                    fcjyXjspfKfxmList.add(xjspfKfxm);
                }
                model.addAttribute("fcjyXjspfKfxmList", fcjyXjspfKfxmList);
            }
        }
        // 获取所有开发企业
        List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList = fcjyXjspfCyztService.getCyztQyxxList("1");
        // Every enterprise returned for the argument "1" is exposed, independent of the current
        // user.
        model.addAttribute("fcjyCyztCyqyjbxxList", fcjyCyztCyqyjbxxList);


        //获得房屋坐落
        String dwdm = AppConfig.getProperty("dwdm");
        // fwzls takes the code of the location entry matched by dwdm. It is used only as the
        // default fwzls of a newly created permit.
        FcjyZdXzdm fcjyZdXzdm = fcjyZdXzdmService.getFcjyZdXzdmByDwdm(dwdm);
        if (fcjyZdXzdm != null) {
            model.addAttribute("fcjyZdXzdm", fcjyZdXzdm);
            fwzls = fcjyZdXzdm.getDm();
        }
        List<FcjyZdXzdm> fcjyZdXzdmList = fcjyZdXzdmService.getFcjyZdXzdm(dwdm);
        if (CollectionUtils.isNotEmpty(fcjyZdXzdmList)) {
            model.addAttribute("fcjyZdXzdmList", fcjyZdXzdmList);
        }
        // Only this code gets the FCJY_ZD_GCJD dictionary. Pages for other codes receive no
        // "gcjdList".
        if (dwdm.equals("210700")) {
            model.addAttribute("gcjdList", dictionaryCacheService.getDicMap("FCJY_ZD_GCJD"));
        }
        // A new permit is built from the resolved enterprise, given status "101", a creation time
        // and the requested lx, and saved. A log entry is then written with the record itself
        // under the key "fcjyXjspfYxsxk"; initgetYxsxk uses the key "xkbh" instead.
        if (fcjyXjspfYxsxk == null) {

            fcjyXjspfYxsxk = fcjyXjspfYxsxkService.addFcjyXjspfYxsxk(fdckfqymc, fdckfqybh);
            fcjyXjspfYxsxk.setFwzls(fwzls);
            fcjyXjspfYxsxk.setLx(lx);
            fcjyXjspfYxsxk.setXkcjsj(new Date());
            fcjyXjspfYxsxk.setZt("101");
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
            HashMap map = new HashMap();
            map.put("fcjyXjspfYxsxk", fcjyXjspfYxsxk);
            fcjyXjspfYxsxkService.addFcjyXjspfYxsxkRz(map);
        }
        // 初始化逻辑幢
        List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
        // Picks where the Ljz list comes from. For the six listed codes, a permit in status "302"
        // derives its Ljz from the hids stored on its BaYxsxk record with status "303", and any
        // other status uses getAllFcjyXjspfLjzByHByXkid. All other codes list Ljz directly by
        // xkid.
        if (dwdm.equals("210700") || dwdm.equals("340221") || StringUtils.equals(dwdm, "341824")
                || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")|| StringUtils.equals(dwdm, "210882")) { // 查所有逻辑幢
            if (StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                FcjyXjspfBaYxsxk baYxsxk = fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByXkid(fcjyXjspfYxsxk.getXkid(), "303");
                // The BaYxsxk record and its hids text must exist here. The text is a comma list;
                // for example, "h1,h2,h3" becomes three household ids.
                List<String> hids = Arrays.asList(baYxsxk.getHids().split(","));
                Map map = new HashMap();
                map.put("hidList", hids);
                List<FcjyXjspfh> hxxList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(map);
                // Keeps each ljzid once, in first-seen order. For example, with h1 and h2 in L1
                // and h3 in L2, the result is [L1, L2], each fetched once.
                List<String> ljzids = new ArrayList<String>();
                for (FcjyXjspfh hxx : hxxList) {
                    if (!ljzids.contains(hxx.getLjzid())) {
                        ljzids.add(hxx.getLjzid());
                        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(hxx.getLjzid());
                        fcjyXjspfLjzList.add(fcjyXjspfLjz);
                    }
                }
            } else {
                // Uses the original xkid argument, which is blank when the permit was just
                // created; the lookup result decides what an empty id yields.
                fcjyXjspfLjzList = fcjyXjspfLjzService.getAllFcjyXjspfLjzByHByXkid(xkid);
            }
        } else {
            fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByXkid(xkid);
        }
        // 初始化产证信息
        List<FcjyXjspfCzxx> fcjyXjspfCzxxList = fcjyXjspfCzxxService.getFcjyXjspfCzxxByZt(zt, fcjyXjspfYxsxk.getZt());
        // xkmj is a running total across all Ljz, not reset per Ljz. setXkmj is called after each
        // Ljz, so the permit ends with the grand total.
        if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
            Double xkmj = 0.0;
            for (FcjyXjspfLjz ljz : fcjyXjspfLjzList) {
                List<FcjyXjspfh> fcjyXjspfhList = new ArrayList<FcjyXjspfh>();

                // For the six listed codes only the households tied to both this Ljz and this xkid
                // are read. Otherwise every household of the Ljz counts.
                if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")
                        || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")|| StringUtils.equals(dwdm, "210882")) { // 查当前许可证下的户
                    Map map = new HashMap();
                    map.put("ljzid", ljz.getLjzid());
                    map.put("xkid", xkid);
                    fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMap(map);
                } else {
                    fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByLjzid(ljz.getLjzid());
                }
                // Area summing runs for every code except 210624, 210700, 211322, 231084 and
                // 210882. For the excluded codes, xkmj keeps the stored value.
                if (!StringUtils.equals("210624", dwdm) && !StringUtils.equals("210700", dwdm) && !StringUtils.equals(dwdm, "211322") && !StringUtils.equals(dwdm, "231084")&& !StringUtils.equals(dwdm, "210882")) {
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                            // For lx "YS", a household uses scjzmj, or ycjzmj if scjzmj is null.
                            // For any other lx, only scjzmj counts. Example: A has scjzmj 80 and B
                            // has only ycjzmj 90. "YS" gives 170, otherwise 80.
                            if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                if (fcjyXjspfh.getScjzmj() != null) {
                                    xkmj += fcjyXjspfh.getScjzmj();
                                } else if (fcjyXjspfh.getYcjzmj() != null) {
                                    xkmj += fcjyXjspfh.getYcjzmj();
                                }
                            } else {
                                if (fcjyXjspfh.getScjzmj() != null) {
                                    xkmj += fcjyXjspfh.getScjzmj();
                                }
                            }
                        }
                    }
                    fcjyXjspfYxsxk.setXkmj(xkmj);
                }
            }
            // Set only when the Ljz list is non-empty, together with "ljzid", the comma-joined
            // ids. For example, [L1, L2] gives "L1,L2".
            model.addAttribute("fcjyXjspfLjzList", fcjyXjspfLjzList);

            List<String> ljzidList = new ArrayList<String>();
            for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                ljzidList.add(fcjyXjspfLjz.getLjzid());
            }
            String ljzid = Joiner.on(",").join(ljzidList);
            model.addAttribute("ljzid", ljzid);
        }
        // Czxx records are selected by the page's zt argument together with the permit's own
        // status.
        if (CollectionUtils.isNotEmpty(fcjyXjspfCzxxList)) {
            model.addAttribute("fcjyXjspfCzxxList", fcjyXjspfCzxxList);
        }
        // With no xmid, "kfxmzl" is set to "". If an xmid is present but its project is not found,
        // the attribute is not set at all.
        if (StringUtils.isNotBlank(fcjyXjspfYxsxk.getXmid())) {
            FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfYxsxk.getXmid());
            // Only these two codes show the township name, and only when the project has an ssxz
            // code.
            if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && fcjyXjspfKfxm != null && StringUtils.isNotBlank(fcjyXjspfKfxm.getSsxz())) {
                String MC = fcjyXjspfYxsxkService.getSsxzmcByDM(fcjyXjspfKfxm.getSsxz());
                model.addAttribute("ssxzmc", MC);
            }
            if (fcjyXjspfKfxm != null) {
                model.addAttribute("kfxmzl", fcjyXjspfKfxm.getXmdz());
            }
        } else {
            model.addAttribute("kfxmzl", "");
        }


        /**
         * 预售是否到期
         */
        if (fcjyXjspfYxsxk.getYsyxqz() != null) {
            // yxstxts is the warning window in whole days. When it is blank, no flag is computed;
            // a non-numeric value makes parseLong throw.
            String yxstxts = AppConfig.getProperty("yxstxts");
            if (StringUtils.isNotBlank(yxstxts)) {
                long qx = Long.parseLong(yxstxts);
                Calendar today = Calendar.getInstance();
                Calendar jsrq = Calendar.getInstance();
                if(fcjyXjspfYxsxk.getYsyxqz()!=null){
                    jsrq.setTime(fcjyXjspfYxsxk.getYsyxqz());
                }
                // Days from now until ysyxqz. Example with qx 30: 10 days ahead gives "jjdq", 40
                // days ahead leaves "", and 5 days past gives a = -5 and "ygq".
                long a = (jsrq.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                if (a >= 0 && a < qx) {
                    dqtx = "jjdq";
                } else if (a < qx) {
                    dqtx = "ygq";
                }
            }
        }
        // Always set, so the page can rely on the attribute. An empty string means no warning.
        model.addAttribute("jjdq", dqtx);

        // 生成许可证号、登记机构
        if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
            // A permit number is generated only when the permit has none and its status equals the
            // configured wh.xkzh.zt. That keeps the number stable across repeated page loads.
            if (StringUtils.isBlank(fcjyXjspfYxsxk.getXkzh()) && StringUtils.equals(fcjyXjspfYxsxk.getZt(), AppConfig.getProperty("wh.xkzh.zt"))) {
                String xkzh = "";
                // getMinXkzh picks the candidate number per lx. Integer.valueOf drops leading
                // zeros for display: "0012" becomes 12 and gives "（X）房预售证第12号" when wh.xkzh.dq is
                // X. A non-numeric value throws NumberFormatException.
                String minxkzh = fcjyXjspfYxsxkService.getMinXkzh(lx);
                if (StringUtils.equals(lx, "YS")) {
                    xkzh = "（" + AppConfig.getProperty("wh.xkzh.dq") + "）房预售证第" + Integer.valueOf(minxkzh) + "号";
                } else {
                    xkzh = "（" + AppConfig.getProperty("wh.xkzh.dq") + "）房现售证第" + Integer.valueOf(minxkzh) + "号";
                }
                fcjyXjspfYxsxk.setXkzh(xkzh);
                // Marks the chosen number with zt "1" through updateXkzhztByXkzh, keyed by the raw
                // minxkzh text and lx, so the same candidate is not handed out again.
                Map ysyMap = new HashMap();
                ysyMap.put("zt", "1");
                ysyMap.put("xkzh", minxkzh);
                ysyMap.put("lx", lx);
                fcjyXjspfYxsxkService.updateXkzhztByXkzh(ysyMap);
            }
            // djjg is filled only when blank, from xk.ysjg.mc for lx "YS" and from xk.xsjg.mc
            // otherwise.
            if (StringUtils.isBlank(fcjyXjspfYxsxk.getDjjg())) {
                if (StringUtils.equals(lx, "YS")) {
                    fcjyXjspfYxsxk.setDjjg(AppConfig.getProperty("xk.ysjg.mc"));
                } else {
                    fcjyXjspfYxsxk.setDjjg(AppConfig.getProperty("xk.xsjg.mc"));
                }
            }
            // Saves on every load for these two codes, even when nothing changed, so the generated
            // number and djjg are persisted before the page shows them.
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
            boolean isAllowEditFzrq = false;
            // contains is a substring test on the raw property text. For example, a property of
            // "301,302" and a status of "302" gives true.
            if (StringUtils.isNotBlank(AppConfig.getProperty("wh.fzrq.zt")) && AppConfig.getProperty("wh.fzrq.zt").contains(fcjyXjspfYxsxk.getZt())) {
                isAllowEditFzrq = true;
            }
            model.addAttribute("isAllowEditFzrq", isAllowEditFzrq);
        }
        // Runs the usage statistics and saves them. setKDYfxq returns early without changes when
        // all twelve statistic fields are already filled.
        if (StringUtils.equals(dwdm, "210624")) {
            fcjyXjspfYxsxk = setKDYfxq(fcjyXjspfYxsxk, fcjyXjspfLjzList, "save");
        }
        model.addAttribute("fcjyXjspfYxsxk", fcjyXjspfYxsxk);
        // Only approval views (zt "YSSP" or "XSSP") get chpeEnable and "ljzids". Unlike "ljzid"
        // above, "ljzids" skips blank ids.
        if(StringUtils.equals(zt, "YSSP")||StringUtils.equals(zt, "XSSP")){
            String chpeEnable = AppConfig.getProperty("chpeEnable");
            model.addAttribute("chpeEnable", chpeEnable);
            StringBuffer ljzids=new StringBuffer();
            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)){
                for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                    if(StringUtils.isNotBlank(fcjyXjspfLjz.getLjzid())) {
                        if(StringUtils.isNotBlank(ljzids)){
                            ljzids.append("," + fcjyXjspfLjz.getLjzid());
                        }else {
                            ljzids.append(fcjyXjspfLjz.getLjzid());
                        }
                    }
                }
            }
            model.addAttribute("ljzids", ljzids.toString());
        }

        // 开户行与专用账户信息
        if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
            // Pairs bank names with account numbers by position. "gs" is the row count, which is
            // at least 1 when zkzyzh is blank.
            List<Map> khhList = getList(fcjyXjspfYxsxk.getZkzyzh(), fcjyXjspfYxsxk.getKhh());
            model.addAttribute("khhList", khhList);
            model.addAttribute("gs", khhList.size());
        }
        // Runs last so certificate and land-use lists come from the final Ljz list. It also adds
        // the shared dictionaries and dwdm.
        yxsxkQtxx(model, fcjyXjspfLjzList);

    }

    /**
     * Fills the twelve usage statistics: area, average declared price and count for four buckets.
     * It reads each Ljz's households from lpbService as raw column maps. With flag "save" it
     * returns unchanged when all twelve fields are already set, and it saves whenever that
     * shortcut is not taken. selectLjz passes "notSave" and saves the permit itself. A null Ljz
     * list skips the computation but still saves when flag is "save".
     */
    @Override
    public FcjyXjspfYxsxk setKDYfxq(FcjyXjspfYxsxk fcjyXjspfYxsxk, List<FcjyXjspfLjz> fcjyXjspfLjzList, String flag) {
        if (fcjyXjspfLjzList != null) {
            // All twelve getters must be non-null for the shortcut. One missing field triggers a
            // full recount from the household data.
            if (StringUtils.equals("save", flag) && fcjyXjspfYxsxk.getZzyfjzgm() != null && fcjyXjspfYxsxk.getZzyfysjg() != null && fcjyXjspfYxsxk.getZzyfts() != null
                    && fcjyXjspfYxsxk.getSyyfjzgm() != null && fcjyXjspfYxsxk.getSyyfysjg() != null && fcjyXjspfYxsxk.getSyyfts() != null
                    && fcjyXjspfYxsxk.getFzyfjzgm() != null && fcjyXjspfYxsxk.getFzyfysjg() != null && fcjyXjspfYxsxk.getFzyfts() != null
                    && fcjyXjspfYxsxk.getCkjzgm() != null && fcjyXjspfYxsxk.getCkysjg() != null && fcjyXjspfYxsxk.getCkts() != null) {
                // 已统计过的不再重新统计，也不再保存
                return fcjyXjspfYxsxk;
            } else {
                // The running sums start at zero, so a bucket with no matching rows ends as "0.00
                // " and count 0.
                Double zzyfjzgm = 0.0;
                Double syyfjzgm = 0.0;
                Double fzyfjzgm = 0.0;
                Double ckjzgm = 0.0;
                // tempjzgm and tempysjg are reset for every row, to null when the columns are
                // missing, so one row's values never carry into the next.
                Double tempjzgm = 0.0;
                Double zzyfysjg = 0.0;
                Double syyfysjg = 0.0;
                Double fzyfysjg = 0.0;
                Double ckysjg = 0.0;
                Double tempysjg = 0.0;
                int zzyfts = 0;
                int syyfts = 0;
                int fzyfts = 0;
                int ckts = 0;
                for (FcjyXjspfLjz ljz : fcjyXjspfLjzList) {
                    List<Map<String, Object>> fwHsList = new ArrayList<Map<String, Object>>();
                    // A Ljz with an empty id is skipped entirely. It adds nothing to any bucket.
                    if (StringUtils.isNotEmpty(ljz.getLjzid())) {
                        Map paramMap = Maps.newHashMap();
                        paramMap.put("ljzId", ljz.getLjzid());
                        // Households are read with listFwHs first. listYcFwHs is used only when
                        // that list is empty.
                        fwHsList = lpbService.listFwHs(paramMap);
                        if(CollectionUtils.isEmpty(fwHsList)){
                            fwHsList = lpbService.listYcFwHs(paramMap);
                        }
                        // Logged before the empty check, so the fallback list must not be null
                        // here.
                        logger.info("ljzid为" + ljz.getLjzid() + "共户室" + fwHsList.size() + "个");
                        if (CollectionUtils.isNotEmpty(fwHsList)) {
                            for (Map<String, Object> fwHsMap : fwHsList) {
                                // Any failure while reading a row, such as a column that is not a
                                // BigDecimal, is logged with the row and skips that row. All casts
                                // happen before the buckets change, so a failed row adds nothing.
                                try {
                                    String fwlx = (String) fwHsMap.get("FWLX");
                                    // Area uses SCJZMJ, or YCJZMJ when SCJZMJ is missing; a row
                                    // with neither still counts in its bucket. Price is SBJGM, or
                                    // nothing when absent.
                                    if (fwHsMap.get("SCJZMJ") != null) {
                                        tempjzgm = ((BigDecimal) fwHsMap.get("SCJZMJ")).doubleValue();
                                    } else if (fwHsMap.get("YCJZMJ") != null) {
                                        tempjzgm = ((BigDecimal) fwHsMap.get("YCJZMJ")).doubleValue();
                                    } else {
                                        tempjzgm = null;
                                    }
                                    if (fwHsMap.get("SBJGM") != null) {
                                        tempysjg = ((BigDecimal) fwHsMap.get("SBJGM")).doubleValue();
                                    } else {
                                        tempysjg = null;
                                    }
                                    // A row counts only when YFLX is null, "0" or "11". FWLX "1",
                                    // "2" and "6" each get their own bucket, and any other or
                                    // empty FWLX goes to the fourth bucket. A row with YFLX "5" is
                                    // not counted anywhere.
                                    if (StringUtils.isNotEmpty(fwlx)) {
                                        if (StringUtils.equals("1", fwlx) && (fwHsMap.get("YFLX") == null || StringUtils.equals(fwHsMap.get("YFLX").toString(), "0") || StringUtils.equals(fwHsMap.get("YFLX").toString(), "11"))) {
                                            // 住宅
                                            if (tempjzgm != null) {
                                                zzyfjzgm = zzyfjzgm + tempjzgm;
                                            }
                                            if (tempysjg != null) {
                                                zzyfysjg = zzyfysjg + tempysjg;
                                            }
                                            zzyfts++;
                                        } else if (StringUtils.equals("2", fwlx) && (fwHsMap.get("YFLX") == null || StringUtils.equals(fwHsMap.get("YFLX").toString(), "0") || StringUtils.equals(fwHsMap.get("YFLX").toString(), "11"))) {
                                            // 商业
                                            if (tempjzgm != null) {
                                                syyfjzgm = syyfjzgm + tempjzgm;
                                            }
                                            if (tempysjg != null) {
                                                syyfysjg = syyfysjg + tempysjg;
                                            }
                                            syyfts++;
                                        } else if (StringUtils.equals("6", fwlx) && (fwHsMap.get("YFLX") == null || StringUtils.equals(fwHsMap.get("YFLX").toString(), "0") || StringUtils.equals(fwHsMap.get("YFLX").toString(), "11"))) {
                                            // 车库
                                            if (tempjzgm != null) {
                                                ckjzgm = ckjzgm + tempjzgm;
                                            }
                                            if (tempysjg != null) {
                                                ckysjg = ckysjg + tempysjg;
                                            }
                                            ckts++;
                                        } else if (fwHsMap.get("YFLX") == null || StringUtils.equals(fwHsMap.get("YFLX").toString(), "0") || StringUtils.equals(fwHsMap.get("YFLX").toString(), "11")) {
                                            // 非住非商非车
                                            if (tempjzgm != null) {
                                                fzyfjzgm = fzyfjzgm + tempjzgm;
                                            }
                                            if (tempysjg != null) {
                                                fzyfysjg = fzyfysjg + tempysjg;
                                            }
                                            fzyfts++;
                                        }
                                    } else {
                                        // An empty FWLX lands in the same bucket as unlisted FWLX
                                        // values, under the same YFLX rule.
                                        if (fwHsMap.get("YFLX") == null || StringUtils.equals(fwHsMap.get("YFLX").toString(), "0") || StringUtils.equals(fwHsMap.get("YFLX").toString(), "11")) {
                                            // 非住非商非车
                                            if (tempjzgm != null) {
                                                fzyfjzgm = fzyfjzgm + tempjzgm;
                                            }
                                            if (tempysjg != null) {
                                                fzyfysjg = fzyfysjg + tempysjg;
                                            }
                                            fzyfts++;
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    logger.info("用房详情数据统计出错：" + fwHsMap);
                                }
                            }
                        }
                    }
                }
                // The pattern "0.00 " ends in a literal space, so 200 is stored as "200.00 ".
                // Double.valueOf trims spaces, which lets selectLjz add these values back up.
                fcjyXjspfYxsxk.setZzyfjzgm(new DecimalFormat("0.00 ").format(zzyfjzgm));
                // The average is the summed price divided by the household count, and only when
                // the bucket's area is positive. Two rows with SBJGM 1000000 and 1200000 and areas
                // 90 and 110 give "200.00 " and "1100000.00 ".
                fcjyXjspfYxsxk.setZzyfysjg(new DecimalFormat("0.00 ").format(zzyfjzgm > 0 ? zzyfysjg / zzyfts : 0));
                fcjyXjspfYxsxk.setZzyfts(zzyfts);
                fcjyXjspfYxsxk.setSyyfjzgm(new DecimalFormat("0.00 ").format(syyfjzgm));
                fcjyXjspfYxsxk.setSyyfysjg(new DecimalFormat("0.00 ").format(syyfjzgm > 0 ? syyfysjg / syyfts : 0));
                fcjyXjspfYxsxk.setSyyfts(syyfts);
                fcjyXjspfYxsxk.setCkjzgm(new DecimalFormat("0.00 ").format(ckjzgm));
                fcjyXjspfYxsxk.setCkysjg(new DecimalFormat("0.00 ").format(ckjzgm > 0 ? ckysjg / ckts : 0));
                fcjyXjspfYxsxk.setCkts(ckts);
                fcjyXjspfYxsxk.setFzyfjzgm(new DecimalFormat("0.00 ").format(fzyfjzgm));
                fcjyXjspfYxsxk.setFzyfysjg(new DecimalFormat("0.00 ").format(fzyfjzgm > 0 ? fzyfysjg / fzyfts : 0));
                fcjyXjspfYxsxk.setFzyfts(fzyfts);
            }
        }
        // With "save" the permit is always saved here unless the early shortcut returned first.
        // Any other flag leaves saving to the caller.
        if (StringUtils.equals("save", flag)) {
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
        }
        return fcjyXjspfYxsxk;
    }

    /**
     * Puts the deduplicated certificate and land-use lists for the given Ljz into the model, plus
     * the FCJY_ZD_QLXZ and FCJY_ZD_ZDZHYT dictionaries and dwdm. getYxsxkQtxx always stores all
     * four lists, possibly empty, so each attribute is always set.
     */
    @Override
    public void yxsxkQtxx(Model model, List<FcjyXjspfLjz> ljzList) {

        Map<String, Object> map = getYxsxkQtxx(ljzList);
        if (map.get("jsgcghxkzList") != null) {
            List<String> jsgcghxkzList = (List<String>) map.get("jsgcghxkzList");
            model.addAttribute("jsgcghxkzList", jsgcghxkzList);
        }
        if (map.get("jzgcsgxkzList") != null) {
            List<String> jzgcsgxkzList = (List<String>) map.get("jzgcsgxkzList");
            model.addAttribute("jzgcsgxkzList", jzgcsgxkzList);
        }
        if (map.get("jsydghxkzList") != null) {
            List<String> jsydghxkzList = (List<String>) map.get("jsydghxkzList");
            model.addAttribute("jsydghxkzList", jsydghxkzList);
        }
        if (map.get("fcjyXjspfJsydsyqList") != null) {
            List<FcjyXjspfJsydsyq> fcjyXjspfJsydsyqList = (List<FcjyXjspfJsydsyq>) map.get("fcjyXjspfJsydsyqList");
            model.addAttribute("fcjyXjspfJsydsyqList", fcjyXjspfJsydsyqList);
        }
        model.addAttribute("qlxzList", dictionaryCacheService.getDicMap("FCJY_ZD_QLXZ"));

        model.addAttribute("tdytList", dictionaryCacheService.getDicMap("FCJY_ZD_ZDZHYT"));
        // The static dwdm is used here, so the page sees the value loaded when the class started.
        model.addAttribute("dwdm", dwdm);

    }

    /**
     * For each Ljz it looks up three kinds of certificate by their ids, and a land-use record by
     * jsydsyqid. Each result is kept once, in first-seen order: certificates by xkzid, land-use
     * records by qlid. A null or empty Ljz list gives four empty lists, never null entries.
     */
    private Map<String, Object> getYxsxkQtxx(List<FcjyXjspfLjz> fcjyXjspfLjzList) {
        Map<String, Object> map = new HashMap<>();
        List<FcjyXjspfJsgcghxkz> jsgcghxkzList = new ArrayList<FcjyXjspfJsgcghxkz>();
        List<FcjyXjspfJzgcsgxkz> jzgcsgxkzList = new ArrayList<FcjyXjspfJzgcsgxkz>();
        List<FcjyXjspfJsydghxkz> jsydghxkzList = new ArrayList<FcjyXjspfJsydghxkz>();
        List<FcjyXjspfJsydsyq> fcjyXjspfJsydsyqList = new ArrayList<FcjyXjspfJsydsyq>();
        if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
            // These id lists track which certificates are already collected. Two Ljz sharing one
            // certificate add it only once.
            List<String> jsgcghxkzidList = new ArrayList<String>();
            List<String> jzgcsgxkzidList = new ArrayList<String>();
            List<String> jsydghxkzidList = new ArrayList<String>();
            // 建设工程规划许可证
            for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
                if (fcjyXjspfJsgcghxkz != null) {
                    if (!jsgcghxkzidList.contains(fcjyXjspfJsgcghxkz.getXkzid())) {
                        jsgcghxkzList.add(fcjyXjspfJsgcghxkz);
                        jsgcghxkzidList.add(fcjyXjspfJsgcghxkz.getXkzid());
                    }
                }

                FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
                if (fcjyXjspfJzgcsgxkz != null) {
                    if (!jzgcsgxkzidList.contains(fcjyXjspfJzgcsgxkz.getXkzid())) {
                        jzgcsgxkzList.add(fcjyXjspfJzgcsgxkz);
                        jzgcsgxkzidList.add(fcjyXjspfJzgcsgxkz.getXkzid());
                    }
                }

                FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz = fcjyXjspfJsydghxkzService.getFcjyXjspfJsydghxkzByXkzid(fcjyXjspfLjz.getJsydghxkzid());
                if (fcjyXjspfJsydghxkz != null) {
                    if (!jsydghxkzidList.contains(fcjyXjspfJsydghxkz.getXkzid())) {
                        jsydghxkzList.add(fcjyXjspfJsydghxkz);
                        jsydghxkzidList.add(fcjyXjspfJsydghxkz.getXkzid());
                    }
                }

                FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                if (fcjyXjspfJsydsyq != null) {
                    // The land-use list is scanned for the same qlid. The scan does not stop at a
                    // match, but the result is the same.
                    Boolean isRepeat = false;
                    if (CollectionUtils.isNotEmpty(fcjyXjspfJsydsyqList)) {
                        for (FcjyXjspfJsydsyq jsydsyq : fcjyXjspfJsydsyqList) {
                            if (StringUtils.equals(jsydsyq.getQlid(), fcjyXjspfJsydsyq.getQlid())) {
                                isRepeat = true;
                            }
                        }
                    }
                    if (!isRepeat) {
                        fcjyXjspfJsydsyqList.add(fcjyXjspfJsydsyq);
                    }
                }
            }
        }
        map.put("jsgcghxkzList", jsgcghxkzList);
        map.put("jzgcsgxkzList", jzgcsgxkzList);
        map.put("jsydghxkzList", jsydghxkzList);
        map.put("fcjyXjspfJsydsyqList", fcjyXjspfJsydsyqList);
        return map;

    }

    /**
     * Returns fwmc for each selected Ljz already bound to another permit whose status is not
     * "302". An empty list means every Ljz is free. Returns null when either argument is blank, so
     * callers must tell null from empty. Example: for "L1,L2" with L1 on permit X2 in status
     * "101", the result holds only L1's fwmc.
     */
    @Override
    public List<String> checkLjz(String ljzidsStr, String xkid) {
        if (StringUtils.isNotBlank(ljzidsStr) && StringUtils.isNotBlank(xkid)) {
            List<String> ljzidList = new ArrayList<String>();
            // StringUtils.split drops empty tokens, so "L1,,L2" yields [L1, L2]. An id with no
            // comma is used as a single entry.
            if (StringUtils.indexOf(ljzidsStr, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzidsStr, ",")));
            } else {
                ljzidList.add(ljzidsStr);
            }
            List<String> HaveBeenLink = new ArrayList<String>();
            for (String ljzid : ljzidList) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                if (fcjyXjspfLjz != null) {
                    // A Ljz with a blank xkid, or one bound to this same permit, never counts as a
                    // conflict.
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getXkid()) && !fcjyXjspfLjz.getXkid().equals(xkid)) {
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                        if (fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                            HaveBeenLink.add(fcjyXjspfLjz.getFwmc());
                        }
                    }
                }
            }
            return HaveBeenLink;
        }
        return null;
    }

    /**
     * Collects fwmc for every listed ljzid, in input order, with no condition on the Ljz. Each id
     * must resolve to a Ljz. Returns null for a blank argument.
     */
    @Override
    public List<String> checkLjzHasHxx(String ljzidsStr) {
        if (StringUtils.isNotBlank(ljzidsStr)) {
            List<String> ljzidList = new ArrayList<String>();
            if (StringUtils.indexOf(ljzidsStr, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzidsStr, ",")));
            } else {
                ljzidList.add(ljzidsStr);
            }
            List<String> HaveBeenLink = new ArrayList<String>();
            for (String ljzid : ljzidList) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                HaveBeenLink.add(fcjyXjspfLjz.getFwmc());
            }
            return HaveBeenLink;
        }
        return null;
    }

    /**
     * Returns fjh for each household that belongs elsewhere, and writes the matching bdcdyh values
     * into the caller's map under "bdcdyhs". A household conflicts when it is bound to another
     * permit not in status "302", or, when not bound elsewhere, when a BaYxsxk found by its hid
     * has a different xkid. hidList must be non-null. With an empty list or a blank xkid it
     * returns null and leaves the map untouched.
     */
    @Override
    public List<String> checkHxx(List<String> hidList, String xkid, Map map) {
        if (hidList.size() > 0 && StringUtils.isNotBlank(xkid)) {
            List<String> HaveBeenLink = new ArrayList<String>();
            List<String> bdcdyhs = new ArrayList<String>();
            for (String hid : hidList) {
                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(hid);
                // Household ids with no matching row are skipped silently.
                if (fcjyXjspfh != null) {
                    if (StringUtils.isNotBlank(fcjyXjspfh.getXkid()) && !fcjyXjspfh.getXkid().equals(xkid)) {
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfh.getXkid());
                        if (fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                            HaveBeenLink.add(fcjyXjspfh.getFjh());
                            bdcdyhs.add(fcjyXjspfh.getBdcdyh());
                        }
                    }else if( fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByHid(fcjyXjspfh.getHid()) != null &&
                            !StringUtils.equals(fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByHid(fcjyXjspfh.getHid()).getXkid(), xkid)){
                        HaveBeenLink.add(fcjyXjspfh.getFjh());
                        bdcdyhs.add(fcjyXjspfh.getBdcdyh());
                    }
                }
            }
            map.put("bdcdyhs", bdcdyhs);
            return HaveBeenLink;
        }
        return null;
    }

    /**
     * Returns an error message when the Ljz has no enterprise or one different from the permit's,
     * or else when its non-null xmid differs from the permit's. Returns null when the selection is
     * acceptable, an argument is blank, or the Ljz is not found. The permit for xkid must exist.
     */
    @Override
    public String checkLjzXm(String ljzid, String xkid) {
        if (StringUtils.isNotBlank(ljzid) && StringUtils.isNotBlank(xkid)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if (fcjyXjspfLjz != null) {
                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
                // Long values are compared with equals, so equal numbers match even as separate
                // objects.
                if (fcjyXjspfLjz.getFdckfqybh() == null || !fcjyXjspfLjz.getFdckfqybh().equals(fcjyXjspfYxsxk.getFdckfqybh())) {
                    return "您选择的逻辑幢未分配给该开发商，请检查!";
                } else {
                    if (fcjyXjspfLjz.getXmid() != null && !fcjyXjspfLjz.getXmid().equals(fcjyXjspfYxsxk.getXmid())) {
                        return "您选择的逻辑幢关联了其他项目，请检查!";
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces or extends the Ljz and household set linked to a permit, then recomputes its
     * totals. It returns null in every case, so callers learn nothing from the result. Unless
     * addLiz is "true", all existing links are cleared first. Project data is copied from the
     * chosen Ljz to the permit and then out to the land-use and certificate records. Households
     * then get the permit's xmid and xkid, and the counts and areas are saved. The permit for xkid
     * must exist.
     */
    @Override
    public String selectLjz(String ljzidsStr, String xkid, String addLiz, String newLjz) {
        if (StringUtils.isNotBlank(ljzidsStr) && StringUtils.isNotBlank(xkid)) {
            FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
            List<String> ljzidList = new ArrayList<String>();
            if (StringUtils.indexOf(ljzidsStr, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzidsStr, ",")));
            } else {
                ljzidList.add(ljzidsStr);
            }
            List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
            List<FcjyXjspfh> fcjyXjspfhList = new ArrayList<FcjyXjspfh>();
            // With addLiz "true" the permit's current households are kept and new ones are
            // appended. This is the only path that does not clear the old links first.
            if (StringUtils.isNotBlank(addLiz) && StringUtils.equals(addLiz, "true")) {
                fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
                if (CollectionUtils.isEmpty(fcjyXjspfhList)) {
                    fcjyXjspfhList = new ArrayList<FcjyXjspfh>();
                }
            } else {
                // 清除关联逻辑幢户室项目信息
                if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")
                        || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")|| StringUtils.equals(dwdm, "210882")) {
                    deleteDateByXkidAndLjz(xkid);
                    logger.info("清除成功");
                } else {
                    deleteDateByXkid(xkid);

                }
            }

            List<String> ljzids = new ArrayList<>();
            List<String> hidList = new ArrayList<>();
            // newLjz is a JSON array such as [{"ljzid":"L1","hids":"h1,h2"}]. Only entries whose
            // ljzid is in the selection contribute, which keeps households from unselected Ljz
            // out.
            if (StringUtils.isNotBlank(newLjz)) {
                JSONArray array = JSON.parseArray(newLjz);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    String ljzid = o.getString("ljzid");
                    // Each entry must carry both keys. hids is split on commas without dropping
                    // empty tokens.
                    List<String> hids = Arrays.asList(o.getString("hids").split(","));
                    if (ljzidList.contains(ljzid)) {
                        ljzids.add(ljzid);
                        hidList.addAll(hids);
                    }
                }
            }

            // For the six listed codes, only Ljz that also appear in newLjz are processed, and
            // their households come from the hids given there. Other codes use every selected
            // ljzid.
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")
                    || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) { // 逻辑幢为多选
                ljzidList = ljzids;
            }
            StringBuffer dhStr = new StringBuffer();
            if (CollectionUtils.isNotEmpty(ljzidList)) {
                for (String ljzid : ljzidList) {
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                    if (fcjyXjspfLjz != null) {
                        if (StringUtils.isNotBlank(fcjyXjspfLjz.getLjzid())) {
                            List<FcjyXjspfh> fcjyXjspfhs = new ArrayList<FcjyXjspfh>();
                            // Outside the six listed codes, every household of the Ljz is pulled
                            // in. For the listed codes, households come only from hidList further
                            // down.
                            if (!StringUtils.equals(dwdm, "210700") && !StringUtils.equals(dwdm, "340221") && !StringUtils.equals(dwdm, "341824")
                                    && !StringUtils.equals(dwdm, "211322") && !StringUtils.equals(dwdm, "231084")&& !StringUtils.equals(dwdm, "210882")) {
                                fcjyXjspfhs = fcjyXjspfHService.getFcjyXjspfhByLjzidForlpb(fcjyXjspfLjz.getLjzid());
                            }
                            if (CollectionUtils.isNotEmpty(fcjyXjspfhs)) {
                                fcjyXjspfhList.addAll(fcjyXjspfhs);
                            }
                        }
                        // Each Ljz with an xmid overwrites the permit's xmid, so with several Ljz
                        // the last one wins. checkLjzsHaveSameXmid can be called first to keep
                        // them consistent.
                        if (StringUtils.isNotBlank(fcjyXjspfLjz.getXmid())) {
                            // Only for this code are xmbh and xmmc also copied from the project
                            // onto the permit.
                            if (dwdm.equals("231000")) {
                                FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfLjz.getXmid());
                                if (fcjyXjspfKfxm != null) {
                                    fcjyXjspfYxsxk.setXmbh(fcjyXjspfKfxm.getXmbh());
                                    fcjyXjspfYxsxk.setXmmc(fcjyXjspfKfxm.getXmmc());
                                }
                            }
                            fcjyXjspfYxsxk.setXmid(fcjyXjspfLjz.getXmid());
                        }
                        // The enterprise number and name are re-read from the enterprise record
                        // rather than copied from the Ljz, and only when that record exists.
                        if (fcjyXjspfLjz.getFdckfqybh() != null) {
                            FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByQybh(fcjyXjspfLjz.getFdckfqybh().toString());
                            if (fcjyCyztCyqyjbxx != null) {
                                fcjyXjspfYxsxk.setFdckfqybh(fcjyCyztCyqyjbxx.getQybh());
                                fcjyXjspfYxsxk.setFdckfqymc(fcjyCyztCyqyjbxx.getQymc());
                            }
                        }
                        fcjyXjspfLjzList.add(fcjyXjspfLjz);
                    }
                }
                if (fcjyXjspfYxsxk != null) {
                    if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                        for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                            // Each linked land-use record and both certificates take the permit's
                            // current xmid and xmmc, so they follow the permit's project.
                            FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                            if (fcjyXjspfJsydsyq != null) {
                                fcjyXjspfJsydsyq.setXmid(fcjyXjspfYxsxk.getXmid());
                                fcjyXjspfJsydsyq.setXmmc(fcjyXjspfYxsxk.getXmmc());
                                fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
                            }


                            FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
                            if (fcjyXjspfJsgcghxkz != null) {
                                fcjyXjspfJsgcghxkz.setXmid(fcjyXjspfYxsxk.getXmid());
                                fcjyXjspfJsgcghxkz.setXmmc(fcjyXjspfYxsxk.getXmmc());
                                fcjyXjspfJsgcghxkzService.saveFcjyxjspfjzgcghxkz(fcjyXjspfJsgcghxkz);
                            }
                            FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
                            if (fcjyXjspfJzgcsgxkz != null) {
                                fcjyXjspfJzgcsgxkz.setXmid(fcjyXjspfYxsxk.getXmid());
                                fcjyXjspfJzgcsgxkz.setXmmc(fcjyXjspfYxsxk.getXmmc());
                                fcjyXjspfJzgcsgxkzService.saveFcjyxjspfjzgcsgxkz(fcjyXjspfJzgcsgxkz);
                            }

                            fcjyXjspfLjz.setXmid(fcjyXjspfYxsxk.getXmid());
                            // For the six listed codes the Ljz itself keeps no xkid; the link
                            // lives on the households instead.
                            if(!StringUtils.equals(dwdm, "210700") && !StringUtils.equals(dwdm, "340221") && !StringUtils.equals(dwdm, "341824")
                                    && !StringUtils.equals(dwdm, "211322") && !StringUtils.equals(dwdm, "231084")&& !StringUtils.equals(dwdm, "210882")) {
                                fcjyXjspfLjz.setXkid(fcjyXjspfYxsxk.getXkid());
                            }

                            if (StringUtils.isNotBlank(fcjyXjspfLjz.getDh())) {
                                if (StringUtils.isNotBlank(dhStr)) {
                                    dhStr.append("," + fcjyXjspfLjz.getDh());
                                } else {
                                    dhStr.append(fcjyXjspfLjz.getDh());
                                }
                            }
                        }
                        // Saves all chosen Ljz in one call, before the household statistics. The
                        // Ljz links persist even when no households follow.
                        fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
                    }
                    if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")
                            || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084")|| StringUtils.equals(dwdm, "210882")) { // 获取所选户的户信息
                        Map queryMap = new HashMap();
                        queryMap.put("hidList", hidList);
                        // Household rows are fetched for the hids collected from newLjz and added
                        // to the working list.
                        List<FcjyXjspfh> hxxList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(queryMap);
                        fcjyXjspfhList.addAll(hxxList);
                    }
                    // The permit's statistics and the household saves happen only when at least
                    // one household was gathered. With none, the permit object is not saved here.
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        Double xkmj = 0.0, zjzmj = 0.0;
                        int syyfts = 0, zzyfts = 0, bgyfts = 0, fzyfts = 0;
                        Double syyfjzgm = 0.0, zzyfjzgm = 0.0, bgyfjzgm = 0.0, fzyfjzgm = 0.0;
                        Double syyfwctze = 0.0, zzyfwctze = 0.0, bgyfwctze = 0.0, fzyfwctze = 0.0;
                        for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                            // For these four codes xkmj follows the lx rule: for "YS" scjzmj, or
                            // ycjzmj when null; otherwise scjzmj only. Other codes use the yflx
                            // rule in the else branch.
                            if (StringUtils.equals("210700", dwdm) || StringUtils.equals(dwdm, "211322") ||
                                    StringUtils.equals(dwdm, "231084")|| StringUtils.equals(dwdm, "210882")) {
                                if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                    if (fcjyXjspfh.getScjzmj() != null) {
                                        xkmj += fcjyXjspfh.getScjzmj();
                                    } else if (fcjyXjspfh.getYcjzmj() != null) {
                                        xkmj += fcjyXjspfh.getYcjzmj();
                                    }
                                } else {
                                    if (fcjyXjspfh.getScjzmj() != null) {
                                        xkmj += fcjyXjspfh.getScjzmj();
                                    }
                                }
                            } else {
                                // A household adds to xkmj only when yflx is non-blank and
                                // CommonUtil.indexOfStrs returns false for {"1","2"}. Then lx "YS"
                                // adds ycjzmj and other types add scjzmj.
                                if (StringUtils.isNotBlank(fcjyXjspfh.getYflx()) && !CommonUtil.indexOfStrs(new String[]{"1", "2"}, fcjyXjspfh.getYflx())) {
                                    /**
                                     * 录入预售时统计预测建筑面积，录入现售时统计实测建筑面积
                                     */
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        if (fcjyXjspfh.getYcjzmj() != null) {
                                            xkmj += fcjyXjspfh.getYcjzmj();
                                        }
                                    } else {
                                        if (fcjyXjspfh.getScjzmj() != null) {
                                            xkmj += fcjyXjspfh.getScjzmj();
                                        }
                                    }
                                }
                            }

                            // Every gathered household takes the permit's xmid and xkid, which
                            // ties it to this permit for the check methods.
                            fcjyXjspfh.setXmid(fcjyXjspfYxsxk.getXmid());
                            fcjyXjspfh.setXkid(fcjyXjspfYxsxk.getXkid());

                            // 统计总建筑面积
                            if (StringUtils.equals("210624", dwdm)) {
                                // For 210624, zjzmj prefers scjzmj and falls back to ycjzmj. Other
                                // codes use ycjzmj for "YS" and scjzmj otherwise, with no
                                // fallback.
                                if (fcjyXjspfh.getScjzmj() != null) {
                                    zjzmj += fcjyXjspfh.getScjzmj();
                                } else if (fcjyXjspfh.getYcjzmj() != null) {
                                    zjzmj += fcjyXjspfh.getYcjzmj();
                                }
                            } else {
                                if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                    if (fcjyXjspfh.getYcjzmj() != null) {
                                        zjzmj += fcjyXjspfh.getYcjzmj();
                                    }
                                } else {
                                    if (fcjyXjspfh.getScjzmj() != null) {
                                        zjzmj += fcjyXjspfh.getScjzmj();
                                    }
                                }
                            }

                            // 项目用房按商业、住宅、办公及其他区分，统计套数、建筑面积和总价
                            if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
                                // fwyt "31", "10" and "2" get their own buckets; anything else,
                                // including null, goes to the fourth. Example: fwyt "10", lx "YS",
                                // ycjzmj 100 and sbjgt 1500000 give count 1, area 100.0 and total
                                // 1500000.
                                if (StringUtils.equals(fcjyXjspfh.getFwyt(), "31")) {//商业
                                    syyfts++;
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        if (fcjyXjspfh.getYcjzmj() != null) {
                                            syyfjzgm = syyfjzgm + fcjyXjspfh.getYcjzmj();
                                        }
                                    } else {
                                        if (fcjyXjspfh.getScjzmj() != null) {
                                            syyfjzgm = syyfjzgm + fcjyXjspfh.getScjzmj();
                                        }
                                    }
                                    syyfwctze = syyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                                } else if (StringUtils.equals(fcjyXjspfh.getFwyt(), "10")) {//住宅
                                    zzyfts++;
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        if (fcjyXjspfh.getYcjzmj() != null) {
                                            zzyfjzgm = zzyfjzgm + fcjyXjspfh.getYcjzmj();
                                        }
                                    } else {
                                        if (fcjyXjspfh.getScjzmj() != null) {
                                            zzyfjzgm = zzyfjzgm + fcjyXjspfh.getScjzmj();
                                        }
                                    }
                                    zzyfwctze = zzyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                                } else if (StringUtils.equals(fcjyXjspfh.getFwyt(), "2")) {//办公
                                    bgyfts++;
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        if (fcjyXjspfh.getYcjzmj() != null) {
                                            bgyfjzgm = bgyfjzgm + fcjyXjspfh.getYcjzmj();
                                        }
                                    } else {
                                        if (fcjyXjspfh.getScjzmj() != null) {
                                            bgyfjzgm = bgyfjzgm + fcjyXjspfh.getScjzmj();
                                        }
                                    }
                                    bgyfwctze = bgyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                                } else {    //非住宅、商业、办公
                                    fzyfts++;
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        if (fcjyXjspfh.getYcjzmj() != null) {
                                            fzyfjzgm = fzyfjzgm + fcjyXjspfh.getYcjzmj();
                                        }
                                    } else {
                                        if (fcjyXjspfh.getScjzmj() != null) {
                                            fzyfjzgm = fzyfjzgm + fcjyXjspfh.getScjzmj();
                                        }
                                    }
                                    fzyfwctze = fzyfwctze + (fcjyXjspfh.getSbjgt() != null ? fcjyXjspfh.getSbjgt().doubleValue() : 0.0);
                                }
                            }
                        }
                        // zts and xkts are the raw row count of the working list, including
                        // households kept through addLiz.
                        fcjyXjspfYxsxk.setZts(fcjyXjspfhList.size());
                        fcjyXjspfYxsxk.setZjzmj(zjzmj);     //总建筑面积
                        //许可套数即总套数
                        logger.info("赋值许可套数");
                        fcjyXjspfYxsxk.setXkts(fcjyXjspfhList.size());
                        fcjyXjspfYxsxk.setXkmj(xkmj);

                        //按用途赋值用房统计字段
                        if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
                            // String.valueOf stores full Double text, such as "100.0", not the
                            // two-decimal format used by setKDYfxq.
                            fcjyXjspfYxsxk.setSyyfjzgm(String.valueOf(syyfjzgm));
                            fcjyXjspfYxsxk.setZzyfjzgm(String.valueOf(zzyfjzgm));
                            fcjyXjspfYxsxk.setBgyfjzgm(String.valueOf(bgyfjzgm));
                            fcjyXjspfYxsxk.setFzyfjzgm(String.valueOf(fzyfjzgm));

                            fcjyXjspfYxsxk.setSyyfts(syyfts);
                            fcjyXjspfYxsxk.setZzyfts(zzyfts);
                            fcjyXjspfYxsxk.setBgyfts(bgyfts);
                            fcjyXjspfYxsxk.setFzyfts(fzyfts);

                            //万元
                            fcjyXjspfYxsxk.setSyyfwctze(syyfwctze/10000);
                            // Totals are stored divided by 10000. For example, 1500000 becomes
                            // 150.0.
                            fcjyXjspfYxsxk.setZzyfwctze(zzyfwctze/10000);
                            fcjyXjspfYxsxk.setBgyfwctze(bgyfwctze/10000);
                            fcjyXjspfYxsxk.setFzyfwctze(fzyfwctze/10000);

                            // The average price divides the undivided total by area. For example,
                            // 1500000 / 100 gives "15000.00". A zero area gives "0.00".
                            DecimalFormat df = new DecimalFormat("0.00");
                            fcjyXjspfYxsxk.setSyyfysjg(String.valueOf(df.format(syyfjzgm > 0 ? syyfwctze / syyfjzgm : 0)));
                            fcjyXjspfYxsxk.setZzyfysjg(String.valueOf(df.format(zzyfjzgm > 0 ? zzyfwctze / zzyfjzgm : 0)));
                            fcjyXjspfYxsxk.setBgyfysjg(String.valueOf(df.format(bgyfjzgm > 0 ? bgyfwctze / bgyfjzgm : 0)));
                            fcjyXjspfYxsxk.setFzyfysjg(String.valueOf(df.format(fzyfjzgm > 0 ? fzyfwctze / fzyfjzgm : 0)));
                        }

                        // Households are saved before the permit, so the Ljz-by-xkid lookup that
                        // follows for 210624 sees the new links.
                        fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhList);
                        //用房情况统计入库
                        if (StringUtils.equals(dwdm, "210624")) {
                            fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByXkid(xkid);
                            // "notSave" skips both the early shortcut and the save inside
                            // setKDYfxq, so the statistics are always recomputed and saved once
                            // below.
                            fcjyXjspfYxsxk = setKDYfxq(fcjyXjspfYxsxk, fcjyXjspfLjzList, "notSave");
                            // 总套数为所有套数之和，总面积为所有面积之和
                            fcjyXjspfYxsxk.setXkts(fcjyXjspfYxsxk.getSyyfts() + fcjyXjspfYxsxk.getZzyfts() + fcjyXjspfYxsxk.getFzyfts() + fcjyXjspfYxsxk.getCkts());
                            // The four formatted areas are parsed back. Double.valueOf trims the
                            // trailing space, so "200.00 " + "50.00 " + "0.00 " + "30.00 " gives
                            // 280.0.
                            fcjyXjspfYxsxk.setXkmj(Double.valueOf(fcjyXjspfYxsxk.getSyyfjzgm()) + Double.valueOf(fcjyXjspfYxsxk.getZzyfjzgm()) + Double.valueOf(fcjyXjspfYxsxk.getFzyfjzgm()) + Double.valueOf(fcjyXjspfYxsxk.getCkjzgm()));
                        }
                        // One final save writes every count, area and statistic set above.
                        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Unlinks everything tied to xkid for codes outside the six-code list. The land-use and
     * certificate records of each linked Ljz lose xmid and xmmc. Ljz lose xmid and, for some
     * codes, xkid. Every household of the permit loses xkid and usually xmid. For dwdm "231000"
     * all xmid and xmmc values are kept and only the xkid links are cleared.
     */
    private void deleteDateByXkid(String xkid) {
        if (StringUtils.isNotBlank(xkid)) {
            List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
            // Depending on dwdm, Ljz are found through their households or by their own xkid.
            if (dwdm.equals("210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) { // 逻辑幢为多选
                fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByHByXkid(xkid);
            } else {
                fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByXkid(xkid);
            }

            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                    FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                    if (fcjyXjspfJsydsyq != null && !dwdm.equals("231000")) {
                        fcjyXjspfJsydsyq.setXmid("");
                        fcjyXjspfJsydsyq.setXmmc("");
                        fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
                    }
                    FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
                    if (fcjyXjspfJsgcghxkz != null && !dwdm.equals("231000")) {
                        fcjyXjspfJsgcghxkz.setXmid("");
                        fcjyXjspfJsgcghxkz.setXmmc("");
                        fcjyXjspfJsgcghxkzService.saveFcjyxjspfjzgcghxkz(fcjyXjspfJsgcghxkz);
                    }
                    FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
                    if (fcjyXjspfJzgcsgxkz != null && !dwdm.equals("231000")) {
                        fcjyXjspfJzgcsgxkz.setXmid("");
                        fcjyXjspfJzgcsgxkz.setXmmc("");
                        fcjyXjspfJzgcsgxkzService.saveFcjyxjspfjzgcsgxkz(fcjyXjspfJzgcsgxkz);
                    }
                    if (!dwdm.equals("231000")) fcjyXjspfLjz.setXmid("");
                    if (!dwdm.equals("210700") && !StringUtils.equals(dwdm, "211322") && !StringUtils.equals(dwdm, "231084")&& !StringUtils.equals(dwdm, "210882")) fcjyXjspfLjz.setXkid("");
                }
                fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
            }

            // Households are found by their own xkid, independent of the Ljz lookup above, so
            // households whose Ljz was not found are still unlinked.
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByXkid(xkid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                    if (!dwdm.equals("231000")) fcjyXjspfh.setXmid("");
                    fcjyXjspfh.setXkid("");
                }
                fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhList);
            }
        }
    }

    /**
     * Unlinks a permit for the six listed codes. For each Ljz reached through the permit's
     * households, it clears xmid and xmmc on the land-use and certificate records, and clears xkid
     * and xmid on households bound to this permit. The Ljz keeps its xmid when any of its
     * households belongs to another permit. Example: h1 on X, h2 on Y and h3 unbound; only h1 is
     * cleared and the Ljz keeps its xmid.
     */
    @Override
    public void deleteDateByXkidAndLjz(String xkid) {
        if (StringUtils.isNotBlank(xkid)) {
            List<FcjyXjspfh> fcjyXjspfhs = new ArrayList<FcjyXjspfh>();
            List<String> hids = new ArrayList<>();
            List<FcjyXjspfLjz> fcjyXjspfLjzs = fcjyXjspfLjzService.getFcjyXjspfLjzByHByXkid(xkid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzs)) {
                for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzs) {
                    // flag turns false as soon as one household of this Ljz is bound to a
                    // different permit. It then protects the Ljz's xmid.
                    boolean flag = true;
                    FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                    if (fcjyXjspfJsydsyq != null) {
                        fcjyXjspfJsydsyq.setXmid("");
                        fcjyXjspfJsydsyq.setXmmc("");
                        fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
                    }
                    FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
                    if (fcjyXjspfJsgcghxkz != null) {
                        fcjyXjspfJsgcghxkz.setXmid("");
                        fcjyXjspfJsgcghxkz.setXmmc("");
                        fcjyXjspfJsgcghxkzService.saveFcjyxjspfjzgcghxkz(fcjyXjspfJsgcghxkz);
                    }
                    FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
                    if (fcjyXjspfJzgcsgxkz != null) {
                        fcjyXjspfJzgcsgxkz.setXmid("");
                        fcjyXjspfJzgcsgxkz.setXmmc("");
                        fcjyXjspfJzgcsgxkzService.saveFcjyxjspfjzgcsgxkz(fcjyXjspfJzgcsgxkz);
                    }
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByLjzidForlpb(fcjyXjspfLjz.getLjzid());
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        for (FcjyXjspfh hxx : fcjyXjspfhList) {
                            // Households with no xkid are left unchanged but still saved, together
                            // with the rest of the Ljz's households.
                            if (StringUtils.isNotEmpty(hxx.getXkid())) {
                                if (!StringUtils.equals(hxx.getXkid(), xkid)) {
                                    flag = false;
                                } else {
                                    hxx.setXkid("");
                                    hxx.setXmid("");
                                }
                            }
                            hids.add(hxx.getHid());
                        }
                        fcjyXjspfhs.addAll(fcjyXjspfhList);
                    }
                    if (flag) {
                        fcjyXjspfLjz.setXmid("");
                    }
                }
                // All household and Ljz changes are saved at the end in two batch calls, after
                // every Ljz has been processed.
                fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhs);
                fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzs);
            }
        }
    }

    /**
     * A lighter version of initYxsxkCzxx for viewing. Projects are listed by user id, with no
     * enterprise lookup, so a new permit gets an empty enterprise name and a null number. The Ljz
     * list follows the same code rules. It adds the expiry flag, project address and certificate
     * lists, but no Czxx records, area sums or permit numbers.
     */
    @Override
    public void initgetYxsxk(Model model, String xkid, String lx, String userId) {
        FcjyXjspfYxsxk fcjyXjspfYxsxk = null;
        String dqtx = "";
        if (StringUtils.isNotBlank(xkid)) {
            fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        }
        Long fdckfqybh = null;
        String fdckfqymc = "";
        String fwzls = "";
        if (StringUtils.isNotBlank(userId)) {
            // The list is added even when empty, whenever a user id is given.
            List<FcjyXjspfKfxm> fcjyXjspfKfxmList = fcjyXjspfKfxmService.getFcjyXjspfKfxmListByUserid(userId);
            model.addAttribute("fcjyXjspfKfxmList", fcjyXjspfKfxmList);
        }
        //获得房屋坐落
        String dwdm = AppConfig.getProperty("dwdm");
        FcjyZdXzdm fcjyZdXzdm = fcjyZdXzdmService.getFcjyZdXzdmByDwdm(dwdm);
        if (fcjyZdXzdm != null) {
            model.addAttribute("fcjyZdXzdm", fcjyZdXzdm);
            fwzls = fcjyZdXzdm.getDm();
        }
        List<FcjyZdXzdm> fcjyZdXzdmList = fcjyZdXzdmService.getFcjyZdXzdm(dwdm);
        if (CollectionUtils.isNotEmpty(fcjyZdXzdmList)) {
            model.addAttribute("fcjyZdXzdmList", fcjyZdXzdmList);
        }
        // A new permit gets status "101" but no creation time. The log entry is written before the
        // save and carries only xkbh.
        if (fcjyXjspfYxsxk == null) {

            fcjyXjspfYxsxk = fcjyXjspfYxsxkService.addFcjyXjspfYxsxk(fdckfqymc, fdckfqybh);
            fcjyXjspfYxsxk.setFwzls(fwzls);
            fcjyXjspfYxsxk.setLx(lx);
            fcjyXjspfYxsxk.setZt("101");
            HashMap map = new HashMap();
            map.put("xkbh", fcjyXjspfYxsxk.getXkbh());
            fcjyXjspfYxsxkService.addFcjyXjspfYxsxkRz(map);
            fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);

        }
        // 初始化逻辑幢
        List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
        // Same Ljz selection as in initYxsxkCzxx: for the six codes, status "302" derives Ljz from
        // the hids of the BaYxsxk record with status "303". Otherwise Ljz are listed through
        // households or by xkid.
        if (dwdm.equals("210700") || dwdm.equals("340221") || StringUtils.equals(dwdm, "341824")
                || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) { // 查所有逻辑幢
            if (StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                FcjyXjspfBaYxsxk baYxsxk = fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByXkid(fcjyXjspfYxsxk.getXkid(), "303");
                List<String> hids = Arrays.asList(baYxsxk.getHids().split(","));
                Map map = new HashMap();
                map.put("hidList", hids);
                List<FcjyXjspfh> hxxList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(map);
                List<String> ljzids = new ArrayList<String>();
                for (FcjyXjspfh hxx : hxxList) {
                    if (!ljzids.contains(hxx.getLjzid())) {
                        ljzids.add(hxx.getLjzid());
                        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(hxx.getLjzid());
                        fcjyXjspfLjzList.add(fcjyXjspfLjz);
                    }
                }
            } else {
                fcjyXjspfLjzList = fcjyXjspfLjzService.getAllFcjyXjspfLjzByHByXkid(xkid);
            }
        } else {
            fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByXkid(xkid);
        }

        // Set only when the list is non-empty; certificate lists are still built from whatever
        // list resulted.
        if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList))
            model.addAttribute("fcjyXjspfLjzList", fcjyXjspfLjzList);
        if (fcjyXjspfYxsxk != null && StringUtils.isNotBlank(fcjyXjspfYxsxk.getXmid())) {
            FcjyXjspfKfxm fcjyXjspfKfxm = fcjyXjspfKfxmService.getFcjyXjspfKfxmByXmid(fcjyXjspfYxsxk.getXmid());
            // 根据所属乡镇代码查询乡镇名称
            if ((StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) && fcjyXjspfKfxm != null && StringUtils.isNotBlank(fcjyXjspfKfxm.getSsxz())) {
                String MC = fcjyXjspfYxsxkService.getSsxzmcByDM(fcjyXjspfKfxm.getSsxz());
                model.addAttribute("ssxzmc", MC);
            }
            if (fcjyXjspfKfxm != null) {
                model.addAttribute("kfxmzl", fcjyXjspfKfxm.getXmdz());
            }
        } else {
            model.addAttribute("kfxmzl", "");
        }


        /**
         * 预售是否到期
         */
        if (fcjyXjspfYxsxk != null && fcjyXjspfYxsxk.getYsyxqz() != null) {
            String yxstxts = AppConfig.getProperty("yxstxts");
            if (StringUtils.isNotBlank(yxstxts)) {
                long qx = Long.parseLong(yxstxts);
                Calendar today = Calendar.getInstance();
                Calendar jsrq = Calendar.getInstance();
                jsrq.setTime(fcjyXjspfYxsxk.getYsyxqz());
                // Same whole-day rule as in initYxsxkCzxx. With qx 30, 10 days left gives "jjdq"
                // and 3 days past gives "ygq".
                long a = (jsrq.getTimeInMillis() - today.getTimeInMillis()) / (24 * 60 * 60 * 1000);
                if (a >= 0 && a < qx) {
                    dqtx = "jjdq";
                } else if (a < qx) {
                    dqtx = "ygq";
                }
            }
        }
        model.addAttribute("jjdq", dqtx);

        model.addAttribute("fcjyXjspfYxsxk", fcjyXjspfYxsxk);
        yxsxkQtxx(model, fcjyXjspfLjzList);

    }


    /**
     * Returns a message when the listed Ljz do not all share the first one's xmid, and ""
     * otherwise, including for blank input. StringUtils.equals treats two nulls as equal, so Ljz
     * without a project match each other. Each id must resolve to a Ljz.
     */
    @Override
    public String checkLjzsHaveSameXmid(String ljzidsStr) {
        String msg = "";
        if (StringUtils.isNotBlank(ljzidsStr)) {
            List<String> ljzidList = new ArrayList<String>();
            if (StringUtils.indexOf(ljzidsStr, ",") > -1) {
                ljzidList.addAll(Arrays.asList(StringUtils.split(ljzidsStr, ",")));
            } else {
                ljzidList.add(ljzidsStr);
            }
            if (CollectionUtils.isNotEmpty(ljzidList)) {
                String firstXmid = "";
                for (int i = 0; i < ljzidList.size(); i++) {
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzidList.get(i));
                    if (i == 0) {
                        firstXmid = fcjyXjspfLjz.getXmid();
                    } else {
                        // Stops at the first mismatch. For example, L1 with P1 and L2 with null
                        // returns the message without reading further ids.
                        if (!StringUtils.equals(firstXmid, fcjyXjspfLjz.getXmid())) {
                            msg = "您选择的多个逻辑幢关联了不同的项目，请检查！";
                            return msg;
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * Unlinks households from one or more permits without touching the land-use or certificate
     * records. For the two codes here, xkid may be a comma list, processed in order, so map "xkid"
     * ends as the last id. Households bound to the permit lose xkid and xmid. A Ljz loses its xmid
     * only if none of its households belongs to another permit. map "success" is always set to
     * true.
     */
    @Override
    public void clearLjzHXmGl(String xkid, Map map) {
        if (StringUtils.equals(dwdm, "340221") || StringUtils.equals(dwdm, "341824")) {
            // Split without dropping empty tokens, so "X1,,X2" also runs once with an empty id.
            List<String> xkidList = Arrays.asList(xkid.split(","));
            for (String id : xkidList) {
                map.put("xkid", id);
                List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByHByXkid(id);
                if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                    for (FcjyXjspfLjz ljz : fcjyXjspfLjzList) {
                        boolean flag = true;
                        Map queryMap = new HashMap();
                        queryMap.put("ljzid", ljz.getLjzid());
                        // All households of the Ljz are read, not just this permit's, so the check
                        // can see households bound to other permits.
                        List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(queryMap);
                        if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                            for (FcjyXjspfh hxx : fcjyXjspfhList) {
                                if (StringUtils.isNotEmpty(hxx.getXkid())) {
                                    if (!StringUtils.equals(hxx.getXkid(), id)) {
                                        flag = false;
                                        continue;
                                    } else {
                                        hxx.setXkid("");
                                        hxx.setXmid("");
                                    }
                                }
                            }
                            fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhList);
                        }
                        if (flag) {
                            ljz.setXmid("");
                        }
                    }
                    fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
                }
            }
        } else {
            // Other codes treat xkid as a single id with the same per-Ljz rules.
            map.put("xkid", xkid);
            List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getFcjyXjspfLjzByHByXkid(xkid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                for (FcjyXjspfLjz ljz : fcjyXjspfLjzList) {
                    boolean flag = true;
                    Map queryMap = new HashMap();
                    queryMap.put("ljzid", ljz.getLjzid());
                    List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(queryMap);
                    if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                        for (FcjyXjspfh hxx : fcjyXjspfhList) {
                            if (StringUtils.isNotEmpty(hxx.getXkid())) {
                                if (!StringUtils.equals(hxx.getXkid(), xkid)) {
                                    flag = false;
                                    continue;
                                } else {
                                    hxx.setXkid("");
                                    hxx.setXmid("");
                                }
                            }
                        }
                        fcjyXjspfHService.saveFcjyXjspfh(fcjyXjspfhList);
                    }
                    if (flag) {
                        ljz.setXmid("");
                    }
                }
                fcjyXjspfLjzService.saveFcjyXjspfLjzList(fcjyXjspfLjzList);
            }
        }
        map.put("success", true);
    }

    /**
     * Clears only the Ljz's xmid, and only when none of its households is bound to a permit other
     * than xkid; the households themselves are not changed. The Ljz must exist when the clear
     * runs. Households with a blank xkid do not block it.
     */
    @Override
    public void clearLjzHXmGlByLjz(String xkid, String ljzid) {
        boolean flag = true;
        Map queryMap = new HashMap();
        queryMap.put("ljzid", ljzid);
        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
        List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfHByMapForLpb(queryMap);
        if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
            for (FcjyXjspfh hxx : fcjyXjspfhList) {
                if (StringUtils.isNotEmpty(hxx.getXkid())) {
                    if (!StringUtils.equals(hxx.getXkid(), xkid)) {
                        flag = false;
                        continue;
                    }
                }
            }
        }
        if (flag) {
            fcjyXjspfLjz.setXmid("");
            fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz);
        }
    }


    /**
     * 申请预转现
     */
    @Override
    public String applyYzxByljzid(String[] ljzid_checked, String[] ljzid_unchecked, String xkid) {
        // ysljz：此许可证后允许预售的楼栋数组，yzxljz：此许可证后允许预转现楼栋数组，xsljz：此许可证后允许现售楼栋数组 ——可预售、不可预售、现售
        net.sf.json.JSONArray ysljz = new net.sf.json.JSONArray(), yzxljz = new net.sf.json.JSONArray(), xsljz = new net.sf.json.JSONArray();
        // Moves the checked Ljz into the yzxljz state and sets the permit to status "402". When
        // yzxbz exists, checked ids already in xsljz or yzxljz are rejected with a message naming
        // their fwmc. Without yzxbz, unchecked ids become ysljz and checked ids become yzxljz.
        // Afterwards, households of checked Ljz not in xsljz that have KS 1 and YS 0 are sent
        // through postXssdcsToQj. Returns "success" or the rejection message.
        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
        String yzxbz = fcjyXjspfYxsxk.getYzxbz();

        if (StringUtils.isNotEmpty(yzxbz)) {
            // Restores the stored quotes before parsing. For example,
            // {yinhaoysljzyinhao:[yinhaoL1yinhao]} becomes {"ysljz":["L1"]}.
            yzxbz = yzxbz.replace("yinhao", "\"");
            net.sf.json.JSONObject yzxbzJson = net.sf.json.JSONObject.fromObject(yzxbz);
            // All three arrays must be present in the stored JSON for the later contains, remove
            // and toArray calls.
            ysljz = (net.sf.json.JSONArray) yzxbzJson.get("ysljz");
            yzxljz = (net.sf.json.JSONArray) yzxbzJson.get("yzxljz");
            xsljz = (net.sf.json.JSONArray) yzxbzJson.get("xsljz");

            //判断是否申请中、已现售证的楼不可申请，标记是否可以申请转现
            String flagMsg = "无法申请转现";
            // Names are read only for error messages. Checked ids without a Ljz row are simply
            // left out of them.
            List<FcjyXjspfLjz> fcjyXjspfLjzList = new ArrayList<FcjyXjspfLjz>();
            for (String checkedId : ljzid_checked) {
                FcjyXjspfLjz checkedLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(checkedId);
                if (checkedLjz != null) {
                    fcjyXjspfLjzList.add(checkedLjz);
                }
            }
            for (String ljzid_ch : ljzid_checked) {
                if (xsljz.contains(ljzid_ch)) {
                    for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                        if (StringUtils.equals(fcjyXjspfLjz.getLjzid(), ljzid_ch)) {
                            flagMsg += "，【" + fcjyXjspfLjz.getFwmc() + "】已经完成预转现";
                        }
                    }

                } else if (yzxljz.contains(ljzid_ch)) {
                    for (FcjyXjspfLjz fcjyXjspfLjz : fcjyXjspfLjzList) {
                        if (StringUtils.equals(fcjyXjspfLjz.getLjzid(), ljzid_ch)) {
                            flagMsg += "，【" + fcjyXjspfLjz.getFwmc() + "】正在预转现中";
                        }
                    }
                }
            }
            // An unchanged message means no conflict was found, so the update goes ahead;
            // otherwise nothing is saved.
            if (!StringUtils.equals(flagMsg, "无法申请转现")) {
                return flagMsg;
            }

            // 更新数组内容
            for (String ljzid_ch : ljzid_checked) {
                // remove deletes by value and does nothing when the id is absent. Example: ysljz
                // [L1, L2] with L1 checked becomes [L2], and yzxljz becomes [L1].
                ysljz.remove(ljzid_ch);
                yzxljz.add(ljzid_ch);
            }
        }else{
            // With no stored state, xsljz stays the empty array created at the top.
            ysljz = transStr(ljzid_unchecked);
            yzxljz = transStr(ljzid_checked);
        }

        // 更新字段内容
        net.sf.json.JSONObject yzxbzJson_new = new net.sf.json.JSONObject();
        // Arrays are written as String[], so every element is stored as text.
        yzxbzJson_new.put("ysljz", ysljz.toArray(new String[ysljz.size()]));
        yzxbzJson_new.put("yzxljz", yzxljz.toArray(new String[yzxljz.size()]));
        yzxbzJson_new.put("xsljz", xsljz.toArray(new String[xsljz.size()]));
        // The status and new yzxbz are saved before the household push. A failure in the push
        // leaves the state already updated.
        fcjyXjspfYxsxk.setZt("402");
        // Quotes are re-encoded as "yinhao" so the stored text holds no double quotes, matching
        // the decoding in getBzInfo.
        fcjyXjspfYxsxk.setYzxbz(yzxbzJson_new.toString().replace("\"", "yinhao"));
        fcjyXjspfYxsxkService.saveFcjyXjspfYxsxk(fcjyXjspfYxsxk);

        // Collects hids across all checked Ljz; postXssdcsToQj is called even when the list is
        // empty.
        List<String> hidList = new ArrayList<>();
        // 可售且未预售备案的户，推送现售数据
        for (String ljzid_ch : ljzid_checked) {
            if (xsljz != null && !xsljz.contains(ljzid_ch) && StringUtils.isNotBlank(xkid)) {

                // Unit states are keyed by bdcdyh. Lookup by the sc Ljz id comes first, and the yc
                // lookup is used only when that returns null.
                Map<String, Map<String, Object>> bdcdyZtMaps = bdcdyZtService.getBdcdyZtByScLjzId(ljzid_ch);
                if(bdcdyZtMaps == null){
                    bdcdyZtMaps = bdcdyZtService.getBdcdyZtByYcLjzId(ljzid_ch);
                }
                if (bdcdyZtMaps != null) {
                    for (String keyStr : bdcdyZtMaps.keySet()) {
                        Map<String, Object> bdcdyZtMap = bdcdyZtMaps.get(keyStr);
                        // KS is compared through its text form, so a numeric 1 and a string "1"
                        // both pass. A value that is not an integer throws.
                        if ((bdcdyZtMap.get("KS") != null) && (Integer.parseInt(String.valueOf(bdcdyZtMap.get("KS"))) == 1)) {
                            //预售备案不能为1
                            Object ysObj = bdcdyZtMap.get("YS");
                            String ysStr = "";
                            // YS may arrive as a BigDecimal or as text, so it is turned into text
                            // both ways before parsing. A BigDecimal 0 gives "0".
                            if (ysObj instanceof BigDecimal) {
                                ysStr = String.valueOf(bdcdyZtMap.get("YS"));
                            } else {
                                ysStr = (String) bdcdyZtMap.get("YS");
                            }
                            // Only units whose YS parses to 0 are pushed. The key bdcdyh is mapped
                            // back to a household to get its hid.
                            if ((ysStr != null) && (Integer.parseInt(ysStr) == 0)) {
                                //查询户信息获取hid
                                FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByBdcdyh(keyStr);
                                if (fcjyXjspfh != null) {
                                    hidList.add(fcjyXjspfh.getHid());
                                }
                            }
                        }


                    }
                }


            }
        }
        // Sends all collected hids in one call with the argument "1".
        fcjyXjspfHService.postXssdcsToQj(hidList, "1");

        return "success";
    }


    /**
     * Renders yzxbz as display text. After "备注：" each array gets a heading, for the three known
     * keys, after the entity "&#10;", followed by each Ljz fwmc and "；", or "无。" when the array is
     * empty. Keys appear in the JSONObject's own key order. Example: ysljz [L2] and xsljz [] give
     * a heading with L2's name, then a heading with "无。". yzxbz must be non-null.
     */
    @Override
    public String getBzInfo(String yzxbz) {
        yzxbz = yzxbz.replace("yinhao", "\"");
        net.sf.json.JSONObject yzxbzJson = net.sf.json.JSONObject.fromObject(yzxbz);
        StringBuilder str = new StringBuilder();
        str.append("备注：");
        for (Object key : yzxbzJson.keySet()) {
            if ("ysljz".equals(key)) {
                str.append("&#10;此许可预售楼栋：");
            }

            if ("yzxljz".equals(key)) {
                str.append("&#10;此许可预转现中楼栋：");
            }

            if ("xsljz".equals(key)) {
                str.append("&#10;此许可现售楼栋：");
            }

            // optJSONArray returns null for a non-array value, which is then shown as "无。". An
            // unknown key with an array still lists names, without a heading.
            net.sf.json.JSONArray jsonArr = yzxbzJson.optJSONArray(key.toString());
            if (jsonArr == null || jsonArr.size() == 0) {
                str.append("无。");
            } else {
                for (Object ljzid : jsonArr) {
                    // Ljz without a row or with a blank fwmc are skipped silently.
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid.toString());
                    if (fcjyXjspfLjz != null) {
                        if(StringUtils.isNotBlank(fcjyXjspfLjz.getFwmc())) {
                            str.append(fcjyXjspfLjz.getFwmc()).append("；");
                        }
                    }

                }
            }
        }
        return str.toString();
    }

    /**
     * Converts an id array to a JSONArray, keeping order. A null array gives an empty JSONArray,
     * so applyYzxByljzid can handle missing checkbox groups.
     */
    private net.sf.json.JSONArray transStr(String[] strs) {
        net.sf.json.JSONArray set = new net.sf.json.JSONArray();
        if (strs != null) {
            for (String str : strs) {
                set.add(str);
            }
        }
        return set;
    }

    /**
     * Shows a historic snapshot: the BaYxsxk record for xkid with status "201" and the given sxh
     * is copied by Dozer into a fresh FcjyXjspfYxsxk for display only. Nothing is saved, and
     * userid is not read.
     */
    @Override
    public void initLsYxsxk(Model model, String xkid, String userid, String sxh) {
        FcjyXjspfBaYxsxk fcjyXjspfBaYxsxk = fcjyXjspfBaYxsxkService.getFcjyXjspfBaYxsxkByXkidAndSxh(xkid, "201", sxh);
        FcjyXjspfYxsxk fcjyXjspfYxsxk = new FcjyXjspfYxsxk();
        dozerMapper.map(fcjyXjspfBaYxsxk, fcjyXjspfYxsxk);
        List<FcjyZdXzdm> fcjyZdXzdmList = fcjyZdXzdmService.getFcjyZdXzdm(dwdm);
        if (CollectionUtils.isNotEmpty(fcjyZdXzdmList)) {
            model.addAttribute("fcjyZdXzdmList", fcjyZdXzdmList);
        }
        model.addAttribute("fcjyXjspfYxsxk", fcjyXjspfYxsxk);
    }

    /**
     * Exposes the land-use record of the first Ljz found for xkid through its households. With no
     * Ljz or a blank jsydsyqid, an empty record is shown. A blank xkid adds no attribute; a failed
     * lookup adds null.
     */
    @Override
    public void getTdzzt(Model model, String xkid) {
        if (StringUtils.isNotBlank(xkid)) {
            FcjyXjspfJsydsyq fcjyXjspfJsydsyq = new FcjyXjspfJsydsyq();
            List<FcjyXjspfLjz> fcjyXjspfLjzList = fcjyXjspfLjzService.getAllFcjyXjspfLjzByHByXkid(xkid);
            if (CollectionUtils.isNotEmpty(fcjyXjspfLjzList)) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzList.get(0);
                if (StringUtils.isNotBlank(fcjyXjspfLjz.getJsydsyqid())) {
                    fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                }
            }
                model.addAttribute("fcjyXjspfJsydsyq", fcjyXjspfJsydsyq);
            }
        }

    /**
     * Pairs bank names (khhs) with account numbers (zkzyzhs) by position, one row per bank name.
     * Example: "A,B" with "1,2,3" gives (A,1,0) and (B,2,1). "A,B" with "1" gives (A,1,0) and
     * (B,"",1). A blank zkzyzhs gives one empty row with index 0, while a blank khhs with accounts
     * present gives an empty list.
     */
    public List<Map> getList(String zkzyzhs, String khhs){
        List<Map> ztlist = new ArrayList<Map>();
        List<String> khhList = StringUtils.isBlank(khhs)?new ArrayList<String>():Arrays.asList(StringUtils.split(khhs,","));
        List<String> zkzyzhList = StringUtils.isBlank(zkzyzhs)?new ArrayList<String>():Arrays.asList(StringUtils.split(zkzyzhs,","));
        if (CollectionUtils.isNotEmpty(zkzyzhList)){
            for(int i=0;i<khhList.size();i++){
                HashMap temp = new HashMap();
                temp.put("khh", khhList.size()>i?khhList.get(i):"");
                temp.put("zkzyzh", zkzyzhList.size()>i?zkzyzhList.get(i):"");
                temp.put("index", i);
                ztlist.add(temp);
            }
        }else{
            HashMap temp = new HashMap();
            temp.put("khh", "");
            temp.put("zkzyzh", "");
            temp.put("index", 0);
            ztlist.add(temp);
        }
        return ztlist;
    }
}
