/*
 * Declares one lookup: a person's credit rows as untyped HashMaps by ryid.
 */
package cn.syvatec.estateplat.employment.subject.service;

import java.util.HashMap;
import java.util.List;

/**
 * 从业人员信用记录的查询.
 */
public interface FcjyCyztCyryxyjlService {

    List<HashMap> getRyxyjlByryid(String ryid);
}
