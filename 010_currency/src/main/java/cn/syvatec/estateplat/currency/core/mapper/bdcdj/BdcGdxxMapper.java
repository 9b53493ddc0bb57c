package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjGd;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 获取不动产档案信息
 */
@Repository
public interface BdcGdxxMapper {


    /**
     * 获取不动产档案信息
     * @param ywlsh
     * @return
     */
    List<DjfDjGd> queryDjfDjGdList(String ywlsh);

}
