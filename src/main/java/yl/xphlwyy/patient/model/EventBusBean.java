/*
 * Plain mutable holder pairing an int type with a text message; they start as 0 and null.
 */
package yl.xphlwyy.patient.model;

public class EventBusBean {

    private int type;
    private String msg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
