/*
 * One thread's slice within a round: a global 1-based execution number plus an inclusive start and
 * end position, filled in by ThreadParameter.
 */
package cn.syvatec.estateplat.currency.thread.par;

public class ThreadExecuteParameter {
	private int executeNum;
	private int starnum;
	private int overnum;
	
	public int getExecuteNum() {
		return executeNum;
	}
	public void setExecuteNum(int executeNum) {
		this.executeNum = executeNum;
	}
	public int getStarnum() {
		return starnum;
	}
	public void setStarnum(int starnum) {
		this.starnum = starnum;
	}
	public int getOvernum() {
		return overnum;
	}
	public void setOvernum(int overnum) {
		this.overnum = overnum;
	}
	
	
}
