/*
 * Serves the operation-log page: index loads the bank dictionary rows whose bankname is the name
 * of the current user's first organization. search and export both build one parameter map for
 * LogService.queryInfo, holding the operation type, the time range and, when the log-control
 * constant is on, a comma-joined list of the current user's organization region codes. search
 * returns the matching rows as the response body. export turns each row into a six-column string
 * array and hands the rows to ExcelBean, with a spreadsheet template and its XML config, before
 * returning the download view.
 */
package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.entity.BdcZdYhdz;
import cn.syvatec.estateplat.bank.entity.QueryXtLog;
import cn.syvatec.estateplat.bank.service.log.LogService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.ConstantUtils;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;

import com.google.common.collect.Maps;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/log")
public class LogController extends BaseController{

    private static final Logger logger = LoggerFactory.getLogger(LogController.class);

    @Autowired
    private LogService logService;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    @Qualifier("serverEntityMapper")
    private EntityMapper serverEntityMapper;

    @RequestMapping("/index")
    public String index(Model model){
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // Only the first organization in the list is used; if the user has none, bankList is never
        // added and the view renders without that attribute.
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        List<BdcZdYhdz> bankList = null;
        if(CollectionUtils.isNotEmpty(tempOrganList)){
            Example example = new Example(BdcZdYhdz.class);
            example.createCriteria().andEqualTo("bankname",tempOrganList.get(0).getOrganName());
            // Rows are sorted by the xh column so the page lists banks in a fixed order.
            example.setOrderByClause("xh");
            bankList = serverEntityMapper.selectByExample(example);
            model.addAttribute("bankList",bankList);
        }
        return "/query/log/search";
    }

    @ResponseBody
    @RequestMapping("/queryinfo")
    public Object search(Date beginTime ,Date endTime,String czlx,String czyh){
        Map<String,Object> parms = Maps.newHashMap();
        //操作类型
        if(StringUtils.isNotBlank(czlx))
            parms.put("czlx",czlx);
        //操作用户
        if(StringUtils.isNotBlank(czyh)){
            // czyh is treated as an organization name, and every user of that organization becomes
            // a filter: "username" gets just their names while "czr" gets the full user objects.
            PfOrganVo pfOrganVo = sysUserService.getOrganVoByName(czyh);
            List<PfUserVo> pfUserVos = sysUserService.getUserListByOragn(pfOrganVo.getOrganId());
            List<String> list = new ArrayList<String>();
            for (PfUserVo userVo : pfUserVos) {
                list.add(userVo.getUserName());
            }
            parms.put("username",list);
            parms.put("czr",pfUserVos);
        }
        // Both bounds go into the map even when null, so the query layer decides what a missing
        // bound means.
        parms.put("beginTime",beginTime);
        parms.put("endTime",endTime);
        //开启日志控制时按当前用户所属组织的地区代码过滤
        if(ConstantUtils.equalsTrue(Constants.BANK_LOGINFO_CONTROL)){
            List<PfOrganVo>pfOrganVoList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUserId());
            if(CollectionUtils.isNotEmpty(pfOrganVoList)){
                // Non-blank region codes are joined, each followed by a comma, so codes 320100 and
                // 320200 give "320100,320200,"; if every code is blank, dwdm is the empty string
                // rather than absent.
                String dwdms = "";
                for(int i = 0;i< pfOrganVoList.size();i++){
                    if(StringUtils.isNotBlank(pfOrganVoList.get(i).getRegionCode())){
                        dwdms+=pfOrganVoList.get(i).getRegionCode()+",";
                    }
                }
                parms.put("dwdm",dwdms);
            }
        }
        List<QueryXtLog> result = (List<QueryXtLog>)logService.queryInfo(parms);
        return result;
    }

    /**
     * 导出日志信息
     */
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public String export(HttpServletRequest request, Date beginTime ,Date endTime,String czlx) throws Exception {
        Map<String,Object> parms = Maps.newHashMap();
        //操作类型
        if(StringUtils.isNotBlank(czlx) &&  !StringUtils.equals(czlx,"undefined") )
            parms.put("czlx",czlx);

        parms.put("beginTime",beginTime);
        parms.put("endTime",endTime);
        //开启日志控制时按当前用户所属组织的地区代码过滤
        if(ConstantUtils.equalsTrue(Constants.BANK_LOGINFO_CONTROL)){
            List<PfOrganVo>pfOrganVoList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUserId());
            if(CollectionUtils.isNotEmpty(pfOrganVoList)){
                String dwdms = "";
                for(int i = 0;i< pfOrganVoList.size();i++){
                    if(StringUtils.isNotBlank(pfOrganVoList.get(i).getRegionCode())){
                        dwdms+=pfOrganVoList.get(i).getRegionCode()+",";
                    }
                }
                parms.put("dwdm",dwdms);
            }
        }

        List<QueryXtLog> result = (List<QueryXtLog>)logService.queryInfo(parms);
        if (CollectionUtils.isNotEmpty(result)) {
            List<String[]> retList = new ArrayList<String[]>();
            // The sequence number comes from the position in the result, so a null row is skipped
            // but still uses its number; rows 1, null, 3 export as 1 and 3.
            for (int i = 0; i < result.size(); i++) {
                QueryXtLog xtLog =result.get(i);
                if(xtLog != null){
                    // Columns are sequence, user name, controller, IP, formatted operation time
                    // and parameter JSON; each starts as "" so no cell is null.
                    String[] strs = new String[6];
                    for (int j = 0; j < strs.length; j++) {
                        strs[j] ="";
                    }
                    strs[0] = String.valueOf(i+1);
                    strs[1] = PublicUtil.ternaryOperator(xtLog.getUsername());
                    strs[2] = PublicUtil.ternaryOperator(xtLog.getController());
                    strs[3] = PublicUtil.ternaryOperator(xtLog.getIp());
                    strs[4] = String.valueOf(BankDateUtils.formatDateTime(xtLog.getCzrq()));
                    // Every backslash is stripped from the parameter JSON before it is written.
                    strs[5] = PublicUtil.ternaryOperator(xtLog.getParmjson()).replaceAll("\\\\","");
                    retList.add(strs);
                }
            }

            // ExcelBean reads the rows from its group map under the key group1, together with the
            // named template and XML config.
            HashMap<String,List<String[]>> map = new HashMap<>();
            ExcelBean eb = new ExcelBean();
            //将数据add进去
            map.put("group1",retList);
            //传入map
            eb.setGroupMap(map);
            //设置模版路径
            eb.setExcelTemplate("shrzTzExport.xls");
            //设置配置文件路径
            eb.setExcelXml("shrzTzExport.xml");
            //导出
            eb.printExcel(request);
        }
        // When no rows match, nothing is printed, yet the same download view is still returned.
        return "common/downExcel";
    }

}
