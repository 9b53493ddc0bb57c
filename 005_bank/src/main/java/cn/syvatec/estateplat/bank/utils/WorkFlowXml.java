/*
 * Holds the activities of one workflow definition in a mutable list that callers fill through
 * getActivities and search by define ID.
 */
package cn.syvatec.estateplat.bank.utils;

import com.alnerex.plat.wf.model.ActivityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个工作流实例的定义: 其各环节
 */
public class WorkFlowXml {

    private final List<ActivityModel> activities = new ArrayList<ActivityModel>();

    public List<ActivityModel> getActivities() {
        return activities;
    }

    /**
     * 环节定义 ID 为 activityDefineId 的环节; 没有时为 null
     */
    public ActivityModel getActivity(String activityDefineId) {
        for (ActivityModel activity : activities) {
            // First match wins; an entry whose define ID is null throws NullPointerException here.
            if (activity.getActivityDefineId().equals(activityDefineId)) {
                return activity;
            }
        }
        return null;
    }
}
