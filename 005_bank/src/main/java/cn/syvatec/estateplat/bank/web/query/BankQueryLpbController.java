/*
 * Serves a Spring MVC building-table page and two JSON lookups, each forwarding ids to a REST
 * backend through restRequestService. ckLpb fetches one building's header (lpbxx) and room rows
 * (hsxx), then reshapes the rows into sorted maps keyed by floor and unit, or by floor alone. It
 * pads short floors, units and rows with empty maps so the grid lines up, and cuts long rows into
 * fixed-width chunks. The private helpers must run in a set order because they share mutable maps
 * created in ckLpb (dyhs, dycs, maxNumOfRoom, maxNumOfRoomEachFloor), and a later step reads what
 * an earlier one wrote. The finished maps are copied highest floor first into insertion-ordered
 * maps for the query/bank/ckLpb template, while getQlInfoForLpb and getFwHsxx return backend
 * replies as JSON.
 */
package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.model.RequestHeadEntity;
import cn.syvatec.estateplat.bank.model.RequestJsonEntity;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every handler sits under /lpb. No request state is kept in fields: each working map is a local
 * of ckLpb and is handed to the private helpers as an argument.
 */
@RequestMapping("/lpb")
@Controller
@SuppressWarnings("all")
public class BankQueryLpbController {

    private static final Logger logger = LoggerFactory.getLogger(BankQueryLpbController.class);

    /**
     * Injected by Spring. Each handler builds a head-plus-data request, converts it to a Map with
     * PublicUtil and posts it through getRestPostData.
     */
    @Autowired
    private RestRequestService restRequestService;
    //新确权地区
    private static final String AREA_CODE = "341602";
    //权利图例
    private static final String colorOfQl = "zjgcdy:#99a57c,ydy:#aacd06,dyaq:#009944,ycf:#ee847d,cf:#e50012,yy:#ef8200,sd:#e5007f,dy:#855e6e,spfBa:#99CC33,clfBa:#FFCC33";
    //产权图例
    private static final String ColorOfCq = "wdj:#ffffff,yg:#ffff99,dj:#66ccff,zx:#c0c0c0,ba:#fcdfc0";
    //是否展平户号
    private static final String isZdyHh = "false";
    //要进行展平的房屋类型
    private static final String[] fwlxArray = new String[]{"2", "5", "6"};
    //是否绑定在建工程
    private static final String isBulidContract = "false";
    //楼盘表点击跳转
    private static final String lpbInfoVisible = "false";
    //是否展示底部
    private static final String isDisplayDyh = "true";
    //查看页面展示最大行数
    private static final Integer ckDIsplayMaxRow = 10;


    /**
     * Builds the page for one ljzId/fwxmId pair. Rows are grouped by floor and unit, padded to a
     * common width, and split between extendRowsValue (flattened or overflowing floors) and
     * hsxxMap (the rest). Everything goes into the model, and the view name query/bank/ckLpb is
     * returned.
     */
    @RequestMapping(value = "/ckLpb")
    public Object ckLpb(Model model, String ljzId, String fwxmId) {
        StringBuilder djh = new StringBuilder();
        HashSet<String> djhs = new HashSet<>();
        String areaCode = AREA_CODE;
        Boolean isCk = false;
        model.addAttribute("bankUrl", Constants.bank_url);
        // Fixed at "lpbY", so the "lpbX" branches below never run: maxNumOfRoom is filled only by
        // fixDataOfEverFloor, and maxSizeOfdy comes from the top floor.
        String lpbUrl = "lpbY";
        List<String> config = new ArrayList<String>();
        //权利图例
        Map<String, Object> colorMap = this.getColorOfQl();
        //产权图例
        Map<String, Object> cqColorMap = this.getColorOfCq();
        HashMap<Integer, Object> maxNumOfRoomEachFloor = new HashMap<>();
        TreeSet<Integer> maxNumOfRoom = new TreeSet<>();
        LinkedHashMap<String, Object> finalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> ckFinalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> finalExtendRowResult = new LinkedHashMap<>();
        //记录每一列的最大单元数
        TreeMap<String, Object> dyhs = new TreeMap<>();
        //按楼层存储DYCS信息(给查看页面用的)
        Map<String, Object> dycs = new HashMap<>();
        // sumDy keeps 0 if no layout branch runs. maxSizeOfdy starts at 10 and is overwritten in
        // the grouped branch by the size of the top floor's first unit.
        int sumDy = 0;
        int maxSizeOfdy = 10;
        String isSc = "false";
        if (StringUtils.isNotBlank(ljzId)) {
            model.addAttribute("disableLeft", "true");
        }
        List<Map> fwHsList = null;
        Map<String, Object> lpbxx = null;
        RequestHeadEntity head = new RequestHeadEntity();
        JSONObject data = new JSONObject();
        // Both ids go to the backend as given; Spring leaves a missing request parameter null.
        data.put("ljzid", ljzId);
        data.put("fwxmid", fwxmId);
        RequestJsonEntity params = new RequestJsonEntity();
        params.setHead(head);
        params.setData(data);
        Map paramMap = PublicUtil.getBeanByJsonObj(params, Map.class);
        // The reply's lpbxx and hsxx fields become the header map and the room row list.
        Object resultObject = restRequestService.getRestPostData("/rest/v2/djsj/getScAndYcFwhs", paramMap);
        JSONObject responseMap = PublicUtil.getBeanByJsonObj(resultObject, JSONObject.class);
        // With a null reply, lpbxx and fwHsList stay null, and the empty check below returns the
        // page with empty grid maps.
        if (responseMap != null) {
            lpbxx = PublicUtil.getBeanByJsonObj(responseMap.get("lpbxx"), JSONObject.class);
            fwHsList = PublicUtil.getBeanListByJsonArray(responseMap.get("hsxx"), Map.class);
        }
        model.addAttribute("lpbxx", lpbxx);
        model.addAttribute("lpbxxJson", JSONObject.toJSONString(lpbxx));
        model.addAttribute("colorMap", colorMap);
        model.addAttribute("cqColorMap", cqColorMap);

        // Early exit when there are no rows. The grid attributes are sent empty, and the
        // attributes set only at the end (dycs, djh, isCk, isZdyHh, isSc, isDisplayDyh) are left
        // out.
        if (CollectionUtils.isEmpty(fwHsList)) {
            model.addAttribute("hsxx", JSONObject.toJSONString(fwHsList));
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            model.addAttribute("hsxxMap", finalResult);
            model.addAttribute("dys", dyhs);
            model.addAttribute("sumDy", sumDy);
            model.addAttribute("extendRowsValue", finalExtendRowResult);
            model.addAttribute("Config", config);
            model.addAttribute("areaCode", areaCode);
            model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
            model.addAttribute("isBulidContract", isBulidContract);
            return "query/bank/ckLpb";
        }
        if (CollectionUtils.isNotEmpty(fwHsList)) {
            int count = 0;
            for (Map<String, Object> fwhsMap : fwHsList) {
                // Each distinct LSZD value is appended once, followed by "*&*": rows with A, B, A
                // give "A*&*B*&*".
                if (djhs.add(PublicUtil.ternaryOperator(fwhsMap.get("LSZD")))) {
                    djh.append(PublicUtil.ternaryOperator(fwhsMap.get("LSZD"))).append("*&*");
                }
                String fwlx = PublicUtil.ternaryOperator(fwhsMap.get("fwlx"));
                // Counts rows whose fwlx is one of fwlxArray's flattened types ("2", "5", "6"). A
                // blank fwlx is never counted, so a building with untyped rows never takes the
                // isCk layout.
                if (StringUtils.isNotBlank(fwlx) && CommonUtil.indexOfStrs(fwlxArray, fwlx)) {
                    count++;
                }
            }
            // isCk is true only when every row matched. For example, 12 rows all of type "5" give
            // a count of 12, while one blank or other type keeps it false.
            if (fwHsList.size() == count) {
                isCk = true;
            }
            // A sorted map, so floors come out in numeric order with negative floors first.
            TreeMap<Integer, Object> param = new TreeMap();
            // lpbInfoVisible is the constant "false", so either this grouped branch or the isCk
            // one below runs. The third block runs only if lpbInfoVisible equals isDisplayDyh
            // ("true").
            if (StringUtils.isNotBlank(lpbInfoVisible) && StringUtils.equals(lpbInfoVisible, "false") && !isCk) {
                // param becomes a map from floor number to a TreeMap of unit key to that unit's
                // row list.
                param = (TreeMap<Integer, Object>) organizeDataToMap(fwHsList, param);
                //获取最大单元户数,有可能出现某些楼层单元数比较少，则为了保持楼层显示一致，加一个空白map,并且计算每层楼的最大单元户数最大值
                if (MapUtils.isNotEmpty(param)) {
                    TreeMap<String, Object> values = null;
                    TreeSet<Integer> treeSet = new TreeSet<>();
                    // treeSet gathers each floor's unit count, so its last() is the widest floor.
                    // values ends as the top floor's unit map.
                    for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                        values = (TreeMap<String, Object>) entry.getValue();
                        treeSet.add(values.size());
                    }
                    //展平具体户号
                    if (StringUtils.isNotBlank(lpbUrl) && StringUtils.equals(lpbUrl, "lpbX")) {
                        for (int i = 0; i < 11; i++) {
                            maxNumOfRoom.add(i);
                        }
                    }

                    // Pads every floor to the widest unit count and fills dyhs, maxNumOfRoom,
                    // maxNumOfRoomEachFloor and dycs. The sum and fixDataOfEverUnit below read
                    // those maps, so this call must come first.
                    param = (TreeMap<Integer, Object>) this.fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs, isZdyHh);
                    /**
                     * 查看页面显示
                     */
                    int sumAlldy = 0;
                    // sumAlldy adds up the per-unit maxima: dyhs {"1":"2","2":"3"} gives 5, which
                    // becomes the chunk width for overflowing flattened units.
                    if (MapUtils.isNotEmpty(dyhs)) {
                        for (Map.Entry entry : dyhs.entrySet()) {
                            sumAlldy = sumAlldy + Integer.parseInt(entry.getValue().toString());
                        }
                    }
                    // lastEntry is the highest floor number. firstKey is the smallest unit key in
                    // string order, so "10" sorts before "2".
                    TreeMap<String, Object> topFloorDys = (TreeMap<String, Object>) param.lastEntry().getValue();
                    List<Map<String, Object>> firstDyHsList = (List) (topFloorDys.get(topFloorDys.firstKey()));
                    //展平具体户号
                    if (StringUtils.isBlank(lpbUrl) || !StringUtils.equals(lpbUrl, "lpbX")) {
                        maxSizeOfdy = firstDyHsList.size();
                    }

                    // sumDy is the largest unit list size on any floor above 1, where padding
                    // units count as 1. When no floor above 1 exists, it is the top floor's first
                    // unit size.
                    sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy : Integer.valueOf(maxNumOfRoom.last());

                    /**
                     *展平具体户号
                     */
                    TreeMap<Integer, Object> extendRows = new TreeMap<>();
                    // Also pads short unit lists inside param in place. The returned extendRows
                    // holds the floors whose flattened-type units were split into chunks or, below
                    // ground, widened.
                    extendRows = (TreeMap<Integer, Object>) this.fixDataOfEverUnit(param, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy, sumAlldy);
                    // Must run before the next line. It removes each extendRows floor from param,
                    // so every floor ends up in exactly one of extendRowsValue and hsxxMap.
                    finalExtendRowResult = (LinkedHashMap<String, Object>) this.finalOrganizeData(extendRows, param, finalExtendRowResult);
                    // The floors still left in param after that removal go to hsxxMap, highest
                    // first.
                    finalResult = (LinkedHashMap<String, Object>) this.finalOrganizeData(param, finalResult);
                    model.addAttribute("extendRowsValue", finalExtendRowResult);
                }
            } else if (StringUtils.isNotBlank(lpbInfoVisible) && StringUtils.equals(lpbInfoVisible, "false") && isCk) {
                //查看页面所有类型展示
                param = (TreeMap<Integer, Object>) this.organizeDataToMapForCk(fwHsList, param);
                //楼栋信息维护
                param = (TreeMap<Integer, Object>) this.fixDataOfEverFloorForCk(param, dycs, isZdyHh);
                //整理为大于ckDIsplayMaxRow显示行数的数据
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                // ckDIsplayMaxRow is 10. Each floor becomes {floor: {v0, v1, ...}}, with rows of
                // 10 rooms: for example, 23 rooms give three rows, the last holding 3 rooms and 7
                // empty maps.
                ckMapRows = (TreeMap<Integer, Object>) this.orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                ckFinalResult = (LinkedHashMap<String, Object>) this.finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                // Here sumDy is the fixed chunk width, not a room count.
                sumDy = ckDIsplayMaxRow;
            }
            // Repeats the isCk layout on the same param object. It is entered only when
            // lpbInfoVisible equals isDisplayDyh.
            if (StringUtils.isNotBlank(lpbInfoVisible) && StringUtils.equals(lpbInfoVisible, isDisplayDyh)) {
                //查看页面所有类型展示
                param = (TreeMap<Integer, Object>) this.organizeDataToMapForCk(fwHsList, param);
                //楼栋信息维护
                param = (TreeMap<Integer, Object>) this.fixDataOfEverFloorForCk(param, dycs, isZdyHh);
                //整理为大于ckDIsplayMaxRow显示行数的数据
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                ckMapRows = (TreeMap<Integer, Object>) this.orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                ckFinalResult = (LinkedHashMap<String, Object>) this.finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                sumDy = ckDIsplayMaxRow;
            }
        }
        // Attributes set for every non-empty result; isCk is sent as the string "true" or "false".
        model.addAttribute("isZdyHh", isZdyHh);
        model.addAttribute("dys", dyhs);
        model.addAttribute("sumDy", sumDy);
        model.addAttribute("dycs", dycs);
        model.addAttribute("isDisplayDyh", isDisplayDyh);
        model.addAttribute("hsxx", JSONObject.toJSONString(fwHsList));
        model.addAttribute("lpbInfoVisible", lpbInfoVisible);
        model.addAttribute("hsxxMap", finalResult);
        model.addAttribute("lpbxx", lpbxx);
        model.addAttribute("Config", config);
        model.addAttribute("isSc", isSc);
        model.addAttribute("isCk", String.valueOf(isCk));
        model.addAttribute("areaCode", areaCode);
        model.addAttribute("djh", djh.toString());
        model.addAttribute("buildingContractUrl", AppConfig.getProperty("building-contract.url"));
        model.addAttribute("isBulidContract", isBulidContract);
        return "query/bank/ckLpb";
    }

    /**
     * Splits colorOfQl on commas, then each piece on its colon, so every nonblank piece needs text
     * after the colon or colors[1] throws. The walk runs from last to first, so if a key repeats,
     * the first pair in the string wins the final put.
     */
    public Map<String, Object> getColorOfQl() {
        String[] ql = null;
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(colorOfQl)) {
            ql = colorOfQl.split(",");
        }
        if (ql != null && ql.length > 0) {
            for (int i = ql.length - 1; i >= 0; i--) {
                if (StringUtils.isNotBlank(ql[i])) {
                    String[] colors = ql[i].split(":");
                    map.put(colors[0], colors[1]);
                }
            }
        }
        return map;
    }

    /**
     * Same parsing as getColorOfQl, applied to ColorOfCq to build the cqColorMap legend.
     */
    public Map<String, Object> getColorOfCq() {
        String[] ql = null;
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotBlank(ColorOfCq)) {
            ql = ColorOfCq.split(",");
        }
        if (ql != null && ql.length > 0) {
            for (int i = ql.length - 1; i >= 0; i--) {
                if (StringUtils.isNotBlank(ql[i])) {
                    String[] colors = ql[i].split(":");
                    map.put(colors[0], colors[1]);
                }
            }
        }
        return map;
    }

    /**
     * 整理数据为map,key是wlcs，用于展示不同楼层,value的事一个map对象：key的单元号（一个楼层里面有非常多层），value是wlcs所在楼层不同单元的一户或多户
     * 主要目的就是户表里面不同楼层的不同单元的户数
     *
     * @param fwHsList 按楼层绑定的数据
     * @param param    新的数据结构
     * @return
     */
    private SortedMap<Integer, Object> organizeDataToMap(List<Map> fwHsList, SortedMap<Integer, Object> param) {
        // Rows must come ordered so that each floor's rows, and within a floor each unit's rows,
        // sit together, because rows are appended to the newest list and unit map rather than
        // looked up. Example: (1,"1"), (1,"1"), (1,"2"), (2,"1") give {1:{"1":[r1,r2],"2":[r3]},
        // 2:{"1":[r4]}}.
        List<Map<String, Object>> resultListByDyh = new LinkedList<>();
        TreeMap<String,Object> paramByDyh = new TreeMap<>();
        for (Map<String, Object> resultMap : fwHsList) {
            // A first row with a null WLCS adds no floor. param then stays empty, so the next row
            // also takes this branch and joins the same list.
            if(param.isEmpty()){
                resultListByDyh.add(resultMap);
                paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                if(resultMap.get("WLCS") != null){
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
                }
                continue;
            }
            // From here on, WLCS must parse as an integer: String.valueOf of null gives "null",
            // which Integer.valueOf rejects with NumberFormatException.
            if(param.get(Integer.valueOf(String.valueOf(resultMap.get("WLCS")))) != null){
                // paramByDyh is the unit map of the floor begun last, and resultListByDyh is its
                // newest list, so a repeated unit key appends to that newest list.
                if(paramByDyh.get(String.valueOf(resultMap.get("DYH"))) != null){
                    resultListByDyh.add(resultMap);
                }else{
                    resultListByDyh = new LinkedList<>();
                    resultListByDyh.add(resultMap);
                    paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                }
            }else{
                // A floor number not yet in param starts a new unit map and list, which become the
                // current ones for the rows that follow.
                resultListByDyh = new LinkedList<>();
                paramByDyh = new TreeMap<>();
                resultListByDyh.add(resultMap);
                paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
            }
        }
        return param;
    }


    /**
     * 整理查看页面展示的数据
     *
     * @param fwHsList
     * @param param
     * @return
     */
    private SortedMap<Integer, Object> organizeDataToMapForCk(List<Map> fwHsList, SortedMap<Integer, Object> param) {
        // Groups rows by the lowercase "wlcs" key, passing "0" as the fallback, into a map from
        // floor to row list. As in organizeDataToMap, each row joins the newest list, so a floor's
        // rows need to sit together.
        List<Map<String, Object>> resultListByWlcs = new LinkedList<>();
        for (Map<String, Object> hsMap : fwHsList) {
            if (param.isEmpty()) {
                resultListByWlcs.add(hsMap);
                param.put(Integer.parseInt(PublicUtil.ternaryOperator(hsMap.get("wlcs"), "0")), resultListByWlcs);
                continue;
            }
            // For a floor already present, the row is appended to resultListByWlcs, the newest
            // list, once a key whose string form equals the row's wlcs is found.
            if (param.containsKey(Integer.parseInt(PublicUtil.ternaryOperator(hsMap.get("wlcs"), "0")))) {
                for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                    if (String.valueOf(entry.getKey()).equals(PublicUtil.ternaryOperator(hsMap.get("wlcs"), "0"))) {
                        resultListByWlcs.add(hsMap);
                    }
                }

            } else {
                resultListByWlcs = new LinkedList<>();
                resultListByWlcs.add(hsMap);
                param.put(Integer.parseInt(PublicUtil.ternaryOperator(hsMap.get("wlcs"), "0")), resultListByWlcs);
            }
        }
        return param;
    }

    /**
     * 某层楼的单元数,遍历每一层楼，每层楼都应该有相同的单元数,只不过没有数据不显示而已,而且有虚拟楼层，需要把空白元素塞进去
     *
     * @param param
     * @param dyhs                  记录每列的单元最大户数状态
     * @param values                记录某层楼最大单元户数
     * @param treeSet               存储单元户数
     * @param maxNumOfRoom          存储最大户数
     * @param maxNumOfRoomEachFloor 存储每层楼的单元户数信息
     * @param dycs                  隐藏楼层展示专用
     * @return
     */
    private SortedMap<Integer, Object> fixDataOfEverFloor(SortedMap<Integer, Object> param, SortedMap<String, Object> dyhs, SortedMap<String, Object> values, SortedSet<Integer> treeSet, SortedSet<Integer> maxNumOfRoom, Map<Integer, Object> maxNumOfRoomEachFloor, Map<String, Object> dycs, String isBulidContract) {
        // treeSet.last() is the widest floor's unit count, and it is the target width for every
        // floor.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            SortedMap<String, Object> value = (TreeMap<String, Object>) entry.getValue();
            //单元数不足的楼层补空白单元
            if (value.size() < treeSet.last().intValue()) {
                // Padding units take the first unused key from size+1 upward and hold a single
                // empty map, so that the code below can still read element 0.
                while (value.size() < treeSet.last().intValue()) {
                    // Example: a floor holding units "1" and "3" with a target of 3 starts at i=2,
                    // steps to 3, finds it taken, and adds "4", leaving "2" absent.
                    int i = value.size();
                    LinkedList<Map<String, Object>> newValue = new LinkedList<>();
                    newValue.add(new HashMap<String, Object>());
                    i++;
                    while (value.containsKey(String.valueOf(i))) {
                        i++;
                    }
                    //虚拟单元标识
                    value.put(String.valueOf(i), newValue);
                }
            }
            for (Map.Entry<String, Object> dyhEntry : value.entrySet()) {
                //求各个单元最大值集合,维度单元数，主要目的是保证内容有序
                this.countDys(dyhs, dyhEntry);
                // Only floors above 1 feed maxNumOfRoom, which ckLpb turns into sumDy.
                if (Integer.parseInt(String.valueOf(entry.getKey())) > 1) {
                    maxNumOfRoom.add(((LinkedList) dyhEntry.getValue()).size());
                }
                // Every floor maps to the same dyhs object, so after the loop each floor sees the
                // building-wide per-unit maxima that fixDataOfEverUnit reads.
                maxNumOfRoomEachFloor.put(entry.getKey(), dyhs);
                //楼栋信息维护
                dycs = getDycsFromEverFloor(entry, dyhEntry, dycs);
            }
        }
        return param;
    }

    /**
     * 查看页面楼栋信息维护--》公共部分
     *
     * @param param
     * @param dycs
     * @param isBulidContract
     * @return
     */
    private SortedMap<Integer, Object> fixDataOfEverFloorForCk(SortedMap<Integer, Object> param, Map<String, Object> dycs, String isBulidContract) {
        // Records the DYCS of each floor's first row under the floor number as a string; a floor
        // already present in dycs keeps its earlier value.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            if (!dycs.containsKey(String.valueOf(entry.getKey())) && CollectionUtils.isNotEmpty(((LinkedList) entry.getValue()))) {
                Map<String, Object> map = (Map<String, Object>) ((LinkedList) entry.getValue()).getFirst();
                if (map.containsKey("DYCS")) {
                    dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
                }
            }
        }
        return param;
    }

    /**
     * 展平户号---核心逻辑
     *
     * @param param
     * @param maxNumOfRoomEachFloor
     * @return
     */
    //extendRows存储户数超出需要展开的数据
    private SortedMap<Integer, Object> fixDataOfEverUnit(SortedMap<Integer, Object> param, Map<Integer, Object> maxNumOfRoomEachFloor, SortedMap<Integer, Object> extendRows, int maxSizeOfdy, int sumAlldy) {
        // fwlx and dyHbfx live across units. fwlx ends as the unit's last row type and drives the
        // overflow test, while dyHbfx is reset after each unit.
        String fwlx = "";
        int dyHbfx = 0;
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            TreeMap<String, Object> fixDataValue = (TreeMap<String, Object>) entry.getValue();
            //所绑定各单元户数
            for (Map.Entry<String, Object> entryDyh : fixDataValue.entrySet()) {
                // dyhSize is the row count before padding; the later comparisons use it, not the
                // padded size.
                int dyhSize = ((List) entryDyh.getValue()).size();
                // The lookup uses the unit key as it stands. Units whose only sizes came from
                // fwlxArray types have no entry in dyhs and keep their own size.
                Object eachDyMax = ((TreeMap<String, Object>) maxNumOfRoomEachFloor.get(entry.getKey())).get(entryDyh.getKey());
                // eachDySize2 is the largest row count recorded for this unit key across all
                // floors, or the unit's own size when dyhs has no entry for it.
                int eachDySize2 = eachDyMax != null ? Integer.parseInt(String.valueOf(eachDyMax)) : dyhSize;
                LinkedList<TreeMap<String, Object>> list = (LinkedList) entryDyh.getValue();
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        fwlx = PublicUtil.ternaryOperator(map.get("fwlx"));
                        // Each row adds its hbfx, or 1 when absent, so the padding below counts
                        // slots rather than rows.
                        dyHbfx = dyHbfx + Integer.parseInt(map.get("hbfx") != null ? map.get("hbfx").toString() : "1");
                    }
                }
                //少户展平
                if (dyhSize < eachDySize2) {
                    // Example: a target of 4 with rows of hbfx 1 and 2 gives dyHbfx 3, so one
                    // empty TreeMap is added and the list holds 3 entries.
                    while (dyHbfx < eachDySize2) {
                        ((List) entryDyh.getValue()).add(new TreeMap<String, Object>());
                        ++dyHbfx;
                    }
                }
                dyHbfx = 0;
                //超出的展平
                if (StringUtils.isNotBlank(fwlx) && CommonUtil.indexOfStrs(fwlxArray, fwlx)) { //展平具体户号
                    // dyhSize can exceed eachDySize2 only when dyhs holds a smaller maximum for
                    // this unit key, set by units whose first row is not a fwlxArray type. Without
                    // an entry, eachDySize2 equals dyhSize.
                    if (dyhSize > eachDySize2) {
                        // That dyhs entry makes sumAlldy at least 1, so the chunking loop in
                        // subListOfOverHs always advances.
                        TreeMap<String, Object> everyFloorDyextendRows = (TreeMap<String, Object>) subListOfOverHs(dyhSize, list, entryDyh.getKey(), fwlx, sumAlldy);
                        if (MapUtils.isNotEmpty(extendRows)) {
                            // If the floor already has an extendRows entry, this unit's chunks are
                            // merged into its map; otherwise the unit's map becomes the floor's
                            // entry.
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
                        } else if (entry.getKey() != null) {
                            extendRows.put(entry.getKey(), everyFloorDyextendRows);
                        }
                    }
                    // A below-ground floor with no extendRows entry yet gets this flattened unit
                    // padded to maxSizeOfdy. Later units on that floor are added only through the
                    // overflow branch above.
                    if (entry.getKey().intValue() < 0 && !extendRows.containsKey(entry.getKey())) {
                        extendRows.put(entry.getKey(), subListOfminus(list, entry.getKey(), entryDyh.getKey(), maxSizeOfdy));
                    }
                }
            }
        }
        return extendRows;
    }

    /**
     * 分割行数大于某一数字的数据
     *
     * @param ckMapRows
     * @param param
     * @param ckDIsplayMaxRow
     * @return
     */
    private SortedMap<Integer, Object> orgranizationByMaxRow(SortedMap<Integer, Object> ckMapRows, SortedMap<Integer, Object> param, int ckDIsplayMaxRow) {
        // ckMapRows keeps the floor as its key; each value is the {floor: {v0, v1, ...}} map built
        // by subListOfOverHsForCk.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            //某层楼
            LinkedList<TreeMap<String, Object>> linkedList = (LinkedList<TreeMap<String, Object>>) entry.getValue();
            ckMapRows.put(entry.getKey(), subListOfOverHsForCk(linkedList, entry.getKey(), linkedList.size(), ckDIsplayMaxRow));
        }
        return ckMapRows;
    }

    /**
     * 展平大于指定行数的数据
     *
     * @param list
     * @param virtualdyh
     * @param hsSize
     * @param ckDIsplayMaxRow
     * @return
     */
    private SortedMap<String, Object> subListOfOverHsForCk(List<TreeMap<String, Object>> list, int virtualdyh, int hsSize, int ckDIsplayMaxRow) {
        // All rooms of one floor are chunked into rows of ckDIsplayMaxRow, and each chunk is
        // padded with empty TreeMaps to full width.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        int x = 0;
        int y = hsSize;
        int h = ckDIsplayMaxRow;
        int t = 0;
        // A row count at or above the width yields several chunks, with the last one clamped to
        // the row count. For example, 23 rows at width 10 give v0 rows 0-9, v1 10-19 and v2 20-22
        // plus 7 empty maps. Because the chunk keys are strings, "v10" sorts before "v2".
        if (y >= h) {
            while (x < y) {
                h = h >= y ? y : h;
                LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, h));
                while (newList.size() < ckDIsplayMaxRow) {
                    newList.add(new TreeMap<String, Object>());
                }
                n.put("v" + t, newList);
                t++;
                x = x + ckDIsplayMaxRow;
                h = h + ckDIsplayMaxRow;
            }
            m.put(String.valueOf(virtualdyh), n);
        } else {
            // Fewer rows than the width give a single chunk padded to the width; x then passes y
            // and the loop stops.
            while (x < y) {
                y = y >= h ? h : y;
                LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, y));
                while (newList.size() < ckDIsplayMaxRow) {
                    newList.add(new TreeMap<String, Object>());
                }
                n.put("v" + t, newList);
                t++;
                x = x + ckDIsplayMaxRow;
                h = h - ckDIsplayMaxRow;
            }
            m.put(String.valueOf(virtualdyh), n);
        }
        return m;
    }

    /**
     * 求各个单元最大值集合,维度单元数，主要目的是保证内容有序
     *
     * @param dyhs
     * @param dyhEntry
     */
    private SortedMap<String, Object> countDys(SortedMap<String, Object> dyhs, Map.Entry<String, Object> dyhEntry) {
        //考虑到电梯户号
        String fwlx = ((Map) ((LinkedList) dyhEntry.getValue()).get(0)).get("fwlx") != null ? ((Map) ((LinkedList) dyhEntry.getValue()).get(0)).get("fwlx").toString() : "";
        // Keeps, per unit key, the largest row count as a string. Units whose first row's fwlx is
        // in fwlxArray are skipped, and padding units, whose first map is empty, count as 1.
        if (!dyhs.isEmpty() && dyhs.containsKey(dyhEntry.getKey())) {
            int dylength = Integer.parseInt(String.valueOf(dyhs.get(String.valueOf(dyhEntry.getKey()))));
            int thisDylength = ((LinkedList) dyhEntry.getValue()).size();
            if(!CommonUtil.indexOfStrs(fwlxArray, fwlx)){
                if (thisDylength > dylength) {
                    dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList) dyhEntry.getValue()).size()));
                }
            }
        } else {
            if(!CommonUtil.indexOfStrs(fwlxArray, fwlx)){
                dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList) dyhEntry.getValue()).size()));
            }
        }
        return dyhs;
    }


    /**
     * 结果集
     *
     * @param x
     * @param result
     * @return
     */
    private Map<String, Object> finalOrganizeData(SortedMap<Integer, Object> x, Map<String, Object> result) {
        // Copies floors from highest to lowest with string keys. ckLpb passes a LinkedHashMap, so
        // the template sees the top floor first.
        if (!x.isEmpty()) {
            for (Map.Entry<Integer, Object> pa : ((TreeMap<Integer, Object>) x).descendingMap().entrySet()) {
                result.put(String.valueOf(pa.getKey()), pa.getValue());
            }
        }
        return result;
    }

    /**
     * 结果集
     *
     * @param x
     * @param y
     * @param result
     * @return
     */
    private Map<String, Object> finalOrganizeData(SortedMap<Integer, Object> x, SortedMap<Integer, Object> y, Map<String, Object> result) {
        // Moves rather than copies: each floor of x is removed from y as it is added to result,
        // highest floor first. If either map is empty, nothing is moved.
        if (!x.isEmpty() && !y.isEmpty()) {
            Iterator it = ((TreeMap<Integer, Object>) x).descendingMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                y.remove(pair.getKey());
                result.put(String.valueOf(pair.getKey()), pair.getValue());
            }
        }
        return result;
    }

    /**
     * 楼栋信息维护
     *
     * @param entry
     * @param entryOfUnit
     * @param dycs
     * @return
     */
    private Map<String, Object> getDycsFromEverFloor(Map.Entry<Integer, Object> entry, Map.Entry<String, Object> entryOfUnit, Map<String, Object> dycs) {
        // Stores the DYCS of the unit's first row under the floor if the floor has none yet;
        // padding units hold an empty map and add nothing.
        LinkedList<Map<String, Object>> unitInfo = (LinkedList<Map<String, Object>>) entryOfUnit.getValue();
        Map<String, Object> map = unitInfo.getFirst();
        if (!dycs.containsKey(String.valueOf(entry.getKey())) && CollectionUtils.isNotEmpty(unitInfo) && map.containsKey("DYCS")) {
            dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
        }
        return dycs;
    }


    /**
     * 展平某层楼的户表(电梯2户户数头不一样)
     *
     * @param dyhSize
     * @param list
     * @param dyh
     * @param fwlx    房屋类型（电梯）
     * @return
     */
    private SortedMap<String, Object> subListOfOverHs(int dyhSize, List<TreeMap<String, Object>> list, String dyh, String fwlx, int sumAlldy) {
        // Chunks the unit's rows by sumAlldy in the same way as subListOfOverHsForCk, all under
        // the unit key. For example, 7 rows at width 3 give v0 rows 0-2, v1 3-5, and v2 row 6 plus
        // two empty maps. An empty list or a type outside fwlxArray returns an empty map.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list) && StringUtils.isNotBlank(fwlx) && CommonUtil.indexOfStrs(fwlxArray, fwlx)) {
            int x = 0;
            int y = dyhSize;
            int h = sumAlldy;
            int t = 0;
            if (y >= h) {
                while (x < y) {
                    h = h >= y ? y : h;
                    LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, h));
                    while (newList.size() < sumAlldy) {
                        newList.add(new TreeMap<String, Object>());
                    }
                    n.put("v" + t, newList);
                    t++;
                    x = x + sumAlldy;
                    h = h + sumAlldy;
                }
                m.put(dyh, n);
            } else {
                while (x < y) {
                    y = y >= h ? h : y;
                    LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, y));
                    while (newList.size() < sumAlldy) {
                        newList.add(new TreeMap<String, Object>());
                    }
                    n.put("v" + t, newList);
                    t++;
                    x = x + sumAlldy;
                    h = h - sumAlldy;
                }
                m.put(dyh, n);
            }
        }
        return m;
    }


    /**
     * Pads the caller's list in place up to maxSizeOfdy and wraps it as {dyh: {dyh: list}}. A
     * floor of 0 or above, or an empty list, returns an empty map.
     */
    private SortedMap<String, Object> subListOfminus(List<TreeMap<String, Object>> list, Integer wlcs, String dyh, int maxSizeOfdy) {
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list) && wlcs.intValue() < 0) {
            while (list.size() < maxSizeOfdy) {
                list.add(new TreeMap<String, Object>());
            }
            n.put(dyh, list);
            m.put(dyh, n);
        }
        return m;
    }

    /**
     * 按照不动产单元号和房屋编码进行批量查询
     *
     * @param bdcdyhs
     * @param fwbms
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getQlInfoForLpb")
    public Map<String, Object> getQlInfoForLpb(@RequestParam("bdcdyhs") String bdcdyhs, @RequestParam("fwbms") String fwbms) {
        // The two comma lists are sent whole and unpaired. split keeps empty pieces between
        // commas, and Spring rejects a missing parameter because @RequestParam is required by
        // default.
        RequestHeadEntity head = new RequestHeadEntity();
        JSONObject data = new JSONObject();
        String[] bdcdyhArr = bdcdyhs.split(",");
        String[] fwbmArr = fwbms.split(",");
        data.put("bdcdyhList", Arrays.asList(bdcdyhArr));
        data.put("fwbmList", Arrays.asList(fwbmArr));

        RequestJsonEntity params = new RequestJsonEntity();
        params.setHead(head);
        params.setData(data);
        Map paramMap = PublicUtil.getBeanByJsonObj(params, Map.class);
        Object resultObject = restRequestService.getRestPostData("/rest/v2/getQlInfoForLpbForAll", paramMap);
        // The backend reply is converted to a Map and written as the JSON body.
        return PublicUtil.getBeanByJsonObj(resultObject, Map.class);
    }


    /**
     * 通用
     * 获取房屋户室楼
     *
     * @param ljzIds
     * @param fwxmIds
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/getFwHsxx")
    public Object getFwHsxx(String ljzIds, String fwxmIds) {
        // Posts one backend request per ljzId and returns a list of {lpbxx, hsxx} maps in ljzId
        // order; a null ljzIds returns an empty list.
        List<Map> fwHsList = new ArrayList<>();
        Map<String, Object> lpbxx = null;
        List<Map> resultMapList = new ArrayList<Map>();
        RequestHeadEntity head = new RequestHeadEntity();
        if(ljzIds!=null){
            String[] ljzId = ljzIds.split(",");
            String[] fwxmId = fwxmIds != null ? fwxmIds.split(",") : new String[0];
            // fwxmIds pair with ljzIds by position, and missing positions send an empty fwxmid:
            // "a,b" with "x" sends (a, x) and (b, "").
            for(int i=0;i<ljzId.length;i++){
                JSONObject data = new JSONObject();
                Map<String, Object> resultMap = new HashMap<String, Object>();
                data.put("ljzid", ljzId[i]);
                data.put("fwxmid", fwxmId.length > i ? fwxmId[i] : "");
                RequestJsonEntity params = new RequestJsonEntity();
                params.setHead(head);
                params.setData(data);
                Map paramMap = PublicUtil.getBeanByJsonObj(params, Map.class);
                Object resultObject = restRequestService.getRestPostData("/rest/v2/djsj/getScAndYcFwhs", paramMap);
                JSONObject responseMap = PublicUtil.getBeanByJsonObj(resultObject, JSONObject.class);
                // When a response is null, that id is reported with a null lpbxx and an empty
                // list.
                lpbxx = null;
                fwHsList = new ArrayList<>();
                if (responseMap != null) {
                    lpbxx = PublicUtil.getBeanByJsonObj(responseMap.get("lpbxx"), JSONObject.class);
                    fwHsList = PublicUtil.getBeanListByJsonArray(responseMap.get("hsxx"), Map.class);
                }
                resultMap.put("lpbxx", lpbxx);
                resultMap.put("hsxx", fwHsList);
                resultMapList.add(resultMap);
            }
        }
        return resultMapList;
    }


}
