package cn.syvatec.estateplat.analysis.dao;

import java.util.List;
import java.util.Map;

/**
 * Implemented by BdcQszmdDaoImpl.
 */
public interface BdcQszmdDao {
    /**
     * Builds the property basic-info query from the id lists in ps; several column
     * expressions depend on the configured area code.
     */
    List<Map<String, Object>> getBdcBasicInfoList(Map<String, Object> ps);
    /**
     * Builds the ownership-certificate query list by assembling one SQL statement from several
     * right-type sources and then attaches the parcel numbers and location texts to each result row.
     */
    List<Map<String, Object>> getQlBasicInfoList(Map<String, Object> params);
    List<Map<String, Object>> getBdcFdcqDzFzInfoList(Map<String, Object> ps);
    /**
     * Each list in ps holds the unit ids to look up in one source table. A missing list is treated
     * as empty, and an empty list makes its branch return no rows. The result is one row per
     * distinct combination of the grouped columns, with zsfj and fzrq passed through strcat per
     * group.
     */
    List<Map<String,Object>> getBdcQlInfoList(Map<String, Object> ps);
	/**
	 * 根据权利ID查询，权利数据列表
	 */
	List<Map<String, Object>> getBdcQlInfoListByQlid(Map<String, Object> ps);
    /**
     * 根据不动产权利查询相关登记信息
     */
    List<Map<String, Object>> getTdInofListByQlid(Map<String, Object> ps);
    /**
     * 按权利ID查询房屋信息
     *
     * @param ps 参数，按来源分类的权利ID列表
     * @return 房屋信息列表
     */
    List<Map<String, Object>> getFwInofListByQlid(Map<String, Object> ps);
    /**
     * Builds the display fields for the given sea-use rights. The dates are formatted as
     * yyyy-mm-dd with '起' after the start date and '止' after the end date; for example
     * 2020-01-01起2030-01-01止. If only one date is set, only that half is shown, and if neither is
     * set the value is null. syqx and tdsyqx are built identically.
     */
    List<Map<String, Object>> getHyInofListByQlid(Map<String, Object> ps);
    /**
     * Builds the same fields as the sea-use query, but for bdc_lq. The usage period comes from
     * Ldsyksqx and Ldsyjsqx. It also adds forest fields with names looked up from the region, lz
     * and gyfs dictionaries, and formats djsj as yyyy-mm-dd. Rows are tagged ly = 'lq'.
     */
    List<Map<String, Object>> getLqInofListByQlid(Map<String, Object> ps);
    /**
     * This returns the right type and right nature for qlids from many sources, and ly tells which
     * source each row came from. The bdc_bdcqzlist branch takes ids from several keys at once.
     * Each gd_* branch takes only its own key. Any key that is missing or empty adds no rows.
     */
    List<Map<String, Object>> getQllxAndQlxzByQlid(Map<String, Object> ps);
    List<Map<String, Object>> getFsssXxByQlid(Map<String, Object> ps);
    List<Map<String, Object>> getFsssXxByBdcdyid(Map<String, Object> ps);
}
