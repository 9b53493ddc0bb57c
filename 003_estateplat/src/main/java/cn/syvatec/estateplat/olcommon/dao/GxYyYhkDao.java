package cn.syvatec.estateplat.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyYhk;
import java.util.List;
import java.util.Map;

/** The users' bank cards (gx_yy_yhk) of PayMentModelService (mapper/estateplat/GxYyYhkDao.xml). */
public interface GxYyYhkDao {

    List<GxYyYhk> getGxYyYhk(Map map);

    int saveGxYyYhk(GxYyYhk gxYyYhk);

    int bindGxYyYhk(Map map);

    int delGxYyYhk(Map map);
}
