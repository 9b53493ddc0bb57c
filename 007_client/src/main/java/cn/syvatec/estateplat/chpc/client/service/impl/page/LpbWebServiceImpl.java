/*
 * Builds the Spring model for a building's room-table page and serves the checks and updates
 * around it: syncing room records, deciding whether rooms or a building may still be edited given
 * the linked permit's status, assigning buildings to developers, and listing contract history.
 * initLpb and initLpbJZ load a building's rooms, measured first and predicted as fallback, arrange
 * them into floor-by-unit grids padded with empty maps, and return a view name. initLpb's private
 * helpers mutate the same TreeMaps in turn, so their call order matters. Most methods branch on
 * dwdm, a configuration code read once at class load.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.aop.ConfigServiceProxyHandler;
import cn.syvatec.estateplat.chpc.client.service.LpbHsxxService;
import cn.syvatec.estateplat.chpc.client.service.page.LpbWebService;
import cn.syvatec.estateplat.chpc.client.thread.ThreadEngine;
import cn.syvatec.estateplat.chpc.client.utils.CommonUtil;
import cn.syvatec.estateplat.chpc.client.utils.Constants;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfBaParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfCqht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfZsht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsgcghxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydghxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydpzs;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJsydsyq;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfJzgcsgxkz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BaHtxxDateService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.BdcdyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfCqhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsgcghxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydghxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydpzsService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJsydsyqService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfJzgcsgxkzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfZshtService;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;
import cn.syvatec.estateplat.ret.common.service.config.SynchroDjsjService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class LpbWebServiceImpl implements LpbWebService {
    private static final Logger log = LoggerFactory.getLogger(LpbWebServiceImpl.class);
    /**
     * Read once when the class loads and compared against fixed codes throughout to pick
     * per-deployment behaviour. The calls written as dwdm.equals(...) need the property to be set;
     * the StringUtils.equals ones just evaluate to false when it is null.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");

    /**
     * Source of room lists, building summaries and grid maxima for both page builders.
     */
    @Autowired
    private LpbService lpbService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfhService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyZtService fcjyZtService;
    @Autowired
    private FcjyXjspfJsgcghxkzService fcjyXjspfJsgcghxkzService;
    @Autowired
    private FcjyXjspfJzgcsgxkzService fcjyXjspfJzgcsgxkzService;
    @Autowired
    private FcjyXjspfJsydsyqService fcjyXjspfJsydsyqService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private LpbHsxxService lpbHsxxService;
    @Autowired
    private ThreadEngine threadEngine;
    @Autowired
    private BaHtxxDateService baHtxxDateService;
    @Autowired
    private FcjyXjspfMmhtZtService fcjyXjspfMmhtZtService;
    /**
     * Supplies a SynchroDjsjService proxy chosen by a building's data-source area (getSjlydq);
     * initLpb uses it to seed room rows when the building has none yet.
     */
    @Resource
    private ConfigServiceProxyHandler configServiceProxyHandler;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Autowired
    private FcjyXjspfJsydghxkzService fcjyXjspfJsydghxkzService;
    @Autowired
    private FcjyXjspfJsydpzsService fcjyXjspfJsydpzsService;
    @Autowired
    private FcjyXjspfZshtService fcjyXjspfZshtService;
    @Autowired
    private FcjyXjspfCqhtService fcjyXjspfCqhtService;
    @Autowired
    private BdcdyZtService bdcdyZtService;

    /**
     * Fills the model for the room-table page and returns its view name. Rooms are loaded as
     * measured, then predicted, then seeded through the sync proxy. They are grouped floor, unit,
     * rooms; padded; split into normal and extended rows; and totalled by area. Everything after
     * reading the two properties sits in one try block, so any exception is logged and the page
     * view is still returned, carrying only the attributes set before the failure.
     */
    @Override
    public String initLpb(Model model, String ljzId, String userid,String xkid) {
        //参考户型展示最大行数
        int ckDIsplayMaxRow = Integer.parseInt(AppConfig.getProperty("ckDIsplayMaxRow"));
        // Compared with "true" further down; when it is, the per-unit layout built earlier is
        // replaced by a per-floor layout split by a maximum row width.
        String isZdyHh = AppConfig.getProperty("isZdyHh");
        List<Map<String, Object>> lpbList = null;
        List<Map<String, Object>> fwHsList = null;
        Map<String, Object> map = Maps.newHashMap();
        // Filled by fixDataOfEverFloor. Each floor key maps to the same shared dyhs object, so
        // every lookup yields a unit's largest room count over all floors, not that floor's own
        // count.
        HashMap<Integer, Object> maxNumOfRoomEachFloor = Maps.newHashMap();
        // Room counts of units on floors above 1; its last, largest element becomes sumDy, the
        // width of the widest unit.
        TreeSet<Integer> maxNumOfRoom = Sets.newTreeSet();
        // Floor number to a TreeMap of unit key to the LinkedList of room maps on that floor and
        // unit; built by organizeDataToMap and padded in place by the fix methods.
        TreeMap<Integer, Object> param = Maps.newTreeMap();
        LinkedHashMap<String, Object> finalResult = Maps.newLinkedHashMap();
        LinkedHashMap<String, Object> ckFinalResult = new LinkedHashMap<>();
        LinkedHashMap<String, Object> finalExtendRowResult = Maps.newLinkedHashMap();
        List<Map<String, Object>> resultListByDyh = null;
        TreeMap<String, Object> paramByDyh = Maps.newTreeMap();
        // Unit key to that unit's largest room count, stored as a string by countDys and sent to
        // the page as "dys".
        TreeMap<String, Object> dyhs = Maps.newTreeMap();
        // Floor number, as a string, to the DYCS value of the first unit on that floor that has
        // one; filled in place by getDycsFromEverFloor.
        Map<String, Object> dycs = Maps.newHashMap();
        int sumDy = 0;
        // Fallback width: when no unit has rooms above floor 1, sumDy becomes 10.
        int maxSizeOfdy = 10;
        // "true" while measured rooms are shown, "false" once the page falls back to predicted
        // rooms; it picks which area column is totalled and is sent to the page.
        String isSc ="true";
        int zts = 0;

        try {
            // A blank ljzId leaves the query map without the ljzId and dwdm keys, so listFwHs,
            // listYcFwHs and listLjz all get an empty map, and the left panel is not disabled.
            if (StringUtils.isNotBlank(ljzId)) {
                map.put("ljzId", ljzId);
                map.put("dwdm", dwdm);
                model.addAttribute("disableLeft", "true");
            }
            // Each timed call logs its span in nanoseconds and the same span in milliseconds by
            // integer division, so 2,499,999 ns logs as 2 ms.
            long begin_fcjyXjspfLjz = System.nanoTime();
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
            long end_fcjyXjspfLjz = System.nanoTime();
            log.info("调用getFcjyXjspfLjzByLjzid方法：执行耗时："+(end_fcjyXjspfLjz-begin_fcjyXjspfLjz)+"纳秒，耗时："+(end_fcjyXjspfLjz-begin_fcjyXjspfLjz)/1000000+"毫秒");
            long begin_listFwHs = System.nanoTime();
            fwHsList = lpbService.listFwHs(map);
            long end_listFwHs = System.nanoTime();
            log.info("调用listFwHs方法：执行耗时："+(end_listFwHs-begin_listFwHs)+"纳秒，耗时："+(end_listFwHs-begin_listFwHs)/1000000+"毫秒");
            // With no measured rooms the predicted rooms are tried next, and only when both lists
            // are empty does the code try to create rooms from the building record.
            if(CollectionUtils.isEmpty(fwHsList)) {
                //查询预测户室信息
                long begin_listYcFwHs = System.nanoTime();
                fwHsList = lpbService.listYcFwHs(map);
                long end_listYcFwHs = System.nanoTime();
                log.info("end_listYcFwHs：执行耗时："+(end_listYcFwHs-begin_listYcFwHs)+"纳秒，耗时："+(end_listYcFwHs-begin_listYcFwHs)/1000000+"毫秒");
                if(CollectionUtils.isNotEmpty(fwHsList))  {
                    //当前为预测户室
                    isSc = "false";
                } else {
                    long begin_synchroDjsjServiceProxy = System.nanoTime();
                    // Seeding runs only for a building record whose Bdcdyfwlx equals "2";
                    // otherwise fwHsList stays empty and the page later renders with empty
                    // structures.
                    if(fcjyXjspfLjz != null && StringUtils.equals(fcjyXjspfLjz.getBdcdyfwlx(),"2")){
                        //根据逻辑幢初始化户室信息
                        Map hsMap = fcjyXjspfhService.initFwhsYchsXxByLjz(fcjyXjspfLjz);
                        // With a non-null seed map, the building's measured area (getScjzmj)
                        // decides whether the rows are inserted as measured or as predicted rooms,
                        // and the list is re-queried from that same table so isSc matches where
                        // the rows now live.
                        if(hsMap != null){
                            //中间库有实测数据
                            if(fcjyXjspfLjz.getScjzmj() != null){
                                SynchroDjsjService synchroDjsjServiceProxy = (SynchroDjsjService) configServiceProxyHandler.getDjsjProxy(fcjyXjspfLjz.getSjlydq());
                                synchroDjsjServiceProxy.insertFwHsByMap(hsMap);
                                fwHsList = lpbService.listFwHs(map);
                                //中间库有预测数据，但当前流程无实测数据
                            }else{
                                SynchroDjsjService synchroDjsjServiceProxy = (SynchroDjsjService) configServiceProxyHandler.getDjsjProxy(fcjyXjspfLjz.getSjlydq());
                                synchroDjsjServiceProxy.insertFwYchsByMap(hsMap);
                                fwHsList = lpbService.listYcFwHs(map);
                                isSc ="false";
                            }
                        }
                    }
                    long end_synchroDjsjServiceProxy = System.nanoTime();
                    log.info("end_synchroDjsjServiceProxy：执行耗时："+(end_synchroDjsjServiceProxy-begin_synchroDjsjServiceProxy)+"纳秒，耗时："+(end_synchroDjsjServiceProxy-begin_synchroDjsjServiceProxy)/1000000+"毫秒");
                }
            }
            // The timer started here covers the building summary query and all permit lookups
            // below, logged as end_xkz.
            long begin_xkz = System.nanoTime();
            // Building summary rows; only the first is used, as lpbxx.
            lpbList = lpbService.listLjz(map);
            if (fcjyXjspfLjz != null) {
                model.addAttribute("fcjyXjspfLjz", fcjyXjspfLjz);

                FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
                if (fcjyXjspfJsgcghxkz != null) {
                    model.addAttribute("fcjyXjspfJsgcghxkz", fcjyXjspfJsgcghxkz);
                }
                FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
                if (fcjyXjspfJzgcsgxkz != null) {
                    model.addAttribute("fcjyXjspfJzgcsgxkz", fcjyXjspfJzgcsgxkz);
                }
                FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
                if (fcjyXjspfJsydsyq != null) {
                    model.addAttribute("fcjyXjspfJsydsyq", fcjyXjspfJsydsyq);
                }
                FcjyXjspfYxsxk fcjyXjspfYxsxk =new FcjyXjspfYxsxk();
                // For these codes the permit number is not looked up: it is assembled from the
                // rooms' own XKZH values, distinct and non-blank, joined by commas in first-seen
                // order. Rooms with XKZH "A", "B", "A" and blank give "A,B". The model then gets a
                // fresh FcjyXjspfYxsxk carrying only that number, and no yzxbzInfo.
                if((dwdm.equals("210700")||StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084")) && CollectionUtils.isNotEmpty(fwHsList)){
                    String yxsxkXKzh="" ;
                    Set xkzhSet = new HashSet();
                    StringBuilder sb_xkzh = new StringBuilder();
                    for(int i=0;i<fwHsList.size();i++){
                        if(fwHsList.get(i).containsKey("XKZH") && fwHsList.get(i).get("XKZH")!=null&& StringUtils.isNotBlank(fwHsList.get(i).get("XKZH").toString())
                                && !xkzhSet.contains(fwHsList.get(i).get("XKZH").toString()) ){
                            sb_xkzh.append(fwHsList.get(i).get("XKZH").toString()).append(",");
                            xkzhSet.add(fwHsList.get(i).get("XKZH").toString());
                        }
                    }
                    xkzhSet.clear();
                    if(sb_xkzh.length()>0){
                        // Drops the trailing comma left by the append loop.
                        yxsxkXKzh = sb_xkzh.substring(0, sb_xkzh.length() - 1);
                    }
                    fcjyXjspfYxsxk.setXkzh(yxsxkXKzh);
                }else {
                    // Other codes load the permit by the building's xkid; a null result is still
                    // put on the model as fcjyXjspfYxsxk below, and only yzxbzInfo is skipped.
                    fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                    if (fcjyXjspfYxsxk != null) {
                        model.addAttribute("yzxbzInfo", getYzxbzInfo(fcjyXjspfYxsxk, ljzId));
                    }
                }
                model.addAttribute("fcjyXjspfYxsxk", fcjyXjspfYxsxk);

                model.addAttribute("yxsxkid", fcjyXjspfLjz.getXkid());

                // Only these two codes also show the land-use planning permit and the land
                // approval record.
                if(dwdm.equals("231000") || dwdm.equals("210624") ){
                    FcjyXjspfJsydghxkz fcjyXjspfJsydghxkz = fcjyXjspfJsydghxkzService.getFcjyXjspfJsydghxkzByXkzid(fcjyXjspfLjz.getJsydghxkzid());
                    if(fcjyXjspfJsydghxkz != null){
                        model.addAttribute("fcjyXjspfJsydghxkz",fcjyXjspfJsydghxkz);
                    }
                    FcjyXjspfJsydpzs fcjyXjspfJsydpzs =fcjyXjspfJsydpzsService.getFcjyXjspfJsydpzsByPzsid(fcjyXjspfLjz.getJsydpzsid());
                    if(fcjyXjspfJsydpzs != null){
                        model.addAttribute("fcjyXjspfJsydpzs",fcjyXjspfJsydpzs);
                    }
                }
            }
            long end_xkz = System.nanoTime();
            log.info("end_xkz：执行耗时："+(end_xkz-begin_xkz)+"纳秒，耗时："+(end_xkz-begin_xkz)/1000000+"毫秒");
            // Set here so the early return below still has building info; at the end the same map,
            // with an area total added, is put again.
            model.addAttribute("lpbxx", (CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0)
                    : new HashMap<String,Object>()));

            // No rooms at all: the page gets empty containers and a sumDy of 0, and the area
            // totals, user type and configuration flags are skipped.
            if(CollectionUtils.isEmpty(fwHsList))  {
                model.addAttribute("hsxx", fwHsList);
                model.addAttribute("hsxxMap", finalResult);
                model.addAttribute("dys", dyhs);
                model.addAttribute("sumDy", sumDy);
                model.addAttribute("extendRowsValue", finalExtendRowResult);
                return "manage/dwdm/lpb";
            }

            if(CollectionUtils.isNotEmpty(fwHsList))  {
                // zts is the number of room rows before any padding; organizeDataToMap then groups
                // them, using resultListByDyh as its first unit list.
                zts = fwHsList.size();
                resultListByDyh = Lists.newLinkedList();
                param = organizeDataToMap(fwHsList, resultListByDyh, param, paramByDyh);
            }

            // treeSet collects how many units each floor has; its largest value is the unit count
            // every floor is padded up to.
            if (!param.isEmpty()) {
                TreeMap<String, Object> values = null;
                TreeSet<Integer> treeSet = new TreeSet<>();
                for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                    values = (TreeMap<String, Object>) entry.getValue();
                    treeSet.add(values.size());
                }

                //1.修正每层楼X现有单元添加空户室(添加成与最大单元户室的数量一致)。
                param = fixDataOfEverFloor(param, dyhs, values, treeSet, maxNumOfRoom, maxNumOfRoomEachFloor, dycs, ljzId,isSc);
                // Next, sumDy takes the largest per-unit room count on floors above 1, for example
                // 6 when the widest upper unit has six rooms, or the fallback 10 when no such
                // floor exists.
                TreeMap<String, Object> fixDataValue = null;

                //记户室笔数
                sumDy = maxNumOfRoom.isEmpty() ? maxSizeOfdy :
                        Integer.valueOf(maxNumOfRoom.last());

                //2.整修每层楼X楼栋的户室数（每单元最大容量为来控制）
                TreeMap<Integer, Object> extendRows = new TreeMap<>();
                // Pads every unit to its width and returns the floors at or below 1 whose units
                // exceed that width, each cut into rows. The extended-row step must run before
                // finalResult is built, because it removes those floors from param so they are not
                // drawn twice.
                extendRows = fixDataOfEverUnit(param, fixDataValue, maxNumOfRoom, maxNumOfRoomEachFloor, extendRows, maxSizeOfdy);
                //超出单元容量的数据
                finalExtendRowResult = finalOrganizeData(extendRows, param, finalExtendRowResult);
                //单元容量以内的数据
                finalResult = finalOrganizeData(param, finalResult);

                // Without the custom room-number mode, extendRowsValue holds only the oversized
                // low floors, highest floor first.
                model.addAttribute("extendRowsValue", finalExtendRowResult);
            }

            //自定义户号
            if (StringUtils.isNotBlank(isZdyHh) && StringUtils.equals(isZdyHh,"true")) {
                // Custom room-number mode drops the unit grouping: rooms are regrouped per floor
                // only and finalResult is emptied, so the page draws from extendRowsValue.
                param = Maps.newTreeMap();
                finalResult = Maps.newLinkedHashMap();
                List<Map<String, Object>> resultListByWlcs = new LinkedList<>();
                param = (TreeMap<Integer, Object>) organizeDataToMapForCk(fwHsList, param, resultListByWlcs);
                TreeMap<Integer,Object> ckMapRows = new TreeMap<>();
                int mcfjs = 0;
                // For these two codes the row width is MAXFJH from the first row of the
                // maintenance maxima query, taken from predicted data when the measured value is
                // null or 0; that query must return at least one row. A width of 0 sends the error
                // view, and mcfjswidth is (width + 1) * 140, e.g. 980 for six rooms.
                if(StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")){
                    List<Map> list = null;
                    list = lpbService.getWhMaxDycolrows(ljzId);
                    if(list.get(0).get("MAXFJH")==null||Integer.parseInt(list.get(0).get("MAXFJH").toString()) == 0)
                    {
                        list = lpbService.getWhMaxYcDycolrows(ljzId);
                    }
                    mcfjs = Integer.parseInt(list.get(0).get("MAXFJH").toString());
                    model.addAttribute("mcfjs",mcfjs);
                    log.info("每层最大显示户数" + mcfjs);
                    if(mcfjs == 0){
                       return "common/500";
                    }
                    model.addAttribute("mcfjswidth",(mcfjs+1)*140);

                }
                //按每行最大显示户数分行
                if(StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")){
                    // Each floor's rooms are cut into rows of mcfjs cells here, or of the
                    // configured ckDIsplayMaxRow otherwise, and sumDy reports that same width.
                    ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, mcfjs);
                    sumDy =mcfjs;
                }else{
                    ckMapRows = (TreeMap<Integer, Object>) orgranizationByMaxRow(ckMapRows, param, ckDIsplayMaxRow);
                    sumDy =ckDIsplayMaxRow;
                }
                // Floors are ordered highest first before going to the page.
                ckFinalResult = finalOrganizeData(ckMapRows, ckFinalResult);
                model.addAttribute("extendRowsValue", ckFinalResult);
            }

            int totalTs = 0;
            double totalJzmj = 0.00;
            // Area total over the room records: measured area while isSc is "true", predicted area
            // otherwise, skipping rooms whose value is null.
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfhByLjzidForlpb(ljzId);
            double scJzmj =0.00;
            double ycJzmj =0.00;
            if(CollectionUtils.isNotEmpty(fcjyXjspfhList)){
                for(FcjyXjspfh fcjyXjspfh : fcjyXjspfhList){
                    if(StringUtils.equals(isSc,"true")){
                        if(fcjyXjspfh.getScjzmj() != null)
                            scJzmj += fcjyXjspfh.getScjzmj();
                    }else{
                        if(fcjyXjspfh.getYcjzmj() != null)
                            ycJzmj += fcjyXjspfh.getYcjzmj();
                    }
                }
            }
            //将面积格式化
            Map<String, Object> lpbxx = CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String,Object>();
            // Two-decimal text via String.format, e.g. 1234.567 becomes "1234.57"; this writes
            // into the same map object already shown as lpbxx.
            if(StringUtils.equals(isSc,"true")){
                lpbxx.put("SCJZMJ",String.format("%.2f", scJzmj));
            }else{
                lpbxx.put("YCJZMJ",String.format("%.2f", ycJzmj));
            }
            BigDecimal b = new BigDecimal(totalJzmj);
            totalJzmj = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

            //冻结属性
            String freezeEnable =AppConfig.getProperty("freezeEnable");
            String passQjDjztYz = AppConfig.getProperty("passQjDjztYz");

            //集团非集团
            String cyzt = fcjyXjspfCyztService.getCyztQyorRyByUserid(userid);
            // Only these two codes get the house-structure dictionary and the selected permit's
            // status. When xkid is given its permit must exist, since getZt() is called on the
            // lookup result directly; an exception there falls into the catch below and leaves the
            // remaining attributes unset.
            if(StringUtils.equals(dwdm,"340221") || StringUtils.equals(dwdm,"341824")){
                model.addAttribute("hxjgList",dictionaryCacheService.getDicMap("FCJY_ZD_HXJG"));
                //当前选中的预销售许可证的状态
                if(StringUtils.isNotBlank(xkid)){
                    model.addAttribute("dqxkzt",fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid).getZt());
                }

            }

            model.addAttribute("cyzt", cyzt);
            model.addAttribute("freezeEnable", freezeEnable);
            model.addAttribute("passQjDjztYz", passQjDjztYz);
            model.addAttribute("totalTs", totalTs);
            model.addAttribute("totalJzmj", totalJzmj);
            model.addAttribute("dys", dyhs);
            model.addAttribute("sumDy", sumDy);
            model.addAttribute("dycs", dycs);
            model.addAttribute("hsxx", fwHsList);
            model.addAttribute("hsxxMap", finalResult);
            model.addAttribute("lpbxx", lpbxx);
            model.addAttribute("isSc",isSc);
            model.addAttribute("zts",zts);
        } catch (Exception e) {
            log.error("Exception", e);
        }
        return "manage/dwdm/lpb";
    }

    /**
     * 获取预销售许可证中该逻辑幢的预售/预转现/现售状态信息
     * @param fcjyXjspfYxsxk ：预销售许可证
     * @param ljzId：逻辑幢id
     * @return
     */
    private String getYzxbzInfo(FcjyXjspfYxsxk fcjyXjspfYxsxk,String ljzId){
        // Reads the permit's yzxbz JSON and reports which of its three building lists (ysljz,
        // yzxljz, xsljz) contains ljzId. The checks run in that order and each match overwrites
        // the text, so a building listed as both presale and spot sale reports spot sale. Once
        // yzxbz is non-empty all three arrays must be present; a building in none of them gives an
        // empty string.
        String retStr = "";
        String yzxbz = fcjyXjspfYxsxk.getYzxbz();
        if(StringUtils.isNotEmpty(yzxbz)){
            // Quotes are stored as the token "yinhao"; restoring them lets JSONObject parse the
            // text.
            yzxbz = yzxbz.replace("yinhao","\"");
            if(StringUtils.isNotEmpty(yzxbz)){
                JSONObject yzxbzJson = JSONObject.fromObject(yzxbz);
                JSONArray ysljz = (JSONArray)yzxbzJson.get("ysljz");
                JSONArray yzxljz = (JSONArray)yzxbzJson.get("yzxljz");
                JSONArray xsljz = (JSONArray)yzxbzJson.get("xsljz");
                if(ysljz.contains(ljzId)){
                    retStr = "此楼盘为预售状态。";
                }
                if(yzxljz.contains(ljzId)){
                    retStr = "此楼盘为预转现状态。";
                }
                if(xsljz.contains(ljzId)){
                    retStr = "此楼盘为现售状态。";
                }
            }
        }

        return retStr;
    }

    /**
     * @Description: 处理维护户室
     * @param: [model, ljzId, userid]
     */
    public String initLpbWh(Model model, String ljzId,String userid) {
        // Lays out a maintenance grid of floors 1 to rrows by sequence numbers 1 to cols, one cell
        // per position, holding the matching room or an empty map. The data set, maxima and status
        // maps all come from measured tables when measured rooms exist. The method returns an
        // empty string.
        Map cols = null;
        List<Map> page = null;
        String isSc ="true";
        List<Map<String, Object>> lpbList = null;
        Map<String, Object> querymap = Maps.newHashMap();
        Map rows = null;
        page = lpbService.getWhSelectLpbByLizid(ljzId);

        // Measured maxima and rows are used when the measured query returns rooms; otherwise the
        // predicted versions are used.
        if(CollectionUtils.isNotEmpty(page)){
            cols = lpbService.getWhMaxCol(ljzId);

            rows = lpbService.getWhMaxRow(ljzId);
        }else{
            isSc = "false";
            cols = lpbService.getWhYcMaxCol(ljzId);

            rows = lpbService.getWhYcMaxRow(ljzId);
            page = lpbService.getWhYcSelectLpbByLizid(ljzId);
        }
        //获取不动产单元状态
        Map<String, Map<String, Object>> bdcdyZtMaps = null;
        if(StringUtils.equals(isSc,"true")){
             bdcdyZtMaps = bdcdyZtService.getBdcdyZtByScLjzId(ljzId);
        }else{
             bdcdyZtMaps = bdcdyZtService.getBdcdyZtByYcLjzId(ljzId);
        }

        // Passes the room list and the unit-status maps to lpbHsxxService before the grid loop
        // starts removing rooms from page.
        lpbHsxxService.getHsxxForDjIz(page,bdcdyZtMaps);


        List cFwList = new ArrayList();

        // The grid is built only when both maxima are present; the row and column counts are
        // parsed from their text form.
        if(rows.get("rrows")!= null && cols.get("cols")!= null){
            int row_num = Integer.parseInt(rows.get("rrows").toString());
            int col_num = Integer.parseInt(cols.get("cols").toString());

            for (int ii = 1; ii < row_num + 1; ii++) {

                Map rowMap = new HashMap();
                List fwhsResourceDTOList = new ArrayList();
                for (int i = 1; i <= col_num; i++) {
                    boolean flag = true;
                    for (Map map : page) {
                        int _wlcs = ii;
                        int _sxh = i;
                        String m_wlcs = map.get("WLCS") != null ? map.get("WLCS").toString() : "";
                        String m_sxh = map.get("SXH") != null ? map.get("SXH").toString() : "";
                        // A cell matches when the floor and sequence number concatenate to the
                        // same text as the room's WLCS and SXH, e.g. floor 3 and number 2 match
                        // "3" + "2".
                        if ((_wlcs + "" + _sxh).equals(m_wlcs + m_sxh)) {
                            fwhsResourceDTOList.add(map);
                            // The matched room is removed so it cannot fill another cell; breaking
                            // right after the removal ends the for-each before its iterator is
                            // used again, which avoids a ConcurrentModificationException.
                            page.remove(map);
                            flag = false;
                            break;
                        }
                    }
                    // No room for this position: an empty map keeps the row at exactly col_num
                    // cells.
                    if (flag) {
                        Map map = new HashMap();
                        fwhsResourceDTOList.add(map);
                    }
                }
                rowMap.put("dyFwList", fwhsResourceDTOList);
                rowMap.put("wlcs", ii);
                cFwList.add(rowMap);
            }
        }


        return "";
    }

    /**
     * @param model ： 模型
     * @param ljzId ： 逻辑幢ID
     * @param userid :登陆用户id
     * @Description: 初始化楼盘表
     */
    @Override
    public String initLpbJZ(Model model,String ljzId ,String userid) {
        // Builds a floor-by-unit grid: each row is a floor from css, and within it each unit from
        // list contributes exactly MAXFJH cells, filled with matching rooms in page order and then
        // empty maps. It also gathers permit numbers for some codes, a contract-area total for one
        // code, the related permit records and a role-based button flag, and returns the
        // room-table view.
        List<Map> list = null;
        List<Map> page = null;
        String isSc ="true";
        List<Map<String, Object>> lpbList = null;
        int mcfjs = 0;
        Map<String, Object> querymap = Maps.newHashMap();
        List<Map> css = null;
        // A non-empty measured maxima list selects measured rooms and floors; otherwise rooms,
        // unit maxima and floors all come from the predicted tables and isSc becomes "false".
        list = lpbService.getMaxDycolrows(ljzId);
        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
        if(list!= null && list.size() > 0){
            page  = lpbService.getSelectLpbByLizid(ljzId);
            css = lpbService.getMaxWlcsByLizid(ljzId); // 物理层数
        }else{
            page  = lpbService.getSelectYcLpbByLizid(ljzId);
            list = lpbService.getMaxYcDycolrows(ljzId);
            css = lpbService.getYcMaxWlcsByLizid(ljzId);
            isSc = "false";
        }

        // Copy taken before the grid loop drains page, so zts still reports the full room count.
        List<Map> OldPage = new ArrayList();
        OldPage.addAll(page);
        querymap.put("ljzId", ljzId);
        querymap.put("dwdm", dwdm);
        lpbList = lpbService.listLjz(querymap); // 该逻辑幢的基本信息
        //获取不动产单元状态
        Map<String, Map<String, Object>> bdcdyZtMaps = null;
        if(StringUtils.equals(isSc,"true")){
            bdcdyZtMaps = bdcdyZtService.getBdcdyZtByScLjzId(ljzId);
        }else{
            bdcdyZtMaps = bdcdyZtService.getBdcdyZtByYcLjzId(ljzId);
        }
        lpbHsxxService.getHsxxForDjIz(page,bdcdyZtMaps);

        int totalTs = 0;
        double totalJzmj = 0.00;
        // Only for code 231084: counts rooms whose sfys is "true" and sfcq is not "true", adding
        // the area of each one's contract where one is found. Both keys are read with toString, so
        // every room needs them for that code; the dwdm check comes first, so other codes never
        // read them.
        for (Map map : page) {
            if(StringUtils.equals(dwdm,"231084") && StringUtils.equals(map.get("sfys").toString(),"true") && !StringUtils.equals(map.get("sfcq").toString(),"true")){
                totalTs++;
                FcjyXjspfMmht mmht = fcjyXjspfMmhtService.getFcjyXjspfFzxMmhtByHid(map.get("FW_HS_INDEX").toString());
                if(mmht != null){
                    double jzmj = mmht.getJzmj();
                    totalJzmj += jzmj;
                }
            }
        }
        // Rounds half-up to two places, e.g. 120.456 becomes 120.46.
        BigDecimal b = new BigDecimal(totalJzmj);
        totalJzmj = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        model.addAttribute("totalTs", totalTs);
        model.addAttribute("totalJzmj", totalJzmj);

        // Sorts units by their numeric DYH; equal keys compare as 0.
        Collections.sort(list, new Comparator<Map>() {
            @Override
            public int compare(Map u1, Map u2) {
                // chineseConver maps a null or non-numeric DYH to 999.0, so such units sort after
                // numeric ones: "2", "A", "1" order as "1", "2", "A".
                double diff =  LpbWebServiceImpl.chineseConver(u1.get("DYH"));
                double  _diff = LpbWebServiceImpl.chineseConver(u2.get("DYH"));
                return Double.compare(diff, _diff);
            }
        });
        List cFwList = new ArrayList();
       FcjyXjspfYxsxk fcjyXjspfYxsxk = new FcjyXjspfYxsxk();
       List<Map> yxsxkList = new ArrayList<>();
       Set xkzhSet = new HashSet();
       StringBuilder sb_xkzh = new StringBuilder();
       String  yxsxkXKzh = "";
        // For each floor and unit, MAXFJH cells are filled: a cell takes the first remaining room
        // whose WLCS and DYH concatenate to the floor and unit text, and removes it from page.
        // With MAXFJH 3 and two matching rooms on a floor, that unit's block holds the two rooms
        // and one empty map.
        for(int ii = 0;ii < css.size();ii++){
            Map rowMap = new HashMap();
            List fwhsResourceDTOList = new ArrayList();
            for (Map maxmap : list) {
                // MAXFJH must be present and numeric for every unit row.
                int maxfjh =  Integer.parseInt(maxmap.get("MAXFJH").toString()); //户室数量
                for(int  i = 1 ;i<=maxfjh;i++){
                    boolean flag = true;
                    for (Map map : page) {
                        // While scanning rooms, these codes record each distinct non-blank XKZH
                        // once, with its XKID, in yxsxkList and in the comma list; XKID is read
                        // with toString, so it must be present wherever XKZH is.
                        if((dwdm.equals("210700")||StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084")||StringUtils.equals(dwdm,"210882")) && map.containsKey("XKZH") && map.get("XKZH")!=null && StringUtils.isNotBlank(map.get("XKZH").toString())
                                && !xkzhSet.contains(map.get("XKZH").toString())){
                        sb_xkzh.append(map.get("XKZH").toString()).append(",");
                        xkzhSet.add(map.get("XKZH").toString());
                        Map yxsxk = new HashMap();
                        yxsxk.put("xkid",map.get("XKID").toString());
                        yxsxk.put("xkzh",map.get("XKZH").toString());
                        yxsxkList.add(yxsxk);
                      }

                        String _wlcs  =  css.get(ii).get("WLCS") != null ? css.get(ii).get("WLCS").toString():"";
                        String _dyh = maxmap.get("DYH")!= null ? maxmap.get("DYH").toString():"";

                        String m_wlcs = map.get("WLCS") != null ?map.get("WLCS").toString():"";
                        String m_dyh = map.get("DYH") != null?map.get("DYH").toString():"";

                        if((_wlcs+_dyh).equals(m_wlcs+m_dyh)){
                            fwhsResourceDTOList.add(map);
                            // Removing and then breaking at once keeps the for-each from touching
                            // its iterator after the change, and stops one room from filling two
                            // cells.
                            page.remove(map);
                            flag = false;
                            break;
                        }
                    }
                    // The empty map pads the unit block so units line up in columns across floors.
                    if(flag){
                        Map map = new HashMap();
                        fwhsResourceDTOList.add(map);
                        flag = true;
                    }
                }
            }
            // Each row carries its cells plus the floor's WLCS and DYCS from css.
            rowMap.put("dyFwList",fwhsResourceDTOList);
            rowMap.put("wlcs",css.get(ii).get("WLCS"));
            rowMap.put("dycs",css.get(ii).get("DYCS"));
            cFwList.add(rowMap);
        }

        // Same codes as the collection inside the loop: the trailing comma is cut and the joined
        // numbers go out on a fresh FcjyXjspfYxsxk, e.g. "A,B".
        if(dwdm.equals("210700")||StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084")||StringUtils.equals(dwdm,"210882")) {
            model.addAttribute("yxsxkList", yxsxkList);
            xkzhSet.clear();
            if(sb_xkzh.length()>0){
                yxsxkXKzh = sb_xkzh.substring(0, sb_xkzh.length() - 1);
            }
            fcjyXjspfYxsxk.setXkzh(yxsxkXKzh);
            model.addAttribute("fcjyXjspfYxsxk",fcjyXjspfYxsxk);
        }

        // mcfjs sums the unit widths and the page receives it plus 3, e.g. units of 4 and 3 rooms
        // give 10.
        for (Map maxmap : list) {
            int maxfjh =  Integer.parseInt(maxmap.get("MAXFJH").toString());
            mcfjs += maxfjh;
        }

        model.addAttribute("fcjyXjspfLjz",fcjyXjspfLjz);

        // These lookups run only when the building record exists.
        if(fcjyXjspfLjz != null){
            FcjyXjspfJsgcghxkz fcjyXjspfJsgcghxkz = fcjyXjspfJsgcghxkzService.getFcjyXjspfJsgcghxkzByXkzid(fcjyXjspfLjz.getJsgcghxkzid());
            if(fcjyXjspfJsgcghxkz != null){
                model.addAttribute("fcjyXjspfJsgcghxkz",fcjyXjspfJsgcghxkz);
            }
            FcjyXjspfJzgcsgxkz fcjyXjspfJzgcsgxkz = fcjyXjspfJzgcsgxkzService.getFcjyXjspfJzgcsgxkzByXkzid(fcjyXjspfLjz.getJzgcsgxkzid());
            if(fcjyXjspfJzgcsgxkz != null){
                model.addAttribute("fcjyXjspfJzgcsgxkz",fcjyXjspfJzgcsgxkz);
            }
            FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getFcjyXjspfJsydsyqByQlid(fcjyXjspfLjz.getJsydsyqid());
            if(fcjyXjspfJsydsyq != null){
                model.addAttribute("fcjyXjspfJsydsyq",fcjyXjspfJsydsyq);
            }
        }


        //集团非集团
        String cyzt = fcjyXjspfCyztService.getCyztQyorRyByUserid(userid);

        Boolean sbjgShow = false;

        // sbjgShow is true when any of the user's role names equals an entry of the
        // comma-separated jz.sbjgButton.show property, or when the user has no roles; with roles
        // but a blank property it stays false. getCurrentUser must return a user, since getLstRole
        // is called on it directly.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfRoleVo> lstRole = userInfo.getLstRole();
        String sbjgButtonStr = AppConfig.getProperty("jz.sbjgButton.show");
        if (StringUtils.isNotBlank(sbjgButtonStr)&&CollectionUtils.isNotEmpty(lstRole)){
            String[] sbjgButtons = sbjgButtonStr.split(",");
            out:
            for (int i = 0;i < lstRole.size();i++){
                for (String sbjgButton : sbjgButtons){
                    if (StringUtils.equals(lstRole.get(i).getRoleName(),sbjgButton)){
                        sbjgShow = true;
                        break out;
                    }
                }
            }
        }else if (CollectionUtils.isEmpty(lstRole)){
            sbjgShow = true;
        }

        model.addAttribute("djShow",AppConfig.getProperty("jz.djbutton.show"));
        model.addAttribute("sbjgShow",sbjgShow);
        model.addAttribute("cyzt", cyzt);
        model.addAttribute("lpbxx",CollectionUtils.isNotEmpty(lpbList) ? lpbList.get(0) : new HashMap<String,Object>());
        if(fcjyXjspfLjz != null){
            model.addAttribute("yxsxkid",fcjyXjspfLjz.getXkid());
        }
        model.addAttribute("extendRowsValue",cFwList);
        model.addAttribute("maxlist", list);
        model.addAttribute("isSc",isSc);
        model.addAttribute("zts", OldPage.size());
        model.addAttribute("mcfjs", (mcfjs+3));
        return "manage/dwdm/lpb";
    }

    /**
     * Parses a value's text as a double; null or text that does not parse gives 999.0, e.g. "3"
     * gives 3.0 and "A" gives 999.0. The unit sort in initLpbJZ relies on this to push such keys
     * last.
     */
    public static double chineseConver(Object strNum) {
        double d = 0;

        if (strNum == null)
            return 999.0;
        try {
            d = Double.parseDouble(strNum.toString());
            return d;
        } catch (NumberFormatException nfe) {
            return 999.0;
        }
    }

    /**
     * @param ljzId :逻辑幢id
     * @description 同步户室信息
     */
    @Override
    public void synchroLpb(String ljzId) {
        // Copies rooms from the source tables into the local room table for one building. Measured
        // rooms are used when any exist, otherwise predicted ones, recorded as ysc "SC" or "YC".
        // Nothing happens unless both a building and rooms are found; only the first building is
        // used. Its room count and land link are updated and saved, then every refreshed or new
        // room is saved in one batch at the end.
        List<FcjyXjspfh> fcjyXjspfhs = new ArrayList<>();
        Map<String, Object> map = Maps.newHashMap();
        // With a blank ljzId the filter map stays empty.
        if (StringUtils.isNotBlank(ljzId)) {
            map.put("ljzId", ljzId);
        }
        // 获取楼幢
        List<FcjyXjspfLjz> fcjyXjspfLjzList = lpbService.getFcjyXjspfLjz(map);
        String ysc = "SC";
        // 先获取实测户室，没有户室则获取预测户室
        List<FcjyXjspfh> fcjyXjspfhList = lpbService.getFcjyXjspfh(map);
        // 只有当实测户室为空的时候，才调用预测户室的同步
        if (CollectionUtils.isEmpty(fcjyXjspfhList)) {
            // 没有实测户室则获取预测户室
            fcjyXjspfhList = lpbService.getFcjyXjspfYch(map);
            ysc = "YC";
        }
        if(CollectionUtils.isNotEmpty(fcjyXjspfhList) && CollectionUtils.isNotEmpty(fcjyXjspfLjzList)){
            List<String> hidList = new ArrayList<>();
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzList.get(0);
            fcjyXjspfLjz.setYsc(ysc);
            // 户室数
            fcjyXjspfLjz.setFwts(fcjyXjspfhList.size());
            //更新宗地信息
            FcjyXjspfJsydsyq fcjyXjspfJsydsyq = fcjyXjspfJsydsyqService.getGxJsydsyqByLszd(fcjyXjspfLjz.getLszd());
            // Links the building to the land record found by its lszd and saves that record; the
            // building is saved after this, so the link is kept.
            if(fcjyXjspfJsydsyq!=null){
                fcjyXjspfLjz.setJsydsyqid(fcjyXjspfJsydsyq.getQlid());
                fcjyXjspfJsydsyqService.saveFcjyXjspfJsydsyq(fcjyXjspfJsydsyq);
            }
            fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz);
            // 同步人证
            fcjyXjspfLjzService.synchroLpbRz(fcjyXjspfLjz);
            for(FcjyXjspfh fcjyXjspfh:fcjyXjspfhList){
                FcjyXjspfh newFcjyXjspfh = fcjyXjspfhService.getFcjyXjspfhByHid(fcjyXjspfh.getHid());
                // Rooms already stored keep their own record, with location, number, use, area and
                // ysc refreshed from the source; when sfys is "1" the stored room is left
                // untouched and not saved.
                if(newFcjyXjspfh!=null){
                    if(!StringUtils.equals(newFcjyXjspfh.getSfys(),"1")){
                        newFcjyXjspfh.setBdcdyh(fcjyXjspfh.getBdcdyh());
                        newFcjyXjspfh.setHbh(fcjyXjspfh.getHbh());
                        newFcjyXjspfh.setCh(fcjyXjspfh.getCh());
                        newFcjyXjspfh.setZl(fcjyXjspfh.getZl());
                        newFcjyXjspfh.setFjh(fcjyXjspfh.getFjh());
                        newFcjyXjspfh.setFwxz(fcjyXjspfh.getFwxz());
                        newFcjyXjspfh.setFwyt(fcjyXjspfh.getFwyt());
                        newFcjyXjspfh.setJzmj(fcjyXjspfh.getJzmj());
                        newFcjyXjspfh.setYsc(fcjyXjspfh.getYsc());
                        fcjyXjspfhs.add(newFcjyXjspfh);
                    }
                }else{
                    // New rooms first take missing fields from their predicted counterpart, then
                    // get the ysc flag and this building's ids before being queued for saving.
                    synchroYchs(fcjyXjspfh);
                    fcjyXjspfh.setYsc(ysc);
                    fcjyXjspfh.setLjzid(fcjyXjspfLjz.getLjzid());
                    fcjyXjspfh.setLjzh(fcjyXjspfLjz.getLjzh());
                    fcjyXjspfh.setZrzh(fcjyXjspfLjz.getZrzh());
                    fcjyXjspfhs.add(fcjyXjspfh);
                }
                hidList.add(fcjyXjspfh.getHid());
            }
            fcjyXjspfhService.saveFcjyXjspfh(fcjyXjspfhs);
        }
    }

    /**
     * @description:获取流程中的楼盘信息
     * @param:ljzId 逻辑幢id
     */
    @Override
    public Map getLjzxx(String ljzId) {
        // Returns the building's two sbjg period dates as yyyy-MM-dd text under sbjgjdqssj and
        // sbjgjdjssj, or an empty map when the building is not found.
        Map map = Maps.newHashMap();
        FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
        if (fcjyXjspfLjz != null) {
            map.put("sbjgjdjssj", CommonUtil.getCurrYearMonthDay(fcjyXjspfLjz.getSbjgjdjssj(), "yyyy-MM-dd"));
            map.put("sbjgjdqssj", CommonUtil.getCurrYearMonthDay(fcjyXjspfLjz.getSbjgjdqssj(), "yyyy-MM-dd"));
        }
        return map;
    }

    /**
     * 检测户室是否可以修改（逻辑幢修改也用到了此方法）
     *
     * @param hidsStr
     * @return
     */
    @Override
    public String checkCanUpdateHxx(String hidsStr, String valName, String sbjgt, String sbjgm, String val) {
        // Returns "success" when the given rooms may be edited, otherwise a message. A blank
        // hidsStr, or no rooms found, gives "success". Codes outside the first three listed check
        // a single permit, the one on the building of the first room found; those three check each
        // room's own permit. Both branches block when the permit status is in
        // Constants.UNCHANGE_SHZT.
        String msg = "success";
        if (StringUtils.isNotBlank(hidsStr)) {
            Map map = Maps.newHashMap();
            List<String> hidList = new ArrayList<>();
            if (StringUtils.indexOf(hidsStr, ",") > -1) {
                // StringUtils.split drops empty tokens, so "a,,b" yields a and b.
                hidList.addAll(Arrays.asList(StringUtils.split(hidsStr, ",")));
            } else {
                hidList.add(hidsStr);
            }

            if (CollectionUtils.isNotEmpty(hidList)) {
                map.put("hidList", hidList);
            }

            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfhService.getFcjyXjspfHByMap(map);
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {

                if(!dwdm.equals("210700") && !StringUtils.equals(dwdm,"211322") && !StringUtils.equals(dwdm,"231084")){
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfhList.get(0).
                            getLjzid());
                    if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                        if (fcjyXjspfYxsxk != null) {
                            // For these three codes, an edit touching sbjgt, sbjgm or the yflx
                            // field returns "success" before the permit status is looked at.
                            if (dwdm.equals("210624") || dwdm.equals("341824") || dwdm.equals("340221")) {
                                if ((StringUtils.isNotBlank(sbjgt) || StringUtils.isNotBlank(sbjgm) || StringUtils.equals("yflx", valName))) {
                                    if (StringUtils.equals(msg, "success")) {
                                        msg = "success";
                                    }
                                    return msg;
                                }
                            }
                            if (CommonUtil.indexOfStrs(Constants.UNCHANGE_SHZT, fcjyXjspfYxsxk.getZt())) {
                                // The message names a presale permit when lx is "YS" and a
                                // spot-sale permit otherwise.
                                if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                    msg = "该逻辑幢已关联预售许可,如果要修改请做变更登记";
                                } else {
                                    msg = "该逻辑幢已关联现售许可,如果要修改请做变更登记";
                                }
                            }
                        }
                    }
                }else{
                    List<String> fjhs = new ArrayList<>();
                    // An edit of yflx is never blocked here; otherwise every room whose own permit
                    // is in a blocking status adds its FJH, whatever the permit type.
                    if (!StringUtils.equals(valName, "yflx")) {
                        for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                            if(StringUtils.isNotEmpty(fcjyXjspfh.getXkid())) {
                                FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfh.getXkid());
                                if (fcjyXjspfYxsxk != null && CommonUtil.indexOfStrs(Constants.UNCHANGE_SHZT, fcjyXjspfYxsxk.getZt())) {
                                    if (StringUtils.equals(fcjyXjspfYxsxk.getLx(), "YS")) {
                                        fjhs.add(fcjyXjspfh.getFjh());
                                    } else {
                                        fjhs.add(fcjyXjspfh.getFjh());
                                    }
                                }
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(fjhs)){
                        // Room numbers are joined with commas, so rooms 101 and 102 give a message
                        // starting "户101,102".
                        String hidStr = PublicUtil.join(",", fjhs);
                        msg = "户"+hidStr+"已关联预现售许可,如果要修改请做变更登记";
                    }
                }
                if (dwdm.equals("231000")  && !"success".equals(msg)) {//商品房科管理人员，在验证后提示有变更时，也可操作
                    // The override applies only to that role name, and only when the edit is to
                    // yflx or sets sbjgt.
                    String rolename = PublicUtil.getRoleName();
                    if (rolename.equals("商品房科管理人员")) {
                        if ("yflx".equals(valName) || StringUtils.isNotBlank(sbjgt)) {
                            msg = "success";
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * 更新楼幢属性
     *
     * @param fcjyXjspfLjz
     * @return
     */
    @Override
    public String updateLjz(FcjyXjspfLjz fcjyXjspfLjz) {
        // Saves only the two sbjg period dates from the argument onto the stored building; every
        // other field of the argument is ignored. A building that has not been synced yields a
        // message. For the three listed codes, or when the building has a permit id,
        // checkUpdataLjz must return "success" first; any other result is returned as is and
        // nothing is saved.
        String returnvalue = "success";
        boolean sfxg = true;
        FcjyXjspfLjz fcjyXjspfLjz1 = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfLjz.getLjzid());

        if (fcjyXjspfLjz1 == null) {
            returnvalue = "该逻辑幢未同步数据，请先同步数据";
        } else {
            if (dwdm.equals("210700") || StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084") || StringUtils.isNotBlank(fcjyXjspfLjz1.getXkid()) ) {
                //存在zt不为201或302的预销售许可时不可修改
                returnvalue = checkUpdataLjz(fcjyXjspfLjz1.getLjzid());
            }
        }
        if (!StringUtils.equals(returnvalue, "success")) {
            sfxg = false;
        }
        if (sfxg) {
            fcjyXjspfLjz1.setSbjgjdqssj(fcjyXjspfLjz.getSbjgjdqssj());
            fcjyXjspfLjz1.setSbjgjdjssj(fcjyXjspfLjz.getSbjgjdjssj());
            fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz1);
        }
        return returnvalue;
    }

    /**
     * @description: 判断楼盘更新情况
     * @param: ljzid 逻辑幢id
     */
    @Override
    public String checkUpdataLjz(String ljzid) {
        // Returns "success" unless a linked permit has a status other than 201 or 302. The three
        // listed codes check every permit id found on the building's rooms and stop at the first
        // blocking one; other codes check only the building's own permit. Permit ids that find no
        // record do not block, and a blank ljzid gives "success".
        String returnvalue = "success";
        if (StringUtils.isNotBlank(ljzid)) {
            if(dwdm.equals("210700")||StringUtils.equals(dwdm,"211322")||StringUtils.equals(dwdm,"231084")||StringUtils.equals(dwdm,"231084")){
                List<String> xkidList = fcjyXjspfhService.getXjspfhXkidListByLjzid(ljzid);
                if(CollectionUtils.isNotEmpty(xkidList)){
                    for (String xkid : xkidList) {
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(xkid);
                        //预销售许可证zt为201或302时可以修改楼盘信息，其他情况不可以修改
                        if (fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "201") && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                            returnvalue = "该逻辑幢已关联预销售许可,如果要修改请做变更登记";
                            break;
                        }
                    }
                }
            } else {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                    FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                    //预销售许可证zt为201或302时可以修改楼盘信息，其他情况不可以修改
                    if (fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "201") && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                        returnvalue = "该逻辑幢已关联预销售许可,如果要修改请做变更登记";
                    }
                }
            }
        }
        return returnvalue;
    }

    /**
     * @param ljzIdList
     * @Description: 同步前的检查
     */
    @Override
    public Map checkSynchroLpb(List<String> ljzIdList) {
        // Splits building ids into those that may be synced and those blocked by a permit. A
        // building passes when it is not found, has no permit id, or its permit status is "302";
        // otherwise, including when the permit record is missing, its lszd joins a comma-separated
        // StringBuffer. Ids with no permit, a 302 permit and a 201 permit with lszd "Z1" give
        // synLjzidList of the first two and synedLjz "Z1". Each key is put only when non-empty.
        Map<String, Object> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(ljzIdList)) {
            StringBuffer synedLjz = new StringBuffer();
            List<String> synLjzidList = new ArrayList<>();
            for (String ljzid : ljzIdList) {
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                if (fcjyXjspfLjz != null && StringUtils.isNotBlank(fcjyXjspfLjz.getXkid())) {
                    FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfLjz.getXkid());
                    if (fcjyXjspfYxsxk != null && StringUtils.equals(fcjyXjspfYxsxk.getZt(), "302")) {
                        synLjzidList.add(ljzid);
                    } else {
                        if (StringUtils.isNotBlank(synedLjz)) {
                            synedLjz.append("," + fcjyXjspfLjz.getLszd());
                        } else {
                            synedLjz.append(fcjyXjspfLjz.getLszd());
                        }
                    }
                } else {
                    synLjzidList.add(ljzid);
                }
            }
            if (CollectionUtils.isNotEmpty(synLjzidList)) {
                map.put("synLjzidList", synLjzidList);
            }
            if (StringUtils.isNotBlank(synedLjz)) {
                map.put("synedLjz", synedLjz);
            }
        }

        return map;
    }


    /**
     * @param ljzIdList
     * @description 同步之前检查是否有已关联预售许可的楼幢
     */
    @Override
    public String synchroLpb(List<String> ljzIdList,String xkid) {
        // Runs only the pre-sync check and reports it: an empty string for an empty list,
        // "success" when no building is blocked, or a message naming the blocked buildings' lszd
        // values. No rooms are synced here.
        String returnvalue = "";
        StringBuffer synedLjz = new StringBuffer();
        if (CollectionUtils.isNotEmpty(ljzIdList)) {
            Map checkMap = checkSynchroLpb(ljzIdList);
            if (checkMap != null && checkMap.get("synedLjz") != null) {
                synedLjz = (StringBuffer) checkMap.get("synedLjz");
            }
            if (StringUtils.isNotBlank(synedLjz)) {
                returnvalue = "宗地" + synedLjz + "已关联预售许可,无法同步!";
            } else {
                returnvalue = "success";
            }
        }
        return returnvalue;
    }

    /**
     * Groups rooms into floor, unit, room list. Appends always go to the most recently created
     * floor map and unit list, so rooms must arrive grouped by floor and, within a floor, by unit.
     * Rooms on (floor 2, unit 1), (2, 1), (2, 2), (3, 1) give {2: {"1": [a, b], "2": [c]}, 3:
     * {"1": [d]}}. Only the first room may lack WLCS, landing on floor 0; every later WLCS must be
     * numeric text.
     */
    @SuppressWarnings("all")
    private TreeMap<Integer, Object> organizeDataToMap(List<Map<String, Object>> fwHsList,
                                                       List<Map<String, Object>> resultListByDyh,
                                                       TreeMap<Integer, Object> param,
                                                       TreeMap<String, Object> paramByDyh) {
        for (Map<String, Object> resultMap : fwHsList) {
            if (param.isEmpty()) {
                resultListByDyh.add(resultMap);
                // The first room seeds the floor and unit maps with the list the caller handed in.
                paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                if(resultMap.get("WLCS") != null){
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
                }else {
                    param.put(0, paramByDyh);
                }
            } else {
                // Floor already seen: the room joins the current unit list when its DYH is already
                // a key of the current floor map, or starts a new unit list otherwise.
                if (param.get(Integer.valueOf(String.valueOf(resultMap.get("WLCS")))) != null) {
                    if (paramByDyh.get(String.valueOf(resultMap.get("DYH"))) != null) {
                        resultListByDyh.add(resultMap);
                    } else {
                        resultListByDyh = new LinkedList<>();
                        resultListByDyh.add(resultMap);
                        paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                    }
                } else {
                    // New floor: a fresh unit map and list, so the previous floor's maps are no
                    // longer appended to.
                    resultListByDyh = new LinkedList<>();
                    paramByDyh = new TreeMap<>();
                    resultListByDyh.add(resultMap);
                    paramByDyh.put(String.valueOf(resultMap.get("DYH")), resultListByDyh);
                    param.put(Integer.valueOf(String.valueOf(resultMap.get("WLCS"))), paramByDyh);
                }
            }
        }
        return param;
    }

    /**
     * For each floor, pads missing units, then for each unit updates dyhs and the collectors
     * initLpb reads later, passes the unit's rooms to lpbHsxxService with the unit-status maps,
     * and records the floor's DYCS. param is padded in place and returned; the values argument
     * serves only as the loop variable.
     */
    @SuppressWarnings("all")
    private TreeMap<Integer, Object> fixDataOfEverFloor(TreeMap<Integer, Object> param,
                                                        TreeMap<String, Object> dyhs,
                                                        TreeMap<String, Object> values,
                                                        TreeSet<Integer> treeSet,
                                                        TreeSet<Integer> maxNumOfRoom,
                                                        HashMap<Integer, Object> maxNumOfRoomEachFloor,
                                                        Map<String, Object> dycs,
                                                        String ljzid,
                                                        String isSc) {
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            values = (TreeMap<String, Object>) entry.getValue();
            // A floor with fewer units than the widest floor gets placeholder units holding one
            // empty map each. The placeholders are keyed "1" to the widest count, so they only
            // line up when the unit keys are those same numeric strings.
            if (values.size() < treeSet.last()) {
                for (Integer i = 1; i <= treeSet.last(); i++) {
                    if (!values.containsKey(i.toString())) {
                        LinkedList<Map<String, Object>> newValue = new LinkedList<>();
                        newValue.add(new HashMap<String, Object>());
                        values.put(String.valueOf(i), newValue);
                    }
                }
            }
            //获取不动产单元状态
            Map<String, Map<String, Object>> bdcdyZtMaps = null;
            // The unit-status maps are fetched again on each floor with the same building id.
            if(StringUtils.equals(isSc,"true")){
                bdcdyZtMaps = bdcdyZtService.getBdcdyZtByScLjzId(ljzid);
            }else{
                bdcdyZtMaps = bdcdyZtService.getBdcdyZtByYcLjzId(ljzid);
            }
            for (Map.Entry<String, Object> dyhEntry : values.entrySet()) {

                // dyhs keeps each unit's largest room count so far; since every floor's entry in
                // maxNumOfRoomEachFloor is this same map, later lookups see the overall maximum.
                countDys(dyhs, dyhEntry);
                // Floors 1 and below stay out of maxNumOfRoom, so a wide ground floor does not
                // widen sumDy.
                if (Integer.parseInt(String.valueOf(entry.getKey())) > 1) {
                    maxNumOfRoom.add(((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size());
                }
                maxNumOfRoomEachFloor.put(entry.getKey(), dyhs);
                lpbHsxxService.getHsxxForDj((LinkedList<Map<String, Object>>) dyhEntry.getValue(), bdcdyZtMaps);
                dycs = getDycsFromEverFloor(entry, dyhEntry, dycs);
            }
        }
        return param;
    }

    /**
     * count Dys
     *
     * @param dyhs
     * @param dyhEntry
     * @return
     */
    private TreeMap<String, Object> countDys(TreeMap<String, Object> dyhs, Map.Entry<String, Object> dyhEntry) {
        // Keeps, per unit key, the largest room-list size seen, stored as a string: unit "1" with
        // 4 rooms on one floor and 6 on another ends as "6". A placeholder unit counts as 1. The
        // same map is mutated and returned.
        if (!dyhs.isEmpty()&&dyhs.containsKey(dyhEntry.getKey())) {
            int dylength = Integer.parseInt(String.valueOf(dyhs.get(String.valueOf(dyhEntry.getKey()))));
            int thisDylength = ((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size();
            if (thisDylength > dylength) {
                dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size()));
            }
        } else {
            dyhs.put(String.valueOf(dyhEntry.getKey()), String.valueOf(((LinkedList<Map<String, Object>>) dyhEntry.getValue()).size()));
        }
        return dyhs;
    }

    /**
     * Records a floor's DYCS from the first unit, in unit-key order, whose first room has that
     * key; later units never overwrite it. Placeholder units hold an empty map and are passed
     * over. A null map is replaced by a new one; otherwise the caller's map is filled in place.
     */
    private Map<String, Object> getDycsFromEverFloor(Map.Entry<Integer, Object> entry, Map.Entry<String, Object> entryOfUnit, Map<String, Object> dycs) {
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
            if (!dycs.containsKey(String.valueOf(entry.getKey()))) {
                if (CollectionUtils.isNotEmpty(unitInfo)) {
                    Map<String, Object> map = unitInfo.getFirst();
                    if (map.containsKey("DYCS")) {
                        dycs.put(String.valueOf(entry.getKey()), map.get("DYCS"));
                    }
                }
            }
        }
        return dycs;
    }


    /**
     * 2.补齐每层楼X楼栋的户室数（每单元最大容量为来控制）
     *
     * @param param
     * @param fixDataValue
     * @param maxNumOfRoom
     * @param maxNumOfRoomEachFloor
     * @param extendRows
     * @return
     */
    @SuppressWarnings("all")
    private TreeMap<Integer, Object> fixDataOfEverUnit(TreeMap<Integer, Object> param,
                                                       TreeMap<String, Object> fixDataValue,
                                                       TreeSet<Integer> maxNumOfRoom,
                                                       HashMap<Integer, Object> maxNumOfRoomEachFloor,
                                                       TreeMap<Integer, Object> extendRows, int maxSizeOfdy) {
        // Pads every unit list on every floor with empty TreeMaps up to the unit's width, and
        // collects the low floors that exceed that width into extendRows, keyed by floor, holding
        // each unit's rows from subListOfOverHs.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            fixDataValue = (TreeMap<String, Object>) entry.getValue();
            // A floor of 1 or lower with a unit wider than that unit on the floors above moves whole to
            // the extended rows, each of its units cut into rows of that unit's width.
            TreeMap<String, Object> floorRows = new TreeMap<>();
            boolean overWide = false;
            for (Map.Entry<String, Object> entryDyh : fixDataValue.entrySet()) {
                int dyhSize = ((List) entryDyh.getValue()).size();
                // eachDySize is this unit's maximum room count on the floors above 1, or across all
                // floors (the shared dyhs map) when the unit has no room above floor 1.
                int eachDySize = Integer.parseInt(String.valueOf(((TreeMap<String, Object>) maxNumOfRoomEachFloor.get(entry.getKey()))
                        .get(entryDyh.getKey())));
                int upperSize = maxRoomsAboveFirstFloor(param, entryDyh.getKey());
                if (upperSize > 0) {
                    eachDySize = upperSize;
                }

                LinkedList<TreeMap<String, Object>> list = (LinkedList<TreeMap<String, Object>>) entryDyh.getValue();

                // E.g. a unit of width 4 with two rooms on floor 3 gains two empty cells, so its
                // column lines up with the floors around it.
                if (dyhSize < eachDySize) {
                    while (((List) entryDyh.getValue()).size() < eachDySize) {
                        ((List) entryDyh.getValue()).add(new TreeMap<String, Object>());
                    }
                }

                // Compared on the size taken before padding.
                overWide |= dyhSize > eachDySize;
                // subListOfOverHs returns an empty map for floors above 1, so floorRows only fills
                // on floors at or below 1.
                floorRows.putAll(subListOfOverHs(param, list.size(), eachDySize, list, entry.getKey(), entryDyh.getKey()));
            }
            if (overWide) {
                extendRows.put(entry.getKey(), floorRows);
            }
        }
        return extendRows;
    }

    /**
     * Largest room-list size for the unit on floors strictly above 1, since tailMap excludes key
     * 1, or 0 when no such floor has the unit; a placeholder unit counts as one room.
     */
    private int maxRoomsAboveFirstFloor(TreeMap<Integer, Object> param, String dyh) {
        int max = 0;
        for (Map.Entry<Integer, Object> floor : param.tailMap(1, false).entrySet()) {
            Object rooms = ((TreeMap<String, Object>) floor.getValue()).get(dyh);
            if (rooms != null) {
                max = Math.max(max, ((List) rooms).size());
            }
        }
        return max;
    }

    /**
     * sub list
     *
     * @param param
     * @param dyhSize
     * @param maxSizeOfdy
     * @param list
     * @param wlcs
     * @param dyh
     * @return
     */
    private TreeMap<String, Object> subListOfOverHs(TreeMap<Integer, Object> param,
                                                    int dyhSize, int maxSizeOfdy,
                                                    LinkedList<TreeMap<String, Object>> list, Integer wlcs, String dyh) {
        // Cuts a unit's rooms into rows of maxSizeOfdy cells, each padded with empty TreeMaps and
        // keyed "v0", "v1", and so on, and returns {dyh: rows}; floors above 1 or an empty list
        // give an empty map. With 23 rooms and width 10 the rows hold rooms 0-9, 10-19 and 20-22
        // plus seven empty cells. maxSizeOfdy must be positive, since x advances by it.
        TreeMap<String, Object> m = new TreeMap<>();
        TreeMap<String, Object> n = new TreeMap<>();
        if (CollectionUtils.isNotEmpty(list)&&wlcs <= 1) {
            int x = 0;
            int y = dyhSize;
            int z = maxSizeOfdy;
            int t = 0;
            while (x < y) {
                // The end index is capped at the list size so the last row takes only the
                // remaining rooms.
                z = z >= y ? y : z;
                LinkedList<TreeMap<String, Object>> newList = Lists.newLinkedList(list.subList(x, z));
                while (newList.size() < maxSizeOfdy) {
                    newList.add(new TreeMap<String, Object>());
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

    /**
     * 3.原数据进行整修
     *
     * @param x
     * @param result
     * @return
     */
    private LinkedHashMap<String, Object> finalOrganizeData(TreeMap<Integer, Object> x, LinkedHashMap<String, Object> result) {
        // Copies floors highest first into an insertion-ordered map with string keys, so floors 1,
        // 2, 3 come out as "3", "2", "1" and the page draws the top floor first.
        if (!x.isEmpty()) {
            for (Map.Entry<Integer, Object> pa : x.descendingMap().entrySet()) {
                result.put(String.valueOf(pa.getKey()), pa.getValue());
            }
        }
        return result;
    }

    /**
     * 3.延长单元格样式下替换值
     *
     * @param x
     * @param y
     * @param result
     * @return
     */
    private LinkedHashMap<String, Object> finalOrganizeData(TreeMap<Integer, Object> x, TreeMap<Integer, Object> y, LinkedHashMap<String, Object> result) {
        // Moves each floor of x into result, highest first, and removes the same floor from y, so
        // a floor shown in the extended rows is not drawn again from y. Nothing happens when
        // either map is empty.
        if (!x.isEmpty() && !y.isEmpty()) {
            for (Iterator it = x.descendingMap().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry pair = (Map.Entry) it.next();
                y.remove(pair.getKey());
                result.put(String.valueOf(pair.getKey()), pair.getValue());
            }
        }
        return result;
    }

    /**
     * 自定义户号参考户型数据处理
     *
     * @param fwHsList
     * @param param
     * @return
     */
    private SortedMap<Integer, Object> organizeDataToMapForCk(List<Map<String, Object>> fwHsList, SortedMap<Integer, Object> param, List<Map<String, Object>> resultListByWlcs) {
        // Groups rooms by floor only, each floor holding one list. Appends go to the latest list
        // created, so rooms of one floor must arrive together. The first room may lack WLCS and go
        // to floor 0; later rooms need numeric WLCS. The inner loop adds each room once, as only
        // one key can match.
        for (Map<String, Object> hsMap : fwHsList) {
            if (param.isEmpty()) {
                resultListByWlcs.add(hsMap);
                if(hsMap.get("WLCS") != null){
                    param.put(Integer.parseInt(hsMap.get("WLCS").toString()), resultListByWlcs);
                }else {
                    param.put(0, resultListByWlcs);
                }
            } else {
                if (param.containsKey(Integer.parseInt(hsMap.get("WLCS").toString()))) { // 同层户室
                    for (Map.Entry<Integer, Object> entry : param.entrySet()) {
                        if (String.valueOf(entry.getKey()).equals(hsMap.get("WLCS").toString())) {
                            resultListByWlcs.add(hsMap);
                        }
                    }
                } else {
                    List<Map<String, Object>> resultList = new LinkedList<>();
                    resultList.add(hsMap);
                    resultListByWlcs = resultList;
                    param.put(Integer.parseInt(hsMap.get("WLCS").toString()), resultList);
                }
            }
        }
        return param;
    }


    /**
     * 自定义户号参考户型数据处理
     *
     * @param ckMapRows
     * @param param
     * @param ckDIsplayMaxRow
     * @return
     */
    private SortedMap<Integer, Object> orgranizationByMaxRow(SortedMap<Integer, Object> ckMapRows, SortedMap<Integer, Object> param, int ckDIsplayMaxRow) {
        // Replaces each floor's room list with {floor text: rows} from subListOfOverHsForCk and
        // returns ckMapRows, which the caller passes in empty.
        for (Map.Entry<Integer, Object> entry : param.entrySet()) {
            LinkedList<TreeMap<String, Object>> linkedList = (LinkedList<TreeMap<String, Object>>) entry.getValue();
            ckMapRows.put(entry.getKey(), subListOfOverHsForCk(linkedList, entry.getKey(), linkedList.size(), ckDIsplayMaxRow));
        }
        return ckMapRows;
    }


    /**
     * 自定义户号参考户型数据处理
     *
     * @param list
     * @param dyh
     * @param hsSize
     * @param ckDIsplayMaxRow
     * @return
     */
    private SortedMap<String, Object> subListOfOverHsForCk(List<TreeMap<String, Object>> list, int dyh, int hsSize, int ckDIsplayMaxRow) {
        // Cuts a floor's rooms into rows of ckDIsplayMaxRow cells padded with empty TreeMaps and
        // keyed "v0", "v1", and so on. With at least that many rooms the rows step by the width:
        // 20 rooms at width 8 give rooms 0-7, 8-15 and 16-19 plus four empty cells. With fewer
        // rooms one padded row is made: 5 rooms at width 8 give 5 rooms and 3 empty cells. An
        // empty list gives the floor key with no rows.
        SortedMap<String, Object> m = new TreeMap<>();
        SortedMap<String, Object> n = new TreeMap<>();

        int x = 0;
        int y = hsSize;
        int h = ckDIsplayMaxRow;
        int t = 0;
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
            m.put(String.valueOf(dyh), n);
        } else {
            while (x < y) {
                // y is capped at the width and x then jumps by the width, so this branch makes
                // exactly one row.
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
            m.put(String.valueOf(dyh), n);
        }

        return m;
    }

    /**
     * 同步预测户室
     *
     * @param fcjyXjspfh
     */
    private FcjyXjspfh synchroYchs(FcjyXjspfh fcjyXjspfh) {
        // When the room has a predicted-room code, loads that predicted room, marks it sftbsc "1"
        // and saves it at once, then copies yflx, sfptzz, sfdj, sfys and cjjg into the given room
        // only where the given room's value is blank or null. Returns the same object it received.
        if (fcjyXjspfh != null && StringUtils.isNotBlank(fcjyXjspfh.getYcfwbm())) {
            FcjyXjspfh fcjyXjspfYch = fcjyXjspfhService.getFcjyXjspfhByFwbm(fcjyXjspfh.getYcfwbm());
            if (fcjyXjspfYch != null) {
                fcjyXjspfYch.setSftbsc("1");
                fcjyXjspfhService.saveFcjyXjspfh(Arrays.asList(fcjyXjspfYch));
                if (StringUtils.isBlank(fcjyXjspfh.getYflx())) {
                    fcjyXjspfh.setYflx(fcjyXjspfYch.getYflx());
                }
                if (StringUtils.isBlank(fcjyXjspfh.getSfptzz())) {
                    fcjyXjspfh.setSfptzz(fcjyXjspfYch.getSfptzz());
                }
                if (StringUtils.isBlank(fcjyXjspfh.getSfdj())) {
                    fcjyXjspfh.setSfdj(fcjyXjspfYch.getSfdj());
                }
                if (StringUtils.isBlank(fcjyXjspfh.getSfys())) {
                    fcjyXjspfh.setSfys(fcjyXjspfYch.getSfys());
                }
                if (fcjyXjspfh.getCjjg() == null) {
                    fcjyXjspfh.setCjjg(fcjyXjspfYch.getCjjg());
                }
            }
        }
        return fcjyXjspfh;
    }

    /**
     * 批量分配楼幢给开发商
     *
     * @param ljzIds
     * @param qybh
     * @return
     */
    @Override
    public String distributionKfs(List<String> ljzIds, Long qybh) {
        // Sets the developer number on each building found and saves it; ids that find nothing are
        // skipped. Any non-empty list returns "success", even when no building was found; an empty
        // list returns an empty string.
        String returnvalue = "";
        if(CollectionUtils.isNotEmpty(ljzIds)){
            for(String ljzId:ljzIds){
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
                if(fcjyXjspfLjz != null){
                    fcjyXjspfLjz.setFdckfqybh(qybh);
                    fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz);
                }
            }
            returnvalue = "success";
        }
        return returnvalue;
    }

    /**
     * 根据不动产单元号获取htid
     *
     * @param bdcdyh
     * @return
     */
    @Override
    public String getHtidByBdcdyh(String bdcdyh) {
        // Finds the room by its unit number, then returns the id from the first contract found in
        // this order: the mmht lookup, then zsht, then cqht. An empty string means bdcdyh was
        // blank or nothing was found.
        String htid = "";
        if(StringUtils.isNotBlank(bdcdyh)){
            FcjyXjspfh fcjyXjspfh = fcjyXjspfhService.getFcjyXjspfhByBdcdyh(bdcdyh);
            if(fcjyXjspfh != null && StringUtils.isNotBlank(fcjyXjspfh.getHid())){
                FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHid(fcjyXjspfh.getHid());
                if(fcjyXjspfMmht != null){
                    htid = fcjyXjspfMmht.getHtid();
                }else{
                    FcjyXjspfZsht zsht = fcjyXjspfZshtService.getXsFcjyXjspfZshtByHid(fcjyXjspfh.getHid());
                    if(zsht != null){
                        htid = zsht.getZshtid();
                    }else{
                        FcjyXjspfCqht cqht = fcjyXjspfCqhtService.getXsFcjyXjspfCqhtByHid(fcjyXjspfh.getHid());
                        if(cqht != null){
                            htid = cqht.getCqhtid();
                        }
                    }
                }
            }
        }
        return htid;
    }

    /**
     * @description: 根据企业名称模糊查询企业
     * @param qymc
     * @return
     */
    @Override
    public List<FcjyCyztCyqyjbxx> getFcjyCyztCyqyjbxxByQymc(String qymc) {
        // Returns the type "1" enterprises whose qymc contains the given text as a case-sensitive
        // substring; a blank qymc returns the full list as loaded, and an empty source list gives
        // null. An enterprise with a null qymc never matches.
        List<FcjyCyztCyqyjbxx> cyqyjbxxList = null;
        List<FcjyCyztCyqyjbxx> fcjyCyztCyqyjbxxList = fcjyXjspfCyztService.getCyztQyxxList("1");
        if(CollectionUtils.isNotEmpty(fcjyCyztCyqyjbxxList)){
            if(StringUtils.isNotBlank(qymc)){
                cyqyjbxxList = new ArrayList<>();
                for(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx:fcjyCyztCyqyjbxxList){
                    if(StringUtils.indexOf(fcjyCyztCyqyjbxx.getQymc(),qymc) > -1){
                        cyqyjbxxList.add(fcjyCyztCyqyjbxx);
                    }
                }
            }else{
                cyqyjbxxList = fcjyCyztCyqyjbxxList;
            }
        }
        return cyqyjbxxList;
    }

    /**
     * 判断勾选楼幢是否已分配给该开发商
     *
     * @param ljzids
     * @param qybh
     * @return
     */
    @Override
    public String ljzSffpKfs(String ljzids, Long qybh) {
        // Returns "true" when at least one of the comma-separated buildings is assigned to qybh,
        // compared with Long.equals, so a null qybh never matches; unknown ids are skipped.
        String msg = "false";
        if(StringUtils.isNotBlank(ljzids)){
            List<String> ljzIdList = Arrays.asList(StringUtils.split(ljzids, ","));
            for(String ljzid:ljzIdList){
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
                if(fcjyXjspfLjz != null && fcjyXjspfLjz.getFdckfqybh() != null && fcjyXjspfLjz.getFdckfqybh().equals(qybh)){
                    msg = "true";
                }
            }
        }
        return msg;
    }

    /**
     * 批量取消楼幢的开发商分配
     *
     * @param ljzIds
     * @param qybh
     * @return
     */
    @Override
    public String ljzQxfpKfs(List<String> ljzIds, Long qybh) {
        // Clears the developer number on each building found and saves it; as in distributionKfs,
        // any non-empty list returns "success".
        String returnvalue = "";
        if(CollectionUtils.isNotEmpty(ljzIds)){
            for(String ljzId:ljzIds){
                FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzId);
                if(fcjyXjspfLjz != null){
                    fcjyXjspfLjz.setFdckfqybh(null);
                    fcjyXjspfLjzService.saveFcjyXjspfLjz(fcjyXjspfLjz);
                }
            }
            returnvalue = "success";
        }
        return returnvalue;
    }


    //检查所选户室是否属于同一买卖合同历史
    @Override
    public Map checkExistLsMmht(String hidsStr){
        // Checks whether all selected rooms share one contract history, comparing each room's
        // contract-id list with the first room's via CommonUtil.equalList. A single room passes
        // when it has any history; with several, the first mismatch stops the loop and fails. If
        // the first room has no history the flag never turns true and the message reports missing
        // history. a→[h1], b→[h1] gives "success"; b→[h2] gives the different-contract message.
        Map map = new HashMap();
        String msg = "false";
        List<String> htidList = null;
        if(StringUtils.isNotBlank(hidsStr)){
            String[] hids = hidsStr.split(",");

            Boolean ifSameMmht = false;

            for (int i =0;i<hids.length;i++){
                if (i==0){
                    htidList = fcjyXjspfMmhtService.getAllHtidByHid(hids[i]);
                    if (CollectionUtils.isNotEmpty(htidList)&&hids.length==1){
                        ifSameMmht=true;
                    }
                }else{
                    List<String> htidListTemp = fcjyXjspfMmhtService.getAllHtidByHid(hids[i]);
                    if (CollectionUtils.isNotEmpty(htidList)&&CommonUtil.equalList(htidList,htidListTemp)){
                        ifSameMmht = true;
                    }else if (CollectionUtils.isNotEmpty(htidList)) {
                        ifSameMmht = false;
                        break;
                    }

                }
            }

            if (ifSameMmht){
                msg = "success";
            }else{
                if(CollectionUtils.isNotEmpty(htidList)){
                    msg = "所选户室不在同一合同，请检查！";
                }else{
                    msg = "所选户室无合同历史信息，请检查！";
                }
            }
        }
        map.put("msg",msg);
        return map;
    }

    //查询备案流水
    @Override
    public void initBaMmhtList(Model model, String hidsStr){
        // Fills three lists for the first selected room only: every filing record of each of its
        // contracts (lsMapList), contracts with status "302" (zxMapList) and all others
        // (xsMapList). The attributes are set only when the room has contracts.
        if(StringUtils.isNotBlank(hidsStr)){
            String[] hids = hidsStr.split(",");

            List<HashMap> lsMapList = new ArrayList<>();
            List<HashMap> zxMapList = new ArrayList<>();
            List<HashMap> xsMapList = new ArrayList<>();
            List<FcjyXjspfMmht> mmhtList = fcjyXjspfMmhtService.getAllFcjyXjspfMmhtByHid(hids[0]);
            if(CollectionUtils.isNotEmpty(mmhtList)){
                // Ascending by htqdrq: earlier gives -1, an equal date 0, later 1; every contract
                // needs a non-null htqdrq.
                Collections.sort(mmhtList, new Comparator<FcjyXjspfMmht>() {
                    @Override
                    public int compare(FcjyXjspfMmht arg0, FcjyXjspfMmht arg1) {
                        int mark = 1;
                        if (arg0.getHtqdrq().getTime() < arg1.getHtqdrq().getTime()) {
                            mark = -1;
                        }
                        if (arg0.getHtqdrq().equals(arg1.getHtqdrq())) {
                            mark = 0;
                        }
                        return mark;
                    }
                });
                String htbh = "";
                String cmr = "";
                for(FcjyXjspfMmht fcjyXjspfMmht:mmhtList){
                    FcjyXjspfBaMmht fcjyXjspfBaMmhtTemp = new FcjyXjspfBaMmht();
                    fcjyXjspfBaMmhtTemp.setBahtid(fcjyXjspfMmht.getHtid());
                    // Each filing record is cast to FcjyXjspfBaMmht, and its parties are fetched
                    // by the contract id plus that record's basxh.
                    List<FcjyXjspfBaParent> fcjyXjspfBaMmhtListAll = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtTemp);
                    if(CollectionUtils.isNotEmpty(fcjyXjspfBaMmhtListAll)){
                        for(FcjyXjspfBaParent fcjyXjspfBaParent : fcjyXjspfBaMmhtListAll){
                            cmr = "";
                            StringBuilder msr = new StringBuilder();
                            HashMap lshashMap = new HashMap();
                            FcjyXjspfBaMmht fcjyXjspfBaMmht = (FcjyXjspfBaMmht)fcjyXjspfBaParent;
                            htbh = fcjyXjspfBaMmht.getHtbh().toString();
                               //查询买房人和卖房人
                            FcjyXjspfBaMmhtZt fcjyXjspfBaMmhtZt = new FcjyXjspfBaMmhtZt();
                            fcjyXjspfBaMmhtZt.setBahtid(fcjyXjspfMmht.getHtid());
                            fcjyXjspfBaMmhtZt.setBasxh(fcjyXjspfBaParent.getBasxh());
                            List<FcjyXjspfBaParent> baMmhtZtList = baHtxxDateService.getBaHtxx(fcjyXjspfBaMmhtZt);
                            if(CollectionUtils.isNotEmpty(baMmhtZtList)){
                                // A party with ztlb "1" sets cmr, the last such one winning; all
                                // others are joined into msr with "、", a blank first name being
                                // skipped. A seller S and buyers A and B give cmr "S" and msr
                                // "A、B".
                                for(FcjyXjspfBaParent fcjyXjspfBaParentTemp : baMmhtZtList){
                                    FcjyXjspfBaMmhtZt fcjyXjspfBaMmhtZtTemp = (FcjyXjspfBaMmhtZt)fcjyXjspfBaParentTemp;
                                    if(StringUtils.equals(fcjyXjspfBaMmhtZtTemp.getZtlb(), "1")){ //主体类别  1 表示出卖人
                                        cmr = fcjyXjspfBaMmhtZtTemp.getZtxm();
                                    }else{
                                        if(StringUtils.isNotBlank(msr)){
                                            msr.append("、"+fcjyXjspfBaMmhtZtTemp.getZtxm());
                                        }else{
                                            if(StringUtils.isNotBlank(fcjyXjspfBaMmhtZtTemp.getZtxm())){
                                                msr.append(fcjyXjspfBaMmhtZtTemp.getZtxm());
                                            }
                                        }
                                    }
                                }
                            }
                            lshashMap.put("htbh",htbh);
                            lshashMap.put("cmr",cmr);
                            // The StringBuilder itself is stored under msr.
                            lshashMap.put("msr",msr);
                            lshashMap.put("bahtid",fcjyXjspfBaMmht.getBahtid());
                            lshashMap.put("basxh", fcjyXjspfBaMmht.getBasxh());
                            lshashMap.put("jlsj",CommonUtil.getCurrYearMonthDay(fcjyXjspfBaMmht.getBabjlsj(),"yyyy-MM-dd HH:mm:ss"));
                            lsMapList.add(lshashMap);
                        }
                    }

                    HashMap xshashMap = new HashMap();
                    HashMap zxhashMap = new HashMap();
                    if(StringUtils.equals(fcjyXjspfMmht.getShzt(), "302")) { //审核状态为302的合同归入注销列表
                        zxhashMap.put("htbh", fcjyXjspfMmht.getHtbh());
                        zxhashMap.put("msr", fcjyXjspfMmhtZtService.getMmhtZtXm(fcjyXjspfMmht.getHtid(), "0")); //ztlb 0 代表买方主体
                        zxhashMap.put("cmr", fcjyXjspfMmhtZtService.getMmhtZtXm(fcjyXjspfMmht.getHtid(), "1")); //ztlb 1 为卖方主体
                        zxhashMap.put("shzt", dictionaryCacheService.getMcByDm(fcjyXjspfMmht.getShzt(),"FCJY_ZD_SHZT"));
                        zxhashMap.put("htcxrq", CommonUtil.getCurrYearMonthDay(fcjyXjspfMmht.getHtcxrq(), "yyyy-MM-dd HH:mm:ss"));
                        zxhashMap.put("htid", fcjyXjspfMmht.getHtid());
                        zxMapList.add(zxhashMap);
                    }else{
                        xshashMap.put("htbh", fcjyXjspfMmht.getHtbh());
                        xshashMap.put("msr", fcjyXjspfMmhtZtService.getMmhtZtXm(fcjyXjspfMmht.getHtid(), "0")); //ztlb 0 代表买方主体
                        xshashMap.put("cmr", fcjyXjspfMmhtZtService.getMmhtZtXm(fcjyXjspfMmht.getHtid(), "1")); //ztlb 1 为卖方主体
                        xshashMap.put("shzt", dictionaryCacheService.getMcByDm(fcjyXjspfMmht.getShzt(),"FCJY_ZD_SHZT"));
                        xshashMap.put("htqdrq", CommonUtil.getCurrYearMonthDay(fcjyXjspfMmht.getHtqdrq(), "yyyy-MM-dd HH:mm:ss"));
                        xshashMap.put("htid", fcjyXjspfMmht.getHtid());
                        xsMapList.add(xshashMap);
                    }

                }
                model.addAttribute("lsMapList",lsMapList);
                model.addAttribute("xsMapList",xsMapList);
                model.addAttribute("zxMapList",zxMapList);
            }

        }
    }

    /**
     * Returns "yes" when any of the current user's role names equals an entry of the
     * comma-separated editsbjgjsmc property, and "no" when nothing matches, the user has no role
     * or the property is blank.
     */
    @Override
    public String getJsmc(){
        String jsmc = "no";
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfRoleVo> lstRole = userInfo.getLstRole();
        if(CollectionUtils.isNotEmpty(lstRole)){
            String yhjs = AppConfig.getProperty("editsbjgjsmc");
            if(StringUtils.isBlank(yhjs)){
                return jsmc;
            }
            String[] yhjss = yhjs.split(",");
            out:
            for (int i = 0;i < lstRole.size();i++){
                for (String yhjsTemp : yhjss){
                    if (StringUtils.equals(lstRole.get(i).getRoleName(),yhjsTemp)){
                       jsmc = "yes";
                       break out;
                    }
                }
            }
        }
        return jsmc;
    }


}
