/*
 * Declares one lookup: a company's credit rows as untyped HashMaps by qyid.
 */
package cn.syvatec.estateplat.employment.subject.service;

import java.util.HashMap;
import java.util.List;

/**
 * 从业企业信用记录的查询.
 */
public interface FcjyCyztCyqyxyjlService {

    List<HashMap> getQyxyjlByqyid(String qyid);
}
