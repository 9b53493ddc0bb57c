package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

/**
 * 网厅首页Service
 */
public interface HomePageService {

    /**
     * 根据区域代码查询受理单位信息
     * @param xzdm 区域代码
     * @return List<Map<String, Object>>
     */
    List<Map<String, Object>> findServiceHalls(String xzdm);


    /**
     * 根据事项代码查询办事指南信息
     * @param dm 事项代码
     * @return List<Map<String, Object>>
     */
    List<Map<String, Object>> findShiXianByDm(String dm);

    /**
     * 根据新闻类型以及地区编号分页查询各类新闻资讯信息
     * @param xzdm 地区编号
     * @param newType 新闻类型
     * @param keyword 关键字
     * @param pageable 分页信息
     * @return
     */
    Page<Map<String, Object>> findNewsByTypeAndPage(String xzdm, String newType, String keyword, Pageable pageable);

    /**
     * 根据行政区划代码、分页信息以及附加信息查询新闻资讯
     * @param xzdm 行政区划代码
     * @param pageInfo 分页信息
     * @param existAdditions 已经存在的附加信息
     * @return Object
     */
    Object findNewsByTypeAndPageAndSearch(String xzdm, Page pageInfo, Map existAdditions);


    /**
     * 获得已经登录用户的台账，权利人等基本信息
     * @return Object
     */
    Object getInfoOfLoginUser();

}
