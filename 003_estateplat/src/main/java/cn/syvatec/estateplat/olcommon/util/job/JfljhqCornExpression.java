/*
 * Quartz cron trigger bean: a non-blank quartz.jfjsljhq.time property replaces whatever expression
 * is passed to setCronExpression, and a blank one keeps the passed expression.
 */
package cn.syvatec.estateplat.olcommon.util.job;

import com.alnerex.config.AppConfig;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.quartz.CronTriggerFactoryBean;

public class JfljhqCornExpression extends CronTriggerFactoryBean {

    @Override
    public void setCronExpression(String cronExpression) {
        String cronExpressionNew = AppConfig.getProperty("quartz.jfjsljhq.time");
        if (StringUtils.isNotBlank(cronExpressionNew))
            cronExpression = cronExpressionNew;
        super.setCronExpression(cronExpression);
    }
}
