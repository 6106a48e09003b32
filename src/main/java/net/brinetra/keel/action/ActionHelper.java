/*
 * Static helpers that load and unload the action configuration, choose the GET or POST mapping,
 * rewrite action names carrying values, validate forms, bind request values onto actions and
 * method arguments, and build target paths. initActionConfig parses the configuration and
 * publishes it through ActionContext before starting plug-ins and interceptors;
 * destroyActionConfig stops interceptors first and plug-ins second. getMethodParameters reads
 * parameter names from the class bytecode through BCEL once per ServiceMapping and caches them
 * there, then converts each request value array to the declared parameter type.
 */
package net.brinetra.keel.action;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;

import net.brinetra.keel.config.ConfigParser;
import net.brinetra.keel.config.action.ActionConfig;
import net.brinetra.keel.config.action.ActionDefine;
import net.brinetra.keel.config.action.ActionForm;
import net.brinetra.keel.config.action.ActionMapping;
import net.brinetra.keel.config.action.ActionModel;
import net.brinetra.keel.config.action.ActionPackage;
import net.brinetra.keel.config.action.ActionParam;
import net.brinetra.keel.config.action.ActionTarget;
import net.brinetra.keel.config.action.DoctypeConfig;
import net.brinetra.keel.config.action.GetMapping;
import net.brinetra.keel.config.action.GlobalConfig;
import net.brinetra.keel.config.action.PostMapping;
import net.brinetra.keel.config.action.ServiceMapping;
import net.brinetra.keel.config.action.ValidatorConfig;
import net.brinetra.keel.config.action.ValidatorConfigs;
import net.brinetra.keel.config.form.FieldValidator;
import net.brinetra.keel.config.form.FormField;
import net.brinetra.keel.config.webapp.WebAppConfig;
import net.brinetra.keel.util.ArrayUtils;
import net.brinetra.keel.util.DateUtils;
import net.brinetra.keel.util.ObjectUtils;
import net.brinetra.keel.util.ServletUtils;
import net.brinetra.keel.util.URLUtils;
import net.brinetra.keel.util.Validators;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

/**
 * Action帮助类，提供各种方法
 */

public final class ActionHelper {
	private static final String URL_SEPARATOR = "/";

	/**
	 * A target parameter value starting with this flag is taken as literal text after the flag
	 * instead of as a property path.
	 */
	private static final String STATIC_FLAG = "$";
	/**
	 * Splits a rewritten action name such as "show_12" into the action name and its values.
	 */
	private static final String REWRITE_SEPARATOR = "_";
	private static Logger logger = Logger.getLogger(ActionHelper.class);

	private ActionHelper() {
	}

	/**
	 * 初始化ActionConfig对象
	 * 
	 * @param actionServlet
	 * @param configSource
	 * @return
	 */
	public static ActionConfig initActionConfig(ActionServlet actionServlet,
			String configSource) throws ServletException {
		return initActionConfig(actionServlet, configSource, null);
	}

	/**
	 * 初始化ActionConfig对象
	 * 
	 * @param actionServlet
	 * @param configSource
	 * @param ignorePlugInNames
	 * @return
	 */
	public static ActionConfig initActionConfig(ActionServlet actionServlet,
			String configSource, String[] ignorePlugInNames)
			throws ServletException {
		long start = System.currentTimeMillis();
		System.out.println();
		// A null published config means this is the first start; otherwise the startup message
		// says "restarted".
		boolean isFirstInit = ActionContext.getActionConfig() == null;
		ActionConfig actionConfig = ConfigParser.parse(actionServlet
				.getServletContext(), configSource);
		if (actionConfig == null) {
			// On a parse failure nothing is published, so any earlier configuration in
			// ActionContext stays in use.
			return null;
		}

		// Published before plug-ins and interceptors start, so their initialization can already
		// read it through ActionContext.
		ActionContext.setActionConfig(actionConfig);
		ActionContext.setServletContext(actionServlet.getServletContext());

		actionConfig.setWebapp(new WebAppConfig(actionServlet
				.getServletContext()));

		if (actionConfig.getGlobal() != null) {
			String charSet = actionConfig.getGlobal().getCharSet();
			// The configured charset goes to both URL and servlet utilities, which keep it
			// statically.
			URLUtils.setCharSet(charSet);
			ServletUtils.setCharSet(charSet);

			actionConfig.getGlobal().initPlugIns(actionServlet, actionConfig,
					ignorePlugInNames);
		}

		if (actionConfig.getInterceptors() != null) {
			actionConfig.getInterceptors().initInterceptors(actionConfig);
		}

		long time = System.currentTimeMillis() - start;
		System.out.println("KEEL of ["
				+ actionConfig.getWebapp().getDisplayName() + "] "
				+ (isFirstInit ? "" : "re") + "started by [" + configSource
				+ "] in " + time + "ms");
		if (actionConfig.getWebapp().getDescription() != null)
			System.out.println(actionConfig.getWebapp().getDescription());
		System.out.println();

		return actionConfig;
	}

	/**
	 * 销毁ActionConfig对象
	 * 
	 * @param actionConfig
	 */
	public static void destroyActionConfig(ActionConfig actionConfig) {
		destroyActionConfig(actionConfig, null);
	}

	/**
	 * destroy Global PlugIns IgnorePlugInNames
	 * 
	 * @param actionConfig
	 * @param ignorePlugInNames
	 */
	public static void destroyActionConfig(ActionConfig actionConfig,
			String[] ignorePlugInNames) {
		if (actionConfig == null) {
			return;
		}

		// Interceptors are stopped before plug-ins, the reverse of the start order in
		// initActionConfig.
		if (actionConfig.getInterceptors() != null) {
			actionConfig.getInterceptors().destroyInterceptors();
		}

		if (actionConfig.getGlobal() != null) {
			actionConfig.getGlobal().destroyPlugIns(ignorePlugInNames);
		}
	}

	/**
	 * Builds the path as an optional doctype prefix for the target's extension, then the namespace
	 * for relative targets, then the target, then a query string. With a doctype value P for the
	 * extension, relative target "list.jsp" in namespace "/user" becomes P + "/user/list.jsp".
	 */
	public static String getTargetPath(GlobalConfig globalConfig,
			ActionTarget actionTarget, String namespace, Object actionInstance) {
		String targetPath = actionTarget.getValue();

		String docExt = URLUtils.getExtension(targetPath);
		StringBuffer sb = new StringBuffer();
		if (docExt != null && globalConfig != null) {
			DoctypeConfig dtc = globalConfig.getDoctype(docExt);
			if (dtc != null) {
				sb.append(dtc.getValue());
			}
		}

		// A target starting with "/" skips the namespace but still gets the doctype prefix.
		if (!targetPath.startsWith(URL_SEPARATOR)) {
			sb.append(namespace);
			sb.append(URL_SEPARATOR);
		}

		sb.append(targetPath);
		targetPath = sb.toString();

		ActionParam[] params = actionTarget.getParams();

		String[] paramNames = null;
		Object[] paramValues = null;

		// getParams must not return null; with no params the path is returned without a query
		// string.
		if (params.length > 0) {
			paramNames = new String[params.length];
			paramValues = new Object[params.length];

			for (int i = 0; i < params.length; i++) {
				String name = params[i].getName();
				String value = params[i].getValue();

				paramNames[i] = name;
				// An empty value reads the action property named like the parameter; "$abc" gives
				// the literal "abc"; any other value is a property path read from the action.
				if (Validators.isEmpty(value)) {
					paramValues[i] = ObjectUtils.getNestedProperty(
							actionInstance, name);
				} else if (value.startsWith(STATIC_FLAG)) {
					paramValues[i] = value.substring(1);
				} else {
					paramValues[i] = ObjectUtils.getNestedProperty(
							actionInstance, value);
				}
			}

			targetPath = URLUtils.addQueryString(targetPath, paramNames,
					paramValues);
		}

		return targetPath;
	}

	/**
	 * Unwraps single-element arrays: {"id":["7"]} gives "7", while {"tag":["a","b"]} keeps the
	 * array and a null value stays null. A value that is not an Object[] throws
	 * ClassCastException.
	 */
	public static Map transferParameters(Map valueMap) {
		Map parameters = new HashMap();
		Iterator i = valueMap.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry entry = (Map.Entry) i.next();
			Object key = entry.getKey();
			Object[] values = (Object[]) entry.getValue();

			if (values != null && values.length == 1) {
				parameters.put(key, values[0]);
			} else {
				parameters.put(key, values);
			}
		}
		return parameters;
	}

	/**
	 * 获取方法映射
	 * 
	 * @param actionMapping
	 * @param isPost
	 * @return
	 */
	public static ServiceMapping getServiceMapping(ActionMapping actionMapping,
			boolean isPost) {
		GetMapping getMapping = actionMapping.getGetMapping();
		PostMapping postMapping = actionMapping.getPostMapping();

		ServiceMapping serviceMapping = null;

		// A mapping with neither GET nor POST sub-mapping serves both methods itself; when only
		// one is defined, the other method gets null.
		if (getMapping == null && postMapping == null) {
			serviceMapping = actionMapping;
		} else if (isPost) {
			serviceMapping = postMapping;
		} else {
			serviceMapping = getMapping;
		}

		return serviceMapping;
	}

	/**
	 * 验证表单数据
	 * 
	 * @param validatorConfigs
	 * @param actionForm
	 * @param actionInstance
	 * @param parameters
	 */
	public static void validateForm(ValidatorConfigs validatorConfigs,
			ActionForm actionForm, Object actionInstance, Map parameters) {
		// One MessageSupport gathers the results of every validator, and a new validator instance
		// is created for each field and validator pair, by the class name its type maps to.
		FormField[] fields = actionForm.getConfig().getFields();

		MessageSupport messageSupport = new MessageSupport();

		for (int i = 0; i < fields.length; i++) {
			FormField field = fields[i];
			List validators = field.getValidators();
			for (int j = 0; j < validators.size(); j++) {
				FieldValidator fieldValidator = (FieldValidator) validators
						.get(j);

				ValidatorConfig validatorConfig = validatorConfigs
						.getValidator(fieldValidator.getType());

				ValidatorSupport validator = (ValidatorSupport) ObjectUtils
						.createInstance(validatorConfig.getType());

				validator.setMessageSupport(messageSupport);
				validator.setFieldName(field.getName());
				validator.setFieldValidator(fieldValidator);
				validator.setParameters(parameters);

				validator.validate();
			}
		}

		// Errors are stored on the action rather than thrown, so the caller decides what to do;
		// the action must be an ActionSupport or this cast throws ClassCastException.
		ActionSupport action = (ActionSupport) actionInstance;
		action.setActionErrors(messageSupport.getActionErrors());
		action.setFieldErrors(messageSupport.getFieldErrors());
		action.setActionMessages(messageSupport.getActionMessages());
		action.setOriginalData(parameters);
		action.setFormConfig(actionForm.getConfig());
	}

	/**
	 * 处理别名属性
	 * 
	 * @param actionModels
	 * @param actionInstance
	 * @param formattedParameters
	 */
	public static void setAliasProperties(ActionModel[] actionModels,
			Object actionInstance, Map formattedParameters) {

		for (int i = 0; i < actionModels.length; i++) {
			ActionModel actionModel = actionModels[i];

			// The target is the action itself or the nested property the model names.
			Object model = actionModel.isActionType() ? actionInstance
					: ObjectUtils.getNestedProperty(actionInstance, actionModel
							.getName());

			// Copies every parameter first, so the explicit aliases below overwrite any bulk value
			// for the same property.
			ObjectUtils.setProperties(model, formattedParameters);

			ActionParam[] actionParams = actionModel.getParams();

			for (int j = 0; j < actionParams.length; j++) {
				// Each param's name is the request key and its value the model property, so a
				// param named "uid" with value "user.id" copies request "uid" into user.id.
				ObjectUtils.setProperty(model, actionParams[j].getValue(),
						formattedParameters.get(actionParams[j].getName()));
			}
		}
	}

	/**
	 * 获取ActionMapping
	 * 
	 * @param actionPackage
	 * @param rewriteParameters
	 * @param actionName
	 * @param rewriteType
	 * @return
	 */
	public static ActionMapping getRewriteActionMapping(
			ActionPackage actionPackage, Map rewriteParameters,
			String actionName, String rewriteType) {

		ActionMapping actionMapping = null;

		// "show_12_edit" splits into ["show","12","edit"]; an action is looked up only when at
		// least one separator is present.
		String[] actionNameWithParameters = actionName.split(REWRITE_SEPARATOR);

		if (actionNameWithParameters.length > 1) {
			actionMapping = actionPackage
					.getAction(actionNameWithParameters[0]);
		}

		String[] rewriteParameterNames = null;

		if (actionMapping != null) {
			ActionDefine[] actionDefines = actionMapping.getDefines();
			for (int i = 0; i < actionDefines.length; i++) {
				// The first define whose type matches rewriteType, ignoring case, gives the names:
				// "id_mode" yields id=["12"] and mode=["edit"] for the example above.
				if (rewriteType.equalsIgnoreCase(actionDefines[i].getType())) {
					rewriteParameterNames = actionDefines[i].getValue().split(
							REWRITE_SEPARATOR);

					break;
				}
			}
		}

		// Returns null when there is no separator, no such action, or no matching define, leaving
		// rewriteParameters untouched.
		if (rewriteParameterNames == null || rewriteParameterNames.length == 0) {
			return null;
		}

		// Stops at the shorter of the two lists, so extra values or extra names are ignored; each
		// value is wrapped in a String[] to match the shape of request parameters.
		for (int i = 0; i < rewriteParameterNames.length
				&& i < actionNameWithParameters.length - 1; i++) {
			rewriteParameters.put(rewriteParameterNames[i], new String[] { actionNameWithParameters[i + 1] });
		}

		return actionMapping;
	}

	/**
	 * 获取消息Session
	 * 
	 * @return
	 */
	public static MessageSupport getMessagesFromSession() {
		// Goes through ActionContext.getSession, which creates a session when none exists.
		return (MessageSupport) ActionContext.getSession().getAttribute(
				MessageSupport.KEY);
	}

	/**
	 * 删除Session消息
	 * 
	 */
	public static void removeMessagesFromSession() {
		ActionContext.getSession().removeAttribute(MessageSupport.KEY);
	}

	/**
	 * 获取方法执行参数
	 * <p>
	 * 需要正确安装下列库
	 * <code>apache-bcel</code><br/><br/>
	 * <b>注意</b><br/>
	 * <code>必须</code>带调试信息(-g)进行编译，否则无法获取参数名
	 * 
	 * </p>
	 * 
	 * @param actionInstance
	 * @param method
	 * @param serviceMapping
	 * @param methodParameterTypes
	 * @param parameters
	 * @return
	 */
	public static Object[] getMethodParameters(Object actionInstance,
			Method method, ServiceMapping serviceMapping,
			Class[] methodParameterTypes, Map parameters) {

		String[] methodParameterNames = serviceMapping
				.getMethodParameterNames();
		// The names are cached on the mapping after the first call, so bytecode is read only once
		// per mapping.
		if (methodParameterNames == null) {
			JavaClass javaClass = null;
			try {
				javaClass = Repository.lookupClass(actionInstance.getClass());
			} catch (ClassNotFoundException e) {
				logger.fatal("Could not lookupClass["
						+ actionInstance.getClass() + "]", e);
			}

			String methodDefinition = javaClass.getMethod(method).toString();

			if (logger.isDebugEnabled()) {
				logger
						.debug(actionInstance.getClass() + "."
								+ method.getName() + ".methodDefinition["
								+ methodDefinition + "]");
			}

			// Takes the text between the parentheses of the rendered definition, e.g. "public
			// String save(String title, int count)" gives "String title, int count".
			String methodParameterDefinition = methodDefinition.substring(
					methodDefinition.indexOf("(") + 1, methodDefinition
							.indexOf(")"));

			// A method with no arguments gets an empty array, since splitting "" would yield one
			// empty name.
			methodParameterNames = methodParameterDefinition.length() == 0 ? new String[0]
					: methodParameterDefinition.split(",");

			for (int i = 0; i < methodParameterNames.length; i++) {
				// Keeps the second token of each "type name" pair, e.g. "int count" gives "count".
				methodParameterNames[i] = methodParameterNames[i].trim()
						.split(" ")[1];
			}

			serviceMapping.setMethodParameterNames(methodParameterNames);
		}

		if (logger.isDebugEnabled()) {
			logger.debug(actionInstance.getClass() + "." + method.getName()
					+ ".methodParameterNames["
					+ ArrayUtils.toString(methodParameterNames) + "]");
		}

		Object[] validParameters = new Object[methodParameterNames.length];

		for (int i = 0; i < methodParameterNames.length; i++) {
			String methodParameterName = methodParameterNames[i];
			// The types array must line up with the names by index and be at least as long.
			Class methodParameterType = methodParameterTypes[i];

			// Values are expected as Object[]; scalar types use only the first element.
			Object[] parameter = (Object[]) parameters
					.get(methodParameterName);

			// A missing value or a non-String first element gives null.
			if (String.class.isAssignableFrom(methodParameterType)) {
				validParameters[i] = (Validators.isEmpty(parameter)
						|| !(parameter[0] instanceof String) ? null
						: parameter[0]);
			} else if (Integer.class.isAssignableFrom(methodParameterType)
					|| int.class.isAssignableFrom(methodParameterType)) {
				try {
					// A missing or unparseable value gives 0, e.g. "42" gives 42 and "abc" gives
					// 0; the other numeric branches below follow the same rule.
					validParameters[i] = (Validators.isEmpty(parameter)
							|| !(parameter[0] instanceof String) ? 0 : Integer
							.parseInt((String) parameter[0]));
				} catch (Exception e) {
					validParameters[i] = 0;
				}
			} else if (Boolean.class.isAssignableFrom(methodParameterType)
					|| boolean.class.isAssignableFrom(methodParameterType)) {
				boolean b = false;

				try {
					if (!Validators.isEmpty(parameter)
							&& (parameter[0] instanceof String)) {
						// "true" in any case, or "1", gives true; anything else, including a
						// missing value, gives false.
						b = Boolean.parseBoolean((String) parameter[0]);
						if (!b)
							b = "1".equals(parameter[0]);
					}
				} catch (Exception e) {
				}

				validParameters[i] = b;
			} else if (Date.class.isAssignableFrom(methodParameterType)) {
				// When the value is missing the slot stays null; a date format is tried before
				// date-time, and text matching neither also gives null.
				if (!Validators.isEmpty(parameter)
						&& (parameter[0] instanceof String)) {
					String string = ((String) parameter[0]).trim();
					Date date = null;
					if (Validators.isDate(string)) {
						date = DateUtils.string2Date(string);
					} else if (Validators.isDateTime(string)) {
						date = DateUtils.string2DateTime(string);
					}

					validParameters[i] = date;
				}
			} else if (String[].class.isAssignableFrom(methodParameterType)) {
				// The whole array is passed only if its runtime type is String[].
				validParameters[i] = (parameter == null
						|| !(parameter instanceof String[]) ? null : parameter);
			} else if (FileItem.class.isAssignableFrom(methodParameterType)) {
				validParameters[i] = (Validators.isEmpty(parameter)
						|| !(parameter[0] instanceof FileItem) ? null
						: parameter[0]);
			} else if (FileItem[].class.isAssignableFrom(methodParameterType)) {
				validParameters[i] = (parameter == null
						|| !(parameter instanceof FileItem[]) ? null : parameter);
			} else if ((Double.class.isAssignableFrom(methodParameterType))
					|| (double.class.isAssignableFrom(methodParameterType))) {
				try {
					validParameters[i] = (Validators.isEmpty(parameter)
							|| !(parameter[0] instanceof String) ? 0.0
							: Double.parseDouble((String) parameter[0]));
				} catch (Exception e) {
					validParameters[i] = 0.0;
				}
			} else if ((Float.class.isAssignableFrom(methodParameterType))
					|| (float.class.isAssignableFrom(methodParameterType))) {
				try {
					validParameters[i] = (Validators.isEmpty(parameter)
							|| !(parameter[0] instanceof String) ? 0.0F
							: Float.parseFloat((String) parameter[0]));
				} catch (Exception e) {
					validParameters[i] = 0.0F;
				}
			} else if ((Long.class.isAssignableFrom(methodParameterType))
					|| (long.class.isAssignableFrom(methodParameterType))) {
				try {
					validParameters[i] = (Validators.isEmpty(parameter)
							|| !(parameter[0] instanceof String) ? 0L
							: Long.parseLong((String) parameter[0]));
				} catch (Exception e) {
					validParameters[i] = 0L;
				}
			} else if ((Short.class.isAssignableFrom(methodParameterType))
					|| (short.class.isAssignableFrom(methodParameterType))) {
				try {
					validParameters[i] = (Validators.isEmpty(parameter)
							|| !(parameter[0] instanceof String) ? (short) 0
							: Short.parseShort((String) parameter[0]));
				} catch (Exception e) {
					validParameters[i] = (short) 0;
				}
			} else if ((Character.class.isAssignableFrom(methodParameterType))
					|| (char.class.isAssignableFrom(methodParameterType))
					|| (Byte.class.isAssignableFrom(methodParameterType))
					|| (byte.class.isAssignableFrom(methodParameterType))) {

				// char and byte parameters are refused with an ActionException instead of being
				// converted.
				throw new ActionException("Unsupported ParameterType["
						+ methodParameterType + "]");
			} else {
				// Any other type is created and filled from the whole unwrapped parameter map, not
				// only the value under this parameter's name.
				Object obj = ObjectUtils.createInstance(methodParameterType);
				ObjectUtils.setProperties(obj, transferParameters(parameters));

				validParameters[i] = obj;
			}
		}
		return validParameters;
	}
}
