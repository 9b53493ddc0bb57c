/*
 * Serves the building-table pages under the lpb path: a paged building search, the room grid for
 * one building, and a status lookup for one room. Room rows come from LpbService as maps with WLCS
 * (floor), DYH (unit) and DYCS keys. organizeDataToMap groups them into floor → unit → room list,
 * fixDataOfEverFloor pads missing units and records unit widths, and fixDataOfEverUnit pads each
 * unit and splits over-wide low floors into rows. The finalOrganizeData overloads then flatten the
 * result top floor first for the page. Most helpers mutate the maps and lists they are given, so
 * the call order in index and indexYcLp matters.
 */
package cn.syvatec.estateplat.building.contract.web.query;

import cn.syvatec.estateplat.building.contract.core.service.LpbService;
import cn.syvatec.estateplat.building.contract.web.common.BaseController;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 楼盘表
 */
@Controller
@RequestMapping("lpb")
public class LpbController extends BaseController {
    /**
     * Supplies room rows, building rows and room status; every grid and state request goes through
     * it.
     */
    @Autowired
    private LpbService lpbService;
    /**
     * Used only by queryLpb, which runs the paged statement getLpbByPage against it.
     */
    @Autowired
    @Qualifier("serverRepository")
    private Repository serverRepository;


    @RequestMapping(value = "lpbQuery")
    public String lpbQuery(Model model) {
        // buildingContractUrl is inherited from BaseController and passed through to the search
        // page.
        model.addAttribute("buildingContractUrl", buildingContractUrl);
        return super.getPath("query/dwdm/lpbQuery");
    }

    @ResponseBody
    @RequestMapping(value = "/getLpbByPage", method = RequestMethod.POST)
    public Object queryLpb(int page, int rows, String lszd, String fwmc, String zldz) throws Exception {
        // Each filter is added only when it has non-whitespace text, so blank form fields leave
        // the query unrestricted.
        Map<String, Object> paramMap = Maps.newHashMap();
        if (StringUtils.isNoneBlank(lszd)) {
            paramMap.put("lszd", lszd);
        }
        if (StringUtils.isNoneBlank(fwmc)) {
            paramMap.put("fwmc", fwmc);
        }
        if (StringUtils.isNoneBlank(zldz)) {
            paramMap.put("zldz", zldz);
        }
        // The page number is lowered by one before paging, so a request for page 1 passes 0.
        return serverRepository.selectPaging("getLpbByPage", paramMap, page - 1, rows);
    }


    /***
     * 初次加载楼盘表时调用
     *
     * @param lpbInfoVisible 楼盘信息是否显示
     */
    @RequestMapping(value = "/index")
    public String index(String ljzId, String lpbInfoVisible, Model model) {
        // Parsed before the try block, so a non-numeric setting fails the whole request instead of
        // reaching the catch below.
        int ckDIsplayMaxRow = Integer.parseInt(AppConfig.getProperty("ckDIsplayMaxRow"));//超常显示幢号时的最大横行显示数
        String isZdyHh = AppConfig.getProperty("isZdyHh");//是否自定义户号
        List<Map<String, Object>> lpbList = null;//楼盘表信息
        List<Map<String, Object>> fwHsList = null;//具体户室信息
        Map<String, Object> map = Maps.newHashMap();
        TreeMap<String, Object> dyhs = Maps.newTreeMap();//存放单元号及其最大行楼信息
        Map<String, Object> dycs = Maps.newHashMap();//存放单元层次
        // Becomes "false" when no measured rooms exist and the forecast rows are used instead.
        String isSc = "true";//判断是否实测
        int sumDy = 0;//总单元数,在预测不上楼的时候需要这个单元数
        int maxSizeOfdy = 10;//预测默认的最大层次
        // Filled by fixDataOfEverFloor with floor → unit width map; fixDataOfEverUnit reads each
        // unit's width back from it.
        HashMap<Integer, Object> maxNumOfRoomEachFloor = Maps.newHashMap();
        // Room counts of units on floors above 1; its largest value becomes sumDy.
        TreeSet<Integer> maxNumOfRoom = Sets.newTreeSet();
        TreeMap<Integer, Object> param = Maps.newTreeMap();//存放当前幢的楼层、所有单元、当前单元的所有户室及其信息(根据层次分类)
        LinkedHashMap<String, Object> finalResult = Maps.newLinkedHashMap();
        LinkedHashMap<String, Object> ckFinalResult = new LinkedHashMap<>();//转换为传递页面的数据格式
        LinkedHashMap<String, Object> finalExtendRowResult = Maps.newLinkedHashMap();//存放末端层次---幢数
        List<Map<String, Object>> resultListByDyh = null; //宗地实测---根据单元分组
        TreeMap<String, Object> paramByDyh = Maps.newTreeMap(); //预测-------根据单元分类

        try {
            if (StringUtils.isNotBlank(ljzId)) {
                map.put("ljzId", ljzId);
                model.addAttribute("disableLeft", "true");
            }
            //查找实测
            fwHsList = lpbService.listFwHs(map);
            // Measured rooms win; forecast rooms are fetched only when the measured query returns
            // nothing.
            if (CollectionUtils.isEmpty(fwHsList)) {
                //实测没有则查找预测
                isSc = "false";
                fwHsList = lpbService.listYcFwHs(map);
            }
            fwHsList = lpbService.listLjzMsr(fwHsList);
            lpbList = lpbService.listLjz(map);
            model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
            // With no rooms the page still renders, with empty grid structures; isSc and dycs are
            // not set on this path.
            if (CollectionUtils.isEmpty(fwHsList)){//判断是否有户室信息
                model.addAttribute("hsxx", fwHsList);
                model.addAttribute("lpbInfoVisible", lpbInfoVisible);
                model.addAttribute("hsxxMap", finalResult);
                model.addAttribute("dys", dyhs);
                model.addAttribute("sumDy", sumDy);
                model.addAttribute("extendRowsValue", finalExtendRowResult);
                return super.getPath("query/dwdm/lpb");//jsp画页面
            }
            //查找户室室详细信息
            if (CollectionUtils.isNotEmpty(fwHsList)) {
                resultListByDyh = Lists.newLinkedList();
                //根据楼层分组
                param = organizeDataToMap(fwHsList, resultListByDyh, param, paramByDyh);
            }
            // param is floor → (unit → room list), built by organizeDataToMap above.
            if (!param.isEmpty()) {
                TreeMap<String, Object> values = null;
                TreeSet<Integer> treeSet = new TreeSet<>();
                for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                    values = (TreeMap<String, Object>) entry.getValue();//一个楼层中所有单元号对应的实体
                    //（按楼层 ）横排所有层得到最大层次（同一个楼层多个单元户室数量可能不同，则空位补空,单元处于哪个楼层中，则这个单元一定有当前楼层的户室）
                    treeSet.add(values.size());
                }
                param = fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs);
                TreeMap<String, Object> fixDataValue = null;
                TreeMap<String, Object> topFloorDys = (TreeMap<String, Object>) param.lastEntry().getValue();
                List<Map<String, Object>> firstDyHsList = (List<Map<String, Object>>) topFloorDys.get(topFloorDys.firstKey());
                // Falls back to maxSizeOfdy (10) only when maxNumOfRoom is empty, i.e. every floor
                // is 1 or lower.
                sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy : maxNumOfRoom.last();
                TreeMap<Integer, Object> extendRows = new TreeMap<>();
                extendRows = fixDataOfEverUnit(param, fixDataValue, maxNumOfRoom, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy);
                // Must run before the next line: it removes the extended-row floors from param, so
                // hsxxMap does not repeat floors already shown in extendRowsValue.
                finalExtendRowResult = finalOrganizeData(extendRows, param, finalExtendRowResult);
                finalResult = finalOrganizeData(param, finalResult);
                model.addAttribute("extendRowsValue", finalExtendRowResult);
            }
            //自定义户号时按层次重新组织数据
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh, "true")) {
                param = Maps.newTreeMap();
                // Reset here, so hsxxMap is empty in custom numbering mode and the page draws from
                // extendRowsValue alone.
                finalResult = Maps.newLinkedHashMap();
                List<Map<String, Object>> resultListByWlcs = new LinkedList<Map<String, Object>>();
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param, resultListByWlcs);
                TreeMap<Integer, Object> ckMapRows = new TreeMap<>();
                ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                ckFinalResult = finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
                sumDy = ckDIsplayMaxRow;
            }

            // dys and dycs still come from fixDataOfEverFloor, even when custom numbering rebuilt
            // the grid.
            model.addAttribute("dys", dyhs);
            model.addAttribute("sumDy", sumDy);
            model.addAttribute("dycs", dycs);
            model.addAttribute("hsxx", fwHsList);
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            model.addAttribute("hsxxMap", finalResult);
            // If lpbList is empty, lpbxx falls back to an empty map.
            model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
            model.addAttribute("isSc", isSc);
            model.addAttribute("buildingContractUrl", buildingContractUrl);
        } catch (Exception e) {
            // The error is only printed; the page is still returned with whatever attributes were
            // added before the failure.
            e.printStackTrace();
        }
        return super.getPath("query/dwdm/lpb");
    }

    /***
     * 只按预测户室加载楼盘表
     *
     * @param lpbInfoVisible 楼盘信息是否显示
     */
    @RequestMapping(value = "/indexYcLp")
    public String indexYcLp(String ljzId, String lpbInfoVisible, Model model) {
        // Same grid build as index but from forecast rooms only: no measured lookup, no listLjzMsr
        // step, no custom numbering branch, and isSc is always "false".
        List<Map<String, Object>> lpbList = null;//楼盘表信息
        List<Map<String, Object>> fwHsList = null;//具体户室信息
        Map<String, Object> map = Maps.newHashMap();
        HashMap<Integer, Object> maxNumOfRoomEachFloor = Maps.newHashMap();
        TreeSet<Integer> maxNumOfRoom = Sets.newTreeSet();
        TreeMap<Integer, Object> param = Maps.newTreeMap();//存放当前幢的楼层、所有单元、当前单元的所有户室及其信息
        LinkedHashMap<String, Object> finalResult = Maps.newLinkedHashMap();
        LinkedHashMap<String, Object> finalExtendRowResult = Maps.newLinkedHashMap();//存放末端层次---幢数
        List<Map<String, Object>> resultListByDyh = null;
        TreeMap<String, Object> paramByDyh = null;
        TreeMap<String, Object> dyhs = new TreeMap<>();
        Map<String, Object> dycs = new HashMap<>();
        int sumDy = 0;
        int maxSizeOfdy = 10;//预测默认的最大层次
        String isSc = "false";
        try {
            if (StringUtils.isNotBlank(ljzId)) {
                map.put("ljzId", ljzId);
                model.addAttribute("disableLeft", "true");
            }
            //查找预测
            fwHsList = lpbService.listYcFwHs(map);
            lpbList = lpbService.listLjz(map);
            model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
            if (CollectionUtils.isEmpty(fwHsList)){//判断是否有户室信息
                model.addAttribute("isSc", isSc);
                model.addAttribute("hsxx", fwHsList);
                model.addAttribute("lpbInfoVisible", lpbInfoVisible);
                model.addAttribute("hsxxMap", finalResult);
                model.addAttribute("dys", dyhs);
                model.addAttribute("sumDy", sumDy);
                model.addAttribute("extendRowsValue", finalExtendRowResult);
                return super.getPath("query/dwdm/lpb");//jsp画页面
            }
            //查找户室室详细信息
            if (CollectionUtils.isNotEmpty(fwHsList)) {
                resultListByDyh = new LinkedList<>();
                param = new TreeMap<>();
                paramByDyh = new TreeMap<>();
                param = organizeDataToMap(fwHsList, resultListByDyh, param, paramByDyh);
            }
            if (!param.isEmpty()) {
                TreeMap<String, Object> values = null;
                TreeSet<Integer> treeSet = new TreeSet<>();
                for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                    values = (TreeMap<String, Object>) entry.getValue();//一个楼层中所有单元号对应的实体
                    //（按楼层 ）横排所有层得到最大层次（同一个楼层多个单元户室数量可能不同，则空位补空,单元处于哪个楼层中，则这个单元一定有当前楼层的户室）
                    treeSet.add(values.size());

                }
                param = fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs);
                //查找末端单元
                TreeMap<String, Object> fixDataValue = null;
                TreeMap<String, Object> topFloorDys = (TreeMap<String, Object>) param.lastEntry().getValue();
                List<Map<String, Object>> firstDyHsList = (List<Map<String, Object>>) topFloorDys.get(topFloorDys.firstKey());
                sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy : maxNumOfRoom.last();
                TreeMap<Integer, Object> extendRows = new TreeMap<>();
                extendRows = fixDataOfEverUnit(param, fixDataValue, maxNumOfRoom, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy);
                finalExtendRowResult = finalOrganizeData(extendRows, param, finalExtendRowResult);
                finalResult = finalOrganizeData(param, finalResult);
                model.addAttribute("extendRowsValue", finalExtendRowResult);
                // Unlike index, dys, sumDy and dycs are added only when grouping produced floors.
                model.addAttribute("dys", dyhs);
                model.addAttribute("sumDy", sumDy);
                model.addAttribute("dycs", dycs);
            }
            model.addAttribute("hsxx", fwHsList);
            model.addAttribute("lpbInfoVisible", lpbInfoVisible);
            model.addAttribute("hsxxMap", finalResult);
            // If lpbList is empty, lpbxx falls back to an empty map.
            model.addAttribute("lpbxx", CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String, Object>());
            model.addAttribute("isSc", isSc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getPath("query/dwdm/lpb");
    }

    /***
     * 对超过最大户数的单元按每行最大户数拆分，不足处添加空的TreeMap元素 保持其一致性   页面调出就横排
     *
     * @param param      存放当前幢的楼层、所有单元、当前单元的所有户室及其信息
     * @param dyhSize    单元下户室个数
     * @param maxSizeOfdy      每个单元每层最大户数
     */
    public TreeMap<String, Object> subListOfOverHs(TreeMap<Integer, Object> param, int dyhSize, int maxSizeOfdy, LinkedList<TreeMap<String, Object>> list, Integer wlcs, String dyh) {
        // Returns unit → {"v0": row, "v1": row, …} for floors 1 and lower, otherwise an empty map.
        // Rows are maxSizeOfdy wide and the last is padded with empty maps. Seven rooms at width 3
        // give v0 = rooms 0–2, v1 = rooms 3–5, v2 = room 6 plus two blanks.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list) && wlcs <= 1) {//楼层不大于1
            int x = 0;
            int y = dyhSize; //控制size
            int z = maxSizeOfdy;
            int t = 0;
            while (x < y) {
                // Clamps the chunk end to the list size so the last subList stays in range.
                z = z >= y ? y : z;
                LinkedList newList = Lists.newLinkedList(list.subList(x, z));
                while (newList.size() < maxSizeOfdy) {
                    newList.add(new TreeMap<>());
                }
                n.put("v" + t, newList);
                t++;
                x += maxSizeOfdy;
                z += maxSizeOfdy;
            }
            m.put(dyh, n);
        }
        return m;
    }

    /***
     * 对末端单元户室个数小于最大层数的调用此方法,空位补空 页面调出不上楼
     *
     * @param dyhSize    单元下户室个数
     * @param maxSizeOfdy      每个单元每层最大户数
     */

    public TreeMap<String, Object> subListOfminus(LinkedList<TreeMap<String, Object>> list, Integer wlcs, String dyh, int dyhSize, int maxSizeOfdy) {

        // For floors below 0 with a non-empty list, pads the given list in place up to maxSizeOfdy
        // and returns {dyh: {dyh: list}}; other cases return an empty map.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list) && wlcs < 0) {//楼层数小于0
            while (list.size() < maxSizeOfdy) {
                list.add(new TreeMap<>());
            }
            n.put(dyh, list);
            m.put(dyh, n);
        }
        return m;
    }

    /***
     * 按照  楼层-单元-层次  横排
     * @param fwHsList 查询出来的信息
     * @param resultListByDyh 实测结果---根据190永久编码（单元）分类
     * @param param 楼盘表结果数据按照层次横排，不足层次补空
     * @param paramByDyh  预测---根据单元分类
     */
    public TreeMap<Integer, Object> organizeDataToMap(List<Map<String, Object>> fwHsList, List<Map<String, Object>> resultListByDyh, TreeMap<Integer, Object> param, TreeMap<String, Object> paramByDyh) {
        // Each row is appended to the most recently created unit list and floor map, so rows for
        // one floor and unit must arrive together. Rows (floor 1, unit 1), (1, 1), (1, 2), (2, 1)
        // give {1: {"1": [r1, r2], "2": [r3]}, 2: {"1": [r4]}}.
        for (Map<String, Object> resultMap : fwHsList) {
            if (param.isEmpty()){
                resultListByDyh.add(resultMap);
                paramByDyh.put(String.valueOf(resultMap.get("DYH")),resultListByDyh);
                // A null WLCS is skipped only while param is still empty; later rows with a null
                // WLCS fail in Integer.valueOf("null").
                if(resultMap.get("WLCS")!=null){
                    param.put(Integer.valueOf(String.valueOf (resultMap.get("WLCS"))),paramByDyh);
                }
            }else {
                if (param.get(Integer.valueOf(String.valueOf (resultMap.get("WLCS"))))!=null){
                    if (paramByDyh.get(String.valueOf(resultMap.get("DYH")))!=null){
                        resultListByDyh.add(resultMap);
                    }else {
                        resultListByDyh = new LinkedList<>();
                        resultListByDyh.add(resultMap);
                        paramByDyh.put(String.valueOf(resultMap.get("DYH")),resultListByDyh);
                    }
                }else {
                    // A new floor starts new unit and list objects, which later rows of that floor
                    // then append to.
                    resultListByDyh = new LinkedList<>();
                    paramByDyh = new TreeMap<>();
                    resultListByDyh.add(resultMap);
                    paramByDyh.put(String.valueOf(resultMap.get("DYH")),resultListByDyh);
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))),paramByDyh);
                }
            }
        }
        return param;
    }


    /***
     * 除去末端户室外楼层数据层次不足补空,存放单元号及其最大行楼信息，存放末端单元层次---幢数
     * @param param 楼盘表结果数据按照层次横排，不足层次补空
     * @param dyhs 存放单元号及其最大行楼信息
     * @param values 一个楼层中所有单元号及其户室信息
     * @param treeSet 各楼层的单元个数
     * @param maxNumOfRoom  某个楼层每个单元最大户数集合---方便获取末端单元最后一个户室
     * @param maxNumOfRoomEachFloor 存放该楼层所有单元最大的户室 即  户室及其户数key=楼层数   value=该楼层的户数集合
     * @param dycs 存放单元层次---幢
     */
    public  TreeMap<Integer, Object> fixDataOfEverFloor(TreeMap<Integer, Object> param,TreeMap<String, Object> dyhs,TreeMap<String, Object> values,TreeSet<Integer> treeSet,TreeSet<Integer> maxNumOfRoom,HashMap<Integer, Object> maxNumOfRoomEachFloor,Map<String, Object> dycs){
        // treeSet must be non-empty because last() throws on an empty set; callers only come here
        // when param has floors.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            values = (TreeMap<String, Object>) entry.getValue();
            //除去末端户室  该楼层填充空  每个楼层应有同样多的单元号
            if (values.size() < treeSet.last()) {
                // Adds keys "1" up to the largest unit count that this floor lacks, each holding
                // one empty map. With a maximum of 3 and units {"1", "3"}, unit "2" is added.
                Integer i = 1;
                while (i <= treeSet.last()) {
                    if (!values.containsKey(i.toString())) {
                        LinkedList<Map<String, Object>> newValue = new LinkedList<>();
                        newValue.add(new HashMap<String, Object>());
                        values.put(String.valueOf(i), newValue);
                    }
                    i++;
                }
            }
            for (Map.Entry<String, Object> dyhEntry : values.entrySet()) {
                countDys(dyhs, dyhEntry);
                // Floors 1 and lower are left out of maxNumOfRoom, so wide ground or basement
                // floors don't drive sumDy.
                if (Integer.parseInt(String.valueOf(entry.getKey())) > 1) {
                    maxNumOfRoom.add(((LinkedList<Object>) dyhEntry.getValue()).size());//某个楼层每个单元最大户数集合---方便获取末端单元最后一个户室
                }
                // Every floor gets the same dyhs object, so once the loop ends each entry holds
                // each unit's widest count across all floors.
                maxNumOfRoomEachFloor.put(entry.getKey(), dyhs);//存放该楼层所有单元最大的户室 即  户室及其户数key=楼层数   value=该楼层的户数集合
                dycs = getDycsFromEverFloor(entry, dyhEntry, dycs);
            }
        }
        return param;
    }

    /***
     * 遍历每个楼层中的每个单元的户数组，若其户数组的户数小于该楼层的最大户数，则空位补空
     * @param param 楼盘表结果数据按照层次横排，不足层次补空
     * @param fixDataValue 提供数据补齐：一个楼层中所有单元号及其户室信息
     * @param maxNumOfRoom 某个楼层每个单元最大户数集合---方便获取末端单元最后一个户室
     * @param maxNumOfRoomEachFloor 存放该楼层所有单元最大的户室 即  户室及其户数key=楼层数   value=该楼层的户数集合
     * @param extendRows 存放层次---根据x行展示  如普通格式x=10 存放结果：key=楼层数   若某个楼层单元没有饱和  则按照此单元的饱和数创建虚拟单元号
     */
    public  TreeMap<Integer, Object> fixDataOfEverUnit(TreeMap<Integer, Object> param,TreeMap<String, Object> fixDataValue,TreeSet<Integer> maxNumOfRoom,HashMap<Integer, Object> maxNumOfRoomEachFloor,TreeMap<Integer, Object> extendRows,int maxSizeOfdy){
        // Each unit list is padded in place to a width. That width is the unit's widest count on
        // floors above 1, or its overall widest when it has no rooms above floor 1. Only floors
        // whose units are cut into rows are returned. Say unit "1" has 3 rooms on upper floors and
        // 7 on floor 1. Its width is then 3, floor 1 is over-wide, and it returns rows of 3, 3 and
        // 1 + 2 blanks.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {//遍历楼层
            fixDataValue = (TreeMap<String, Object>) entry.getValue();
            // A floor of 1 or lower with a unit wider than that unit on the floors above moves whole to
            // the extended rows, each of its units cut into rows of that unit's width.
            TreeMap<String, Object> floorRows = new TreeMap<>();
            boolean overWide = false;
            for (Map.Entry<String, Object> entryDyh : fixDataValue.entrySet()) {
                int dyhSize = ((List<Map<String, Object>>) entryDyh.getValue()).size();//当前该楼层单元户室数
                //eachDySize2  这个两行代码保证  非末端单元，占完父单元就占子单元   否则占满自己这层
                int eachDySize2 = Integer.parseInt(String.valueOf(((TreeMap<String, Object>) (maxNumOfRoomEachFloor.get(entry.getKey()))).get(entryDyh.getKey())));//该楼层(所有单元中)最大户数
                int upperSize = maxRoomsAboveFirstFloor(param, entryDyh.getKey());
                if (upperSize > 0) {
                    eachDySize2 = upperSize;
                }
                LinkedList<TreeMap<String,Object>> list = (LinkedList<TreeMap<String,Object>>) entryDyh.getValue();
                if (dyhSize < eachDySize2) {
                    while (((List<Map<String, Object>>) entryDyh.getValue()).size() < eachDySize2) {
                        ((List<Map<String, Object>>) entryDyh.getValue()).add(new TreeMap<String,Object>());//当前单元户室补齐
                    }
                }
                // Can only be true when the upper-floor width replaced the overall maximum and
                // this floor is wider than the floors above.
                overWide |= dyhSize > eachDySize2;
                // Runs for every unit, but subListOfOverHs returns rows only for floors 1 and
                // lower; floorRows is kept only when some unit was over-wide.
                floorRows.putAll(subListOfOverHs(param,list.size(),eachDySize2,list,entry.getKey(),entryDyh.getKey()));
            }
            if (overWide){
                extendRows.put(entry.getKey(),floorRows);
            }
        }
        return extendRows;
    }

    /**
     * Largest room count of unit dyh over floors strictly above 1 (tailMap excludes key 1);
     * returns 0 when the unit has no rooms there.
     */
    private int maxRoomsAboveFirstFloor(TreeMap<Integer, Object> param, String dyh) {
        int max = 0;
        for (Map.Entry<Integer, Object> floor : param.tailMap(1, false).entrySet()) {
            Object rooms = ((TreeMap<String, Object>) floor.getValue()).get(dyh);
            if (rooms != null) {
                max = Math.max(max, ((List<?>) rooms).size());
            }
        }
        return max;
    }

    /***
     * 存放单元号及其最大行楼信息
     * @param dyhs 存放单元号及其最大行楼信息
     * @param dyhEntry 单个单元信息
     */
    public TreeMap<String, Object> countDys(TreeMap<String, Object> dyhs, Map.Entry<String, Object> dyhEntry) {
        // Keeps, per unit key, the largest list size seen so far, stored as a String. Unit "1"
        // seen with 4 rooms and then 6 holds "6"; a later 5 leaves it at "6". Padded placeholder
        // units count as size 1.
        if (!dyhs.isEmpty()) {
            if (dyhs.containsKey(dyhEntry.getKey())) {
                int dylength = Integer.parseInt(String.valueOf(dyhs.get(String.valueOf(dyhEntry.getKey()))));
                int thisDylength = ((LinkedList<Object>) dyhEntry.getValue()).size();
                if (thisDylength > dylength) {
                    dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Object>) dyhEntry.getValue()).size()));
                }
            } else {
                dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Object>) dyhEntry.getValue()).size()));
            }
        } else {
            dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Object>) dyhEntry.getValue()).size()));
        }
        return dyhs;
    }

    /***
     * 最终组织数据  且reverse成高层到底层的结构
     * @param x 存放层次---幢数
     * @param result 返回楼层数据结果
     */

    public LinkedHashMap<String, Object> finalOrganizeData(TreeMap<Integer, Object> x, LinkedHashMap<String, Object> result) {
        // Copies entries in descending key order into a LinkedHashMap, so the insertion order runs
        // top floor first. Keys {-1, 1, 2} come out as "2", "1", "-1".
        if (!x.isEmpty()) {
            for (Map.Entry<Integer, Object> pa : x.descendingMap().entrySet()) {
                result.put(String.valueOf(pa.getKey()), pa.getValue());
            }
        }
        return result;
    }

    /***
     * 最终组织数据  且reverse，并从y中移除已放入结果的楼层
     * @param x 存放层次---根据x行展示
     * @param y 楼盘表结果数据
     * @param result 返回楼层单元户室数据
     */

    public LinkedHashMap<String, Object> finalOrganizeData(TreeMap<Integer, Object> x, TreeMap<Integer, Object> y, LinkedHashMap<String, Object> result) {
        // Besides copying x top floor first, removes each of its keys from y. Nothing is removed
        // when either map is empty.
        if (!x.isEmpty() && !y.isEmpty()) {
            Iterator it = x.descendingMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                y.remove(pair.getKey());
                result.put(String.valueOf(pair.getKey()), pair.getValue());
            }
        }
        return result;
    }

    /***
     * 获取各个单元户室的层次---幢
     * @param entry 楼层数
     * @param entryOfUnit 层次
     * @param dycs 存放层次---幢
     */
    public Map<String, Object> getDycsFromEverFloor(Map.Entry<Integer, Object> entry, Map.Entry<String, Object> entryOfUnit, Map<String, Object> dycs) {
        // Records, per floor key, DYCS from the first room of the first unit that has one. Later
        // units of the same floor don't overwrite it, and padded placeholder units carry no DYCS.
        // A new map is created only for a null input, so callers must keep the returned map.
        LinkedList<Map<String, Object>> unitInfo = (LinkedList<Map<String, Object>>) entryOfUnit.getValue();
        if (dycs == null) {
            dycs = new HashMap<>();
            if (CollectionUtils.isNotEmpty(unitInfo)) {
                Map<String, Object> map = unitInfo.getFirst();
                if (map.containsKey("DYCS")) {
                    dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
                }
            }
        } else {
            if (!dycs.containsKey(String.valueOf(entry.getKey())) && CollectionUtils.isNotEmpty(unitInfo)) {
                Map<String, Object> map = unitInfo.getFirst();
                if (map.containsKey("DYCS")) {
                    dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
                }
            }
        }
        return dycs;
    }

    /**
     * The response is paramMap itself rather than anything the two service calls return; whatever
     * they put into it is included.
     */
    @ResponseBody
    @RequestMapping(value = "/getState")
    public Object getState(String id,String bdcdyh,String fwbm) {
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("FW_HS_INDEX",id);
        paramMap.put("BDCDYH",bdcdyh);
        paramMap.put("FWBM",fwbm);
        lpbService.getBaStatus(paramMap);
        lpbService.getQlState(paramMap);
        return paramMap;
    }

    /**
     * 超常显示幢号的逻辑代码
     *
     * */
    //获取户室并且按照层次排列
    public SortedMap<Integer, Object> organizeDataToMapForCk(List<Map<String, Object>> fwHsList, SortedMap<Integer, Object> param, List<Map<String, Object>> resultListByWlcs) {
        // Groups rooms into floor → room list, ignoring units. Matching rows are appended to the
        // most recently created list, so rows for one floor must be consecutive. A missing WLCS
        // makes toString throw.
        for (Map<String, Object> hsMap: fwHsList) {
            if (!param.isEmpty()){
                if (param.containsKey(Integer.parseInt(hsMap.get("WLCS").toString()))){
                    for (Map.Entry<Integer, Object> entry: param.entrySet()) {
                        if(String.valueOf(entry.getKey()).equals(hsMap.get("WLCS").toString())){
                            resultListByWlcs.add(hsMap);
                        }
                    }
                }else{
                    resultListByWlcs = new LinkedList<Map<String, Object>>();
                    resultListByWlcs.add(hsMap);
                    param.put(Integer.parseInt(hsMap.get("WLCS").toString()),resultListByWlcs);
                }
            }else {
                resultListByWlcs.add(hsMap);
                param.put(Integer.parseInt(hsMap.get("WLCS").toString()),resultListByWlcs);
            }
        }
        return param;
    }
    //按每行最大户数拆分各楼层数据
    public SortedMap<Integer, Object> orgranizationByMaxRow(SortedMap<Integer, Object> ckMapRows,SortedMap<Integer, Object> param,int ckDIsplayMaxRow){
        // Produces floor → {floor as text: {"v0": row, …}}, each row ckDIsplayMaxRow rooms wide.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            LinkedList<TreeMap<String, Object>> linkedList = (LinkedList<TreeMap<String, Object>>)entry.getValue();
            ckMapRows.put(entry.getKey(),subListOfOverHsForCk(linkedList, entry.getKey(), linkedList.size(), ckDIsplayMaxRow));
        }
        return ckMapRows;
    }
    //该楼层容不下这一个单元中的元素  需要展示在最后一个元素中
    public SortedMap<String, Object> subListOfOverHsForCk(List<TreeMap<String, Object>> list, int virtualdyh, int hsSize, int ckDIsplayMaxRow) {
        // hsSize must equal list.size(). With 23 rooms and width 10 the first branch gives rows
        // [0,10), [10,20) and [20,23) plus 7 blanks. With fewer rooms than the width, the second
        // branch makes one padded row: 4 rooms give 4 rooms and 6 blanks.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        int x = 0;
        int y = hsSize;
        int h = ckDIsplayMaxRow;
        int t = 0;
        if (y >= h){
            while (x < y) {
                h = h >= y ? y : h;
                LinkedList newList = Lists.newLinkedList(list.subList(x, h));
                while (newList.size() < ckDIsplayMaxRow) {
                    newList.add(new TreeMap<String, Object>());
                }
                n.put("v" + t, newList);
                t++;
                x += ckDIsplayMaxRow;
                h += ckDIsplayMaxRow;
            }
            m.put(String.valueOf(virtualdyh), n);
        }else {
            while (x < y) {
                // Keeps y at the room count because it is already below h; the single pass then
                // sets x past y and ends the loop.
                y = y >= h ? h : y;
                LinkedList newList = Lists.newLinkedList(list.subList(x, y));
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



}
