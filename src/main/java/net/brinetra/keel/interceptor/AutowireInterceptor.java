/*
 * Injects Spring beans into an action before it runs. Each field declared on the action's own
 * class is checked against every registered suffix, and on a match the bean with exactly the
 * field's name is set through ObjectUtils.setProperty. Only then is the action invoked. init must
 * run first so the Spring context is loaded; getRequiredWebApplicationContext throws if the
 * servlet context has none.
 */
package net.brinetra.keel.interceptor;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionInvoker;
import net.brinetra.keel.util.ObjectUtils;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * @name AutowireInterceptor
 * @description Autowires action fields whose names end with a configured bean suffix,
 *              using the Spring bean of the same name.
 */
public class AutowireInterceptor implements Interceptor {
    private static Logger logger = Logger.getLogger(AutowireInterceptor.class);

    private WebApplicationContext springContext;

    private ArrayList beanSuffixList = new ArrayList();

    /**
     * Each call appends rather than replaces, so several suffixes can be registered; a field
     * matching two suffixes is set twice.
     */
    public void setBeanSuffix(String beanSuffix) {
        beanSuffixList.add(beanSuffix);
    }

    public void init() {
        springContext = WebApplicationContextUtils.getRequiredWebApplicationContext(ActionContext
                .getServletContext());
    }

    public void destroy() {
    }

    public Object intercept(ActionInvoker actionInvoker) throws Exception {
        // getDeclaredFields skips inherited fields, so fields declared in superclasses are never
        // autowired.
        Field[] fields = actionInvoker.getActionInstance().getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();

            for (int j = 0; j < beanSuffixList.size(); j++) {
                String beanSuffix = (String) beanSuffixList.get(j);
                // Example: with suffix "Service", the field "userService" is filled from the bean
                // named "userService".
                if (fieldName.endsWith(beanSuffix)) {

                    try {
                        ObjectUtils.setProperty(actionInvoker.getActionInstance(), fieldName, springContext
                                .getBean(fieldName));
                    } catch (Throwable throwable) {
                        logger.error("Could not autowire action[" + actionInvoker.getActionPackage().getName() + "."
                                + actionInvoker.getServiceMapping().getName() + "]-" + fieldName, throwable);
                    }
                }
            }
        }

        return actionInvoker.invoke();
    }

}
