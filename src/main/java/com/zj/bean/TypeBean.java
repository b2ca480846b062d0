/*
 * Holds a fixed name and a selected flag for one option; the flag starts false and only setCheck
 * changes it.
 */
package com.zj.bean;

/**
 * 单选项：名称和是否选中
 */
public class TypeBean {
    private String name;
    private boolean check;

    public TypeBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
