/*
 * Collects de-duplicated lookup keys in seven string lists and also holds an attached Qlzt. Each
 * add method creates its list when it is null or empty, appends every non-blank value not already
 * present, and throws AppException carrying the whole state once the list reaches maxCount. The
 * set methods replace a list without any checks, and yProidList has no add method, so only values
 * passed through an add call are filtered and capped.
 */
package cn.syvatec.estateplat.currency.core.model.Qlzt;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class QlztParam {
    private List<String> proidList;//任务
    private List<String> bdcdyhList;//不动产单元号
    private List<String> djhList;//地籍号
    private List<String> dahList;//档案号
    private List<String> yProidList;//原任务
    private List<String> yQlidList;//原权利号
    private List<String> gdidList;

    /**
     * toString does not print it, so exception messages from the add methods leave it out.
     */
    private Qlzt qlzt;

    /**
     * Read once per instance from AppConfig key proidyz.max, with 100 as the default, and shared
     * by every add method. A value of 0 or less makes the first element processed by any add
     * method throw, because size 0 or 1 is already at or above it.
     */
    private Integer maxCount = AppConfig.getIntProperty("proidyz.max",100);

    public List<String> getProidList() {
        return proidList;
    }

    public void setProidList(List<String> proidList) {
        this.proidList = proidList;
    }

    /**
     * Example with maxCount 100: while holding 98 ids, adding ["a","b"] appends a (99), then b
     * (100), and the check after b throws; both stay in the list because nothing is rolled back.
     */
    public void addProid(List<String> proidList){
        // A non-empty list stored through setProidList is appended to in place, so the caller's
        // list object changes too; a null or empty one is swapped for a new list.
        if(CollectionUtils.isEmpty(this.proidList)){
            this.proidList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(proidList)){
            for (String proid : proidList) {
                // Values that are null, empty or whitespace-only are skipped, and so are exact,
                // case-sensitive duplicates of entries already held.
                if(StringUtils.isNotBlank(proid)&&!this.proidList.contains(proid)){
                    this.proidList.add(proid);
                }
                // The check sits outside the if, so a list already at maxCount throws on the next
                // element even when that element is blank or a duplicate.
                if(this.proidList.size()>=maxCount){
                    throw new AppException("proid数量超过阈值，请检查数据:"+toString());
                }
            }
        }
    }


    public List<String> getBdcdyhList() {
        return bdcdyhList;
    }

    public void setBdcdyhList(List<String> bdcdyhList) {
        this.bdcdyhList = bdcdyhList;
    }

    public void addBdcdyh(List<String> bdcdyhList){
        if(CollectionUtils.isEmpty(this.bdcdyhList)){
            this.bdcdyhList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(bdcdyhList)){
            for (String bdcdyh : bdcdyhList) {
                if(StringUtils.isNotBlank(bdcdyh)&&!this.bdcdyhList.contains(bdcdyh)){
                    this.bdcdyhList.add(bdcdyh);
                }
                // The call that stores the maxCount-th distinct value throws, yet leaves that
                // value in the list; with the default 100, at most 99 values are added without
                // error.
                if(this.bdcdyhList.size()>=maxCount){
                    throw new AppException("bdcdyh数量超过阈值，请检查数据"+toString());
                }
            }
        }
    }

    public List<String> getDjhList() {
        return djhList;
    }

    public void setDjhList(List<String> djhList) {
        this.djhList = djhList;
    }

    /**
     * Even with a null argument this turns a null djhList into an empty list, so getDjhList then
     * returns an empty list instead of null.
     */
    public void addDjh(List<String> djhList){
        if(CollectionUtils.isEmpty(this.djhList)){
            this.djhList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(djhList)){
            for (String djh : djhList) {
                if(StringUtils.isNotBlank(djh)&&!this.djhList.contains(djh)){
                    this.djhList.add(djh);
                }
                if(this.djhList.size()>=maxCount){
                    throw new AppException("djh数量超过阈值，请检查数据"+toString());
                }
            }
        }
    }

    public List<String> getDahList() {
        return dahList;
    }

    public void setDahList(List<String> dahList) {
        this.dahList = dahList;
    }

    /**
     * Calling it with null or an empty list is not a no-op: a null or empty dahList is still
     * replaced by a fresh empty list.
     */
    public void addDah(List<String> dahList){
        if(CollectionUtils.isEmpty(this.dahList)){
            this.dahList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(dahList)){
            for (String dah : dahList) {
                if(StringUtils.isNotBlank(dah)&&!this.dahList.contains(dah)){
                    this.dahList.add(dah);
                }
                if(this.dahList.size()>=maxCount){
                    throw new AppException("dah数量超过阈值，请检查数据"+toString());
                }
            }
        }
    }

    public List<String> getyProidList() {
        return yProidList;
    }

    /**
     * yProidList has only this setter, so its values are never filtered, de-duplicated or capped
     * here.
     */
    public void setyProidList(List<String> yProidList) {
        this.yProidList = yProidList;
    }

    public List<String> getyQlidList() {
        return yQlidList;
    }

    public void setyQlidList(List<String> yQlidList) {
        this.yQlidList = yQlidList;
    }

    /**
     * Applies the same blank filter, de-duplication and cap as addProid, but to yQlidList.
     */
    public void addYqlid(List<String> yQlidList){
        if(CollectionUtils.isEmpty(this.yQlidList)){
            this.yQlidList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(yQlidList)){
            for (String yQlid : yQlidList) {
                if(StringUtils.isNotBlank(yQlid)&&!this.yQlidList.contains(yQlid)){
                    this.yQlidList.add(yQlid);
                }
                if(this.yQlidList.size()>=maxCount){
                    throw new AppException("yQlid数量超过阈值，请检查数据"+toString());
                }
            }
        }
    }

    public List<String> getGdidList() {
        return gdidList;
    }

    public void setGdidList(List<String> gdidList) {
        this.gdidList = gdidList;
    }

    /**
     * maxCount is checked against each list on its own size, so the cap limits every list
     * separately, not the total across the lists.
     */
    public void addGdid(List<String> gdidList){
        if(CollectionUtils.isEmpty(this.gdidList)){
            this.gdidList = Lists.newArrayList();
        }
        if(CollectionUtils.isNotEmpty(gdidList)){
            for (String gdid : gdidList) {
                if(StringUtils.isNotBlank(gdid)&&!this.gdidList.contains(gdid)){
                    this.gdidList.add(gdid);
                }
                if(this.gdidList.size()>=maxCount){
                    throw new AppException("gdid数量超过阈值，请检查数据"+toString());
                }
            }
        }
    }

    public Qlzt getQlzt() {
        return qlzt;
    }

    /**
     * Stored as given with no copy, and toString ignores it.
     */
    public void setQlzt(Qlzt qlzt) {
        this.qlzt = qlzt;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, so a null list shows as null and an empty one
        // as []; this text becomes the message of every AppException thrown above.
        return "QlztParam{" +
                "proidList=" + proidList +
                ", bdcdyhList=" + bdcdyhList +
                ", djhList=" + djhList +
                ", dahList=" + dahList +
                ", yProidList=" + yProidList +
                ", yQlidList=" + yQlidList +
                ", gdidList=" + gdidList +
                '}';
    }
}
