/*
 * Arranges a flat list of household records for a building into a floor-by-unit grid for display.
 * getSortHsListInfo converts each record. convertFwhsData then splits garages from the rest,
 * groups the rest by floor and then by unit, and computes column widths. sortData orders the
 * units, households and floors, and the finished LpbViewVO is stored in the caller's map. Unit
 * widths are tracked in one map shared across all floors, so each unit column is as wide as its
 * widest floor. Garages go into a separate block whose row width is the total of the unit widths.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.lpb.FwhsResComparator;
import cn.syvatec.estateplat.olcommon.entity.lpb.LpbChVO;
import cn.syvatec.estateplat.olcommon.entity.lpb.LpbCkVo;
import cn.syvatec.estateplat.olcommon.entity.lpb.LpbDyVO;
import cn.syvatec.estateplat.olcommon.entity.lpb.LpbViewVO;
import cn.syvatec.estateplat.olcommon.service.core.HsxxService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 户室信息
 */
@Service
public class HsxxServiceImpl implements HsxxService {
    /**
     * Records whose house type equals this value are treated as garages and kept out of the floor
     * grid.
     */
    private static  final String FWLX_CK = "车库";
    /**
     * Merge-direction codes. Only left and right widen a unit in getDyMaxHs; up and down are not
     * counted there.
     */
    private static final String FWHS_HBFX_UP = "3";//方向:上；
    /**
     * Garage row width used by getCkMaxNum when there are no unit widths to sum.
     */
    private static final int CK_MAX_NUM = 10;
    private static final String FWHS_HBFX_DOWN = "4";//方向：下；
    private static final String FWHS_HBFX_LEFT = "1";//左;
    private static final String FWHS_HBFX_RIGHT = "2"; //方向：右；

    /**
     * Builds the grid only when the input is non-empty; for null or empty input, responseMap is
     * left untouched.
     */
    @Override
    public void getSortHsListInfo(List<ResponseHslistMainEntity> fwhsList, Map<String, Object> responseMap, Object resourceDto, String xzqydm) {
        List<ResponseHslistMainEntity> fwhsDataList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(fwhsList)){
            //户室图信息
            LpbViewVO lpbViewVO = new LpbViewVO();
            ResponseHslistMainEntity resource = new ResponseHslistMainEntity();
            for (Object object : fwhsList) {
                // Round-trips each element through JSON, so any element with matching fields
                // becomes a ResponseHslistMainEntity. Each converted record is tagged with the
                // region code before grouping.
                JSONObject jsonObject = JSONObject.fromObject(object);
                ResponseHslistMainEntity lpbResourceDTO = JSON.parseObject(jsonObject.toString(),ResponseHslistMainEntity.class);
                BeanUtils.copyProperties(lpbResourceDTO, resource);
                lpbViewVO.setResource(lpbResourceDTO);
                lpbResourceDTO.setXzqydm(xzqydm);
                fwhsDataList.add(lpbResourceDTO);
            }
            //生成排序之后的户室结构体
            convertFwhsData(lpbViewVO, fwhsDataList);

            //同一层的户室再进行排序
            sortData(lpbViewVO);

            // No floor rows means every record was a garage, so the garage block built in
            // convertFwhsData exists. Its list is wrapped as one unit on one floor so the view
            // always has at least one row.
            if(CollectionUtils.isEmpty(lpbViewVO.getcFwList())){
                List<LpbChVO> cFwList = new ArrayList();
                List<LpbDyVO> dyFwList = new ArrayList();
                LpbChVO lpbChVO = new LpbChVO();
                LpbDyVO lpbDyVO = new LpbDyVO();
                lpbDyVO.setFwhsResourceDTOList(lpbViewVO.getLpbCkVo().getCkList());
                dyFwList.add(lpbDyVO);
                lpbChVO.setDyFwList(dyFwList);
                cFwList.add(lpbChVO);
                lpbViewVO.setcFwList(cFwList);
            }
            // The key is the string form of resourceDto, so a null resourceDto gives the key
            // "null".
            responseMap.put(String.valueOf(resourceDto), lpbViewVO);
        }
    }

    /**
     * Sorting happens only when floor rows exist. Units within each floor follow their natural
     * order and households within each unit follow FwhsResComparator. The unit header list is
     * sorted next, and the floors themselves last.
     */
    private LpbViewVO sortData(LpbViewVO lpbViewVO){
        if (CollectionUtils.isNotEmpty(lpbViewVO.getcFwList())) {
            for (LpbChVO lpbChVO : lpbViewVO.getcFwList()) {
                if (CollectionUtils.isNotEmpty(lpbChVO.getDyFwList())) {
                    Collections.sort(lpbChVO.getDyFwList());
                    for (LpbDyVO dyVO : lpbChVO.getDyFwList()) {
                        if (CollectionUtils.isNotEmpty(dyVO.getFwhsResourceDTOList())) {
                            Collections.sort(dyVO.getFwhsResourceDTOList(), new FwhsResComparator());
                        }
                    }
                }
            }
            sortDyh(lpbViewVO);
            Collections.sort(lpbViewVO.getcFwList());

        }
        return lpbViewVO;
    }

    /**
     * Orders the unit header maps by their "dyh" value.
     */
    private static void sortDyh(LpbViewVO lpbViewVO) {
        Collections.sort(lpbViewVO.getDyList(),new Comparator<Map<String, Object>>(){
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                String o1Dyh = MapUtils.getString(o1, "dyh");
                String o2Dyh = MapUtils.getString(o2, "dyh");
                // When both values are numeric they compare as integers, so "2" comes before "10";
                // a plain string comparison would put "10" first.
                if (NumberUtils.isNumber(o1Dyh) && NumberUtils.isNumber(o2Dyh)) {
                    if (Integer.parseInt(o1Dyh) >Integer.parseInt(o2Dyh)) {
                        return 1;
                    } else if (Integer.parseInt(o1Dyh) <Integer.parseInt(o2Dyh)) {
                        return -1;
                    }
                    return 0;
                }
                // Blank or missing unit numbers compare as the empty string, which sorts ahead of
                // any non-empty text.
                o1Dyh = StringUtils.isNotBlank(o1Dyh) ? o1Dyh : "";
                o2Dyh = StringUtils.isNotBlank(o2Dyh) ? o2Dyh : "";
                return o1Dyh.compareTo(o2Dyh);
            }
        });
    }

    /**
     * Floors come out in first-seen order because of the LinkedHashMap, and sortData reorders them
     * later.
     */
    private static void convertFwhsData(LpbViewVO lpbViewVO, List<ResponseHslistMainEntity> fwhsList) {
        if(CollectionUtils.isNotEmpty(fwhsList)){
            Map<String, List<ResponseHslistMainEntity>> listByCsMap = new LinkedHashMap<String, List<ResponseHslistMainEntity>>();
            List<ResponseHslistMainEntity> ckList = new ArrayList<ResponseHslistMainEntity>();
            for (ResponseHslistMainEntity resourceDTO : fwhsList) {
                String fwlx = resourceDTO.getInfo().getFwlx();
                // String.valueOf turns a null floor number into the key "null", so such records
                // still share one group.
                String wlcs = String.valueOf(resourceDTO.getInfo().getWlcs());
                if (StringUtils.equals(FWLX_CK, fwlx)) {
                    ckList.add(resourceDTO);
                    continue;
                }
                if (MapUtils.getObject(listByCsMap, wlcs) == null) {
                    List<ResponseHslistMainEntity> list = new ArrayList<ResponseHslistMainEntity>();
                    list.add(resourceDTO);
                    listByCsMap.put(wlcs, list);
                } else {
                    listByCsMap.get(wlcs).add(resourceDTO);
                }
            }

            if(MapUtils.isNotEmpty(listByCsMap)){
                Iterator<Map.Entry<String, List<ResponseHslistMainEntity>>> iterator = listByCsMap.entrySet().iterator();
                // Shared across all floors: maps each unit number to the widest width that unit
                // reaches on any floor.
                Map<String,Integer> dyMaxhsMap = new LinkedHashMap<String, Integer>();

                while(iterator.hasNext()){

                    Map.Entry<String, List<ResponseHslistMainEntity>> entry = iterator.next();
                    LpbChVO lpbChVO = new LpbChVO();
                    lpbChVO.setWlcs(entry.getKey());
                    List<ResponseHslistMainEntity> cHsList = entry.getValue();
                    setCDyList(lpbChVO, cHsList, dyMaxhsMap);
                    setCvo(lpbViewVO, lpbChVO);

                }

                if (MapUtils.isNotEmpty(dyMaxhsMap)) {
                    // Each header entry carries the unit number and its column span. The same
                    // width is then written onto every unit cell so that all floors line up.
                    List<Map<String, Object>> dyhList = new ArrayList<Map<String, Object>>();
                    for (String key : dyMaxhsMap.keySet()) {
                        Map<String, Object> dyhMap = new HashMap<String, Object>();
                        dyhMap.put("dyh", key);
                        dyhMap.put("colspan", dyMaxhsMap.get(key));
                        dyhList.add(dyhMap);
                    }
                    lpbViewVO.setDyList(dyhList);

                    for (LpbChVO lpbChVO : lpbViewVO.getcFwList()) {
                        for (LpbDyVO lpbDyVO : lpbChVO.getDyFwList()){
                            lpbDyVO.setMaxHs(dyMaxhsMap.get(lpbDyVO.getDyh()));
                        }
                    }
                }
            }

            // Garages are handled after the unit headers exist, because their row width is the sum
            // of those headers' spans.
            if (CollectionUtils.isNotEmpty(ckList)) {
                dealCk(lpbViewVO,ckList);
            }
            // With no units, a single header with an empty unit number is added. Its span is the
            // largest floor count, or else the garage row width, and it is left absent when both
            // are zero.
            if(CollectionUtils.isEmpty(lpbViewVO.getDyList())){
                List<Map<String, Object>> dyhList = new ArrayList();
                Map<String, Object> dyhMap = new HashMap<>();
                dyhMap.put("dyh", "");
                if (lpbViewVO.getMaxHs() > 0) {
                    dyhMap.put("colspan", lpbViewVO.getMaxHs());
                } else if (lpbViewVO.getLpbCkVo() != null && lpbViewVO.getLpbCkVo().getMaxnum() > 0) {
                    dyhMap.put("colspan", lpbViewVO.getLpbCkVo().getMaxnum());
                }
                dyhList.add(dyhMap);
                lpbViewVO.setDyList(dyhList);
            }
        }

    }

    //一层下的单元层的户室
    private static void setCDyList(LpbChVO lpbChVO, List<ResponseHslistMainEntity> cHsList, Map<String,Integer> dyMaxhsMap) {
        Map<String,LpbDyVO> dyMap = new LinkedHashMap<String, LpbDyVO>();
        for (ResponseHslistMainEntity fwhs : cHsList) {

            // The floor's dycs comes from the first household that has a non-blank one.
            if (StringUtils.isBlank(lpbChVO.getDycs()) && StringUtils.isNotBlank(fwhs.getInfo().getDycs())) {
                lpbChVO.setDycs(fwhs.getInfo().getDycs());
            }

            String dyh = StringUtils.isNotBlank(fwhs.getInfo().getDyh()) ? fwhs.getInfo().getDyh() : "";
            if (MapUtils.getObject(dyMap, dyh) == null) {
                LpbDyVO lpbDyVO = new LpbDyVO();
                lpbDyVO.setDyh(dyh);
                List<ResponseHslistMainEntity> dyHsList = new ArrayList<ResponseHslistMainEntity>();
                dyHsList.add(fwhs);
                lpbDyVO.setFwhsResourceDTOList(dyHsList);
                dyMap.put(dyh,lpbDyVO);
            } else {
                LpbDyVO lpbDyVO = dyMap.get(dyh);
                lpbDyVO.getFwhsResourceDTOList().add(fwhs);
            }
        }

        if (MapUtils.isNotEmpty(dyMap)) {
            List<LpbDyVO> dyVOList = new LinkedList<LpbDyVO>();
            for (String key : dyMap.keySet()) {
                LpbDyVO lpbDyVO = dyMap.get(key);
                dyVOList.add(lpbDyVO);

                //单元中的户室最大值，取所有层下该单元的户室最大值
                if (dyMaxhsMap.get(key) == null) {
                    dyMaxhsMap.put(key, getDyMaxHs(lpbDyVO));
                } else {
                    Integer maxHs = dyMaxhsMap.get(key);
                    int thisMaxHs = getDyMaxHs(lpbDyVO);
                    if (maxHs < thisMaxHs) {
                        dyMaxhsMap.put(key, thisMaxHs);
                    }
                }
            }
            lpbChVO.setDyFwList(dyVOList);

        }

    }


    //每个单元下的户室最大值
    private static int getDyMaxHs(LpbDyVO lpbDyVO) {

        int maxHs = 0;
        if (lpbDyVO != null && CollectionUtils.isNotEmpty(lpbDyVO.getFwhsResourceDTOList())) {

            for (ResponseHslistMainEntity fwhs: lpbDyVO.getFwhsResourceDTOList()) {
                // The merge count is added only when the record has info, a non-blank direction,
                // and a count whose string form is numeric.
                if (fwhs.getInfo() != null && StringUtils.isNotBlank(fwhs.getInfo().getHbfx()) && NumberUtils.isNumber(String.valueOf(fwhs.getInfo().getHbhs()))) {
                    String hbfx = fwhs.getInfo().getHbfx();
                    int hbhs = fwhs.getInfo().getHbhs();
                    if (StringUtils.equals(FWHS_HBFX_LEFT, hbfx) || StringUtils.equals(FWHS_HBFX_RIGHT, hbfx)) {
                        maxHs += hbhs;
                    }
                }
                maxHs++;//单个户室也要计数
            }

        }
        return maxHs;
    }

    /**
     * The view's maxHs tracks the largest number of household records on any single floor,
     * ignoring merges. The floor is then appended to the view.
     */
    private static void setCvo(LpbViewVO lpbViewVO, LpbChVO lpbChVO) {
        int cHs = 0;
        for (LpbDyVO lpbDyVO : lpbChVO.getDyFwList()){
            cHs += lpbDyVO.getFwhsResourceDTOList().size();
        }

        if (lpbViewVO.getMaxHs() < cHs) {
            lpbViewVO.setMaxHs(cHs);
        }
        lpbViewVO.getcFwList().add(lpbChVO);
    }


    /**
     * Sorts the garages, then records the floor and dycs of the first garage after sorting, along
     * with the row width and row count. ckList is non-empty here, so get(0) is present.
     */
    private static void dealCk(LpbViewVO lpbViewVO, List<ResponseHslistMainEntity> ckList){
        Collections.sort(ckList, new FwhsResComparator());
        int maxNum = getCkMaxNum(lpbViewVO);
        int rowspan = getRowSpan(ckList, maxNum);
        LpbCkVo lpbCkVo = new LpbCkVo();
        lpbCkVo.setWlcs(String.valueOf(ckList.get(0).getInfo().getWlcs()));
        lpbCkVo.setDycs(ckList.get(0).getInfo().getDycs());
        lpbCkVo.setCkList(ckList);
        lpbCkVo.setRowspan(rowspan);
        lpbCkVo.setMaxnum(maxNum);
        lpbViewVO.setLpbCkVo(lpbCkVo);
    }

    /**
     * Sums the "colspan" of every unit header. For headers spanning 5 and 4 the garage row is 9
     * wide; with no headers it falls back to CK_MAX_NUM.
     */
    private static int getCkMaxNum(LpbViewVO lpbViewVO) {
        int max = 0;
        if (CollectionUtils.isNotEmpty(lpbViewVO.getDyList())) {
            for (Map<String, Object> dyMap : lpbViewVO.getDyList()) {
                max = max + MapUtils.getInteger(dyMap, "colspan");
            }
        }

        if (max == 0) {
            max = CK_MAX_NUM; //若无楼层单元对应，则按统一数量
        }
        return max;
    }

    /**
     * Rows needed is a ceiling division: 23 garages at width 10 give 23 / 10 = 2 with remainder 3,
     * so 3 rows.
     */
    private static int getRowSpan (List<ResponseHslistMainEntity> ckList, int max) {
        int count = ckList.size();
        int mol = count % max;
        int rowspan = count / max;
        if (mol > 0) {
            rowspan++;
        }

        return rowspan;
    }


}
