package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyYhkBin;
import java.util.List;
import java.util.Map;

/**
 * The bank cards' BINs (gx_yy_yhk_bin) that PayMentModelService looks a card up by (mapper/estateplat/GxYyYhkBinDao.xml).
 */
public interface GxYyYhkBinDao {

    List<GxYyYhkBin> getYhkBin(Map map);
}
