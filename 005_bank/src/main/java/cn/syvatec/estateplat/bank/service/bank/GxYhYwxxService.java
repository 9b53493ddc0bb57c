/*
 * Lookup contract returning one GxYhYwxx business record by its number.
 */
package cn.syvatec.estateplat.bank.service.bank;

import cn.syvatec.estateplat.model.exchange.share.GxYhYwxx;

public interface GxYhYwxxService {


    /**
     * 根据编号 查询业务详情
     */
    GxYhYwxx getYhYwxxByBh(String bh);
}
