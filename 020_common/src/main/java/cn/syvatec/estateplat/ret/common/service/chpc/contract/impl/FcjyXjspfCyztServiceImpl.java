/*
 * Answers the new-build developers' queries about employment subjects, that is, companies and
 * staff. Nearly every method passes its argument unchanged to FcjyCyztRemoteService and returns
 * that service's result. Two methods add their own steps. checkIfZsRy looks up a person and tests
 * the staff category. getCyztQyxxByLjzid first reads the building's developer number from
 * fcjy_xjspf_ljz with a named-parameter SQL query, then asks the remote service for that company.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.employment.subject.FcjyCyztRemoteService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * 新建商品房的从业主体: the subjects of FcjyCyztRemoteService, as the developers' client asks for them.
 * (Named after its interface: 007's client context has a bean fcjyXjspfCyztServiceImpl of its own, which would hide
 * this one.)
 */
@Service("fcjyXjspfCyztService")
public class FcjyXjspfCyztServiceImpl implements FcjyXjspfCyztService {

    /** fcjy_cyzt_cyryjbxx.rylb of the expropriation staff (征收人员). */
    static final String RYLB_ZS = "ZS";

    /**
     * The source of all company and staff data in this class.
     */
    @Autowired
    private FcjyCyztRemoteService fcjyCyztRemoteService;

    /**
     * Used only for the building lookup in getCyztQyxxByLjzid.
     */
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByUserid(String userid) {
        return fcjyCyztRemoteService.getCyztQyxxByUserid(userid);
    }

    @Override
    public List<FcjyCyztCyqyjbxx> getCyztQyxxList(String qymc) {
        return fcjyCyztRemoteService.getCyztQyxxList(qymc);
    }

    @Override
    public FcjyCyztCyryjbxx getCyztRyxxByUserid(String userid) {
        return fcjyCyztRemoteService.getCyztRyxxByUserid(userid);
    }

    @Override
    public List<FcjyCyztCyryjbxx> getCyztRyxxByQybh(String qybh) {
        return fcjyCyztRemoteService.getCyztRyxxByQybh(qybh);
    }

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByQybh(String qybh) {
        return fcjyCyztRemoteService.getCyztQyxxByQybh(qybh);
    }

    @Override
    public FcjyCyztCyryjbxx getCyztRyxxByRybh(String rybh) {
        return fcjyCyztRemoteService.getCyztRyxxByRybh(rybh);
    }

    @Override
    public String getCyztQyorRyByUserid(String userid) {
        return fcjyCyztRemoteService.getCyztQyorRyByUserid(userid);
    }

    @Override
    public List<String> getCyztqybhListByUserid(String userid) {
        return fcjyCyztRemoteService.getCyztqybhListByUserid(userid);
    }

    @Override
    public List<String> getCyztKfsqybhListByUserid(String userid) {
        return fcjyCyztRemoteService.getCyztKfsqybhListByUserid(userid);
    }

    @Override
    public List<Map<String, String>> getKfsList() {
        return fcjyCyztRemoteService.getKfsList();
    }

    /**
     * "true" when the user is one of the expropriation staff (征收人员), else "false".
     */
    @Override
    public String checkIfZsRy(String zjh) {
        // The zjh argument is passed as the userid of the remote lookup.
        FcjyCyztCyryjbxx ry = fcjyCyztRemoteService.getCyztRyxxByUserid(zjh);
        // A missing person or any other rylb gives "false". StringUtils.equals is case-sensitive,
        // so "zs" does not match. The answer is returned as the String "true" or "false", not as a
        // boolean.
        return String.valueOf(ry != null && StringUtils.equals(ry.getRylb(), RYLB_ZS));
    }

    @Override
    public String checkIfZsQy(String tyshxybm) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByYyzzhm(String zzjgdm) {
        return fcjyCyztRemoteService.getCyztQyxxByYyzzhm(zzjgdm);
    }

    @Override
    public FcjyCyztCyryjbxx getRyxxByXmzjh(String ryid, String cyry) {
        return fcjyCyztRemoteService.getRyxxByXmzjh(ryid, cyry);
    }

    /**
     * The developer of the building ljzid (its fdckfqybh).
     */
    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByLjzid(String ljzid) {
        // The id is bound as a named parameter rather than joined into the SQL text. A building
        // with no row gives an empty list.
        List<String> qybh = jdbcTemplate.queryForList("select fdckfqybh from fcjy_xjspf_ljz where ljzid = :ljzid",
                new MapSqlParameterSource("ljzid", ljzid), String.class);
        // When several rows match, only the first number is used. No row gives null without
        // calling the remote service.
        return qybh.isEmpty() ? null : fcjyCyztRemoteService.getCyztQyxxByQybh(qybh.get(0));
    }

    @Override
    public FcjyCyztCyqyjbxx getCyztQyxxByTyshxybh(String tyshxybm) {
        return fcjyCyztRemoteService.getCyztQyxxByTyshxybh(tyshxybm);
    }
}
