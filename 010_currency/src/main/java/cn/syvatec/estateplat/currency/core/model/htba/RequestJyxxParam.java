/*
 * Groups a RequestJyxxHead and a RequsetJyxxData in one object through plain get and set pairs;
 * both start null and nothing here checks or links them.
 */
package cn.syvatec.estateplat.currency.core.model.htba;

public class RequestJyxxParam {
  private RequestJyxxHead head;
  private RequsetJyxxData data;

    public RequestJyxxHead getHead() {
        return head;
    }

    public void setHead(RequestJyxxHead head) {
        this.head = head;
    }

    public RequsetJyxxData getData() {
        return data;
    }

    public void setData(RequsetJyxxData data) {
        this.data = data;
    }
}
