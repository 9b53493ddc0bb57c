/*
 * Builds the chart analysis page and the detail list pages that it links to. queryAnalysis turns
 * the optional djh parameter into one filter map and passes that same map to four totals: units,
 * certificates, proofs and amount. For each total it also logs the SQL that the matching mapper
 * statement renders for the map. getBdcdyInfo picks a detail view from id, and for the certificate
 * list it loads grid columns and filters them through removeConfigByRole. Each handler returns a
 * view name and puts shared URLs into the model.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.service.BdcqzService;
import cn.syvatec.estateplat.analysis.service.BdcqzmService;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.utils.GtisDBSqlHelper;

import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/echartsQuery")
public class BdcEchartsQueryController extends BaseController {

    /**
     * Receives the rendered SQL text of each count query, logged at info level.
     */
    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    private BdcdyService bdcdyService;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Autowired
    private BdcqzService bdcqzService;

    @Autowired
    private BdcqzmService bdcqzmService;

    @RequestMapping(value="")
    public String queryAnalysis(Model model,String djh) {
        //不动产单元数
        Map<String,Object> map = new HashMap<String,Object>();
        // djhArray stays null unless djh contains a comma, so a blank djh leaves the map empty and
        // a single value goes in as bdcdyh, e.g. "a" gives bdcdyh=a while "a,b" gives
        // bdcdyhList=[a,b].
        String [] djhArray = null;
        List<String> djhList = null;
        if (StringUtils.isNotBlank(djh)){
            djhList = new ArrayList<String>();
            if (StringUtils.indexOf(djh,",") > -1){
                // Pieces are not trimmed and trailing empty pieces are dropped by String.split,
                // e.g. "a, b," gives ["a", " b"].
                djhArray = djh.split(",");
            } else {
                map.put("bdcdyh",djh);
            }
        }

        if (djhArray != null){
            for (int i=0;i<djhArray.length;i++){
                djhList.add(djhArray[i]);
            }
            map.put("bdcdyhList",djhList);
        }
        // The same map is reused for all four totals below, so every figure on the page is
        // computed over the same set of units.
        String bdcdys = bdcdyService.tjBdcdy(map);
        // A separate session is opened only to render the statement's SQL with the current map for
        // the log, and it is closed in finally so a rendering failure does not leave it open.
        SqlSession sqlSession = sqlSessionFactory.openSession();
        try {
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlSession,"cn.syvatec.estateplat.analysis.dao.mapper.BdcBdcdyMapper.tjBdcdy",map));
        } finally {
            sqlSession.close();
        }

        //不动产证书数
        String bdczsSum = bdcqzService.tjBdcqz(map);
        // Same logging pattern as above, here for the certificate count statement.
        SqlSession sqlZsSession = sqlSessionFactory.openSession();
        try {
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlZsSession,"cn.syvatec.estateplat.analysis.dao.mapper.BdcqzMapper.tjBdcqz",map));
        } finally {
            sqlZsSession.close();
        }

        //不动产证明数
        String bdczmSum = bdcqzmService.tjBdcqzm(map);
        SqlSession sqlZmsSession = sqlSessionFactory.openSession();
        try {
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlZmsSession,"cn.syvatec.estateplat.analysis.dao.mapper.BdcqzmMapper.tjBdcqzm",map));
        } finally {
            sqlZmsSession.close();
        }

        //设定金额

        String sjzje = bdcqzmService.tjBdcDyje(map);
        SqlSession sqlDyJeSession = sqlSessionFactory.openSession();
        try {
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlDyJeSession,"cn.syvatec.estateplat.analysis.dao.mapper.BdcqzmMapper.tjBdcDyje",map));
        } finally {
            sqlDyJeSession.close();
        }
        model.addAttribute("bdcdys",bdcdys);
        model.addAttribute("bdczsSum",bdczsSum);
        model.addAttribute("bdczmSum",bdczmSum);
        model.addAttribute("sjzje",sjzje);
        // djh is passed back unchanged so the page can reuse the filter for the detail links.
        model.addAttribute("djh",djh);
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        return "/dataCenter/getEchartsAnalysis";
    }

    @RequestMapping(value="/getBdcdyInfo")
    public  String getBdcdyInfo(Model model,String djhs,String id){
        Map<String, Object> roleMap = new HashMap<String, Object>();
        String URI = "";
        // Only the exact values bdcdy, bdcqzs, bdcqzm and dyje select a view; any other or blank
        // id leaves URI as "" and that empty string is returned as the view name.
        if (StringUtils.isNotBlank(id) && StringUtils.equals(id,"bdcdy")){
            URI = "dataCenter/bdcdyQuery";
        }else if (StringUtils.isNotBlank(id) && StringUtils.equals(id,"bdcqzs")){
            URI = "dataCenter/bdcqzQueryList";
            // Grid columns for the certificate list come from the cqzcx Grid XML config and are
            // filtered before being exposed to the view.
            List<Config> bdcqzcxGridConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("cqzcx", "Grid"), "grid");
            bdcqzcxGridConfigs = removeConfigByRole(bdcqzcxGridConfigs, roleMap);
            model.addAttribute("bdcqzcxColumnsList", bdcqzcxGridConfigs);
        }else if (StringUtils.isNotBlank(id) && StringUtils.equals(id,"bdcqzm")){
            URI = "dataCenter/bdcqzmQueryList";
        }else if (StringUtils.isNotBlank(id) && StringUtils.equals(id,"dyje")){
            URI = "dataCenter/dyQueryList";
        }
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        // All whitespace is removed from djhs, e.g. "a, b" becomes "a,b".
        model.addAttribute("djhs",org.apache.commons.lang3.StringUtils.deleteWhitespace(djhs));
        model.addAttribute("platformUrl", AppConfig.getPlatFormUrl());
        model.addAttribute("dataCenter","dataCenter");
        return  URI;
    }


    /**
     * Filters the list in place through its iterator and returns that same list. A config whose
     * roleController is "r1,r2" is kept only if roleMap has non-null values for both r1 and r2,
     * while a blank roleController is always kept. The break after remove stops a second remove on
     * the same element, which the iterator would reject with IllegalStateException.
     */
    private List<Config> removeConfigByRole(List<Config> list, Map<String, Object> roleMap) {
        Iterator<Config> configIterator = list.iterator();
        // 过滤带有限制角色标签的配置里面的用户是否有权限
        while (configIterator.hasNext()) {
            Config config = configIterator.next();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(config.getRoleController())) {
                String[] role = config.getRoleController().split(",");
                for (int i = 0; i < role.length; i++) {
                    if (null == roleMap.get(role[i])) {
                        configIterator.remove();
                        break;
                    }
                }
            }
        }
        return list;
    }
}
