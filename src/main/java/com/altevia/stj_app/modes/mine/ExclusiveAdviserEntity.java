/*
 * Holds an adviser's name, mobile number and agent type. It extends BaseObservable, but its
 * setters only assign fields and send no change notice, so a bound layout shows new values only
 * when it binds again.
 */
package com.altevia.stj_app.modes.mine;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class ExclusiveAdviserEntity extends BaseObservable implements Serializable {

    private String userName;
    private String saleMobile;
    private int agentType;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSaleMobile() {
        return saleMobile;
    }

    public void setSaleMobile(String saleMobile) {
        this.saleMobile = saleMobile;
    }


    public int getAgentType() {
        return agentType;
    }

    public void setAgentType(int agentType) {
        this.agentType = agentType;
    }
}
