package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcFdcq;

import java.util.List;
import java.util.Map;

/**
 * 房地产权 (bdc_fdcq): the house rights of the registration.
 */
public interface BdcFdcqService {

    /**
     * The house rights of the project proid; none for a blank proid.
     */
    List<BdcFdcq> getBdcFdcqByProid(String proid);

    /**
     * The house rights of the other projects that hold a register number (djzch), the greatest number first: the
     * number that the project proid's rights continue from.
     */
    List<BdcFdcq> getBdcFdcqMaxByProid(String proid);

    /**
     * For each approval information (BdcSpxx) of the list, its project's first house right takes its area (jzmj) and
     * use (ghyt); other records are passed over.
     */
    <T> void saveBdcFdcqForPl(List<T> records);

    /**
     * The house rights of the projects map.proids (an array), else of the workflow map.wiid; none without either.
     */
    List<BdcFdcq> getBdcFdcq(Map map);

    /**
     * Deletes the house rights (bdc_fdcq) of the project proid; nothing for a blank one.
     */
    void delBdcFdcqByProid(String proid);
}
