package com.alnerex.plat.wf;

import com.alnerex.plat.vo.PfActivityVo;
import com.alnerex.plat.vo.PfTaskVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's com.alnerex.plat.wf.WorkFlowInfo: the answer of a workflow move, the steps it
 * leads to (or may lead to) and the tasks it opened.
 */
public class WorkFlowInfo {

    private final List<PfActivityVo> targetActivitys = new ArrayList<>();
    private final List<PfTaskVo> targetTasks = new ArrayList<>();

    public List<PfActivityVo> getTargetActivitys() {
        return targetActivitys;
    }

    public List<PfTaskVo> getTargetTasks() {
        return targetTasks;
    }
}
