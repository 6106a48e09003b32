package net.brinetra.keel.config.action;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds actions keyed by name, plus an ordered list of interceptors.
 */
public class ActionPackage
{

    /**
     * Held as an int so it can be passed straight to String.indexOf(int).
     */
    private static final int SUFFIX_SEPARATOR = '!';

    /**
     * package name
     */
    private String name = null;

    /**
     * package namespace
     */
    private String namespace = "";

    /**
     * package extends setting
     */
    private String extendsFrom = null;

    /**
     * Container map used to manage all the ActionMapping instances
     */
    private HashMap actions = null;

    /**
     * Container list used to manage all the interceptors of this package
     */
    private ArrayList interceptors = null;

    public ActionPackage()
    {
        super();

        actions = new HashMap();
        // The list keeps insertion order and allows duplicates.
        interceptors = new ArrayList();
    }

    /**
     * Add the interceptor definition managed by another ActionPackage
     * to this instance
     *
     * @param p_actionPackage the other ActionPackage
     */
    public void copyInterceptors(ActionPackage p_actionPackage)
    {
        // Inherited interceptors are appended after the ones this package already declares.
        ActionInterceptor[] inter = p_actionPackage.getInterceptors();
        for(int i=0; i<inter.length; i++)
            this.addInterceptor(inter[i]);
    }


    public String getName()
    {
        return name;
    }

    public void setName(String p_name)
    {
        this.name = p_name;
    }

    public String getNamespace()
    {
        return namespace;
    }

    public void setNamespace(String p_namespace)
    {
        this.namespace = p_namespace;
    }

    public String getExtends()
    {
        return extendsFrom;
    }

    public void setExtends(String p_extends)
    {
        this.extendsFrom = p_extends;
    }

    /**
     * Add aActionMapping to current package
     *
     * @param p_actionMapping the ActionMapping to be added
     */
    public void addAction(ActionMapping p_actionMapping)
    {
        // An action with the same name replaces the earlier one.
        actions.put(p_actionMapping.getName(), p_actionMapping);
    }

    /**
     * Get ActionMapping by its name
     *
     * @param p_name the name of the wanted ActionMapping
     * @return the ActionMapping found by the given name
     */
    public ActionMapping getAction(String p_name)
    {
        // A "!" in the name marks a suffix appended by the programmer,
        // so the real action name is the string before the "!".
        int idx = p_name.indexOf(SUFFIX_SEPARATOR);
        // For example, "save!submit" looks up "save". A "!" at index 0 is not treated as a
        // separator, so "!submit" is looked up as it stands. A null name throws
        // NullPointerException.
        if(idx > 0)
            p_name = p_name.substring(0, idx);

        return (ActionMapping)actions.get(p_name);
    }

    /**
     * Get all the ActionMapping managed by this instance.
     * This method returns an array reference and the
     * result is guaranteed not <code>null</code> .
     *
     * @return all the ActionMapping instances in an array. If this container is
     *         empty, an empty array will be returned.
     */
    public ActionMapping[] getActions()
    {
        // The array is in HashMap order, not in declaration order.
        return (ActionMapping[])(actions.values().
                                 toArray(new ActionMapping[0]));
    }

    /**
     * Add aActionInterceptor to current package
     *
     * @param p_actionInterceptor the ActionInterceptor to be added
     */
    public void addInterceptor(ActionInterceptor p_actionInterceptor)
    {
        interceptors.add(p_actionInterceptor);
    }

    /**
     * Get all the ActionInterceptor managed by this instance.
     * This method returns an array reference and the
     * result is guaranteed not <code>null</code> .
     *
     * @return all the ActionInterceptor instances in an array. If this
     *         container is empty, an empty array will be returned.
     */
    public ActionInterceptor[] getInterceptors()
    {
        // Returns the list in order: declared interceptors first, then any copied ones.
        return (ActionInterceptor[])(interceptors.
                                     toArray(new ActionInterceptor[0]));
    }

}
