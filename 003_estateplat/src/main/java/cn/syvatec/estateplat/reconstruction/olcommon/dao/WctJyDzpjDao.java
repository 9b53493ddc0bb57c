/*
 * Write-only mapper that inserts a single WctJyDzpj record and returns nothing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.WctJyDzpj;

public interface WctJyDzpjDao {

    /**
     * 插入记录
     * @param wctJyDzpj
     */
    void insertWctJyDzpj(WctJyDzpj wctJyDzpj);
}
