package cn.syvatec.estateplat.etl.service.share;

import cn.syvatec.estateplat.model.exchange.share.GxJyDataModel;

import java.util.List;
import java.util.Map;

/**
 * 共享交换返回Dto对象的service
 */
public interface GxJyDataModelService {

    /**
     * 抵押登记信息
     *
     * @param dybabh
     * @param tym
     * @return
     */
    GxJyDataModel getDybaGxJyDataModel(String dybabh, String tym);

    /**
     * 获取验证不冻结的数据
     *
     * @param proid
     * @return
     */
    String getBjGxJyDataModel(String proid);

    /**
     * 获取预告登记信息
     *
     * @param ygbabh
     * @param tym
     * @return
     */
    GxJyDataModel getYgbaGxJyDataModel(String ygbabh, String tym);

    /**
     * 产权登记信息
     *
     * @param cqbabh
     * @param tym
     * @return
     */
    GxJyDataModel getCqbaGxJyDataModel(String cqbabh, String tym);

    /**
     * 获取锁定信息
     *
     * @param sdbabh
     * @param proid
     * @return
     */
    GxJyDataModel getSjGxJyDataModel(String sdbabh, String proid);

    /**
     * 获取查封信息
     *
     * @param cfbabh
     * @param proid
     * @return
     */
    GxJyDataModel getScGxJyDataModel(String cfbabh, String proid);

    /**
     * 获取交易楼盘表数据
     *
     * @param babh
     * @return
     */
    List<Map<String,String>> getJyLpbDataModel(String babh);
}
