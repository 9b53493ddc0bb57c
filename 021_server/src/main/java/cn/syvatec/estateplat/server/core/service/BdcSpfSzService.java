/*
 * Declares status, user and delete operations keyed by wiid or proid, which BdcSpfSzServiceImpl
 * packs into maps for BdcSpfSzMapper.
 */
package cn.syvatec.estateplat.server.core.service;

public interface BdcSpfSzService {

    void changeXmzt(String wiid,String xmzt);

    /**
     * The implementation stores the Integer argument under the map key qszt.
     */
    void changeQlzt(String wiid,Integer xmzt);

    void updateDbrDjsj(String xmId,String userId);

    void changeYqlzt(String proid, Integer xmzt);

    void delBdcZsBywiid(String wiid);

    void delBdcZsQlrRelByWiid(String wiid);

    void delBdcXmZsRelByWiid(String wiid);

}
