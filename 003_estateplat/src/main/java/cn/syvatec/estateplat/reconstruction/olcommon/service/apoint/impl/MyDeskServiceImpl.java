/*
 * Builds the workstation's appointment list for one registration centre. It queries appointment
 * records through GxYyYyxxService and turns each returned bean into a plain map for the caller.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.GxYyYyxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.MyDeskService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 我的工作台
 */
@Service
public class MyDeskServiceImpl implements MyDeskService {

    @Autowired
    private GxYyYyxxService gxYyYyxxService;

    /**
     * The appointments (direct and pre-review) made at the registration centre djzxDm; none without a centre.
     */
    @Override
    public List<Map<String, Object>> getAppointmentsInfo(String djzxDm) {
        if (StringUtils.isBlank(djzxDm)) {
            return new ArrayList<>();
        }
        // Only djzxdm is set on the query object, so this method adds no other filter.
        GxYyYyxxDTO query = new GxYyYyxxDTO();
        query.setDjzxdm(djzxDm);
        // PublicUtil converts the returned list into HashMap elements, and the raw List cast lets
        // that result be returned as List<Map<String, Object>>.
        return (List) PublicUtil.getBeanListByJsonArray(gxYyYyxxService.queryYyxxList(query), HashMap.class);
    }
}
