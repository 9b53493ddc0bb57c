package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.EwmUtil;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.WordUtil;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;
import cn.syvatec.estateplat.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.utils.CalendarUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

import sun.misc.BASE64Encoder;

@Controller
@RequestMapping("/action/bank")
public class BankActionController extends BaseController {

    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Autowired
    private CxsqMapper cxsqMapper;

    @Autowired
    private SysWorkFlowInstanceService sysWorkFlowInstanceService;

    @Autowired
    private BankForServerMapper bankForServerMapper;

    @Autowired
    SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    private String getImageStr(String filePath, String bh) throws WriterException, IOException {
        int width = 60; // 二维码图片宽度
        int height = 60; // 二维码图片高度
        String format = "jpg";// 图片类型
        Map hints = new HashMap();
        // 内容所使用编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter mfw = new MultiFormatWriter();
        BitMatrix bitMatrix = mfw.encode(bh, BarcodeFormat.QR_CODE, width, height,hints);

        File file1 = new File(filePath);
        InputStream in = null;
        byte[] data = null;
        // 读取图片
        try {
            EwmUtil.writeToFile(bitMatrix, format, file1);
            in = new FileInputStream(filePath);
            data = new byte[in.available()];
            while (in.read(data) > 0) {
            }
        } catch (IOException e) {
            logger.error("errorMsg:", e);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        BASE64Encoder encoder = new BASE64Encoder();
        return encoder.encode(data);
    }

    private boolean isInsideFolder(String folder, String fileName) throws IOException {
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, fileName).getCanonicalFile();
        return base.equals(target.getParentFile());
    }

    @RequestMapping("/exportDjhzd")
    public void exportDjhzd(HttpServletRequest req, HttpServletResponse res, String bh, String dyr, String dyaqr) throws Exception {
        WordUtil wordUtil = new WordUtil();
        String fileName = bh+"_"+BankDateUtils.currentDateTime_3()+".doc";
        String savePath = req.getSession().getServletContext().getRealPath("") +"\\template\\temp";
        if (!isInsideFolder(savePath, fileName)) {
            logger.error("errorMsg: invalid file name {}", fileName);
            return;
        }
        Map dataMap =new HashMap();
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        Example ex = new Example(GxYhYwxx.class);
        ex.createCriteria().andEqualTo("bh", bh);
        List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(ex);
        String sqlx=cxsqMapper.getSqlx(gxYhYwxxList.get(0).getYwbm());
        dataMap.put("sqlx", sqlx);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                String proid = pfWorkFlowInstanceVo.getProId();
                dataMap.put("bankName",tempOrganList.get(0).getOrganName());//受理银行
                String djslbh = bdcXmList.get(0).getBh();
                dataMap.put("djslbh",djslbh);//登记受理编号
                dataMap.put("dyr",dyr);//抵押人
                dataMap.put("dyaqr",dyaqr);//抵押权人
                String ewmPath = savePath + File.separator + djslbh+"_ewm_"+BankDateUtils.currentDateTime_3()+".jpg";
                dataMap.put("img", getImageStr(ewmPath,djslbh));
                new File(ewmPath).delete();
                String cjrq = BankDateUtils.formatDate(bdcXmList.get(0).getCjsj());
                dataMap.put("cjrq",cjrq);//初始入登记库日期
                if(StringUtils.isNotBlank(cjrq)&&cjrq.indexOf('-')!=-1){
                    String[] array = cjrq.split("-");
                    String cjrqYear = array[0];
                    dataMap.put("cjrqYear",cjrqYear);
                    String cjrqMonth = array[1];
                    dataMap.put("cjrqMonth",cjrqMonth);
                    String cjrqDay = array[2];
                    dataMap.put("cjrqDay",cjrqDay);
                }
                String yhbh=(StringUtils.isBlank(bdcXmList.get(0).getYhsqywh()))?"":bdcXmList.get(0).getYhsqywh();

                dataMap.put("yhbh",yhbh); /// 银行编号

                List sjclList = new ArrayList();
                example = new Example(BdcSjxx.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcSjxx> bdcSjxxList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                    String sjxxid = bdcSjxxList.get(0).getSjxxid();
                    if (StringUtils.isNotBlank(sjxxid)) {
                        Map queryMap = new HashMap();
                        queryMap.put("sjxxid",sjxxid);
                        sjclList = bankForServerMapper.getBdcSjcl(queryMap);
                    }
                }
                dataMap.put("sjclList",sjclList);
                //获取不动产中心属性
                example = new Example(BdcXtConfig.class);
                String dwdm = bdcXmList.get(0).getDwdm();
                String nf = CalendarUtil.getCurrYear();
                example.createCriteria().andEqualTo("dwdm",dwdm).andEqualTo("nf", nf);
                List<BdcXtConfig> bdcXtConfigList = serverEntityMapper.selectByExample(example);
                String bdczx = "";
                if (CollectionUtils.isNotEmpty(bdcXtConfigList)) {
                    bdczx = bdcXtConfigList.get(0).getDjjg();
                }
                dataMap.put("bdczx",bdczx);
            }
            wordUtil.createDoc(req,fileName,savePath,"danyang/djhzd.ftl",dataMap);
            FileUtil.download(savePath,fileName,res);
            new File(savePath + File.separator + fileName).delete();
        }

    }

    @RequestMapping("/printDjhzd")
    public String printDjhzd(HttpServletRequest req, HttpServletResponse res,String bh, String dyr,String dyaqr, Model model) throws Exception {
        String savePath = req.getSession().getServletContext().getRealPath("")+"\\template\\temp";
        Map dataMap = new HashMap();
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("yhsqywh", bh);
        List<BdcXm> bdcXmList = serverEntityMapper.selectByExample(example);
        Example ex = new Example(GxYhYwxx.class);
        ex.createCriteria().andEqualTo("bh", bh);
        List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(ex);
        String sqlx=cxsqMapper.getSqlx(gxYhYwxxList.get(0).getYwbm());
        dataMap.put("sqlx", sqlx);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        dataMap.put("bankName",userInfo.getUsername());
        dataMap.put("dyr", dyr);
        dataMap.put("dyaqr", dyaqr);
        dataMap.put("yhbh", bh);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            String proid = "";
            boolean showYdy = StringUtils.equals(AppConfig.getProperty("bank.hzd.ydycl.enable"), "true") && StringUtils.equals(bdcXmList.get(0).getQllx(), "19");
            if(showYdy){
                for(BdcXm bdcXm:bdcXmList){
                    if(StringUtils.equals(bdcXm.getSqlx(), "702")){
                        proid = bdcXm.getProid();
                        break;
                    }
                }
            }
            String wiid = bdcXmList.get(0).getWiid();
            PfWorkFlowInstanceVo pfWorkFlowInstanceVo = sysWorkFlowInstanceService.getWorkflowInstance(wiid);
            if (pfWorkFlowInstanceVo != null) {
                if(!showYdy){
                    proid = pfWorkFlowInstanceVo.getProId();
                }
                String djslbh = bdcXmList.get(0).getBh();
                dataMap.put("djslbh",djslbh);//登记受理编号
                String ewmPath = savePath + File.separator + djslbh+"_ewm_"+BankDateUtils.currentDateTime_3()+".jpg";
                dataMap.put("img",getImageStr(ewmPath,djslbh));
                new File(ewmPath).delete();
                String cjrq = BankDateUtils.formatDate(bdcXmList.get(0).getCjsj());
                dataMap.put("cjrq",cjrq);//初始入登记库日期
                if(StringUtils.isNotBlank(cjrq)&&cjrq.indexOf('-')!=-1){
                    String[] array = cjrq.split("-");
                    String cjrqYear = array[0];
                    dataMap.put("cjrqYear",cjrqYear);
                    String cjrqMonth = array[1];
                    dataMap.put("cjrqMonth",cjrqMonth);
                    String cjrqDay = array[2];
                    dataMap.put("cjrqDay",cjrqDay);
                }
                List sjclList = new ArrayList();
                example = new Example(BdcSjxx.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcSjxx> bdcSjxxList = serverEntityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                    String sjxxid = bdcSjxxList.get(0).getSjxxid();
                    if (StringUtils.isNotBlank(sjxxid)) {
                        Map queryMap = new HashMap();
                        queryMap.put("sjxxid",sjxxid);
                        sjclList = bankForServerMapper.getBdcSjcl(queryMap);
                    }
                }
                dataMap.put("sjclList",sjclList);
                example = new Example(BdcXtConfig.class);
                String dwdm = bdcXmList.get(0).getDwdm();
                String nf = CalendarUtil.getCurrYear();
                example.createCriteria().andEqualTo("dwdm",dwdm).andEqualTo("nf", nf);
                List<BdcXtConfig> bdcXtConfigList = serverEntityMapper.selectByExample(example);
                String bdczx = "";
                if (CollectionUtils.isNotEmpty(bdcXtConfigList)) {
                    bdczx = bdcXtConfigList.get(0).getDjjg();
                }
                dataMap.put("bdczx",bdczx);
            }
        }
        model.addAttribute("dataMap",dataMap);
        return "query/bank/printHzd";
    }

    @RequestMapping("/changeYhZsFz")
    public void changeYhZsFz(@RequestParam(value = "proid", required = false) String proid) {

        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("4");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }

    @RequestMapping("/changeYhZsSz")
    public void changeYhZsSz(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("1");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }

    @RequestMapping("/changeYhZsBj")
    public void changeYhZsBj(@RequestParam(value = "proid", required = false) String proid) {
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcXm> tempXmList = serverEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(tempXmList)) {
            BdcXm bdcXm = tempXmList.get(0);
            String yhsqywh = bdcXm.getYhsqywh();
            if (StringUtils.isNotBlank(yhsqywh)) {
                example = new Example(GxYhYwxx.class);
                example.createCriteria().andEqualTo("bh", yhsqywh);
                List<GxYhYwxx> gxYhYwxxList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYhYwxxList)) {
                    for (GxYhYwxx gxYhYwxx : gxYhYwxxList) {
                        gxYhYwxx.setShzt("5");
                        entityMapper.saveOrUpdate(gxYhYwxx, gxYhYwxx.getId());
                    }
                }
            }
        }
    }

}
