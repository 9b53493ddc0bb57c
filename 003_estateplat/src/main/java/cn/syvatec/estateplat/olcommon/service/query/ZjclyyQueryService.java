/*
 * Declares two lookups, each paired with a New variant of identical signature, all taking a
 * HashMap and returning a raw map.
 */
package cn.syvatec.estateplat.olcommon.service.query;

import java.util.HashMap;
import java.util.Map;

public interface ZjclyyQueryService
{

    Map getUnAuthToken(HashMap map);

    Map getUnAuthTokenNew(HashMap map);

    Map queryMaterial(HashMap map);

    Map queryMaterialNew(HashMap map);
}
