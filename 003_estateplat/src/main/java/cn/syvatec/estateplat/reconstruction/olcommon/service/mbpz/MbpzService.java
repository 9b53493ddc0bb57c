package cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import java.util.List;
import java.util.Map;

/**
 * The document templates' settings (模板配置) by region, document type and application type.
 */
public interface MbpzService {

    GxYyZdMbpz getMbpzxx(String xzqdm, String pdflx, String sqlxdm);

    /** The templates to be signed (待签) that match the query's region, signing flag and application type. */
    List<GxYyZdMbpz> getMbpzxxYz(GxYyZdMbpz queryParam);

    /** Puts the template settings of the region, document type and application type into the document's data. */
    void initMbpzToMap(Map root, String xzqdm, String pdflx, String sqlxdm);
}
