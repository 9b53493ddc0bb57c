/*
 * Declares the lookups used when initialising 权利状态. Every method takes a list of strings and
 * returns a list of strings, mapping one kind of key to another, such as bdcdyh to proid, dah or
 * djh, gdid to qlid and back, or tdid to fwid. Because inputs and outputs share one type, the
 * result of one lookup can be passed straight into another.
 */
package cn.syvatec.estateplat.currency.core.service;

import java.util.List;

/**
 * @description 权利状态初始化接口
 */
public interface QlztInitService {

    List<String> getProidByBdcdyh(List<String> bdcdyhList);

    /**
     * 查封处理时，通过房屋档案号获取权籍调查档案号
     *
     * @param dahList
     * @return
     */
    List<String> getQjFcdah(List<String> dahList);

    /**
     * 查封处理时，通过不动产单元号获取不动产单元编号
     *
     * @param bdcdyhList
     * @return
     */
    List<String> getBdcdyBh(List<String> bdcdyhList);

    /**
     * 获取房屋档案号
     *
     * @param bdcdyhList
     * @return
     */
    List<String> getBdcdyDah(List<String> bdcdyhList);

    /**
     * 通过不动产单元号 获取登记数据库不动产单元档案
     *
     * @param bdcdyhList
     * @return
     */
    List<String> getDJsjBdcdyDah(List<String> bdcdyhList);

    List<String> getDjhByBdcdyh(List<String> bdcdyhList);

    List<String> getTdBdcdyhByBdcdyh(List<String> bdcdyhList);

    List<String> getGdidByBdcdyh(List<String> bdcdyhList);

    List<String> getFwidByDah(List<String> dahList);

    List<String> getFwidByTdid(List<String> tdidList);

    /**
     * getGdidByQlid and getQlidByGdid map in opposite directions between the same two keys.
     */
    List<String> getGdidByQlid(List<String> qlidList);

    List<String> getQlidByGdid(List<String> gdidList);

    /**
     * 异议转登记，通过登记号获取土地权利ID
     *
     * @param djhList
     * @return
     */
    List<String> selectTdidByDjh(List<String> djhList);

    /**
     * 异议转登记，通过异议权利id获取项目Id
     * @param yqlidList
     * @return
     */
    List<String> getProidByYqlid(List<String> yqlidList);
    List<String> getBdcdyhByGdid(List<String> gdidList);
    /**
     * Takes a list of tdid values and returns a list of tdid values, with the same key name on
     * both sides.
     */
    List<String> getTdidByTdid(List<String> tdidList);
}
