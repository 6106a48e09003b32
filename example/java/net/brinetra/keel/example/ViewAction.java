package net.brinetra.keel.example;

import net.brinetra.keel.action.ActionSupport;
import net.brinetra.keel.action.Preferences;

/**
 * The actions of the view package: a user shown, saved or left, going to its targets. The theme
 * the user prefers goes along in the query string of every target.
 */
public class ViewAction extends ActionSupport implements Preferences
{
    private static final long serialVersionUID = 1L;

    private String name = "";

    private int age;

    private boolean vip;

    private String theme = "plain";

    /**
     * Saves the user and keeps the message in the session for the page it redirects to; without a
     * name or an age, goes back to the input with the errors.
     */
    public String save()
    {
        if (name.length() == 0)
        {
            addActionError("Name is required");
        }
        if (age <= 0)
        {
            addActionError("Age is required");
        }
        if (hasActionErrors())
        {
            return "input";
        }
        addActionMessage(name + " saved");
        saveMessagesInSession();
        return "saved";
    }

    /**
     * Goes back to the users list, which runs its own action too.
     */
    public String cancel()
    {
        addActionMessage("nothing saved");
        return "users";
    }

    public String getQueryString()
    {
        return "theme=" + theme;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getAge()
    {
        return age;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public boolean isVip()
    {
        return vip;
    }

    public void setVip(boolean vip)
    {
        this.vip = vip;
    }

    public void setTheme(String theme)
    {
        this.theme = theme;
    }
}
