/*
 * Holds one round of a batched run: its 1-based loop number and the thread slices for that round,
 * as ThreadParameter's constructor builds them.
 */
package cn.syvatec.estateplat.currency.thread.par;

import java.util.List;

public class ThreadExecuteLoop {
	private int loopNum;
	/**
	 * May hold fewer entries than the thread count when the total runs out in the last round.
	 */
	private List<ThreadExecuteParameter> threadExecuteParameterList;

	public int getLoopNum() {
		return loopNum;
	}

	public void setLoopNum(int loopNum) {
		this.loopNum = loopNum;
	}

	public List<ThreadExecuteParameter> getThreadExecuteParameterList() {
		return threadExecuteParameterList;
	}

	public void setThreadExecuteParameterList(List<ThreadExecuteParameter> threadExecuteParameterList) {
		this.threadExecuteParameterList = threadExecuteParameterList;
	}
	
	
}
