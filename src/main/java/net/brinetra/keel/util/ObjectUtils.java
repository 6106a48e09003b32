package net.brinetra.keel.util;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import net.brinetra.keel.action.ActionException;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.log4j.Logger;

/**
 * ObjectUtils.
 * 
 * Helper class to create objects and to read and write their properties.
 */
public final class ObjectUtils {
    private static Logger logger = Logger.getLogger(ObjectUtils.class);

    /**
     * Own BeanUtilsBean with beanutils' default converters, plus one for java.util.Date that
     * reads "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss". Values that are not Strings are passed as
     * they are.
     */
    private static BeanUtilsBean beanUtils = new BeanUtilsBean();

    static {
        beanUtils.getConvertUtils().register(new Converter() {
            public Object convert(Class type, Object value) {
                if (!(value instanceof String)) {
                    return value;
                }
                String string = ((String) value).trim();
                if (Validators.isDate(string)) {
                    return DateUtils.string2Date(string);
                }
                if (Validators.isDateTime(string)) {
                    return DateUtils.string2DateTime(string);
                }
                throw new ConversionException("Could not convert [" + string + "] to Date");
            }
        }, Date.class);
    }

    /**
     * Static helpers only; never instantiated.
     */
    private ObjectUtils() {
    }

    /**
     * Creates an instance of the named class through its no-argument constructor. The class is
     * loaded with the thread context class loader, so a webapp's classes are found.
     * 
     * @param className the class name
     * @return a new instance
     */
    public static Object createInstance(String className) {
        Class clazz;
        try {
            clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
        } catch (Exception e) {
            try {
                clazz = Class.forName(className);
            } catch (Exception ex) {
                throw new ActionException("Could not create instance of class[" + className + "]", ex);
            }
        }
        return createInstance(clazz);
    }

    /**
     * Creates an instance of the class through its no-argument constructor.
     * 
     * @param clazz the class
     * @return a new instance
     */
    public static Object createInstance(Class clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new ActionException("Could not create instance of class[" + clazz.getName() + "]", e);
        }
    }

    /**
     * Sets a property, nested or write-only, converting Strings to the property's type. A
     * property that can't be set is logged and skipped.
     * 
     * @param bean  the bean
     * @param name  the property name
     * @param value the value
     */
    public static void setProperty(Object bean, String name, Object value) {
        try {
            beanUtils.setProperty(bean, name, value);
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug("Could not set property[" + name + "]", e);
            }
        }
    }

    /**
     * Sets each entry of values as a property of the bean.
     * 
     * @param bean   the bean
     * @param values property names to values
     */
    public static void setProperties(Object bean, Map values) {
        for (Iterator i = values.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            setProperty(bean, (String) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the value of a nested property, or null when it can't be read.
     * 
     * @param bean the bean
     * @param path the property path, e.g. "user.name"
     * @return the value
     */
    public static Object getNestedProperty(Object bean, String path) {
        try {
            return beanUtils.getPropertyUtils().getNestedProperty(bean, path);
        } catch (Exception e) {
            return null;
        }
    }
}
