/*
 * Serves bank pages and AJAX searches for two record listings, each with a view page, a paged
 * search and an Excel export. Each search builds a parameter map from the request fields plus
 * sub-bank names found for the current user's first organ. It stores that map in the HTTP session
 * and runs a paged query. The matching export either filters by the bh values it is given or
 * reuses the stored map, so an unfiltered export needs an earlier search in the same session.
 * Export rows become string arrays whose width, column order and Excel template depend on
 * Constants.plVersion.
 */
package cn.syvatec.estateplat.bank.web;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.mapper.bank.CxsqMapper;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.bank.BankRegisterService;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bjdc")
public class BjdcController {
    @Autowired
    private BankRegisterService bankRegisterService;
    /**
     * Used only by queryDjBjdcXx; queryBjdcXx pages through the separate repository field instead.
     */
    @Autowired
    private Repo serverRepository;
    /**
     * Every bank lookup in this controller goes through this mapper, selecting BdcZdYhdz rows by
     * bankname ordered by xh.
     */
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;
    @Autowired
    protected SysUserService sysUserService;
    @Autowired
    private BankForServerMapper bankForServerMapper;
    @Autowired
    private CxsqMapper cxsqMapper;
    @Autowired
    private Repo repository;

    /*
    登记备案导出
     */
    @RequestMapping("/djbjdc")
    public Object djBjdc(Model model) {
        // sysVersion hands the view the same Constants.plVersion value that the export methods
        // branch on.
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList", ywlxList);
        model.addAttribute("sysVersion",Constants.plVersion);
        return "query/bank/queryDjBjdc";
    }

    /*
    登记备案导出查询
     */
    @ResponseBody
    @RequestMapping("/queryDjBjdcXx")
    public Object queryDjBjdcXx(Pageable pageable, String ywlx, String beginTime, String endTime, HttpServletRequest request) {
        // Only non-blank filters get a key, so a blank field leaves its key absent instead of
        // holding an empty string.
        Map map = new HashMap();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // Only the first organ of the user is used; its organ name is matched against bankname.
        // With no organs, bankList stays null and qlrList is never put.
        List<PfOrganVo> tempOrganList =  sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null ;
        if(CollectionUtils.isNotEmpty(tempOrganList)){
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }
        // qlrList keeps the xh order of the query, so sub-banks with xh 1 and 2 appear in that
        // order.
        if(CollectionUtils.isNotEmpty(bankList)){
            List list = new ArrayList();
            for(int i = 0;i<bankList.size();i++){
                list.add(bankList.get(i).getSubbankname());
            }
            map.put("qlrList",list);
        }
        if (StringUtils.isNotBlank(ywlx)) {
            map.put("ywlx", ywlx);
        }
        if (StringUtils.isNotBlank(beginTime)) {
            map.put("beginTime", beginTime);
        }
        if (StringUtils.isNotBlank(endTime)) {
            map.put("endTime", endTime);
        }
        // Saved before querying so exportDJbjdc can rebuild this filter without request
        // parameters; each new search replaces the earlier map.
        request.getSession().setAttribute("queryDjBjdc",map);
        //统计分页查询
        Page<HashMap> dataPaging = serverRepository.selectPaging("queryDjBjdcByPage", map, pageable);
        return dataPaging;
    }

    /**
     * 登记备案Excel导出
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/exportDJbjdc", method = RequestMethod.GET)
    public String exportDjBdjdc(HttpServletRequest request,String bh) {
        // bh decides the filter: "A1" gives bh=A1; "A1,A2" gives bhList [A1, A2] with bh set to
        // ""; blank bh falls back to the last search map. StringUtils.split drops empty tokens, so
        // "A1,,A2" still yields two entries.
        Map qureyMap = new HashMap();
        if(StringUtils.isNotBlank(bh)&&bh.indexOf(',') < 0){
            qureyMap.put("bh",bh);
        } else if(StringUtils.isNotBlank(bh)&&bh.indexOf(',') > -1){
            qureyMap.put("bhList", Arrays.asList(StringUtils.split(bh,",")));
            qureyMap.put("bh","");
        } else {
            Object obj = request.getSession().getAttribute("queryDjBjdc");
            if(obj == null ){
                // With no earlier search in this session there is no filter to reuse, so the
                // method leaves before querying or building a workbook.
                return null;
            }
            qureyMap = (Map)obj;
        }

        // The sub-bank list is looked up again here, so qlrList is set both for a bh-based map and
        // for a map reused from the session.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList =  sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null ;
        if(CollectionUtils.isNotEmpty(tempOrganList)){
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
        }
        if(CollectionUtils.isNotEmpty(bankList)){
            List list = new ArrayList();
            for(int i = 0;i<bankList.size();i++){
                list.add(bankList.get(i).getSubbankname());
            }
            qureyMap.put("qlrList",list);
        }

        // Result rows are read by upper-case column keys such as BH and ZL below.
        List<Map> data = bankForServerMapper.queryDjbjXx(qureyMap);
        if (CollectionUtils.isNotEmpty(data)) {
            List<String[]> retList = new ArrayList<String[]>();
            // The row number is i+1 even when entries are skipped, so data [row, null, row]
            // numbers its two rows 1 and 3.
            for (int i = 0; i < data.size(); i++) {
               Map tempMap = data.get(i);
               if(tempMap != null) {
                   // For "qidong" each row has 11 cells, the last two being ZWLXKSQX and ZWLXJSQX;
                   // every other value gives 9 cells.
                   if("qidong".equals(Constants.plVersion)){
                       String[] strs = new String[11];
                       for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                       }
                       strs[0] = String.valueOf(i+1);
                       // A null column becomes "" before String.valueOf, so a cell never shows the
                       // text null.
                       strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                       strs[2] = String.valueOf(tempMap.get("BDCBH") == null ? "" : tempMap.get("BDCBH"));
                       strs[3] = String.valueOf(tempMap.get("SQLX") == null ? "" : tempMap.get("SQLX"));
                       strs[4] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                       strs[5] = String.valueOf(tempMap.get("DYAR") == null ? "" : tempMap.get("DYAR"));
                       strs[6] = String.valueOf(tempMap.get("BDCQZH") == null ? "" : tempMap.get("BDCQZH"));
                       strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                       strs[8] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                       strs[9] = String.valueOf(tempMap.get("ZWLXKSQX") == null ? "" : tempMap.get("ZWLXKSQX"));
                       strs[10] = String.valueOf(tempMap.get("ZWLXJSQX") == null ? "" : tempMap.get("ZWLXJSQX"));
                       retList.add(strs);
                   }else {
                       String[] strs = new String[9];
                       for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                       }
                       strs[0] = String.valueOf(i+1);
                       strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                       strs[2] = String.valueOf(tempMap.get("BDCBH") == null ? "" : tempMap.get("BDCBH"));
                       strs[3] = String.valueOf(tempMap.get("SQLX") == null ? "" : tempMap.get("SQLX"));
                       strs[4] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                       strs[5] = String.valueOf(tempMap.get("DYAR") == null ? "" : tempMap.get("DYAR"));
                       strs[6] = String.valueOf(tempMap.get("BDCQZH") == null ? "" : tempMap.get("BDCQZH"));
                       strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                       strs[8] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                       retList.add(strs);
                   }
               }
            }
            // All rows go into the single group "group1"; the template and XML pair chosen below
            // must match the cell count built above.
            HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
            ExcelBean eb = new ExcelBean();
            map.put("group1", retList);
            eb.setGroupMap(map);
            if("qidong".equals(Constants.plVersion) ){
                eb.setExcelTemplate("bjdcExportQD.xls");
                eb.setExcelXml("bjdcExportQD.xml");
            }else {
                eb.setExcelTemplate("bjdcExport.xls");
                eb.setExcelXml("bjdcExport.xml");
            }
            // When the query returns no rows nothing is printed, yet the same download view name
            // is still returned.
            eb.printExcel(request);
        }
        return "common/downExcel";
    }

    /**
     * Builds the search page for the second listing; bankList is added to the model only when the
     * user has at least one organ.
     */
    @RequestMapping("/bjdc")
    public Object Bjdc(Model model) {
        List<Map> ywlxList = bankRegisterService.getYwlx();
        model.addAttribute("ywlxList", ywlxList);

        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList =  sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null ;
        if(CollectionUtils.isNotEmpty(tempOrganList)){
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList",bankList);
        }
        model.addAttribute("sysVersion",Constants.plVersion);
        return "query/bank/queryBjdc";
    }

    @ResponseBody
    @RequestMapping("/queryBjdcXx")
    public Object queryBjdcXx(Pageable pageable, String ywlx, String beginTime, String endTime,String bh,String bdcbh,String dyqr, HttpServletRequest request) {
        Map map = new HashMap();
        if (StringUtils.isNotBlank(ywlx)) {
            map.put("ywlx", ywlx);
        }
        if (StringUtils.isNotBlank(beginTime)) {
            map.put("beginTime", beginTime);
        }
        if (StringUtils.isNotBlank(endTime)) {
            map.put("endTime", endTime);
        }
        if (StringUtils.isNotBlank(bh)) {
            map.put("bh", bh);
        }
        if (StringUtils.isNotBlank(bdcbh)) {
            map.put("bdcbh", bdcbh);
        }
        List<String> dyqrList = new ArrayList<String>();
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // Non-admin users always end up filtered, since a blank choice is turned into "allsub".
        if(StringUtils.isBlank(dyqr)&& !userInfo.isAdmin()){
            dyqr = "allsub";
        }
        if(StringUtils.isNotBlank(dyqr)){
           List<String> subbankList = new ArrayList<String>();
           // The sub-bank lookup is needed only for "allsub" or for a non-admin, whose choice must
           // be checked against it.
           if(StringUtils.equals(dyqr,"allsub") || !userInfo.isAdmin()){
               List<PfOrganVo> tempOrganList =  sysUserService.getOrganListByUser(userInfo.getId());
               Example example = new Example(BdcZdYhdz.class);
               example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
               example.setOrderByClause("xh");
               List<BdcZdYhdz> bankList = null ;
               bankList = serverEntityMapper.selectByExample(example);
               if(CollectionUtils.isNotEmpty(bankList)){
                   for(BdcZdYhdz bdcZdYhdz : bankList){
                       subbankList.add(bdcZdYhdz.getSubbankname());
                   }
               }

           }
           // A non-admin's value outside their own sub-banks is widened to all of their sub-banks
           // rather than used as given.
           if(StringUtils.equals(dyqr,"allsub") || (!userInfo.isAdmin() && !subbankList.contains(dyqr))){
               dyqrList.addAll(subbankList);
           } else {
               dyqrList.add(dyqr);
           }
            // Put whenever dyqr is non-blank, even as an empty list when the organ has no sub-bank
            // rows.
            map.put("dyqrList",dyqrList);

        }
        // Saved under queryBjdc, the key that export reads when no bh is passed.
        request.getSession().setAttribute("queryBjdc",map);
        //统计分页查询
        Page<HashMap> dataPaging = repository.selectPaging("queryBjdcXxByPage", map, pageable);
        return dataPaging;
    }

    /**
     * 统计Excel导出
     *
     * @param request
     * @return
     * @throws Exception
     */
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public String export(HttpServletRequest request,String bh,String beginTime,String endTime,String ywlx) throws Exception {
        // Same bh handling as exportDJbjdc, but the fallback map comes from the queryBjdc session
        // key.
        Map qureyMap = new HashMap();
        if(StringUtils.isNotBlank(bh)&&bh.indexOf(',') < 0){
            qureyMap.put("bh",bh);
        } else if(StringUtils.isNotBlank(bh)&&bh.indexOf(',') > -1){
            qureyMap.put("bhList", Arrays.asList(StringUtils.split(bh,",")));
            qureyMap.put("bh","");
        } else {
            Object obj = request.getSession().getAttribute("queryBjdc");
            if(obj == null ){
                return null;
            }
            qureyMap = (Map)obj;
        }
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // For a non-admin with explicit bh, dyqrList is rebuilt from all sub-banks of the first
        // organ; a map reused from the session keeps the dyqrList that queryBjdcXx stored. No
        // organs gives an empty dyqrList.
        if(StringUtils.isNotBlank(bh) && !userInfo.isAdmin()){
            List<String> dyqrList = new ArrayList<String>();
            List<PfOrganVo> tempOrganList =  sysUserService.getOrganListByUser(userInfo.getId());
            if(CollectionUtils.isNotEmpty(tempOrganList)){
                Example example = new Example(BdcZdYhdz.class);
                example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
                example.setOrderByClause("xh");
                List<BdcZdYhdz> bankList = serverEntityMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(bankList)){
                    for(BdcZdYhdz bdcZdYhdz : bankList){
                        dyqrList.add(bdcZdYhdz.getSubbankname());
                    }
                }
            }
            qureyMap.put("dyqrList",dyqrList);
        }
        // Called directly on the mapper with the map and no Pageable.
        List<Map> data = cxsqMapper.queryBjdcXxByPage(qureyMap);
        if (CollectionUtils.isNotEmpty(data)) {
            List<String[]> retList = new ArrayList<String[]>();
            for (int i = 0; i < data.size(); i++) {
                Map tempMap = data.get(i);
                if(tempMap != null){
                    if("qidong".equals(Constants.plVersion)){
                        String[] strs = new String[11];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        strs[0] = String.valueOf(i+1);
                        strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                        strs[2] = String.valueOf(tempMap.get("BDCBH") == null ? "" : tempMap.get("BDCBH"));
                        strs[3] = String.valueOf(tempMap.get("SQLX") == null ? "" : tempMap.get("SQLX"));
                        strs[4] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                        strs[5] = String.valueOf(tempMap.get("DYAR") == null ? "" : tempMap.get("DYAR"));
                        strs[6] = String.valueOf(tempMap.get("BDCQZH") == null ? "" : tempMap.get("BDCQZH"));
                        strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                        strs[8] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                        strs[9] = String.valueOf(tempMap.get("ZWLXKSQX") == null ? "" : tempMap.get("ZWLXKSQX"));
                        strs[10] = String.valueOf(tempMap.get("ZWLXJSQX") == null ? "" : tempMap.get("ZWLXJSQX"));
                        retList.add(strs);
                    }else if("yangzhou".equals(Constants.plVersion)){
                        String[] strs = new String[9];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        strs[0] = String.valueOf(i+1);
                        strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                        strs[2] = String.valueOf(tempMap.get("BDCBH") == null ? "" : tempMap.get("BDCBH"));
                        strs[3] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                        strs[4] = String.valueOf(tempMap.get("DYAR") == null ? "" : tempMap.get("DYAR"));
                        strs[5] = String.valueOf(tempMap.get("BDCQZH") == null ? "" : tempMap.get("BDCQZH"));
                        strs[6] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                        strs[7] = String.valueOf(tempMap.get("SQLX") == null ? "" : tempMap.get("SQLX"));
                        strs[8] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                        retList.add(strs);
                    }else {
                        String[] strs = new String[9];
                        for (int j = 0; j < strs.length; j++) {
                            strs[j] = "";
                        }
                        strs[0] = String.valueOf(i+1);
                        strs[1] = String.valueOf(tempMap.get("BH") == null ? "" : tempMap.get("BH"));
                        strs[2] = String.valueOf(tempMap.get("BDCBH") == null ? "" : tempMap.get("BDCBH"));
                        strs[3] = String.valueOf(tempMap.get("SQLX") == null ? "" : tempMap.get("SQLX"));
                        strs[4] = String.valueOf(tempMap.get("DYAQR") == null ? "" : tempMap.get("DYAQR"));
                        strs[5] = String.valueOf(tempMap.get("DYAR") == null ? "" : tempMap.get("DYAR"));
                        strs[6] = String.valueOf(tempMap.get("BDCQZH") == null ? "" : tempMap.get("BDCQZH"));
                        strs[7] = String.valueOf(tempMap.get("CREATETIME") == null ? "" : tempMap.get("CREATETIME"));
                        strs[8] = String.valueOf(tempMap.get("ZL") == null ? "" : tempMap.get("ZL"));
                        retList.add(strs);
                    }
                }
            }
            HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
            ExcelBean eb = new ExcelBean();
            map.put("group1", retList);
            eb.setGroupMap(map);
            // Three template pairs match the three row layouts above; any version other than
            // "qidong" or "yangzhou" uses the default 9-cell pair.
            if("qidong".equals(Constants.plVersion)){
                eb.setExcelTemplate("bjdcExportQD.xls");
                eb.setExcelXml("bjdcExportQD.xml");
            } else if("yangzhou".equals(Constants.plVersion)){
                eb.setExcelTemplate("bjdcExportYZ.xls");
                eb.setExcelXml("bjdcExportYZ.xml");
            }else {
                eb.setExcelTemplate("bjdcExport.xls");
                eb.setExcelXml("bjdcExport.xml");
            }
            eb.printExcel(request);
        }
        return "common/downExcel";
    }

}
