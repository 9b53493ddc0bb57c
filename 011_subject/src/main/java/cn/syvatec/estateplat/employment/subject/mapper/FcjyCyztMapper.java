/*
 * Declares data access for companies and their staff: reads keyed by a company id, a staff number
 * or an untyped HashMap of criteria, two status updates, a staff delete by company id, and two
 * counts. The interface holds no state of its own.
 */
package cn.syvatec.estateplat.employment.subject.mapper;

import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyryglgx;
import cn.syvatec.estateplat.model.employment.subject.LsFcjyCyztCyqyjbxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 从业企业、从业人员及其关系 (fcjy_cyzt_cyqyjbxx, fcjy_cyzt_cyryjbxx, fcjy_cyzt_cyqyryglgx, ls_fcjy_cyzt_cyqyjbxx).
 */
@Repository
public interface FcjyCyztMapper {

    List<LsFcjyCyztCyqyjbxx> getLsQyjbxxListByQyid(String qyid);

    void updateLsCyqyBgztByqyidy(HashMap map);

    void updateCyqyBgztByqyidy(HashMap map);

    List<FcjyCyztCyqyryglgx> getFcjyCyztCyqyryglgx(HashMap map);

    List<Map> getCyqySelectList(HashMap map);

    List<Map> getAllqyxxByqylb(HashMap map);

    void delCyryjbxxByQyid(String qyid);

    /**
     * Returns a boxed Integer, unlike countcyryByRybh's int, so a caller that unboxes a null
     * result gets a NullPointerException.
     */
    Integer getCountCyryByQyid(String qyid);

    int countcyryByRybh(String rybh);
}
