package com.alnerex.plat.wf.model;

/**
 * Stand-in for the maker's com.alnerex.plat.wf.model.ActivityModel: a step as its workflow definition names
 * it.
 */
public class ActivityModel {

    private final String activityDefineId;
    private final String activityDefineName;

    public ActivityModel(String activityDefineId, String activityDefineName) {
        this.activityDefineId = activityDefineId;
        this.activityDefineName = activityDefineName;
    }

    public String getActivityDefineId() {
        return activityDefineId;
    }

    public String getActivityDefineName() {
        return activityDefineName;
    }
}
