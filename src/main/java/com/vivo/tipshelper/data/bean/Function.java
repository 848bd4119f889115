/*
 * A serializable holder for one function entry: a name, an introduction and an icon string, each
 * with a plain getter and setter and each null until set.
 */
package com.vivo.tipshelper.data.bean;

import java.io.Serializable;

public class Function implements Serializable {
    private String funName;
    private String funIntroduction;
    private String funIcon;

    public String getFunIcon() {
        return funIcon;
    }

    public String getFunIntroduction() {
        return funIntroduction;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunIcon(String funIcon) {
        this.funIcon = funIcon;
    }

    public void setFunIntroduction(String funIntroduction) {
        this.funIntroduction = funIntroduction;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    @Override
    public String toString() {
        // Joins the fields in the order name, intro, icon and ends with a semicolon; null fields
        // print as null.
        return "name = " + funName + ",intro = " + funIntroduction + ",icon = " + funIcon + ";";
    }
}
