/*
 * Room entity of one stored answer: identifiers tie it to a contact, question, iteration and
 * response type, and it also holds the answer text, an "autre" text, and where and when the answer
 * was last set. The question views keep answer, location and datetime up to date through the
 * setters while the user edits.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the answers table: one answer of a contact to a question, for one iteration.
 */
@Entity
public class Answer {

    @ColumnInfo(name = "id")
    @PrimaryKey
    private int id;

    @ColumnInfo(name = "id_contact")
    private int id_contact;

    @ColumnInfo(name = "id_iteration")
    private int id_iteration;

    @ColumnInfo(name = "id_question")
    private int id_question;

    /**
     * The field and column names differ, so SQL must use id_type_reponse_question.
     */
    @ColumnInfo(name = "id_type_reponse_question")
    private int id_type_reponse;

    /**
     * Text for every type: "1" or "0" for yes/no, "yyyy-MM-dd" for dates, the typed text for
     * decimals, and "-" or "" while unanswered.
     */
    @ColumnInfo(name = "answer")
    private String answer;

    @ColumnInfo(name = "code_question")
    private String code_question;

    /**
     * Stored in the column "variable", not "variable_name".
     */
    @ColumnInfo(name = "variable")
    private String variable_name;

    @ColumnInfo(name = "autre")
    private String autre;

    /**
     * Filled from Utils.getCurrentLocation each time a question view accepts an answer.
     */
    @ColumnInfo(name = "location")
    private String location;

    /**
     * Filled from Utils.getDateTime at the same moments as location.
     */
    @ColumnInfo(name = "datetime")
    private String datetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_contact() {
        return id_contact;
    }

    public void setId_contact(int id_contact) {
        this.id_contact = id_contact;
    }

    public int getId_iteration() {
        return id_iteration;
    }

    public void setId_iteration(int id_iteration) {
        this.id_iteration = id_iteration;
    }

    public int getId_question() {
        return id_question;
    }

    public void setId_question(int id_question) {
        this.id_question = id_question;
    }

    public int getId_type_reponse() {
        return id_type_reponse;
    }

    public void setId_type_reponse(int id_type_reponse) {
        this.id_type_reponse = id_type_reponse;
    }

    /**
     * The question views call toString() on this value, so they need it set, at least to "".
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getCode_question() {
        return code_question;
    }

    public void setCode_question(String code_question) {
        this.code_question = code_question;
    }

    public String getVariable_name() {
        return variable_name;
    }

    public void setVariable_name(String variable_name) {
        this.variable_name = variable_name;
    }

    public String getAutre() {
        return autre;
    }

    public void setAutre(String autre) {
        this.autre = autre;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
