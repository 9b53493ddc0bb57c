/*
 * Routes statistics pages and serves chart data for property registration analysis. Each data
 * endpoint copies its non-blank request parameters into one criteria map, passes that map to
 * AnalysisBdcService, and returns the rows as JSON. A separate MyBatis session is opened only so
 * GtisDBSqlHelper can render the matching mapper statement's SQL for the log, and the session is
 * closed before the method returns.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.service.AnalysisBdcService;
import cn.syvatec.estateplat.utils.GtisDBSqlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 不动产统计分析controller
 *
 */
@Controller
@RequestMapping("/analysis")
public class EchartsAnalysisController extends BaseController {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    private AnalysisBdcService analysisBdcService;

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    /**
     * Maps the gnmk module code to a view path, for example "trendAnalysis" gives
     * "/dataCenter/trendAnalysis". A blank or unrecognised code leaves the path as the empty
     * string.
     */
    @RequestMapping("")
    public String analysisBdc(Model model, String gnmk) {
        // 界面上的跳转路径
        String URI = "";
        model.addAttribute("platformUrl", Constants.PLATFORM_URL);
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        model.addAttribute("reportUrl", Constants.REPORT_URL);
        if (StringUtils.isNotBlank(gnmk) && StringUtils.equals(gnmk, "structureAnalysis")) {
            URI = "/dataCenter/analysisBdc";
        } else if (StringUtils.isNotBlank(gnmk) && StringUtils.equals(gnmk, "djsjAnalysis")) {
            URI = "/dataCenter/djsjAnalysis";
        } else if (StringUtils.isNotBlank(gnmk) && StringUtils.equals(gnmk, "djZtAnalysis")) {
            URI = "/dataCenter/djZtAnalysis";
        } else if (StringUtils.isNotBlank(gnmk) && StringUtils.equals(gnmk, "trendAnalysis")) {
            URI = "/dataCenter/trendAnalysis";
        } else if (StringUtils.isNotBlank(gnmk) && StringUtils.equals(gnmk, "fzAnalysis")) {
            URI = "/dataCenter/fzAnalysis";
        }
        return URI;
    }

    /**
     * Sums by statistic type. tjlx is always put under "tjx". The other criteria are added only
     * when they are non-blank, so the mapper sees a missing key rather than an empty value.
     */
    @ResponseBody
    @RequestMapping("getZslBytjx")
    public List<Map<String, String>> getZslBytjx(String tjlx, String param, String year, String kssj, String jssj, String jd,String yf) {
        // This session is never used for the query itself, which goes through the service. It only
        // supplies the configuration needed to print the SQL.
        SqlSession sqlSession=sqlSessionFactory.openSession();
        Map<String,Object> tjx=new HashMap();
        tjx.put("tjx",tjlx);
        // A param of "all" adds no filter, the same as leaving it blank.
        if(StringUtils.isNotBlank(param)&&!StringUtils.equals(param,"all")){
            tjx.put("param",param);
        }
        if(StringUtils.isNotBlank(jd)){
            // The quarter code jd is turned into a month array through the inherited QUARTER_MONTH
            // map. An unknown code stores null under "month".
            String[] month= QUARTER_MONTH.get(jd);
            tjx.put("month",month);
        }
        if(StringUtils.isNotBlank(year)){
            tjx.put("year",year);
        }
        if(StringUtils.isNotBlank(yf)){
            tjx.put("yf",yf);
        }
        if(StringUtils.isNotBlank(kssj)){
            tjx.put("kssj",kssj);
        }
        if(StringUtils.isNotBlank(jssj)){
            tjx.put("jssj",jssj);
        }
        List<Map<String, String>> resultList = analysisBdcService.getAllZslByMap(tjx);

        // The statement id must match the one the service runs; otherwise the logged SQL will not
        // reflect the executed query.
        logger.info(GtisDBSqlHelper.getNamespaceSql(sqlSession, "cn.syvatec.estateplat.analysis.dao.mapper.AnalysisBdcMapper.getAllZslByMap", tjx));
        sqlSession.close();
        return resultList;

    }


    @ResponseBody
    @RequestMapping("getDysBytjx")
    public List<Map<String, String>> getDysBytjx(String tjlx,String year) {
        SqlSession sqlSession=sqlSessionFactory.openSession();
        Map<String,Object> tjx=new HashMap();
        tjx.put("tjx",tjlx);

        if(StringUtils.isNotBlank(year)){
            tjx.put("year",year);
        }
        // Here the SQL is logged and the session closed before the query runs. The order has no
        // effect because the session only serves logging.
        logger.info(GtisDBSqlHelper.getNamespaceSql(sqlSession, "cn.syvatec.estateplat.analysis.dao.mapper.AnalysisBdcMapper.getAllDysByMap", tjx));
        sqlSession.close();
        List<Map<String, String>> resultList = analysisBdcService.getAllDysByMap(tjx);
        return resultList;
    }

    @ResponseBody
    @RequestMapping("getBdcQkBytjx")
    public List<Map<String, String>> getBdcQkBytjx(String tjlx,String year) {
        SqlSession sqlSession=sqlSessionFactory.openSession();
        Map<String,Object> tjx=new HashMap();
        List<Map<String, String>> resultList =null;
        tjx.put("tjx",tjlx);

        if(StringUtils.isNotBlank(year)){
            tjx.put("year",year);
        }
        // Data is fetched only when tjlx is "zs"; for any other type the method returns null and
        // the response body is empty.
        if(StringUtils.isNotBlank(tjlx)&&StringUtils.equals(tjlx,"zs")){
            resultList = analysisBdcService.getBdcQkByMap(tjx);
            logger.info(GtisDBSqlHelper.getNamespaceSql(sqlSession, "cn.syvatec.estateplat.analysis.dao.mapper.AnalysisBdcMapper.getBdcQkByMap", tjx));

        }
        sqlSession.close();
        return resultList;
    }

    @ResponseBody
    @RequestMapping("getAllBdcBytjx")
    public List<Map<String, String>> getAllBdcBytjx(String tjlx,String year) {
        SqlSession sqlSession=sqlSessionFactory.openSession();
        Map<String,Object> tjx=new HashMap();
        List<Map<String, String>> resultList =null;
        tjx.put("tjx",tjlx);

        if(StringUtils.isNotBlank(year)){
            tjx.put("year",year);
        }
        // Unlike getBdcQkBytjx, this always queries, whatever tjlx holds.
        resultList = analysisBdcService.getAllBdcQkByMap(tjx);
        logger.info(GtisDBSqlHelper.getNamespaceSql(sqlSession, "cn.syvatec.estateplat.analysis.dao.mapper.AnalysisBdcMapper.getAllBdcQkByMap", tjx));
        sqlSession.close();
        return resultList;
    }

}
