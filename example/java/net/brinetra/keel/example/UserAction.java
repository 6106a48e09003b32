/*
 * Request handlers that mostly store a text in printed instead of naming a target. Through
 * Printable, isPrintEnabled turns true as soon as a handler sets printed, and getPrintContent
 * supplies the text. Request values arrive either through the setters and the user bean, which
 * show reads, or as method arguments, as in bind and upload. save and upload check the errors left
 * by validation before building their output.
 */
package net.brinetra.keel.example;

import java.util.Arrays;
import java.util.Date;

import net.brinetra.keel.action.ActionContext;
import net.brinetra.keel.action.ActionSupport;
import net.brinetra.keel.action.Printable;
import net.brinetra.keel.util.DateUtils;

import org.apache.commons.fileupload.FileItem;

/**
 * The actions of the user package. Most methods print what they received instead of going to a
 * target.
 */
public class UserAction extends ActionSupport implements Printable
{
    private static final long serialVersionUID = 1L;

    private int id;

    private int page;

    private String name;

    private int age;

    private boolean vip;

    private Date birthday;

    private String role;

    /**
     * Created with the action, so show always has a user to print, "null/0" until its fields are
     * set.
     */
    private User user = new User();

    /**
     * What is printed; read when the response is written, after every interceptor has returned.
     */
    private Object printed;

    public String execute() throws Exception
    {
        addActionMessage("users listed");
        return "success";
    }

    public void show()
    {
        // The birthday is formatted to the day here; an unset birthday is passed to DateUtils as
        // null.
        printed = "id=" + id + " page=" + page + " name=" + name + " age=" + age + " vip=" + vip + " birthday="
                + DateUtils.date2StringByDay(birthday) + " role=" + role + " user=" + user;
    }

    /**
     * Prints the arguments, not the fields. The birthday is formatted to the second, and tags are
     * formatted by Arrays.toString, for example "[a, b]".
     */
    public void bind(String name, int age, boolean vip, Date birthday, String[] tags, User bean)
    {
        printed = "name=" + name + " age=" + age + " vip=" + vip + " birthday="
                + DateUtils.date2StringBySecond(birthday) + " tags=" + Arrays.toString(tags) + " bean=" + bean;
    }

    /**
     * Does nothing, so printed stays null and nothing is printed.
     */
    public void initial(char initial)
    {
    }

    public String edit()
    {
        return "success";
    }

    public String save()
    {
        // Validation errors send the request back to the "input" target without printing anything.
        if (hasErrors())
        {
            return "input";
        }
        printed = "saved name=" + name + " age=" + age + " vip=" + vip + " role=" + role;
        // Returns no target name; because printed is set, the saved text is what gets printed.
        return null;
    }

    public void upload(FileItem photo, String note)
    {
        // When there are errors, photo is not read, since it may be null; otherwise photo must be
        // non-null.
        printed = hasErrors() ? "invalid " + getFieldErrors() : "photo=" + photo.getName() + " size="
                + photo.getSize() + " note=" + note;
    }

    /**
     * Prints the trace that the interceptors leave on the request.
     */
    public void trace()
    {
        printed = ActionContext.getRequest().getAttribute(TraceInterceptor.TRACE);
    }

    /**
     * True only once a handler has set printed; execute and edit leave it null, and so does trace
     * when no TraceInterceptor has run.
     */
    public boolean isPrintEnabled()
    {
        return printed != null;
    }

    public String getPrintContent()
    {
        // For trace, String.valueOf gives the list's toString, for example "[a>, <a]".
        return String.valueOf(printed);
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public void setPage(int page)
    {
        this.page = page;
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

    public void setBirthday(Date birthday)
    {
        this.birthday = birthday;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public User getUser()
    {
        return user;
    }
}
