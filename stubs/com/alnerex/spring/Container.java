package com.alnerex.spring;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Stand-in for the maker's com.alnerex.spring.Container: the beans of the running program. A bean is
 * looked up in the context of the part serving the current request, then in the root context, then in
 * the other parts' contexts.
 */
public final class Container {

    private static final List<ApplicationContext> contexts = new CopyOnWriteArrayList<>();

    private Container() {
    }

    /** Joins a context (called by the program's join, PlatformJoin): a root context replaces all before it. */
    public static void use(ApplicationContext context) {
        if (context.getParent() == null) {
            contexts.clear();
        }
        if (!contexts.contains(context)) {
            contexts.add(context);
        }
    }

    public static Object getBean(String name) {
        return context(name).getBean(name);
    }

    public static <T> T getBean(Class<T> type) {
        return root().getBean(type);
    }

    private static ApplicationContext root() {
        if (contexts.isEmpty()) {
            throw new IllegalStateException("the program's context is not started");
        }
        return contexts.get(0);
    }

    private static ApplicationContext context(String name) {
        RequestAttributes request = RequestContextHolder.getRequestAttributes();
        Object part = request == null ? null
                : request.getAttribute(DispatcherServlet.WEB_APPLICATION_CONTEXT_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        if (part instanceof ApplicationContext && ((ApplicationContext) part).containsBean(name)) {
            return (ApplicationContext) part;
        }
        for (ApplicationContext context : contexts) {
            if (context.containsBean(name)) {
                return context;
            }
        }
        return root();
    }
}
