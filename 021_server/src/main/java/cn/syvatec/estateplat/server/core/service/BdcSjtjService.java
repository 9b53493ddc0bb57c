package cn.syvatec.estateplat.server.core.service;

import java.util.HashMap;

/**
 * 数据统计: the counts and areas of a period (map.kssj to map.jssj) in a district (map.dqtype), each a one-row map.
 */
public interface BdcSjtjService {

    HashMap getSjzl(HashMap map);

    HashMap getSjmjzh(HashMap map);

    HashMap getZydjzl(HashMap map);

    HashMap getZydjmj(HashMap map);

    HashMap getXxlycxzl(HashMap map);

    HashMap getCjfzl(HashMap map);

    HashMap getZstjZl(HashMap map);

    HashMap getYfZstjZl(HashMap map);
}
