/*
 * Serves the home-page queries. Service halls and guide entries come straight from HomePageDao.
 * News is read one page at a time through Repo, which runs the paging query named
 * findNewsByTypeAndPage with the region, news type and keyword gathered into one parameter map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.app.android.HomePageDao;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HomePageService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 网厅首页Service实现
 */
@Service
public class HomePageServiceImpl implements HomePageService {

    @Autowired
    private HomePageDao homePageDao;
    @Autowired
    private Repo repo;
    public static Logger logger = Logger.getLogger(HomePageServiceImpl.class);

    @Override
    public List<Map<String, Object>> findServiceHalls(String xzdm) {
        return homePageDao.findServiceHalls(xzdm);
    }

    @Override
    public List<Map<String, Object>> findShiXianByDm(String dm) {
        return homePageDao.findShiXianByDm(dm);
    }

    @Override
    public Page<Map<String, Object>> findNewsByTypeAndPage(String xzdm, String newsType, String keyword, Pageable page) {

        try{
            // Null and empty keywords skip decoding. Otherwise the URL-encoded keyword is decoded,
            // so "a%20b" or "a+b" both become "a b".
            if(keyword!=null&&!"".equals(keyword)){
                keyword = URLDecoder.decode(keyword,"UTF-8");
            }
        }catch (UnsupportedEncodingException ex){
            // On this failure the keyword stays as received and the query still runs with it.
            logger.info(keyword+"解码失败");
        }

        // These keys are the names under which the paging query receives its values. A null
        // keyword is stored as null, not left out.
        Map<String,String> map = new HashMap();
        map.put("xzdm",xzdm);
        map.put("newsType",newsType);
        map.put("keyword", keyword);

        // Pageable supplies the page number and size, and the query named here supplies the rows.
        Page<Map<String, Object>> dates =repo.selectPaging("findNewsByTypeAndPage", map, page);
        return dates;
    }

    @Override
    public Object findNewsByTypeAndPageAndSearch(String xzdm, Page pageInfo, Map searchMap) {
        return null;
    }

    @Override
    public Object getInfoOfLoginUser() {
        return null;
    }
}
