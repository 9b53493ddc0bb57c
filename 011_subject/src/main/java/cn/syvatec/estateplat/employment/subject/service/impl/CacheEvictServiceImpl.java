package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.employment.subject.service.CacheEvictService;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * @Description: 清理缓存
 */
@Service
public class CacheEvictServiceImpl implements CacheEvictService {

    /**
     * 根据企业编号删除缓存
     *
     * @param qybh
     */
    @Override
    @CacheEvict(value = "content", key = "'qy_' + #qybh")
    public void deleteCyqyCacheByQybh(String qybh) {

    }

    /**
     * 根据用户id删除缓存
     *
     * @param userid
     */
    @Override
    @CacheEvict(value = "content", key = "'qy_' + #userid")
    public void deleteCyqyCacheByUserid(String userid) {

    }

    /**
     * 删除所有缓存
     */
    @Override
    @CacheEvict(value = "content", allEntries = true)
    public void deleteAllCache() {

    }

    /**
     * 根据人员编号删除缓存
     *
     * @param rybh
     */
    @Override
    @CacheEvict(value = "content", key = "'ry_' + #rybh")
    public void deleteCyryCacheByRybh(String rybh) {

    }

    /**
     * 根据用户id删除缓存
     *
     * @param userid
     */
    @Override
    @CacheEvict(value = "content", key = "'ry_' + #userid")
    public void deleteCyryCaheByUserid(String userid) {

    }

    /**
     * 根据企业编号删除缓存
     *
     * @param qybh
     */
    @Override
    @CacheEvict(value = "content", key = "'qyrylist_' + #qybh")
    public void deleteQyryListByQybh(String qybh) {

    }

}
