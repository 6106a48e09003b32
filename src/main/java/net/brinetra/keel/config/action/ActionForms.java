package net.brinetra.keel.config.action;

import java.util.HashMap;

/**
 * Forms are keyed by name, so a later form with the same name replaces the earlier one.
 */
public class ActionForms
{

    /**
     * Container map used to manage all the ActionForm instances
     */
    private HashMap forms = null;

    public ActionForms()
    {
        super();

        forms = new HashMap();
    }

    /**
     * Add an ActionForm to this container
     *
     * @param p_form the ActionForm to be added
     */
    public void addForm(ActionForm p_form)
    {
        forms.put(p_form.getName(), p_form);
    }

    /**
     * Get ActionForm by its name
     *
     * @param p_name the name of the wanted ActionForm
     * @return the ActionForm found by the given name
     */
    public ActionForm getForm(String p_name)
    {
        // Returns null when no form has that name.
        return (ActionForm)forms.get(p_name);
    }

    /**
     * Get all the ActionForm managed by this instance.
     * This method returns an array reference and the
     * result is guaranteed not <code>null</code> .
     *
     * @return all the ActionForm instances in an array. If this container is
     *         empty, an empty array will be returned.
     */
    public ActionForm[] getForms()
    {
        // The array is in HashMap order, not in the order the forms were declared.
        return (ActionForm[])(forms.values().toArray(new ActionForm[0]));
    }

}
