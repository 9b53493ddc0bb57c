/*
 * Reports statistics on online payments. One method returns a page of rows from the
 * queryXsjfTjxxByPage statement through the shared Repo paging helper. The other runs the SqxxDao
 * query of the same name without paging and writes every matching row into an Excel download on
 * the HTTP response. Both methods pass the caller's filter map to the query as given.
 */
package cn.syvatec.estateplat.olcommon.service.yztj.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.model.ReviewApplyModel;
import cn.syvatec.estateplat.olcommon.service.yztj.YzXsjstjService;
import cn.syvatec.estateplat.olcommon.util.ExportUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class YzXsjstjServiceImpl implements YzXsjstjService {

    private static Logger logger = LoggerFactory.getLogger(YzXsjstjServiceImpl.class);

    @Autowired
    Repo repository;

    @Autowired
    SqxxDao sqxxDao;

    /**
     * Returns totalNum, the count over all pages, and sqxxList, the rows of the requested page,
     * with the page taken from PublicUtil.getPageable.
     */
    @Override
    public Map getYzxsjstjXx(Map map) {
        Map result = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        // 分页查询线上缴费统计信息
        Page<ReviewApplyModel> list = repository.selectPaging("queryXsjfTjxxByPage", map, pageable);
        result.put("totalNum", list.getRecords());
        result.put("sqxxList", list.getRows());
        return result;
    }

    @Override
    public void exportYzxsjstjXx(HttpServletResponse response, Map map) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 查询所有符合条件的线上缴费统计信息
        List<Map<String, Object>> list = sqxxDao.queryXsjfTjxxByPage(map);
        // Each row is a LinkedHashMap, so its keys stay in insertion order when handed to the
        // export: 序号 first, then the query columns, then 创建日期.
        List<Map<String, String>> list2 = new ArrayList<>();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
                // 序号 is the row's 1-based position in the result, so the first row gets "1" and
                // the tenth gets "10".
                map2.put("序号", String.valueOf(i + 1));
                map2.put("受理编号", CommonUtil.formatEmptyValue(list.get(i).get("SLBH")));
                map2.put("权利人", CommonUtil.formatEmptyValue(list.get(i).get("QLRMC")));
                map2.put("业务名称", CommonUtil.formatEmptyValue(list.get(i).get("SQLXMC")));
                map2.put("坐落", CommonUtil.formatEmptyValue(list.get(i).get("ZL")));
                map2.put("是否线上缴税", CommonUtil.formatEmptyValue(list.get(i).get("SFXSJS")));
                // CREATE_DATE is cast to Date and formatted as yyyy-MM-dd HH:mm:ss. A null date
                // becomes an empty cell, and the cast is skipped.
                if(list.get(i).get("CREATE_DATE") != null){
                    Date date = (Date) list.get(i).get("CREATE_DATE");
                    String czsj = formatter.format(date);
                    map2.put("创建日期",czsj);
                }else{
                    map2.put("创建日期","");
                }

                list2.add(map2);
            }
        } else {
            // With no matching rows, a single row of empty cells is still written.
            LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
            map2.put("受理编号", "");
            map2.put("权利人", "");
            map2.put("业务名称", "");
            map2.put("坐落", "");
            map2.put("是否线上缴税", "");
            map2.put("创建日期", "");
            list2.add(map2);
        }
        // An IOException from writing the workbook is logged and not rethrown, so the caller
        // receives no error.
        try {
            ExportUtils.ExportExcel(response, "线上缴费统计", list2);
        } catch (IOException e) {
            logger.error("excel导出错误", e);
        }

    }
}
