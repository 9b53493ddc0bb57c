/*
 * Declares building views of companies and persons, saving and changing them, linking them, and
 * checks made before filing. The init methods fill the Spring Model they are given. The check
 * methods answer with an int, a String or a raw Map, depending on the method.
 */
package cn.syvatec.estateplat.employment.subject.service;

import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;

import java.util.Map;

import org.springframework.ui.Model;

/**
 * 从业主体备案: filing, change and linking of companies and persons.
 */
public interface HtbaCyztService {

    void initCyqyModel(Model model, String qyid);

    void initCyryModel(Model model, String ryid, String qyid);

    /**
     * Beside the person record, takes qyid and zqyzzw, so the person is saved together with a
     * company and a post.
     */
    void saveCyryxx(FcjyCyztCyryjbxx fcjyCyztCyryjbxx, String qyid, String zqyzzw);

    void saveCyqyxx(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx);

    void glQy(String qyid, String ryid, String zw);

    void delQyxx(String qyid);

    void delRyxx(String ryid);

    /**
     * Takes the same parameters as checkCyztLoginName but returns an int, not a String, so the two
     * are not interchangeable.
     */
    int checkLoginName(String loginName, String type, String cyztid);

    /**
     * Both parameters share one type, yfcjyCyztCyqyjbxx first; swapping them still compiles, so
     * callers must keep that order.
     */
    void bgCyqyjbxx(FcjyCyztCyqyjbxx yfcjyCyztCyqyjbxx, FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx);

    void bgCyztCyqyjbxx(FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx, String zqyid);

    void cxglCyqyByglgx(String qyid);

    /**
     * zqyid, cqyid and gxlx are all Strings, so passing them in the wrong order compiles
     * unnoticed.
     */
    void glCyqyByglgx(String zqyid, String cqyid, String gxlx);

    void history2cyqyjbxx(String qyid);

    void ztglqybyglgx(String qyid, String zqyid);

    /**
     * Both parameters share one type, yfcjyCyztCyqyjbxx first; swapping them still compiles.
     */
    void bgCyryjbxx(FcjyCyztCyryjbxx yfcjyCyztCyryjbxx, FcjyCyztCyryjbxx fcjyCyztCyryjbxx);

    String checkCyqyHasBa(String qyid, String zzjgdm);

    String checkCyryHasBa(String ryid, String zjlx, String zjhm);

    String checkCyztLoginName(String loginName, String type, String cyztid);

    /**
     * Returns a raw Map, so callers must know its keys and cast its values.
     */
    Map checkCyqyxx(String loginName, String qyid, String zzjgdm);

    Map checkglMqyByCqy(String cqyid, String zqyid, String glgx);

    Map checkxsglgxqyByZqyandCqy(String cqyid, String zqyid, String glgx);

    Map checkCyryxx(String loginName, String ryid, String xm, String zjlb, String zjhm);
}
