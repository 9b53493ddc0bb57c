/*
 * Stores payment orders and reads them a page at a time, both through GxJfDdxxMapper; before an
 * insert, the order id and order time are filled into the map when the input lacks them.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.gx.GxJfDdxxMapper;
import cn.syvatec.estateplat.currency.core.service.GxJfDdxxService;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxJfDdxxServiceImpl implements GxJfDdxxService {
    @Autowired
    private GxJfDdxxMapper gxJfDdxxMapper;

    @Override
    public List<Map> getDdxxByPage(Map param) {
        // The param map goes to the mapper unchanged, so any paging keys the statement reads must
        // come from the caller.
        return gxJfDdxxMapper.getDdxxByPage(param);
    }

    /** The order under its own id (ddid), a new one when it has none; its date is now when it has none. */
    @Override
    public void insertGxJfDdxx(JSONObject ddxx) {
        // A HashMap copy is filled, so ddid and ddsj can be set without writing into the caller's
        // JSONObject.
        Map param = new HashMap(ddxx);
        if (StringUtils.isBlank(ddxx.getString("ddid"))) {
            param.put("ddid", UUIDGenerator.generate18());
        }
        // ddsj is always set to a Date: the one getDate reads from the input, or the current time.
        param.put("ddsj", ddxx.getDate("ddsj") == null ? new Date() : ddxx.getDate("ddsj"));
        gxJfDdxxMapper.insertGxJfDdxx(param);
    }
}
