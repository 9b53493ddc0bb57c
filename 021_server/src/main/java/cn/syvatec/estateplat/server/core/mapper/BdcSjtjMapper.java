package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;

/**
 * 数据统计; statements in mapper/server/BdcSjtjMapper.xml. Each answers one row: NUM, a count, or MJ, an area.
 */
public interface BdcSjtjMapper {

    /** 收件量: the projects received (bdc_xm.cjsj) in the period. */
    HashMap getSjzl(HashMap map);

    /** 收件面积: the area (bdc_spxx.mj) of the projects received. */
    HashMap getSjmjzh(HashMap map);

    /** 转移登记量: the transfers (djlx 200) received. */
    HashMap getZydjzl(HashMap map);

    /** 转移登记面积: the area of the transfers received. */
    HashMap getZydjmj(HashMap map);

    /** 信息利用查询量: the query records (bdc_xxcxjl.czsj) of the period. */
    HashMap getXxlycxzl(HashMap map);

    /** 出件量: the projects finished (bdc_xm.bjsj) in the period. */
    HashMap getCjfzl(HashMap map);

    /** 发证量: the certificates of the kind zstype issued (bdc_zs.fzrq) in the period. */
    HashMap getZstjZl(HashMap map);

    /** 已发证量: the certificates of the kind zstype handed out (bdc_zs.lzrq) in the period. */
    HashMap getYfZstjZl(HashMap map);
}
