/*
 * Declares review steps for companies and persons keyed by string ids. It also declares lookups
 * that step a bazt or bgzt string to the state next to it.
 */
package cn.syvatec.estateplat.employment.subject.service;

/**
 * 从业主体审核: reviews and the order of filing states.
 */
public interface ReviewCyztService {

    void shCyzt(String cyztid, String shyj, String shr, String bazt, String cyztlb);

    void tjshCyqyxx(String qyid);

    /**
     * orderType chooses between the previous and the next state, and the result is a String like
     * the input.
     */
    String getPreOrNextBazt(String bazt, String orderType);

    void tjshCyryxx(String ryid);

    String getPreOrNextBgzt(String bgzt, String orderType);

    void checkCyryHasBa(String ryid);

    String checkLoginNamePl(String ryids);
}
