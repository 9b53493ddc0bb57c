/*
 * Splits a total item count into rounds of thread slices. The constructor derives the round count
 * from the total, the thread count and the slice size, then builds one ThreadExecuteLoop per round
 * holding one ThreadExecuteParameter per thread. The setters change stored numbers only and do not
 * rebuild the list.
 */
package cn.syvatec.estateplat.currency.thread.par;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 多线程取值参数对象
 */
public class ThreadParameter {
	private int total;							//取值总量
	private int threadCount;				//线程数
	private int executeCount;				//每条线程取值大小
	private int loopTotal;  					//循环总数
	private List<ThreadExecuteLoop> threadExecuteLoopList;

	/**
	 * With sfcf false, start positions run on across rounds; with sfcf true, each round's starts
	 * begin again at 1.
	 */
	public ThreadParameter(int total,int threadCount,int executeCount,boolean sfcf){
		this.total = total;
		this.threadCount = threadCount;
		this.executeCount = executeCount;
		// For example, total 25, threadCount 2 and executeCount 10 give ceil(25/20) = 2 rounds; a
		// total of 0 gives 0 rounds, and the loop list then stays null.
		loopTotal = (int) Math.ceil(Double.valueOf(total)/Double.valueOf(executeCount*threadCount));

		if (loopTotal>0){
			threadExecuteLoopList = Lists.newArrayList();
			for (int i=1; i<=loopTotal; i++){
				ThreadExecuteLoop threadExecuteLoop = new ThreadExecuteLoop();
				threadExecuteLoop.setLoopNum(i);
				List<ThreadExecuteParameter> threadExecuteParameterList = Lists.newArrayList();
				for (int j=1; j<=threadCount; j++){
					ThreadExecuteParameter threadExecuteParameter = new ThreadExecuteParameter();
					// Numbers threads across all rounds, so round 2 of two threads holds execution
					// numbers 3 and 4.
					threadExecuteParameter.setExecuteNum((i-1)*threadCount+j);
					// In the example, execution number 3 starts at 21 without sfcf, or at 21 -
					// 1*2*10 = 1 with it.
					if(!sfcf)
					threadExecuteParameter.setStarnum((threadExecuteParameter.getExecuteNum()-1)*executeCount+1);
					else
					threadExecuteParameter.setStarnum((threadExecuteParameter.getExecuteNum()-1)*executeCount+1-(i-1)*threadCount*executeCount);
					threadExecuteParameter.setOvernum(threadExecuteParameter.getStarnum()+executeCount-1);
					// Caps the last slice at total, so 21..30 becomes 21..25.
					if (threadExecuteParameter.getOvernum()>total){
						threadExecuteParameter.setOvernum(total);
					}
					// Uses the unshifted start even when sfcf is set; execution number 4 would
					// start at 31, past 25, so round 2 keeps only one slice.
					if ((threadExecuteParameter.getExecuteNum()-1)*executeCount+1>total){
						break;
					}
					threadExecuteParameterList.add(threadExecuteParameter);
				}
				threadExecuteLoop.setThreadExecuteParameterList(threadExecuteParameterList);
				threadExecuteLoopList.add(threadExecuteLoop);
			}
		}

	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getExecuteCount() {
		return executeCount;
	}

	public void setExecuteCount(int executeCount) {
		this.executeCount = executeCount;
	}

	public int getLoopTotal() {
		return loopTotal;
	}

	public void setLoopTotal(int loopTotal) {
		this.loopTotal = loopTotal;
	}

	public List<ThreadExecuteLoop> getThreadExecuteLoopList() {
		return threadExecuteLoopList;
	}

	public void setThreadExecuteLoopList(List<ThreadExecuteLoop> threadExecuteLoopList) {
		this.threadExecuteLoopList = threadExecuteLoopList;
	}
	
}
