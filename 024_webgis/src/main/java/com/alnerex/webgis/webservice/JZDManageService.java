/*
 * Declares inserting one point record and listing or deleting records by project ID; getJZDList is
 * deprecated.
 */
package com.alnerex.webgis.webservice;

import com.alnerex.webgis.vo.JZDVo;

import java.util.HashMap;
import java.util.List;

public interface JZDManageService {
    public void insertJZD(JZDVo jzdVo);

    @Deprecated
    public List<HashMap> getJZDList(HashMap hashMap);

    public boolean deleteJZDByProId(String proId);

    public List<HashMap> getJzdListByProId(String proId);
}
