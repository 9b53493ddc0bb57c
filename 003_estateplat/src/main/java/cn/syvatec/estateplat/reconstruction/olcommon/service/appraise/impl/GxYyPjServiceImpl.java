/*
 * Looks up evaluation status for a set of slbh and returns an entry for every slbh asked for, and
 * also fetches one evaluation by its key. The request data may be a JSON array of slbh or an
 * object holding slbhList and an optional getHis flag; with getHis the DAO is called once per
 * slbh, otherwise once for the whole list. Each slbh the DAO returns nothing for is then appended
 * as a placeholder entry.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.appraise.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYyPjDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyPj;
import cn.syvatec.estateplat.reconstruction.olcommon.service.appraise.GxYyPjService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyPjServiceImpl implements GxYyPjService {
    @Autowired
    GxYyPjDao gxYyPjDao;

    /**
     * 根据slbhs 查询 评价信息
     *
     * @param requestData
     * @return list <p>slbh 申请受理编号</p>
     * <p>slbhList 申请受理编号</p>
     * <p>isYy 是否预约，1-预约</p>
     * <p>yyPz 预约批准，1-提交给预约，2-预约中</p>
     * <p>pjId 评价主键</p>
     **/
    @Override
    public List<Map> querySqxxPjztBySlbhs(RequestMainEntity requestData) {
        List<String> slbhList = null;
        Map param = null;
        // Data that is neither a List nor a Map leaves param null; MapUtils then reads getHis as
        // false and isEmpty reports true, so the request ends in WwException "0001".
        if (requestData.getData() instanceof List){
            param=Maps.newHashMap();
            slbhList=PublicUtil.getBeanListByJsonArray(requestData.getData(), String.class);
            param.put("slbhList",slbhList);
        }else if (requestData.getData() instanceof Map){
            param = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
            slbhList = (List<String>) MapUtils.getObject(param, "slbhList");
        }
        boolean getHis= MapUtils.getBooleanValue(param,"getHis",false);
        if (MapUtils.isEmpty(param) || CollectionUtils.isEmpty(slbhList)) {
            throw new WwException("0001");
        }
        List<Map> list;
        if (CollectionUtils.isNotEmpty(slbhList) && getHis) {
            list = Lists.newArrayList();
            Map tempParam = Maps.newHashMap();
            tempParam.putAll(param);
            // One list object is cleared and refilled before each call, so each DAO call sees
            // exactly one slbh.
            List<String> tempSlbhList = Lists.newArrayList();
            for (String slbh : slbhList) {
                tempSlbhList.clear();
                tempSlbhList.add(slbh);
                tempParam.put("slbhList", tempSlbhList);
                List<Map> tempList = gxYyPjDao.querySqxxPjztBySlbhs(tempParam);
                if (CollectionUtils.isNotEmpty(tempList)) {
                    list.addAll(tempList);
                }
            }
        } else {
            list = gxYyPjDao.querySqxxPjztBySlbhs(param);
        }
        //移除dao中已经查到的slbh
        if (CollectionUtils.isNotEmpty(list)) {
            // Found slbh are struck out of slbhList in place; when the data came as a Map this is
            // the very list held in param. With input A, B, C and rows returned for A and C, only
            // B is left for a placeholder.
            for (Map map : list) {
                String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
                if (slbhList.contains(slbh)) {
                    slbhList.remove(slbh);
                }
            }
        }
        //补充空余slbh
        if (CollectionUtils.isNotEmpty(slbhList)) {
            if (CollectionUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }
            for (String slbh : slbhList) {
                // A placeholder holds the slbh, an empty pjId and isYy "0", and is appended after
                // all DAO rows.
                Map pj = Maps.newHashMap();
                pj.put("slbh", slbh);
                pj.put("pjId", "");
                pj.put("isYy", "0");
                list.add(pj);
            }
        }
        return list;
    }

    /**
     * 根据主键查找预约中的评价详情
     *
     * @param requestData
     * @return
     */
    @Override
    public GxYyPj queryPjDetailById(RequestMainEntity requestData) {
        // The request data is turned into a Map and passed to the DAO unchanged.
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        return gxYyPjDao.queryPjDetailById(params);
    }
}
