/*
 * Queries advance-notice (yg) registration data in two ways. One is paged through the Repo helper,
 * with parameters parsed from a serialized string; the other is unpaged through BdcYgMapper. Both
 * choose the exact-match query when type is "sure" and the fuzzy one otherwise.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcYgDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcYgMapper;
import cn.syvatec.estateplat.analysis.service.BdcYgQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcYgQueryServiceImpl implements BdcYgQueryService {

    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    private BdcYgDao bdcYgDao;
    @Autowired
    private BdcYgMapper bdcYgMapper;
    @Autowired
    Repo repository;

    /**
     * 分页获取预告信息
     *
     * @param smap
     * @return
     */
    @Override
    @AuditLog(name = "预告查询", description = "预告查询")
    public Map<String, Object> getBdcAndGdYgxx(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        HashMap map = new HashMap();
        // Defaults are page 1 and 10 rows. Example: page=3, rows=20 gives selectPaging a
        // zero-based page index of 2 with a size of 20. Non-numeric values throw
        // NumberFormatException.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        // 获取mybatis方法上规定的名称（绑定的sql内容）
        String method = StringUtils.equals(String.valueOf(ps.get("type")),"sure") ? "queryBdcYgSureByPage" : "queryBdcYgLikeByPage";
        // 注意 ：这里页码是从0开始的，所以传参数是需要-1
        Page<HashMap> dataPaging = repository.selectPaging(method, ps, page - 1, pageSize);
        // A null page result gives back an empty map rather than null.
        if (dataPaging != null) {
            map.put("records", dataPaging.getRecords());
            map.put("total", dataPaging.getTotal());
            map.put("rows", dataPaging.getRows());
            map.put("page", dataPaging.getPage());
            map.put("pageSize", dataPaging.getPageSize());
        }
        return map;
    }

    /**
     * 根据查询类型获取预告查询信息
     *
     * @param ps
     * @param type，精确查询，模糊查询
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcygList(Map<String, Object> ps, String type) {
        List<Map<String, Object>> resultList = null;
        try {
             // StringUtils.equals is null-safe, so a null type selects the fuzzy query.
             resultList = StringUtils.equals(type, "sure") ? bdcYgMapper.queryBdcYgSureByPage(ps) : bdcYgMapper.queryBdcYgLikeByPage(ps);
        } catch (Exception e) {
            // The exception is logged both at info and error level, then rethrown as AppException,
            // so callers get an exception rather than a null list.
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
        return resultList;
    }
}
