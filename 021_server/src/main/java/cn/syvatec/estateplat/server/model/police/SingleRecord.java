package cn.syvatec.estateplat.server.model.police;

/**
 * One person's record of a police query's answer: its items.
 */
public class SingleRecord {
    private Item[] item;

    public Item[] getItem() {
        return item;
    }

    public void setItem(Item[] item) {
        this.item = item;
    }
}
