package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.GetQRcode;
import cn.syvatec.estateplat.bank.utils.PdfUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhDyaq;
import cn.syvatec.estateplat.model.exchange.share.GxYhQlr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description 银行不动产服务
 */
@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;
    @Autowired
    private BankRemoteService bankRemoteService;
    @Autowired
    private BankRegisterService bankRegisterService;

    @RequestMapping("/cqz")
    public String cqz(Model model) {
        int limitLength = 0;
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            limitLength = Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        //模糊查询长度控制
        model.addAttribute("limitLength", limitLength);
        String cxCqz = AppConfig.getProperty("bank.dysq.cxcqz");
        model.addAttribute("cxcqz", cxCqz);
        model.addAttribute("bank_yangzhou_yhdycx_ZmdAndDycsAndDysw", Constants.bank_yangzhou_yhdycx_ZmdAndDycsAndDysw);
        model.addAttribute("sysVersion", Constants.plVersion);
        if (StringUtils.isNotBlank(cxCqz) && StringUtils.equals(cxCqz, "true")) {
            return "/query/bank/cqzShowByZs";
        }
        return "/query/bank/cqz";
    }

    @ResponseBody
    @RequestMapping("/queryCqz")
    public List<Map<String, String>> queryCqz(String bdcqzh, String qlr, String cxcqz, String qlrzjh, String qlrGjjList, String sfcxzx) {
        List<Map<String, String>> result = null;
        String fuzzyMatch = "false";
        if (StringUtils.isNotBlank(bdcqzh) || StringUtils.isNotBlank(qlrGjjList) || StringUtils.isNotBlank(qlrzjh)) {
            //需要把括号转成英文括号
            if (StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"), "true")&&StringUtils.isNotBlank(bdcqzh)) {
                bdcqzh=PublicUtil.convertBracketsToEnglish(bdcqzh);
            }
            JSONObject param = new JSONObject();
            if (StringUtils.isNotBlank(bdcqzh)) {
                param.put("bdcqzh", bdcqzh);
            }
            if (StringUtils.isNotBlank(qlr)) {
                param.put("qlr", qlr);
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                param.put("qlrzjhm", qlrzjh);
            }
            //默认精确搜索
            if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
                fuzzyMatch = "true";
            }
            param.put("fuzzyMatch", fuzzyMatch);

            //是否按证书查询产权证
            if (StringUtils.isNotBlank(cxcqz) && StringUtils.equals(cxcqz, "true")) {
                param.put("cxcqzbyzs", "true");
            } else {
                param.put("cxcqzbyzs", "false");
            }
            //公积金权利人列表
            if (StringUtils.isNotBlank(qlrGjjList)) {
                param.put("gjjQlrList", qlrGjjList);
            }
            //是否查询注销状态
            if (StringUtils.isNotBlank(sfcxzx)) {
                param.put("sfcxzx", sfcxzx);
            }
            String dwdm = AppConfig.getProperty("bank.dysq.dwdm");
            if (StringUtils.isNotBlank(dwdm)) {
                param.put("dwdm", dwdm);
            }
            result = (List) bankRemoteService.queryBdcqz(param);
        }

        return result;
    }

    @RequestMapping("/queryGdTdsyq")
    public Object queryBdcqz(Model model, String proid, String bdcqzh, String lx) {
        List list = new ArrayList();
        int limitLength = 0;
        if (StringUtils.isNotBlank(AppConfig.getProperty("bank.fuzzyQuery.length"))) {
            limitLength = Integer.valueOf(AppConfig.getProperty("bank.fuzzyQuery.length"));
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            JSONObject param = new JSONObject();
            param.put("bdcqzh", bdcqzh);
            List<Map<String, String>> result = (List) bankRemoteService.queryTdsyqByGdDy(param);
            if (CollectionUtils.isNotEmpty(result)) {
                for (Map<String, String> map : result) {
                    if (map.containsKey("TDZH") && StringUtils.isNotBlank(map.get("TDZH").toString())) {
                        list.add(map.get("TDZH").toString());
                    }
                }
            }
        }
        model.addAttribute("tdzhList", JSON.toJSONString(list));
        model.addAttribute("proid", proid);
        model.addAttribute("bdcdjzmh", bdcqzh);
        //模糊查询长度控制
        model.addAttribute("limitLength", limitLength);
        model.addAttribute("sysVersion", AppConfig.getProperty("sys.version"));
        model.addAttribute("lx", lx);
        return "query/bank/queryGdTdsyq";
    }

    @ResponseBody
    @RequestMapping("/getGxYhYwxx")
    public Object getGxYhYwxx(String ywxxLsh) {
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isNotBlank(ywxxLsh)) {
            Map map = new HashMap<>();
            map.put("ywxxLsh", ywxxLsh);
            List<Map> gxYhYwxxList = bankRegisterService.getYwxx(map);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                String ywid = gxYhYwxxList.get(0).get("ID").toString();
                result.put("YWBM", gxYhYwxxList.get(0).get("YWBM").toString());
                //抵押信息
                Example example = new Example(GxYhDyaq.class);
                example.createCriteria().andEqualTo("ywid", ywid);
                List<GxYhDyaq> gxYhDyaqList = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(gxYhDyaqList)) {
                    result.put("LRZH", gxYhDyaqList.get(0).getLrzh());
                    result.put("FCZH", gxYhDyaqList.get(0).getFczh());
                    result.put("TDZH", gxYhDyaqList.get(0).getTdzh());
                    result.put("FWDYMJ", gxYhDyaqList.get(0).getFwdymj() == null ? "0" : gxYhDyaqList.get(0).getFwdymj().toString());
                    result.put("TDDYMJ", gxYhDyaqList.get(0).getTddymj() == null ? "0" : gxYhDyaqList.get(0).getTddymj().toString());
                    result.put("FWPGJG", gxYhDyaqList.get(0).getFwpgjg() == null ? "0" : gxYhDyaqList.get(0).getFwpgjg().toString());
                    result.put("FWDYJG", gxYhDyaqList.get(0).getFwdyjg() == null ? "0" : gxYhDyaqList.get(0).getFwdyjg().toString());
                    result.put("TDPGJG", gxYhDyaqList.get(0).getTdpgjg() == null ? "0" : gxYhDyaqList.get(0).getTdpgjg().toString());
                    result.put("TDDYJG", gxYhDyaqList.get(0).getTddyjg() == null ? "0" : gxYhDyaqList.get(0).getTddyjg().toString());
                    result.put("BDBZZQSE", gxYhDyaqList.get(0).getBdbzzqse() == null ? "0" : gxYhDyaqList.get(0).getBdbzzqse().toString());
                    result.put("ZWLXKSQX", gxYhDyaqList.get(0).getZwlxksqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxksqx()));
                    result.put("ZWLXJSQX", gxYhDyaqList.get(0).getZwlxjsqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxjsqx()));
                    result.put("DKFS", gxYhDyaqList.get(0).getDkfs() == null ? null : gxYhDyaqList.get(0).getDkfs().toString());
                    result.put("ZJGCDYFW", gxYhDyaqList.get(0).getZjgcdyfw() == null ? null : gxYhDyaqList.get(0).getZjgcdyfw().toString());
                    result.put("DBFW", gxYhDyaqList.get(0).getDbfw() == null ? null : gxYhDyaqList.get(0).getDbfw().toString());
                    result.put("FJ", gxYhDyaqList.get(0).getFj() == null ? null : gxYhDyaqList.get(0).getFj().toString());
                    result.put("BZ", gxYhDyaqList.get(0).getBz() == null ? null : gxYhDyaqList.get(0).getBz().toString());
                    result.put("ZXDYYY", gxYhDyaqList.get(0).getZxdyyy() == null ? null : gxYhDyaqList.get(0).getZxdyyy().toString());
                    result.put("ZL", gxYhDyaqList.get(0).getZl() == null ? null : gxYhDyaqList.get(0).getZl());
                }
                Example qlrExample = new Example(GxYhQlr.class);
                qlrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "qlr");
                List<GxYhQlr> gxYhQlrList = entityMapper.selectByExampleNotNull(qlrExample);
                if (CollectionUtils.isNotEmpty(gxYhQlrList)) {
                    result.put("QLRMC", gxYhQlrList.get(0).getQlrmc() == null ? null : gxYhQlrList.get(0).getQlrmc());
                    result.put("QLRSFZJZL", gxYhQlrList.get(0).getQlrsfzjzl() == null ? null : gxYhQlrList.get(0).getQlrsfzjzl());
                    result.put("QLRZJH", gxYhQlrList.get(0).getQlrzjh() == null ? null : gxYhQlrList.get(0).getQlrzjh());
                }
                Example ywrExample = new Example(GxYhQlr.class);
                ywrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "ywr");
                List<GxYhQlr> gxYhYwrList = entityMapper.selectByExampleNotNull(ywrExample);
                if (CollectionUtils.isNotEmpty(gxYhYwrList)) {
                    result.put("gxYhYwrList", gxYhYwrList);
                }
            }
        }
        return result;
    }

    @ResponseBody
    @RequestMapping("/getGxYhxx")
    public Object getGxYhxx(String ywxxLsh) {
        Map<String, Object> result = new HashMap<>();
        if (StringUtils.isNotBlank(ywxxLsh)) {
            Map map = new HashMap<>();
            map.put("ywxxLsh", ywxxLsh);
            List<Map> gxYhYwxxList = bankRegisterService.getYwxx(map);
            if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                String ywid = gxYhYwxxList.get(0).get("ID").toString();
                result.put("YWBM", gxYhYwxxList.get(0).get("YWBM").toString());
                //抵押信息
                Example example = new Example(GxYhDyaq.class);
                example.createCriteria().andEqualTo("ywid", ywid);
                List<GxYhDyaq> gxYhDyaqList = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(gxYhDyaqList)) {
                    result.put("LRZH", gxYhDyaqList.get(0).getLrzh());
                    result.put("FCZH", gxYhDyaqList.get(0).getFczh());
                    result.put("TDZH", gxYhDyaqList.get(0).getTdzh());
                    result.put("FWDYMJ", gxYhDyaqList.get(0).getFwdymj() == null ? "0" : gxYhDyaqList.get(0).getFwdymj().toString());
                    result.put("TDDYMJ", gxYhDyaqList.get(0).getTddymj() == null ? "0" : gxYhDyaqList.get(0).getTddymj().toString());
                    result.put("FWPGJG", gxYhDyaqList.get(0).getFwpgjg() == null ? "0" : gxYhDyaqList.get(0).getFwpgjg().toString());
                    result.put("FWDYJG", gxYhDyaqList.get(0).getFwdyjg() == null ? "0" : gxYhDyaqList.get(0).getFwdyjg().toString());
                    result.put("TDPGJG", gxYhDyaqList.get(0).getTdpgjg() == null ? "0" : gxYhDyaqList.get(0).getTdpgjg().toString());
                    result.put("TDDYJG", gxYhDyaqList.get(0).getTddyjg() == null ? "0" : gxYhDyaqList.get(0).getTddyjg().toString());
                    result.put("BDBZZQSE", gxYhDyaqList.get(0).getBdbzzqse() == null ? "0" : gxYhDyaqList.get(0).getBdbzzqse().toString());
                    result.put("ZWLXKSQX", gxYhDyaqList.get(0).getZwlxksqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxksqx()));
                    result.put("ZWLXJSQX", gxYhDyaqList.get(0).getZwlxjsqx() == null ? null : BankDateUtils.formatDate(gxYhDyaqList.get(0).getZwlxjsqx()));
                    result.put("DKFS", gxYhDyaqList.get(0).getDkfs() == null ? null : gxYhDyaqList.get(0).getDkfs().toString());
                    result.put("ZJGCDYFW", gxYhDyaqList.get(0).getZjgcdyfw() == null ? null : gxYhDyaqList.get(0).getZjgcdyfw().toString());
                    result.put("DBFW", gxYhDyaqList.get(0).getDbfw() == null ? null : gxYhDyaqList.get(0).getDbfw().toString());
                    result.put("FJ", gxYhDyaqList.get(0).getFj() == null ? null : gxYhDyaqList.get(0).getFj().toString());
                    result.put("BZ", gxYhDyaqList.get(0).getBz() == null ? null : gxYhDyaqList.get(0).getBz().toString());
                    result.put("ZXDYYY", gxYhDyaqList.get(0).getZxdyyy() == null ? null : gxYhDyaqList.get(0).getZxdyyy().toString());
                    result.put("ZL", gxYhDyaqList.get(0).getZl() == null ? null : gxYhDyaqList.get(0).getZl());
                    result.put("DYSW", gxYhDyaqList.get(0).getDysw() == null ? null : gxYhDyaqList.get(0).getDysw());
                    result.put("DYFS", gxYhDyaqList.get(0).getDyfs() == null ? null : gxYhDyaqList.get(0).getDyfs());
                    result.put("BDCJZ", gxYhDyaqList.get(0).getBdcjz() == null ? null : gxYhDyaqList.get(0).getBdcjz());
                }
                Example qlrExample = new Example(GxYhQlr.class);
                qlrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "qlr");
                List<GxYhQlr> gxYhQlrList = entityMapper.selectByExampleNotNull(qlrExample);
                if (CollectionUtils.isNotEmpty(gxYhQlrList)) {
                    result.put("gxYhQlrList", gxYhQlrList);
                }
                Example ywrExample = new Example(GxYhQlr.class);
                ywrExample.createCriteria().andEqualTo("ywid", ywid).andEqualTo("qlrlx", "ywr");
                List<GxYhQlr> gxYhYwrList = entityMapper.selectByExampleNotNull(ywrExample);
                if (CollectionUtils.isNotEmpty(gxYhYwrList)) {
                    result.put("gxYhYwrList", gxYhYwrList);
                }
            }
        }
        return result;
    }

    @RequestMapping("/printCqz")
    public void printCqz(HttpServletResponse response, HttpServletRequest request, String zsid, String bdcqzh, String sfdy, String sfcf, String sfyg, String sfyy, String sfsd) throws Exception {
        if (StringUtils.isNotBlank(zsid) && StringUtils.isNotBlank(bdcqzh)) {
            String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
            Map data = new HashMap<>();
            JSONObject param = new JSONObject();
            param.put("zsid", zsid);
            param.put("bdcqzh", bdcqzh);
            List<Map<String, String>> result = (List) bankRemoteService.queryBdcqz(param);
            StringBuilder cqzh = new StringBuilder();
            StringBuilder qlr = new StringBuilder();
            if (CollectionUtils.isNotEmpty(result)) {
                for (Map<String, String> map : result) {
                    if (StringUtils.isBlank(cqzh)) {
                        cqzh.append(map.get("BDCQZH")).append(",");
                    }
                    if (cqzh.indexOf(map.get("BDCQZH")) == -1) {
                        cqzh.append(map.get("BDCQZH")).append(",");
                    }
                    if (StringUtils.isBlank(qlr)) {
                        qlr.append(map.get("QLRMC")).append(",");
                    }
                    if (qlr.indexOf(map.get("QLRMC")) == -1) {
                        qlr.append(map.get("QLRMC")).append(",");
                    }
                }


                data.put("base", basePath);
                data.put("bdcqzh", StringUtils.substring(cqzh.toString(), 0, cqzh.toString().length() - 1));
                data.put("qlr", StringUtils.substring(qlr.toString(), 0, qlr.toString().length() - 1));
                data.put("zl", result.get(0).get("ZL"));
                data.put("sfdy", StringUtils.equals("0", sfdy) ? "无" : "有");
                data.put("sfcf", StringUtils.equals("0", sfcf) ? "无" : "有");
                data.put("sfyg", StringUtils.equals("0", sfyg) ? "无" : "有");
                data.put("sfyy", StringUtils.equals("0", sfyy) ? "无" : "有");
                data.put("sfsd", StringUtils.equals("0", sfsd) ? "无" : "有");

                UserInfo userInfo = SessionUtil.getCurrentUser();
                data.put("time", BankDateUtils.currentDate_3());
                data.put("time1", BankDateUtils.currentDateTime_5());
                data.put("jbr", userInfo.getUsername());
                String bh = BankDateUtils.currentDateTime_3();
                data.put("bh", bh);
                String savePath = request.getSession().getServletContext().getRealPath("") + "\\template\\temp";
                String fileName = bh + ".pdf";
                String outputFile = savePath + "\\" + fileName;
                String imgFile = savePath + "\\" + bh + ".jpg";

                GetQRcode.encoderQRCode(bh, imgFile, response);
                data.put("fileName", bh + ".jpg");
                PdfUtils.generateToFile(ftlPath, "cqzPdfPrint.ftl", imgFile, data, outputFile, request);
                FileUtil.download(savePath, fileName, response);
                new File(outputFile).delete();
                new File(imgFile).delete();
            }

        }
    }

    @RequestMapping("/exportDqcx")
    public void exportDqcx(HttpServletResponse response, HttpServletRequest request, String json) throws Exception {
        Map data = JSON.parseObject(json);
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        data.put("BH", UUIDGenerator.generate18());
        data.put("CXR", userName);
        data.put("CXSJ", BankDateUtils.formatTime(BankDateUtils.now(), BankDateUtils.DATEMIN_FORMAT));
        data.put("base", basePath);
        data.put("printDetail", Constants.BDCQZH_PRINT_DETAIL);
        String id = UUIDGenerator.generate18();
        String savePath = request.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        String fileName = id + ".pdf";
        String outputFile = savePath + "\\" + fileName;
        PdfUtils.generateToFile(ftlPath, "queryBdcqzPdf.ftl", null, data, outputFile, request);
        FileUtil.download(savePath, fileName, response);
        new File(outputFile).delete();
    }


}
