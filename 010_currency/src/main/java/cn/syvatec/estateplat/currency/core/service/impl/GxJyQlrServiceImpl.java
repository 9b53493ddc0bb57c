/*
 * Puts the business number into a parameter map for GxJyQlrMapper.queryGxr and returns the rows it
 * yields as Gxr objects.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.gx.GxJyQlrMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;
import cn.syvatec.estateplat.currency.core.service.GxJyQlrService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The parties of a transaction's business, through GxJyQlrMapper; none for a blank business number.
 */
@Service
public class GxJyQlrServiceImpl implements GxJyQlrService {
    @Autowired
    private GxJyQlrMapper gxJyQlrMapper;

    @Override
    public List<Gxr> queryGxr(String ywh) {
        // A blank ywh returns a new empty list without querying, so callers can iterate the result
        // without a null check.
        if (StringUtils.isBlank(ywh)) {
            return new ArrayList<>();
        }
        Map param = new HashMap();
        param.put("ywh", ywh);
        // The mapper's list is returned as it is, without copying or filtering.
        return gxJyQlrMapper.queryGxr(param);
    }
}
