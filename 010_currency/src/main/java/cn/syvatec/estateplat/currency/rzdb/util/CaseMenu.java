/*
 * Runs named steps by reflection, each a public method taking one String, in the order they were
 * added. getxx treats the first step as the start of a comparison and the rest as its end, and
 * polls the user's RzdbCs entry in RzdbServiceImpl.rzsbMap for the result in between.
 */
package cn.syvatec.estateplat.currency.rzdb.util;

import cn.syvatec.estateplat.currency.rzdb.common.LzdbInfo;
import cn.syvatec.estateplat.currency.rzdb.common.RzdbCs;
import cn.syvatec.estateplat.currency.rzdb.service.impl.RzdbServiceImpl;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import com.alnerex.config.AppConfig;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The steps of a comparison on the device (each a method of its object, taking the user): getxx runs the first (the
 * subscription), waits up to the setting rzdb.wait (ms) for the result that the device's callback stores on the
 * user's entry, then runs the others (its end).
 */
public class CaseMenu {
    private static final Logger logger = LoggerFactory.getLogger(CaseMenu.class);

    private final List<Item> items = new ArrayList<>();

    public void addItem(Item item) {
        items.add(item);
    }

    public LzdbInfo getxx(String user) {
        if (items.isEmpty()) {
            return null;
        }
        // The stored result is cleared before the first step, so a result left by an earlier
        // comparison is not returned; a user without an entry gets no wait and a null result.
        RzdbCs rzdbCs = RzdbServiceImpl.rzsbMap == null ? null : RzdbServiceImpl.rzsbMap.get(user);
        if (rzdbCs != null) {
            rzdbCs.setLzdbInfo(null);
        }
        run(items.get(0), user);
        // For example, with rzdb.wait unset, the limit is 3000 ms, checked every 100 ms, so about
        // 30 checks at most.
        long deadline = System.currentTimeMillis() + AppConfig.getIntProperty("rzdb.wait", 3000);
        LzdbInfo lzdbInfo = rzdbCs == null ? null : rzdbCs.getLzdbInfo();
        while (lzdbInfo == null && rzdbCs != null && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and waiting stops, but the remaining steps still
                // run.
                Thread.currentThread().interrupt();
                break;
            }
            lzdbInfo = rzdbCs.getLzdbInfo();
        }
        // The later steps run whether or not a result arrived within the wait.
        for (Item item : items.subList(1, items.size())) {
            run(item, user);
        }
        return lzdbInfo;
    }

    private void run(Item item, String user) {
        try {
            // getMethod finds only public methods taking exactly one String. A missing method is
            // logged and skipped, while a method that throws is wrapped in AppException, which
            // stops the remaining steps.
            item.object.getClass().getMethod(item.methodName, String.class).invoke(item.object, user);
        } catch (NoSuchMethodException e) {
            logger.warn("{}: {} has no {}", item.itemName, item.object.getClass().getSimpleName(), item.methodName);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AppException(item.itemName + "失败: " + e);
        }
    }

    public static class Item {
        private final Object object;
        private final String itemName;
        private final String methodName;

        public Item(Object object, String itemName, String methodName) {
            this.object = object;
            this.itemName = itemName;
            this.methodName = methodName;
        }
    }
}
