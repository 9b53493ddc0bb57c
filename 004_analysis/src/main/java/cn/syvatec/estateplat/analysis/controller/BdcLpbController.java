/*
 * Builds the floor-by-unit grid of a building's houses for the lpbY view, serves building search,
 * lookup lists and right-info queries as JSON, and exports a building's houses as an .xls
 * download. The two page handlers fetch house rows from BdcLpbService and group them into a
 * TreeMap of floor to unit to house list. They pad uneven floors and units with empty maps, split
 * over-wide garage-type units into rows, and copy the result highest floor first into
 * LinkedHashMaps for the page. When the isZdyHh setting is false, a building whose houses are all
 * of an fwlxArray type is laid out per floor in rows of a configured width; when isZdyHh is true,
 * every building gets that row layout. The helpers fill caller-owned maps in place, so call order
 * matters: fixDataOfEverFloor runs before fixDataOfEverUnit, and the three-argument
 * finalOrganizeData runs before the two-argument one.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcLpbService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every endpoint here sits under /lpb. index and getYc return view names, and the others write
 * their result as the response body or, for the export, as a byte stream.
 */
@Controller
@RequestMapping("/lpb")
public class BdcLpbController extends BaseController {
    /**
     * Errors caught in the export and its record update are written here at both info and error
     * level.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcLpbService bdcLpbService;

    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;

    /**
     * House-type codes that the layout treats as garage-like, matched through
     * CommonUtil.indexOfStrs. A building made only of these goes to the per-floor row layout, and
     * a unit of these may be split into extra rows when it is wider than its column.
     */
    private String[] fwlxArray = {"2", "5", "6"};


    /**
     * Handles /lpb/index by filling the model for one logical building (ljzId) and returning the
     * lpbY view. Existing house rows are used when the service has any; otherwise predicted rows
     * are used, and isSc tells the page which source was used. With no rows at all, only the
     * building record, the colours and empty grids are sent.
     */
    @RequestMapping("/index")
    public String index(String ljzId, String lpbInfoVisible, String isBulidContract, Model model) {
        // Collects each distinct LSZD once, each followed by the *&* separator. For LSZD values A,
        // A, B it ends as A*&*B*&*.
        StringBuilder djh = new StringBuilder();
        HashSet<String> djhs = new HashSet<>();

        String areaCode = Constants.PROPERTIES_AREAR_CODE;
        Boolean isCk = false;
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        // Sets the view suffix and decides below whether columns 0 to 10 are pre-seeded. Only lpbX
        // seeds them, and the value here is lpbY.
        String lpbUrl = "lpbY";      //X  横向 Y 纵向

        List<String> config = bdcLpbService.getColumnToShow();        //是否展示商品房底部信息
        //获取宗地图或不动产页面的显示颜色 和一些图例
        Map<String, Object> colorMap = bdcLpbService.getColorOfQl();
        Map<String, Object> cqColorMap;
        //显示私募基金颜色
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            // Area 320500 takes its colour map from getColorOfCqForSz; every other area takes it
            // from getColorOfCq.
            cqColorMap = bdcLpbService.getColorOfCqForSz();
        } else {
            cqColorMap = bdcLpbService.getColorOfCq();

        }


        // Query parameters for the service calls. It holds ljzId only when one is given, so a
        // blank ljzId calls every service with an empty map.
        Map<String, Object> map = new HashMap<>();
        // Filled by fixDataOfEverFloor with floor number mapped to the shared dyhs map, and read
        // back by fixDataOfEverUnit to find each unit's target width.
        HashMap<Integer, Object> maxNumOfRoomEachFloor = new HashMap<>();
        // Unit house counts seen on floors above 1. Its largest value becomes sumDy when it has
        // any.
        TreeSet<Integer> maxNumOfRoom = new TreeSet<>();
        // Page grids keyed by floor as a string, in descending floor order: finalResult for the
        // main grid, ckFinalResult for the per-floor row layout, and finalExtendRowResult for
        // floors moved out into extra rows.
        LinkedHashMap<String, Object> finalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> ckFinalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> finalExtendRowResult = new LinkedHashMap<>();
        // Maps each unit number to its widest house count over all floors, kept as a string.
        // TreeMap orders the keys as strings, so unit 10 sorts before unit 2.
        TreeMap<String, Object> dyhs = new TreeMap<>();
        // Maps each floor number to the DYCS value of the first house seen on that floor.
        Map<String, Object> dycs = new HashMap<>();
        int sumDy = 0;
        // Default for maxSizeOfdy. On the lpbY path it is replaced by the house count of the first
        // unit on the highest floor.
        int maxSizeOfdy = 10;                       //常量 虚拟单元10个
        String isSc = "true";
        /**
         * 物理幢号自定义数据来源写在了配置文件中  X  横向配置 Y 纵向配置
         */
        String isZdyHh = "";     //默认取导表数据的物理幢号
        // Reads the isZdyHh setting from the lpb Config file. When several entries carry that name
        // the last one wins; with none it stays blank, and then no grid is built further down.
        List<Config> isZdyHhList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "isZdyHh");
        if (CollectionUtils.isNotEmpty(isZdyHhList)) {
            for (int i = 0; i < isZdyHhList.size(); i++) {
                if (StringUtils.equals(isZdyHhList.get(i).getName(), "isZdyHh")) {
                    isZdyHh = isZdyHhList.get(i).getValue();
                }
            }
        }
        //逻辑层id不为空的情况
        if (StringUtils.isNotBlank(ljzId)) {
            map.put("ljzId", ljzId);
            model.addAttribute("disableLeft", "true");
        }
        // Only for area 320900 is the zdIsSd count checked. A positive count adds zdIsSd=true to
        // the model.
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900")) {
            //判断宗地是否私募基金
            int zdIsSd = bdcLpbService.zdIsSd(map);
            if (zdIsSd > 0) {
                model.addAttribute("zdIsSd", "true");
            }
        }
        //获得房屋户室列表信息
        List<Map<String, Object>> fwHsList = bdcLpbService.getFwHsList(map);     //存量
        // No existing rows means the predicted rows are shown and isSc becomes false. If both
        // lists are empty, the early return below is taken.
        if (CollectionUtils.isEmpty(fwHsList)) {
            fwHsList = bdcLpbService.getYcFwHsList(map);//预测
            isSc = "false";
        }
        //逻辑层信息
        List<Map<String, Object>> lpbList = bdcLpbService.queryLjzByid(map);
        // Only the first building record is shown. An empty result gives the page an empty map, so
        // it can still read fields from it.
        if (CollectionUtils.isNotEmpty(lpbList)) {
            model.addAttribute("lpbxx", lpbList.get(0));
        } else {
            model.addAttribute("lpbxx", new HashMap<>());
        }
        model.addAttribute("colorMap", colorMap);
        model.addAttribute("cqColorMap", cqColorMap);
        //画图 房屋户室列表为空，只显示逻辑楼幢的基本信息
        if (CollectionUtils.isEmpty(fwHsList)) {
            model.addAttribute("hsxx", fwHsList);
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            model.addAttribute("hsxxMap", finalResult);
            model.addAttribute("dys", dyhs);
            model.addAttribute("sumDy", sumDy);
            model.addAttribute("extendRowsValue", finalExtendRowResult);
            model.addAttribute("Config", config);
            model.addAttribute("areaCode", areaCode);
            model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
            model.addAttribute("isBulidContract", isBulidContract);
            return "query/000000/" + lpbUrl;
        }
//第一步：把listMap集合转换成dys[单元]+hss[户室],同一楼层的楼幢号要一样
        if (CollectionUtils.isNotEmpty(fwHsList)) {
            // Counts houses whose fwlx is one of the fwlxArray codes. isCk becomes true only when
            // every row is counted.
            int count = 0;
            for (Map<String, Object> fwhsMap : fwHsList) {
                if (djhs.add(CommonUtil.ternaryOperator(fwhsMap.get("LSZD")))) {        //去重
                    djh.append(CommonUtil.ternaryOperator(fwhsMap.get("LSZD"))).append("*&*");
                }

                //标识户室的房屋类型是不是车库
                String fwlx = CommonUtil.ternaryOperator(fwhsMap.get("fwlx"));
                if (StringUtils.isNotBlank(fwlx) && (CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                    count++;
                }
            }
            //判断是否是车库,项目下的所有户室都是车位时才会为true
            if (fwHsList.size() == count) isCk = true;
            // Floor number to unit map. TreeMap keeps floors in ascending integer order, so
            // negative floors come first.
            TreeMap<Integer, Object> param = new TreeMap<>();       //TreeMap默认排序
            /**
             * 默认是取导表数据的物理幢号
             */
            ///*****************************************************************************非车库数据****************************************************************************************************************///
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "false") && !isCk) {
                //第二步：将dyh作为key放到3层的treemap里
                param = (TreeMap<Integer, Object>) organizeDataToMap(fwHsList, param);
                // An empty map means no row had a WLCS value, and nothing is drawn.
                if (MapUtils.isNotEmpty(param)) {
                    // After the loop below, this holds the unit map of the highest floor, which is
                    // what fixDataOfEverFloor receives.
                    TreeMap<String, Object> values = null;
                    //第三步：过滤出每一层中最多几户
                    //用来存储每一层单元数的集合
                    TreeSet<Integer> treeSet = new TreeSet<>();
                    for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                        values = (TreeMap<String, Object>) entry.getValue();
                        treeSet.add(values.size());
                    }
                    //逻辑户室为横向不用虚拟单元，可以拼接【常量 别改】
                    if (StringUtils.isNotBlank(lpbUrl) && StringUtils.equals(lpbUrl, "lpbX")) {
                        // Seeds 0 to 10 so that sumDy is at least 10 on the lpbX layout.
                        for (int i = 0; i < 11; i++) {
                            maxNumOfRoom.add(i);
                        }
                    }

                    //第四步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                    //第五步：虚拟单元数，竖向单元数 总楼层数 公摊处理的数据
                    param = (TreeMap<Integer, Object>) fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs, isBulidContract);
                    // Sum of the widest house counts of all units, used as the row width when a
                    // garage-type unit is split. For dyhs {1=4, 2=3} it is 7.
                    int sumAlldy = 0;
                    //计算处理之后所有单元数之和
                    if (MapUtils.isNotEmpty(dyhs)) {
                        for (Map.Entry entry : dyhs.entrySet()) {
                            sumAlldy += Integer.parseInt(entry.getValue().toString());
                        }
                    }
                    //最大单元数？ 填充虚拟单元使用
                    TreeMap<String, Object> xx = (TreeMap<String, Object>) param.lastEntry().getValue();
                    List<Map<String, Object>> ss = (List<Map<String, Object>>) xx.get(xx.firstKey());

                    //设置一个默认值 正常是maxNumOfRoom集合的最后一个值
                    //纵向不用10个单元 可以修改【常量 别改】
                    if (StringUtils.isBlank(lpbUrl) || !StringUtils.equals(lpbUrl, "lpbX")) {
                        // On lpbY the unit column width comes from this unit's house count instead
                        // of the fixed 10.
                        maxSizeOfdy = ss.size();
                    }
                    //第七步：将虚拟出来的单元数据置为空
                    sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy : maxNumOfRoom.last();
                    TreeMap<Integer, Object> extendRows = new TreeMap<>();
                    //第八步：处理楼层中宽度不够的单元数据
                    extendRows = (TreeMap<Integer, Object>) fixDataOfEverUnit(param, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy, sumAlldy);
                    //第九步：填充空列表 桩数据  第八步填充过后已经不会出现无列表的数据
                    //第十步：处理虚拟单元的数据 第八步已经处理过了
                    //第十一步：将treemap转为LinkedHashMap  第十二步：将treemap转为LinkedHashMap  负数楼层
                    finalExtendRowResult = (LinkedHashMap<String, Object>) finalOrganizeData(extendRows, param, finalExtendRowResult);
                    //第十三步：将treemap转为LinkedHashMap  正数楼层用来画图
                    finalResult = (LinkedHashMap<String, Object>) finalOrganizeData(param, finalResult);

                    model.addAttribute("extendRowsValue", finalExtendRowResult);

                }
            } else if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "false") && isCk) {
                ///*****************************************************************************车库数据****************************************************************************************************************///
                int ckDIsplayMaxRow = 0;      //车库每行最多显示的列数，通过配置文件设置
                // Only the first ckDIsplayMaxRow entry is read, and its value must parse as an
                // int. Without an entry the width stays 0, which puts each floor on a single row.
                List<Config> ckDIsplayMaxRowList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "ckDIsplayMaxRow");
                if (CollectionUtils.isNotEmpty(ckDIsplayMaxRowList)) {
                    ckDIsplayMaxRow = Integer.parseInt(ckDIsplayMaxRowList.get(0).getValue());
                }
                //第一步：以层数为单位放入到treeMap里
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param);
                //第二步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                //1、楼层数据按照楼层 正负级别排序 本身TreeMap实现排序
                //2、为空的数据都添加到treemap里
                param = (TreeMap<Integer, Object>) fixDataOfEverFloorForCk(param, dycs, isBulidContract);
                //第三步：将楼层的数据打成一行来展示 （按照最大列数剔除掉）
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                // Splits each floor into rows of ckDIsplayMaxRow houses, with the last row padded
                // with empty maps.
                ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                //第四步：将treeMap转为LinkedHashMap
                ckFinalResult = (LinkedHashMap<String, Object>) finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                // The configured row width becomes the column count the page uses.
                sumDy = ckDIsplayMaxRow;
            }
            ///*****************************************************************************车库数据****************************************************************************************************************///
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "true")) {
                int ckDIsplayMaxRow = 0;      //车库每行最多显示的列数，通过配置文件设置
                List<Config> ckDIsplayMaxRowList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "ckDIsplayMaxRow");
                if (CollectionUtils.isNotEmpty(ckDIsplayMaxRowList)) {
                    ckDIsplayMaxRow = Integer.parseInt(ckDIsplayMaxRowList.get(0).getValue());
                }
                //第一步：以层数为单位放入到treeMap里
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param);
                //第二步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                //1、楼层数据按照楼层 正负级别排序 本身TreeMap实现排序
                //2、为空的数据都添加到treemap里
                param = (TreeMap<Integer, Object>) fixDataOfEverFloorForCk(param, dycs, isBulidContract);
                //第三步：将楼层的数据打成一行来展示 （按照最大列数剔除掉）
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                //第四步：将treeMap转为LinkedHashMap
                ckFinalResult = (LinkedHashMap<String, Object>) finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                sumDy = ckDIsplayMaxRow;
            }
        }
        String isDisplayDyh = "";
        //处理完数据之后就可以传给页面了
        List<Config> isDisplayDyhList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "isDisplayDyh");
        if (CollectionUtils.isNotEmpty(isDisplayDyhList)) {
            for (int i = 0; i < isDisplayDyhList.size(); i++) {
                if (StringUtils.equals(isDisplayDyhList.get(i).getName(), "isDisplayDyh")) {
                    isDisplayDyh = isDisplayDyhList.get(i).getValue();
                }
            }
        }
        model.addAttribute("isZdyHh", isZdyHh);
        model.addAttribute("dys", dyhs);
        model.addAttribute("sumDy", sumDy);
        model.addAttribute("dycs", dycs);
        model.addAttribute("isDisplayDyh", isDisplayDyh);       //是否显示单元号
        model.addAttribute("hsxx", fwHsList);
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("hsxxMap", finalResult);
        // Sends the same building record as the one set earlier, or an empty map.
        model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
        model.addAttribute("Config", config);
        model.addAttribute("isSc", isSc);
        // Sent as the string true or false.
        model.addAttribute("isCk", String.valueOf(isCk));
        model.addAttribute("areaCode", areaCode);
        model.addAttribute("djh", djh.toString());
        model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
        model.addAttribute("isBulidContract", isBulidContract);
        return "query/000000/" + lpbUrl;

    }

    /**
     * Handles /lpb/indexYcLp with the same layout steps and model attributes as index, but from
     * the predicted rows only, so isSc stays false. Its early return also sends isSc.
     */
    @RequestMapping("/indexYcLp")
    public String getYc(String ljzId, String lpbInfoVisible, String isBulidContract, Model model) {
        StringBuilder djh = new StringBuilder();
        HashSet<String> djhs = new HashSet<>();

        String areaCode = Constants.PROPERTIES_AREAR_CODE;
        Boolean isCk = false;
        model.addAttribute("analysisUrl", Constants.ANALYSIS_URL);
        String lpbUrl = "lpbY";//X 横向 Y 纵向

        List<String> config = bdcLpbService.getColumnToShow();        //是否展示商品房底部信息
        //获取宗地图或不动产页面的显示颜色 和一些图例
        Map<String, Object> cqColorMap;
        //显示私募基金颜色
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320500")) {
            cqColorMap = bdcLpbService.getColorOfCqForSz();
        } else {
            cqColorMap = bdcLpbService.getColorOfCq();

        }

        Map<String, Object> colorMap = bdcLpbService.getColorOfQl();

        Map<String, Object> map = new HashMap<>();
        HashMap<Integer, Object> maxNumOfRoomEachFloor = new HashMap<>();
        TreeSet<Integer> maxNumOfRoom = new TreeSet<>();
        LinkedHashMap<String, Object> finalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> ckFinalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> finalExtendRowResult = new LinkedHashMap<>();
        TreeMap<String, Object> dyhs = new TreeMap<>();
        Map<String, Object> dycs = new HashMap<>();
        int sumDy = 0;
        int maxSizeOfdy = 10;                       //常量 虚拟单元10个
        // Only predicted rows are read here, so this value is sent unchanged.
        String isSc = "false";
        /**
         * 物理幢号自定义数据来源写在了配置文件中  X  横向配置 Y 纵向配置
         */
        String isZdyHh = "";     //默认取导表数据的物理幢号
        List<Config> isZdyHhList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "isZdyHh");
        if (CollectionUtils.isNotEmpty(isZdyHhList)) {
            for (int i = 0; i < isZdyHhList.size(); i++) {
                if (StringUtils.equals(isZdyHhList.get(i).getName(), "isZdyHh")) {
                    isZdyHh = isZdyHhList.get(i).getValue();
                }
            }
        }
        //逻辑层id不为空的情况
        if (StringUtils.isNotBlank(ljzId)) {
            map.put("ljzId", ljzId);
            model.addAttribute("disableLeft", "true");
        }
        if (StringUtils.equals(Constants.PROPERTIES_AREAR_CODE, "320900")) {
            //判断宗地是否私募基金
            int zdIsSd = bdcLpbService.zdIsSd(map);
            if (zdIsSd > 0) {
                model.addAttribute("zdIsSd", "true");
            }
        }
        //获得房屋户室列表信息
        List<Map<String, Object>> fwHsList = bdcLpbService.getYcFwHsList(map);

        //逻辑层信息
        List<Map<String, Object>> lpbList = bdcLpbService.queryLjzByid(map);
        if (CollectionUtils.isNotEmpty(lpbList)) {
            model.addAttribute("lpbxx", lpbList.get(0));
        } else {
            model.addAttribute("lpbxx", new HashMap<>());
        }
        model.addAttribute("colorMap", colorMap);
        model.addAttribute("cqColorMap", cqColorMap);
        //画图 房屋户室列表为空，只显示逻辑楼幢的基本信息
        if (CollectionUtils.isEmpty(fwHsList)) {
            model.addAttribute("isSc",isSc);
            model.addAttribute("hsxx", fwHsList);
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            model.addAttribute("hsxxMap", finalResult);
            model.addAttribute("dys", dyhs);
            model.addAttribute("sumDy", sumDy);
            model.addAttribute("extendRowsValue", finalExtendRowResult);
            model.addAttribute("Config", config);
            model.addAttribute("areaCode", areaCode);
            model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
            model.addAttribute("isBulidContract", isBulidContract);
            return "query/000000/" + lpbUrl;
        }
//第一步：把listMap集合转换成dys[单元]+hss[户室],同一楼层的楼幢号要一样
        if (CollectionUtils.isNotEmpty(fwHsList)) {
            int count = 0;
            for (Map<String, Object> fwhsMap : fwHsList) {
                if (djhs.add(CommonUtil.ternaryOperator(fwhsMap.get("LSZD")))) {        //去重
                    djh.append(CommonUtil.ternaryOperator(fwhsMap.get("LSZD"))).append("*&*");
                }

                //标识户室的房屋类型是不是车库
                String fwlx = CommonUtil.ternaryOperator(fwhsMap.get("fwlx"));
                if (StringUtils.isNotBlank(fwlx) && (CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                    count++;
                }
            }
            //判断是否是车库,项目下的所有户室都是车位时才会为true
            if (fwHsList.size() == count) isCk = true;
            TreeMap<Integer, Object> param = new TreeMap<>();       //TreeMap默认排序
            /**
             * 默认是取导表数据的物理幢号
             */
            ///*****************************************************************************非车库数据****************************************************************************************************************///
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "false") && !isCk) {
                //第二步：将dyh作为key放到3层的treemap里
                param = (TreeMap<Integer, Object>) organizeDataToMap(fwHsList, param);
                // Same test as the MapUtils.isNotEmpty check in index.
                if (!param.isEmpty()) {
                    TreeMap<String, Object> values = null;
                    //第三步：过滤出每一层中最多几户
                    //用来存储每一层单元数的集合
                    TreeSet<Integer> treeSet = new TreeSet<>();
                    for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                        values = (TreeMap<String, Object>) entry.getValue();
                        treeSet.add(values.size());
                    }
                    //逻辑户室为横向不用虚拟单元，可以拼接【常量 别改】
                    if (StringUtils.isNotBlank(lpbUrl) && StringUtils.equals(lpbUrl, "lpbX")) {
                        for (int i = 0; i < 11; i++) {
                            maxNumOfRoom.add(i);
                        }
                    }

                    //第四步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                    //第五步：虚拟单元数，竖向单元数 总楼层数 公摊处理的数据
                    param = (TreeMap<Integer, Object>) fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs, isBulidContract);
                    int sumAlldy = 0;
                    //计算处理之后所有单元数之和
                    if (MapUtils.isNotEmpty(dyhs)) {
                        for (Map.Entry entry : dyhs.entrySet()) {
                            sumAlldy += Integer.parseInt(entry.getValue().toString());
                        }
                    }
                    //最大单元数？ 填充虚拟单元使用
                    TreeMap<String, Object> xx = (TreeMap<String, Object>) param.lastEntry().getValue();
                    List<Map<String, Object>> ss = (List<Map<String, Object>>) xx.get(xx.firstKey());

                    //设置一个默认值 正常是maxNumOfRoom集合的最后一个值
                    //纵向不用10个单元 可以修改【常量 别改】
                    if (StringUtils.isBlank(lpbUrl) || !StringUtils.equals(lpbUrl, "lpbX")) {
                        maxSizeOfdy = ss.size();
                    }
                    //第七步：将虚拟出来的单元数据置为空
                    sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy : maxNumOfRoom.last();
                    TreeMap<Integer, Object> extendRows = new TreeMap<>();
                    //第八步：处理楼层中宽度不够的单元数据
                    extendRows = (TreeMap<Integer, Object>) fixDataOfEverUnit(param, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy, sumAlldy);
                    //第九步：填充空列表 桩数据  第八步填充过后已经不会出现无列表的数据
                    //第十步：处理虚拟单元的数据 第八步已经处理过了
                    //第十一步：将treemap转为LinkedHashMap  第十二步：将treemap转为LinkedHashMap  负数楼层
                    finalExtendRowResult = (LinkedHashMap<String, Object>) finalOrganizeData(extendRows, param, finalExtendRowResult);
                    //第十三步：将treemap转为LinkedHashMap  正数楼层用来画图
                    finalResult = (LinkedHashMap<String, Object>) finalOrganizeData(param, finalResult);

                    model.addAttribute("extendRowsValue", finalExtendRowResult);

                }
            } else if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "false") && isCk) {
                ///*****************************************************************************车库数据****************************************************************************************************************///
                int ckDIsplayMaxRow = 0;      //车库每行最多显示的列数，通过配置文件设置
                List<Config> ckDIsplayMaxRowList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "ckDIsplayMaxRow");
                if (CollectionUtils.isNotEmpty(ckDIsplayMaxRowList)) {
                    ckDIsplayMaxRow = Integer.parseInt(ckDIsplayMaxRowList.get(0).getValue());
                }
                //第一步：以层数为单位放入到treeMap里
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param);
                //第二步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                //1、楼层数据按照楼层 正负级别排序 本身TreeMap实现排序
                //2、为空的数据都添加到treemap里
                param = (TreeMap<Integer, Object>) fixDataOfEverFloorForCk(param, dycs, isBulidContract);
                //第三步：将楼层的数据打成一行来展示 （按照最大列数剔除掉）
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                //第四步：将treeMap转为LinkedHashMap
                ckFinalResult = (LinkedHashMap<String, Object>) finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                sumDy = ckDIsplayMaxRow;
            }
            ///*****************************************************************************车库数据****************************************************************************************************************///
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "true")) {
                int ckDIsplayMaxRow = 0;      //车库每行最多显示的列数，通过配置文件设置
                List<Config> ckDIsplayMaxRowList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "ckDIsplayMaxRow");
                if (CollectionUtils.isNotEmpty(ckDIsplayMaxRowList)) {
                    ckDIsplayMaxRow = Integer.parseInt(ckDIsplayMaxRowList.get(0).getValue());
                }
                //第一步：以层数为单位放入到treeMap里
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param);
                //第二步：修复param集合 每层的单元数不一致时 要填充户室列表为空的
                //1、楼层数据按照楼层 正负级别排序 本身TreeMap实现排序
                //2、为空的数据都添加到treemap里
                param = (TreeMap<Integer, Object>) fixDataOfEverFloorForCk(param, dycs, isBulidContract);
                //第三步：将楼层的数据打成一行来展示 （按照最大列数剔除掉）
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                //第四步：将treeMap转为LinkedHashMap
                ckFinalResult = (LinkedHashMap<String, Object>) finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                sumDy = ckDIsplayMaxRow;
            }
        }

        String isDisplayDyh = "";
        //处理完数据之后就可以传给页面了
        List<Config> isDisplayDyhList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "isDisplayDyh");
        if (CollectionUtils.isNotEmpty(isDisplayDyhList)) {
            for (int i = 0; i < isDisplayDyhList.size(); i++) {
                if (StringUtils.equals(isDisplayDyhList.get(i).getName(), "isDisplayDyh")) {
                    isDisplayDyh = isDisplayDyhList.get(i).getValue();
                }
            }
        }
        model.addAttribute("isZdyHh", isZdyHh);
        model.addAttribute("dys", dyhs);
        model.addAttribute("sumDy", sumDy);
        model.addAttribute("dycs", dycs);
        model.addAttribute("isDisplayDyh", isDisplayDyh);       //是否显示单元号
        model.addAttribute("hsxx", fwHsList);
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("hsxxMap", finalResult);
        model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
        model.addAttribute("Config", config);
        model.addAttribute("isSc", isSc);
        model.addAttribute("isCk", String.valueOf(isCk));
        model.addAttribute("areaCode", areaCode);
        model.addAttribute("djh", djh.toString());
        model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
        model.addAttribute("isBulidContract", isBulidContract);
        return "query/000000/" + lpbUrl;

    }


    /**
     * 逻辑楼幢查询列表
     *
     * @param params
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/lpbQuery/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity query(@RequestBody Map<String, Object> params) {
        // Builds the search filter from the posted JSON body and returns one page of buildings in
        // the grid's ResponseEntity shape.
        ResponseEntity responseEntity = new ResponseEntity();
        Map<String, Object> map = new HashMap<String, Object>();
        // page and rows default to 1 and 10. Passing them through Integer.valueOf throws
        // NumberFormatException on a non-numeric value, so only integer text reaches the service.
        String page = Integer.valueOf(params.get("page") != null ? params.get("page").toString() : "1").toString();
        String rows = Integer.valueOf(params.get("rows") != null ? params.get("rows").toString() : "10").toString();
        String zl = (params.get("zl") != null ? params.get("zl").toString() : "");
        // Whitespace is removed from zdh before it is used as a filter.
        String zdh = (params.get("zdh") != null ? StringUtils.deleteWhitespace(params.get("zdh").toString()) : "");
        String fwmc = (params.get("fwmc") != null ? params.get("fwmc").toString() : "");
        String tdsyzmc = (params.get("tdsyzmc") != null ? params.get("tdsyzmc").toString() : "");
        String type = (params.get("type") != null ? params.get("type").toString() : "");
        String cztype=(params.get("cztype") != null ? params.get("cztype").toString() : "");
        // Blank filters are left out of the map rather than sent as empty strings.
        if (StringUtils.isNotBlank(zl)) {
            map.put("zl", zl);
        }
        if (StringUtils.isNotBlank(zdh)) {
            map.put("zdh", zdh);
        }
        if (StringUtils.isNotBlank(fwmc)) {
            map.put("fwmc", fwmc);
        }
        if (StringUtils.isNotBlank(tdsyzmc)) {
            map.put("tdsyzmc", tdsyzmc);
        }
        if (StringUtils.isNotBlank(type)) {
            map.put("type", type);
        }
        if (StringUtils.isNotBlank(cztype)) {
            map.put("cztype", cztype);
        }
        // page and rows can no longer be blank after the defaults above, so both are always sent.
        if (StringUtils.isNotBlank(page)) {
            map.put("page", page);
        }
        if (StringUtils.isNotBlank(rows)) {
            map.put("rows", rows);
        }
        // When userDwdm is true (case ignored) in the lpb Config file, the search is limited by
        // the region code from the inherited getWhereXzqdm. The last matching entry wins.
        boolean userDwdm = false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("lpb", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
         for (int i = 0; i < dwdmList.size(); i++) {
             if (StringUtils.equals(dwdmList.get(i).getName(), "userDwdm")) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if(userDwdm){
            map.put("dwdm",getWhereXzqdm());
        }
        // The service takes all filters as one JSON string.
        String smap = JSONObject.fromObject(map).toString();
        Map<String, Object> result = bdcLpbService.getLpbListByPage(smap);
        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must hold non-null total and records values, because both are parsed
        // as longs.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        // Echoes back the parsed page number; qtime is always 1.
        responseEntity.setPage(Integer.parseInt(page));
        responseEntity.setQtime(1L);
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping(value = "/getFwytAndFwjg", method = RequestMethod.POST)
    public List<Map<String, Object>> getFwytAndFwjg() {
        // Returns two single-key maps, structures under fwjg first and uses under mapYt second.
        // Both lists are fetched with a null filter.
        List<Map<String, Object>> result = new LinkedList<>();
        Map<String, Object> mapYt = new HashMap<>();
        Map<String, Object> mapJg = new HashMap<>();
        List<Map<String, Object>> fwJgList = bdcLpbService.getFwJgList(null);
        List<Map<String, Object>> fwYtList = bdcLpbService.getFwYtList(null);
        mapYt.put("mapYt", fwYtList);
        mapJg.put("fwjg", fwJgList);
        result.add(mapJg);
        result.add(mapYt);
        return result;
    }

    /**
     * 楼层中单元宽度较大的情况
     * @param dyhSize   楼层中户数
     * @param list      户室信息
     * @param dyh       单元号
     * @param fwlx      房屋类型
     * @param sumAlldy  所有单元数之和
     * @return
     */
    public SortedMap<String, Object> subListOfOverHs(int dyhSize, List<TreeMap<String, Object>> list, String dyh, String fwlx, int sumAlldy) {
        // Splits a garage-type unit's houses into rows of sumAlldy entries, keyed v0, v1 and so
        // on, pads the last row with empty maps, and returns {dyh: rows}. For 7 houses and
        // sumAlldy 3 the rows hold houses 0-2, houses 3-5, and house 6 plus two empty maps. An
        // empty list or a type outside fwlxArray gives an empty map.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            if (StringUtils.isNotBlank(fwlx) && (CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                int x = 0;
                int y = dyhSize;
                int h = sumAlldy;       //每行户室数
                int t = 0;              //行序号
                // Both branches advance x by sumAlldy. This branch clamps the end index h to the
                // house count on the last row.
                if (y >= h) {
                    while (x < y) {
                        h = h >= y ? y : h;
                        LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, h));
                        while (newList.size() < sumAlldy) {
                            newList.add(new TreeMap<String, Object>());
                        }
                        // Row keys are strings in a TreeMap, so from v10 on they sort between v1
                        // and v2.
                        n.put("v" + t, newList);
                        t++;
                        x += sumAlldy;
                        h += sumAlldy;
                    }
                    m.put(dyh, n);
                } else {
                    // Reached when sumAlldy exceeds the house count, and it builds one row. For 2
                    // houses and sumAlldy 5, that row holds both houses and three empty maps.
                    while (x < y) {
                        y = y >= h ? h : y;
                        LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, y));
                        while (newList.size() < sumAlldy) {
                            newList.add(new TreeMap<String, Object>());
                        }
                        n.put("v" + t, newList);
                        t++;
                        x += sumAlldy;
                        h -= sumAlldy;
                    }
                    m.put(dyh, n);
                }

            }
        }
        return m;
    }

    /**
     * 虚拟单元方法实现
     *
     * @param list      户室信息
     * @param wlcs      物理层次
     * @param dyh       单元号
     * @param maxSizeOfdy 显示的单元数
     * @return
     */
    public SortedMap<String, Object> subListOfminus(List<TreeMap<String, Object>> list, Integer wlcs, String dyh, int maxSizeOfdy) {
        // For a negative floor, pads the given list in place with empty maps up to maxSizeOfdy and
        // returns {dyh: {dyh: list}}, the same two-level shape subListOfOverHs builds. For other
        // floors, or an empty list, it returns an empty map. The caller's list is changed.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            if (wlcs < 0) {         //负数楼层
                while (list.size() < maxSizeOfdy) {
                    list.add(new TreeMap<String, Object>());
                }
                n.put(dyh, list);
                m.put(dyh, n);
            }
        }
        return m;
    }

    /**
     * 从集合中取出每户的数据，然后放到三级treemap集合里
     *
     * @param fwHsList  传过来的房屋户室列表
     * @param param     存储数据的map集合
     * @return
     */
    public SortedMap<Integer, Object> organizeDataToMap(List<Map<String, Object>> fwHsList, SortedMap<Integer, Object> param) {
        // resultListByDyh and paramByDyh always point at the most recently created group. A row is
        // appended to them whenever its floor and unit already exist, which is why rows of one
        // floor and one unit must be contiguous in the input.
        List<Map<String, Object>> resultListByDyh = new LinkedList<>();
        TreeMap<String, Object> paramByDyh = new TreeMap<>();
        for (Map<String, Object> resultMap : fwHsList) {
            // Until a row with a WLCS is stored, every row goes into the first list and unit map.
            if (param.isEmpty()) {
                ////第一个，添加到3层集合里
                resultListByDyh.add(resultMap);
                paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                if (resultMap.get("WLCS") != null) {
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
                }
            } else {
                //判断param里是否存在该楼层 是否存在该单元 不存在则将户室迭代放入到3层集合里
                if (param.get(Integer.valueOf(String.valueOf(resultMap.get("WLCS")))) != null) {
                    //存在该楼层，走if判断
                    if (paramByDyh.get(String.valueOf(resultMap.get("DYH"))) != null) {
                        // Appends to the latest list, which is taken to be this unit's list.
                        resultListByDyh.add(resultMap);
                    } else {
                        resultListByDyh = new LinkedList<>();
                        resultListByDyh.add(resultMap);
                        paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                    }
                } else {
                    //当前循环中的楼层不存在于treeMap中，则给新定义一个索引
                    resultListByDyh = new LinkedList<>();
                    paramByDyh = new TreeMap<>();
                    resultListByDyh.add(resultMap);
                    paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                    // A WLCS that is missing or not an integer throws NumberFormatException here,
                    // since it reaches Integer.valueOf as text.
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
                }
            }
        }
        return param;
    }

    /**
     * 车库情况时：以层数为单位来存储
     *
     * @param fwHsList
     * @param param
     * @return
     */
    public SortedMap<Integer, Object> organizeDataToMapForCk(List<Map<String, Object>> fwHsList, SortedMap<Integer, Object> param) {
        // Same grouping with one level fewer: floor (wlcs, defaulting to 0 through
        // CommonUtil.ternaryOperator) to house list. A house on a floor already present joins the
        // most recently created list, so houses must come grouped by floor.
        List<Map<String, Object>> resultListByWlcs = new LinkedList<>();
        for (Map<String, Object> hsMap : fwHsList) {
            if (param.isEmpty()) {
                resultListByWlcs.add(hsMap);
                param.put(Integer.parseInt(CommonUtil.ternaryOperator(hsMap.get("wlcs"), "0")), resultListByWlcs);
            } else {
                // For an existing floor the loop matches its key once, so the house is added once.
                if (param.containsKey(Integer.parseInt(CommonUtil.ternaryOperator(hsMap.get("wlcs"), "0")))) {
                    for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                        if (String.valueOf(entry.getKey()).equals(CommonUtil.ternaryOperator(hsMap.get("wlcs"), "0"))) {
                            resultListByWlcs.add(hsMap);
                        }
                    }
                } else {
                    resultListByWlcs = new LinkedList<>();
                    resultListByWlcs.add(hsMap);
                    param.put(Integer.parseInt(CommonUtil.ternaryOperator(hsMap.get("wlcs"), "0")), resultListByWlcs);
                }
            }
        }
        return param;
    }

    /**
     * 按照特定户室来填充户室信息
     *
     * @param param
     * @param dyhs
     * @param values
     * @param treeSet
     * @param maxNumOfRoom
     * @param maxNumOfRoomEachFloor
     * @param dycs
     * @return SortedMap
     */
    public SortedMap<Integer, Object> fixDataOfEverFloor(SortedMap<Integer, Object> param, SortedMap<String, Object> dyhs,
                                                         SortedMap<String, Object> values, SortedSet<Integer> treeSet,
                                                         SortedSet<Integer> maxNumOfRoom, Map<Integer, Object> maxNumOfRoomEachFloor,
                                                         Map<String, Object> dycs, String isBulidContract) {
        //第四步：处理param集合 每层的单元数不一致时 要填充户室列表为空的
        //第五步：虚拟单元数，竖向单元数 总楼层数
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            //单元信息
            SortedMap<String, Object> value = (TreeMap<String, Object>) entry.getValue();
            //不足的单元右侧拼接空户室

            if (value.size() < treeSet.last()) {
                // Pads a floor that has fewer units than the widest floor. Each new unit gets the
                // next free numeric key above the current unit count and a list holding one empty
                // map. Units 1 and 2 with a maximum of 3 gain unit 3; units 1 and 5 with a maximum
                // of 3 also gain unit 3.
                while (value.size() < treeSet.last()) {
                    int i = value.size();
                    LinkedList<Map<String, Object>> newValue = new LinkedList<>();
                    newValue.add(new HashMap<String, Object>());
                    do {
                        i++;
                    } while (value.containsKey(String.valueOf(i)));
                    value.put(String.valueOf(i), newValue);
                }
            }

            for (Map.Entry<String, Object> dyhEntry : value.entrySet()) {
                //统计虚拟出一个楼层的对应单元数
                countDys(dyhs, dyhEntry);
                //第五步：获取单元数
                //减一，因为第一层不用参与计算
                if (Integer.parseInt(String.valueOf(entry.getKey())) > 1) {
                    // Floor 1 and lower floors are left out of maxNumOfRoom.
                    maxNumOfRoom.add(((LinkedList<TreeMap<String, Object>>) dyhEntry.getValue()).size());
                }
                // Every floor is mapped to the same dyhs object, so later readers see the final
                // widths over all floors, not the widths at the time this floor was processed.
                maxNumOfRoomEachFloor.put(entry.getKey(), dyhs);
                //获取户室当前权利人
                bdcLpbService.getCurrentQlr(((LinkedList<Map<String, Object>>) dyhEntry.getValue()), isBulidContract);
                // Keeps the first DYCS seen per floor. dycs is filled in place, so the caller's
                // map receives the values.
                dycs = getDycsFromEverFloor(entry, dyhEntry, dycs);
            }
        }
        return param;
    }

    /**
     * 按照特定户室来填充户室信息 针对车库
     *
     * @param param
     * @param dycs
     * @param isBulidContract
     * @return SortedMap
     */
    public SortedMap<Integer, Object> fixDataOfEverFloorForCk(SortedMap<Integer, Object> param,
                                                              Map<String, Object> dycs,
                                                              String isBulidContract) {

        // For each floor, looks up current right holders and stores the first house's DYCS under
        // the floor key. This is skipped when the floor already has a value or its list is empty.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            bdcLpbService.getCurrentQlr(((LinkedList<Map<String, Object>>) entry.getValue()), isBulidContract);
            if (!dycs.containsKey(String.valueOf(entry.getKey())) && CollectionUtils.isNotEmpty((LinkedList<TreeMap<String, Object>>) entry.getValue())) {
                Map<String, Object> map = ((LinkedList<Map<String, Object>>) entry.getValue()).getFirst();
                if (map.containsKey("DYCS")) {
                    dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
                }
            }
        }
        return param;
    }

    /**
     * 处理楼层中宽度不够的单元数据
     *
     * @param param
     * @param maxNumOfRoomEachFloor
     * @param extendRows
     * @param maxSizeOfdy
     * @param sumAlldy
     * @return SortedMap
     */
    public SortedMap<Integer, Object> fixDataOfEverUnit(SortedMap<Integer, Object> param, Map<Integer, Object> maxNumOfRoomEachFloor,
                                                        SortedMap<Integer, Object> extendRows, int maxSizeOfdy, int sumAlldy) {
        // fwlx and dyHbfx live across loop passes. fwlx keeps the type of the last house summed,
        // and dyHbfx is reset after each unit.
        String fwlx = "";
        int dyHbfx = 0;
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            TreeMap<String, Object> fixDataValue = (TreeMap<String, Object>) entry.getValue();
            for (Map.Entry<String, Object> entryDyh : fixDataValue.entrySet()) {
                int dyhSize = ((List<Map<String, Object>>) entryDyh.getValue()).size();
                // The target width for this unit is the shared dyhs value for its key. A unit
                // missing from dyhs (for example, an all-garage unit) uses its own house count.
                Object eachDyWidth = ((TreeMap<String, Object>) maxNumOfRoomEachFloor.get(entry.getKey())).get(entryDyh.getKey());
                int eachDySize2 = eachDyWidth != null ? Integer.parseInt(String.valueOf(eachDyWidth)) : dyhSize;
                LinkedList<TreeMap<String, Object>> list = (LinkedList<TreeMap<String, Object>>) entryDyh.getValue();
                //累计单元内户室的合并幅宽，未设置的按1计算
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0;i < list.size();i++) {
                        Map<String, Object> map =  list.get(i) ;
                        fwlx = CommonUtil.ternaryOperator(map.get("fwlx"));
                        // A house's hbfx is its merged width, and a house without one counts as 1.
                        // Two houses with hbfx 2 and 1 give 3.
                        dyHbfx += Integer.parseInt(map.get("hbfx") != null ? map.get("hbfx").toString() : "1");
                    }
                }

                // A unit with fewer houses than its width gets empty maps until the summed width
                // reaches it. With width 4 and a summed width of 3, one empty map is added; a unit
                // already as wide by hbfx gets none.
                if (dyhSize < eachDySize2) {
                    while (dyHbfx < eachDySize2) {
                        ((List<Map<String, Object>>) entryDyh.getValue()).add(new TreeMap<String, Object>());
                        dyHbfx++;
                    }
                }
                dyHbfx = 0 ;
                // The split and negative-floor handling depend on the type of the unit's last
                // house.
                if (StringUtils.isNotBlank(fwlx) && (CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                    //车库等长度过长的是以户室数作为长度计算
                    if (dyhSize > eachDySize2) {
                        // A garage-type unit with more houses than its width is split into rows of
                        // sumAlldy. Results for several units on one floor are merged into that
                        // floor's entry.
                        TreeMap<String, Object> everyFloorDyextendRows = (TreeMap<String, Object>) (subListOfOverHs(dyhSize, list, entryDyh.getKey(), fwlx, sumAlldy));
                        if (MapUtils.isNotEmpty(extendRows)) {
                            if (extendRows.containsKey(entry.getKey())) {
                                for (Map.Entry<Integer, Object> entryTemp : extendRows.entrySet()) {
                                    if (entryTemp.getKey().equals(entry.getKey())) {
                                        TreeMap<String, Object> treeMap = (TreeMap<String, Object>) entryTemp.getValue();
                                        treeMap.putAll(everyFloorDyextendRows);
                                        extendRows.put(entry.getKey(), treeMap);
                                    }

                                }
                            } else {
                                extendRows.put(entry.getKey(), everyFloorDyextendRows);
                            }
                        } else {
                            if (entry.getKey() != null) {
                                extendRows.put(entry.getKey(), everyFloorDyextendRows);
                            }
                        }

                    }
                    // A garage-type unit on a negative floor with no extendRows entry yet is
                    // padded to maxSizeOfdy and stored whole. Later units on that floor are
                    // skipped by the containsKey test.
                    if ((entry.getKey() < 0) && !extendRows.containsKey(entry.getKey())) {
                        extendRows.put(entry.getKey(), subListOfminus(list, entry.getKey(), entryDyh.getKey(), maxSizeOfdy));
                    }
                }
            }

        }
        return extendRows;
    }

    /**
     * 剔除数据到多行 针对车库功能
     *
     * @param ckMapRows
     * @param param
     * @param ckDIsplayMaxRow
     * @return
     */
    public SortedMap<Integer, Object> orgranizationByMaxRow(SortedMap<Integer, Object> ckMapRows, SortedMap<Integer, Object> param, int ckDIsplayMaxRow) {
        // Turns each floor's house list into {floor: {v0: row, v1: row, ...}} through
        // subListOfOverHsForCk, keeping param's floor keys.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            LinkedList<TreeMap<String, Object>> linkedList = (LinkedList<TreeMap<String, Object>>) entry.getValue();
            ckMapRows.put(entry.getKey(), subListOfOverHsForCk(linkedList, entry.getKey(), linkedList.size(), ckDIsplayMaxRow));
        }
        return ckMapRows;
    }

    /**
     * 车库按照每行最大列数拆分数据到第二个treemap集合中
     *
     * @param list
     * @param virtualdyh
     * @param hsSize
     * @param ckDIsplayMaxRow
     * @return
     */
    public SortedMap<String, Object> subListOfOverHsForCk(List<TreeMap<String, Object>> list, int virtualdyh, int hsSize, int ckDIsplayMaxRow) {
        // Uses the same row splitting as subListOfOverHs, with ckDIsplayMaxRow as the row width,
        // keyed by the floor as a string. Five houses with width 2 give v0 = houses 0-1, v1 =
        // houses 2-3, and v2 = house 4 plus one empty map.
        TreeMap<String, Object> m = new TreeMap<>();            //将楼层数据放到里面去
        TreeMap<String, Object> n = new TreeMap<>();            //将单元的数据放进去
        int x = 0;
        int y = hsSize;
        // A width of 0 puts the whole floor in one row.
        if (ckDIsplayMaxRow == 0) {
            ckDIsplayMaxRow = hsSize;
        }
        int h = ckDIsplayMaxRow;       //每行户室数
        int t = 0;              //行序号
        // After a width of 0 is replaced by hsSize, this branch builds exactly one full row. An
        // empty floor gives an empty row map.
        if (y >= h) {
            while (x < y) {
                h = h >= y ? y : h;
                LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, h));
                while (newList.size() < ckDIsplayMaxRow) {
                    newList.add(new TreeMap<String, Object>());
                }
                n.put("v" + t, newList);
                t++;
                x += ckDIsplayMaxRow;
                h += ckDIsplayMaxRow;
            }
            m.put(String.valueOf(virtualdyh), n);
        } else {
            // Reached when the floor has fewer houses than the row width; it builds one row of all
            // houses, padded to the width.
            while (x < y) {
                y = y >= h ? h : y;
                LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, y));
                while (newList.size() < ckDIsplayMaxRow) {
                    newList.add(new TreeMap<String, Object>());
                }
                n.put("v" + t, newList);
                t++;
                x += ckDIsplayMaxRow;
                h -= ckDIsplayMaxRow;
            }
            m.put(String.valueOf(virtualdyh), n);
        }

        return m;
    }

    /**
     * 统计虚拟出一个楼层对应单元端数
     *
     * @param dyhs
     * @param dyhEntry
     * @return
     */
    public SortedMap<String, Object> countDys(SortedMap<String, Object> dyhs, Map.Entry<String, Object> dyhEntry) {

        // Takes the unit's type from its first house, so the list must not be empty. A garage-type
        // unit leaves dyhs unchanged, so a unit that is garage type on every floor never gets a
        // key.
        String fwlx = ((LinkedList<Map<String, Object>>) dyhEntry.getValue()).get(0).get("fwlx") != null ? ((LinkedList<Map<String, Object>>) dyhEntry.getValue()).get(0).get("fwlx").toString() : "";

        if (!dyhs.isEmpty() && dyhs.containsKey(dyhEntry.getKey())) {
            //存在该单元 判断单元对应的数

            int dylength = Integer.parseInt(String.valueOf(dyhs.get(String.valueOf(dyhEntry.getKey()))));
            int thisDylength = ((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size();
            if (!(CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                if (thisDylength > dylength) {
                    dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size()));
                }
            }
        } else {
            //不存在该单元,将dys集合中的对应单元数字补上
            if (!(CommonUtil.indexOfStrs(fwlxArray, fwlx))) {
                dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size()));
            }
        }
        return dyhs;
    }

    /***************数据处理完之后重新组装*****************/
    public Map<String, Object> finalOrganizeData(SortedMap<Integer, Object> x, Map<String, Object> result) {
        // Copies x into result from the highest floor down, with keys as strings; a LinkedHashMap
        // result keeps that order for the page. x must be a TreeMap, as it is cast to one.
        if (!x.isEmpty()) {
            for (Map.Entry<Integer, Object> pa : ((TreeMap<Integer,Object>) x).descendingMap().entrySet()) {
                result.put(String.valueOf(pa.getKey()), pa.getValue());
            }
        }
        return result;
    }

    /**
     * 最后组装数据有正级别和负级别
     *
     * @param x
     * @param y
     * @param result
     * @return
     */
    public Map<String, Object> finalOrganizeData(SortedMap<Integer, Object> x, SortedMap<Integer, Object> y, Map<String, Object> result) {
        Iterator it;
        // Copies x into result from the highest floor down and removes each copied floor from y,
        // so y keeps only the floors not in x. Nothing happens when either map is empty.
        if (!x.isEmpty() && !y.isEmpty()) {
            it = ((TreeMap<Integer,Object>) x).descendingMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                y.remove(pair.getKey());
                result.put(String.valueOf(pair.getKey()), pair.getValue());
            }
        }
        return result;
    }

    /**
     * 记录每个楼层的层数
     * 返回map的kv分别为：楼层，该楼层第一户的层数
     *
     * @param entry
     * @param entryOfUnit
     * @param dycs
     * @return
     */
    public Map<String, Object> getDycsFromEverFloor(Map.Entry<Integer, Object> entry, Map.Entry<String, Object> entryOfUnit, Map<String, Object> dycs) {
        // Stores the first house's DYCS under the floor key only when the floor has none yet, so
        // the first unit processed on a floor decides the value.
        LinkedList<Map<String, Object>> unitInfo = (LinkedList<Map<String, Object>>) entryOfUnit.getValue();
        Map<String, Object> map = unitInfo.getFirst();
        //记录dycs值  按某一楼层来记录当前楼层为几层
        if (!dycs.containsKey(String.valueOf(entry.getKey())) && CollectionUtils.isNotEmpty(unitInfo) && map.containsKey("DYCS")) {
            dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
        }
        return dycs;
    }


    /**
     * 导出楼盘表，获取文件路径及简化文件路径，用于获取本地文件byte[]，同时改变jgwjlj属性
     *
     * @param ljzId
     * @param request
     * @param response
     * @return
     */
    @ResponseBody
    @RequestMapping("/exportLpbhsInfo/list")
    public Object exportAllBdcXmPagesJson(String ljzId, HttpServletRequest request, HttpServletResponse response) {

        // Asks the service to prepare the export for ljzId with cztype 3. It returns the record id
        // jlid, the isSc flag, the house rows and the building record.
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("ljzId",ljzId);
        map.put("cztype","3");
        String jlid = "";
        Map<String, Object> result = null;
        // A failing service call is logged and the method goes on with a null result. No rows are
        // then written, and the method returns null.
        try {
            result = bdcLpbService.exportLpbHsInfo(JSONObject.fromObject(map).toString());
            jlid = result.get("jlid") != null ? result.get("jlid").toString() : "";
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg",e);
        }

        // This record's jgwjlj is set to the relative file path once the workbook is written.
        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
        bdcXxcxjg.setJlid(jlid);

        String isSc = "";
        List<Map<String, Object>> rowsList = null;
        Map<String, Object> lpbxx = null ;
        // isSc decides whether the existing (SC) or the predicted (YC) area columns are exported.
        if (result != null && result.get("isSc") != null) {
            isSc = CommonUtil.ternaryOperator(result.get("isSc"));
        }
        if (result != null && result.get("fwHsList") != null) {
            rowsList = (List<Map<String, Object>>) result.get("fwHsList");
        }
        if (result != null && result.get("lpbxx") != null) {
            lpbxx = (Map<String, Object>) result.get("lpbxx");
        }

        // Builds an .xls (HSSF) workbook with one sheet: a header row and one row per house.
        HSSFWorkbook workbook = new HSSFWorkbook();
        String excelName = "楼盘表导出（逻辑幢id["+ljzId+"]）_";
        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("yyyy-mm-dd hh:mm:ss"));

        HSSFSheet sheet = workbook.createSheet("sheet1");
        if (rowsList != null && rowsList.size() > 0) {
            // i runs to rowsList.size() inclusive because row 0 is the header; data row i takes
            // house i - 1.
            for (int i = 0; i <= rowsList.size(); i++) {
                HSSFRow row = sheet.createRow(i);
                if (0 == i) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add("层次");
                    arrayList.add("房号");
                    arrayList.add("房间用途");
                    arrayList.add("房间结构");
                    arrayList.add("建筑面积");
                    arrayList.add("套内面积");
                    arrayList.add("共摊面积");
                    arrayList.add("层高");
                    arrayList.add("批准预售价格");
                    arrayList.add("阳台");
                    arrayList.add("不动产单元号");
                    for (int j = 0; j < 11; j++) {
                        row.createCell(j).setCellValue(arrayList.get(j));
                        // POI column widths are in 1/256 of a character, so each column is 30
                        // characters wide.
                        sheet.setColumnWidth(j, 30 * 256);
                    }
                } else if (i > 0) {
                    row.createCell(0).setCellValue(rowsList.get(i - 1).get("DYCS") != null && rowsList.get(i - 1).get("DYCS") != "" ? rowsList.get(i - 1).get("DYCS").toString() : "");
                    row.createCell(1).setCellValue(rowsList.get(i - 1).get("FJH") != null && rowsList.get(i - 1).get("FJH") != "" ? rowsList.get(i - 1).get("FJH").toString() : "");
                    row.createCell(2).setCellValue(rowsList.get(i - 1).get("GHYTMC") != null && rowsList.get(i - 1).get("GHYTMC") != "" ? rowsList.get(i - 1).get("GHYTMC").toString() : "");
                    // The structure name comes from the building record and is the same on every
                    // row.
                    row.createCell(3).setCellValue(lpbxx != null && lpbxx.get("FWJGMC") != null ? lpbxx.get("FWJGMC").toString() : "");
                    // A case-insensitive true picks the SC area fields; any other value picks the
                    // YC fields.
                    if (StringUtils.equalsIgnoreCase("true", isSc)) {
                        row.createCell(4).setCellValue(rowsList.get(i - 1).get("SCJZMJ") != null && rowsList.get(i - 1).get("SCJZMJ") != "" ? rowsList.get(i - 1).get("SCJZMJ").toString() : "");
                        row.createCell(5).setCellValue(rowsList.get(i - 1).get("SCTNJZMJ") != null && rowsList.get(i - 1).get("SCTNJZMJ") != "" ? rowsList.get(i - 1).get("SCTNJZMJ").toString() : "");
                        row.createCell(6).setCellValue(rowsList.get(i - 1).get("SCFTJZMJ") != null && rowsList.get(i - 1).get("SCFTJZMJ") != "" ? rowsList.get(i - 1).get("SCFTJZMJ").toString() : "");
                    } else {
                        row.createCell(4).setCellValue(rowsList.get(i - 1).get("YCJZMJ") != null && rowsList.get(i - 1).get("YCJZMJ") != "" ? rowsList.get(i - 1).get("YCJZMJ").toString() : "");
                        row.createCell(5).setCellValue(rowsList.get(i - 1).get("YCTNJZMJ") != null && rowsList.get(i - 1).get("YCTNJZMJ") != "" ? rowsList.get(i - 1).get("YCTNJZMJ").toString() : "");
                        row.createCell(6).setCellValue(rowsList.get(i - 1).get("YCFTJZMJ") != null && rowsList.get(i - 1).get("YCFTJZMJ") != "" ? rowsList.get(i - 1).get("YCFTJZMJ").toString() : "");
                    }
                    //此处取cg作为层高
                    row.createCell(7).setCellValue(rowsList.get(i - 1).get("CG") != null && rowsList.get(i - 1).get("CG") != "" ? rowsList.get(i - 1).get("CG").toString() : "");
                    //无数据
                    row.createCell(8).setCellValue("");
                    //无数据
                    row.createCell(9).setCellValue("");
                    row.createCell(10).setCellValue(rowsList.get(i - 1).get("BDCDYH") != null && rowsList.get(i - 1).get("BDCDYH") != "" ? rowsList.get(i - 1).get("BDCDYH").toString() : "");
                }
            }

            // Writes the workbook and returns the directory and the file name joined by @.
            String returnFilePath = CommonUtil.writeStrToExcelFromExcel(workbook, excelName);
            //@前为fileDirectory  @后为fileName
            String[] fileLocation = returnFilePath.split("@");

            //去掉文件扩展名
            String simpleName = fileLocation[1].split("\\.")[0];

            // Stores the text after the first underscore of the name without its extension, then
            // the separator, then the full file name. For report_abc.xls this is
            // abc/report_abc.xls where the separator is /.
            bdcXxcxjg.setJgwjlj(simpleName.substring(simpleName.indexOf('_') + 1) + File.separator + fileLocation[1]);
            try {
                // A failed record update is logged, and the download still proceeds.
                bdcXxcxjgService.updateBdcXxjgByJlid(bdcXxcxjg);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg",e);
            }

            if (fileLocation.length > 1) {
                String fileName = fileLocation[1];
                // IE gets a URL-encoded name. Other browsers get the UTF-8 bytes re-read as
                // ISO-8859-1 so the header carries the raw bytes, as does a request without
                // User-Agent.
                if (StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")) {
                    try {
                        fileName = URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        logger.info(e);
                        logger.error("msg",e);
                    }
                } else {
                    try {
                        fileName = new String(fileName.getBytes("UTF-8"), "ISO8859-1");
                    } catch (UnsupportedEncodingException e) {
                    	logger.info(e);
                        logger.error("msg",e);
                    }
                }
                // Clears anything already buffered on the response before the download header is
                // set on it.
                response.reset();
                HttpHeaders headers = new HttpHeaders();
                // The attachment name is set both on the servlet response here and on the returned
                // entity's headers below.
                response.setHeader("content-disposition", "attachment;filename=" + fileName);
                byte[] body = null;
                // The status stays NOT_FOUND, with a null body, unless the file exists and is a
                // regular file.
                HttpStatus httpState = HttpStatus.NOT_FOUND;
                File file = new File(fileLocation[0] + File.separator + fileLocation[1]);
                if (file.exists() && file.isFile()) {
                    InputStream is = null;
                    try {
                        is = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        logger.info(e);
                        logger.error("msg",e);
                    }
                    if (is != null) {
                        try {
                            // The buffer is sized by available() and filled by one read call.
                            body = new byte[is.available()];
                        } catch (IOException e) {
                            logger.info(e);
                            logger.error("msg",e);
                        }
                        try {
                            if (body != null) {
                                int readCount = is.read(body);
								if (readCount == -1) {
                                    logger.info("流读取完毕");
                                }
                            }

                        } catch (IOException e) {
                            logger.info(e);
                            logger.error("msg",e);
                        }
                        try {
                            is.close();
                        } catch (IOException e) {
                            logger.info(e);
                            logger.error("msg",e);
                        }
                    }

                    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                    if (body != null) {
                        headers.add("Content-Length", Integer.toString(body.length));
                    }
                    headers.add("Content-Disposition", "attachment;filename=" + fileName);
                    httpState = HttpStatus.OK;
                }
                // Spring writes these bytes, headers and status as the response.
                return new org.springframework.http.ResponseEntity<byte[]>(body, headers, httpState);
            }
        }
        // Reached when there are no rows to export.
        return null;
    }

    @ResponseBody
    @RequestMapping("/getQlInfoForLpb")
    public Map<String, Object> getQlInfoForLpb(@RequestParam("bdcdyh") String bdcdyh, @RequestParam("fwbm") String fwbm) {
        // Looks up right information for one house by its unit number and house code.
        // @RequestParam makes both request parameters required.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("BDCDYH", bdcdyh);
        param.put("FWBM", fwbm);
        return bdcLpbService.getQlInfoForLpb(param);
    }

    @ResponseBody
    @RequestMapping(value = "/getQlInfoListForLpb", method = RequestMethod.POST)
    public Object getQlInfoListForLpb(@RequestBody Map<String, Object> params) {
        // Looks up right information for several houses, given in tdIds as bdcdyh,fwbm pairs
        // separated by /. A pair without a comma gets an empty FWBM, so a,b/c gives the lookups
        // (a, b) and (c, empty).
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String tdIds = CommonUtil.ternaryOperator(params.get("tdIds"));
        String[] tdIdArray = tdIds.split("/");
        // One map is reused for every lookup, with its two keys overwritten each time. Results are
        // kept in input order.
        Map<String, Object> param = new HashMap<String, Object>();
        for (int i = 0; i < tdIdArray.length; i++) {
            String[] dyArray = tdIdArray[i].split(",");
            param.put("BDCDYH", dyArray[0]);
            if (dyArray.length > 1) {
                param.put("FWBM", dyArray[1]);
            } else {
                param.put("FWBM", "");
            }
            Map<String,Object> resultMap = bdcLpbService.getQlInfoForLpb(param);
            list.add(resultMap);
        }
        // Returns the result maps as a json-lib JSONArray.
        return JSONArray.fromObject(list);
    }
}
