package cn.syvatec.estateplat.bank.service.bank;

import java.util.List;
import java.util.Map;

/**
 * 银行产权信息
 */
public interface GxYhCqxxService {

    /**
     * 根据业务id 查询权证信息列表
     */
    List<Map> getYhCqxxListByYwid(String ywid);

    /**
     * 根据业务ywbh 查询产权信息列表
     */
    List<Map> getYhCqxxListByBh(String ywbh);
    /**
     * 根据业务ywbh 查询预告信息列表
     */
    List<Map> getYhYgxxListByBh(String ywbh);

    /**
     * 根据qlid删除产权信息
     * @param qlid
     */
    void deleteCqxxByQlid(String qlid);

    /**
     * 根据qlid删除预告信息
     * @param qlid
     */
    void deleteYgxxByQlid(String qlid);
}
