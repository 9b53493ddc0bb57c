package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The queries to the second registration system (登记二期) through the interface that the settings name: its members as
 * their callers call them.
 */
public interface DjTwoQueryThirdSystemService {

    /** The property rights, with their holders (cqxx), of the query's unit, holder or location, a page of them. */
    Map getWwsqcfCqzxxFy(HashMap map, JkglModel jkglModel);

    /** The registration units of the query, a page of them. */
    Map getBdcdyxxFy(HashMap map, JkglModel jkglModel);
}
