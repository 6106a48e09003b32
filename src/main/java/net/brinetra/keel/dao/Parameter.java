/*
 * Holds one argument value together with an int type code; the empty constructor leaves arg null
 * and the type 0, and the setters can fill both later.
 */
package net.brinetra.keel.dao;

public class Parameter {
    private Object arg;

    private int argType;

    public Parameter() {
    }

    public Parameter(Object arg, int argType) {
        this.arg = arg;
        this.argType = argType;
    }
    
    public Object getArg() {
    	return arg;
    }
    
    public void setArg(Object arg) {
    	this.arg = arg;
    }

    public int getArgType() {
    	return argType;
    }
    
    public void setArgType(int argType) {
    	this.argType = argType;
    }
}
