/*
 * Declares update and delete operations that take a parameter map or a wiid string.
 * BdcSpfSzServiceImpl builds the maps and calls each one.
 */
package cn.syvatec.estateplat.server.core.mapper;

import java.util.Map;

public interface BdcSpfSzMapper {
    void changeXmzt(Map map);

    void changeQlzt(Map map);

    void updateDbrDjsj(Map map);

    void delBdcZsBywiid(String wiid);

    void delBdcZsQlrRelByWiid(String wiid);

    void delBdcXmZsRelByWiid(String wiid);

}
