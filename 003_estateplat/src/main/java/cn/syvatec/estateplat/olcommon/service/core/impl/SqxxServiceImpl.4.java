package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyJzqDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.dao.YjdDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.ResponseSqxx;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    GxYyJzqDao gxYyJzqDao;

    @Autowired
    QlrDao qlrDao;

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    YjdDao yjdDao;

    @Autowired
    UserService userService;

    @Resource
    private JyJfxxService jyJfxxService;

    @Resource
    private JyDjxxService jyDjxxService;

    @Resource
    private WctJySfssxxDao wctJySfssxxDao;

    @Override
    public List<ResponseSqxx> getSqxxByslbhLyg(HashMap hashMap) {
        List<ResponseSqxx> sqxxList =  sqxxDao.getSqxxByslbhLyg(hashMap);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(ResponseSqxx sqxx:sqxxList){
                // dyfs is overwritten in place, so afterwards it holds the dictionary name rather
                // than the code.
                sqxx.setDyfs(zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
            }
        }
        return sqxxList;
    }

    @Override
    public List<Map> getSfxyyyBySqlx(HashMap hashMap) {
        return sqxxDao.getSfxyyyBySqlx(hashMap);
    }

    @Override
    public List<GxYySqxxGhxx> queryGhxx(Map map) {
        return sqxxDao.queryGhxx(map);
    }

    @Override
    public List<Map<String, String>> getYjdSqxx(Map map) {
        // Replaces the comma-separated slbh string in the caller's map with a list; a blank value
        // becomes an empty list.
        String slbh = (String) map.get("slbh");
        List<String> slbhList = new ArrayList<>();
        if (StringUtils.isNotBlank(slbh)){
            slbhList = Arrays.asList(slbh.split(","));
        }
        map.put("slbh",slbhList);
        return sqxxDao.getYjdSqxx(map);
    }

    /**
     * Returns code "0001" for a blank slbh. Returns "0000" both when rows are saved and when any
     * slbh is already in isYjts; only the second case carries tsSlbh, and then nothing is saved.
     */
    @Override
    public Map saveYjd(String slbh, HttpServletRequest request) {
        Map resultMap = Maps.newHashMap();
        if (StringUtils.isBlank(slbh)){
            resultMap.put("code","0001");
            return resultMap;
        }
        List<String> slbhList = Arrays.asList(slbh.split(","));
        List<Map<String, String>> isYjtsList = sqxxDao.isYjts(slbhList);
        if (CollectionUtils.isNotEmpty(isYjtsList)){
            StringBuffer yjtsSlbh = new StringBuffer();
            isYjtsList.stream().forEach(isYjts -> yjtsSlbh.append(isYjts.get("SLBH")).append(","));
            resultMap.put("code","0000");
            // Drops the trailing comma; the list is non-empty here, so the buffer always ends with
            // one, e.g. "A,B," becomes "A,B".
            resultMap.put("tsSlbh",yjtsSlbh.substring(0,yjtsSlbh.length()-1));
            return resultMap;
        }
        yjdDao.saveYjd(getYjdParam(slbhList, request));
        resultMap.put("code","0000");
        return resultMap;
    }

    @Override
    public String pushYjdToDjxt(String yjdbh) {
        List<Map> yjdList = yjdDao.getYjd(yjdbh);
        Map paramMap = new HashMap();
        if (CollectionUtils.isNotEmpty(yjdList)){
            paramMap = convertYjdParam(yjdList);
        }
        // With no yjd rows, an empty map is still posted.
        String queryUrl = AppConfig.getProperty("realestate.exchange.url") + "/interface/receive_yjd";
        String result = publicModelService.httpClientPost(paramMap, null, queryUrl, null);
        String code = "0000";
        // A reply that is not JSON is reported as "0000". A JSON reply without "code" returns
        // null.
        if(PublicUtil.isJson(result)){
            Map resultMap = (Map) JSON.parseObject(result,Map.class);
            code = (String) resultMap.get("code");
        }
        return code;
    }

    /**
     * Needs a non-empty list. yjdbh, yjr and yjsj come from the first row only; getYjdParam writes
     * the same values to every row of a batch.
     */
    private Map convertYjdParam(List<Map> yjdList) {
        Map paramMap = new HashMap();
        StringBuffer sb = new StringBuffer();
        yjdList.stream().forEach(map -> sb.append(map.get("slbh")).append(","));
        String slbh = sb.substring(0,sb.length()-1);
        paramMap.put("yjdbh",yjdList.get(0).get("yjdbh"));
        paramMap.put("yjr",yjdList.get(0).get("yjr"));
        paramMap.put("yjsj",yjdList.get(0).get("yjsj"));
        paramMap.put("slbh",slbh);
        return paramMap;
    }

    private List<Map<String, String>> getYjdParam(List<String> slbhList, HttpServletRequest request) {
        User userTm = loginModelService.getSessionFromRedis(request);
        User user = userService.selectUserInfoByPrimaryKey(userTm.getUserGuid());
        Map<String,String> baseMap = new HashMap<>();
        // yjr is left out of every row when the user lookup returns null.
        if (user != null){
            String yjr = user.getRealName();
            baseMap.put("yjr",yjr);
        }
        // Has one-second resolution, e.g. "yh" followed by 14 digits. All rows of one call share
        // it, and two calls within the same second produce the same yjdbh.
        String yjdbh = "yh"+DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now());
        baseMap.put("yjdbh",yjdbh);
        List<Map<String, String>> yjdList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(slbhList)){
            slbhList.stream().forEach(slbh ->{
                Map<String,String> map = new HashMap<>();
                map.putAll(baseMap);
                map.put("slbh",slbh);
                yjdList.add(map);
            });
        }
        return yjdList;
    }


    /**
     * Falls back to the slbh itself when no row with a non-blank sqid is found, so the result is
     * never blank for a non-blank slbh.
     */
    @Override
    public String getSqxxSqidBySlbh(String slbh) {
        String sqid = slbh;
        Sqxx sqxxZy = getSqxxZyOrDyBySlbh(slbh,"1");
        if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())){
            sqid = sqxxZy.getSqid();
        }
        return sqid;
    }

    @Override
    public Sqxx getSqxxZyBySlbh(String slbh) {
        Sqxx sqxxZy = getSqxxZyOrDyBySlbh(slbh,"1");
        return sqxxZy;
    }

    @Override
    public String getSqxxDySqidBySlbh(String slbh) {
        String sqid = slbh;
        Sqxx sqxxDy = getSqxxZyOrDyBySlbh(slbh,"0");
        if(sqxxDy != null && StringUtils.isNotBlank(sqxxDy.getSqid())){
            sqid = sqxxDy.getSqid();
        }
        return sqid;
    }

    @Override
    public Sqxx getSqxxDyBySlbh(String slbh) {
        return getSqxxZyOrDyBySlbh(slbh,"0");
    }

    /**
     * Never returns null: a blank slbh or no matching rows yields an empty Sqxx, so callers get a
     * non-null object whose fields may all be unset. The first row is the default; it is replaced
     * only when there are exactly 2 or 3 rows and the first row's Sqlx has sfzh "0". Callers pass
     * sfdy "1" or "0".
     */
    public Sqxx getSqxxZyOrDyBySlbh(String slbh,String sfdy){
        Sqxx SqxxZyOrDy = new Sqxx();
        if(StringUtils.isNotBlank(slbh)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                SqxxZyOrDy = sqxxList.get(0);
                if(sqxxList.size()==2||sqxxList.size()==3){
                    Sqlx sqlx = sqlxService.getSqlxByDm(SqxxZyOrDy.getSqlx());
                    if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                        // 组合申请中取小类 sfdy 与参数相同的申请信息
                        for (Sqxx sqxx:sqxxList){
                            String sqdjlxdm = sqxx.getSqdjlx();
                            Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                            // Every matching row overwrites the previous choice, so with several
                            // matches the last one in list order is returned.
                            if(sqlxXl != null && StringUtils.equals(sfdy,sqlxXl.getSfdy())){
                                SqxxZyOrDy = sqxx;
                            }
                        }
                    }
                }

            }
        }

        return SqxxZyOrDy;
    }



    @Override
    public void updateSqxxZlByGhxx(Map updateMap) {
        LOGGER.info("updateSqxxZlByGhxx，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxZlByGhxx(updateMap);
    }

    @Override
    public String getFjBySqid(String sqid) {
        return sqxxDao.getFjBySqid(sqid);
    }

    /**
     * 根据条件获取申请信息
     *
     * @param paramsMap
     * @return List<Sqxx>
     */
    @Override
    public List<Sqxx> querySqxxByMap(Map paramsMap) {
        return sqxxDao.querySqxxByMap(paramsMap);
    }

    @Override
    public void deleteSqxxAllBySlbh(String slbh) {
        sqxxDao.deleteSqxxBgBySlbh(slbh);
        sqxxDao.deleteSqxxBgQlrBySlbh(slbh);
        sqxxDao.deleteSqxxCfxxBySlbh(slbh);
        sqxxDao.deleteSqxxDyxxBySlbh(slbh);
        sqxxDao.deleteSqxxDzqmBySlbh(slbh);
        sqxxDao.deleteSqxxFpxxBySlbh(slbh);
        sqxxDao.deleteSqxxFyzxrBySlbh(slbh);
        sqxxDao.deleteSqxxGhxxBySlbh(slbh);
        sqxxDao.deleteSqxxHqBySlbh(slbh);
        sqxxDao.deleteSqxxHtxxBySlbh(slbh);
        sqxxDao.deleteSqxxSfxxBySlbh(slbh);
        String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
        // spxx rows are deleted unless same.dwdm.enum.nmg is set and contains register_dwdm.
        if(!StringUtils.isNotBlank(sameDwdmNmg) || !sameDwdmNmg.contains(Constants.register_dwdm)){
            sqxxDao.deleteSqxxSpxxBySlbh(slbh);
        }
        sqxxDao.deleteSqxxSwBySlbh(slbh);
        sqxxDao.deleteSqxxTdxxBySlbh(slbh);
        sqxxDao.deleteSqxxWlxxBySlbh(slbh);
        sqxxDao.deleteSqxxYsBySlbh(slbh);
        sqxxDao.deleteSqxxZjxxBySlbh(slbh);
        sqxxDao.deleteSqxxFsxxBySlbh(slbh);
        sqxxDao.deleteSqxxKzBySlbh(slbh);
        // Yq attachments are kept when register_dwdm is "230500".
        if(!StringUtils.equals("230500",Constants.register_dwdm)){
            sqxxDao.deleteFjYqBySlbh(slbh);
        }
        sqxxDao.deleteSqxxBySlbh(slbh);
        sqxxDao.deleteYyxxBySlbh(slbh);
        sqxxDao.deleteSqxxZjjgByslbh(slbh);
        gxYyJzqDao.deleteSqxxJzqByslbh(slbh);
    }

    @Override
    public void deleteSqxxWlxxBySlbh(String slbh) {
        sqxxDao.deleteSqxxWlxxBySlbh(slbh);
    }

    @Override
    public List<Map> getSqxxSlztBySlbhs(List<String> slbhs) {
        return sqxxDao.getSqxxSlztBySlbhs(slbhs);
    }

    @Override
    public void updateSqxxBySfxx(Map updateMap) {
        LOGGER.info("updateSqxxBySfxx，更新申请信息：{}", JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxBySfxx(updateMap);
    }

    @Override
    public Integer getYstzZt(String slbh, String sqid) {
        Map updateMap = new HashMap(2);
        updateMap.put("slbh",slbh);
        updateMap.put("sqid",sqid);
        return sqxxDao.getYstzZtByMap(updateMap);
    }

    @Override
    public void updateYstzZt(String slbh, String sqid, Integer zt) {
        Map updateMap = new HashMap(4);
        updateMap.put("slbh",slbh);
        updateMap.put("sqid",sqid);
        updateMap.put("zt",zt);
        sqxxDao.updateYstzZtBySlbh(updateMap);
    }

    @Override
    public void saveYstzZt(GxYyYstzzt ystzzt) {
        sqxxDao.saveYstzZt(ystzzt);
    }

    @Override
    public void updateSqxxJfztBySlbh(HashMap updateMap) {
        LOGGER.info("updateSqxxJfztBySlbh:{}",JSON.toJSONString(updateMap));
        sqxxDao.updateSqxxJfztBySlbh(updateMap);
    }

    @Override
    public void updateYstzztSfqyykqOrSfqyycslBySlbh(HashMap updateMap) {
        sqxxDao.updateYstzztSfqyykqOrSfqyycslBySlbh(updateMap);
    }

    @Override
    public GxYyYstzzt getYstzByMap(Map map) {
        return sqxxDao.getYstzByMap(map);
    }

    @Override
    public List<GxYyYstzzt> getYstzListByMap(Map paramsMap) {
        return sqxxDao.getYstzListByMap(paramsMap);
    }

    /**
     * An empty or null list only logs. A blank qlrmc fails the whole call. Items before the
     * failing one have already been written.
     */
    @Override
    public void saveSqxxJfxx(List<WctJyDjxx> wctJyDjxxList) {
        if (CollectionUtils.isEmpty(wctJyDjxxList)) {
            LOGGER.info("收费信息不存在");
            return;
        }
        for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
            if (StringUtils.isBlank(wctJyDjxx.getQlrmc())) {
                throw new WwException("9999","权利人名称不能为空");
            }
            if (StringUtils.isBlank(wctJyDjxx.getSqid())) {
                Map sqxxMap = Maps.newHashMap();
                // Spaces in qlrmc become commas, e.g. "A B" becomes "A,B", so each name is matched
                // separately. The sqid of the first matching qlrlx "1" row is used.
                sqxxMap.put("qlrmcList",wctJyDjxx.getQlrmc().replace(" ",","));
                sqxxMap.put("slbh",wctJyDjxx.getSlbh());
                sqxxMap.put("qlrlx","1");
                List<Qlr> qlrxxList = qlrDao.selectQlrBySlbh(sqxxMap);
                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    wctJyDjxx.setSqid(qlrxxList.get(0).getSqid());
                } else {
                    throw new WwException("9999","获取申请信息id失败");
                }
            }
            // Removes earlier fee records for the same slbh and sqid before inserting, so a repeat
            // call replaces them instead of adding duplicates. This must run after sqid is
            // resolved above, or it throws.
            deleteBeforSfxx(wctJyDjxx);
            String sfssxxId = UUIDGenerator.generate18();
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            wctJySfssxx.setSfssxxid(sfssxxId);
            wctJySfssxx.setQlrlb(wctJyDjxx.getQlrlb());
            wctJySfssxx.setQxdm(Constants.register_dwdm);
            wctJySfssxx.setXmid(wctJyDjxx.getSqid());
            wctJySfssxx.setZsdwdm(wctJyDjxx.getZsdwdm());
            wctJySfssxx.setZsdwmc(wctJyDjxx.getZsdwmc());
            wctJySfssxx.setNwslbh(wctJyDjxx.getSlbh());
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);

            // The same sfssxxId links the djxx row to the sfssxx row saved above; deleteBeforSfxx
            // relies on this link to remove both.
            wctJyDjxx.setSfssxxid(sfssxxId);
            wctJyDjxx.setSfxxid(PublicUtil.hex32());
            jyDjxxService.saveNewDjxx(wctJyDjxx);
            jyJfxxService.insertJfxx(wctJyDjxx);
            // sffbcz is written back to the application only when both slbh and sffbcz are
            // non-blank.
            if (StringUtils.isNotBlank(wctJyDjxx.getSlbh()) && StringUtils.isNotBlank(wctJyDjxx.getSffbcz())) {
                HashMap sqxxUpdate = Maps.newHashMap();
                sqxxUpdate.put("slbh", wctJyDjxx.getSlbh());
                sqxxUpdate.put("sffbcz", wctJyDjxx.getSffbcz());
                sqxxService.updateSqxxBySfxx(sqxxUpdate);
            }
        }

    }

    /**
     * Throws when sqid is blank. For each matching djxx row, deletes its jfxx and djxx by sfxxid
     * and its sfssxx by sfssxxid.
     */
    private void deleteBeforSfxx(WctJyDjxx wctJyDjxx) {
        Map searchDjxxMap = Maps.newHashMap();
        searchDjxxMap.put("nwslbh", wctJyDjxx.getSlbh());
        if(StringUtils.isNotBlank(wctJyDjxx.getSqid())){
            searchDjxxMap.put("sqid",wctJyDjxx.getSqid());
            searchDjxxMap.put("qlrlx","1");
            List<WctJyDjxx> djxxList = jyDjxxService.getWctJyDjxxByMap(searchDjxxMap);
            if (CollectionUtils.isNotEmpty(djxxList)) {
                for (WctJyDjxx djxx : djxxList) {
                    HashMap deleteSfxxmxMap = Maps.newHashMap();
                    deleteSfxxmxMap.put("sfxxid", djxx.getSfxxid());
                    jyJfxxService.delByMap(deleteSfxxmxMap);
                    jyDjxxService.deleteDjxx(deleteSfxxmxMap);
                    wctJySfssxxDao.deleteSfssxxBySfssxxid(djxx.getSfssxxid());
                }
            }
        } else {
            throw new WwException("9999","获取申请信息ID失败");
        }
    }

}
