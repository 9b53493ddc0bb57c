/*
 * Passes GdQlr queries to GdQlrMapper. queryYgxxQlrByProid also turns a blank id, a null result or
 * an empty result into an empty list, so GdYgServiceImpl can fill Ygxx party lists without null
 * checks.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxQlr;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdQlrServiceImpl implements GdQlrService {
    @Autowired
    private GdQlrMapper gdQlrMapper;
    @Override
    public List<GdQlr> queryGdQlrList(Map map) {
        return gdQlrMapper.queryGdQlrList(map);
    }

    /**
     * 根据proid查询预告信息权利人
     * @param proid
     * @return
     */
    @Override
    public List<YgxxQlr> queryYgxxQlrByProid(String proid) {
        // A blank proid skips the mapper and keeps this starting list.
        List<YgxxQlr> gyxxQlrList= Lists.newArrayList();
        if(StringUtils.isNotBlank(proid)){
            gyxxQlrList = gdQlrMapper.queryYgxxQlrByProid(proid);
        }
        // A null or empty result is swapped for ListUtils.EMPTY_LIST, which is immutable. Callers
        // never see null but must not add to the list.
        if (CollectionUtils.isEmpty(gyxxQlrList)){
            gyxxQlrList = ListUtils.EMPTY_LIST;
        }
        return gyxxQlrList;
    }

    @Override
    public List<String> queryGdQlidList(Map map) {
        // Returns the mapper's list of qlid strings for the given map.
        return gdQlrMapper.queryGdQlidList(map);
    }
}
