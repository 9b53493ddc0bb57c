/*
 * Collects records of one or more applications into typed lists, where every set method appends to
 * its list instead of replacing it. Some setters also fill the side lists sqidList, slbhList,
 * qlrIdList, zxrzjhList and ghxxidList with ids read off each record as it arrives. All lists
 * start empty, so a getter returns an empty list rather than null for anything never set, unless
 * setGxYySqxxHqDOList was given null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx;

import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyJzqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyLdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJhrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyQlrJtcyDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgQlrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxCfxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDiyixxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFpxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFsssDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxFyzxrDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxGdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGzwxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxKzDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxQlrRoleDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxSwDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxTdxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxWlxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxYiyixxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjjgDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxZjxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdZxrxxDO;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates getters only, and they return the live lists, so a caller that adds to a
 * returned list changes this object.
 */
@Getter
public class SaveSqxxModelDTO {

    //申请id集合
    private List<String> sqidList = Lists.newArrayList();
    //申请编号集合
    private List<String> slbhList = Lists.newArrayList();

    //权利人id集合
    private List<String> qlrIdList = Lists.newArrayList();
    /**
     * Each record list starts empty and only grows through its set method; no setter checks for
     * repeated records, so the same object passed twice appears twice.
     */
    private List<GxYySqxxDO> gxYySqxxDOList = Lists.newArrayList();
    private List<GxYySqxxKzDO> gxYySqxxKzDOList = Lists.newArrayList() ;
    private List<GxYyFwxxDO> gxYyFwxxDOList = Lists.newArrayList() ;
    private List<GxYyJzqDO> gxYyJzqDOList = Lists.newArrayList() ;
    private List<GxYySqxxCfxxDO> gxYySqxxCfxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxDiyixxDO> gxYySqxxDiyixxDOList = Lists.newArrayList() ;
    private List<GxYySqxxDyxxDO> gxYySqxxDyxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxHtxxDO> gxYySqxxHtxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxTdxxDO> gxYySqxxTdxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxWlxxDO> gxYySqxxWlxxDOList = Lists.newArrayList() ;
    private List<GxYyLdxxDO> gxYyLdxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxYiyixxDO> gxYySqxxYiyixxDOList = Lists.newArrayList() ;
    private List<GxYyQlrDO> gxYyQlrDOList = Lists.newArrayList() ;
    private List<GxYyQlrJtcyDO> gxYyQlrJtcyDOList = Lists.newArrayList() ;
    private List<GxYyQlrJhrDO> gxYyQlrJhrDOList = Lists.newArrayList() ;
    private List<GxYySqxxQlrRoleDO> gxYySqxxQlrRoleDOList = Lists.newArrayList() ;
    private List<GxYySqxxFyzxrDO> gxYySqxxFyzxrDOList = Lists.newArrayList() ;
    private List<GxYyZdZxrxxDO> gxYyZdZxrxxDOList = Lists.newArrayList() ;
    /**
     * Holds the getZxrzjh() value of each record passed to setGxYyZdZxrxxDOList, in arrival order,
     * with blanks, nulls and duplicates kept.
     */
    private List<String> zxrzjhList = Lists.newArrayList() ;
    private List<GxYySqxxGhxxDO> gxYySqxxGhxxDOList = Lists.newArrayList() ;
    /**
     * Holds the ghxxid of each record passed to setGxYySqxxGhxxGdxxDO, one entry per record with
     * duplicates kept; records in gxYySqxxGhxxDOList add nothing here.
     */
    private List<String> ghxxidList = Lists.newArrayList() ;
    private List<GxYySqxxGhxxGdxxDO> gxYySqxxGhxxGdxxDOList = Lists.newArrayList() ;
    /**
     * The only list field whose reference can be swapped, through setGxYySqxxHqDOList; every other
     * field keeps the instance created here.
     */
    private List<GxYySqxxHqDO> gxYySqxxHqDOList = Lists.newArrayList() ;
    private List<GxYySqxxFpxxDO> gxYySqxxFpxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxSwDO> gxYySqxxSwDOList = Lists.newArrayList() ;
    private List<GxYySqxxZjxxDO> gxYySqxxZjxxDOList = Lists.newArrayList() ;
    private List<GxYySqxxFsssDO> gxYySqxxFsssDOList = Lists.newArrayList() ;
    private List<GxYySqxxZjjgDO> gxYySqxxZjjgDOList = Lists.newArrayList() ;
    private List<GxYySqxxBgDO> gxYySqxxBgDOList = Lists.newArrayList() ;
    private List<GxYySqxxBgQlrDO> gxYySqxxBgQlrDOList = Lists.newArrayList() ;
    private List<GxYySqxxGzwxxDO> gxYySqxxGzwxxDOList = Lists.newArrayList() ;


    /**
     * Appends the record unconditionally, then adds its sqid and slbh only when non-blank and not
     * already present, so sqidList and slbhList hold no blanks or duplicates. Example: records
     * with sqid A, A, B give three entries in gxYySqxxDOList but sqidList [A, B]. The contains
     * check scans the list, so its cost grows with the number of distinct ids. A null record is
     * appended first and then throws NullPointerException at getSqid.
     */
    public void setGxYySqxxDO(GxYySqxxDO gxYySqxxDO){
        gxYySqxxDOList.add(gxYySqxxDO);
        if(StringUtils.isNotBlank(gxYySqxxDO.getSqid()) && !sqidList.contains(gxYySqxxDO.getSqid())){
            sqidList.add(gxYySqxxDO.getSqid());
        }

        if(StringUtils.isNotBlank(gxYySqxxDO.getSlbh()) && !slbhList.contains(gxYySqxxDO.getSlbh())){
            slbhList.add(gxYySqxxDO.getSlbh());
        }
    };
    /**
     * Single-record setters like this one append their argument, null included, and never clear
     * earlier entries; calling one twice leaves two records.
     */
    public void setGxYySqxxKzDO(GxYySqxxKzDO gxYySqxxKzDO){
        gxYySqxxKzDOList.add(gxYySqxxKzDO);
    };
    public void setGxYyFwxxDO(GxYyFwxxDO gxYyFwxxDO){
        gxYyFwxxDOList.add(gxYyFwxxDO);
    };
    public void setGxYyJzqDO(GxYyJzqDO gxYyJzqDO){
        gxYyJzqDOList.add(gxYyJzqDO);
    };
    public void setGxYySqxxCfxxDO(GxYySqxxCfxxDO gxYySqxxCfxxDO){
        gxYySqxxCfxxDOList.add(gxYySqxxCfxxDO);
    };
    public void setGxYySqxxDiyixxDO(GxYySqxxDiyixxDO gxYySqxxDiyixxDO){
        gxYySqxxDiyixxDOList.add(gxYySqxxDiyixxDO);
    };
    /**
     * List setters like this one append every element of the argument through addAll, so repeated
     * calls accumulate. A null argument throws NullPointerException and leaves the field
     * unchanged.
     */
    public void setGxYySqxxDyxxDOList(List<GxYySqxxDyxxDO> gxYySqxxDyxxDOList){
        this.gxYySqxxDyxxDOList.addAll(gxYySqxxDyxxDOList);
    };
    public void setGxYySqxxHtxxDO(GxYySqxxHtxxDO gxYySqxxHtxxDO){
        gxYySqxxHtxxDOList.add(gxYySqxxHtxxDO);
    };
    public void setGxYySqxxTdxxDO(GxYySqxxTdxxDO gxYySqxxTdxxDO){
        gxYySqxxTdxxDOList.add(gxYySqxxTdxxDO);
    };
    public void setGxYySqxxWlxxDOList(List<GxYySqxxWlxxDO> gxYySqxxWlxxDOList){
        this.gxYySqxxWlxxDOList.addAll(gxYySqxxWlxxDOList);
    };
    public void setGxYyLdxxDO(GxYyLdxxDO gxYyLdxxDO){
        gxYyLdxxDOList.add(gxYyLdxxDO);
    };
    public void setGxYySqxxYiyixxDO(GxYySqxxYiyixxDO gxYySqxxYiyixxDO){
        gxYySqxxYiyixxDOList.add(gxYySqxxYiyixxDO);
    };
    public void setGxYyQlrDO(GxYyQlrDO gxYyQlrDO){
        gxYyQlrDOList.add(gxYyQlrDO);
    };
    public void setGxYyQlrJtcyDOList(List<GxYyQlrJtcyDO> gxYyQlrJtcyDOList){
        this.gxYyQlrJtcyDOList.addAll(gxYyQlrJtcyDOList);
    };
    public void setGxYyQlrJhrDOList(List<GxYyQlrJhrDO> gxYyQlrJhrDOList){
        this.gxYyQlrJhrDOList.addAll(gxYyQlrJhrDOList);
    };
    /**
     * Besides appending the roles, copies each role's qlrid into qlrIdList in the same order.
     * Unlike sqidList there is no blank or duplicate check, so a qlrid held by two roles appears
     * twice and a null qlrid is stored as null.
     */
    public void setGxYySqxxQlrRoleDOList(List<GxYySqxxQlrRoleDO> gxYySqxxQlrRoleDOList){
        this.gxYySqxxQlrRoleDOList.addAll(gxYySqxxQlrRoleDOList);
        gxYySqxxQlrRoleDOList.forEach(gxYySqxxQlrRoleDO -> this.qlrIdList.add(gxYySqxxQlrRoleDO.getQlrid()));
    };

    public void setGxYySqxxFyzxrDOList(List<GxYySqxxFyzxrDO> gxYySqxxFyzxrDOList){
        this.gxYySqxxFyzxrDOList.addAll(gxYySqxxFyzxrDOList);

    };
    /**
     * Appends the records and copies each getZxrzjh() into zxrzjhList, one entry per record.
     * Because only this method fills both lists, they stay index-aligned.
     */
    public void setGxYyZdZxrxxDOList(List<GxYyZdZxrxxDO> gxYyZdZxrxxDOList){
        this.gxYyZdZxrxxDOList.addAll(gxYyZdZxrxxDOList);
        gxYyZdZxrxxDOList.forEach(gxYyZdZxrxxDO -> this.zxrzjhList.add(gxYyZdZxrxxDO.getZxrzjh()));
    };
    public void setGxYySqxxGhxxDOList(List<GxYySqxxGhxxDO> gxYySqxxGhxxDOList){
        this.gxYySqxxGhxxDOList.addAll(gxYySqxxGhxxDOList);
    };
    /**
     * Appends the record and its ghxxid as a pair. A null record is appended and then fails with
     * NullPointerException at getGhxxid.
     */
    public void setGxYySqxxGhxxGdxxDO(GxYySqxxGhxxGdxxDO gxYySqxxGhxxGdxxDO){
        gxYySqxxGhxxGdxxDOList.add(gxYySqxxGhxxGdxxDO);
        ghxxidList.add(gxYySqxxGhxxGdxxDO.getGhxxid());
    };
    /**
     * Replaces a null or whitespace-only dlrid, fddbrhfzrid, jhrid or qlrid with an empty string
     * before appending, so records added this way never carry null in those four fields. For
     * example, a qlrid of "  " is stored as "". The passed record itself is modified, so the
     * caller sees the new values.
     */
    public void setGxYySqxxHqDO(GxYySqxxHqDO gxYySqxxHqDO){
        if(StringUtils.isBlank(gxYySqxxHqDO.getDlrid())){gxYySqxxHqDO.setDlrid("");}
        if(StringUtils.isBlank(gxYySqxxHqDO.getFddbrhfzrid())){gxYySqxxHqDO.setFddbrhfzrid("");}
        if(StringUtils.isBlank(gxYySqxxHqDO.getJhrid())){gxYySqxxHqDO.setJhrid("");}
        if(StringUtils.isBlank(gxYySqxxHqDO.getQlrid())){gxYySqxxHqDO.setQlrid("");}
        gxYySqxxHqDOList.add(gxYySqxxHqDO);
    };
    /**
     * Installs the caller's list instead of appending. Records added earlier through
     * setGxYySqxxHqDO are dropped, this object and the caller share one list from then on, and the
     * elements given here skip the blank-to-empty step. Passing null leaves the field null, after
     * which setGxYySqxxHqDO throws NullPointerException.
     */
    public void setGxYySqxxHqDOList(List<GxYySqxxHqDO> gxYySqxxHqDOList){
        this.gxYySqxxHqDOList = gxYySqxxHqDOList;
    };
    public void setGxYySqxxFpxxDOList(List<GxYySqxxFpxxDO> gxYySqxxFpxxDOList){
        this.gxYySqxxFpxxDOList.addAll(gxYySqxxFpxxDOList);
    };
    public void setGxYySqxxSwDOList(List<GxYySqxxSwDO> gxYySqxxSwDOList){
        this.gxYySqxxSwDOList.addAll(gxYySqxxSwDOList);
    };
    public void setGxYySqxxZjxxDO(GxYySqxxZjxxDO gxYySqxxZjxxDO){
        gxYySqxxZjxxDOList.add(gxYySqxxZjxxDO);
    };
    public void setGxYySqxxFsssDOList(List<GxYySqxxFsssDO> gxYySqxxFsssDOList){
        this.gxYySqxxFsssDOList.addAll(gxYySqxxFsssDOList);
    };
    public void setGxYySqxxZjjgDO(GxYySqxxZjjgDO gxYySqxxZjjgDO){
        gxYySqxxZjjgDOList.add(gxYySqxxZjjgDO);
    };
    public void setGxYySqxxBgDO(GxYySqxxBgDO gxYySqxxBgDO){
        gxYySqxxBgDOList.add(gxYySqxxBgDO);
    };
    public void setGxYySqxxBgQlrDOList(List<GxYySqxxBgQlrDO> gxYySqxxBgQlrDOList){
        this.gxYySqxxBgQlrDOList.addAll(gxYySqxxBgQlrDOList);
    };
    public void setGxYySqxxGzwxxDO(GxYySqxxGzwxxDO gxYySqxxGzwxxDO){
        gxYySqxxGzwxxDOList.add(gxYySqxxGzwxxDO);
    };

    @Override
    public String toString() {
        return "SaveSqxxModelDTO{sqidList=" + sqidList + ", slbhList=" + slbhList + ", qlrIdList=" + qlrIdList
                + ", gxYySqxxDOList=" + gxYySqxxDOList + ", gxYySqxxKzDOList=" + gxYySqxxKzDOList + ", gxYyFwxxDOList="
                + gxYyFwxxDOList + ", gxYyJzqDOList=" + gxYyJzqDOList + ", gxYySqxxCfxxDOList=" + gxYySqxxCfxxDOList
                + ", gxYySqxxDiyixxDOList=" + gxYySqxxDiyixxDOList + ", gxYySqxxDyxxDOList=" + gxYySqxxDyxxDOList
                + ", gxYySqxxHtxxDOList=" + gxYySqxxHtxxDOList + ", gxYySqxxTdxxDOList=" + gxYySqxxTdxxDOList
                + ", gxYySqxxWlxxDOList=" + gxYySqxxWlxxDOList + ", gxYyLdxxDOList=" + gxYyLdxxDOList
                + ", gxYySqxxYiyixxDOList=" + gxYySqxxYiyixxDOList + ", gxYyQlrDOList=" + gxYyQlrDOList
                + ", gxYyQlrJtcyDOList=" + gxYyQlrJtcyDOList + ", gxYyQlrJhrDOList=" + gxYyQlrJhrDOList
                + ", gxYySqxxQlrRoleDOList=" + gxYySqxxQlrRoleDOList + ", gxYySqxxFyzxrDOList=" + gxYySqxxFyzxrDOList
                + ", gxYyZdZxrxxDOList=" + gxYyZdZxrxxDOList + ", zxrzjhList=" + zxrzjhList + ", gxYySqxxGhxxDOList="
                + gxYySqxxGhxxDOList + ", ghxxidList=" + ghxxidList + ", gxYySqxxGhxxGdxxDOList="
                + gxYySqxxGhxxGdxxDOList + ", gxYySqxxHqDOList=" + gxYySqxxHqDOList + ", gxYySqxxFpxxDOList="
                + gxYySqxxFpxxDOList + ", gxYySqxxSwDOList=" + gxYySqxxSwDOList + ", gxYySqxxZjxxDOList="
                + gxYySqxxZjxxDOList + ", gxYySqxxFsssDOList=" + gxYySqxxFsssDOList + ", gxYySqxxZjjgDOList="
                + gxYySqxxZjjgDOList + ", gxYySqxxBgDOList=" + gxYySqxxBgDOList + ", gxYySqxxBgQlrDOList="
                + gxYySqxxBgQlrDOList + ", gxYySqxxGzwxxDOList=" + gxYySqxxGzwxxDOList + '}';
    }
}
