/*
 * Spring MVC controller under /ylZhhGl for reserved certificate numbers (BdcYlZszh). It renders
 * the management page, serves a paged, filtered list, deletes unused reservations and saves a new
 * reserved serial range. The list and the page both depend on the user's region code from
 * BaseController.getWhereXzqdm. The save endpoint runs its checks in a fixed order and returns at
 * the first failure with a message in "msg": initial-number limit, overlap with existing
 * reservations, presence of a year and unit config, blank range, and clash with issued certificate
 * numbers. Only after all checks pass does it hand the range to BdcYlZszhService.saveYlZszh.
 */
package cn.syvatec.estateplat.server.web.edit;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.model.server.core.Dwxx;
import cn.syvatec.estateplat.server.core.mapper.BdcXtConfigMapper;
import cn.syvatec.estateplat.server.core.model.BdcYlZszh;
import cn.syvatec.estateplat.server.core.service.BdcYlZszhService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.BdcZsbhService;
import cn.syvatec.estateplat.server.core.service.DwxxService;
import cn.syvatec.estateplat.server.service.BdczsBhService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import com.alnerex.config.AppConfig;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 预留证号处理
 */
@Controller
@RequestMapping("/ylZhhGl")
public class YlZhhGlController extends BaseController {

    /**
     * Runs named paging statements such as "getYlZhhListByPage" with a parameter map and Pageable.
     */
    @Autowired
    private Repo repository;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcZsbhService bdcZsbhService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private DwxxService dwxxService;

    @Autowired
    BdcYlZszhService bdcYlZszhService;
    @Autowired
    BdcXtConfigMapper bdcXtConfigMapper;
    @Autowired
    BdczsBhService bdczsbhService;

    @RequestMapping("")
    public String ylZhhGl(Model model, String isedit) {
        model.addAttribute("isedit", isedit);
        String userDwdm = super.getWhereXzqdm();
        List<Dwxx> dwxxList = dwxxService.getDwxxList(userDwdm, 6);
        String bdczsbhFilterZsbhXzdm = AppConfig.getProperty("bdczsbh.filterZsbh.xzdm");
        if (StringUtils.equals(bdczsbhFilterZsbhXzdm, "true")) {
            dwxxList = dwxxService.getDwxxList(userDwdm, 9);
        }
        if(dwxxList==null){
            dwxxList = new ArrayList();
        }
        model.addAttribute("dwxxList",dwxxList);
        return "/sjgl/ylZhhGl";
    }

    @ResponseBody
    @RequestMapping("/getYlZhhListByPage")
    public Object getBdcZsBhListByPage(Pageable pageable, String hhSearch, String qslsh, String jslsh, String jsrq, String qsrq, String dwdm,BdcYlZszh bdcYlZszh,String organId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(hhSearch)) {
            map.put("hhSearch", StringUtils.deleteWhitespace(hhSearch));
        } else {
            try {
                // Both dates share one try block, so an unparseable jsrq also skips qsrq; the
                // error is printed and the query still runs without date filters.
                if (StringUtils.isNotBlank(jsrq)) {
                    map.put("jsrq", new SimpleDateFormat("yyyy-MM-dd").parse(jsrq));
                }
                if (StringUtils.isNotBlank(qsrq)) {
                    map.put("qsrq", new SimpleDateFormat("yyyy-MM-dd").parse(qsrq));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            map.put("qslsh", qslsh);
            if(StringUtils.isNotBlank(dwdm)) {
               // Strips trailing zeros, e.g. "320500" becomes "3205" and "000" becomes "".
               while (dwdm.endsWith("0")){
                   dwdm = dwdm.substring(0, dwdm.length()-1);
               }
            }
            map.put("dwdm", dwdm);
            map.put("jslsh", jslsh);
            if(bdcYlZszh!=null) {
                map.put("cjr", bdcYlZszh.getCjr());
                map.put("zstype", bdcYlZszh.getZstype());
                if(StringUtils.isNotBlank(bdcYlZszh.getSyqk())) {
                    // The comma-separated usage states become an array, e.g. "0,1" gives
                    // ["0","1"].
                    map.put("syqk",bdcYlZszh.getSyqk().split(","));
                }
            }
        }

        //增加行政区划
        String userDwdm = super.getWhereXzqdm();
        if(StringUtils.isNotBlank(userDwdm)){
            // The user's region code is added on both branches, including the hhSearch one.
            map.put("xzqdm",userDwdm);
        }
        Page<HashMap> dataPaging = repository.selectPaging("getYlZhhListByPage", map, pageable);
        return dataPaging;
    }

    /**
     * 删除未被使用的预留证号
     * @param model
     * @param zszhid
     * @return
     */
    @ResponseBody
    @RequestMapping("/delYlZhh")
    public Object delYlZhh(Model model,String zszhid) {
        // Returns null for a blank zszhid and an empty map when no record matches; only the first
        // match is looked at.
        HashMap resultMap = new HashMap();
        if(StringUtils.isNotBlank(zszhid)){
            HashMap map = new HashMap();
            map.put("zszhid",zszhid);
            List<BdcYlZszh> bdcYlZszhList = bdcYlZszhService.queryBdcYlZszhList(map);
            if(CollectionUtils.isNotEmpty(bdcYlZszhList)){
                BdcYlZszh bdcYlZszh = bdcYlZszhList.get(0);
                // Only a reservation whose syqk is "0" is deleted; any other value returns a
                // warning instead.
                if(StringUtils.equals(bdcYlZszh.getSyqk(),"0")){
                    entityMapper.delete(bdcYlZszh);
                    resultMap.put("msg","删除成功！");
                }else{
                    resultMap.put("msg","该预留证号以被流程使用，请检查！");
                }
            }
            return resultMap;
        }
        return null;
    }

    /**
     * 保存证书流水号
     * @param model
     * @param qslsh
     * @param jslsh
     * @return
     */
    @ResponseBody
    @RequestMapping("/saveZsLsh")
    public Object saveZsBh(Model model,String zstype,String qslsh,String jslsh,String dwdm) throws Exception {

        // One BdcYlZszh record represents the whole range; qslsh and jslsh go to saveYlZszh
        // separately.
        BdcYlZszh bdcYlZszh;
        HashMap resultMap = new HashMap();
        String result = "保存失败！";
        bdcYlZszh = new BdcYlZszh();
        Integer initNum = bdczsbhService.getBdcqzhInitNumber(zstype);
        // Rejects when the configured initial number is below qslsh, e.g. initNum 100 with qslsh
        // "150" fails while "50" passes. A blank qslsh skips this check but is stopped by the
        // blank check below. A non-numeric one makes parseInt throw out of the method.
        if(initNum !=null && StringUtils.isNotBlank(qslsh) && initNum < Integer.parseInt(qslsh)){
            result = "您所需要新增证书流水号不符合系统的初始证号设置！";
            resultMap.put("msg", result);
            return resultMap;
        }else{
            HashMap map = new HashMap();
            map.put("qslsh", qslsh);
            map.put("jslsh", jslsh);
            // The year is the current calendar year as a string, used both for the overlap query
            // and for the config lookup.
            map.put("nf", Calendar.getInstance().get(Calendar.YEAR)+"");
            map.put("dwdm",dwdm);
            if(StringUtils.isNotBlank(zstype)){
                map.put("zstype", zstype);
                bdcYlZszh.setZstype(zstype);
            }
            // Any reservation the query returns for this range, year, unit and type stops the
            // save.
            List<BdcYlZszh> bdcYlZszhList = bdcYlZszhService.queryBdcYlZszhList(map);
            if(CollectionUtils.isNotEmpty(bdcYlZszhList)){
                result = "您所需要新增证书流水号在系统中已存在，请重新选择";
                resultMap.put("msg",result);
                return resultMap;
            }

            map.clear();
            map.put("nf", Calendar.getInstance().get(Calendar.YEAR)+"");
            map.put("dwdm",dwdm);
            // Config is looked up per year and unit; without it no number prefix can be built.
            BdcXtConfig bdcXtConfig = bdcXtConfigMapper.selectBdcXtConfig(map);
            if(bdcXtConfig == null){
                result = "请配置表bdc_xt_config";
                resultMap.put("msg",result);
                return resultMap;
            }

            String sqsjc = bdcXtConfig.getSqsjc();
            String nf = bdcXtConfig.getNf();
            String szsxqc = bdcXtConfig.getSzsxqc();

            List bdcqzhs = new ArrayList();
            String bdcqzh = "";
            String lsh = "";
            // Pads serials to seven digits, e.g. 42 becomes "0000042".
            DecimalFormat df = new DecimalFormat("0000000");
            if (StringUtils.isBlank(qslsh) || StringUtils.isBlank(jslsh)) {
                result = "请填写起始流水号和结束流水号！";
                resultMap.put("msg", result);
                return resultMap;
            }
            // The range is inclusive: qslsh 5 and jslsh 7 give serials 0000005, 0000006 and
            // 0000007. When jslsh is below qslsh the loop never runs and the list stays empty.
            for (int i = 0; i <= (Integer.parseInt(jslsh) - Integer.parseInt(qslsh)); i++) {
                lsh = df.format(Integer.parseInt(qslsh) + i);
                bdcqzh = sqsjc + "(" + nf + ")" +szsxqc + bdcYlZszh.getZstype() + "第" + lsh + "号";
                bdcqzhs.add(bdcqzh);
            }

            //验证证号在系统中是否已存在
            map.clear();
            map.put("bdcqzhs",bdcqzhs);
            // Compares every built full number against issued certificates, not only against
            // reservations.
            Boolean isExist = bdcYlZszhService.checkIfExistInBdcByBdcqzh(map);
            if(isExist){
                result = "您所需要新增预留证书号在系统中已存在，请重新设置";
                resultMap.put("msg",result);
                return resultMap;
            }
            bdcYlZszh.setCjr(super.getUserName());
            bdcYlZszh.setSyqk("0");
            bdcYlZszh.setCjsj(new Date());
            bdcYlZszh.setDwdm(dwdm);
            Calendar calendar = Calendar.getInstance();
            bdcYlZszh.setNf(calendar.get(Calendar.YEAR) +"");
            // The service's returned string is passed back unchanged as the message.
            result = bdcYlZszhService.saveYlZszh(bdcYlZszh, qslsh, jslsh);
            resultMap.put("msg",result);
            return resultMap;
        }
    }
}
