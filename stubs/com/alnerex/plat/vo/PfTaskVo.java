/*
 * Plain holder of a task's ids, its user and its begin and finish times; each setter stores its
 * value unchecked.
 */
package com.alnerex.plat.vo;

import java.util.Date;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfTaskVo: a user's task on a step (table
 * pf_assignment); state 1 open, 2 done.
 */
public class PfTaskVo {

    private String taskId;
    private String activityId;
    private PfUserVo userVo;
    private Date beginTime;
    private Date finishTime;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public PfUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(PfUserVo userVo) {
        this.userVo = userVo;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Date beginTime) {
        this.beginTime = beginTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }
}
