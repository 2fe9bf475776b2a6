/*
 * Maps one table row: Room creates a User table keyed by uacc_id, with every column a boxed
 * Integer or a String and so nullable. The class neither checks nor changes any value. This
 * includes ws_password, which is stored exactly as the String passed to setWs_password.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class User {

    @ColumnInfo(name = "uacc_id")
    @PrimaryKey
    private Integer uacc_id;

    /**
     * id_questionnaire is the only column name User shares with the other entities here, appearing
     * also in Question and in Enfant (as an int there).
     */
    @ColumnInfo(name = "id_questionnaire")
    private Integer id_questionnaire;

    @ColumnInfo(name = "uacc_group_fk")
    private Integer uacc_group_fk;

    @ColumnInfo(name = "uacc_email")
    private String uacc_email;

    @ColumnInfo(name = "uacc_username")
    private String uacc_username;

    @ColumnInfo(name = "ws_password")
    private String ws_password;

    /**
     * A String, unlike the Integer id columns in this class, so comparing it with them needs a
     * conversion.
     */
    @ColumnInfo(name = "id_language")
    private String id_language;

    public Integer getUacc_id() {
        return uacc_id;
    }

    public void setUacc_id(Integer uacc_id) {
        this.uacc_id = uacc_id;
    }

    public Integer getUacc_group_fk() {
        return uacc_group_fk;
    }

    public void setUacc_group_fk(Integer uacc_group_fk) {
        this.uacc_group_fk = uacc_group_fk;
    }

    public String getUacc_email() {
        return uacc_email;
    }

    public void setUacc_email(String uacc_email) {
        this.uacc_email = uacc_email;
    }

    public String getUacc_username() {
        return uacc_username;
    }

    public void setUacc_username(String uacc_username) {
        this.uacc_username = uacc_username;
    }

    public String getWs_password() {
        return ws_password;
    }

    public void setWs_password(String ws_password) {
        this.ws_password = ws_password;
    }

    public Integer getId_questionnaire() {
        return id_questionnaire;
    }

    public void setId_questionnaire(Integer id_questionnaire) {
        this.id_questionnaire = id_questionnaire;
    }

    public String getId_language() {
        return id_language;
    }

    public void setId_language(String id_language) {
        this.id_language = id_language;
    }
}
