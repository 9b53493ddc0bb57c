/*
 * Declares account work for companies and persons. It builds a PfUser from a company or person
 * record and builds a user's organ relation from a code dm. It posts users, relations and roles,
 * applies zxPfUserById by user id, and lists the users of a dlyhm.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.config.entity.PfUser;
import cn.syvatec.config.entity.PfUserOrganRel;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.List;

/**
 * 从业主体的平台用户: the platform accounts of companies and persons, their organs and roles.
 */
public interface EsUserService {

    PfUser createPfUser4Cyqy(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx);

    /**
     * The relation builders take the PfUser as an argument, so a user object must already be in
     * hand.
     */
    PfUserOrganRel createPfUserOrganRel4Cyqy(PfUser pfUser, String dm);

    PfUser createPfUser4Cyry(FcjyCyztCyryjbxx fcjyCyztCyryjbxx);

    PfUserOrganRel createPfUserOrganRel4Cyry(PfUser pfUser, String dm);

    void postUser2PfUser(PfUser pfUser);

    void postUserOrganRel2Pf(PfUserOrganRel pfUserOrganRel);

    void postUser2PfRole(PfUser pfUser, String lb, String dm);

    void zxPfUserById(String userid);

    List<PfUser> getPfUser(String dlyhm);
}
