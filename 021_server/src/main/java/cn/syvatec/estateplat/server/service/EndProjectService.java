package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 办结项目: what ending a registration project changes: the project's own state, its right's, and the state of the
 * rights it came from.
 */
public interface EndProjectService {

    /**
     * Ends the project (办结) and makes its right current.
     */
    void changeXmzt(BdcXm bdcXm);

    /**
     * Makes the rights that the project came from history (历史).
     */
    void changeYqllxzt(BdcXm bdcXm);

    /**
     * The same, for the workflow's project wfproid.
     */
    void changeYqllxzt(BdcXm bdcXm, String wfproid);

    /**
     * Gives the rights that the project came from their current state back (the project returned).
     */
    void backYqllxzt(BdcXm bdcXm, String wfproid);
}
