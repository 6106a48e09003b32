/*
 * A serializable pair of a name and an age. toString joins them with a slash: name "admin" and age
 * 30 give "admin/30", and an unset user gives "null/0".
 */
package net.brinetra.keel.example;

import java.io.Serializable;

/**
 * A user, the model of the user package.
 */
public class User implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;

    private int age;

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

    public String toString()
    {
        return name + "/" + age;
    }
}
