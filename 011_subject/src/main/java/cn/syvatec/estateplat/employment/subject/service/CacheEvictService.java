package cn.syvatec.estateplat.employment.subject.service;

/**
 * 清理从业主体的缓存 (cache entries of companies, persons and company staff lists).
 */
public interface CacheEvictService {

    void deleteCyqyCacheByQybh(String qybh);

    void deleteCyqyCacheByUserid(String userid);

    void deleteAllCache();

    void deleteCyryCacheByRybh(String rybh);

    void deleteCyryCaheByUserid(String userid);

    void deleteQyryListByQybh(String qybh);
}
