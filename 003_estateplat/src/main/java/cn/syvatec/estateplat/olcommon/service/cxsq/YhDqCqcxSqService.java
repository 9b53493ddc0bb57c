/*
 * Declares the bank property-query authorization operations: a paged filtered listing, saving
 * authorizations, setting slbh or the valid flag on existing ones, and moving records to history
 * for a given list or on a schedule.
 */
package cn.syvatec.estateplat.olcommon.service.cxsq;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.register.common.entity.GxYyCqcxsqxx;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;

public interface YhDqCqcxSqService {

    Page<Map> queryGxYyCxcqsqByPage(Map map, Pageable pageable) throws ParseException;

    Map saveYhcxSqxx(Map param);

    Map updateYhcxSqxxSlbh(Map param);

    Map updateYhcxSqxxSfyx(Map param);

    void quartzMoveCxsqxxs();

    void moveCxsqxxs(List<GxYyCqcxsqxx> gxYyCqcxsqxxList);
}
