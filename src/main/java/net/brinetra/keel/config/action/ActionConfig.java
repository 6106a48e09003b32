package net.brinetra.keel.config.action;

import java.util.ArrayList;
import java.util.HashMap;

import net.brinetra.keel.config.webapp.WebAppConfig;

/**
 * This is a POJO object used to manage all the configuration meta information
 * defined in the action.xml file.
 */
public class ActionConfig
{

    /**
     * Web application configuration
     */
    private WebAppConfig webapp = null;

    /**
     * define all the global setting of this web application
     */
    private GlobalConfig global = null;

    /**
     * define all the validator setting of this web application
     */
    private ValidatorConfigs validators = null;

    /**
     * define all the interceptor setting of this web application
     */
    private InterceptorConfigs interceptors = null;

    /**
     * All the action forms that defined in this configuration
     */
    private ActionForms forms = null;

    /**
     * A HashMap managed all the actionpackages defined in this configuration.
     * The key is storage with the namespace of the managed actionpackages
     */
    private HashMap namespacePackages = null;

    /**
     * A HashMap managed all the actionpackages defined in this configuration.
     * The key is storage with the name of the managed actionpackages
     */
    private HashMap namePackages = null;

    /**
     * All the actionpackages defined in this configuration,
     * stored with the same order it defined in the xml files.
     */
    private ArrayList ordinalPackages = null;

    /**
     * All the includes define in this configuration
     */
    private ArrayList includes = null;

    /**
     * The source identifier of this configuration,
     * the path of the action.xml file it was parsed from.
     */
    private String src = null;

    /**
     * Constructor
     */
    public ActionConfig()
    {
        // Packages are kept three ways: by namespace, by name, and in the order they were added.
        // The two maps hold only the last package for a duplicate key, while the list keeps every
        // package.
        super();

        // Initialize the two HashMap and one ArrayList used
        // to manage the action packages
        namespacePackages = new HashMap();
        namePackages = new HashMap();
        ordinalPackages = new ArrayList();

        includes = new ArrayList();
    }

    /**
     * Helper method used to add the ActionPackages managed by the given
     * ActionConfig to current ActionConfig.
     *
     * @param p_actionConfig the ActionConfig to be added
     */

    public void copyPackages(ActionConfig p_actionConfig)
    {
        // Takes packages from the other config's namespace map, so a package hidden there by a
        // later one with the same namespace is not copied.
        ActionPackage[] packages = p_actionConfig.getPackages();
        for(int i=0; i<packages.length; i++)
            this.addPackage(packages[i]);
    }

    public WebAppConfig getWebapp()
    {
        return webapp;
    }

    public void setWebapp(WebAppConfig p_webapp)
    {
        this.webapp = p_webapp;
    }

    public GlobalConfig getGlobal()
    {
        return global;
    }

    public void setGlobal(GlobalConfig p_global)
    {
        this.global = p_global;
    }

    public ValidatorConfigs getValidators()
    {
        return validators;
    }


    public void setValidators(ValidatorConfigs p_val)
    {
        this.validators = p_val;
    }

    public InterceptorConfigs getInterceptors()
    {
        return interceptors;
    }

    public void setInterceptors(InterceptorConfigs p_int)
    {
        this.interceptors = p_int;
    }

    public ActionForms getForms()
    {
        return forms;
    }


    public void setForms(ActionForms p_forms)
    {
        this.forms = p_forms;
    }

    /**
     * Add an {@link net.brinetra.keel.config.action.ActionPackage ActionPackage}
     * to this config
     *
     * @param p_actionPackage the ActionPackage to be added
     */
    public void addPackage(ActionPackage p_actionPackage)
    {
        // A package added later with the same namespace or name replaces the earlier entry in that
        // map. A package whose namespace was never set is stored under the empty string, and one
        // with no name is stored under a null key.
        namespacePackages.put(p_actionPackage.getNamespace(), p_actionPackage);
        namePackages.put(p_actionPackage.getName(), p_actionPackage);
        ordinalPackages.add(p_actionPackage);
    }

    /**
     * Get an {@link net.brinetra.keel.config.action.ActionPackage ActionPackage}
     * managed by this config with the given namespace mapping
     *
     * @param p_namespace the namespace mapping of the ActionPackage need to be
     *                    returned.
     * @return the ActionPackage with the given namespace mapping, otherwise
     *         return <code>null</code>
     */
    public ActionPackage getPackage(String p_namespace)
    {
        // The default namespace is the empty string, not null.
        return (ActionPackage)namespacePackages.get(p_namespace);
    }


    /**
     * Get an {@link net.brinetra.keel.config.action.ActionPackage ActionPackage}
     * managed by this config with the given name mapping
     *
     * @param p_name the name mapping of the ActionPackage need to be
     *               returned.
     * @return the ActionPackage with the given name mapping, otherwise
     *         return <code>null</code>
     */
    public ActionPackage getPackageByName(String p_name)
    {
        // Used by the parser to resolve extends values, so it sees only the last package added
        // under a given name.
        return (ActionPackage)namePackages.get(p_name);
    }

    /**
     * Get all the ActionPackage managed by current config
     *
     * @return all the {@link net.brinetra.keel.config.action.ActionPackage ActionPackage}
     *         managed by current config. The length of the returned result
     *         will be zero if the current config did not manage any
     *         ActionPackage, the return value will be guaranteed not null.
     */
    public ActionPackage[] getPackages()
    {
        // Returns one package per namespace in HashMap order, which is not the definition order.
        return (ActionPackage[])(namespacePackages.values().
                                 toArray(new ActionPackage[0]));
    }

    /**
     * Get all the ActionPackage managed by current config with the same
     * order they are defined in the xml file.
     *
     * @return all the {@link net.brinetra.keel.config.action.ActionPackage ActionPackage}
     *         managed by current config with the same order they are defined
     *         in the xml file. The length of the returned result will be zero
     *         if the current config did not manage any ActionPackage, the
     *         return value will be guaranteed not null.
     */
    public ActionPackage[] getOrdinalPackages()
    {
        // Can contain packages that the lookup maps no longer return because a later package
        // shadowed them.
        return (ActionPackage[])(ordinalPackages.toArray(new ActionPackage[0]));
    }

    /**
     * add an {@link net.brinetra.keel.config.action.IncludeConfig IncludeConfig}
     * to this config
     *
     * @param p_include the IncludeConfig to be added
     */
    public void addInclude(IncludeConfig p_include)
    {
        includes.add(p_include);
    }

    /**
     * Get all the IncludeConfig managed by current config
     *
     * @return all the {@link net.brinetra.keel.config.action.IncludeConfig IncludeConfig}
     *         managed by current config.
     */
    public IncludeConfig[] getIncludes()
    {
        // Returns a new array, so changing it does not change this config. It is never null, so
        // callers can loop without a null check.
        return (IncludeConfig[])(includes.toArray(new IncludeConfig[0]));
    }

    /**
     * Get the source identifier of this config file
     *
     * @return the source identifier of this config file. This source identifier
     *         is used to identify where this configfile comes from.
     */
    public String getSrc() {
        // Set by ConfigParser after a successful parse, not from the XML.
        return src;
    }

    /**
     * Set the source identifier of this config file
     *
     * @param p_src the source identifier of this config file
     */
    public void setSrc(String p_src) {
        this.src = p_src;
    }

}
